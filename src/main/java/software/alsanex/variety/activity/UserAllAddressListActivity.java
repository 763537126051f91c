/*
 * Loads the signed-in user's addresses from the server and shows them in a swipe-to-delete list,
 * or shows an empty view when there are none. onResume starts getAddressListData, whose success
 * callback hands the parsed rows to setAddressListData. That method moves default addresses to the
 * top, stores the list in dataAddressList and builds a new adapter over it. Swipe-deleting removes
 * the row locally and posts a delete; a reply whose message contains "成功" triggers a full reload.
 * A row tap returns the address to the caller when the intent extra "aa" is "aa", and otherwise
 * opens the edit screen.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.AddressListAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.slidedelete.SwipeMenu;
import software.alsanex.variety.view.slidedelete.SwipeMenuCreator;
import software.alsanex.variety.view.slidedelete.SwipeMenuItem;
import software.alsanex.variety.view.slidedelete.SwipeMenuListView;

public class UserAllAddressListActivity extends PublicTopActivity {

	/**
	 * Request tags handed to doPost: the list load uses TAG_MAIL_PAGEY and the delete uses
	 * TAG_MALL_PAGEY, and the shown callbacks receive the tag without branching on it.
	 */
	private static final int TAG_MALL_PAGEY = 1;	// 用来请求不同数据用的标志
	private static final int TAG_MAIL_PAGEY = 2;

	/**
	 * Holds the list last given to the adapter; the delete and click handlers index into it by row
	 * position, so it stays null until a non-empty load arrives.
	 */
	private List<JsonMap<String, Object>> dataAddressList;

	private SwipeMenuListView mListView;
	private BaseAdapter adapter;

	/**
	 * The annotation wires item clicks to the method named in the string, so renaming
	 * ItemClickToEditAddress without updating this string breaks the binding.
	 */
	@ViewInject(id = R.id.addresslist_lvns_address, itemClick = "ItemClickToEditAddress")
	private ListViewNoScroll lvnsAddress;

	@ViewInject(id = R.id.address_show)
	RelativeLayout rlAddressShow;

	@ViewInject(id = R.id.address_no)
	RelativeLayout rlAdressNo;

	/**
	 * Tapping this button calls AddData by name through the same annotation binding.
	 */
	@ViewInject(id = R.id.add_address, click = "AddData")
	private Button rlAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useralladdresslist);

		setAllTitle(true, R.string.editaddress_title, false, 0, false, 0, null);
		// Delete taps go to myitemclicklistener and plain row taps go to MyItemClickListenter,
		// which chooses between returning a result and editing.
		mListView = (SwipeMenuListView) findViewById(R.id.listView);
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(myitemclicklistener);
		mListView.setOnItemClickListener(new MyItemClickListenter());

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here rather than in onCreate refreshes the list each time the screen comes
		// back, such as after the edit screen adds or changes an address.
		getAddressListData();
	}

	/**
	 * dp转px
	 */
	private int dp2px(int dp) {
		// Example: at a display density of 2.0, 74 dp gives 148 px; the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	// 滑动菜单创造器
	private SwipeMenuCreator creator = new SwipeMenuCreator() {
		// Builds one delete item per row, so the menu index reported on a tap is always 0.
		@Override
		public void create(SwipeMenu menu) {
			// 删除
			SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
			deleteItem.setBackground(R.drawable.order_detail_right);// 设置背景
			deleteItem.setWidth(dp2px(74));// 设置宽度
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(18);
			deleteItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(deleteItem);
		}
	};

	// 透传点击事件（实现滑动菜单中的item的点击）
	private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
			switch (index) {
				case 0:// 删除
					// The item is read before removal so its id survives the row leaving the list;
					// the row vanishes at once, and the list is refetched only if the delete reply
					// reports success.
					JsonMap<String, Object> item = dataAddressList.get(position);
					// 先从列表中移除，再调用删除接口并刷新显示
					dataAddressList.remove(position);
					String id = item.getString("id");// 获取要删除的地址的id
					deleteAddress(id);
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};

	// 添加地址
	public void AddData(View view) {

		Intent addDatas = new Intent(this, AddressItemEditActivity.class);
		// "0" marks the add path; ItemClickToEditAddress sends "1" together with an addressId for
		// editing.
		addDatas.putExtra("msg1", "0");
		startActivity(addDatas);
	}

	/**
	 * 初始化数据
	 */
	private void getAddressListData() {
		loadingToast.show();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(ParamsConfing.userNames, getMyApplication().getUserName());
		MyUtils.toLo("地址的请求数据" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
		GetDataUtil getDataUtils = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				// 获取用户的地址列表，根据用户账户来获取
				// 解析数据
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();

				// 异常统一处理
				if (!"0".equals(code)) {// 有异常显示提示
					// A non-"0" code only shows the message; parsing still goes on, so an error
					// reply whose info holds a list is still displayed.
					toast.showToast(msg);
				}
				List<JsonMap<String, Object>> data = JsonParseHelper.getList_JsonMap(entity.getInfo());
				// Info that parses to null or to no entries hides the list and shows the empty
				// view.
				if (null == data || data.size() == 0) {// 当用户没有地址时，显示无地址的界面
					rlAddressShow.setVisibility(View.GONE);
					rlAdressNo.setVisibility(View.VISIBLE);
				} else {// 显示列表
					setAddressListData(data);

				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UserAllAddressListActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtils.doPost("/UserWebService.asmx/GetAddresslistByUsername", "addressbyuserid", params, TAG_MAIL_PAGEY);

	}

	/**
	 * Reply handler for GetServicesDataQueue: a successful reply that passes isOkAndCodeIsNot1 has
	 * its "Info" list shown, a failed one shows the network error, and the loading indicator is
	 * dismissed either way.
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			if (entity.isOk()) {
				MyUtils.toLo("地址列表" + entity.getInfo());
				if (ShowGetDataError.isOkAndCodeIsNot1(UserAllAddressListActivity.this, entity.getInfo())) {
					List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(),
							"Info");
					setAddressListData(data);
				}
			} else {
				ShowGetDataError.showNetError(UserAllAddressListActivity.this);
			}
			loadingToast.dismiss();
		}

	};

	// 删除地址
	private GetServicesDataUtil.IGetServicesDataCallBack delAddresscallBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

		@Override
		public void onLoaded(GetServicesDataQueue entity) {
			// Success is judged by "成功" in the reply text; unlike the GetDataUtil path, this
			// handler does not reload the list.
			if (entity.isOk()) {
				MyUtils.toLo("删除地址的返回数据" + entity.getInfo());
				if (entity.getInfo().contains("成功")) {
					toast.showToast("删除成功");
				}
			} else {
				ShowGetDataError.showNetError(UserAllAddressListActivity.this);
			}
			loadingToast.dismiss();
		}

	};

	/**
	 * 删除地址
	 */
	private void deleteAddress(String id) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The request key is "Id", while list rows carry the id under "id".
		params.put("Id", id);
		MyUtils.toLo("删除地址的数据请求" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));

		GetDataUtil getDataUtils = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				// 删除地址
				// 解析数据
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();

				// 异常统一处理
				if (!"0".equals(code)) {// 有异常显示提示
					toast.showToast(msg);
				}
				MyUtils.toLo("删除地址的返回数据" + entity.getInfo());
				// Success is judged by the message text, not the code; the whole list is then
				// fetched again so the screen matches the server after the local removal.
				if (msg.contains("成功")) {
					toast.showToast("删除成功");
					// 刷新数据，重新parame请求，重新获得list数据
					getAddressListData();
				}
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(UserAllAddressListActivity.this);
			}

			@Override
			public void resultFinally(int tag, String smsg) {
				loadingToast.dismiss();
			}
		});
		getDataUtils.doPost(GetDataConfing.Action_DelAddress, "addressId", params, TAG_MALL_PAGEY);
	}

	/**
	 * 设置地址列表的值
	 */
	private void setAddressListData(List<JsonMap<String, Object>> data) {
		// 查询该用户的所有地址信息
		if (0 == data.size()) {// 如果地址列表为空，则显示没有地址的界面
			// Reached when a caller passes an empty list; getAddressListData already handles empty
			// replies before calling here.
			rlAddressShow.setVisibility(View.GONE);
			rlAdressNo.setVisibility(View.VISIBLE);
		} else {// 否则显示地址列表
			rlAddressShow.setVisibility(View.VISIBLE);
			rlAdressNo.setVisibility(View.GONE);

			// 将默认地址提到第一位显示
			for (int i = 0; i < data.size(); i++) {
				// Each row whose isDefault is "true" moves to index 0. Earlier rows shift up by
				// one, so i+1 still points at the next unchecked row. Example: [A, B, C] with B
				// and C default becomes [B, A, C] at i=1, then [C, B, A] at i=2, so the last
				// default found ends up first.
				String isDefault = data.get(i).getString("isDefault");
				if ("true".equals(isDefault)) {// 如果是默认地址
					JsonMap<String, Object> address = data.get(i);

					boolean remove = data.remove(address);
					if (remove) {// 如果删除成功
						data.add(0, address);
					}
				}
			}

			dataAddressList = data;
			// The adapter is rebuilt on every load and receives the same list object kept in
			// dataAddressList; consignee and consigneeAddress fill the row's two text views.
			adapter = new AddressListAdapter(this, dataAddressList, R.layout.item_address_list,
					new String[]{"consignee", "consigneeAddress"}, new int[]{R.id.item_addresslist_tv_address_parent,
					R.id.item_addresslist_tv_address_detail}, 0);
			mListView.setAdapter(adapter);
		}
	}

	/*
	 * 列表项点击：打开该地址的编辑页面
	 */
	public void ItemClickToEditAddress(AdapterView<?> parent, View view, int position, long id) {

		Intent msg1 = new Intent(this, AddressItemEditActivity.class);
		msg1.putExtra("msg1", "1");
		// The row position indexes dataAddressList directly, which matches the display because the
		// list was reordered before the adapter was built.
		msg1.putExtra("addressId", dataAddressList.get(position).getString("id"));
		startActivity(msg1);
	}

	// 点击item,如果是从填写订单的页面点击过来则返回值
	class MyItemClickListenter implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Only a caller that passes the extra "aa" with the value "aa" gets a result. When
			// opened from anywhere else, tapping a row opens it for editing.
			String msg = getIntent().getStringExtra("aa");
			if ("aa".equals(msg)) {
				// 将所选中的地址的值返回上一个页面
				Intent addressReturn = new Intent();

				// 获取item数据
				JsonMap<String, Object> dataMap = dataAddressList.get(position);

				addressReturn.putExtra("consignee", dataMap.getString("consignee"));
				addressReturn.putExtra("phone", dataMap.getString("phone"));
				addressReturn.putExtra("consigneeAddress", dataMap.getString("consigneeAddress"));
				addressReturn.putExtra("id", dataMap.getString("id"));// 地址id
				// Result code 1 with these four extras is handed back, and finish() returns
				// control to the caller at once.
				setResult(1, addressReturn);
				finish();
			} else {
				ItemClickToEditAddress(parent, view, position, id);
			}
		}
	}

}
