/*
 * Lets the user pick a coupon for the shopping cart that the caller passes in as JSON under
 * "shoppingList". onCreate parses that cart into shoppingJList, and getListYou posts it along with
 * the user account. The reply fills data, and either the coupon list or the no-coupon layout is
 * shown. Tapping a coupon returns its Id under "id1" with result code 0 and closes the screen.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.MypointTitlePopup;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyRedListYouAdapter1;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

//我的优惠卷
public class ChoseYouActivity extends PublicTopActivity{

	/**
	 * itemClick names onListItemClick, so that public method has to keep its name.
	 */
	@ViewInject(id = R.id.lv_my_you, itemClick = "onListItemClick")
	ListView lvMyList;
	
	@ViewInject(id = R.id.lv_you)
	LinearLayout have_you;
	@ViewInject(id = R.id.no_have_youi)
	LinearLayout no_have;
	/**
	 * Coupon rows from the last reply; the position of a tapped row indexes into this list.
	 */
	private List<JsonMap<String, Object>> data;
   
    /**
     * Request tag passed to doPost for the coupon query.
     */
    private static final int TAG_MALL_PAGEY = 15151;
	private List<JsonMap<String, Object>> shoppingJList;
    /**
         * 数据更新
         */
        private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
            @Override
            public void onLoaded(GetServicesDataQueue entity) {
            }
        };
	private MypointTitlePopup titlePopup;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_chose_you);
        setAllTitle( true, R.string.mycoupon_tv_title,true,0,false,0,null);
        String shoppingList = getIntent().getStringExtra("shoppingList");
        // Parsed once here and sent unchanged as the ShoppingCartList field of the request.
        shoppingJList = JsonParseHelper.getList_JsonMap(shoppingList);
        getListYou();
    }

	private void getListYou() {
		loadingToast.show();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ShoppingCartList",shoppingJList);
		params.put("userAccount",getMyApplication().getUserName());
		MyUtils.toLo("优惠卷的信息"+new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
			@Override
			public void resultReturnSuccess(int what, SingletEntity entity) {
				int tag = what;
				String code = entity.getCode();
				String msg = entity.getMsg();
				String info = entity.getInfo();
				// A nonzero code only shows the server's message; data is still parsed from info
				// below.
				if("0".equals(code))
				{

				}else
				{
					toast.showToast(msg);
				}

				data = JsonParseHelper.getList_JsonMap(entity.getInfo());



				if (data.size()==0){
					no_have.setVisibility(View.VISIBLE);
					have_you.setVisibility(View.GONE);
				}else {
					// The adapter is built only when at least one coupon came back.
					setDataList();
					have_you.setVisibility(View.VISIBLE);
					no_have.setVisibility(View.GONE);
				}

			}

			@Override
			public void resultReturnError(int what, Response response, Exception e) {
				ShowGetDataError.showNetError(ChoseYouActivity.this);
				// On a network error the no-coupon layout is shown, so the user sees the empty
				// state rather than a stale list.
				no_have.setVisibility(View.VISIBLE);
				have_you.setVisibility(View.GONE);
			}

			@Override
			public void resultFinally(int what, String smsg) {
				// Dismisses the loading indicator that getListYou showed before posting.
				loadingToast.dismiss();
			}
		});
		getDataUtil.doPost(GetDataConfing.Action_GetYou,"addorder",params,TAG_MALL_PAGEY);
	}

	private void setDataList() {
		// No key-to-view pairs are passed, so anything shown in a row comes from
		// MyRedListYouAdapter1 itself.
		MyRedListYouAdapter1 adapter = new MyRedListYouAdapter1(ChoseYouActivity.this, data,
				R.layout.item_my_red_jua, new String[]{}, new int[]{}, 0,1);
		lvMyList.setAdapter(adapter);
	}
	
	
	public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Result code 0 equals RESULT_CANCELED, so the caller has to read "id1" from the intent
		// rather than check for RESULT_OK.
		String id1 = data.get(position).getString("Id");
		Intent intent = new Intent();
		intent.putExtra("id1", id1);
		setResult(0, intent);
		finish();
	}
}
