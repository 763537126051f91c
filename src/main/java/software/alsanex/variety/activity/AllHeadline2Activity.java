/*
 * Shows a paged list of variety headlines from one of two feeds chosen by the "sort" intent extra:
 * sort 1 posts to the hot-variety action and any other value posts to the followed-variety action.
 * onCreate sets the title and requests page 1. A pull-down or onRefresh sets pageIndex back to 1,
 * a pull-up or onLoadMore raises it, and each then calls the same feed method again. Each success
 * callback parses the response info into rows and hands them to setAllHeadlineData, which replaces
 * the list on page 1 and appends on later pages. pageIndex and sort are fields shared by every
 * request and callback, and the callbacks read pageIndex when the response arrives, not when the
 * request is sent.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.JsonMap;
import com.example.mylibrary.view.httputils.JsonParseHelper;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyAllHeadlineList2ViewAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyHomeListView;

/**
 *
 *  全部头条界面
 */
public class AllHeadline2Activity extends PublicTopActivity implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Request tags passed as the last argument of doPost; the callbacks in this class don't branch
     * on the value they receive as what.
     */
    private static final int TAG_MALL_PAGER = 4568;
    private static final int TAG_MALL_PAGEW = 155151;
    private static final int TAG_MALL_PAGEE = 4867;
    private static final int TAG_MALL_PAGEEE = 112;
    private static final int TAG_MALL_PAGEL = 55151;
    @InjectView(R.id.all_item_headline_listivew)
    MyHomeListView allItemHeadlineListivew;
    private List<JsonMap<String,Object>> list;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    private MyAllHeadlineList2ViewAdapter myAllHeadlineListViewAdapter;
    /**
     * Rows currently shown and the list the adapter was built on; later pages are added to it,
     * followed by notifyDataSetChanged.
     */
    private List<JsonMap<String,Object>> mData;
    /**
     * Page number sent with each request, starting at 1; refresh sets it to 1 and load-more raises
     * it by one.
     */
    private int pageIndex=1;
    /**
     * Read from the "sort" extra with a default of 1: 1 selects the hot feed and its texts, any
     * other value the followed feed; the hot-feed requests also send it as a parameter.
     */
    private int sort; //分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_headline2);
        ButterKnife.inject(this);
        sort = getIntent().getIntExtra("sort",1);
        if (sort==1){
            getMallData();
            setAllTitle(true, R.string.all1_headline,false, 0,false, 0,null);
        }else {
            getallData();
            setAllTitle(true, R.string.all2_headline,false, 0,false, 0,null);
        }
        initData();

    }

    private void initData() {
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which fetches the next page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reset before sending so that the callback sees page 1 and replaces the list
                // rather than appending to it.
                pageIndex=1;
                if (sort==1){
                    getMallData();
                }else {
                    getallData();
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Raised before sending, so the callback sees pageIndex != 1 and appends the new
                // rows.
                pageIndex++;
                if (sort==1){
                    getMallData();
                }else {
                    getallData();
                }
            }
        });
        allItemHeadlineListivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into mData, and the row's "Id" becomes the
                // "id" extra for the details screen.
                String zxId=(mData.get(position)).getStringNoNull("Id");
                Intent     intent=new Intent(AllHeadline2Activity.this,VarietyDetailsActivity.class);//详细页面
                intent.putExtra("id",zxId);
                startActivity(intent);
            }
        });
    }

    /**
     * Re-requests the current pageIndex of the active feed through the variants that neither show
     * the loading dialog nor end the pull-to-refresh animation.
     */
    public void getUPUpload(){
        if (sort==1) getUpMallData();
        else getUpallData();
    }

    /**
     * Same request as getMallData but with its own tag, no loading dialog, no resultFinally work,
     * and no switch to the no-data view on a failure code.
     */
    private void getUpMallData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        params.put("sort", sort);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                int tag = (Integer) what;
                String code = singletEntity.getCode();
                String smsg = singletEntity.getMsg();
                String smap = singletEntity.getInfo();
                // A failure code only shows the server message; parsing still goes on, so any info
                // sent with it is still used.
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                    MyUtils.toLo(singletEntity.getInfo());
                // A null or empty result leaves the rows on screen unchanged and only writes a log
                // line.
                if (datalist == null||datalist.size()==0) {
                    MyUtils.toLo("数据为空");
                } else {
                        // Hot-feed rows are wrapped: info parses to a list whose first element
                        // holds them under "HotVariety".
                        JsonMap<String,Object>  infomap= datalist.get(0);
                        if(infomap==null){
                            MyUtils.toLo("无数据");
                        }else {//返回数据
                            List<JsonMap<String,Object>> contentlist=infomap.getList_JsonMap("HotVariety");
                            setAllHeadlineData(contentlist);
                        }
                    }
                }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(AllHeadline2Activity.this);
            }

            @Override
            public void resultFinally(int what, String requestStr) {

            }
        });

        getDataUtil.doPost(GetDataConfing.Action_hotVariety, "data", params, TAG_MALL_PAGEE);
    }

    /**
     * Followed-feed variant of getUpMallData; here the parsed info list itself is the rows, with
     * no wrapping element.
     */
    private void getUpallData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                int tag = (Integer) what;
                String code = singletEntity.getCode();
                String smsg = singletEntity.getMsg();
                String smap = singletEntity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                MyUtils.toLo(singletEntity.getInfo());
                if (datalist == null||datalist.size()==0 ) {
                    MyUtils.toLo("数据为空");
                } else {
                    setAllHeadlineData(datalist);
                }
            }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(AllHeadline2Activity.this);
            }

            @Override
            public void resultFinally(int what, String requestStr) {

            }
        });

        getDataUtil.doPost(GetDataConfing.Action_getAtentionVarietyData, "data", params, TAG_MALL_PAGEEE);
    }

    /**
     *  请求所有数据
     */
    private void getMallData() {
        // Shown before the request; resultFinally dismisses it and ends the pull-to-refresh
        // animation.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);
        params.put("sort", sort);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String smsg = singletEntity.getMsg();
                String smap = singletEntity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                    // A failure code replaces the list with the hot-feed no-data view only on the
                    // first page; on later pages the rows already shown stay.
                    if (pageIndex==1){
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.hotVariety));
                        pullToRefresh.setVisibility(View.GONE);
                    }
                }
                // On later pages the message is shown whatever the code is, so a failure code on
                // page 2 shows it twice, once above and once here.
                if (pageIndex!=1){
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                    MyUtils.toLo(singletEntity.getInfo());
                // An empty first page here does not call setAllHeadlineData, so the no-data view
                // comes only from the failure-code branch above, unlike getallData.
                if (datalist == null||datalist.size()==0) {
                        MyUtils.toLo("数据为空");
                } else {
                        JsonMap<String,Object>  infomap= datalist.get(0);
                        if(infomap==null){
                            MyUtils.toLo("无数据");
                        }else {//返回数据
                            // getList_JsonMap may yield null here, which setAllHeadlineData
                            // accepts on the replace path.
                            List<JsonMap<String,Object>> contentlist=infomap.getList_JsonMap("HotVariety");
                            setAllHeadlineData(contentlist);
                        }
                    }
                }

            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(AllHeadline2Activity.this);
            }
            @Override
            public void resultFinally(int what, String requestStr) {
                loadingToast.dismiss();
                pullToRefresh.onRefreshComplete();
            }



        });

        getDataUtil.doPost(GetDataConfing.Action_hotVariety, "data", params, TAG_MALL_PAGER);
    }

    /**
     *  请求品种综合关注
     */
    private void getallData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 10);

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int what, SingletEntity singletEntity) {
                String code = singletEntity.getCode();
                String smsg = singletEntity.getMsg();
                String smap = singletEntity.getInfo();
                if (!"0".equals(code)) {
                    toast.showToast(smsg);
                    if (pageIndex==1){
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText(getResources().getString(R.string.guanzhuzongy));
                        pullToRefresh.setVisibility(View.GONE);
                    }
                }
                if (pageIndex!=1){
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> datalist = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                MyUtils.toLo(singletEntity.getInfo());
                if (datalist == null||datalist.size()==0 ) {
                    // An empty first page still goes through setAllHeadlineData with an empty
                    // list, which installs an empty adapter and shows the followed-feed no-data
                    // view; an empty later page changes nothing.
                    if (pageIndex==1){
                        setAllHeadlineData(new ArrayList<JsonMap<String,Object>>());
                    }
                    MyUtils.toLo("数据为空");
                } else {
                    setAllHeadlineData(datalist);
                }
            }
            @Override
            public void resultReturnError(int what, Response response, Exception e) {
                ShowGetDataError.showNetError(AllHeadline2Activity.this);
            }
            @Override
            public void resultFinally(int what, String requestStr) {
                loadingToast.dismiss();
                pullToRefresh.onRefreshComplete();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_getAtentionVarietyData, "data", params, TAG_MALL_PAGEW);
    }
    /**
     * 设置列表数据
     * @param  list
     */
    private void setAllHeadlineData(List<JsonMap<String,Object>> list){
        // Takes the replace path on page 1 or when nothing is loaded yet; for example, if the hot
        // feed's page 1 came back empty, mData stays null, and a pull-up to page 2 that returns
        // rows builds a fresh adapter from them.
        if (pageIndex==1||mData==null){
            mData=list;
            // A new adapter is created on every replace, and the field keeps it so the append path
            // can notify it.
            myAllHeadlineListViewAdapter = new MyAllHeadlineList2ViewAdapter(this,mData);
            allItemHeadlineListivew.setAdapter(myAllHeadlineListViewAdapter);
            myAllHeadlineListViewAdapter.notifyDataSetChanged();

            // The empty-state texts differ per feed: hot (sort 1) or followed.
            if (sort==1){
                // A null or empty list shows the no-data view and hides the scroll view; any rows
                // do the opposite, undoing an earlier no-data state.
                if (mData!=null&&mData.size()!=0){
                    llNoData.setVisibility(View.GONE);
                    pullToRefresh.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.hotVariety));
                    pullToRefresh.setVisibility(View.GONE);
                }
            }else {
                if (mData!=null&&mData.size()!=0){
                    llNoData.setVisibility(View.GONE);
                    pullToRefresh.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.guanzhuzongy));
                    pullToRefresh.setVisibility(View.GONE);
                }
            }

        }else {
            // Appends the next page to the list the adapter already holds, then refreshes the rows
            // in place without rebuilding the adapter.
            mData.addAll(list);
            myAllHeadlineListViewAdapter.notifyDataSetChanged();
        }

    }



    /**
     * Same effect as a pull-up: moves to the next page and requests it from the active feed.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        if (sort==1){
            getMallData();
        }else {
            getallData();
        }
    }

    /**
     * Same effect as a pull-down: goes back to page 1, so the response replaces the whole list.
     */
    @Override
    public void onRefresh() {
        pageIndex=1;
        if (sort==1){
            getMallData();
        }else {
            getallData();
        }
    }
}
