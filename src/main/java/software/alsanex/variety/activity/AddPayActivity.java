/*
 * Lets the user write a post and send it, optionally anonymous. The post button in the title bar
 * calls sendSay, which rejects empty text, shows the loading dialog, and posts the content, the
 * anonymity flag and the user id. On code "0" the screen shows success and closes; on any other
 * code it shows the server's message, and a network failure shows the shared error. The finally
 * callback closes the dialog.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 发说说：写一条新的说说，可匿名发布
 */
public class AddPayActivity extends PublicTopActivity {
    @ViewInject(id = R.id.say_et_content)
    private EditText etContent;
    @ViewInject(id = R.id.iv_mimi)
    private ImageView ivMimi;
    /**
     * Tapping this row calls changeMimi(View), which MyActivity attaches through the click name.
     */
    @ViewInject(id = R.id.add_pay_ll_mimi, click = "changeMimi")
    private View llMimi;

    /**
     * Tag passed to doPost; each callback receives a tag argument.
     */
    private static final int TAG_ADD_SAY = 1;
    private boolean isMimi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView also injects the annotated fields, so they are usable from here on.
        setContentView(R.layout.activity_add_pay);
        setAllTitle(true, R.string.add_say, false, 0, true, R.string.release_say, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSay();
            }
        });
        // Each new screen starts out not anonymous.
        isMimi = false;
    }

    /**
     * 匿名与否
     */
    public void changeMimi(View v) {
        isMimi = !isMimi;
        // The icon follows the flag: mimi2 when anonymous, mimi otherwise.
        ivMimi.setImageResource(isMimi ? R.mipmap.mimi2 : R.mipmap.mimi);
    }

    private void sendSay() {
        // The text is trimmed, so text made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast.showToast("内容不能为空");
            return;
        }
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Content", content);
        // Sent as 1 when anonymous and 0 otherwise.
        params.put("IsAnonymous", isMimi ? 1 : 0);
        params.put("UserInfoId", getMyApplication().getUserId_2());
        new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // Only code "0" counts as success, and calling equals on "0" also copes with a
                // null code.
                if (!"0".equals(entity.getCode())) {
                    toast.showToast(entity.getMsg());
                } else {
                    toast.showToast("发布成功");
                    finish();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(AddPayActivity.this);
            }

            @Override
            public void resultFinally(int tag, String body) {
                // Closes the dialog that sendSay showed.
                loadingToast.dismiss();
            }
        }).doPost(GetDataConfing.Action_AddSaySay, "data", params, TAG_ADD_SAY);
    }
}
