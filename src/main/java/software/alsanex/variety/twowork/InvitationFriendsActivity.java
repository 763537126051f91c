/*
 * Sends an invitation text message to a phone number the user types. onClick checks the trimmed
 * input and only then calls toInvitationFriends. Its callback reports the result and closes the
 * screen on success.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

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
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class InvitationFriendsActivity extends PublicTopActivity {


    @InjectView(R.id.et_input_number)
    EditText etInputNumber;
    @InjectView(R.id.btn_now_invate)
    Button btnNowInvate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_friends);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.phone_inviation, false, 0, false, 0, null);
    }

    @OnClick(R.id.btn_now_invate)
    public void onClick() {
        // Because the input is trimmed first, an input of only spaces counts as empty.
        String phone = etInputNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast.showToast("输入的号码不能为空");
        } else if (!MyUtils.isPhoneLegal(phone)) {
            toast.showToast("请输入正确的手机号");
        } else {
            toInvitationFriends(phone);
        }
    }

    //邀请好友
    private void toInvitationFriends(String phone) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        // The inviter is identified by the stored user name, and the typed number goes in "phone".
        params.put("userName", getMyApplication().getUserName());
        params.put("phone", phone);
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Object>()
                .map2Json(params));
        GetDataQueue gdq = new GetDataQueue();
        gdq.setActionName(GetDataConfing.Action_ToInviationFriends);
        gdq.setParamsNoJson(params);
        gdq.setCallBack(callBackInvitationFriends);
        getDataUtil.getData(gdq);
    }

    /**
     * The loading toast shown in toInvitationFriends is dismissed on every path here.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBackInvitationFriends = new GetServicesDataUtil.IGetServicesDataCallBack() {

        public void onLoaded(GetServicesDataQueue qbdqueue) {
            Context context = InvitationFriendsActivity.this;
            if (qbdqueue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, qbdqueue.getInfo())) {
                    // Success is a substring test for "ok" in the raw response. On success the
                    // screen finishes; otherwise it stays open with the typed number so the user
                    // can send again.
                    if (qbdqueue.getInfo().contains("ok")) {
                        toast.showToast("邀请短信发送成功");
                        finish();
                    } else {
                        toast.showToast("邀请短信发送失败");
                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
        }
    };
}
