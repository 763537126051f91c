/*
 * Receives callbacks from the WeChat SDK: onCreate and onNewIntent hand their intent to the
 * IWXAPI, which calls onResp with the payment result. onResp sends errCode in a broadcast
 * addressed to this app's package and then finishes the activity, so the screen only stays up
 * while a callback is being handled.
 */
package software.alsanex.variety.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import software.alsanex.variety.utils.StringUtil;
import software.alsanex.variety.wxpay.WXConstant;

/**
 * WeChat's answer to a payment comes here: its errCode (0 paid) goes to the paying screen in the
 * "payresult" broadcast as "result", and this screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, StringUtil.WECHAT_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when the running activity is reused for a later
        // callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent result = new Intent(WXConstant.ACT_WEIXINPAYCODE);
        // Setting the package limits delivery to receivers in this app.
        result.setPackage(getPackageName());
        result.putExtra("result", resp.errCode);
        sendBroadcast(result);
        finish();
    }
}
