package software.alsanex.variety.wxpay;

/**
 * Broadcast action names exchanged between the payment flow and the app.
 */
public class WXConstant {
	public static final String ACT_PAY_OVER = "pay_over"; //微信支付完成回调广播:收到发起重连的回调
	public static final String ACT_WEIXINPAYCODE = "payresult"; //微信支付结果返回码的广播 :收到后 finish 支付页面回到 APP
    public static final String ACT_WEIXINLAUNCHER = "launcher"; //支付失败，到登录页面
}
