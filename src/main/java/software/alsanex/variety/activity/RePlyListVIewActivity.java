/*
 * Lists the user's replies ten per page, with pull-to-refresh at both ends: pulling down reloads
 * page 1 and pulling up asks for the next page. pageIndex is shared state. It is set or bumped
 * before each request, read by the success callback to decide between replacing and appending, and
 * stepped back after a failed request. The loaded rows are kept in mdata, which both feeds the
 * adapter and backs onItemClick. When page 1 comes back empty, or a non-"0" code arrives while
 * nothing is loaded, the list is hidden and the no-data view is shown.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ReplyListViewAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.MyHomeListView;

public class RePlyListVIewActivity extends PublicTopActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.search_varitey1)
    MyHomeListView mListView;
    private ReplyListViewAdapter adapter;

    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;//无数据
    @InjectView(R.id.no_data_text)
    TextView noDataText;//无数据内容文本

    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    /**
     * 1-based page to request next; the success path treats 1 as replace and anything higher as
     * append.
     */
    private int pageIndex = 1;//当前页，从1开始
    private static final int TAG_MALL_PAGER = 1504;//TAG

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_ply_list_view);
        setAllTitle(true, R.string.relpy_my, false, 0, false, 0, null);
        // Must run before getMallData and itItData, since both use the injected views.
        ButterKnife.inject(this);
        getMallData();
        itItData();
    }

    private void itItData() {
        adapter = new ReplyListViewAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        // BOTH enables pull-down and pull-up; the two callbacks differ only in how they set
        // pageIndex before the same request.
        pullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageIndex = 1;
                getMallData();// 获取最新的数据
            }

            @Override public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageIndex++;
                getMallData();// 获取下一页数据
            }
        });
    }

    //评论列表
    private void getMallData() {
        // Shown here; resultFinally dismisses it together with the pull-to-refresh spinner.
        loadingToast.show();
        //设置参数
        Map<String, Object> params = new HashMap<>();
        // Each request sends the user id, a fixed page size of 10 and the current pageIndex.
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageSize", 10);
        params.put("pageIndex", pageIndex);

        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_reply, "data", params, TAG_MALL_PAGER);
    }

    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override public void resultReturnSuccess(int tag, SingletEntity entity) {
            int tagInt = (int) tag;
            String code = entity.getCode();
            String msg = entity.getMsg();
            String info = entity.getInfo();
            // A non-"0" code shows the message only when loading later pages, and shows the empty
            // page if nothing is loaded yet; the Info is then not parsed or passed on.
            if (!"0".equals(code)) {
                if (pageIndex != 1) {
                    toast.showToast(msg);
                }
                //如果没有数据就显示空白页
                if (mdata == null || mdata.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.huiguwode));
                    pullToRefresh.setVisibility(View.GONE);
                }
                return;
            }
            List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            setRelpyData(mData);
        }

        // Steps pageIndex back after a failed page so the next pull-up asks for the same page
        // again. A failed page 3 leaves pageIndex at 2, and the next pull-up requests 3 again; it
        // never drops below 1.
        @Override public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(RePlyListVIewActivity.this);
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
        }

        @Override public void resultFinally(int tag, String smsg) {
            pullToRefresh.onRefreshComplete();
            loadingToast.dismiss();
        }
    };

    /**
     * 设置适配的数据
     *
     * @param relpyData
     */

    public void setRelpyData(List<JsonMap<String, Object>> relpyData) {
        // Page 1 replaces mdata with the new list and hands it to adapter.addItem. Later pages
        // append to mdata and pass the whole merged list, not just the new rows, to addMoreItme.
        if (pageIndex == 1) {
            mdata = relpyData;
            adapter.addItem(mdata);

            //结果为空则显示空白页
            if (mdata != null && mdata.size() != 0) {
                pullToRefresh.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.huiguwode));
                pullToRefresh.setVisibility(View.GONE);
            }
        } else {
            // Appending needs mdata to have been set by an earlier page-1 result.
            mdata.addAll(relpyData);
            adapter.addMoreItme(mdata);
        }
    }

    /**
     * Rows loaded so far; null until the first page arrives.
     */
    private List<JsonMap<String, Object>> mdata;

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes straight into mdata, the list most recently passed to the adapter.
        JsonMap<String, Object> jsonMap = mdata.get(position);
        Intent i = new Intent(RePlyListVIewActivity.this, PostsDetailActivity.class);
        //跳转到详情
        i.putExtra("msg1", jsonMap.getStringNoNull("Id"));
        i.putExtra("msg2", jsonMap.getStringNoNull("Name"));
        startActivity(i);
    }
}
