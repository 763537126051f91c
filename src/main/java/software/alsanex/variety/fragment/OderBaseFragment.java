/*
 * Pages through a user's order list. The host activity, which must be a PublicTopActivity,
 * supplies a loading toast and the data fetcher, and MyApplication supplies the user id. As the
 * user scrolls, the load-more list calls getData_orderList, which sends the user name, page and
 * page size through the activity's fetcher. The shared callback checks the reply, passes the
 * parsed Info list to setAdatper_orderlist and hides the toast. onAttach or the Context
 * constructor must set mContext and application before any view or request method runs.
 */
package software.alsanex.variety.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyLoadMoreListView;

/**
 * Lint's ValidFragment check is silenced because of the extra constructor that takes a Context.
 */
@SuppressLint("ValidFragment")
public class OderBaseFragment extends Fragment {
    private static final int TAG_MALL_PAGEY = 1;
    private PublicTopActivity mContext;
    private MyApplication application;
    //订单部分
    private MyLoadMoreListView loaderMoreList;
    private BaseAdapter adapter_orderlist;
    private List<JsonMap<String, Object>> data_orderlist;

    //分页设置
    private MyLoadMoreListView.LoadMoreDataListener loadMoreDataListener = new MyLoadMoreListView.LoadMoreDataListener() {
        @Override
        public void loadMore() {
            getData_orderList(false);
        }
    };

    /**
     * 请求网络的处理方法
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            // A failed request and a reply rejected by ShowGetDataError both mark the load as
            // failed on the list; only a failed request also shows the network error.
            if (entity.isOk()) {
                if (ShowGetDataError.isOK(mContext, entity.getInfo())) {
                    setAdatper_orderlist(JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info"));
                } else {
                    loaderMoreList.loadDataError();
                }
            } else {
                loaderMoreList.loadDataError();
                ShowGetDataError.showNetError(mContext);
            }
            // Runs on every branch so the toast shown in getData_orderList is always hidden again.
            mContext.loadingToast.dismiss();
        }
    };

    /**
     * The no-argument constructor lets the framework recreate the fragment; onAttach then fills in
     * the context and application.
     */
    public OderBaseFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = (PublicTopActivity) activity;
        application = (MyApplication) activity.getApplication();
    }

    /**
     * Throws ClassCastException when the context is not a PublicTopActivity.
     */
    public OderBaseFragment(Context context) {
        this.mContext = (PublicTopActivity) context;
        mContext.getApplication();
        application = (MyApplication) mContext.getApplication();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View orderView = View.inflate(mContext, R.layout.fragment_order, null);
        loaderMoreList = (MyLoadMoreListView) orderView.findViewById(R.id.load_more_listview);
        loaderMoreList.setAutoLoadMore(true);
        loaderMoreList.openAutoCorrectCurrentPage(10);
        loaderMoreList.setLoadMoreDataListener(loadMoreDataListener);
        return orderView;
    }

    /**
     * 订单的界面内容数据获取
     */
    private void getData_orderList(boolean chearAllData) {
        mContext.loadingToast.show();
        // With true, the adapter and rows are dropped so the next reply starts a fresh list.
        if (chearAllData) {
            loaderMoreList.setAdapter(null);
            adapter_orderlist = null;
            data_orderlist = null;
        }

        Map<String, Object> params_2 = new HashMap<String, Object>();
        params_2.put("userName", application.getUserId_2());
        params_2.put("currentPage", loaderMoreList.getNextPage());
        params_2.put("pageSize", loaderMoreList.getPageSize());

        GetDataQueue dataQueue_orderList = new GetDataQueue();
        dataQueue_orderList.setCallBack(callBack);
        params_2.put("num", 0 + "");
        dataQueue_orderList.setParamsNoJson(params_2);
        ((PublicTopActivity) mContext).getDataUtil.getData(dataQueue_orderList);
    }

    private void setAdatper_orderlist(List<JsonMap<String, Object>> datas) {
        // A reply while the list reports page 0 replaces the rows with a new list and sets the
        // adapter again. Any later page appends instead: a second page of 10 rows grows 10 rows to
        // 20 and refreshes the adapter.
        if (loaderMoreList.getCurrentPage() == 0) {
            loaderMoreList.setAdapter(null);
            data_orderlist = new ArrayList<>();
            data_orderlist.addAll(datas);
            loaderMoreList.setAdapter(adapter_orderlist);
        } else {
            data_orderlist.addAll(datas);
            adapter_orderlist.notifyDataSetChanged();
        }
    }
}
