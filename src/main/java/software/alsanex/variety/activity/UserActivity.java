/*
 * Shows the user's profile page. When the application holds a user id, the page shows the name,
 * avatar, blurred header, follower and customer counts, signature, level badge and order-state
 * badges; otherwise it shows a not-logged-in panel. Each onResume checks the stored user id. With
 * an id it sends a GetUserClient request, and its callback fills the views and writes the pay-code
 * flag and cart count back into the application object. Without an id it clears the views locally
 * and requests a background image. Click handlers bound through ViewInject open order, cart,
 * wallet, social and help screens, most of them sending the user to login first. The isLogin and
 * data fields carry state from loading to these handlers.
 */
package software.alsanex.variety.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.MyApplication;
import software.alsanex.variety.R;
import software.alsanex.variety.twowork.HelpAboutActivity;
import software.alsanex.variety.twowork.HomePageActivity;
import software.alsanex.variety.twowork.IndexFrendsActivity;
import software.alsanex.variety.twowork.MessageShareDrenActivity;
import software.alsanex.variety.twowork.ShareDrenActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.GradeUtils;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.PermissionUtil;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.util.imageutils.FastBlurUtil;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyImageView;

public class UserActivity extends MyActivity {
    private static final int TAG_MALL_PAGEY = 1;
    @ViewInject(id = R.id.fl_bg)
    private FrameLayout fl_bg;
    private
    @ViewInject(id = R.id.is_login)
    TextView tvUserName;
    @ViewInject(click = "goLogin", id = R.id.a_u_aiv_uphoto)
    private
    MyImageView login;
    @ViewInject(click = "GoUserInfoDetail", id = R.id.iv_go_setting)
    private ImageView mIvGoSetting;
    @ViewInject(click = "MyOrder", id = R.id.a_u_tr_order)
    private TableRow tr_order;
    @ViewInject(click = "GoShoppingCat", id = R.id.a_u_tr_shopping_cat)
    private TableRow trWallet;
    @ViewInject(click = "GoWallet", id = R.id.a_u_tr_ticket)
    private TableRow trCoupon;
    @ViewInject(click = "GoCollection", id = R.id.a_u_tr_collection)
    private TableRow trCollection;
    @ViewInject(click = "GoDaiFuKuan", id = R.id.to_dai_fu_kuan)
    private LinearLayout llToPay;
    @ViewInject(click = "GoDaiShouHuo", id = R.id.to_dai_shou_huo)
    private LinearLayout llShouHun;
    @ViewInject(click = "GoDaiTuiHuo", id = R.id.to_dai_tui_huo)
    private LinearLayout llToTuoHuo;
    @ViewInject(click = "GoDaiPingLun", id = R.id.to_dai_ping_lun)
    private LinearLayout llToPingLun;
    /**
     * Becomes true only inside setUserPhotoAndUserName when login data is present. The
     * isLogin-guarded handlers read it, so it stays false until the first profile response has
     * been applied.
     */
    private boolean isLogin = false;
    /**
     * Info object of the latest successful profile response. The callback sets it, and
     * setUserPhotoAndUserName and goKeHu read it afterwards; it is null until the first response
     * arrives.
     */
    private JsonMap<String, Object> data;
    /**
     * Request code passed to requestPermissions in goScan and matched again in
     * onRequestPermissionsResult to recognise the camera answer.
     */
    private static final int REQUEST_CAMERA = 123252;
    @ViewInject(click = "goMenstruation", id = R.id.a_u_iv_notlogged)
    private ImageView ivPhoto;
    @ViewInject(click = "goSetting", id = R.id.iv_setting)
    private ImageView ivGoSetting;

    @ViewInject(id = R.id.is_login_ll)
    private RelativeLayout relative_login;
    @ViewInject(id = R.id.ll_no_login)
    private RelativeLayout relative_no_login;
    @ViewInject(id = R.id.tv_daipinglun)
    private TextView tvDaiPinLun;
    @ViewInject(id = R.id.tv_daishouhuo)
    private TextView tvDaiShouHuo;
    @ViewInject(id = R.id.tv_tuihuanhuo)
    private TextView tvTuiHuanHuo;
    @ViewInject(id = R.id.tv_daifukuan)
    private TextView tvDaiFuKuan;
    @ViewInject(id = R.id.user_grade_image)
    private ImageView imvUserLevel;
    @ViewInject(click = "goFun", id = R.id.tv_fun_number)
    private TextView tvFunNumber;
    @ViewInject(click = "goKeHu", id = R.id.tv_kehu_number)
    private TextView tvKeHuNumber;
    @ViewInject(id = R.id.user_qianming)
    private TextView tvQianMing;
    /**
     * Holds a single permission, which is why the permission result handler only inspects the
     * first entry of grantResults.
     */
    String[] perms = {Manifest.permission.CAMERA};
    @ViewInject(id = R.id.tv_shopping_cart_number)
    private
    TextView tvShoopingCartNumber;
    @ViewInject(id = R.id.user_back_img)
    private
    ImageView imgbg;
    @ViewInject(click = "goContactCustorm", id = R.id.a_u_tr_call_kefu)
    private TableRow mCallService;
    @ViewInject(click = "goMenstruation", id = R.id.ll_constact_custom)
    private LinearLayout ll_contact_kefu;
    @ViewInject(click = "goH5", id = R.id.ll_menstruation_assistant)
    private LinearLayout ll_menstruation_assistant;
    @ViewInject(click = "goShareDren", id = R.id.ll_big_shut_message)
    private LinearLayout ll_big_shut;
    @ViewInject(click = "goShareBigShot", id = R.id.message_ll)
    private RelativeLayout rl_message_ll;
    @ViewInject(id = R.id.tv_message_number)
    TextView textViewMessageNumber;
    @ViewInject(click = "goShareBigShot", id = R.id.image_share_dren)
    private ImageView image_share_dren;
    @ViewInject(id = R.id.tv_number_share)
    private TextView tvShareNum;
    private GetServicesDataUtil.IGetServicesDataCallBack callBackImage = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("个人中心数据" + entity.getInfo());
            if (entity.isOk()) {
                JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info").getStringNoNull("Value");
            } else {
                ShowGetDataError.showNetError(UserActivity.this);
            }
        }
    };
    /**
     * Handles the GetUserClient response sent by getUserInfoIndex. It runs on the thread that
     * getDataUtil delivers on and touches views directly.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("个人中心数据" + entity.getInfo());
            if (entity.isOk()) {
                // The views are updated only when this check on the response body passes;
                // otherwise they keep whatever they showed before.
                if (ShowGetDataError.isOkAndCodeIsNot1(UserActivity.this, entity.getInfo())) {
                    data = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");
                    // The user id is read again at response time rather than when the request was
                    // sent. A logout while the request was pending therefore ends in the
                    // not-logged-in branch further down.
                    boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
                    if (!emptty) {
                        relative_no_login.setVisibility(View.GONE);
                        relative_login.setVisibility(View.VISIBLE);
                        setUserPhotoAndUserName(data);
                        // The number labelled as fans comes from AttentionNum and the number
                        // labelled as customers from funsNum. The label text is appended after two
                        // spaces.
                        tvFunNumber.setText(data.getStringNoNull("AttentionNum") + "  粉丝");
                        tvKeHuNumber.setText(data.getStringNoNull("funsNum") + "  客户");
                        // An empty signature falls back to the qingming string resource, so the
                        // signature line is never blank for a logged-in user.
                        if (!TextUtils.isEmpty(data.getStringNoNull("UserSignature"))) {
                            tvQianMing.setText(data.getStringNoNull("UserSignature"));
                        } else {
                            tvQianMing.setText(getString(R.string.qingming));
                        }
                        // Badge rule used for each order state: a count of 3 shows the badge with
                        // text "3", while 0 or any negative value hides it.
                        int userUnPaymentOrderCount = data.getInt("UserUnPaymentOrderCount");
                        if (userUnPaymentOrderCount > 0) {
                            tvDaiFuKuan.setVisibility(View.VISIBLE);
                            tvDaiFuKuan.setText(userUnPaymentOrderCount + "");
                        } else {
                            tvDaiFuKuan.setVisibility(View.GONE);
                        }

                        int userUnGoodsReceiptOrderCount = data.getInt("UserUnGoodsReceiptOrderCount");
                        if (userUnGoodsReceiptOrderCount > 0) {
                            tvDaiShouHuo.setVisibility(View.VISIBLE);
                            tvDaiShouHuo.setText(userUnGoodsReceiptOrderCount + "");
                        } else {
                            tvDaiShouHuo.setVisibility(View.GONE);
                        }
                        // The level badge is made visible here because onResume hides it for
                        // logged-out users; GradeUtils then chooses the image for the level id.
                        int levelId = data.getInt("LevelId");
                        imvUserLevel.setVisibility(View.VISIBLE);
                        GradeUtils.setGradeImage(levelId, imvUserLevel);
                        int userCompleteOrderCount = data.getInt("UserCompleteOrderCount");
                        if (userCompleteOrderCount > 0) {
                            tvDaiPinLun.setVisibility(View.VISIBLE);
                            tvDaiPinLun.setText(userCompleteOrderCount + "");
                        } else {
                            tvDaiPinLun.setVisibility(View.GONE);
                        }
                        // Stored on the application object so that other screens can read whether
                        // a payment code is set without another request.
                        boolean isSetPayCode = data.getBoolean("IsSetPayCode");
                        getMyApplication().isSettingpwd = isSetPayCode;

                        // The Num field drives the cart badge and the shared shoppingCartNumber
                        // string. For example, 4 shows "4" and stores "4", while 0 hides the badge
                        // and stores an empty string.
                        int userReturnGoodedOrderCount = data.getInt("Num");
                        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
                        if (!empty) {
                            if (userReturnGoodedOrderCount > 0) {
                                tvShoopingCartNumber.setVisibility(View.VISIBLE);
                                tvShoopingCartNumber.setText(userReturnGoodedOrderCount + "");
                                getMyApplication().shoppingCartNumber = userReturnGoodedOrderCount + "";
                            } else {
                                tvShoopingCartNumber.setVisibility(View.GONE);
                                getMyApplication().shoppingCartNumber = "";
                            }
                        } else {
                            //未登录
                            tvShoopingCartNumber.setVisibility(View.GONE);
                            getMyApplication().shoppingCartNumber = "";
                        }
                        // Only an exact 0 hides the message badge; any other value is shown as its
                        // text.
                        int shareMsgNum = data.getInt("ShareMsgNum");
                        if (shareMsgNum == 0) {
                            textViewMessageNumber.setVisibility(View.GONE);
                        } else {
                            textViewMessageNumber.setVisibility(View.VISIBLE);
                            textViewMessageNumber.setText(shareMsgNum + "");
                        }
                        // Declared final so the worker thread below can read it.
                        final String photoUrl = data.getStringNoNull("Photo");
                        if (!TextUtils.isEmpty(photoUrl)) {
                            // Fetching and blurring can block, so they run on a new thread. Only
                            // the final setImageBitmap is posted back through
                            // MyApplication.runOnUIThread, because views may only be changed on
                            // the UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Traced through the branches below: blur "2" is not empty and
                                    // round starts at 0, so parseInt runs and the radius is 2.
                                    String blur = "2";
                                    int round = 0;
                                    if (TextUtils.isEmpty(blur)) {
                                        round = 0;
                                    } else if (round < 0) {
                                        round = 10;
                                    } else {
                                        round = Integer.parseInt(blur);
                                    }
                                    // Takes the avatar URL and the radius from above; the
                                    // resulting bitmap is what fills the header background.
                                    final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(photoUrl, round);
                                    MyApplication.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imgbg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imgbg.setImageBitmap(blurBitmap2);
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // With no avatar URL, the bundled default picture is decoded and
                            // blurred with the same radius of 2, so the header still gets a
                            // blurred background.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String blur = "2";
                                    int round = 0;
                                    if (TextUtils.isEmpty(blur)) {
                                        round = 0;
                                    } else if (round < 0) {
                                        round = 10;
                                    } else {
                                        round = Integer.parseInt(blur);
                                    }
                                    Bitmap but = BitmapFactory.decodeResource(getResources(), R.drawable.def_user_pic);
                                    final Bitmap blurBitmap2 = FastBlurUtil.toBlur(but, round);
                                    MyApplication.runOnUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            imgbg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            imgbg.setImageBitmap(blurBitmap2);
                                        }
                                    });
                                }
                            }).start();
                        }
                    } else {
                        // Reached when the user id became empty while the request was in flight;
                        // the logged-out panel replaces the profile panel.
                        relative_no_login.setVisibility(View.VISIBLE);
                        relative_login.setVisibility(View.GONE);
                    }

                }
            } else {
                // Transport-level failure, as opposed to the server reply rejected by the check
                // above.
                ShowGetDataError.showNetError(UserActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Hidden until setUserPhotoAndUserName shows it for a logged-in user.
        tvQianMing.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = fl_bg.getLayoutParams();
        int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        // Sizes the header to a 115:375 height-to-width ratio of the screen width. For a
        // 1080-pixel-wide screen, 115 * 1080 = 124200, divided by 375.0 gives 331.2, stored as
        // 331.
        int height = (int) (115 * screenWidth / 375.0);
        layoutParams.height = height;
        fl_bg.setLayoutParams(layoutParams);

    }

    @Override
    protected void onResume() {
        // Runs on every return to the page, so the profile is refreshed after the login screen or
        // any child screen closes.
        super.onResume();
        boolean empty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        // The logged-out state is applied immediately here, without waiting for any response.
        if (empty) {
            tvShoopingCartNumber.setVisibility(View.GONE);
            imvUserLevel.setVisibility(View.GONE);
            getUseBgImage();
            relative_no_login.setVisibility(View.VISIBLE);
            relative_login.setVisibility(View.GONE);
        }
        // Called in both cases; with no user id it only resets views locally and sends nothing.
        getUserInfoIndex();
    }

    private void getUserInfoIndex() {
        Map<String, Object> params = new HashMap<>();
        // Every request from this page carries Params_key alongside its own parameters.
        params.put("Params_key", ParamsConfing.typeData);
        String userId = getMyApplication().getUserId_2();
        if (TextUtils.isEmpty(userId)) {
            // Passing null together with an empty user id takes the logged-out branch of
            // setUserPhotoAndUserName, which also clears the stored user fields.
            setUserPhotoAndUserName(null);
            tvDaiFuKuan.setVisibility(View.GONE);
            tvDaiShouHuo.setVisibility(View.GONE);
            tvDaiPinLun.setVisibility(View.GONE);
            tvTuiHuanHuo.setVisibility(View.GONE);
        } else {
            params.put("userId", userId);
            // Logs the request parameters as JSON before sending.
            MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
            GetDataQueue queue = new GetDataQueue();
            queue.setActionName(GetDataConfing.Action_GetUserClient);
            queue.setParamsNoJson(params);
            queue.setCallBack(callBack);
            getDataUtil.getData(queue);
        }
    }

    /**
     * Requests the profile background setting named by KeyName; the reply goes to callBackImage.
     * It is only called from onResume when no user is logged in.
     */
    private void getUseBgImage() {
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("KeyName", "AppUserCententBIUrl");
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_getUserBgImage);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBackImage);
        getDataUtil.getData(queue);
    }

    /**
     * Switches the name, signature and avatar between logged-out and logged-in display and records
     * the result in isLogin.
     */
    public void setUserPhotoAndUserName(JsonMap<String, Object> userInfo) {

        MyApplication application = (MyApplication) getApplication();
        String userId = application.getUserId_2();
        //从本地判断本地是否登录，初始化头像信息
        if (userInfo == null && TextUtils.isEmpty(userId)) {
            isLogin = false;
            tvUserName.setText("未登录");
            application.setUserPhoto("");
            application.setUserId("");
            application.setUserTotalPoint("");
            tvQianMing.setVisibility(View.GONE);
        } else {
            isLogin = true;
            // RealName is read from the data field, while UserName and Photo come from userInfo.
            // The profile callback passes data itself, so there both are the same map.
            String realName = data.getStringNoNull("RealName");
            if (TextUtils.isEmpty(realName)) {
                // UserName is the fallback display name when RealName is empty.
                tvUserName.setText(userInfo.getString("UserName"));
            } else {
                tvUserName.setText(realName);
            }
            tvQianMing.setVisibility(View.VISIBLE);
        }
        //判断头像是否存在
        if (!isLogin) {
            ivPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.def_user_pic));
        } else {
            //登陆了，就去网络取头像
            String photoUrl = userInfo.getStringNoNull("Photo");
            if (TextUtils.isEmpty(photoUrl)) {
                ivPhoto.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.def_user_pic));
            } else {
                // The placeholder and error images both use the default picture. NO_CACHE with
                // NO_STORE skips reading and writing Picasso's memory cache, so a changed avatar
                // behind the same URL is downloaded again. CircleTransform crops the result to a
                // circle.
                Picasso.with(this).load(photoUrl).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).transform(new CircleTransform()).priority(Picasso.Priority.HIGH).into(ivPhoto);
            }


        }
    }


    /**
     * Shared by the guarded handlers below to open the login screen.
     */
    private void goLogin() {
        Intent intent = new Intent(UserActivity.this, UserLoginActivity.class);
        startActivity(intent);
    }

    public void GoUserInfoDetail(View v) {
        // Uses isLogin rather than the stored user id. While the first profile response is still
        // pending, this and the handlers like it show the toast and open the login screen.
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, UserInfoDetailActivity.class);
        startActivity(intent);
    }

    public void MyOrder(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, MyOrderActivity.class);
        startActivity(intent);
    }

    public void GoShoppingCat(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, ShoppingCartActvity.class);
        startActivity(intent);
    }

    public void GoWallet(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, MyWalletActivity.class);
        startActivity(intent);
    }


    /**
     * Opens the more screen with no login check; goSetting reaches it as well.
     */
    public void GoMore(View v) {
        Intent intent = new Intent(UserActivity.this, MoreActivity.class);
        startActivity(intent);
    }

    public void GoCollection(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");
            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, MyCollectionActivity.class);
        startActivity(intent);
    }

    public void GoDaiFuKuan(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");

            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, MyOrderActivity.class);
        // open_code selects what MyOrderActivity opens with: 1 here, 2 from GoDaiShouHuo and 3
        // from GoDaiPingLun. GoDaiTuiHuo sends 5 to SaleRetrunActivity instead.
        intent.putExtra("open_code", 1);
        startActivity(intent);

    }

    public void GoDaiShouHuo(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");

            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, MyOrderActivity.class);
        intent.putExtra("open_code", 2);
        startActivity(intent);

    }

    public void GoDaiPingLun(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");

            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, MyOrderActivity.class);
        intent.putExtra("open_code", 3);
        startActivity(intent);

    }

    public void GoDaiTuiHuo(View v) {
        if (!isLogin) {
            toast.showToast("亲，请先登录哦~");

            goLogin();
            return;
        }
        Intent intent = new Intent(UserActivity.this, SaleRetrunActivity.class);
        intent.putExtra("open_code", 5);
        startActivity(intent);

    }

    /**
     * Opens UserAboutActivity with type 3 and no login check.
     */
    public void toTuiGuang(View v) {


        Intent intent = new Intent(UserActivity.this, UserAboutActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);

    }


    /**
     * From API 23 camera access is granted at run time, so a missing permission is requested here
     * and answered in onRequestPermissionsResult; below 23 the permission is granted at install.
     */
    public void goScan(View v) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionUtil.hasPermissions(this, perms)) {
                requestPermissions(perms, REQUEST_CAMERA);
            } else {
                toast.showToast("获得权限11111dddd1111’");
            }
        } else {
            toast.showToast("获得权限111111111’");
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_CAMERA is handled; with a single requested permission, index 0 carries the
        // whole answer.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // an interrupted request delivers an empty result array
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toast.showToast("获得权限");
                } else {
                    toast.showToast("未获得权限");
                }
            default:
        }
    }

    /**
     * This handler and the ones after it check the stored user id directly instead of isLogin, so
     * they work as soon as an id exists, even before the profile response has arrived.
     */
    public void goShareDren(View view) {
        boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (emptty) {
            goLogin();
        } else {
            Intent intent = new Intent(UserActivity.this, ShareDrenActivity.class);
            startActivity(intent);
        }

    }

    public void goShareBigShot(View view) {
        boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (emptty) {
            goLogin();
        } else {
            Intent intent = new Intent(UserActivity.this, MessageShareDrenActivity.class);
            startActivity(intent);
        }

    }

    public void goContactCustorm(View view) {
        boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (emptty) {
            goLogin();
        } else {
            Intent intent = new Intent(UserActivity.this, HelpAboutActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Bound both to the not-logged-in avatar image and to the contact layout. It opens the user's
     * own home page with type 1 and the current user id.
     */
    public void goMenstruation(View view) {
        boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (emptty) {
            goLogin();
        } else {
            Intent intent = new Intent(UserActivity.this, HomePageActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("userId", getMyApplication().getUserId_2());
            startActivity(intent);
        }
    }

    public void goFun(View view) {
        boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (emptty) {
            goLogin();
        } else {
            // msg1 tells IndexFrendsActivity which list to show: 53 here and 52 from goKeHu.
            Intent intent = new Intent(UserActivity.this, IndexFrendsActivity.class);
            intent.putExtra("msg1", 53);//表示粉丝

            startActivity(intent);
        }
    }

    public void goKeHu(View view) {
        boolean emptty = TextUtils.isEmpty(getMyApplication().getUserId_2());
        if (emptty) {
            goLogin();
        } else {
            if (data != null) {
                data.getInt("funsNum");
            }
            Intent intent = new Intent(UserActivity.this, IndexFrendsActivity.class);
            intent.putExtra("msg1", 52);

            startActivity(intent);
        }
    }

    /**
     * Public overload taking a View so it can serve as a click handler; it delegates to the
     * private goLogin.
     */
    public void goLogin(View view) {
        goLogin();
    }

    /**
     * Delegates to GoMore, so the settings icon opens the more screen without a login check.
     */
    public void goSetting(View v) {
        GoMore(v);
    }

    /**
     * Opens H5KnowenRuleActivity without any login check.
     */
    public void goH5(View view){
        Intent intent = new Intent(UserActivity.this, H5KnowenRuleActivity.class);
        startActivity(intent);
    }
}
