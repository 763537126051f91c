/*
 * Edits the user's signature. onCreate fills the field from the msg2 extra and keeps msg1 as the
 * name to resend. The submit button posts an UpdateUserInfo request, and the callback shows the
 * server message and closes the screen on success. Back, from the toolbar arrow or the system key,
 * opens a confirmation dialog instead of leaving. finish is overridden so each call to it first
 * starts UserInfoDetailActivity.
 */
package software.alsanex.variety.twowork;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.UserInfoDetailActivity;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;

/**
 * 个性签名
 */
public class UserSignActivity extends PublicTopActivity {

    @InjectView(R.id.say_et_content)
    EditText sayEtContent;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign);
        ButterKnife.inject(this);


        setAllTitle(true, R.string.user_sign, false, 0, false, 0, null);
        nickName = getIntent().getStringExtra("msg1");
        String signature = getIntent().getStringExtra("msg2");

        // A signature containing this default phrase counts as none, so the field starts empty
        // rather than showing it.
        if (signature.contains("这家伙很懒")) {
            sayEtContent.setText("");
        } else {
            sayEtContent.setText(signature);
        }
        // The toolbar arrow goes through the same confirmation as the system back key.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isBackEdit();
            }
        });
    }


    @OnClick(R.id.subimt_sign)
    public void onClick() {
        // Input that is empty after trimming, e.g. only spaces, gets a toast and no request is
        // sent.
        String signature = sayEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(signature)) {
            toast.showToast("签名不能为空");
        } else {
            toSetUserSigin(signature);
        }
    }

    private void toSetUserSigin(String signature) {
        loadingToast.show();
        // The request resends the msg1 name as realName, plus the user name and the sex as 0 or 1,
        // alongside the new signature; the loading toast shown above is dismissed in callBack.
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.TypeUserInfo);

        params.put("UserSignature", signature);
        params.put("realName", nickName);
        params.put(ParamsConfing.userNames, getMyApplication().getUserName());
        params.put(ParamsConfing.userSex, getSex(getMyApplication().getUserSex()));
        MyUtils.toLo("提交请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName("/UserWebService.asmx/UpdateUserInfo");
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    /**
     * "男", or "1" as the login screens store the server's Sex, maps to 1; anything else, including null, maps to 0.
     */
    private int getSex(String sex) {
        if ("男".equals(sex) || "1".equals(sex)) {
            return 1;
        }
        return 0;
    }

    /**
     * 修改个人资料的回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            // The server message is shown either way; only a reply containing 成功 closes the
            // screen, which through finish also opens UserInfoDetailActivity.
            MyUtils.showMessageByData(UserSignActivity.this, entity.getInfo());
            if (entity.getInfo().contains("成功")) {
                finish();
            }
            loadingToast.dismiss();
        }
    };


    @Override
    public void onBackPressed() {
        isBackEdit();
    }

    Dialog dialog;

    public void isBackEdit() {
        // One dialog is created lazily and reused, but its content is inflated and its listeners
        // rebound on each call; the isShowing check keeps a repeated back press from showing it
        // twice.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        // Touching outside does not close it, but the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView cancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView sure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenW = getWindowManager().getDefaultDisplay().getWidth();
        // Dialog width is 80% of the screen width, e.g. 1080 px gives 864 px.
        lp.width = (int) (screenW * 0.8);
        dialogWindow.setAttributes(lp);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog before finishing, and finish then starts
                // UserInfoDetailActivity.
                dialog.cancel();
                finish();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public void finish() {
        // The detail screen is started before super.finish, so the user lands on it after either a
        // save or a confirmed back.
        Intent intent = new Intent(this, UserInfoDetailActivity.class);
        startActivity(intent);
        super.finish();
    }
}
