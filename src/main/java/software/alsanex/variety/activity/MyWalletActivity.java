/*
 * Shows the user's wallet: two amounts fetched from the server and a bottom menu that opens
 * related screens. Each onResume posts two independent requests keyed by the app's user name. One
 * writes the cash amount into tvHaveMoney; the other stores the cash-out amount in mygetMoney and
 * shows it in tvJiangToCash. GoMore inflates a fresh popup each time and stores its item views in
 * fields that clickListener compares against. Showing and dismissing that popup drive
 * setWindowAlpa, which fades the window, and amounts are rendered with two decimals.
 */
package software.alsanex.variety.activity;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class MyWalletActivity extends MyActivity {
    /**
     * Tag passed with the cash-balance request; the callback receives it but does not branch on
     * it.
     */
    private static final int TAG_MALL_PAGEU = 456798;
    /**
     * Header area whose height onCreate sets from the screen width.
     */
    @ViewInject(id = R.id.mywallet_ll)
    RelativeLayout rl_bg_bg;

    /**
     * The click attribute names the public method of this class that receives taps, so renaming
     * GoBack, GoMore, chongZhi or Recharge means updating the annotation as well.
     */
    @ViewInject(click = "GoBack", id = R.id.mywallet_iv_back)
    private ImageView ivBack;
    @ViewInject(click = "GoMore", id = R.id.mywallet_iv_more)
    private ImageView ivMore;
    @ViewInject(id = R.id.mywallet_tv_havemoney_value)
    private TextView tvHaveMoney;
    @ViewInject(id = R.id.tv_jiangjin_to_cash)
    private TextView tvJiangToCash;
    @ViewInject(click = "chongZhi", id = R.id.chongzhi)
    private Button btn_chaong;

    @ViewInject(click = "Recharge", id = R.id.mywallet_btn_recharge)
    private Button btnRecharge;
    /**
     * Menu popup; it is null until GoMore first runs and is replaced on every later call.
     */
    private PopupWindow window;
    private static final int TAG_MALL_PAGEY = 12354;
    private TextView tvDetail;  //交易明细
    private TextView tvManage;  //支付管理
    private TextView tvCancel;  //取消
    private TextView tvJiangjian;
    /**
     * Stays 0.0 until a getMyWallet response sets it.
     */
    private double mygetMoney;  //奖金的值
    private TextView tvHelp;  //帮助
    private TextView tvTopTo; //余额充值
    /**
     * These what codes choose which view the shared callBack updates.
     */
    private static final int CODE_REQUEST_MONEY = 12;
    private static final int CODE_REQUEST_MM = 13;

    /**
     * Routes popup taps by identity against the views GoMore last stored. Anything unmatched,
     * including tvHelp, falls to the last branch and opens UserAboutActivity with type 2. Every
     * branch dismisses the popup, which also restores the window alpha through the dismiss
     * listener.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(tvDetail)) {  //交易明细
                window.dismiss();
                Intent intent = new Intent(MyWalletActivity.this, PayDetailActivity.class);
                startActivity(intent);
            } else if (v.equals(tvManage)) {   //支付管理
                window.dismiss();
                Intent intent = new Intent(MyWalletActivity.this, PayManageActivity.class);
                startActivity(intent);
            } else if (v.equals(tvCancel)) {  //取消
                window.dismiss();
            } else if (v.equals(tvJiangjian)) {  //奖金提现
                Intent intent = new Intent(MyWalletActivity.this, GetCaschActivity.class);
                // mygetMoney is read at tap time, so the cash-out screen gets whatever the latest
                // getMyWallet response set, or 0.0 before one arrives.
                intent.putExtra("msg1", mygetMoney);
                startActivity(intent);
                window.dismiss();
            } else if (v.equals(tvTopTo)) {
                Intent intent = new Intent(MyWalletActivity.this, TopUpActivity.class);
                startActivity(intent);
                window.dismiss();
            } else {  //关于钱包
                Intent intent = new Intent(MyWalletActivity.this, UserAboutActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                window.dismiss();
            }
        }
    };

    /**
     * A transport failure shows the network error. A body that passes isOkAndCodeIsNot1 is parsed
     * from its Info list, and entity.what decides whether the first row's canUseCashAmount or
     * AvailableMoney is shown.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("个人中心数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(MyWalletActivity.this, entity.getInfo())) {
                    if (entity.what == CODE_REQUEST_MONEY) {
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                        double maMoney = list.get(0).getDouble("canUseCashAmount");
                        // The pattern keeps exactly two decimals and at least one integer digit,
                        // e.g. 3 becomes "3.00" and 0.5 becomes "0.50".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        tvHaveMoney.setText(df.format(maMoney));
                    }
                    if (entity.what == CODE_REQUEST_MM) {
                        List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                        JsonMap<String, Object> info = list.get(0);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        mygetMoney = info.getDouble("AvailableMoney");
                        tvJiangToCash.setText(df.format(mygetMoney));
                    }
                }
            } else {
                ShowGetDataError.showNetError(MyWalletActivity.this);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // The header's height follows the screen width by a fixed ratio. For example, a 1080 px
        // wide screen gives 1080 × 0.58988764 ≈ 637.08, which the cast truncates to 637 px.
        ViewGroup.LayoutParams layoutParams = rl_bg_bg.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 得到宽度
        int screenWidth = dm.widthPixels;
        //设置高度
        layoutParams.height = (int) (screenWidth * 0.5898876404494382);
        rl_bg_bg.setLayoutParams(layoutParams);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so the amounts refresh when the user comes back from
        // the screens this one opens. Their replies may arrive in either order, and each touches
        // only its own view.
        getMyWalletData();
        getMyWallet();
    }
    /**
     * 返回
     */
    public void GoBack(View v) {
        finish();
    }

    /**
     * 点开更多
     */
    public void GoMore(View v) {
        // The recharge button serves only as the anchor whose window token showAtLocation needs;
        // Gravity.BOTTOM with zero offsets places the menu at the bottom of the screen.
        View details = findViewById(R.id.mywallet_btn_recharge);
        View view = getLayoutInflater().inflate(R.layout.layout_mywallet_more, null);
        tvDetail = (TextView) view.findViewById(R.id.mywallet_more_ppw_tv_detail);//交易明细
        tvManage = (TextView) view.findViewById(R.id.mywallet_more_ppw_tv_manage);  //支付管理
        tvCancel = (TextView) view.findViewById(R.id.mywallet_more_ppw_tv_cancel); //取消
        tvHelp = (TextView) view.findViewById(R.id.mywallet_more_help); //帮助
        tvJiangjian = (TextView) view.findViewById(R.id.mywallet_more_cash_jiangjin);//奖金提现
        tvTopTo = (TextView) view.findViewById(R.id.top_up_activity);//余额充值
        tvDetail.setOnClickListener(clickListener);
        tvManage.setOnClickListener(clickListener);
        tvCancel.setOnClickListener(clickListener);
        tvHelp.setOnClickListener(clickListener);
        tvJiangjian.setOnClickListener(clickListener);
        tvTopTo.setOnClickListener(clickListener);

        // The final true makes the popup focusable, so it receives key events such as back.
        window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setAnimationStyle(R.style.popwindow_anim_style);
        // On older platform versions a PopupWindow dismisses on an outside touch or back only when
        // it has a background, hence the empty drawable alongside setOutsideTouchable.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Every way of closing the popup (item tap, outside touch or back) passes through this
        // listener, which fades the window back to full opacity.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
        window.showAtLocation(details, Gravity.BOTTOM, 0, 0);
        // Dimming starts right after the popup is shown and pairs with the undim in the dismiss
        // listener.
        setWindowAlpa(true);
    }

    /**
     * 弹出展示透明度
     *
     * @param isopen 是否展示透明度
     */
    public void setWindowAlpa(boolean isopen) {
        // ValueAnimator exists from API 11 on; older versions skip the fade and keep the window's
        // alpha.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            final Window window = getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ValueAnimator animator = null;
            // Opening fades the activity window from 1.0 to 0.5 over 400 ms, and closing reverses
            // it. Each frame writes the animated value into the same LayoutParams and reapplies
            // them.
            if (isopen) {
                animator = ValueAnimator.ofFloat(1.0f, 0.5f);
            } else {
                animator = ValueAnimator.ofFloat(0.5f, 1.0f);
            }
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = Float.parseFloat(animation.getAnimatedValue().toString());
                    lp.alpha = value;
                    window.setAttributes(lp);
                }
            });
            animator.start();
        }
    }

    public void chongZhi(View v) {
        Intent intent = new Intent(this, TopUpActivity.class);
        startActivity(intent);
        // 弹窗只有在点开更多之后才存在
        if (window != null) {
            window.dismiss();
        }
    }

    /**
     * 立即充值
     */
    public void Recharge(View v) {
    }

    /**
     * 请求网络数据
     */
    private void getMyWalletData() {
        // Posts the user name under Action_MyWalletGet and shows the first row's canUseCashAmount.
        // A code other than "0" toasts the server message, but parsing continues, so a row in that
        // reply is still shown. A null or empty list only logs.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("我的钱包请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String jsInfo = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> list = JsonParseHelper
                        .getList_JsonMap(entity.getInfo());
                if (list != null && list.size() != 0) {
                    JsonMap<String, Object> map = list.get(0);
                    double maMoney = map.getDouble("canUseCashAmount");
                    DecimalFormat df = new DecimalFormat("######0.00");
                    tvHaveMoney.setText(df.format(maMoney));
                } else {
                    MyUtils.toLo("数据为空");
                }
            }

            @Override
            public void resultReturnError(int tag, Response response,
                                          Exception e) {
                ShowGetDataError.showNetError(MyWalletActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_MyWalletGet, "UserName", params, TAG_MALL_PAGEU);
    }


    /**
     * 请求网络数据
     */
    private void getMyWallet() {
        // Posts the same user name under Action_MyWalletGetDeata. Its reply sets both mygetMoney,
        // which the cash-out menu item later forwards, and the tvJiangToCash text.
        Map<String, Object> params = new HashMap<>();
        params.put("userName", getMyApplication().getUserName());
        MyUtils.toLo("我的钱包请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String jsInfo = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // Only code "0" with at least one row reads element 0; an empty list leaves the amount
                // as it is.
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if ("0".equals(code) && list.size() > 0) {
                    JsonMap<String, Object> jsonMap = list.get(0);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    mygetMoney = jsonMap.getDouble("AvailableMoney");
                    tvJiangToCash.setText(df.format(mygetMoney));
                }
            }

            @Override
            public void resultReturnError(int tag, Response response,
                                          Exception e) {
                ShowGetDataError.showNetError(MyWalletActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_MyWalletGetDeata, "data", params, TAG_MALL_PAGEY);
    }
}
