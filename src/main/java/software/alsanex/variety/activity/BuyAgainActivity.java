/*
 * Runs the order confirmation and payment screen for a list of products passed in as JSON. On
 * creation it posts those products to the order preview service; callBacks hands the reply to
 * setPageData, which fills the amounts, the product list, the default address and the payment
 * label. Picking an address or a coupon requests a fresh preview, and picking a payment way only
 * changes payWay locally. The submit button posts the order and, once the reply gives orderNumaaa,
 * payWay chooses between the Alipay, WeChat and wallet paths. Every payment path needs that order
 * number, so it only starts after the order request succeeds.
 */
package software.alsanex.variety.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.HasClickAdapter;
import software.alsanex.variety.mypay.MyPayTools;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.Alipaye;
import software.alsanex.variety.utils.Keys;
import software.alsanex.variety.utils.MyArrayList;
import software.alsanex.variety.utils.StringUtil;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.wxpay.WeixiPay;

/**
 * 购物车结算界面
 */
public class BuyAgainActivity extends PublicTopActivity {




    /**
     * Request code for the address picker, matched in onActivityResult; goChoseAddress passes the
     * literal 1, so the two values must stay equal.
     */
    public static final int CHOSE_ADDRESS_CODE = 1;

    /**
     * Network tag for the Alipay configuration request; that request reports to callBacks2, which
     * does not look at its tag.
     */
    private static final int CODE_ADD_LIST_PAY = 1;

    /**
     * Network tag for order preview replies from AddOrderInformation; callBacks sends these to
     * setPageData.
     */
    private static final int CODE_ADD_ADDRESS_LIST = 123;

    private static final int CODE_GET_ADDRESS_LIST = 2;

    /**
     * Network tag for the order submission; its success branch reads the order number and starts
     * the chosen payment.
     */
    private static final int CODE_ADD_DINGDAN = 521;


    @ViewInject(id = R.id.rl_address_show, click = "goChoseAddress")
    private RelativeLayout rlAddressShow;//已有地址要显示的


    @ViewInject(id = R.id.rl_chose_address, click = "goChoseAddress")
    private RelativeLayout rlChoseAddress;//选择要显示的地址

    @ViewInject(id = R.id.tv_name_and_phone_number)
    private TextView tvNameAndPhoneNumber;

    @ViewInject(id = R.id.tv_address)
    private TextView tvAddress;
    /**
     * listView
     */
    @ViewInject(id = R.id.add_order_lvns, itemClick = "goProductInfo")
    private ListViewNoScroll add_order_lvns;

    /**
     * 支付方式显示
     */
    @ViewInject(id = R.id.service_time)
    protected TextView service_time;

    /**
     * 选择支付方式点击事件
     */
    @ViewInject(id = R.id.ll_select_pay_way, click = "SelectPayWay")
    private RelativeLayout rl_pay_way;
    /**
     * Payment type id, sent as the pay type with the submission and compared in callBacks and
     * onActivityResult against 1 (Alipay), 9 (WeChat) and 4 (wallet); onCreate sets it to 1.
     */
    protected int payWay;
    /**
     * 商品的列表
     */
    private List<JsonMap<String, Object>> data;
    /**
     * 商品的总额
     */
    private double moneyProduct;
    /**
     * 运费
     */
    private double moenyTransport;
    /**
     * 总额
     */
    protected double moneyTotal;

    /**
     * 优惠券金额
     */
    private double moneyRedPacket;

    @ViewInject(id = R.id.number_product_money)
    TextView tvProductMoney;
    @ViewInject(id = R.id.number_transport_money)
    TextView tvTransportMoney;
    @ViewInject(id = R.id.number_total_money)
    TextView tvTotalMoney;
    @ViewInject(id = R.id.number_red_packet_moeny)
    TextView tvRedPacket;
    /**
     * Holds consignee, phone, consigneeAddress and id for the chosen address; setAddressData picks
     * which address layout to show from whether phone is empty.
     */
    private JsonMap<String, Object> addressData;

    @ViewInject(id = R.id.beizhu)
    private EditText etBeizhu;

    @ViewInject(id = R.id.chose_you_hui_juan, click = "goChoseYou")
    RelativeLayout rlChoseYou;
    /**
     * 优惠券id
     */
    private String youId;

    /**
     * Request code for PayMoneyActivity; its reply sets payWay from the "result" extra.
     */
    protected static final int REQUEST_CHOSE_PAY_WAY = 12;
    /**
     * Request code for the coupon picker; its reply sets youId and refreshes the preview.
     */
    private static final int REQUEST_CODE_YOU_HUI = 1244;
    /**
     * Order number from the submission reply; it stays null until that reply arrives and is read
     * by the Alipay, WeChat prepay and wallet requests.
     */
    private String orderNumaaa;
    /**
     * WeChat prepay order number, filled by getPayWechatPreNumber and passed on to goPayByWeChat.
     */
    private String prepayId;//订单id
    //微信支付
    public static final int PAY_WAY_WECHAT = 2;
    //支付宝
    public static final int PAY_WAY_ALIPAY = 1;
    //我的余额支付
    public static final int PAY_WAY_MYWALLET = 4;

    /**
     * Payment request object that is reused; WeixiPay.genPayReq fills it from the prepay id before
     * msgApi sends it.
     */
    private PayReq req;
    /**
     * Address id sent with the submission; AppointmentNow refuses to submit while it is empty, and
     * only setAddressDataa assigns it.
     */
    private String addressId;
    @ViewInject(id = R.id.rl_zhekou)
    private RelativeLayout rl_zhekou;
    @ViewInject(click = "AppointmentNow", id = R.id.btn_appointment_now)
    private Button btn_appointment_now;
    /**
     * Product maps built once by getAddOrderListData1 from the intent data; getData_getDefInfo
     * later edits these same map objects and sends them as the order's cart list.
     */
    protected List<Map<String, Object>> mapArrayList;
    private String actualPayPrice;
    private double orderEventDiscountMoney;
    /**
     * Wallet balance from the preview's top level; SelectPayWay compares it with moneyTotal to
     * decide whether the wallet option is offered.
     */
    protected double totalCash;
    private List<JsonMap<String, Object>> sdatatat;

    @ViewInject(id = R.id.number_zhekou_money)
    private TextView tvZhekou;
    private MyArrayList shoppingCartData;
    private List<JsonMap<String, Object>> list_jsonMap;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the request below, because the injected views are filled
        // when its reply arrives.
        setContentView(R.layout.activity_shopping_add_order);
        setAllTitle(true, R.string.order_confirmation, false, 0, false, 0, null);




        // The extra key is spelled as the sender writes it; the items are read with the keys Name,
        // Amount, ProductId and ProductSKU_Id in getAddOrderListData1.
        String prodcutData = getIntent().getStringExtra("prodcutData");
        list_jsonMap = JsonParseHelper.getList_JsonMap(prodcutData);


        // The first preview sends address "0" and coupon "0"; the reply's DeliveryAddress then
        // supplies the address that is shown and addressId.
        getAddOrderListData1(list_jsonMap);

        application = (MyApplication) getApplication();

        // setAddressDataa and onActivityResult both write into this map, so it must exist before
        // any preview reply is handled.
        addressData = new JsonMap<>();
        payWay = 1;
        // "0" means no coupon, the same value the first preview sends.
        youId="0";

        // Registers the app id with the WeChat API created in the field initializer; goPayByWeChat
        // registers it again before sending.
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        req = new PayReq();
    }

    private final int what_appointment = 1;
    private final int what_getdefinfo = 2;
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);


    /**
     * One callback is shared by preview and submission requests, and the tag passed to doPost
     * decides which branch handles the reply.
     */
    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            Integer what = tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String objectMap = entity.getInfo();

            // Any code other than "0" only shows the server message, so a failed preview or
            // submission leaves the screen as it was.
            if (!"0".equals(code)) {
                toast.showToast(msg);
            } else {
                // Tag 1 replies are parsed here, and an empty list shows the network error.
                if (what == CODE_ADD_LIST_PAY) {
                    MyUtils.toLo("提交订单的结果" + entity.getInfo());
                    List<JsonMap<String, Object>> ola = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    MyUtils.toLo(entity.getInfo());
                    if (ola.size() == 0) {
                        ShowGetDataError.showNetError(BuyAgainActivity.this);
                    } else {
                        JsonMap<String, Object> ojm = ola.get(0);

                    }

                }
                if (what == CODE_ADD_ADDRESS_LIST) {
                    setPageData(entity.getInfo());

                }
                // Submission succeeded. For example, with payWay 9 and Keys.WeiXinPartnerId still
                // empty, initPayByWeChat loads the configuration first and then asks for the
                // prepay number. When a partner id is already stored in the static Keys from an
                // earlier load, the code goes straight to getPayWechatPreNumber.
                if (what == CODE_ADD_DINGDAN) {
                    List<JsonMap<String, Object>> ola = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    JsonMap<String, Object> ojm = ola.get(0);
                    orderNumaaa = ojm.getString("OrderNum");
                    actualPayPrice = ojm.getString("ActualPayPrice");
                    if (payWay == PAY_WAY_ALIPAY) {
                        service_time.setText("支付宝");
                        getAlipayInfo();
                    } else if (payWay == 9) {
                        service_time.setText("微信");
                        if (TextUtils.isEmpty(Keys.WeiXinPartnerId)) {
                            initPayByWeChat();   //初始化微信支付配置
                        }else {
                            getPayWechatPreNumber();
                        }
                    }else if (payWay==PAY_WAY_MYWALLET){
                        service_time.setText("我的钱包");
                        showMyDialogPay();
                    }
                }
            }
        }
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(BuyAgainActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Each request starter shows loadingToast, and this closes it whether the request
            // succeeded or failed.
            loadingToast.dismiss();
        }
    };

    private View.OnClickListener funListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


    /**
     * Reads the preview reply. The top level gives TotalCash, ShoppingCartList, GetpayType and
     * DeliveryAddress, and ShoppingCartHeaderInfo gives the money fields. The amounts are shown
     * first, then the address (which sets addressId), then the product list adapter.
     */
    protected void setPageData(String tt) {
        JsonMap<String, Object> readyTextJsonInfoMap =
                JsonParseHelper.getJsonMap(tt);
        totalCash=readyTextJsonInfoMap.getDouble("TotalCash");

        //获取商品信息列表
        data = readyTextJsonInfoMap.getList_JsonMap("ShoppingCartList");

        JsonMap<String, Object> ShoppingCartHeaderInfo
                = readyTextJsonInfoMap.getJsonMap("ShoppingCartHeaderInfo");

        moneyProduct = ShoppingCartHeaderInfo.getDouble("TotalPrice");
        moenyTransport = ShoppingCartHeaderInfo.getDouble("FreightPrice");
        moneyTotal = ShoppingCartHeaderInfo.getDouble("ActualPayPrice");
        moneyRedPacket = ShoppingCartHeaderInfo.getDouble("CouponDiscountMoney");
        orderEventDiscountMoney=ShoppingCartHeaderInfo.getDouble("OrderEventDiscountMoney");

        // Shows the server's payment type name but leaves payWay unchanged, so the submission
        // still sends the locally chosen value.
        String payName=readyTextJsonInfoMap.getJsonMap("GetpayType").getString("Name");
        service_time.setText(payName);
        setShowMoney();


        // Each preview resets the address from the server reply, which is also how a newly picked
        // address reaches addressId.
        setAddressDataa(readyTextJsonInfoMap.getJsonMap("DeliveryAddress"));
        setAdapter_porList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置金额显示
     */
    public void setShowMoney() {
        // The pattern always gives two decimals and at least one whole digit: 5 becomes "5.00",
        // 0.5 becomes "0.50" and 12.3 becomes "12.30".
        DecimalFormat df = new DecimalFormat("######0.00");
        // A zero coupon amount shows an empty label instead of the sign followed by 0.00.
        if (moneyRedPacket == 0) {
            tvRedPacket.setText("");
        } else {
            tvRedPacket.setText(getString(R.string.money_tv_sign) + df.format(moneyRedPacket));
        }


        // The discount row is visible only for a positive discount, but its text is set either
        // way.
        if (orderEventDiscountMoney > 0) {
            rl_zhekou.setVisibility(View.VISIBLE);
        } else {
            rl_zhekou.setVisibility(View.GONE);
        }
        tvZhekou.setText(getString(R.string.money_tv_sign) + df.format(orderEventDiscountMoney));
        tvTotalMoney.setText(getString(R.string.money_tv_sign) + df.format(moneyTotal));

        tvProductMoney.setText(getString(R.string.money_tv_sign) + df.format(moneyProduct));
        tvTransportMoney.setText(getString(R.string.money_tv_sign) + df.format(moenyTransport));
    }


    private void getData_getDefInfo() {
        loadingToast.show();

        MyUtils.dealShoppingData(this.data);

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "addorderdetail");
        params.put(ParamsConfing.shoppingCartUserName, application.getUserName());

        List<Map<String, Object>> data = new ArrayList<>();
        // Uses the maps built from the intent products, not the preview's data list. Each map
        // loses its "Id" entry and gets the user name added, and because the same objects are
        // edited, a second submit sees the maps already changed.
        for (int i = 0; i < mapArrayList.size(); i++) {
            Map<String, Object> stringObjectMap = mapArrayList.get(i);
            stringObjectMap.remove("Id");
            stringObjectMap.put("UserAccount ", getMyApplication().getUserName());
            data.add(stringObjectMap);
        }

        params.put(ParamsConfing.shoppingCartShoppingCartList, data);
        params.put(ParamsConfing.shoppingCartCouponItemId, youId);
        // Sends the payWay chosen on this screen; the callback for this request reads payWay again
        // to choose the payment path.
        params.put(ParamsConfing.shoppingCartPayTypeId, payWay);
        params.put(ParamsConfing.shoppingCartInvoiceTitle, "发票抬头标题11111");

        // After an address is picked, the refreshed preview's DeliveryAddress sets this id through
        // setAddressDataa.
        params.put(ParamsConfing.shoppingCartAddressId, addressId);
        params.put(ParamsConfing.shoppingCartIsGroup, false);
        params.put(ParamsConfing.shoppingCartIsSeckill, false);

        String beizhu = etBeizhu.getText().toString().trim();
        params.put(ParamsConfing.shoppingCartRemark, beizhu);
        MyUtils.toLo("订单提交a" + new JsonMapOrListJsonMap2JsonUtil<List<JsonMap<String, Object>>>().map2Json(params));
        // The CODE_ADD_DINGDAN tag sends the reply to the branch that stores orderNumaaa and
        // starts payment.
        new GetDataUtil(callBacks).doPost("/ShoppingCartWebService.asmx/AddOrderDetail",
                "addorderdetail", params, CODE_ADD_DINGDAN);
    }

    /**
     * 设置地址显示
     */
    public void setAddressDataa(JsonMap<String, Object> stringObjectJsonMap) {
        // The four keys are copied from the server address, and the id is also stored in
        // addressId, which submission depends on.
        if (addressData != null) {
            addressData.clear();
        }
        addressData.put("consignee", stringObjectJsonMap.getString("consignee"));
        addressData.put("phone", stringObjectJsonMap.getString("phone"));
        addressData.put("consigneeAddress", stringObjectJsonMap.getString("consigneeAddress"));
        addressData.put("id", stringObjectJsonMap.getString("id"));
        addressId= stringObjectJsonMap.getString("id");

        setAddressData();
    }

    /**
     * 传入到界面的集合数据
     */
    private void setAdapter_porList() {
        // The key array and the view id array are matched by position: picture, sale name, price
        // and amount fill the four item views in that order.
        BaseAdapter historyAdapter = new HasClickAdapter(this, data, R.layout.item_shopping_add_order_listview,
                new String[]{"ProductPic", "ProductSaleName", "ProductPrice", "Amount"},
                new int[]{R.id.i_s_a_o_aiv, R.id.i_s_a_o_name, R.id.i_s_a_o_money, R.id.i_s_a_o_num}, 0);
        add_order_lvns.setAdapter(historyAdapter);
    }

    /**
     * 选择支付方式
     */
    public void SelectPayWay(View v) {
        // selectPayWay=1 tells PayMoneyActivity it was opened to choose a payment way.
        Intent intent = new Intent(BuyAgainActivity.this, PayMoneyActivity.class);
        intent.putExtra("selectPayWay", 1);
        // Example: with totalCash 50.00 and moneyTotal 30.00, payMy=true is added; with a balance
        // of 20.00 the else branch runs instead.
        if (totalCash >= moneyTotal) {
            intent.putExtra("payMy", true);
        } else {
            intent.putExtra("payWay", false);
        }
        startActivityForResult(intent, REQUEST_CHOSE_PAY_WAY);
    }

    /**
     * 立刻预约
     */
    public void AppointmentNow(View v) {//预约按钮
        // addressId is filled only from a preview reply, so a user without a default address must
        // pick one before submitting.
        if (TextUtils.isEmpty(addressId)) {
            Toast.makeText(this,"请选择一个地址!",Toast.LENGTH_SHORT ).show();
        } else {
            toPay();
        }
    }

    private String tt;

    /**
     * 选择支付方式、地址、优惠券后返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. If the picker returns without data, the first getIntExtra or
        // getStringExtra on the null intent throws, the catch below swallows it, and no state
        // changes.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (requestCode == REQUEST_CHOSE_PAY_WAY) {

                // If the extra is missing, this falls back to 1, the Alipay value.
                payWay = data.getIntExtra("result", 1);
                if (payWay==1) {
                    service_time.setText("支付宝");
                }else if (payWay==9){
                    service_time.setText("微信");
                }else if (payWay == PAY_WAY_MYWALLET) {
                    service_time.setText("我的钱包");
                }
            }
            if (requestCode == CHOSE_ADDRESS_CODE) {
                addressData.clear();
                addressData.put("consignee", data.getStringExtra("consignee"));
                addressData.put("phone", data.getStringExtra("phone"));
                addressData.put("consigneeAddress", data.getStringExtra("consigneeAddress"));
                addressData.put("id", data.getStringExtra("id"));
                setAddressData();
                // Refreshes the preview from the server's product list so the amounts, the coupon
                // and addressId match the new address.
                getAddOrderListData(this.data);

            }
            if (requestCode == REQUEST_CODE_YOU_HUI) {
                // The coupon screen returns its id under "id1"; the preview is then requested
                // again so the new discount is shown.
                youId=data.getStringExtra("id1");
                getAddOrderListData(this.data);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    private void setAddressData() {

        // A non-empty phone is the only test for whether a usable address is present.
        if (!TextUtils.isEmpty(addressData.getString("phone"))) {
            rlChoseAddress.setVisibility(View.GONE);
            rlAddressShow.setVisibility(View.VISIBLE);
            tvNameAndPhoneNumber.setText(addressData.getString("consignee")
                    + "  " + addressData.getString("phone"));
            tvAddress.setText(addressData.getString("consigneeAddress"));
        } else {
            rlChoseAddress.setVisibility(View.VISIBLE);
            rlAddressShow.setVisibility(View.GONE);
        }
    }

    /**
     * 填写订单==选择地址
     */
    public void goChoseAddress(View v) {

        Intent intent = new Intent(BuyAgainActivity.this, UserAllAddressListActivity.class);
        intent.putExtra("aa", "aa");
        // Passes the literal 1, which must equal CHOSE_ADDRESS_CODE for onActivityResult to handle
        // the reply.
        startActivityForResult(intent, 1);

    }

    /**
     * 提交订单==获取列表的数据
     */
    protected void getAddOrderListData(List<JsonMap<String, Object>> tempList) {
        // Builds the preview request from the preview's own product list (keys ProductSaleName,
        // speStr and so on), together with the current address id and coupon id. The reply goes
        // through CODE_ADD_ADDRESS_LIST to setPageData.
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "addorder");
        //集合数据
        List<Map<String, Object>> sdata = new ArrayList<>();

        for (int i = 0; i < tempList.size(); i++) {
            Map<String, Object> map = new JsonMap<>();
            JsonMap<String, Object> ObjectMap = tempList.get(i);
            map.put("ProductSaleName", ObjectMap.getStringNoNull("ProductSaleName"));
            map.put("speStr", "" + ObjectMap.getStringNoNull("speStr"));
            map.put("Amount", ObjectMap.getStringNoNull("Amount"));
            // "Id" carries the user id here; getData_getDefInfo removes that entry before
            // submitting.
            map.put("Id", getMyApplication().getUserId_2() );
            map.put("UserAccount", getMyApplication().getPhone());
            map.put("ProductId", ObjectMap.getStringNoNull("ProductId"));
            map.put("ProductSKU_Id", ObjectMap.getStringNoNull("ProductSKU_Id"));


            sdata.add(map);
        }
        //商品
        params.put("ShoppingCartList", sdata);
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        //地址
        params.put("addressId", addressData.getString("id"));
        //优惠券id
        params.put("couponItemId", youId);

        MyUtils.toLo("添加购物车的请求数据" + new JsonMapOrListJsonMap2JsonUtil<List<JsonMap<String, Object>>>().map2Json(params));

        new GetDataUtil(callBacks).doPost("/ShoppingCartWebService.asmx/AddOrderInformation",
                "addorder", params, CODE_ADD_ADDRESS_LIST);
    }

    /**
     * 首次进入时根据传入的商品获取订单信息
     * @param tempList
     */
    protected void getAddOrderListData1(List<JsonMap<String, Object>> tempList) {
        // Same preview request as getAddOrderListData, but built from the intent items, whose name
        // key is Name. The maps are also kept in mapArrayList so that getData_getDefInfo can reuse
        // them.
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "addorder");
        //集合数据
        mapArrayList = new ArrayList<>();

        for (int i = 0; i < tempList.size(); i++) {
            Map<String, Object> map = new JsonMap<>();
            JsonMap<String, Object> ObjectMap = tempList.get(i);
            map.put("ProductSaleName", ObjectMap.getStringNoNull("Name"));
            // Intent items have no spec string, so an empty one is sent.
            map.put("speStr", "");
            map.put("Amount", ObjectMap.getStringNoNull("Amount"));
            map.put("Id", getMyApplication().getUserId_2());
            map.put("UserAccount", getMyApplication().getPhone());
            map.put("ProductId", ObjectMap.getStringNoNull("ProductId"));
            map.put("ProductSKU_Id", ObjectMap.getStringNoNull("ProductSKU_Id"));
            mapArrayList.add(map);
        }
        //商品
        params.put("ShoppingCartList", mapArrayList);
        params.put(ParamsConfing.TypeGetAllShopping, getMyApplication().getUserName());
        //地址
        params.put("addressId", "0");
        //优惠券ID
        params.put("couponItemId", "0");

        MyUtils.toLo("添加购物车的请求数据" + new JsonMapOrListJsonMap2JsonUtil<List<JsonMap<String, Object>>>().map2Json(params));

        new GetDataUtil(callBacks).doPost("/ShoppingCartWebService.asmx/AddOrderInformation",
                "addorder", params, CODE_ADD_ADDRESS_LIST);
    }


    /**
     * 跳转到商品详情页
     *
     * @param parent   listView控件
     * @param position 位置
     */
    public void goProductInfo(AdapterView<?> parent, View view, int position, long id) {
        //点击跳转
        String productId = data.get(position).getString("ProductId");
        // position indexes data, the same list that setAdapter_porList gives to the adapter, so
        // each row opens its own product.
        Intent intent = new Intent(this, ProductInfoActivity.class);
        intent.putExtra(ProductInfoActivity.pid, productId);//传递一个String数据
        startActivity(intent);
    }


    /**
     * 跳转到优惠券页面   选择页面
     */
    public void goChoseYou(View v) {


        Intent intent = new Intent(BuyAgainActivity.this, ChoseYouActivity.class);
        // The processed cart list is sent as JSON so the coupon screen knows which products the
        // order contains.
        List<JsonMap<String, Object>> maps = MyUtils.dealShoppingData(data);

        String shoppingList = new JsonMapOrListJsonMap2JsonUtil<List<JsonMap<String, Object>>>().listJsonMap2Json(maps);
        intent.putExtra("shoppingList", shoppingList);

        startActivityForResult(intent, REQUEST_CODE_YOU_HUI);
    }


    /**
     * 立即预约 ==== 支付接口
     */

    private void toPay() {
        // Submitting the order is the first step of every payment path, because the order number
        // comes from its reply.
        getData_getDefInfo();
    }


    /**
     * 下订单后返回的id，再传一次支付宝的配置请求，再调用支付宝
     * 获取该页面的支付宝配置数据
     */
    private void getAlipayInfo() {
        loadingToast.show();
        // Uses callBacks2 and not the shared callback, so this reply never goes through the tag
        // dispatch in callBacks.
        GetDataUtil gg = new GetDataUtil(callBacks2);
        gg.doPost(GetDataConfing.Action_GetInfoAlipay, CODE_ADD_LIST_PAY);
    }

    GetDataUtil.ICallBackResult callBacks2 = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String objectMap = entity.getInfo();

            if (!"0".equals(code)) {
                toast.showToast(msg);
            } else {
                List<JsonMap<String, Object>> ola = JsonParseHelper.getList_JsonMap(entity.getInfo());
                if (ola.size() == 0) {
                    ShowGetDataError.showNetError(BuyAgainActivity.this);
                } else {
                    JsonMap<String, Object> ojm = ola.get(0);
                    if (ojm.size() > 0) {
                        String PartnerID = ojm.getString("PartnerID");
                        String SellerNo = ojm.getString("SellerNo");
                        String PrivateKey = ojm.getString("PrivateKey");
                        String AlipayPublicKey = ojm.getString("AlipayPublicKey");
                        String ValidationCodeEffectionTime = ojm.getString("ValidationCodeEffectionTime");
                        String NotifyUrl = ojm.getString("NotifyUrl");
                        // PartnerID, SellerNo, PrivateKey, AlipayPublicKey and NotifyUrl must all
                        // be non-empty, while ValidationCodeEffectionTime is passed on unchecked.
                        // If any of the five is empty, only a toast is shown.
                        if (!("".equals(PartnerID)) && !("".equals(SellerNo)) && !("".equals(PrivateKey)) && !("".equals(AlipayPublicKey)) && !("".equals(NotifyUrl))) {
                            Alipaye al = new Alipaye();

                            al.initAlipaye(PartnerID, SellerNo, PrivateKey, AlipayPublicKey,
                                    BuyAgainActivity.this, ValidationCodeEffectionTime, NotifyUrl);
                            // The amount is moneyTotal from the last preview turned into a string:
                            // 30.5 becomes "30.5" and 30.0 becomes "30.0".
                            al.payByAlip("综艺宝", "订单支付", "" + moneyTotal, orderNumaaa);

                            // Success and failure both close the screen, and only the toast text
                            // differs.
                            al.setIsPayListenter(new Alipaye.IsPayListenter() {
                                @Override
                                public void isSuccess() {
                                    Toast.makeText(BuyAgainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }

                                @Override
                                public void isFail() {
                                    Toast.makeText(BuyAgainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        } else {
                            toast.showToast("支付宝配置获取失败");
                        }
                    }

                }
            }


        }


        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(BuyAgainActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };

    /**
     * 微信支付
     */
    private void initPayByWeChat() {

        // Loads the WeChat payment configuration into the static Keys fields and then asks for a
        // prepay number. Because Keys is static, later orders in the same process skip this
        // request.
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("AppType", "1");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                Integer what = tag;

                String code = entity.getCode();
                String msg = entity.getMsg();
                String objectMap = entity.getInfo();

                if (!"0".equals(code)) {
                    toast.showToast(msg);
                } else {
                    List<JsonMap<String, Object>> ola = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    if (ola.size() == 0) {
                        ShowGetDataError.showNetError(BuyAgainActivity.this);
                    } else {
                        JsonMap<String, Object> weChatPayInfo = ola.get(0);

                        {
                            Keys.WeiXinPaySignKey = weChatPayInfo.getStringNoNull("WeiXinPaySignKey");
                            Keys.WeiXinPartnerId = weChatPayInfo.getStringNoNull("WeiXinPartnerId");
                            Keys.WeiXinPartnerKey = weChatPayInfo.getStringNoNull("WeiXinPartnerKey");
                            // The notify URL is fixed here and not taken from the reply.
                            Keys.WeiXinNotifyUrl = "http://services.shop.example/WeiXinPayNotify.aspx";
                        }
                        // The partner id and partner key must both be non-empty before a prepay
                        // number is requested.
                        if (("".equals(Keys.WeiXinPartnerId)) || ("".equals(Keys.WeiXinPartnerKey))) {
                            toast.showToast("微信配置获取失败");
                        } else {

                            //获取预支付单号
                            getPayWechatPreNumber();
                        }
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(BuyAgainActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, "data", params, 1);
    }

    /**
     * 获取微信预支付单号
     */
    private void getPayWechatPreNumber() {
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        // orderNumaaa must already be set by the submission reply, because the server creates the
        // prepay order for that order number.
        params.put("OrderNum", orderNumaaa);
        params.put("AppType", "1");
        params.put("CreateIp", "169.254.155.66");

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {

                String code = entity.getCode();
                String msg = entity.getMsg();
                String objectMap = entity.getInfo();

                if (!"0".equals(code)) {
                    toast.showToast(msg);
                } else {
                    List<JsonMap<String, Object>> ola = JsonParseHelper.getList_JsonMap(entity.getInfo());
                    MyUtils.toLo("微信支付"+entity.getInfo());
                    if ((ola != null) & (ola.size() > 0)) {

                        JsonMap<String, Object> preNumberInfo = ola.get(0);
                        // An empty prepay number is only logged, and no payment screen opens.
                        prepayId = preNumberInfo.getStringNoNull("WeiXinPrePayOrderNum");

                        if (!TextUtils.isEmpty(prepayId)) {
                            // Fills req here; goPayByWeChat fills it again with the same id before
                            // sending.
                            req = WeixiPay.genPayReq(req, prepayId);
                            goPayByWeChat(prepayId);              //调用微信支付
                        } else {
                            MyUtils.toLo("========获取预支付单号==========" + "预支付单号获取失败");
                        }
                    }
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(BuyAgainActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, "data", params, 1);
    }

    /**
     * 调用微信支付
     */
    private void goPayByWeChat(String prepayId) {
        // The receiver is registered for "payresult" and "launcher" just before the request is
        // sent, so it can hear the WeChat outcome.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("payresult");
        myIntentFilter.addAction("launcher");
        // On Android 13 and later, runtime registration takes an export flag;
        // RECEIVER_NOT_EXPORTED stops other apps from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mpayBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mpayBroadcastReceiver, myIntentFilter);
        }
        toast.showToast("即将进入微信支付...");
        req = WeixiPay.genPayReq(req, prepayId);
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        // The result comes back later as a "payresult" broadcast handled by mpayBroadcastReceiver.
        msgApi.sendReq(req);
    }

    /**
     * 监听微信支付的结果
     */
    protected BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("payresult".equalsIgnoreCase(action)) {
                int result = intent.getIntExtra("result", 0);
                if (result == 0) {
                    Toast.makeText(BuyAgainActivity.this, "成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(BuyAgainActivity.this, "支付失败请重试", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if ("launcher".equalsIgnoreCase(action)) {

            }
        }
    };

    /**
     * Stops a second password dialog from opening while one is showing; it is cleared when the
     * dialog reports back.
     */
    public boolean isShow=false;

    /**
     * Opens the wallet password dialog, with tvAddress passed as its view argument. A null
     * password opens PaySuessActivity with type 0 and the order number and amount, then closes
     * this screen; any other value is sent by goPay.
     */
    public void showMyDialogPay() {
        MyPayTools myPayTools = new MyPayTools(this);
       if (!isShow) {
           myPayTools.showPayDialog(tvAddress);
           isShow=true;
           myPayTools.setListener(new MyPayTools.isOverLisenter() {
               @Override
               public void getpwdWord(String strPwd) {
                   isShow=false;
                   if (strPwd == null) {
                       Intent intent = new Intent(BuyAgainActivity.this, PaySuessActivity.class);
                       intent.putExtra("type", 0);
                       intent.putExtra("orderNumber", orderNumaaa);
                       intent.putExtra("orderMoney", moneyTotal);
                       startActivity(intent);
                       finish();
                   } else {
                       goPay(strPwd);
                   }
               }
           });
       }

    }

    private void goPay(String strPwd) {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userName", getMyApplication().getUserName());
        params.put("ordernum", orderNumaaa);
        // 支付密码不写入日志
        MyUtils.toLo("我的钱包支付请求数据" + new JsonMapOrListJsonMap2JsonUtil<List<JsonMap<String, Object>>>().map2Json(params));
        // The password is added only after the log line above, so moving this line earlier would
        // write it to the log.
        params.put("userPayPassword", strPwd);

        // callBacktoPays handles the reply and closes the screen on every reply that reaches its
        // success method.
        GetDataUtil getDataUtil = new GetDataUtil(callBacktoPays);
        getDataUtil.doPost(GetDataConfing.Action_goPay, "data", params, 1);
    }

    GetDataUtil.ICallBackResult callBacktoPays = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {

            String code = entity.getCode();
            String msg = entity.getMsg();
            String objectMap = entity.getInfo();


            if (!"0".equals(code)) {
                Toast.makeText(BuyAgainActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            } else {

                // With code "0", payment counts as successful only if the info text contains the
                // success word; otherwise the failure toast is shown.
                if (entity.getInfo().contains("成功")) {
                    Toast.makeText(BuyAgainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(BuyAgainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }


        }


        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(BuyAgainActivity.this);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            loadingToast.dismiss();
        }
    };


    /**
     * 判断添加购物车网络请求的code
     *
     * @param context
     * @param jsonStr
     * @return
     */
    public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        // Returns true only when Code is 0. A missing Code reads as -1 and returns false without a
        // message; any other code shows Msg and returns false. Example: {"Code":2,"Msg":"x"} shows
        // x and returns false.
        boolean flag = false;

        JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(jsonStr);
        int _code = jsonMap.getInt("Code", -1);
        if (-1 == _code) {
            // 数据不对
        } else {
            if (_code == 0) {
                flag = true;

                // ok
            } else {
                Toast.makeText(context, jsonMap.getString("Msg"), Toast.LENGTH_SHORT).show();

            }
        }
        return flag;
    }
}
