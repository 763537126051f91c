// Stand-in for the WeChat SDK's PayReq (not served by any registry here): a WeChat Pay request, filled in by
// the app (wxpay.WeixiPay.genPayReq).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
