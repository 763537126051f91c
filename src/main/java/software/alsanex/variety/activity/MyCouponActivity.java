/*
 * Shows the user's coupons under three tabs: not used, expired and used. Opening the screen or
 * selecting the expired or used tab clears the list and fires a request. The callback takes the
 * first returned record and passes its productPicList to setAdatperList, which fills the list with
 * a fixed set of five sample coupons whenever that list is non-empty. The not-used tab only shows
 * the empty panel. A button opens PanicBuyCouponActivity to get more coupons.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.CouponAdapter;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyLoadMoreListView;

/**
 * 我的优惠券
 *
 */
public class MyCouponActivity extends MyActivity
{
	//int flag是页面状态参数 0为 未使用 1为 已过期 2为 已使用
	private int flag;
	
	/**
	 * All three tab labels share the GoSelect handler, which tells them apart by comparing the
	 * clicked view.
	 */
	@ViewInject(click = "GoSelect",id = R.id.mycoupon_tv_notuse)
	private TextView tvNotUse;

	@ViewInject(click = "GoSelect",id = R.id.mycoupon_tv_overdue)
	private TextView tvOverdue;
	
	@ViewInject(click = "GoSelect",id = R.id.mycoupon_tv_used)
	private TextView tvUsed;
	
	/**
	 * Closes the screen through GoBack.
	 */
	@ViewInject(click = "GoBack",id = R.id.mycoupon_iv_back)
	private ImageView ivBack;
	
	/**
	 * Opens the coupon-getting screen through GoGetone.
	 */
	@ViewInject(click = "GoGetone",id = R.id.mycoupon_btn_gogetone)
	private Button btnGoGetOne;
	
	@ViewInject(id = R.id.mycoupon_ll_list)
	private LinearLayout llHaveData;
	
	@ViewInject(id = R.id.mycoupon_ll_nodata)
	private LinearLayout llNoData;
	
	@ViewInject(id = R.id.mycoupon_ll_hide)
	private LinearLayout llHide;
	
	@ViewInject(id = R.id.mycoupon_lmlv)
	private MyLoadMoreListView lmlv;
	private BaseAdapter adapter;
	private List<JsonMap<String, Object>> data;
	
	/**
	 * Passed to the request queue as its what identifier.
	 */
	private final int what_getData = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycoupon);
		//初始状态为未使用
		flag = 0;
		// Highlights the not-used tab, greys the others, and starts on the empty panel to match
		// flag 0.
		tvNotUse.setTextColor(getResources().getColor(R.color.app_main_color));
		tvOverdue.setTextColor(getResources().getColor(R.color.TextColorGray3));
		tvUsed.setTextColor(getResources().getColor(R.color.TextColorGray3));
		llHaveData.setVisibility(View.GONE);
		llHide.setVisibility(View.GONE);
		llNoData.setVisibility(View.VISIBLE);
	}
	
	public void GoBack(View v)
	{
		finish();
	}
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Runs on every return to the screen and clears the list first.
		getDataList(true);
	}


	/**
	 * 更换页面状态
	 * @param v
	 */
	public void GoSelect(View v)
	{
		if(v.equals(tvNotUse))
		{
			// Selecting this tab only restores the empty panel; no request is made, so no list is
			// shown for it.
			flag = 0;
			tvNotUse.setTextColor(getResources().getColor(R.color.app_main_color));
			tvOverdue.setTextColor(getResources().getColor(R.color.TextColorGray3));
			tvUsed.setTextColor(getResources().getColor(R.color.TextColorGray3));
			llHaveData.setVisibility(View.GONE);
			llHide.setVisibility(View.GONE);
			llNoData.setVisibility(View.VISIBLE);
		}else if (v.equals(tvOverdue)) {
			// Expired tab: fetches, shows the list panel and also reveals llHide, which the used
			// tab keeps hidden.
			flag = 1;
			tvOverdue.setTextColor(getResources().getColor(R.color.app_main_color));
			tvNotUse.setTextColor(getResources().getColor(R.color.TextColorGray3));
			tvUsed.setTextColor(getResources().getColor(R.color.TextColorGray3));
			getDataList(true);
			llHaveData.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
			llHide.setVisibility(View.VISIBLE);
		}else if (v.equals(tvUsed)) {
			flag = 2;
			tvUsed.setTextColor(getResources().getColor(R.color.app_main_color));
			tvOverdue.setTextColor(getResources().getColor(R.color.TextColorGray3));
			tvNotUse.setTextColor(getResources().getColor(R.color.TextColorGray3));
			getDataList(true);
			llHaveData.setVisibility(View.VISIBLE);
			llNoData.setVisibility(View.GONE);
			llHide.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 数据源
	 * @param chearAllData 是否清除数据
	 */
	private void getDataList(boolean chearAllData)
	{
		loadingToast.show();//显示加载中
		// Clearing unbinds the list before the request, so an empty or failed response leaves no
		// old coupons visible.
		if (chearAllData)
		{
			lmlv.setAdapter(null);
			adapter = null;
			data = null;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", getMyApplication().getUserId_2());
		// Both parameters are the same for every tab; flag is not sent.
		params.put("proId", "16134");
		
		GetDataQueue queue = new GetDataQueue();
		queue.setParamsNoJson(params);//设置入参参数
		queue.setCallBack(callBack);//设置回调
		queue.setWhat(what_getData);//设置标识
		getDataUtil.getData(queue);//封装好发送
	}

	/**加载更多的回调*/
	private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener()
	{
		@Override
		public void loadMore()
		{
			getDataList(false);
		}
	};
	
	/**
	 * 处理请求返回的数据
	 */
	private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack()
	{
		@Override
		public void onLoaded(GetServicesDataQueue entity)
		{
			if (entity.isOk())
			{
				// Parsed before the status check; getJsonMap_List_JsonMap is given the Info key.
				List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
				if(ShowGetDataError.isOK(MyCouponActivity.this,entity.getInfo()))
				{
					// An empty Info list is reported with the network-error message.
					if(data.size() == 0)
					{
						ShowGetDataError.showNetError(MyCouponActivity.this);
				   }else
				   {
					   // Only the first record is used; its productPicList decides whether the
					   // coupons appear.
					   JsonMap<String, Object> info = data.get(0);
							setAdatperList(info.getList_JsonMap("productPicList"));
				   }
				}else
				{
					// A failed status check marks the list as failed to load, without a toast.
					MyCouponActivity.this.lmlv.loadDataError();
				}
			} else
			{
				MyCouponActivity.this.lmlv.loadDataError();
				ShowGetDataError.showNetError(MyCouponActivity.this);
			}
			// Dismissed on every path, so the loading indicator never stays up.
			MyCouponActivity.this.loadingToast.dismiss();
		}
	};


	/**
	 * 设置适配器加入集合中
	 * 列表内容为固定的示例优惠券，传入的数据只决定是否显示
	 */
	private void setAdatperList(List<JsonMap<String, Object>> data)
	{
		// An empty input changes nothing, so after a clearing request the list stays empty.
		if(data.size()>0)
		{
			List<JsonMap<String, Object>> dataTemp = new ArrayList<JsonMap<String, Object>>();
			
			// Builds five entries, C-0 to C-4, with Money values of 10, 20, 50, 100 and 200 for i
			// from 0 to 4.
			for(int i = 0;i<5;i++)
			{
				JsonMap<String, Object> jmData = new JsonMap<String, Object>();
				jmData.put("CouponId", "C-"+i);
				if(i==0)
				{
					jmData.put("Money", "10");
				}else if(i==1)
				{
					jmData.put("Money", "20");
				}else if(i==2)
				{
					jmData.put("Money", "50");
				}else if(i==3)
				{
					jmData.put("Money", "100");
				}else if(i==4)
				{
					jmData.put("Money", "200");
				}
				jmData.put("Condition","满39元使用");
				jmData.put("ShopName","示例店铺");
				jmData.put("CouponDate", "2015.10.27-2015.11.01");
				dataTemp.add(jmData);
			}
			
				this.data = dataTemp;
				// The keys Money, Condition, ShopName and CouponDate map in order to the money,
				// condition, shop and date text views of each row.
				adapter = new CouponAdapter(this, dataTemp, R.layout.item_coupon_list,
												new String[] { "Money", "Condition", "ShopName", "CouponDate" },
												new int[] { R.id.mycoupon_item_tv_money, R.id.mycoupon_item_tv_condition,
																R.id.mycoupon_item_tv_shop, R.id.mycoupon_item_tv_date },
												0);
				lmlv.setAdapter(adapter);
		}
	}
	
	public void GoGetone(View v)
	{
		// Opens PanicBuyCouponActivity; when the user comes back, onResume reloads the list.
		Intent intent = new Intent(this, PanicBuyCouponActivity.class);
		startActivity(intent);
		
	}
}
