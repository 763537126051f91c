/*
 * Intent extra keys and values for starting a scan: the type picks where the result goes, and the
 * mode picks barcode, QR code or both.
 */
package software.alsanex.variety.zxing;

public interface Constant {
	String REQUEST_SCAN_TYPE = "type";//开启扫描的类型
    int REQUEST_SCAN_TYPE_COMMON = 0;//普通扫描，结果返回给当前Activity
    int REQUEST_SCAN_TYPE_REGIST = 1;//注册扫描，通常用于扫码注册，结果返回给注册界面
    
    /**
     * 指定扫描样式
     */
    String REQUEST_SCAN_MODE = "ScanMode";
    /** 扫码,使用条形码样式 */
    int REQUEST_SCAN_MODE_BARCODE_MODE = 0x0100;
    /** 扫码,使用二维码模式 */
    int REQUEST_SCAN_MODE_QRCODE_MODE = 0x0200;
    /** 扫码,使用混合模式 */
    int REQUEST_SCAN_MODE_ALL_MODE = 0x0300;

}
