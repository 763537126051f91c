package software.alsanex.variety.utils;

/**
 * WeChat Pay settings, filled from the server's GetWebWeiXinConfig answer before paying.
 */
public class Keys {
    /**
     * Static and shared: the last config answer applies to every screen.
     */
    public static String WeiXinPartnerId = "";
    public static String WeiXinPartnerKey = "";
    public static String WeiXinPaySignKey = "";
    public static String WeiXinNotifyUrl = "";
}
