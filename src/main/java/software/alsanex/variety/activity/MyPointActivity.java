/*
 * Shows the user's point balance, taken from the msg1 intent extra, above a paged list of point
 * records. Each onResume reloads from scratch by clearing the adapter and data and requesting a
 * page; the load-more listener requests the following page without clearing. Every request posts
 * the user name with the list's next page and page size. A successful non-empty response goes to
 * setAdatper_orderlist, which builds a new adapter for page 0 and appends to the existing list
 * otherwise.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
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
import software.alsanex.variety.adapter.PointCenterAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyLoadMoreListView;

public class MyPointActivity extends PublicTopActivity {


    @ViewInject(id = R.id.pointcenter_tv_point)
    private TextView pointcenter_tv_point;
    @ViewInject(id = R.id.pointcnter_data_mypointlist)
    private MyLoadMoreListView lmlv_mymoneyList;
    private List<JsonMap<String, Object>> data_moneylist;
    private BaseAdapter adapter_moneylist;

    private final int what_oneData = 0x1;
    private static final int TAG_MALL_PAGEY = 132132;
    @ViewInject(id = R.id.rl_nodata)
    private RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        setAllTitle(true, R.string.title_activity_my_point, false, 0, false, 0, null);
        // getStringExtra returns null when the extra is missing, and the text view then shows
        // empty text.
        pointcenter_tv_point.setText(getIntent().getStringExtra("msg1"));
        lmlv_mymoneyList.setAutoLoadMore(true);
        lmlv_mymoneyList.openAutoCorrectCurrentPage(10);
        // Auto load-more calls loadMoreDataListener, which requests the next page while keeping
        // the rows already shown.
        lmlv_mymoneyList.setLoadMoreDataListener(loadMoreDataListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list is refetched
        // whenever the screen returns to the foreground.
        getData_orderList(true);

    }

    private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {

        @Override
        public void loadMore() {
            getData_orderList(false);
        }
    };

    private void setAdatper_orderlist(List<JsonMap<String, Object>> list) {
        // Current page 0 means a first-page result: the list and a new adapter replace the old
        // ones and the empty view toggles on list size. Later pages append to data_moneylist in
        // place and notify the existing adapter, so they need a first page to have been set.
        if (lmlv_mymoneyList.getCurrentPage() == 0) {
            if (list.size() > 0) {
                lmlv_mymoneyList.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
            } else {
                lmlv_mymoneyList.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            }

            data_moneylist = list;

            // StrCreatetime and Reason fill the time and reason text views of each row, paired in
            // array order.
            adapter_moneylist = new PointCenterAdapter(this, data_moneylist, R.layout.item_point_detail, new String[]{"StrCreatetime", "Reason"},
                    new int[]{R.id.i_s_o_a_o_tv_time, R.id.i_s_o_a_o_tv_why}, 0);
            lmlv_mymoneyList.setAdapter(adapter_moneylist);
        } else {
            data_moneylist.addAll(list);
            adapter_moneylist.notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     */
    private void getData_orderList(boolean isFirst) {
        loadingToast.show();
        if (isFirst) {
            // On a fresh load the adapter and data are dropped so stale rows are not shown while
            // the request runs.
            lmlv_mymoneyList.setAdapter(null);
            adapter_moneylist = null;
            data_moneylist = null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userName", getMyApplication().getUserName());
        // Page number and size come from the list view, so refresh and loadMore share its paging
        // state.
        map.put("currentPage", lmlv_mymoneyList.getNextPage());
        map.put("pageSize", lmlv_mymoneyList.getPageSize());
        map.put("num", "1");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();

                // Any code other than "0", null included, shows the network error and returns
                // before parsing.
                if (!"0".equals(code)) {
                    ShowGetDataError.showNetError(MyPointActivity.this);
                    return;
                }

                // the list is parsed only when the returned code is "0"
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(entity.getInfo());
                // An empty or missing list is only logged, so the list and the empty view keep
                // their current state.
                if (list == null || list.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    setAdatper_orderlist(list);
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MyPointActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Pairs with the show at the start of getData_orderList.
                loadingToast.dismiss();

            }
        });

        getDataUtil.doPost(GetDataConfing.Action_SelectMemberInfoCredit, "data", map, TAG_MALL_PAGEY);

    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            if (entity.isOk()) {
                MyUtils.toLo("积分中心明细"+entity.getInfo());
                if (ShowGetDataError.isOkAndCodeIsNot1(MyPointActivity.this, entity.getInfo())) {
                    List<JsonMap<String, Object>> list =
                            JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    setAdatper_orderlist(list);
                }
            } else {
                ShowGetDataError.showNetError(MyPointActivity.this);
            }

            loadingToast.dismiss();
        }
    };

}
