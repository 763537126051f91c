/*
 * Shows the signed-in user's orders in five tab filters and runs actions on each order. Each tab
 * sets `type`, which is sent as the "Type" parameter of a paged POST; the response is bound to a
 * load-more list, or appended to it for later pages. Row buttons are matched by their label text.
 * They open a confirm dialog for cancel, confirm receipt or delete, which then posts the action
 * and reloads the tab. Other buttons start a payment chain (Alipay config, WeChat config then
 * prepay number, or a wallet password dialog) or open another screen. `type` is saved to the
 * application object in onPause and read back in onRestart, which reloads the list.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ShoppingAllOrderListAdapter;
import software.alsanex.variety.mypay.MyPayTools;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.Alipaye;
import software.alsanex.variety.utils.Keys;
import software.alsanex.variety.utils.StringUtil;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyLoadMoreListView;
import software.alsanex.variety.wxpay.WeixiPay;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends PublicTopActivity {
	/**
	 * Paged order list with auto load-more; row taps are routed to myOrderItemClick through the
	 * annotation.
	 */
	@ViewInject(id = R.id.a_m_o_lmlv_myorderlist, itemClick = "myOrderItemClick")
	private MyLoadMoreListView lmlv_myorderList;
	/**
	 * List shared with the adapter: page 0 replaces it with the server's list, later pages are
	 * appended to it, and a clearing reload sets it to null until the next response arrives.
	 */
	private List<JsonMap<String, Object>> data_orderlist;
	/**
	 * Built only when page 0 returns a non-empty list; later pages reuse it through
	 * notifyDataSetChanged.
	 */
	private BaseAdapter adapter_orderlist;
	@ViewInject(click = "orderBarClick", id = R.id.a_m_o_all_order)
	private TextView allOrder;
	@ViewInject(click = "orderBarClick", id = R.id.a_m_o_daizhifu)
	private TextView daizhifu;
	@ViewInject(click = "orderBarClick", id = R.id.a_m_o_yizhifu)
	private TextView yizhifu;
	@ViewInject(click = "orderBarClick", id = R.id.a_m_o_tuihuanhuo)
	private TextView tuihuanhuo;
    @ViewInject(click = "orderBarClick", id = R.id.a_m_o_daipinglun)
	private TextView daipinglun;

	/**
	 * Filter sent to the server as "Type". It always holds one of the IS_* values (0, 1, 2, 3 or
	 * 5) set by orderBarClick, or the value restored in onRestart.
	 */
	private int type = 0;// 类型
    @ViewInject(id = R.id.ll_show_list)
	private LinearLayout llShowList;
    @ViewInject(id = R.id.ll_no_order)
	private LinearLayout ll_no_order; // 没有订单
    @ViewInject(click = "goShopping",id=R.id.go_shopping)
	private TextView tvGoShopping;


	/**
	 * Intent extra that picks the opening tab. A missing extra reads as 0 (all orders); a value
	 * matching no case below selects no tab and loads nothing.
	 */
	public static final String OPEN_CODE = "open_code";
	public static final int IS_ALL_ORDER = 0;
	public static final int IS_DAI_FUK_UAN = 1;
	public static final int IS_DAI_SHOU_HUO = 2;
	public static final int IS_TUI_HUAN_HUO = 5;
	public static final int IS_DAI_PING_LUN = 3;
	/**
	 * Tab last selected; orderBarClick compares against it so that tapping the active tab again
	 * only restyles it and does not reload.
	 */
	private TextView tv_current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		super.setAllTitle(true, R.string.user_order, false, 0, false, 0, null);
		lmlv_myorderList.setAutoLoadMore(true);
		lmlv_myorderList.openAutoCorrectCurrentPage(10);
		lmlv_myorderList.setLoadMoreDataListener(loadMoreDataListener);
		// The back arrow opens MainActivity and switches its view to index 4; it does not call
		// finish here.
		ivBack=(ImageView)findViewById(R.id.top_iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(MyOrderActivity.this, MainActivity.class);
				startActivity(intent);
				getMyApplication().getMain().switchView(4);

			}
		});
		// Selects the opening tab, and that selection also issues the first list request.
		initData();

        // The WeChat API is registered and a PayReq is created up front; getPayWechatPreNumber and
        // goPayByWeChat later refill it through WeixiPay.genPayReq.
        msgApi.registerApp(StringUtil.WECHAT_APP_ID);
        req = new PayReq();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the current filter in the application object so onRestart can restore the same
		// tab.
		getMyApplication().MyOrderType = type;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only `type` is restored; the highlighted tab and tv_current are left as they were.
		type = getMyApplication().MyOrderType;

		// Reloads from scratch each time the activity returns from the stopped state, so order
		// statuses changed on other screens show up.
		getData_orderList(true);
	}

	private void initData() {
		// With no current tab, the first orderBarClick always counts as a change and therefore
		// loads data.
		tv_current = null;
		int code = getIntent().getIntExtra(OPEN_CODE, 0);

		// The intent code always ends up equal to `type`. For example, code 3 selects the
		// tuihuanhuo view, whose case sets type 3, and code 5 selects the daipinglun view, whose
		// case sets type 5.
		switch (code) {
		case IS_ALL_ORDER:
			orderBarClick(allOrder);
			break;
		case IS_DAI_FUK_UAN:
			orderBarClick(daizhifu);
			break;
		case IS_DAI_SHOU_HUO:
			orderBarClick(yizhifu);
			break;
		case IS_DAI_PING_LUN:
			orderBarClick(tuihuanhuo);
			break;
		case IS_TUI_HUAN_HUO:
			orderBarClick(daipinglun);
			break;
		}
	} 
	@Override
	public void onBackPressed() {
		// Back goes to MainActivity at view 4 without calling super, so the back key alone does
		// not finish this activity.
		Intent inets=new Intent(this,MainActivity.class);
		startActivity(inets);
		getMyApplication().getMain().switchView(4);

	}
	/**
	 * Resets all five tabs to gray at 14sp, then highlights the tapped one at 15sp in the main
	 * color. The list reloads only when the tab differs from tv_current.
	 */
	public void orderBarClick(View v) {
		allOrder.setTextColor(getResources().getColor(R.color.TextColorGray1));
        ToolsUtils.setAppTextButtonWhiteColor(this,allOrder);
		allOrder.setTextSize(14);
		daizhifu.setTextColor(getResources().getColor(R.color.TextColorGray1));
        ToolsUtils.setAppTextButtonWhiteColor(this,daizhifu);
		daizhifu.setTextSize(14);
		yizhifu.setTextColor(getResources().getColor(R.color.TextColorGray1));
        ToolsUtils.setAppTextButtonWhiteColor(this,yizhifu);
		yizhifu.setTextSize(14);
		tuihuanhuo.setTextColor(getResources().getColor(R.color.TextColorGray1));
        ToolsUtils.setAppTextButtonWhiteColor(this,tuihuanhuo);
		tuihuanhuo.setTextSize(14);
        daipinglun.setTextColor(getResources().getColor(R.color.TextColorGray1));
        ToolsUtils.setAppTextButtonWhiteColor(this,daipinglun);
        daipinglun.setTextSize(14);

		// Dispatch is by view id. An id outside the five tabs leaves every tab gray and loads
		// nothing.
		int id = v.getId();
		switch (id) {
		case R.id.a_m_o_all_order:
			// On a real change, the list is shown again and the empty panel hidden before the
			// request, clearing any empty state left by the previous tab.
			if (!v.equals(tv_current)) {
				tv_current = allOrder;
				type = IS_ALL_ORDER;
				lmlv_myorderList.setVisibility(View.VISIBLE);
				ll_no_order.setVisibility(View.GONE);
				getData_orderList(true);
			}
			allOrder.setTextColor(getResources().getColor(R.color.app_main_color));
			allOrder.setTextSize(15);
            ToolsUtils.setAppTextButtonMianColor(this,allOrder);

			break;
		case R.id.a_m_o_daizhifu:
			if (!v.equals(tv_current)) {
				tv_current = daizhifu;
				type = IS_DAI_FUK_UAN;
				lmlv_myorderList.setVisibility(View.VISIBLE);
				ll_no_order.setVisibility(View.GONE);
				getData_orderList(true);
			}
            ToolsUtils.setAppTextButtonMianColor(this,daizhifu);
			daizhifu.setTextSize(15);
			daizhifu.setTextColor(getResources().getColor(R.color.app_main_color));
			break;
		case R.id.a_m_o_yizhifu:
			if (!v.equals(tv_current)) {
				tv_current = yizhifu;
				type = IS_DAI_SHOU_HUO;
				lmlv_myorderList.setVisibility(View.VISIBLE);
				ll_no_order.setVisibility(View.GONE);
				getData_orderList(true);
			}
            ToolsUtils.setAppTextButtonMianColor(this,yizhifu);
			yizhifu.setTextSize(15);
			yizhifu.setTextColor(getResources().getColor(R.color.app_main_color));
			break;
		case R.id.a_m_o_tuihuanhuo:
			if (!v.equals(tv_current)) {
				tv_current = tuihuanhuo;
				type = IS_DAI_PING_LUN;
				lmlv_myorderList.setVisibility(View.VISIBLE);
				ll_no_order.setVisibility(View.GONE);
				getData_orderList(true);
			}
            ToolsUtils.setAppTextButtonMianColor(this,tuihuanhuo);
			tuihuanhuo.setTextSize(15);
			tuihuanhuo.setTextColor(getResources().getColor(R.color.app_main_color));
			break;
            case R.id.a_m_o_daipinglun:
                if (!v.equals(tv_current)) {
                    tv_current = daipinglun;
                    type = IS_TUI_HUAN_HUO;
                    lmlv_myorderList.setVisibility(View.VISIBLE);
                    ll_no_order.setVisibility(View.GONE);
                    getData_orderList(true);
                }
                ToolsUtils.setAppTextButtonMianColor(this,daipinglun);
                daipinglun.setTextSize(15);
                daipinglun.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
		}
	}

	/**
	 * description：请求订单列表
	 */
	public void getData_orderList(boolean chearAllData) {
		// Shown for every request; only resultFinally dismisses it, whether the request succeeds
		// or fails.
		loadingToast.show();
		// With true, the adapter is detached and the list dropped, so the previous tab's rows are
		// not shown while the request runs. Load-more passes false to keep them.
		if (chearAllData) {
			lmlv_myorderList.setAdapter(null);
			adapter_orderlist = null;
			// The old adapter still holds this same list object, so it is emptied before the field
			// is cleared.
			if (data_orderlist != null) {
				data_orderlist.clear();
			}
			data_orderlist = null;
		}
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("userId", getMyApplication().getUserId_2());
		// The page number comes from the list view, so a load-more call asks for the page after
		// the ones already shown.
		params.put("pageIndex", lmlv_myorderList.getNextPage());
		params.put("Type", type);

		MyUtils.toLo("全部清单数据请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				int req_tag = tag;

				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				// Any code other than "0" shows the server message. "-1" also flags a load error
				// and switches to the no-order panel. In every case the Info payload is still
				// parsed below.
				if (!"0".equals(code)) {
					toast.showToast(msg);
					if ("-1".equals(code))
					{
						lmlv_myorderList.loadDataError();
						llShowList.setVisibility(View.GONE);
						ll_no_order.setVisibility(View.VISIBLE);
					}
				}
				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
				info = entity.getInfo();
				MyUtils.toLo(info);
				// Info is parsed into a list of order maps and handed to the adapter setup, which
				// decides between the first-page and append cases.
				List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
				setAdatper_orderlist(list_jsonMap);
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				// On a network failure the list is marked as failed and the empty panel replaces
				// it, so the user sees the go-shopping prompt.
				ShowGetDataError.showNetError(MyOrderActivity.this);
				lmlv_myorderList.loadDataError(); 
				llShowList.setVisibility(View.GONE);
				ll_no_order.setVisibility(View.VISIBLE);

			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		// 5487 is the same value as TAG_MALL_PAGEI.
		getDataUtil.doPost(GetDataConfing.Action_shoppingGetOrderByCreateTime, "data", params, 5487);
	}

	/**
	 * description：全部清单数据适配器
	 */
    private void setAdatper_orderlist(List<JsonMap<String, Object>> data) {

        // 可评论的订单按商品数标记是否批量评论
        for (JsonMap<String, Object> itemData : data) {
            // Orders without IsShowComment get no IsAllComment key. For example, a commentable
            // order whose Detail holds 3 products is marked true, and one with a single product is
            // marked false.
            if (itemData.getJsonMap("Button").getBoolean("IsShowComment")) {
                List<JsonMap<String, Object>> sonList = itemData.getList_JsonMap("Detail");
                if (sonList.size() > 1) {
                    itemData.put("IsAllComment", true);
                } else {
                    itemData.put("IsAllComment", false);
                }
            }
        }
        // 判断当前页是否为0，若是0，直接绑定;不为0，listview列表后面插值
        if (lmlv_myorderList.getCurrentPage() == 0) {
            // On the first page the server list becomes the shared list directly. An empty or null
            // result shows the no-order panel instead of the list.
            data_orderlist = data;
            if (data != null && data.size() != 0) {
                llShowList.setVisibility(View.VISIBLE);
                ll_no_order.setVisibility(View.GONE);
                // The adapter fills the order number and status name views of each row. Row
                // buttons report back through btnFunClickCallBack with the row's map.
                adapter_orderlist = new ShoppingAllOrderListAdapter(
                        MyOrderActivity.this,
                        data_orderlist,
                        R.layout.item_shopping_order_all_order,
                        new String[]{"OrderNum", "OrderStatusName"},
                        new int[]{R.id.item_order_number,
                                R.id.item_order_statue},
                        0,
                        btnFunClickCallBack);
                lmlv_myorderList.setAdapter(adapter_orderlist);

            } else {
                llShowList.setVisibility(View.GONE);
                ll_no_order.setVisibility(View.VISIBLE);
            }

        } else {
            // Later pages are added to the list object the adapter already holds, so refreshing it
            // is enough to show the new rows.
            data_orderlist.addAll(data);// 相临的下一页数据追加到adapter的数据列表后面
            adapter_orderlist.notifyDataSetChanged();// 更新加载下一页的数据
        }

    }
    /**
     * Created once and reused; each call to isBackEdit replaces its content view and listeners.
     */
    private Dialog dialog;

    /**
     * type 1 means cancel, 2 means confirm receipt and 3 means delete. This parameter hides the
     * `type` field inside the method. For type 3 the caller passes the order Id, not the order
     * number.
     */
    public void isBackEdit(final String orderNum, final int type)
    {
        if (dialog == null) {

            dialog = new Dialog(MyOrderActivity.this, R.style.MyDialogStyle);

        }
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(true);

        // The layout is inflated again on each call, so the listeners below always capture this
        // call's orderNum and type.
        View view = LayoutInflater.from(MyOrderActivity.this).inflate(R.layout.layout_dialog_is_back, null);

        TextView tvTiltie=(TextView)view.findViewById(R.id.total_text);

        switch (type)
        {
            case 1:
                tvTiltie.setText("确定要取消订单吗？");
                break;
            case 2:
                tvTiltie.setText("确定要确认收货吗？");
                break;
            case 3:
                tvTiltie.setText("确定要删除订单吗？");
                break;
        }
        TextView tvCancel = (TextView) view.findViewById(R.id.exit_cancel);

        TextView tvSure = (TextView) view.findViewById(R.id.exit_sure);

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The dialog is 80% of the display width; for example, a 1080-pixel-wide screen gives 864
        // pixels.
        int W = this.getWindowManager().getDefaultDisplay().getWidth();

        lp.width = (int) (W * 0.8);

        dialogWindow.setAttributes(lp);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.cancel();
            }
        });

        // Starts the matching request, then closes the dialog at once; the request's result
        // arrives later in its own callback.
        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                switch (type) {

                    case 1:
                        cancelOrder(orderNum);
                        break;
                    case 2:
                        isSureShou(orderNum);
                        break;
                    case 3:
                        delOrder(orderNum);
                        break;
                }
                dialog.cancel();
            }
        });

        // Guards against calling show on a dialog that is already visible.
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }




	private ShoppingAllOrderListAdapter.IBtnFunClickCallBack btnFunClickCallBack = new ShoppingAllOrderListAdapter.IBtnFunClickCallBack() {

        @Override
        public void btnFunClick(View v, int position, JsonMap<String, Object> nowItemData) {
            // The action is chosen by the trimmed button label, so the adapter's labels must match
            // these strings exactly for a tap to do anything.
            TextView btnFun = (TextView) v;
            String btnText = btnFun.getText().toString().trim();
            if ("取消订单".equals(btnText)) {
                isBackEdit(nowItemData.getStringNoNull("OrderNum"),1);

            } else if ("确认收货".equals(btnText)) {
                isBackEdit(nowItemData.getStringNoNull("OrderNum"),2);

            } else if ("去支付".equals(btnText)) {
                // PayTypeId 1 goes to Alipay and 9 to WeChat. 4 requires a payment password: if
                // the application reports one is set, the password dialog opens, otherwise
                // SetPayPwdActivity1 opens with issetting false. Any other value does nothing.
                int payTypeId = nowItemData.getInt("PayTypeId");
                if (payTypeId == 1) {// 支付宝
                    getAlipayInfo(nowItemData.getString("OrderNum"),nowItemData.getDouble("RealTotal"));
                } else if (payTypeId == 9) {// 微信
                    //跳转到微信

                    initPayByWeChat(nowItemData.getString("OrderNum"),nowItemData.getDouble("RealTotal"));
                } else if (payTypeId == 4) {
					boolean isSettingpwd = getMyApplication().isSettingpwd;
					if (isSettingpwd){

						showMyDialogPay(nowItemData.getString("OrderNum"),nowItemData.getDouble("RealTotal"));

					}else{
						Intent i1 = new Intent(MyOrderActivity.this,SetPayPwdActivity1.class);
						i1.putExtra("issetting", false);
						startActivity(i1);

					}
				}

            } else if ("批量评论".equals(btnText)) {
                Intent intent = new Intent(MyOrderActivity.this, PiPingProductActivity.class);
                // Batch comment and single comment both send the order's Detail list, serialized
                // as JSON, and its OrderNum to the same screen.
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData.getList_JsonMap("Detail"));
                intent.putExtra("prodcutData",prodcutData );
                intent.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(intent);
            } else if ("评一个吧".equals(btnText)) {
                Intent intent = new Intent(MyOrderActivity.this, PiPingProductActivity.class);
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData.getList_JsonMap("Detail"));
                intent.putExtra("prodcutData",prodcutData );
                intent.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(intent);
            } else if ("查看物流".equals(btnText)) {

                Intent intent = new Intent(MyOrderActivity.this, TransportListActivity.class);
                intent.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(intent);
            } else if ("再次购买".equals(btnText)) {
                Intent intent = new Intent(MyOrderActivity.this, BuyAgainActivity.class);
                String prodcutData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData.getList_JsonMap("Detail"));

                // Buy-again sends both the Detail list and the Button data as JSON, along with the
                // order number.
                String ShopingCartData = new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(nowItemData.getList_JsonMap("Button"));
                intent.putExtra("prodcutData",prodcutData );
                intent.putExtra("ShopingCartData",ShopingCartData );
                intent.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                startActivity(intent);
            }
			else if ("删除订单".equals(btnText)) {
				// Delete passes the order's Id; delOrder sends it under the "OrderId" key.
				isBackEdit(nowItemData.getString("Id"),3);

			}else if ("查看评论".equals(btnText)) {
                // Opens the comments for the first product in Detail. Any exception, such as an
                // empty Detail list, is caught and shown as a retry toast instead of crashing.
                try
                {
                    Intent intent = new Intent(MyOrderActivity.this, LookMyPingActivity.class);
				String ShopingCartData = nowItemData.getStringNoNull("Detail");
                    ListViewNoScroll listView = (ListViewNoScroll)v.findViewById(R.id.list_order_l);
                    intent.putExtra("Pid",JsonParseHelper.getList_JsonMap(ShopingCartData).get(0).getStringNoNull("ProductId"));
                    intent.putExtra("OrderNum", nowItemData.getString("OrderNum"));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    toast.showToast("跳转失败，请稍后重试");
                }
            }


        }
    };
	private GetServicesDataUtil.IGetServicesDataCallBack callBack2 = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("支付宝的配置信息返回的数据" + entity.getInfo());
			if (!entity.isOk()) {
				ShowGetDataError.showNetError(MyOrderActivity.this);
			}
			loadingToast.dismiss();
		}
	};

    /**
     * 取消订单。
     */
    private static final int CODE_CANEL_ORDER = 22;
    private static final int CODE_SHOU_HUO = 11;
    private static final int CODE_DEL_ORDER = 636;
    /**
     * Posts the order number and user id. On code "0" it confirms and reloads the current tab from
     * the start; any other code shows only the server message.
     */
    private void cancelOrder(String orderStatusName) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNum", orderStatusName);
        params.put("userId",getMyApplication().getUserId_2());

        MyUtils.toLo("用户请求" +new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int req_tag = tag;
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code))
                {
                    toast.showToast(msg);
                    return;
                }
                toast.showToast("取消订单成功！");
                getData_orderList(true);
            }
            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }
            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // 5555 is the same value as TAG_MALL_PAGEY.
        getDataUtil.doPost(GetDataConfing.Action_CanelOrder, "data", params, 5555);
    }


    /**
     * 确认收货。
     */
    private static final int TAG_MALL_PAGED = 2222;

    /**
     * Sends only the order number, without a user id. Success and failure are handled the same way
     * as in cancelOrder.
     */
    private void isSureShou(String orderStatusName) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderNum", orderStatusName);
        MyUtils.toLo("用户请求" +new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int req_tag = tag;

                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code))
                {
                    toast.showToast(msg);
                    return;
                }
                toast.showToast("确认收货成功！");
                getData_orderList(true);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // Unlike the other actions, the parameters are posted under the name "OrderNum" rather
        // than "data".
        getDataUtil.doPost(GetDataConfing.Action_SureShou, "OrderNum", params, TAG_MALL_PAGED);
    }

    private static final int TAG_MALL_PAGES = 3124;

    //获取支付宝的配置信息
    private void getAlipayInfo(final String orderNum,final double realTotal) {
        MyUtils.toLo("支付宝需要的参数是" + orderNum + "       " + realTotal) ;
        // The Alipay configuration request is posted without parameters, and the order is paid
        // only after the configuration arrives.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int req_tag = tag;

                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-zero code shows the message, but parsing continues; an empty Info list
                // then reports a network error.
                if (!"0".equals(code))
                {
                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());

                if (data.size() == 0) {
                    ShowGetDataError.showNetError(MyOrderActivity.this);
                } else {
                    JsonMap<String, Object> info1 = data.get(0);
                    // Only the first entry is used. An empty first map does nothing at all, not
                    // even a toast.
                    if (info1.size() > 0) {
                        String partnerID = info1.getString("PartnerID");
                        String sellerNo = info1.getString("SellerNo");
                        String privateKey = info1.getString("PrivateKey");
                        String alipayPublicKey = info1.getString("AlipayPublicKey");
                        String validationCodeEffectionTime = info1.getString("ValidationCodeEffectionTime");
                        String notifyUrl = info1.getString("NotifyUrl");
                        // The partner, seller, private key, public key and notify URL must all be
                        // non-empty; the expiry time is passed on without a check.
                        if (!"".equals(partnerID) && !"".equals(sellerNo)
                                && !"".equals(privateKey)
                                && !"".equals(alipayPublicKey)
                                && !"".equals(notifyUrl)) {
                            Alipaye alipaye = new Alipaye();
                            alipaye.initAlipaye(partnerID, sellerNo, privateKey, alipayPublicKey, MyOrderActivity.this,validationCodeEffectionTime,notifyUrl);
                            // The amount is turned into text by string concatenation of the
                            // double; for example, 12.5 becomes "12.5" and 10.0 becomes "10.0".
                            alipaye.payByAlip(getResources().getString(R.string.app_name), "订单支付", realTotal + "", orderNum);
                            // Success and failure both start a new MyOrderActivity without
                            // finishing this one; failure also shows a retry toast.
                            alipaye.setIsPayListenter(new Alipaye.IsPayListenter() {
                                @Override
                                public void isSuccess() {
                                    Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void isFail() {
                                    toast.showToast("支付失败请重试");
                                    Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
                                    startActivity(i1);

                                }
                            });

                        } else {
                            toast.showToast("支付宝配置获取失败");
                        }

                    }

                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_GetInfoAlipay, TAG_MALL_PAGES);
    }

	/**
	 * The row position indexes data_orderlist directly. The detail screen receives the order
	 * number, the Id and the Detail list as JSON.
	 */
	public void myOrderItemClick(AdapterView<?> parent, View view, int position, long id) {
		JsonMap<String, Object> order = data_orderlist.get(position);
		Intent intent = new Intent(this, ShoppingOrderWaitSureActivity.class);
		intent.putExtra(ShoppingOrderWaitSureActivity.ORDER_NUM, order.getString("OrderNum"));
		intent.putExtra("orderId", order.getString("Id"));
		intent.putExtra("prodcutData", new JsonMapOrListJsonMap2JsonUtil().listJsonMap2Json(order.getList_JsonMap("Detail")));
		startActivity(intent);
	}

    /**
     * Finishes this screen and opens MainActivity at view 3.
     */
    public void goShopping(View v){
        finish();
        Intent i1 = new Intent(this,MainActivity.class);
        startActivity(i1);
        getMyApplication().getMain().switchView(3);
    }

	// 获取微信的配置信息
	private static final int TAG_MALL_PAGEG = 123456;

	/**
	 * First step of WeChat payment: fetch the configuration with AppType "1", copy it into the
	 * static Keys fields, and go on only when both partner id and partner key are non-empty.
	 * totalPrice is only passed on.
	 */
	private void initPayByWeChat(final String ordernum,final double totalPrice)
	{
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("AppType", "1");
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				int req_tag = tag;

				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if (!"0".equals(code)) {
                    toast.showToast(msg);
				}
				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
				if (data.size() == 0) {
					ShowGetDataError.showNetError(MyOrderActivity.this);
				} else {
					JsonMap<String, Object> config = data.get(0);
					// These values are stored in static fields, so they remain after this activity
					// ends and are visible to other code that reads Keys.
					Keys.WeiXinPaySignKey = config.getStringNoNull("WeiXinPaySignKey");
					Keys.WeiXinPartnerId = config.getStringNoNull("WeiXinPartnerId");
					Keys.WeiXinPartnerKey = config.getStringNoNull("WeiXinPartnerKey");
					Keys.WeiXinNotifyUrl = config.getStringNoNull("WeiXinNotifyUrl");


					if (!"".equals(Keys.WeiXinPartnerId)  && !"".equals(Keys.WeiXinPartnerKey)  ) {
						getPayWechatPreNumber(ordernum,totalPrice);
					} else {
                        toast.showToast("微信配置获取失败");
					}
				}

			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(MyOrderActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_GetWebWeiXinConfig, "data", params, TAG_MALL_PAGEG);
	}

	private static final int TAG_MALL_PAGEV = 123321;
	/**
	 * Prepay number from the latest getPayWechatPreNumber response.
	 */
	private String prepayId;
	/**
	 * 获取预支付单号
	 */
	private String WeiXinOrder;
	private double WeiXinTotal;
	/**
	 * Second step: stores the order and total in fields, then requests a prepay number for the
	 * order. A non-empty WeiXinPrePayOrderNum from the first entry leads to goPayByWeChat.
	 */
	private void getPayWechatPreNumber(final String OrderNum,final double realToTal)
	{
		WeiXinOrder =OrderNum;
		WeiXinTotal =realToTal;
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("OrderNum", OrderNum);
		params.put("AppType", "1");
		params.put("CreateIp", "169.254.155.66");
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				int req_tag = tag;

				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if (!"0".equals(code))
				{
					toast.showToast(msg);
				}

				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
				MyUtils.toLo("微信支付" +entity.getInfo());
				// A null or empty list skips payment with no message; the loading toast still
				// closes in resultFinally.
				boolean isGo=(data!=null)&&(data.size()>0);
				if(isGo) {

					prepayId =  data.get(0).getStringNoNull("WeiXinPrePayOrderNum");
					if (!TextUtils.isEmpty(prepayId)) {
						        	req = WeixiPay.genPayReq(req, prepayId);
								goPayByWeChat(prepayId);
					} else {
						// A missing prepay number is only logged; the user gets no toast.
						MyUtils.toLo("========获取预支付单号==========预支付单号获取失败");
					}
				}
			}
			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(MyOrderActivity.this);

                // A network failure shows the error and also starts a fresh MyOrderActivity
                // without finishing this one.
                Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
                startActivity(i1);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_GetWeiXinPrePayNum, "data", params, TAG_MALL_PAGEV);
	}

	/**
	 * Created while the activity is being constructed, before onCreate, with this activity as the
	 * context.
	 */
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private PayReq req;
	/**
	 * Registers the receiver for "payresult" and "launcher" before sending the request, so the
	 * result broadcast can reach this screen. The PayReq is rebuilt from prepayId and the app is
	 * registered again before sending.
	 */
	private void goPayByWeChat(String prepayId) {

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("payresult");
		myIntentFilter.addAction("launcher");
		//注册广播
		registerReceiver(mpayBroadcastReceiver, myIntentFilter);
		//跳转到支付页面
		toast.showToast("即将进入微信支付...");
		req = WeixiPay.genPayReq(req, prepayId);
		msgApi.registerApp(StringUtil.WECHAT_APP_ID);
		msgApi.sendReq(req);
	}

	//广播接收
	protected  BroadcastReceiver mpayBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent paramIntent) {

			String action = paramIntent.getAction();

			// A missing "result" extra reads as 0 and counts as success. Both outcomes start a new
			// MyOrderActivity and finish this one; "launcher" is received but does nothing.
			if ("payresult".equalsIgnoreCase(action)) {

				int payResult = paramIntent.getIntExtra("result", 0);
				if(payResult==0)
				{
					Toast.makeText(MyOrderActivity.this, "成功", Toast.LENGTH_SHORT).show();
					Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
					startActivity(i1);
					MyOrderActivity.this.finish();
				}else{
					toast.showToast("支付失败请重试");
					Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
					startActivity(i1);
					MyOrderActivity.this.finish();
				}

			} else if ("launcher".equalsIgnoreCase(action)) {

			}

		}
	};


	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("我的订单请求返回" + entity.getInfo());
			String msg = JsonParseHelper.getAttribute(entity.getInfo(), "Msg");
			String code = JsonParseHelper.getAttribute(entity.getInfo(), "Code");

			if ("1".equals(code)) {
				toast.showToast(msg);
			}
			if (entity.isOk()) {
				if (ShowGetDataError.isOK(MyOrderActivity.this, entity.getInfo())) {
					String info = entity.getInfo();
					MyUtils.toLo(info);

				} else {
					lmlv_myorderList.loadDataError();
					llShowList.setVisibility(View.GONE);
					ll_no_order.setVisibility(View.VISIBLE);
				}
			} else {
				lmlv_myorderList.loadDataError();
				llShowList.setVisibility(View.GONE);
				ll_no_order.setVisibility(View.VISIBLE);
			}
			loadingToast.dismiss();
		}
	};

	/**
	 * 订单操作请求返回后的回调
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack btnClickCallback = new GetServicesDataUtil.IGetServicesDataCallBack() {
		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			MyUtils.toLo("个人中心数据" + entity.getInfo());
			if (entity.isOk()) {
				if (ShowGetDataError.isOkAndCodeIsNot1(MyOrderActivity.this, entity.getInfo())) {
					JsonMap<String, Object> data = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");
					if (entity.what == CODE_CANEL_ORDER) {
						toast.showToast("取消订单成功！");
						getData_orderList(true);
					}
					if (entity.what == CODE_SHOU_HUO) {
						toast.showToast("确认收货成功！");
						getData_orderList(true);
					}
					if (entity.what == CODE_DEL_ORDER) {
						toast.showToast("删除订单成功！");
						getData_orderList(true);
					}
				}
			} else {
				ShowGetDataError.showNetError(MyOrderActivity.this);
			}
		}
	};

	//滑动listview的callback
	private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {

		// Passes false so the rows already shown are kept and the next page is appended.
		@Override
		public void loadMore() { // 下一页加载数据
			getData_orderList(false);
		}
	};

    /**
     * Posts the order Id under "OrderId"; a success reloads the current tab from the start.
     */
    private void delOrder(String orderStatusName) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("OrderId", orderStatusName);
        MyUtils.toLo("用户请求" +new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                int req_tag = tag;

                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                if (!"0".equals(code))
                {
                    toast.showToast(msg);
                    return;
                }
                toast.showToast("删除订单成功！");
                getData_orderList(true);
            }
            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyOrderActivity.this);
            }
            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
            }
        });
        // 321489 is the same value as TAG_MALL_PAGEK.
        getDataUtil.doPost(GetDataConfing.Action_DelOrder, "data", params, 321489);
    }

	private static final int TAG_MALL_PAGEY = 5555;
	private static final int TAG_MALL_PAGEI = 5487;
	private static final int TAG_MALL_PAGEK = 321489;

	 /**
	  * Keeps a second password dialog from opening while one is pending; it is reset when the
	  * dialog reports back.
	  */
	 public boolean isShow = false;
	/**
	 * Saves the order number and total in fields for goPay, then opens the password dialog. A null
	 * password means the dialog was abandoned: the screen restarts with a failure toast and this
	 * instance finishes.
	 */
	public void showMyDialogPay(final String OrderNum, final double realTotal) {

		this.MyorderNum =OrderNum;
		this.MyrealTotal=realTotal;

		final MyPayTools tools = new MyPayTools(this);
		if (!isShow){

			tools.showPayDialog(tvTitle);
			isShow =true;
			tools.setListener(new MyPayTools.isOverLisenter() {
				@Override
				public void getpwdWord(String pwd) {
					isShow=false;
					if (pwd == null){

						Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
						startActivity(i1);
						toast.showToast("支付失败");
						finish();
					}else {


						goPay(pwd);

					}


				}
			});

		}


	}

	private double MyrealTotal;
	private String MyorderNum;
	private static final int TAG_MALL_PAGEB = 3211202;

	/**
	 * Posts the user name, order number and payment password to the wallet payment action. The
	 * request that is sent still contains the password; only the logged copy leaves it out.
	 */
	private void goPay(String pwd) {

		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", getMyApplication().getUserName());
		params.put("ordernum", MyorderNum);
		params.put("userPayPassword", pwd);

		// 日志中不输出支付密码
		Map<String, Object> logParams = new HashMap<String, Object>(params);
		logParams.remove("userPayPassword");
		MyUtils.toLo("我的钱包支付请求数据" + new JsonMapOrListJsonMap2JsonUtil().map2Json(logParams));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				int req_tag = tag;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				if (!"0".equals(code)) {
					toast.showToast(msg);
					Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
					startActivity(i1);
					MyOrderActivity.this.finish();


				}
				// Success is decided by the message containing "成功", not by the code. Both
				// branches restart the order screen and finish this one.
				if (msg.contains("成功")){


					Toast.makeText(MyOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

					Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
					startActivity(i1);
					MyOrderActivity.this.finish();

				}else{
					Toast.makeText(MyOrderActivity.this, "支付失败请重试", Toast.LENGTH_SHORT).show();

					Intent i1 = new Intent(MyOrderActivity.this,MyOrderActivity.class);
					startActivity(i1);
					MyOrderActivity.this.finish();


				}
			}
			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(MyOrderActivity.this);
			}
			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_goPay, "data", params, TAG_MALL_PAGEB);
	}


	/**
	 * Returns true only when the "Code" field is 0. A missing Code (read as -1) or -1 returns
	 * false with no message. Any other code shows "Msg" as a toast and returns false. For example,
	 * a Code of 2 with Msg "x" shows "x" and returns false.
	 */
	public static boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
		boolean isOk = false;
		JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
		int resultCode = data.getInt("Code", -1);
		if (-1 != resultCode) {
			if (resultCode == 0) {
				isOk = true;
			} else {
				Toast.makeText(context, data.getString("Msg"), Toast.LENGTH_SHORT).show();
			}
		}
		return isOk;
	}
}
