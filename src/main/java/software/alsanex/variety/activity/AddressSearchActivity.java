/*
 * Screen listing addresses in a search layout. Each time it resumes, getAddressListData posts the
 * user id with a fixed product id and passes the productPicList of the first returned record to
 * setAddressListData, which builds four rows from string resources and binds them through
 * AddressListAdapter. The search button only shows a toast and cancel clears the search box.
 * callBack applies the same first-record handling to a GetServicesDataQueue result.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.AddressListAdapter;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

public class AddressSearchActivity extends MyActivity {

    /**
     * Request code passed to doPost; the success handler does not check it.
     */
    private static final int TAG_MALL_PAGER = 5645;
    public static final int what_getAllAddressList = 1;

    @ViewInject(id = R.id.searchaddress_ib_search, click = "GoSearch")
    private ImageView ivSearch;
    @ViewInject(id = R.id.searchaddress_tv_cancel, click = "cancelSearch")
    private TextView tvCancel;
    @ViewInject(id = R.id.searchaddress_et_keyboard)
    private EditText etSearch;
    @ViewInject(id = R.id.searchaddress_lvns_address)
    private ListViewNoScroll lvnsAddress;

    private BaseAdapter adapter;
    private List<JsonMap<String, Object>> dataAddressList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
    }

    @Override
    protected void onResume() {
        // Reloading here rather than in onCreate refetches the list every time the screen comes
        // back to the front.
        super.onResume();
        getAddressListData();
    }

    public void GoSearch(View v) {
        toast.showToast("搜索");
    }


    public void cancelSearch(View v) {
        etSearch.setText("");
    }

    /**
     * 获取用户的地址列表
     */
    private void getAddressListData() {
        // Dismissed in resultFinally of the request below.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userName", getMyApplication().getUserId_2());
        params.put("proId", "16134");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            public void resultFinally(int what, String smsg) {
                loadingToast.dismiss();
            }

            public void resultReturnSuccess(int what, SingletEntity data) {
                // 0是成功
                String status = data.getCode();
                String msg = data.getMsg();
                String info = data.getInfo();


                // A non-"0" status shows the message but parsing of info still goes on.
                if (!"0".equals(status)) {

                    toast.showToast(msg);
                }
                List<JsonMap<String, Object>> data1 = JsonParseHelper.getList_JsonMap(info);
                // A null or empty list only logs and returns, leaving whatever list is already
                // shown.
                if (data1 == null || data1.size() == 0) {
                    MyUtils.toLo("数据为空");
                    return;
                } else {
                    JsonMap<String, Object> data2 = data1.get(0);
                    setAddressListData(data2.getList_JsonMap("productPicList"));
                }
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                // 处理json java格式解析失败等问题
                ShowGetDataError.showNetError(AddressSearchActivity.this);
            }
        });
        getDataUtil.doPost("/UserWebService.asmx/GetAddresslistByUsername", "data", params, TAG_MALL_PAGER);
    }

    /**
     * An empty list leaves the view as it is; otherwise the content is not read and four rows are
     * built, with only the first (i == 0) marked isDefault "true" and every row marked
     * isSearchAddress "true".
     */
    private void setAddressListData(List<JsonMap<String, Object>> data) {
        if (data.size() == 0) {
            // 没有地址数据
        } else {
            List<JsonMap<String, Object>> dataTemp = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                JsonMap<String, Object> jmData = new JsonMap<String, Object>();
                jmData.put("Address1", getString(R.string.alladdresslist_item_tv_address_parent_value));
                jmData.put("Address2", getString(R.string.alladdresslist_item_tv_address_detail_value));
                if (i == 0) {
                    jmData.put("isDefault", "true");
                } else {
                    jmData.put("isDefault", "false");
                }
                jmData.put("isSearchAddress", "true");
                dataTemp.add(jmData);
            }

            // Keys and view ids pair up by position: Address1 goes to the parent text view and
            // Address2 to the detail text view.
            adapter = new AddressListAdapter(this,
                    dataTemp, R.layout.item_address_list,
                    new String[]{"Address1", "Address2"},
                    new int[]{R.id.item_addresslist_tv_address_parent,
                            R.id.item_addresslist_tv_address_detail}, 0);
            lvnsAddress.setAdapter(adapter);
        }
    }

    /**
     * Reads the "Info" array from the queue result; an empty array or a failed result shows the
     * network error, and loadingToast is dismissed on every path.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue data) {
            if (data.isOk()) {
                List<JsonMap<String, Object>> dataProductList = JsonParseHelper.getJsonMap_List_JsonMap(data.getInfo(), "Info");
                if (dataProductList.size() == 0) {
                    ShowGetDataError.showNetError(AddressSearchActivity.this);
                } else {
                    JsonMap<String, Object> dataProduct = dataProductList.get(0);
                    setAddressListData(dataProduct.getList_JsonMap("productPicList"));
                }
            } else {
                // 处理服务器逻辑失败
                ShowGetDataError.showNetError(AddressSearchActivity.this);
            }
            loadingToast.dismiss();
        }

    };

}
