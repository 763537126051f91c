package software.alsanex.variety.utils;

/**
 * App keys of the share, sign-in and payment platforms (placeholders: the real keys are issued to
 * the publisher).
 */
public class StringUtil {
    /**
     * Each stays a placeholder until replaced with the key issued for that platform; both values
     * of a pair belong to one app.
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String TENCENT_APP_KEY = "YOUR_TENCENT_APP_KEY";
}
