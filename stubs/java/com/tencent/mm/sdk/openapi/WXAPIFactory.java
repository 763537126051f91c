// Stand-in for the WeChat SDK's WXAPIFactory (not served by any registry here): WeChat is not reached. A
// sent PayReq is answered at once, as WeChat answers, by starting the app's <package>.wxapi.WXPayEntryActivity
// (when the manifest declares one), whose handleIntent call hands its handler a PayResp with errCode -2
// (cancelled): nothing is paid. Without that screen, sendReq returns false. Only a test may set
// testPayErrCode to 0 (paid).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    /** For tests only: the errCode a payment is answered with. */
    public static int testPayErrCode = -2;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Any request but a PayReq is refused here, unlike the WeChat SDK, which also
                // sends share and sign-in requests on to WeChat.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                String packageName = context.getPackageName();
                Intent intent = new Intent().setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_ERR_CODE, testPayErrCode);
                if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                    return false;
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = resp.errCode == 0 ? null : "not paid";
                handler.onResp(resp);
                return true;
            }
        };
    }
}
