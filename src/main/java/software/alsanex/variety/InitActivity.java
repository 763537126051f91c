/*
 * Runs the launch screen. It first fires an address request and an ad lookup. It then either sends
 * first-time users to GuidanceActivity or asks the server for the current version. The version
 * check ends in an update dialog or goes straight to initStartPager, which waits two seconds and
 * lets goMainActivity route to MainActivity or to the ad activity. The ad reply sets isOpenBoolean
 * and saves the ad path in the "open" preferences. Confirming an update starts and binds a
 * download service and hands it a callback.
 */
package software.alsanex.variety;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.util.sdcard.SdcardHelper;
import aym.util.versionup.VersionUpdateUtil;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.example.mylibrary.view.httputils.StringUtil;

import java.util.List;
import java.util.Timer;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.activity.OpenAdvertisAcitiviy;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.ICallbackResult;

public class InitActivity extends MyActivity {

    private MyApplication application;
    private final String TAG = InitActivity.class.getSimpleName();
    @ViewInject(id = R.id.ll_start_view)
    RelativeLayout rlStart;
    @ViewInject(id = R.id.vp_start)
    ViewPager vpFrist;
    @ViewInject(id = R.id.ll_open)
    LinearLayout llToOpen;
    @ViewInject(id = R.id.frist_open)
    RelativeLayout llFrist;
    @ViewInject(id = R.id.ll_start_point)
    LinearLayout llAddPoint;
    private VersionUpdateUtil util;

    /**
     * True until guidance has been shown once; stored under key isFrist in the "start"
     * preferences.
     */
    private boolean isFrist;
    SharedPreferences spp;
    private SharedPreferences open;
    /**
     * Separate preferences with their own isFrist flag; goMainActivity uses it to skip the ad
     * screen on its first run.
     */
    private SharedPreferences isOpenFrist;
    /**
     * Ad path saved by an earlier launch and read once in onCreate. The ad request writes a new
     * path to the preferences but not to this field, so a new path only takes effect on the next
     * launch.
     */
    private String isOpen;
    /**
     * True means skip the ad screen. It starts false, so if no ad reply has arrived by routing
     * time, the ad screen opens.
     */
    private boolean isOpenBoolean;
    private Timer timer;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the no-title feature are set before setContentView, because features
        // must be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        spp = getSharedPreferences("start", MODE_PRIVATE);
        //开屏广告判断

        open = getSharedPreferences("open", MODE_PRIVATE);
        isOpenFrist = getSharedPreferences("isOpenFrist", MODE_PRIVATE);
        // Null when no ad path has ever been stored.
        isOpen = open.getString("isOpen", null);
        isFrist = spp.getBoolean("isFrist", true);
        // The address and ad requests start on every launch, including the first, before the
        // routing choice below.
        processThread();
        getOpenAdvertis(); //获取广告数据
        if (isFrist) {
            //第一次使用
            Intent gui = new Intent(this, GuidanceActivity.class);
            startActivity(gui);
            finish();
            // Committed synchronously, so the next launch takes the else branch; finish() only
            // schedules teardown, so this line still runs.
            spp.edit().putBoolean("isFrist", false).commit();
        } else {
            //不是第一次运行
            util = VersionUpdateUtil.init(this);
            sdHelper = new SdcardHelper();
            // A missing SD card only shows a toast; the update check still runs.
            if (!sdHelper.ExistSDCard()) {
                Toast.makeText(this, R.string.nosdcard, Toast.LENGTH_SHORT).show();
            }
            checkUpdate();
        }

        // Any exception from unregistering is swallowed, so startup continues whether or not the
        // receiver was registered.
        try {
            unregisterReceiver(goShoppingCartBroadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Posts the version check and picks the next step from the reply. A matching version, a
     * missing download path, an empty or unparseable list, or a request error each go to
     * initStartPager. Only a differing version with a download path shows the update dialog.
     * Example: installed "1.2" and server VersionNo "1.3" with a VersionPath opens the dialog,
     * while "1.2" against "1.2" continues startup.
     */
    private void checkUpdate() {
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                MyUtils.toLo("" + entity.toString());
                Integer code = tag;
                String msg = entity.getCode();
                String smsg = entity.getMsg();
                String infos = entity.getInfo();
                // A code other than "0" shows the server message, but parsing continues anyway.
                if (!"0".equals(msg)) {
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                if (list_jsonMap != null && list_jsonMap.size() != 0) {
                    JsonMap<String, Object> jsonMap = list_jsonMap.get(0);
                    String versionNo = jsonMap.getStringNoNull("VersionNo");
                    String versionCode = getVersionCode(InitActivity.this);
                    // This is a plain string comparison, so any difference triggers the update
                    // path, not only a newer server version.
                    if (versionCode.equals(versionNo)) {
                        initStartPager();
                    } else {
                        String description = jsonMap.getStringNoNull("Description");
                        // Kept in fields because doUpdate reads the forced flag and downloadApk
                        // reads the path later.
                        isConstraintNew1 = jsonMap.getBoolean("IsConstraintNew");//true,强制更新,false不强制更新
                        downUrl = jsonMap.getStringNoNull("VersionPath");
                        // Without a download path the update cannot run, so startup proceeds as if
                        // the app were current.
                        if (TextUtils.isEmpty(downUrl)) {
                            initStartPager();
                        } else {
                            if (TextUtils.isEmpty(description)) {
                                // A built-in prompt is used when the server sends no description.
                                doUpdate("发现新的版本,是否更新");
                            } else {
                                doUpdate(description);
                            }
                        }
                    }
                } else {
                    initStartPager();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {

                // A failed check does not block launch; it continues exactly as if no update were
                // needed.
                initStartPager();
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPosta(GetDataConfing.Action_check_Update, TAG_MALL_PAGEC);

    }

    private String isConstraintNew;
    /**
     * Forced-update flag from the latest check reply; doUpdate uses it to lock the dialog.
     */
    private boolean isConstraintNew1;

    /**
     * Returns the versionName of a fixed package name, which checkUpdate compares with VersionNo.
     * Any lookup failure yields "".
     */
    private String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = context.getPackageManager().getPackageInfo("software.alsanex.variety", 0).versionName;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return versionCode;
    }

    private Dialog dialog;
    /**
     * Download path from the check reply; downloadApk passes it to the service.
     */
    private String downUrl;

    /**
     * Reuses one Dialog and reconfigures it on each call. A forced update cannot be dismissed by
     * back or an outside touch and hides the cancel button, so confirming is the only way out.
     * Otherwise, cancelling by button, back key or outside touch fires the OnCancelListener, which
     * continues startup through initStartPager.
     */
    public void doUpdate(String description) {


        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        if (isConstraintNew1) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        tvTitle.setText(description);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int hght = getWindowManager().getDefaultDisplay().getWidth();
        // The dialog takes 80% of the display width; a 1080-pixel display gives 864.
        lp.width = (int) (hght * 0.8);

        dialogWindow.setAttributes(lp);
        if (isConstraintNew1) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                initStartPager();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                downloadApk();
                // cancel() fires the OnCancelListener, so confirming also continues to
                // initStartPager while the service downloads.
                dialog.cancel();

            }
        });


        // Keeps show() from being called again on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 下载apk
     */
    private void downloadApk() {

        // The service is both started and bound. The start keeps it running after the activity
        // unbinds. The binding lets conn hand it the callback. The URL travels in the "downurl"
        // extra.
        Intent intentDownload = new Intent(this, DownloadWcsApkService.class);
        intentDownload.putExtra("downurl", downUrl);
        this.startService(intentDownload);
        this.bindService(intentDownload, conn, this.BIND_AUTO_CREATE);

    }

    /**
     * 服务与启动它的activity进行通讯
     */
    private DownloadWcsApkService.DownloadBinder binder;
    private boolean isBinded;
    /**
     * 定义回调函数
     */
    private ICallbackResult callback = new ICallbackResult() {

        @Override
        public void OnBackResult(Object obj) {
            if ("finish".equals(obj)) {

            }
        }
    };
    /**
     * 连接服务
     */
    ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        // Called once binding completes after downloadApk. The cast to the service's binder class
        // only works because the service runs in this process. The callback is added before
        // start() is called on the binder.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DownloadWcsApkService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            binder = (DownloadWcsApkService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            isBinded = true;


            binder.addCallback(callback);

            binder.start();


        }
    };

    /**
     * Every path out of the update check ends here. It creates a Handler and runs goMainActivity
     * 2000 ms later.
     */
    private void initStartPager() {
        application = (MyApplication) getApplication();

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goMainActivity();
            }
        }, 2000);
    }

    //获取该省市区的地址信息
    private void getAddress() {
        // Tags the request with WHAT_GET_ADDRESS so the shared callBack can tell its reply apart
        // from a cart reply.
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_GetAllAddressData);
        queue.setCallBack(callBack);
        queue.setParams(null);
        queue.setWhat(WHAT_GET_ADDRESS);
        getDataUtil.getData(queue);
    }

    public static final int WHAT_GET_ADDRESS = 1;

    /**
     * Handles replies by their what value. A network failure shows an error. For an accepted
     * reply, the address list is stored only when Msg is "ok", and a cart reply stores its item
     * count. When isOkAndCodeIsNot1 returns false, only a cart reply with Code 1 does anything: it
     * sets the count to 0.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue backQueue) {

            String Msg = JsonParseHelper.getAttribute(backQueue.getInfo(), new String[]{"Msg"});
            MyUtils.toLo("地址数据" + backQueue.getInfo());
            if (backQueue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(InitActivity.this, backQueue.getInfo())) {
                    if (backQueue.what == WHAT_GET_ADDRESS) {
                        if ("ok".equals(Msg)) {
                            List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(backQueue.getInfo(), "Info");
                            // String concatenation stores the list's text form, so an empty list
                            // is stored as "[]" and a null list as "null".
                            getMyApplication().setAddressData("" + list);
                            MyUtils.toLo("" + list);
                        }
                    } else if (backQueue.what == WHAT_GET_SHOPPING_NUMBER) {
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(backQueue.getInfo(), "Info");
                        // Example: an Info array with three entries sets the cart count to 3.
                        int size = list.size();
                        getMyApplication().setShoppingNumber(size);
                    }

                } else {
                    if (backQueue.what == WHAT_GET_SHOPPING_NUMBER) {
                        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(backQueue.getInfo());
                        // -1 is the fallback when Code is missing, so only an explicit Code 1
                        // resets the count.
                        int code = jsonMap.getInt("Code", -1);
                        if (code == 1) {
                            getMyApplication().setShoppingNumber(0);
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(InitActivity.this);
            }
        }
    };
    public static final int WHAT_GET_SHOPPING_NUMBER = 2;

    /**
     * Turns the hex text into a string, then AES-decrypts it. If decryption throws, the original
     * hex input is returned unchanged.
     */
    private String getAESUtils(String jsonStr) {
        String strTemp = StringUtil.hexStr2Str2(jsonStr);
        String strXms = jsonStr;
        try {
            strXms = AESUtil.decrypt(strTemp);
            Log.e("==========", strXms);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strXms;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are reported as not handled and never reach super.onKeyDown; every other
        // key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private SdcardHelper sdHelper;

    /**
     * On its first run, as marked by the separate isOpenFrist flag, it clears the flag and goes to
     * MainActivity, so no ad is shown. The guidance branch in onCreate never reaches here, so that
     * first run is the launch after guidance. Later runs go to MainActivity when isOpenBoolean is
     * true. Otherwise they open the ad activity with the path saved by a previous launch in the
     * "msg1" extra. Example: a third launch whose ad reply had code "0" and a non-empty list opens
     * the ad screen.
     */
    private void goMainActivity() {
        boolean isFrist = isOpenFrist.getBoolean("isFrist", true);
        if (isFrist) {
            isOpenFrist.edit().putBoolean("isFrist", false).commit();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            if (isOpenBoolean) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {

                Intent intent = new Intent(this, OpenAdvertisAcitiviy.class);
                intent.putExtra("msg1", isOpen);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        timer = null;
        super.onDestroy();
        System.out.println("进行了回收；；；");
    }

    private void processThread() {
        getAddress();
    }

    /**
     * Tag passed with the version-check request.
     */
    private static final int TAG_MALL_PAGEC = 124654;


    /**
     * 广告页面
     */
    private void getOpenAdvertis() {

        // Decides isOpenBoolean from the reply and leaves it untouched when the request fails, so
        // it then stays false and the ad screen still opens with the older stored path.
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer code = tag;
                String msg = entity.getCode();
                String smsg = entity.getMsg();
                String infos = entity.getInfo();
                // Any code other than "0" means no ad, so routing will skip the ad screen.
                if (!"0".equals(msg)) {

                    MyUtils.toLo("" + smsg);
                    isOpenBoolean = true;
                }
                MyUtils.toLo(infos + "      infos");
                // With code "0", a non-empty list saves the first entry's Path for the next launch
                // and enables the ad screen; an empty or unparseable list disables it.
                if ("0".equals(msg)) {
                    List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (list_jsonMap != null && list_jsonMap.size() != 0) {
                        isOpenBoolean = false;
                        JsonMap<String, Object> jsonMap1 = list_jsonMap.get(0);
                        String path = jsonMap1.getStringNoNull("Path");
                        open.edit().putString("isOpen", path).commit();
                    } else {
                        isOpenBoolean = true;
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {

            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_Open_advertis, TAG_MALL_PAGEO);
    }

    private static final int TAG_MALL_PAGEO = 2;
    private static final int TAG_MALL_PAGER = 5554;

}
