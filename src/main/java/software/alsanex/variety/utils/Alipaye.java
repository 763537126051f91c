package software.alsanex.variety.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Pays an order with Alipay. initAlipaye takes the merchant settings the server sends
 * (GetWebAlipayConfig); payByAlip builds the signed order text and hands it to Alipay off the main
 * thread; the listener hears the answer on the main thread: isSuccess for status "9000" only.
 */
public class Alipaye {

    public interface IsPayListenter {
        void isSuccess();

        void isFail();
    }

    /**
     * Alipay's resultStatus for a completed payment; any other status, or an answer without one,
     * goes to isFail.
     */
    private static final String PAID = "9000";

    private String partnerId, sellerNo, privateKey, timeout, notifyUrl;
    private Activity activity;
    private IsPayListenter listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void initAlipaye(String partnerId, String sellerNo, String privateKey, String alipayPublicKey,
                            Context context, String validationCodeEffectionTime, String notifyUrl) {
        this.partnerId = partnerId;
        this.sellerNo = sellerNo;
        this.privateKey = privateKey;
        // The context must be an Activity, since PayTask is built from it; anything else fails
        // this cast.
        this.activity = (Activity) context;
        // An empty or null validity time falls back to 30 minutes, sent as it_b_pay.
        this.timeout = TextUtils.isEmpty(validationCodeEffectionTime) ? "30m" : validationCodeEffectionTime;
        this.notifyUrl = notifyUrl;
    }

    /** The listener is read when the answer comes, so it may be set after this call. */
    public void setIsPayListenter(IsPayListenter listener) {
        this.listener = listener;
    }

    public void payByAlip(String subject, String body, String price, String orderNo) {
        // The signature covers exactly this text, so any field added or moved must be placed
        // before sign() is called.
        String orderInfo = "partner=\"" + partnerId + "\""
                + "&seller_id=\"" + sellerNo + "\""
                + "&out_trade_no=\"" + orderNo + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyUrl + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"" + timeout + "\"";
        // sign and sign_type follow the signed text and are not part of it. An unusable key gives
        // an empty sign value.
        final String payInfo = orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
        // PayTask.pay blocks until the user finishes paying, so it runs on its own thread; the
        // result is posted back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = new PayTask(activity).pay(payInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no listener set by the time the answer comes, the answer is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        if (PAID.equals(resultStatus(result))) {
                            listener.isSuccess();
                        } else {
                            listener.isFail();
                        }
                    }
                });
            }
        }).start();
    }

    /** SHA1withRSA over the order text with the merchant's PKCS#8 key, URL-encoded; "" if the key is unusable. */
    private String sign(String content) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** The value of resultStatus={...} in Alipay's answer. */
    private static String resultStatus(String result) {
        if (result == null) {
            return null;
        }
        String key = "resultStatus={";
        int start = result.indexOf(key);
        if (start < 0) {
            return null;
        }
        // The first '}' after the key ends the value, e.g. "resultStatus={9000};memo={}" gives
        // "9000".
        int end = result.indexOf('}', start);
        return end < 0 ? null : result.substring(start + key.length(), end);
    }
}
