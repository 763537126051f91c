/*
 * Runs the settings screen: it shows and clears the cache size, loads a contact phone number from
 * the server and offers to call it, checks for a newer app version, and opens the about and
 * feedback screens. onCreate inflates the layout, binds iMUserPhone, then fills the cache label
 * and starts the phone request. The version path runs detection, then checkUpdate, then doUpdate,
 * then downloadApk, which starts and binds DownloadWcsApkService; conn then hands the callback to
 * the binder and starts the download. The update and clear-cache dialogs share one Dialog
 * instance, whose content and listeners each call replaces.
 */
package software.alsanex.variety.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.util.sdcard.SdcardHelper;
import aym.util.versionup.VersionUpdateUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.DownloadWcsApkService;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.util.stringutils.Confing;
import software.alsanex.variety.utils.DataCleanManager;
import software.alsanex.variety.utils.ICallbackResult;

/**
 * 用户设置 --设置
 */

public class UserMoreActivity extends PublicTopActivity {

    /**
     * Bound by ButterKnife.inject in onCreate; getData writes the server's contact phone here and
     * cache() reads it back as the number to dial.
     */
    @InjectView(R.id.i_m_user_chear)
    TextView iMUserPhone;
    @ViewInject(id = R.id.cashe_srize)
    TextView tvCashe;
    /**
     * The click attribute names the handler method as a string, so GoClear and the other handlers
     * named below must keep those exact names and a single View parameter.
     */
    @ViewInject(click = "GoClear", id = R.id.more_rl_cleartempmemory)
    private RelativeLayout rlClear;
    @ViewInject(click = "goExit", id = R.id.u_more_btn_exit)
    private Button u_btn_exit;
    @ViewInject(click = "about", id = R.id.u_m_tr_about)
    private TableRow u_m_tr_about;
    @ViewInject(click = "detection", id = R.id.u_m_tr_detection)
    private TableRow u_m_tr_detection;
    @ViewInject(click = "idea", id = R.id.u_m_tr_idea)
    private TableRow u_m_tr_idea;
    /**
     * Tapping this row runs cache(), which dials the contact phone.
     */
    @ViewInject(click = "cache", id = R.id.u_m_tr_cache)
    private TableRow uMTrPhone;
    private SdcardHelper sdHelper;

    /**
     * Created lazily and shared by doUpdate and GoClear; whichever ran last decides the layout and
     * buttons it shows.
     */
    private Dialog dialog;
    /**
     * Initialised in onCreate; showNewVersion uses it to download and install an APK.
     */
    private VersionUpdateUtil util;
    SharedPreferences spp;
    /**
     * True between onServiceConnected and onServiceDisconnected of the download service.
     */
    private boolean isBinded;
    private DownloadWcsApkService.DownloadBinder binder;
    /**
     * Copied from the server's IsConstraintNew in checkUpdate; when true, doUpdate makes the
     * dialog non-cancelable and hides its cancel button.
     */
    private boolean isConstraintNew1;
    /**
     * VersionPath from the last checkUpdate response, passed to the download service as the
     * "downurl" extra.
     */
    private String downUrl;

    private Context context;

    private static final int TAG_MALL_PAGEY = 0x0001;
    /**
     * Request tag that getData sends with the contact phone query.
     */
    private static final int TAG_MALL_PAGER = 1220;
    /** ServiceConnection */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
        }

        // The callback is added before start() so it is already registered when the download
        // begins.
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

    /** 绑定服务的回调函数 */
    private ICallbackResult callback = new ICallbackResult() {
        @Override
        public void OnBackResult(Object result) {
            if ("finish".equals(result)) {
            }
        }
    };

    public static final int WHAT_GET_ADDRESS = 1;
    public static final int WHAT_GET_SHOPPING_NUMBER = 2;
    /**
     * 数据获取后的回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        // Branches on entity.what: WHAT_GET_ADDRESS stores the address list and
        // WHAT_GET_SHOPPING_NUMBER stores the cart count in the application object; a failed
        // request only shows the network error.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            String msg = JsonParseHelper.getAttribute(entity.getInfo(), "Msg");
            MyUtils.toLo("地址数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(UserMoreActivity.this, entity.getInfo())) {
                    if (entity.what == WHAT_GET_ADDRESS) {
                        if ("ok".equals(msg)) {
                            List<JsonMap<String, Object>> allAddressData = JsonParseHelper.getJsonMap_List_JsonMap(
                                    entity.getInfo(), "Info");
                            // 把地址存进application
                            getMyApplication().setAddressData(allAddressData + "");
                            MyUtils.toLo(allAddressData + "");
                        }

                    }
                    if (entity.what == WHAT_GET_SHOPPING_NUMBER) {
                        List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),
                                "Info");
                        // The cart count is the length of the "Info" list, so a list with three
                        // entries stores 3.
                        int shoppingNumber = data.size();
                        // 把购物车数量存进application
                        getMyApplication().setShoppingNumber(shoppingNumber);
                    }
                } else {//服务器出错了
                    if (entity.what == WHAT_GET_SHOPPING_NUMBER) {
                        // A missing Code reads as -1, leaving the stored cart count unchanged;
                        // only Code 1 resets it to 0.
                        int code = JsonParseHelper.getJsonMap(entity.getInfo()).getInt("Code", -1);
                        if (code == 1) {
                            getMyApplication().setShoppingNumber(0);
                        }
                    }
                }

            } else {
                ShowGetDataError.showNetError(UserMoreActivity.this);
            }

        }
    };

    /**
     * setContentView must come before ButterKnife.inject because the injector looks views up in
     * the inflated layout, and setCacheSize and getData write into those views, so they run
     * afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = UserMoreActivity.this;
        setContentView(R.layout.activity_user_more);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.set, false, 0, false, 0, null);
        util = VersionUpdateUtil.init(this);
        String userId = getMyApplication().getUserId_2();

        setCacheSize();
        getData();
        if (!TextUtils.isEmpty(userId)) {
            u_btn_exit.setVisibility(View.GONE);
        } else {
            u_btn_exit.setVisibility(View.GONE);
        }
    }

    public void about(View v) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * 拨打电话客户
     *
     **/
    public void cache(View v) {
        //获取电话号码
        final String trim = iMUserPhone.getText().toString().trim();

        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否拨打客服电话")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        // Surrounding spaces are already trimmed, so a label of " 123 " becomes
                        // the URI "tel:123".
                        intent.setData(Uri.parse("tel:" + trim));
                        try {
                            startActivity(intent);
                        } catch (SecurityException e) {
                            // ACTION_CALL needs the call-phone permission; when it is refused,
                            // ACTION_DIAL opens the dialer with the same number filled in instead
                            // of placing the call.
                            startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    public void idea(View v) {
        startActivity(new Intent(context, UserFeedBackActivity.class));
    }

    /**
     * Handler for the version-check row; the server request itself is made in checkUpdate.
     */
    public void detection(View v) {

        spp = getSharedPreferences("start", Context.MODE_PRIVATE);
        spp.getBoolean("isFrist", true);
        // 马上检查版本更新
        checkUpdate();
    }

    /**
     * 提示新版本
     *
     */
    private void showNewVersion(final JsonMap<String, Object> info, String localVersionName, int localVersionCode) {
        // The message is the server's Description; the positive button downloads the APK through
        // VersionUpdateUtil and the negative button only closes the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.app_version_select);
        builder.setMessage(info.getStringNoNull("Description"));
        builder.setPositiveButton(R.string.app_version_update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The save path is Confing.productPath followed by the app name and ".apk", so an
                // app name "X" gives productPath + "X.apk".
                String appName = getString(R.string.app_name);
                // APK文件
                String saveFileName = Confing.productPath + appName + ".apk";
                // apk路径是从服务端加载下来的
                String apkURL = info.getStringNoNull("VersionPath");
                util.doUpdateVersion(apkURL, saveFileName, appName, R.drawable.start_icon, true);

            }
        });
        builder.setNegativeButton(R.string.app_version_iknow, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.show();
    }

    /**
     * Tells the user they already have the newest version; its only button closes the dialog.
     */
    public void showDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(R.string.app_version_prompt);
        builder.setMessage(R.string.app_version_newest);
        builder.setPositiveButton(R.string.app_version_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Processing goes on after a non-"0" code: the Info list is still parsed, and an update
        // dialog can still follow.
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    toast.showToast("已经是最新版本");
                }
                // A null or empty list ends the check without any further message.
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (data == null || data.size() == 0) {
                    return;
                }
                JsonMap<String, Object> info1 = data.get(0);
                String versionNo = info1.getStringNoNull("VersionNo");
                // Local versionName and server VersionNo are compared as exact strings, so "1.2"
                // against "1.2.0" counts as different and offers an update.
                String versionCode = getVersionCode(UserMoreActivity.this);

                if (versionCode.equals(versionNo)) {
                    toast.showToast("已经是最新版本");
                } else {
                    String description = info1.getStringNoNull("Description");
                    isConstraintNew1 = info1.getBoolean("IsConstraintNew");
                    downUrl = info1.getStringNoNull("VersionPath");
                    // A new version without a download URL is reported as already up to date, and
                    // no dialog opens.
                    if (TextUtils.isEmpty(downUrl)) {
                        toast.showToast("已经是最新版本");
                        return;
                    }
                    // An empty Description falls back to a fixed prompt asking whether to update.
                    if (TextUtils.isEmpty(description)) {
                        doUpdate("发现新的版本,是否更新");
                    } else {
                        doUpdate(description);

                    }

                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(UserMoreActivity.this);
                toast.showToast("已经是最新版本");

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Dismisses loadingToast once the request ends.
                loadingToast.dismiss();
            }

        });
        // Tag 1 is handed back to the callbacks, which do not branch on it.
        getDataUtil.doPosta(GetDataConfing.Action_check_Update, 1);
    }

    /**
     * 得到app版本号
     */
    private String getVersionCode(Context context) {
        // Returns the versionName (not versionCode) of the hard-coded package; if the lookup
        // throws it returns "", so the comparison in checkUpdate fails for any non-empty
        // VersionNo.
        String SysVersionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("software.alsanex.variety", 0);
            SysVersionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SysVersionName;

    }

    /**
     * 显示更新对话框
     */
    public void doUpdate(String mesg) {
        // The shared dialog may already hold the clear-cache layout; the content view set below
        // replaces it.
        if (dialog == null)
            dialog = new Dialog(UserMoreActivity.this, R.style.MyDialogStyle);
        // For a forced update, neither the back key nor a touch outside closes the dialog, and the
        // cancel button is hidden further down.
        if (isConstraintNew1) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {

            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        View view = LayoutInflater.from(UserMoreActivity.this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        tvTitle.setText(mesg);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = m.getDefaultDisplay().getWidth();
        // Dialog width is 80% of the display width, e.g. a 1080-pixel screen gives 864 pixels.
        lp.width = (int) (screenWidth * 0.8);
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
                toast.showToast("已经是最新版本");
            }
        });
        // dialog.cancel() in either button's handler also runs this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                toast.showToast("已经是最新版本");

            }
        });
        // The download starts before the dialog closes, using the downUrl stored by checkUpdate.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进行更新操作
                downloadApk();
                toast.showToast("已经是最新版本");
                dialog.cancel();
            }
        });
        // Showing only when not already visible lets the reused dialog be refreshed without
        // calling show twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }


    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // startService keeps the download running apart from this binding, while bindService with
        // BIND_AUTO_CREATE delivers the binder to conn.
        Intent intent = new Intent(this, DownloadWcsApkService.class);
        intent.putExtra("downurl", downUrl);
        startService(intent);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    /**
     * 清理缓存
     *
     **/

    @SuppressLint("InflateParams")
    public void GoClear(View v) {
        // Unlike the update dialog, this one always closes with the back key but never with a
        // touch outside.
        if (dialog == null)
            dialog = new Dialog(UserMoreActivity.this, R.style.MyDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(UserMoreActivity.this).inflate(R.layout.layout_dialog_clear_cashe, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager m = getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int screenWidth = m.getDefaultDisplay().getWidth();
        lp.width = (int) (screenWidth * 0.8);
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache label is recomputed right after clearing so it shows the new size
                // before the dialog closes.
                DataCleanManager.clearAllCache(UserMoreActivity.this);
                setCacheSize();
                dialog.cancel();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 获取缓存大小
     */
    private void setCacheSize() {

        // If computing the size throws, the trace is printed and the label keeps its previous
        // text.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCashe.setText("清除缓存(" + totalCacheSize + "）");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得联系电话
     */
    public void getData() {
        // The reply arrives in callBack_allDataIndexs, which writes ContactPhone into iMUserPhone.
        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_Phone, TAG_MALL_PAGER);

    }

    /**
     * As an instance field initialiser, this is assigned when the activity is constructed, so it
     * is ready before onCreate calls getData even though it is declared later.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A non-"0" code shows the server message, but the Info list is still parsed below.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            }
            List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());

            if (data == null || data.size() == 0) {
                MyUtils.toLo("数据为空");
                return;
            }
            // Only the first entry's ContactPhone is shown; any further entries are ignored.
            JsonMap<String, Object> info1 = data.get(0);
            String contactPhone= info1.getStringNoNull("ContactPhone");
            iMUserPhone.setText(contactPhone);

        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // Network failure leaves iMUserPhone with its layout text.
            ShowGetDataError.showNetError(UserMoreActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };
}
