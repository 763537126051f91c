/*
 * Shows one shopping order's details and runs the actions allowed on it. onCreate reads the order
 * number from the intent and posts a detail request, which onResume repeats. The response fills
 * the text views and the item list and sets the shared fields info, button, orderDetailVOList,
 * orderNum1 and realTotal. listClick and rightClick read those same fields, so they depend on a
 * detail load having succeeded first. Their actions are a confirm dialog that cancels, confirms
 * receipt of or deletes the order, moving to other screens, or payment through Alipay, WeChat Pay
 * (config, then prepay number, then the SDK request and a broadcast with the result) or the wallet
 * password dialog.
 */
package software.alsanex.variety.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.OrderDelitAdapter;
import software.alsanex.variety.mypay.MyPayTools;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.Alipaye;
import software.alsanex.variety.utils.Keys;
import software.alsanex.variety.utils.StringUtil;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.wxpay.WeixiPay;

/**
 * 购物----订单详情
 */
public class ShoppingOrderWaitSureActivity extends PublicTopActivity {
    /**
     * Intent extra key for the order number. onCreate reads it into orderNum, and every detail
     * reload and navigation extra uses that value.
     */
    public static final String ORDER_NUM = "orderNum";
    /**
     * itemClick names goProductInfo as the row-click handler by its string name, so renaming that
     * method means changing this annotation too.
     */
    @ViewInject(id = R.id.add_order_lvns,itemClick = "goProductInfo")
    private ListViewNoScroll add_order_lvns;
    @ViewInject(id = R.id.order_number)
    TextView tvOrderNumber;
    @ViewInject(id = R.id.order_time)
    TextView tvOrderOrderTime;
    @ViewInject(id = R.id.tv_username_and_number)
    TextView tvUserNameAndPhone;

    @ViewInject(id = R.id.address_detil)
    TextView tvDeltAdress;

    /**
     * This is the one view bound through ButterKnife rather than ViewInject, so it stays null
     * until ButterKnife.inject runs in onCreate after setContentView.
     */
    @InjectView(R.id.giving_integral)
    TextView givingIntegral;

    @ViewInject(id = R.id.proudct_price)
    TextView tvProdPrice;

    @ViewInject(id = R.id.transport_price)
    TextView tvTranPrice;

    @ViewInject(id = R.id.youhui_price_activity)
    TextView youhui_price_activity;
    @ViewInject(id = R.id.youhui_price)
    TextView tvYouHuiPrice;

    @ViewInject(id = R.id.need_pay_money)
    TextView tvNeedPrice;

    @ViewInject(id = R.id.pay_way)
    TextView tvPayWay;

    @ViewInject(id = R.id.message_bei)
    TextView tvbeiMessage;

    @ViewInject(id = R.id.pay_state)
    TextView tvPayStatue;
    /** 顶部状态 */
    @ViewInject(id = R.id.order_state)
    TextView tvOrderStatue;
    /**
     * 底部左侧按钮
     */
    @ViewInject(click = "listClick", id = R.id.lift_message)
    TextView tvLiftButton;
    /**
     * 底部右侧按钮
     */
    @ViewInject(click = "rightClick", id = R.id.right_message)
    TextView tvRightButton;


    /**
     * Item maps taken from the detail response's OrderDetailVOList. Each load replaces this list.
     * It feeds the list adapter, row clicks by position, the comment-button label and the product
     * JSON passed to other screens.
     */
    private List<JsonMap<String, Object>> orderDetailVOList;


    /**
     * First map of the detail response's Info array. listClick and rightClick read OrderNum and
     * PayTypeId from it, so it must be loaded before either button is handled.
     */
    private JsonMap<String, Object> info;
    /**
     * Amount due, from RealTotal. The view shows it with two decimals (12.5 appears as "¥12.50"),
     * but payment calls pass realTotal + "", which gives "12.5", and PaySuessActivity receives the
     * raw double.
     */
    private double realTotal;
    /**
     * Coupon discount from CouponDiscount, kept after display; the order-type discount beside it
     * is shown only.
     */
    private double youhuiPrice;
    /**
     * Order number as passed in the intent. Reloads and the extras sent to logistics, rebuy and
     * comment screens use it. Payment uses orderNum1, the value the server returned.
     */
    private String orderNum;
    /**
     * Raw "orderId" extra from the intent. The only use is as the OrderId parameter when the order
     * is deleted from the right button.
     */
    String orderId;
    /**
     * The "Button" flags of the latest detail response. Rendering picks both button labels from
     * these flags, and the click handlers check them again to choose what to do.
     */
    private JsonMap<String, Object> button;
    /**
     * Raw "prodcutData" extra, handed unchanged to BuyAgainActivity.
     */
    private String prodcutData;
    /**
     * Confirm dialog, created on first use by doDelOrder and reused afterwards, with its content
     * replaced on every call.
     */
    private Dialog dialog;
    //微信支付
    private PayReq req;
    /**
     * WeChat API handle, created in the constructor. onCreate registers the app id on it, and
     * goPayByWeChat registers it again before each send.
     */
    private final IWXAPI msgApi;
    /**
     * Prepay order number from the last prepay request; it must be non-empty before a PayReq is
     * built.
     */
    private String prepayId;
    /**
     * 获取预支付订单号
     */
    private static final int TAG_MALL_PAGIY = 452;
    /**
     * 取消订单
     */
    private static final int TAG_MALL_PAGEY = 12;
    /**
     * 删除订单
     */
    private static final int TAG_MALK_PAGEY = 4521;
    /**
     * 获取配置信息(微信)
     */
    private static final int TAG_MAKL_PAGEY = 154;
    /**
     * 获取配置信息(支付宝)
     */
    private static final int TAG_MALL_DAGEY = 845;
    /**
     * 使用钱包支付
     */
    private static final int TAG_PALL_PAGEY = 45751;
    /**
     * 获取订单详情
     */
    private static final int TAG_MALI_PAGEY = 751;
    /**
     * 确认收货
     */
    private static final int TAG_MPLL_PAGEY = 125;
    /**
     * 取消订单
     */
    private static final int CODE_CANEL_ORDER = 2;
    /**
     * 确认收货
     */
    private static final int CODE_SHOU_HUO = 1;
    /**
     * 删除订单
     */
    private static final int CODE_DEL_ORDER = 212;
    /**
     * Order number as returned by the server in OrderNum. It is set only by a successful detail
     * load and is sent with Alipay, WeChat prepay and wallet payments.
     */
    private String orderNum1;
    private double totalCash;
    private final int what_appointment = 1;
    private final int what_getdefinfo = 2;

    /**
     * 订单详情数据回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        // Handles a GetServicesDataQueue response with the same field-to-view mapping as
        // getData_getDefInfo. It requires both a transport success (isOk) and a server Code of 0
        // before touching the views, and it dismisses the loading toast on every path.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("订单详情的数据为" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ShoppingOrderWaitSureActivity.this, entity.getInfo())) {
                    // Only the first element of the Info array is used; an empty array makes
                    // get(0) throw before any view is filled.
                    List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    info = list.get(0);
                    String OrderStatus = info.getString("OrderStatus");
                    tvOrderStatue.setText(OrderStatus);
                    orderNum1 = info.getString("OrderNum");
                    tvOrderNumber.setText(orderNum1);
                    String CreateTimeStr = info.getString("CreateTimeStr");
                    tvOrderOrderTime.setText(CreateTimeStr);
                    String Consignee = info.getString("Consignee");
                    String Tel = info.getString("Tel");
                    tvUserNameAndPhone.setText(Consignee +"   "+ Tel);
                    String Address = info.getString("Address");
                    tvDeltAdress.setText(Address);
                    // Pattern "######0.00" forces at least one integer digit and exactly two
                    // decimals, so 0.5 becomes "0.50".
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    double ProTotalMoney = info.getDouble("ProTotalMoney");
                    tvProdPrice.setText("¥" + decimalFormat.format(ProTotalMoney));
                    double Freight = info.getDouble("Freight");
                    tvTranPrice.setText("¥" + decimalFormat.format(Freight));
                    String point = info.getStringNoNull("Point");
                    givingIntegral.setText(point);
                    realTotal = info.getDouble("RealTotal");
                    tvNeedPrice.setText("¥" + decimalFormat.format(realTotal));
                    String PayTypeStr = info.getString("PayTypeStr");
                    tvPayWay.setText(PayTypeStr);
                    String Remark = info.getString("Remark");
                    // The null, empty and literal "null" remark cases all show "暂无"; anything else
                    // is shown as is.
                    if (Remark == null || TextUtils.isEmpty(Remark) || "null".equals(Remark)) {
                        tvbeiMessage.setText("暂无");
                    } else {
                        tvbeiMessage.setText(Remark);
                    }
                    youhuiPrice = info.getDouble("CouponDiscount");
                    tvYouHuiPrice.setText("-" + "¥" + decimalFormat.format(youhuiPrice));
                    youhui_price_activity.setText("-" + "¥" + decimalFormat.format(info.getDouble("OrderTypeDiscount")));
                    String PayStatus = info.getString("PayStatus");
                    tvPayStatue.setText(PayStatus);
                    orderDetailVOList = info.getList_JsonMap("OrderDetailVOList");
                    setAdapter_porList();

                    // The first true flag in this order sets the left label. If none is true, the
                    // button is hidden.
                    button = info.getJsonMap("Button");
                    if (button.getBoolean("IsCancel")) {
                        tvLiftButton.setText("取消订单");
                        tvLiftButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsRefundMoney")) {
                        tvLiftButton.setText("申请退款");
                        tvLiftButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsReturnGoods")) {
                        tvLiftButton.setText("申请退货");
                        tvLiftButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsShowReject")) {
                        tvLiftButton.setText("驳回原因");
                        tvLiftButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsSeeLogistics")) {
                        tvLiftButton.setText("查看物流");
                        tvLiftButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsBuyAgainButton")) {
                        tvLiftButton.setText("再次购买");
                        tvLiftButton.setVisibility(View.VISIBLE);
                    } else {
                        tvLiftButton.setVisibility(View.GONE);
                    }

                    // The right label follows its own order, with IsPay first. If no flag is true,
                    // the right button is hidden.
                    if (button.getBoolean("IsPay")) {
                        tvRightButton.setText("去支付");
                        tvRightButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsCinfirmReceipt")) {
                        tvRightButton.setText("确认收货");
                        tvRightButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsSeeLogistics")) {
                        tvRightButton.setText("查看物流");
                        tvRightButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsArefundDetails")) {
                        tvRightButton.setText("退款详情");
                        tvRightButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsShowComment")) {
                        // b ends true if any item has IsShowProductComment. For items [false,
                        // true] the label is "批量评论"; for all-false items or an empty list it is
                        // "评一个吧". An exception from the list is printed, and the button is still
                        // made visible with its previous text.
                        boolean b = false;
                        try {
                            for(int i=0;i<orderDetailVOList.size();i++){
                                if(orderDetailVOList.get(i).getBoolean("IsShowProductComment")){
                                    b = true;
                                }
                            }
                            if(b){
                                tvRightButton.setText("批量评论");
                            }else {
                                tvRightButton.setText("评一个吧");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        tvRightButton.setVisibility(View.VISIBLE);
                    } else if (button.getBoolean("IsDeleteOrderButton")) {
                        tvRightButton.setText("删除订单");
                        tvRightButton.setVisibility(View.VISIBLE);
                    }else if (button.getBoolean("IsCommentButton")) {
                        tvRightButton.setText("查看评论");
                        tvRightButton.setVisibility(View.VISIBLE);
                    } else {
                        tvRightButton.setVisibility(View.GONE);
                    }
                }
            } else {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }
            // Runs after every outcome, including a non-zero server code, so the loading toast
            // never stays up from this path.
            loadingToast.dismiss();
        }
    };

    private View.OnClickListener funListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * 取消订单、确认收货、删除订单的回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBackbb = new GetServicesDataUtil.IGetServicesDataCallBack() {
        // Dispatches on entity.what. CODE_CANEL_ORDER (2) and CODE_SHOU_HUO (1) show a toast and
        // reload the details; CODE_DEL_ORDER (212) closes the screen. These are request codes, not
        // the 1/2/3 dialog codes of doDelOrder.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("个人中心数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ShoppingOrderWaitSureActivity.this, entity.getInfo())) {
                    // The Info map is parsed but its value is not kept; only the code check above
                    // decides the outcome.
                    JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");
                    if (entity.what == CODE_CANEL_ORDER) {
                        Toast.makeText(ShoppingOrderWaitSureActivity.this, "取消订单成功！", Toast.LENGTH_SHORT).show();
                        getData_getDefInfo(orderNum);
                    }
                    if (entity.what == CODE_SHOU_HUO) {
                        Toast.makeText(ShoppingOrderWaitSureActivity.this, "确认收货成功！", Toast.LENGTH_SHORT).show();
                        getData_getDefInfo(orderNum);
                    }
                    if (entity.what == CODE_DEL_ORDER) {
                        finish();
                    }
                }
            } else {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }
        }
    };

    /**
     * 支付宝配置信息回调
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack2 = new GetServicesDataUtil.IGetServicesDataCallBack() {
        // Receives the Alipay config, starts the payment and then opens PaySuessActivity with type
        // 1 on success or 0 on failure, passing orderNum1 and realTotal in both cases.
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("支付宝的配置信息返回的数据" + entity.getInfo());
            if (entity.isOk()) {
                List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                // An empty Info array is reported as a network error and no payment is started.
                if (list.size() == 0) {
                    ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
                } else {
                    JsonMap<String, Object> jsonMap = list.get(0);
                    if (jsonMap.size() > 0) {
                        String PartnerID = jsonMap.getString("PartnerID");
                        String SellerNo = jsonMap.getString("SellerNo");
                        String PrivateKey = jsonMap.getString("PrivateKey");
                        String AlipayPublicKey = jsonMap.getString("AlipayPublicKey");
                        String ValidationCodeEffectionTime = jsonMap.getString("ValidationCodeEffectionTime");
                        String NotifyUrl = jsonMap.getString("NotifyUrl");
                        // The check covers only the empty string. "".equals(null) is false, so a
                        // missing field passes. ValidationCodeEffectionTime is not checked at all.
                        if (!"".equals(PartnerID) && !"".equals(SellerNo) && !"".equals(PrivateKey) && !"".equals(AlipayPublicKey) && !"".equals(NotifyUrl)) {
                            Alipaye alipaye = new Alipaye();
                            alipaye.initAlipaye(PartnerID, SellerNo, PrivateKey, AlipayPublicKey, ShoppingOrderWaitSureActivity.this, ValidationCodeEffectionTime, NotifyUrl);
                            // The amount is Double.toString of realTotal, so 100.0 is sent as
                            // "100.0". orderNum1 is the order identifier.
                            alipaye.payByAlip(getResources().getString(R.string.app_name), "订单支付", realTotal + "", orderNum1);
                            alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
                                @Override
                                public void isSuccess() {
                                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    Intent paysuess = new Intent(ShoppingOrderWaitSureActivity.this, PaySuessActivity.class);
                                    paysuess.putExtra("type", 1);
                                    paysuess.putExtra("orderNumber", orderNum1);
                                    paysuess.putExtra("orderMoney", realTotal);
                                    startActivity(paysuess);
                                    finish();
                                }

                                @Override
                                public void isFail() {
                                    Intent paysuess = new Intent(ShoppingOrderWaitSureActivity.this, PaySuessActivity.class);
                                    paysuess.putExtra("type", 0);
                                    paysuess.putExtra("orderNumber", orderNum1);
                                    paysuess.putExtra("orderMoney", realTotal);
                                    startActivity(paysuess);
                                    finish();
                                }
                            });
                        } else {
                            toast.showToast("支付宝配置获取失败");
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }
            loadingToast.dismiss();
        }
    };


    /**
     * The WeChat API object is created here, before onCreate, and is only registered there. Any
     * send needs that registration to have run first.
     */
    public ShoppingOrderWaitSureActivity() {

        msgApi = WXAPIFactory.createWXAPI(this, null);


    }

    /**
     * Order matters: the layout must be set before ButterKnife.inject can find givingIntegral. The
     * extras must be read before the first detail request, and req must exist before the WeChat
     * pay flow reuses it. Because onResume also reloads, opening the screen sends the detail
     * request twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_wait_sure);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.order_details, false, 0, false, 0, null);
        Intent intent = getIntent();
        orderNum = intent.getStringExtra(ORDER_NUM);
        orderId = intent.getStringExtra("orderId");
        prodcutData = intent.getStringExtra("prodcutData");
        getData_getDefInfo(orderNum);
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        req = new PayReq();
    }

    /**
     * Whatever is passed in is sent as orderNum. The success callback accepts only Code "0" and
     * then repeats the view-filling logic of callBack, assigning info, orderNum1, realTotal,
     * orderDetailVOList and button for the click handlers.
     */
    private void getData_getDefInfo(String orderStatusName) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderStatusName);
        MyUtils.toLo("订单详情的数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // On any code other than "0" the server message is shown and the method returns
                // before assigning fields. info, button and the list keep what an earlier load
                // set, which is null on the first load.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    return;
                }

                // Info here is parsed as a bare JSON list. Only its first map is used, and an
                // empty list throws at get(0).
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // The outer class is named here because the local String info above shadows the
                // field of the same name.
                ShoppingOrderWaitSureActivity.this.info = list.get(0);
                String OrderStatus = ShoppingOrderWaitSureActivity.this.info.getString("OrderStatus");
                tvOrderStatue.setText(OrderStatus);
                orderNum1 = ShoppingOrderWaitSureActivity.this.info.getString("OrderNum");
                tvOrderNumber.setText(orderNum1);
                String CreateTimeStr = ShoppingOrderWaitSureActivity.this.info.getString("CreateTimeStr");
                tvOrderOrderTime.setText(CreateTimeStr);
                String Consignee = ShoppingOrderWaitSureActivity.this.info.getString("Consignee");
                String Tel = ShoppingOrderWaitSureActivity.this.info.getString("Tel");
                tvUserNameAndPhone.setText(Consignee +"   "+ Tel);
                String Address = ShoppingOrderWaitSureActivity.this.info.getString("Address");
                tvDeltAdress.setText(Address);
                // Two decimals with at least one integer digit: 1234.567 shows as "1234.57" and 0
                // as "0.00".
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                double ProTotalMoney = ShoppingOrderWaitSureActivity.this.info.getDouble("ProTotalMoney");
                tvProdPrice.setText("¥" + decimalFormat.format(ProTotalMoney));
                double Freight = ShoppingOrderWaitSureActivity.this.info.getDouble("Freight");
                tvTranPrice.setText("¥" + decimalFormat.format(Freight));
                String point = ShoppingOrderWaitSureActivity.this.info.getStringNoNull("Point");
                givingIntegral.setText(point);
                // Stored for the payment calls as well as displayed; see the field for the string
                // form sent to Alipay.
                realTotal = ShoppingOrderWaitSureActivity.this.info.getDouble("RealTotal");

                tvNeedPrice.setText("¥" + decimalFormat.format(realTotal));
                String PayTypeStr = ShoppingOrderWaitSureActivity.this.info.getString("PayTypeStr");
                tvPayWay.setText(PayTypeStr);
                String Remark = ShoppingOrderWaitSureActivity.this.info.getString("Remark");
                // A null, empty or literal "null" remark is replaced with "暂无".
                if (Remark == null || TextUtils.isEmpty(Remark) || "null".equals(Remark)) {
                    tvbeiMessage.setText("暂无");
                } else {
                    tvbeiMessage.setText(Remark);
                }
                //优惠券优惠
                youhuiPrice = ShoppingOrderWaitSureActivity.this.info.getDouble("CouponDiscount");
                // Discounts are shown with a leading minus: a coupon of 5 appears as "-¥5.00".
                tvYouHuiPrice.setText("-" + "¥" + decimalFormat.format(youhuiPrice));
                // The order-type discount is formatted the same way but is not stored in a field.
                youhui_price_activity.setText("-" + "¥" + decimalFormat.format(ShoppingOrderWaitSureActivity.this.info.getDouble("OrderTypeDiscount")));
                String PayStatus = ShoppingOrderWaitSureActivity.this.info.getString("PayStatus");
                tvPayStatue.setText(PayStatus);
                // The list is replaced before setAdapter_porList builds a fresh adapter over it,
                // so the adapter never sees the previous load's items.
                orderDetailVOList = ShoppingOrderWaitSureActivity.this.info.getList_JsonMap("OrderDetailVOList");
                setAdapter_porList();

                // The first true flag wins. With IsCancel false and both IsRefundMoney and
                // IsSeeLogistics true, the label is "申请退款". With no flag true, the left button is
                // hidden.
                button = ShoppingOrderWaitSureActivity.this.info.getJsonMap("Button");
                if (button.getBoolean("IsCancel")) {
                    tvLiftButton.setText("取消订单");
                    tvLiftButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsRefundMoney")) {
                    tvLiftButton.setText("申请退款");
                    tvLiftButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsReturnGoods")) {
                    tvLiftButton.setText("申请退货");
                    tvLiftButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsShowReject")) {
                    tvLiftButton.setText("驳回原因");
                    tvLiftButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsSeeLogistics")) {
                    tvLiftButton.setText("查看物流");
                    tvLiftButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsBuyAgainButton")) {
                    tvLiftButton.setText("再次购买");
                    tvLiftButton.setVisibility(View.VISIBLE);
                } else {
                    tvLiftButton.setVisibility(View.GONE);
                }

                // The right button checks IsPay before IsCinfirmReceipt; the key strings must
                // match the response exactly or getBoolean will not find them.
                if (button.getBoolean("IsPay")) {
                    tvRightButton.setText("去支付");
                    tvRightButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsCinfirmReceipt")) {
                    tvRightButton.setText("确认收货");
                    tvRightButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsSeeLogistics")) {
                    tvRightButton.setText("查看物流");
                    tvRightButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsArefundDetails")) {
                    tvRightButton.setText("退款详情");
                    tvRightButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsShowComment")) {
                    // b becomes true when any item has IsShowProductComment, choosing "批量评论" over
                    // "评一个吧". For two items flagged [true, false] the label is "批量评论".
                    boolean b = false;
                    try {
                       for(int i=0;i<orderDetailVOList.size();i++){
                           if(orderDetailVOList.get(i).getBoolean("IsShowProductComment")){
                               b = true;
                           }
                       }
                        if(b){
                            tvRightButton.setText("批量评论");

                        }else {
                            tvRightButton.setText("评一个吧");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    tvRightButton.setVisibility(View.VISIBLE);
                } else if (button.getBoolean("IsDeleteOrderButton")) {
                    tvRightButton.setText("删除订单");
                    tvRightButton.setVisibility(View.VISIBLE);
                }else if (button.getBoolean("IsCommentButton")) {
                    tvRightButton.setText("查看评论");
                    tvRightButton.setVisibility(View.VISIBLE);
                } else {
                    // With no right-hand flag set, the right button is hidden entirely.
                    tvRightButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                // Transport-level failures show the shared network-error message and leave the
                // views unchanged.
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // The loading toast shown at the start of this method is dismissed here.
                loadingToast.dismiss();
            }
        });
        // Sent with request tag TAG_MALI_PAGEY. The callback ignores the tag, so the tag only
        // identifies the request to GetDataUtil.
        getDataUtil.doPost(GetDataConfing.Action_getMessageByOrderNum, "OrderNum", params, TAG_MALI_PAGEY);
    }

    private void getData_appointment(String fapiaotaitou) {
        loadingToast.show();

    }

    /**
     * 遍历订单里面的商品
     */
    private void setAdapter_porList() {
        // The key array and view-id array pair up by index: Path fills the image, Name the name,
        // FactPrice the price and Amount the count. The trailing 0 and orderNum go straight to
        // OrderDelitAdapter.
        OrderDelitAdapter adapter = new OrderDelitAdapter(this, orderDetailVOList, R.layout.item_shopping_add_order_listview,
                new String[]{"Path", "Name", "FactPrice", "Amount"},
                new int[]{R.id.i_s_a_o_aiv, R.id.i_s_a_o_name, R.id.i_s_a_o_money, R.id.i_s_a_o_num}, 0,orderNum);
        add_order_lvns.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * 条目点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    public void goProductInfo(AdapterView<?> parent, View view, int position, long id) {
        // position indexes orderDetailVOList directly, so the adapter rows must stay in the same
        // order as this list.
        String ProductId = orderDetailVOList.get(position).getString("ProductId");

        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra(ProductInfoActivity.pid, ProductId);
        startActivity(intent);
    }

    /**
     * Sends the given order number plus the user id. On Code "0" it shows a toast and reloads the
     * details by the orderNum field, not by the argument, so the buttons update for the cancelled
     * state.
     */
    private void cancelOrder(String orderNum1) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum1);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-"0" code shows the server message and returns without reloading.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    return;
                }

                // The parsed Info is not kept; success is judged only by the code.
                JsonParseHelper.getList_JsonMap(entity.getInfo());

                Toast.makeText(ShoppingOrderWaitSureActivity.this, "取消订单成功！", Toast.LENGTH_SHORT).show();
                getData_getDefInfo(orderNum);

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_CanelOrder, "data", params, TAG_MALL_PAGEY);
    }

    /**
     * Confirms receipt. Exactly one of the two code checks below runs: a non-"0" code shows the
     * server message, and "0" shows a toast and reloads the details.
     */
    private void isSureShou(String orderNum1) {

        Map<String, Object> params = new HashMap<>();
        params.put("orderNum", orderNum1);
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                if("0".equals(code)){
                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "确认收货成功！", Toast.LENGTH_SHORT).show();
                    getData_getDefInfo(orderNum);
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_SureShou, "OrderNum", params, TAG_MPLL_PAGEY);
    }

    /**
     * 删除订单
     * @param orderNum1
     */
    private void delOrder(String orderNum1) {
        // The argument is sent as OrderId; rightClick passes the intent's orderId here.
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", orderNum1);
        MyUtils.toLo("用户请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                // The screen closes whenever the success callback runs, whatever the code. On a
                // non-"0" code the server message is shown first. Only a transport error keeps the
                // screen open.
                finish();


            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_DelOrder, "data", params, TAG_MALK_PAGEY);
    }

    /**
     * 弹出确认框：1 取消订单，2 确认收货，3 删除订单
     */
    public void doDelOrder(final String orderNum1, final int code) {
        // The dialog is made once and reused. Its content view is replaced with a freshly inflated
        // layout on each call, so the listeners below capture the current code and order number.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.MyDialogStyle);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_is_back, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.total_text);
        // Codes 1, 2 and 3 set the cancel, receive and delete prompts. Any other code keeps the
        // layout's own title, and its confirm button only closes the dialog.
        switch (code) {
            case 1:
                tvTitle.setText("确定要取消订单吗？");
                break;
            case 2:
                tvTitle.setText("确定要确认收货吗？");
                break;
            case 3:
                tvTitle.setText("确定要删除订单吗？");
                break;
            default:
                break;
        }

        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // 宽度
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog takes 80% of the display width, for example 864 px on a 1080 px display.
        lp.width = (int) (width * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is sent.
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 cancels, 2 confirms receipt and 3 deletes, each through its own request
                // method with the captured order number.
                switch (code) {
                    case 1:
                        cancelOrder(orderNum1);
                        break;
                    case 2:
                        isSureShou(orderNum1);
                        break;
                    case 3:
                        delOrder(orderNum1);
                        break;
                    default:
                        break;
                }
                // The dialog closes right after the request starts. The loading toast and the
                // request's callbacks report the outcome.
                dialog.cancel();
            }
        });
        // The dialog is shown only when it is not already on screen, so a repeated click rebinds
        // its content without showing it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Needs button and info from a successful detail load. The flags are checked in this order:
     * IsCancel opens the cancel dialog with the server's OrderNum, IsSeeLogistics opens the
     * logistics list, and IsBuyAgainButton opens the rebuy screen and closes this one.
     */
    public void listClick(View view) {
        if (button.getBoolean("IsCancel")) {
            doDelOrder(info.getString("OrderNum"), 1);
        } else if (button.getBoolean("IsSeeLogistics")) {
            // The logistics screen receives only the intent's order number.
            Intent intent = new Intent(this, TransportListActivity.class);
            JsonMapOrListJsonMap2JsonUtil util = new JsonMapOrListJsonMap2JsonUtil();
            String s = util.listJsonMap2Json(orderDetailVOList);
            intent.putExtra("OrderNum", orderNum);
            startActivity(intent);
        } else if (button.getBoolean("IsBuyAgainButton")) {
            // prodcutData and the order number pass through to the rebuy screen. This screen then
            // finishes, so returning from rebuy does not come back here.
            Intent intent = new Intent(this, BuyAgainActivity.class);
            intent.putExtra("prodcutData", prodcutData);
            intent.putExtra("OrderNum", orderNum);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 确认收货-去支付
     *
     * @param view
     */
    public void rightClick(View view) {
        // Checks IsCinfirmReceipt first, then logistics, comments, payment, delete and
        // view-comment. The first true flag decides, and it reads the same button map that set the
        // label.
        if (button.getBoolean("IsCinfirmReceipt")) {
            doDelOrder(info.getString("OrderNum"), 2);
        } else if (button.getBoolean("IsSeeLogistics")) {
            Intent intent = new Intent(this, TransportListActivity.class);
            intent.putExtra("OrderNum", orderNum);
            startActivity(intent);
        } else if (button.getBoolean("IsShowComment")) {
            boolean b = false;
            try {
                for (int i=0;i<orderDetailVOList.size();i++){
                    b = orderDetailVOList.get(i).getBoolean("IsShowProductComment");
                    if(orderDetailVOList.get(i).getBoolean("IsShowProductComment")){
                        b = true;
                    }
                }
                if(!b){
                    Intent intent = new Intent(this, PiPingProductActivity.class);
                    String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(orderDetailVOList);
                    intent.putExtra("prodcutData", prodcutData);
                    intent.putExtra("OrderNum", orderNum);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, PiPingProductActivity.class);
                    String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(orderDetailVOList);
                    intent.putExtra("prodcutData", prodcutData);
                    intent.putExtra("OrderNum", orderNum);
                    startActivity(intent);
                }


            }catch (Exception e){
                e.printStackTrace();
            }


        } else if (button.getBoolean("IsPay")) {
            // PayTypeId picks the channel: 1 goes to getAlipayInfo, 9 to the WeChat flow and 4 to
            // the wallet password dialog. Any other id does nothing.
            int payTypeId = info.getInt("PayTypeId");
            if (payTypeId == 1) {
                getAlipayInfo();//支付宝支付

            } else if (payTypeId == 9) {
                // Keys holds the WeChat config in static fields for the whole process. An empty
                // partner id triggers a config fetch, which then requests the prepay number;
                // otherwise the prepay request goes out directly.
                if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
                    initPayByWeChat();
                } else {
                    getPayWechatPreNumber();
                }
            }else if (payTypeId == 4) {
                // Wallet payment needs a pay password. Without one, the user is sent to
                // SafeCenterActivity, and returning there triggers onResume's reload.
                boolean isSettingpwd = getMyApplication().isSettingpwd;
                if (isSettingpwd) {
                    showMyDialogPay();
                } else {
                    Intent i = new Intent(this, SafeCenterActivity.class);
                    startActivity(i);
                }
            }
        }else if (button.getBoolean("IsDeleteOrderButton")) {
            JsonMapOrListJsonMap2JsonUtil util =  new JsonMapOrListJsonMap2JsonUtil();
            String json = util.listJsonMap2Json(orderDetailVOList);
            // Deletion is keyed by the intent's orderId, not by the order number, and goes through
            // the confirm dialog with code 3.
            doDelOrder(orderId, 3);
        }else if (button.getBoolean("IsCommentButton")) {
            try {
                Intent i = new Intent(this, LookMyPingActivity.class);
                // The first item's ProductId identifies the comment. With an empty list, get(0)
                // throws, which is caught and shown as "请稍后重试".
                i.putExtra("Pid",orderDetailVOList.get(0).getStringNoNull("ProductId"));
                i.putExtra("OrderNum",orderNum);
                startActivity(i);
            }catch (Exception e){
                toast.showToast("请稍后重试");
            }

        }
    }

    /**
     * Posts with no parameters to fetch the Alipay config. A non-"0" code shows the server message
     * but does not return, so parsing continues and an empty Info is then reported as a network
     * error.
     */
    private void getAlipayInfo() {
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }

                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (list.size() == 0) {
                    ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
                } else {
                    JsonMap<String, Object> jsonMap = list.get(0);
                    if (jsonMap.size() > 0) {
                        String PartnerID = jsonMap.getString("PartnerID");
                        String SellerNo = jsonMap.getString("SellerNo");
                        String PrivateKey = jsonMap.getString("PrivateKey");
                        String AlipayPublicKey = jsonMap.getString("AlipayPublicKey");
                        String ValidationCodeEffectionTime = jsonMap.getString("ValidationCodeEffectionTime");
                        String NotifyUrl = jsonMap.getString("NotifyUrl");
                        // Every config field except ValidationCodeEffectionTime must be something
                        // other than the empty string before payment starts; otherwise "支付宝配置获取失败"
                        // is shown.
                        if (!"".equals(PartnerID) && !"".equals(SellerNo) && !"".equals(PrivateKey) && !"".equals(AlipayPublicKey) && !"".equals(NotifyUrl)) {
                            Alipaye alipaye = new Alipaye();
                            alipaye.initAlipaye(PartnerID, SellerNo, PrivateKey, AlipayPublicKey, ShoppingOrderWaitSureActivity.this, ValidationCodeEffectionTime, NotifyUrl);
                            // The subject is the app name, and the amount string is
                            // Double.toString of realTotal, so 99.9 is sent as "99.9".
                            alipaye.payByAlip(getResources().getString(R.string.app_name), "订单支付", realTotal + "", orderNum1);
                            alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
                                @Override
                                public void isSuccess() {
                                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    // Success and failure both show a toast and close the screen,
                                    // unlike callBack2, which opens a result screen.
                                    finish();
                                }

                                @Override
                                public void isFail() {
                                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        } else {
                            toast.showToast("支付宝配置获取失败");
                        }
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);

            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, TAG_MALL_DAGEY);
    }

    /**
     * 微信支付配置
     */
    private void initPayByWeChat() {
        // Fetches the WeChat Pay config with AppType "1" and stores four values in the static Keys
        // fields. Later orders skip this fetch while WeiXinPartnerId stays non-empty.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("AppType", "1");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(info);
                if (list.size() == 0) {
                    ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
                } else {
                    JsonMap<String, Object> map = list.get(0);
                    Keys.WeiXinPaySignKey = map.getStringNoNull("WeiXinPaySignKey");
                    Keys.WeiXinPartnerId = map.getStringNoNull("WeiXinPartnerId");
                    Keys.WeiXinPartnerKey = map.getStringNoNull("WeiXinPartnerKey");
                    Keys.WeiXinNotifyUrl = map.getStringNoNull("WeiXinNotifyUrl");
                    // The prepay request goes out only when both partner id and partner key are
                    // non-empty. Otherwise the config failure is reported and nothing is sent.
                    if (!"".equals(Keys.WeiXinPartnerId) && !"".equals(Keys.WeiXinPartnerKey)) {
                        getPayWechatPreNumber();
                    } else {
                        toast.showToast("微信配置获取失败");
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, "data", params, TAG_MAKL_PAGEY);
    }

    /**
     * 获取微信预支付订单号
     */
    private void getPayWechatPreNumber() {
        // Requests a WeChat prepay number for orderNum1. A non-empty WeiXinPrePayOrderNum in the
        // first result map leads to goPayByWeChat; an empty one is only logged.
        loadingToast.show();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("OrderNum", orderNum1);
        map.put("AppType", "1");
        map.put("CreateIp", "169.254.155.66");

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    // finish() only schedules the close, so the parsing below still runs for the
                    // same response.
                    finish();
                }
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo("微信支付" + entity.getInfo());
                if (null != list & list.size() > 0) {
                    prepayId = list.get(0).getStringNoNull("WeiXinPrePayOrderNum");
                    if (!TextUtils.isEmpty(prepayId)) {
                        req = WeixiPay.genPayReq(req, prepayId);
                        goPayByWeChat(prepayId);
                    } else {
                        MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, "data", map, TAG_MALL_PAGIY);
    }

    /**
     * 微信支付
     *
     * @param prepayId
     */
    private void goPayByWeChat(String prepayId) {
        // Both actions are registered before the request goes out, so the result broadcast can
        // reach mpayBroadcastReceiver while this screen is still alive.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("payresult");
        myIntentFilter.addAction("launcher");
        registerReceiver(mpayBroadcastReceiver, myIntentFilter);
        toast.showToast("即将进入微信支付...");
        req = WeixiPay.genPayReq(req, prepayId);
        // The app id is registered again right before sendReq, so the send does not depend on
        // onCreate's registration alone.
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        msgApi.sendReq(req);
    }

    /**
     * "payresult" carries an int extra named result, where 0 is success. A broadcast without that
     * extra also reads as 0. Success and failure both close the screen; "launcher" is received and
     * ignored.
     */
    protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("payresult".equalsIgnoreCase(action)) {
                int i = intent.getIntExtra("result", 0);
                if (i == 0) {//成功
                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "支付失败请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if ("launcher".equalsIgnoreCase(action)) {
            }
        }
    };

    /**
     * Guards against stacking pay dialogs. It is set when the dialog opens and cleared when the
     * listener reports a password or null.
     */
    public boolean isShow = false;
    /**
     * Opens the wallet password dialog anchored on the left button. A null password is treated as
     * abandoned and opens PaySuessActivity with type 0 before closing; any other value is sent by
     * goPay.
     */
    public void showMyDialogPay() {
        final MyPayTools myPay = new MyPayTools(this);
        if (!isShow) {
            myPay.showPayDialog(tvLiftButton);
            isShow = true;
            myPay.setListener(new MyPayTools.isOverLisenter() {
                @Override
                public void getpwdWord(String pwd) {
                    isShow =false;
                    if (pwd == null) {
                        Intent paysuess = new Intent(ShoppingOrderWaitSureActivity.this, PaySuessActivity.class);
                        paysuess.putExtra("type", 0);
                        paysuess.putExtra("orderNumber", orderNum1);
                        paysuess.putExtra("orderMoney", realTotal);
                        startActivity(paysuess);
                        finish();
                    } else {
                        goPay(pwd);

                    }
                }
            });
        }
    }
    // 使用钱包支付
    private void goPay(String paswd) {
        // Sends the user name and orderNum1 for wallet payment, then adds the password only after
        // the log line.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("userName", getMyApplication().getUserName());
        map.put("ordernum", orderNum1);
        // 密码在打印日志之后再放入，避免写入日志
        MyUtils.toLo("我的钱包支付请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(map));
        map.put("userPayPassword", paswd);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                tag = (int) tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-"0" code shows the server message and finishes, but the message check
                // below still runs on the same response.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                    finish();
                }
                // Success is decided by the message text containing "成功", not by the code. Every
                // outcome closes the screen.
                if (msg.contains("成功")) {
                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ShoppingOrderWaitSureActivity.this, "支付失败请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception exception) {
                ShowGetDataError.showNetError(ShoppingOrderWaitSureActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_goPay, "data", map, TAG_PALL_PAGEY);
    }


    /**
     * 判断是否是代码是否正确
     *
     * @param jsonStr
     * @return
     */
    public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        // Returns true only for Code 0. A missing Code falls back to -1 and returns false with no
        // toast. Any other code, such as 3, shows the response's Msg and returns false.
        boolean back = false;
        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(jsonStr);
        int code = jsonMap.getInt("Code", -1);
        if (-1 != code) {
            if (code == 0) {
                back = true;
            } else {
                Toast.makeText(context, jsonMap.getString("Msg"), Toast.LENGTH_SHORT).show();
            }
        }
        return back;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so actions taken elsewhere, such as comments,
        // logistics or password setup, are reflected in the labels and flags.
        getData_getDefInfo(orderNum);

    }
}
