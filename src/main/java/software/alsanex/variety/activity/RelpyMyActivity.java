/*
 * Shows the user's replies in pages of ten from GetDataConfing.Action_reply, inside a
 * SwipeToLoadLayout whose pull-to-refresh and load-more events this activity handles itself.
 * onRefresh resets pageIndex to 1 and onLoadMore raises it, and both then call getMallData. The
 * shared callback shows the rows through setRelpyData, rolls pageIndex back on failure and always
 * clears the loading indicators. mdata holds every row loaded so far, and item clicks read from
 * it.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MyRecyclerView;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.wxapi.RelpyDividerItemDecoration;

public class RelpyMyActivity extends PublicTopActivity implements OnRefreshListener, OnLoadMoreListener {

    @InjectView(R.id.recyclerview_relpy)
    RecyclerView mRecyclerview;

    private MyRecyclerView myRecyclerView;
    private List<JsonMap<String, Object>> mdata;
    private static final int TAG_MALL_PAGER = 1054;
    private int pageIndex = 1;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.infoaction_swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relpy_my);
        ButterKnife.inject(this);

        setAllTitle(true, R.string.relpy_my, false, 0, false, 0, null);

        // initData must run first, because it creates myRecyclerView and sets up the listeners
        // that setRelpyData and the callbacks rely on.
        initData();
        getMallData();
    }



    public void onItemClick(View view) {
        // The position is used directly as an mdata index, so the adapter must list rows in mdata
        // order. The entry's Id and Name go to PostsDetailActivity as msg1 and msg2.
        int position = mRecyclerview.getChildAdapterPosition(view);
        JsonMap<String, Object> map = mdata.get(position);
        Intent intent = new Intent(this, PostsDetailActivity.class);
        intent.putExtra("msg1", map.getStringNoNull("Id"));
        intent.putExtra("msg2", map.getStringNoNull("Name"));

        startActivity(intent);
    }

    private void initData() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.addItemDecoration(new RelpyDividerItemDecoration(this));
        myRecyclerView = new MyRecyclerView(this);
        mRecyclerview.setAdapter(myRecyclerView);
    }

    private void getMallData() {
        // The loading toast shown here for every request is dismissed only in resultFinally.
        loadingToast.show();
        String userId_2 = getMyApplication().getUserId_2();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId_2);
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        GetDataUtil mGetDataUtil = new GetDataUtil(callBack_allDataIndexs);
        mGetDataUtil.doPost(GetDataConfing.Action_reply, "data", map, TAG_MALL_PAGER);
    }

    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag, SingletEntity entity) {
            // The refresh indicator stops as soon as a response arrives, even one carrying an
            // error code.
            swipeToLoadLayout.setRefreshing(false);
            String code = entity.getCode();
            String msg = entity.getMsg();

            // A non-"0" code shows the message and the empty view only when nothing is loaded yet;
            // the info is then not passed to setRelpyData.
            if (!"0".equals(code)) {

                toast.showToast(msg);

                if (mdata == null || mdata.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    noDataText.setText(getResources().getString(R.string.huiguwode));
                    swipeToLoadLayout.setVisibility(View.GONE);
                }
                return;
            }

            List<JsonMap<String, Object>> mData = JsonParseHelper
                    .getList_JsonMap(entity.getInfo());
            MyUtils.toLo(entity.getInfo());
            setRelpyData(mData);
        }

        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // A failed later page lowers pageIndex again so the next load-more repeats it.
            // Example: if page 2 fails, pageIndex returns to 1 and the next onLoadMore asks for 2
            // again.
            ShowGetDataError.showNetError(RelpyMyActivity.this);
            if (pageIndex > 1) {
                pageIndex = pageIndex - 1;
            }
            swipeToLoadLayout.setRefreshing(false);
        }

        @Override
        public void resultFinally(int tag, String smsg) {
            // Runs after both outcomes and clears both the refresh and load-more states, whichever
            // one was started.
            loadingToast.dismiss();
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    };

    public void setRelpyData(List<JsonMap<String, Object>> relpyData) {
        // Page 1 replaces mdata, passes it to setData, and then shows either the list or the empty
        // view. Later pages are appended to mdata, the list given to setData, and the adapter is
        // only notified, without another setData call.
        if (pageIndex == 1) {
            mdata = relpyData;
            myRecyclerView.setData(mdata);
            myRecyclerView.notifyDataSetChanged();
            if (mdata == null || mdata.size() == 0) {
                llNoData.setVisibility(View.VISIBLE);
                noDataText.setText(getResources().getString(R.string.huiguwode));
                swipeToLoadLayout.setVisibility(View.GONE);
            } else {
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            }

        } else {
            mdata.addAll(relpyData);
            myRecyclerView.notifyDataSetChanged();

        }
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes setRelpyData replace the list rather than append to it.
        pageIndex = 1;
        getMallData();
    }

    @Override
    public void onLoadMore() {
        // pageIndex rises before the request and is lowered again if that page fails.
        pageIndex = pageIndex + 1;
        getMallData();
    }


}
