package software.alsanex.variety.wxpay;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

import software.alsanex.variety.utils.Keys;
import software.alsanex.variety.utils.StringUtil;

/**
 * WeChat Pay request for a prepay id, with the settings in Keys.
 */
public class WeixiPay {

    /**
     * Fills req for the prepay id: app id, partner id, prepay id, package "Sign=WXPay", a random
     * nonce, the time in seconds, and the MD5 signature of those fields (sorted by name, joined as
     * k=v&amp;..., then "&amp;key=" and Keys.WeiXinPaySignKey, upper case).
     */
    public static PayReq genPayReq(PayReq req, String prepayId) {
        req.appId = StringUtil.WECHAT_APP_ID;
        req.partnerId = Keys.WeiXinPartnerId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        // 32 hex characters: a random UUID without its dashes.
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        // Seconds since the epoch.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The fields are in ascending name order with the values just set. Changing any field
        // after signing breaks the signature.
        String text = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp
                + "&key=" + Keys.WeiXinPaySignKey;
        // Locale.US keeps the upper-casing from depending on the device locale.
        req.sign = md5(text).toUpperCase(Locale.US);
        return req;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Each byte gives two digits (byte -1 formats as ff), 32 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Java always provides MD5 and UTF-8, so this is not an expected path.
            throw new IllegalStateException(e);
        }
    }
}
