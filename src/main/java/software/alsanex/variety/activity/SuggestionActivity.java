/*
 * Collects feedback text and a contact entry, then submits them to the server. GoSubmit checks
 * both fields in order and calls setSuggest only when both are non-empty. setSuggest builds a
 * parameter map and queues a request on the inherited getDataUtil. The reply reaches callBack,
 * which closes the screen only on a reply it accepts.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class SuggestionActivity extends PublicTopActivity {

    @ViewInject(id = R.id.suggestion_et_content)
    private EditText etContent;

    @ViewInject(id = R.id.suggestion_et_way)
    private EditText etWay;

    @ViewInject(id = R.id.suggestion_btn_submit, click = "GoSubmit")
    private Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        setAllTitle(true, R.string.suggestion_title, false, 0, false, 0, null);
    }

    /**
     * 提交
     *
     * @param v
     */
    public void GoSubmit(View v) {
        // Trimming first means input made only of spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // Duration 0 equals Toast.LENGTH_SHORT. An empty message returns here, so the contact
            // field is never checked.
            Toast.makeText(this,"留言的内容不能为空",0).show();
            return;
        } else {
            String way = etWay.getText().toString().trim();
            if (TextUtils.isEmpty(way)) {
                toast.showToast("联系方式不能为空哦！");
            } else {
                // Reached only when both trimmed fields are non-empty.
                setSuggest(content,way);
            }
        }
    }

    /**
     * 提交留言建议
     *	userOpinion
     * @param str
     *            留言内容
     * @param way
     *            联系方式
     */
    private void setSuggest(String str, String way) {
        // Params_key selects the server operation, userName comes from the application object, and
        // source is always sent as 1.
        Map<String, Object> paramsNoKey = new HashMap<String, Object>();
        paramsNoKey.put("Params_key", "userOpinion");
        paramsNoKey.put("userName", getMyApplication().getUserName());
        paramsNoKey.put("contentInfo", str);
        paramsNoKey.put("source", 1);
        paramsNoKey.put("contactInfo", way);
        // Logs the JSON form of the same map that is sent.
        MyUtils.toLo("留言建议请求数据" + new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>().map2Json(paramsNoKey));
        // The queue pairs the action name with the unencoded params and callBack; getDataUtil runs
        // the request and later calls onLoaded.
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_SetSuggestion);
        queue.setParamsNoJson(paramsNoKey);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);

    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("留言的返回信息" + entity.getInfo());
            // A failed request shows the network error. After a successful one, a reply rejected
            // by isOkAndCodeIsNot1 stops here, and the screen finishes only if the info text
            // contains the success word.
            if (entity.isOk()) {
                if (!ShowGetDataError.isOkAndCodeIsNot1(SuggestionActivity.this, entity.getInfo())) {
                    return;
                } else {
                    if (entity.getInfo().contains("成功")) {
                        toast.showToast("留言成功！");
                        finish();
                    }
                }
            } else {
                ShowGetDataError.showNetError(SuggestionActivity.this);
            }

        }
    };
}
