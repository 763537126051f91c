/*
 * Holds process-wide state: the signed-in user's profile fields, two in-memory shopping carts and
 * assorted shared values. It also sets up image loading, social sharing, analytics and crash
 * reporting at startup. Profile getters return a cached field and reread SharedPreferences
 * whenever that field is null or empty. Setters update the field and commit it to the same
 * preferences. Several setters treat empty input as a sign-out and empty both carts. sp is
 * assigned only in onCreate, so every preference accessor depends on onCreate having run first.
 */
package software.alsanex.variety;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.log.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.utils.StringUtil;

public class MyApplication extends Application {
    /**
     * id
     */
    public static final String KEY_ID = "id";
    /**
     * 用户账号
     */
    public static final String KEY_USERNAME = "username";
    /**
     * 用户真实姓名
     */
    public static final String KEY_REALNAME = "realname";
    /**
     * 用户身份证号码
     */
    public static final String KEY_NUMBER = "number";
    /**
     * 用户照片地址
     */
    public static final String KEY_PHOTO = "photo";
    public static final String KEY_USER_SEX = "user_sex";
    /**
     * The string values here are the keys saved data is stored under; changing one leaves values
     * already saved under the old key unread.
     */
    public static final String KEY_USER_BIRTHDAY = "user_brithday";
    /**
     * Private, so only getUserSxing and setSxing read or write this key.
     */
    private static final String KEY_USER_SXING = "userxing";
    public static final String KEY_TOTAL_POINT = "total_point";

    private String userId;

    /**
     * Kept only in memory and not saved; it is separate from shoppingNumber and the
     * shoppingCartNumber string.
     */
    private int shoppingcartnumber;

    public String getUserInviteInfo() {
        // Read straight from preferences on each call; "" when nothing has been stored.
        String userubvinfo = sp.getString("userubvinfo", "");
        return userubvinfo;
    }

    public void setUserInviteInfo(String sss) {
        sp.edit().putString("userubvinfo", sss).commit();
    }

    //获取手机分辨率   （单位像素）
    public int[] getScreenSize(Activity context) {
        // Index 0 holds the width and index 1 the height, taken from the activity's default
        // display; a 1080 by 1920 screen gives [1080, 1920].
        int[] data = new int[2];
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        data[0] = mDisplayMetrics.widthPixels;
        data[1] = mDisplayMetrics.heightPixels;
        return data;
    }

    public int getShoppingcartnumber() {
        return shoppingcartnumber;
    }

    public void setShoppingcartnumber(int shoppingcartnumber) {
        this.shoppingcartnumber = shoppingcartnumber;
    }

    public String getUserId_2() {
        // A null field becomes "", and an empty field is refilled from the KEY_ID preference.
        // Because a missing preference also yields "", the lookup repeats on every call until a
        // non-empty id is stored.
        userId = userId == null ? "" : userId;
        if (TextUtils.isEmpty(userId)) {
            userId = sp.getString(KEY_ID, "");
        }
        return userId;
    }

    private String userName;

    public String getUserName() {
        // Same lazy pattern as getUserId_2: cache first, preference only while the cache is empty.
        userName = userName == null ? "" : userName;
        if (TextUtils.isEmpty(userName)) {
            userName = sp.getString(KEY_USERNAME, "");
        }
        return userName;
    }

    private String realname;

    public String getRealName() {
        realname = realname == null ? "" : realname;
        if (TextUtils.isEmpty(realname)) {
            realname = sp.getString(KEY_REALNAME, "");
        }
        return realname;
    }

    private String userNumber;

    public String getUserNumber() {
        userNumber = userNumber == null ? "" : userNumber;
        if (TextUtils.isEmpty(userNumber)) {
            userNumber = sp.getString(KEY_NUMBER, "");
        }
        return userNumber;
    }

    private String userPhoto;

    public String getUserPhoto() {
        userPhoto = userPhoto == null ? "" : userPhoto;
        if (TextUtils.isEmpty(userPhoto)) {
            userPhoto = sp.getString(KEY_PHOTO, "");
        }
        return userPhoto;
    }

    //用户性别
    private String userSex;

    public String getUserSex() {
        // Returns the already-converted text that setUserSex stored, not the raw code.
        userSex = userSex == null ? "" : userSex;
        if (TextUtils.isEmpty(userSex)) {
            userSex = sp.getString(KEY_USER_SEX, "");
        }
        return userSex;
    }

    //用户生日
    private String userBirthday;

    public String getUserBirthday() {
        userBirthday = userBirthday == null ? "" : userBirthday;
        if (TextUtils.isEmpty(userBirthday)) {
            userBirthday = sp.getString(KEY_USER_BIRTHDAY, "");
        }
        return userBirthday;
    }

    //用户星座
    private String userSxing;

    public String getUserSxing() {
        userSxing = userSxing == null ? "" : userSxing;
        if (TextUtils.isEmpty(userSxing)) {
            userSxing = sp.getString(KEY_USER_SXING, "");
        }
        return userSxing;
    }

    //用户积分
    private String userTotalPoint;

    public String getUserTotalPoint() {
        userTotalPoint = userTotalPoint == null ? "" : userTotalPoint;
        if (TextUtils.isEmpty(userTotalPoint)) {
            userTotalPoint = sp.getString(KEY_TOTAL_POINT, "");
        }
        return userTotalPoint;
    }

    //设置用户iD
    public void setUserId(String userId) {
        // A null or empty id is treated as a sign-out and empties both carts. The value is stored
        // either way, and isLoginfrist becomes true on every call, sign-out included.
        if (TextUtils.isEmpty(userId)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
        }
        this.userId = userId;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_ID, userId);
        editor.commit();
        isLoginfrist = true;
    }

    //设置用户性别
    public void setUserSex(String sex) {
        // Empty input also empties both carts. Only "1" maps to 男; any other value, including
        // null, "" or "2", is stored as 女, so the preference never holds the raw code.
        if (TextUtils.isEmpty(sex)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
        }
        if ("1".equals(sex)) {
            this.userSex = "男";
        } else {
            this.userSex = "女";
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USER_SEX, userSex);
        editor.commit();
    }

    //用户生日设置
    public void setUserBirthday(String birthday) {
        // Both null and the literal text "null" become 未选择; any other string is stored as given,
        // without format checks.
        if (birthday == null) {
            userBirthday = "未选择";
        } else {
            if ("null".equals(birthday)) {
                userBirthday = "未选择";
            } else {
                userBirthday = birthday;
            }
        }


        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USER_BIRTHDAY, userBirthday);
        editor.commit();
    }

    //用户星座设置
    public void setSxing(String birthday) {
        // Same null and "null" handling as setUserBirthday, but the default is "". getUserSxing
        // then falls back to the preference, which now also holds "".
        if (birthday == null) {
            userSxing = "";
        } else {
            if ("null".equals(birthday)) {
                userSxing = "";
            } else {
                userSxing = birthday;
            }
        }


        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USER_SXING, userSxing);
        editor.commit();
    }

    //设置用户账号
    public void setUserName(String usename) {
        // Empty input empties both carts and also resets shoppingNumber to 0, which setUserId and
        // setUserNumber do not do.
        if (TextUtils.isEmpty(usename)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
            shoppingNumber = 0;
        }
        this.userName = usename;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_USERNAME, userName);
        editor.commit();
    }

    //设置用户真姓名
    public void setRealName(String realname) {
        // Same sign-out handling as setUserName, including the shoppingNumber reset.
        if (TextUtils.isEmpty(realname)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
            shoppingNumber = 0;
        }
        this.realname = realname;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_REALNAME, realname);
        editor.commit();
    }

    //设置用户身份证号
    public void setUserNumber(String usernumber) {
        // Clears both carts on empty input but leaves shoppingNumber unchanged.
        if (TextUtils.isEmpty(usernumber)) {
            getShoppingCartHasUser().clear();
            getShoppingCartNoUser().clear();
        }


        this.userNumber = usernumber;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_NUMBER, userNumber);
        editor.commit();
    }

    //设置用户照片
    public void setUserPhoto(String userPhoto) {

        // No empty-input handling; whatever is passed, null included, is cached and committed.
        this.userPhoto = userPhoto;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_PHOTO, userPhoto);
        editor.commit();
    }

    //设置用户积分
    public void setUserTotalPoint(String userTotalPoint) {

        this.userTotalPoint = userTotalPoint;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_TOTAL_POINT, userTotalPoint);
        editor.commit();
    }

    public int flagPing;
    public int pingFalg;
    public Map<String, Object> threadParams;//评价传值中间量
    public String say_say;
    public boolean isSettingpwd;//密码设置监听
    public List<JsonMap<String, Object>> list_jsonMap;

    /**
     * Null until onCreate opens the preferences; any accessor called earlier would fail.
     */
    private SharedPreferences sp;
    private MainActivity main;

    public MainActivity getMain() {
        return main;
    }

    /**
     * Package-private, so only classes in this package, such as MainActivity in its onCreate, can
     * register the main screen.
     */
    void setMain(MainActivity main) {
        this.main = main;
    }

    /**
     * Two separate carts, created lazily: the getters and add methods never leave them null.
     */
    private List<JsonMap<String, Object>> shoppingCartNoUser;
    private List<JsonMap<String, Object>> shoppingCartHasUser;

    public List<JsonMap<String, Object>> getShoppingCartNoUser() {
        if (shoppingCartNoUser == null) shoppingCartNoUser = new ArrayList<>();
        return shoppingCartNoUser;
    }

    public List<JsonMap<String, Object>> getShoppingCartHasUser() {
        if (shoppingCartHasUser == null) shoppingCartHasUser = new ArrayList<>();
        return shoppingCartHasUser;
    }

    public void addShoppingCartHasUser(JsonMap<String, Object> data) {
        // Entries are appended without any duplicate check, so adding the same item twice counts
        // its Amount twice.
        if (shoppingCartHasUser == null) shoppingCartHasUser = new ArrayList<>();
        shoppingCartHasUser.add(data);
    }

    public void addShoppingCartNoUser(JsonMap<String, Object> data) {
        if (shoppingCartNoUser == null) shoppingCartNoUser = new ArrayList<>();
        shoppingCartNoUser.add(data);
    }

    public int getShoppingCatrProCount() {
        // Sums the "Amount" field across both carts. For example, guest entries of 2 and 1 plus
        // one signed-in entry of 3 give 6.
        int count = 0;
        for (JsonMap<String, Object> jsonMap : getShoppingCartNoUser()) {
            count += jsonMap.getInt("Amount");
        }
        for (JsonMap<String, Object> jsonMap : getShoppingCartHasUser()) {
            count += jsonMap.getInt("Amount");
        }

        return count;
    }


    public String OrderNum;

    public static int MyOrderType;

    public static int MyDiecript;


    private String searchKey;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    private String phone;
    public String shoppingCartNumber = "";

    public String getPhone() {
        // Returns "" for a missing phone without storing it, so the field itself can stay null.
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    //友盟分享回调，分享结果
    private Activity activityContext;
    /**
     * Shared by all five share targets. A result whose platform name is WEIXIN_FAVORITE shows the
     * saved-to-favorites toast; every other successful result shows the shared toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activityContext,"收藏成功",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(activityContext,"分享成功",Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activityContext,"分享失败",Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activityContext,"分享取消",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate() {
        // Order matters here. Preferences are opened before anything that reads them, and the
        // handler is created during Application.onCreate, which runs on the main thread, so it
        // posts to the main looper.
        super.onCreate();
        Log.isShowLog(true);
        if (!Log.isShowLog()) {//不显示日志时使用自定义异常处理
            MyCrashHandler handler = MyCrashHandler.getInstance();
            handler.init(getApplicationContext());
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Private-mode preferences file backing every profile, invite and address getter and
        // setter.
        sp = getSharedPreferences("taoshe", Context.MODE_PRIVATE);

        initImageLoader();//初始化图片加载
        //友盟初始化
        PlatformConfig.setWeixin(StringUtil.WECHAT_APP_ID, StringUtil.WECHAT_APP_SECRET);
//微信 appid appsecret
        PlatformConfig.setSinaWeibo(StringUtil.SINA_APP_KEY, StringUtil.SINA_APP_SECRET);
//新浪微博 appkey appsecret
        PlatformConfig.setQQZone(StringUtil.TENCENT_APP_ID, StringUtil.TENCENT_APP_KEY);
//QQ  appid appkey

        //友盟统计
        String path = ChannelUtil.getChannel(this);
        // The channel string read from the installed package is passed to analytics so statistics
        // are split by distribution channel.
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", path);
        MobclickAgent.startWithConfigure(config);

        mHandler = new Handler();//归于主线程
//导入闪退信息
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }

    private static Handler mHandler;

    /**
     * Posts to the main thread; calling it before onCreate has created mHandler would throw,
     * because the handler is still null.
     */
    public static void runOnUIThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static Handler getMainHandler() {
        return mHandler;
    }

    /**
     * Thread priority is NORM_PRIORITY - 2, i.e. 5 - 2 = 3, below normal so decoding yields to the
     * UI. The disk cache cap is 50 * 1024 * 1024 = 52,428,800 bytes. LIFO means the most recently
     * requested images load first.
     */
    private void initImageLoader() {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);

        // 设置线程的优先级
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
        builder.denyCacheImageMultipleSizesInMemory();
        // 设置缓存文件的名字
        builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
//任务处理顺序
        builder.tasksProcessingOrder(QueueProcessingType.LIFO);

        // 初始化ImageLoader
        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * 设置首页默认地址信息
     */
    public void setAddressData(String s) {
        // commit() writes synchronously on the calling thread.
        sp.edit().putString("addressInfo", s).commit();
    }

    /**
     * 获取首页默认地址信息
     */
    public String getAddressData() {
        // "" when no address has been saved.
        String add = sp.getString("addressInfo", "");
        return add;
    }

    private int shoppingNumber = 0;

    public int getShoppingNumber() {
        // Negative values are reported as 0 without changing the stored field; a stored -2 reads
        // as 0.
        return shoppingNumber < 0 ? 0 : shoppingNumber;
    }

    public void setShoppingNumber(int shoppingNumber) {
        this.shoppingNumber = shoppingNumber;
    }

    //是否首次登录
    public boolean isLoginfrist = false;

    /**
     * 封装友盟分享
     *
     * @param context
     * @param title       标题
     * @param content     内容
     * @param linkUrl     分享后的连接地址
     * @param imageType   图片类型，0：网络图片，1：本地图片
     * @param imageUrl    图片连接，当图片类型为0时传此参数
     * @param platformNum 分享平台，0：微信，1：微信朋友圈，2：新浪微博，3：qq,4:qq空间，
     */
    public void goShare(Activity context, String title, String content, String linkUrl, int imageType,
                        String imageUrl, int platformNum) {
        // Records the calling activity so the listener's toasts appear on it.
        activityContext = context;
        UMImage image = null;
        // Type 0 wraps imageUrl; type 1 ignores imageUrl and uses the bundled start_icon drawable.
        // Any other type leaves image null when it is passed to withMedia.
        if (imageType == 0) {
            image = new UMImage(context, imageUrl);
        } else if (imageType == 1) {
            //资源文件
            image = new UMImage(context, BitmapFactory.decodeResource(getResources(), R.drawable.start_icon));

        }
        // Platform numbers 0 to 4 select the targets in the order listed in the method comment.
        // Any other number shares nothing and shows no toast. Every branch builds the same title,
        // text, link, image and callback chain.
        switch (platformNum) {
            case 0://微信
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkUrl)
                        .withMedia(image)
                        .share();
                break;
            case 1://微信朋友圈
                new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkUrl)
                        .withMedia(image)
                        .share();
                break;
            case 2://新浪微博
                new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkUrl)
                        .withMedia(image)
                        .share();
                break;
            case 3://qq
                new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkUrl)
                        .withMedia(image)
                        .share();
                break;
            case 4://qq空间
                new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withTitle(title)
                        .withText(content)
                        .withTargetUrl(linkUrl)
                        .withMedia(image)
                        .share();
                break;
        }
    }

}
