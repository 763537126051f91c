/*
 * Shows past draw announcements in a pull-to-refresh list, ten rows per page, requested by POST
 * with the prize id and draw id from the intent. The type field doubles as the page index:
 * pull-down resets it to 1, pull-up raises it, and an empty or failed reply lowers it again. Each
 * reply either fills the list or, when nothing has been loaded yet, shows the empty-state panel. A
 * loading toast spans each request and is closed in the finally callback together with the pull
 * indicator.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.IssueOfannouncedAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 往期开奖公告
 */
public class IssueOfannouncedAcitivity extends PublicTopActivity {

    private List<JsonMap<String, Object>> data;
    private IssueOfannouncedAdapter adapter;
    /**
     * Sent as pageIndex and always at least 1. It is raised before a load-more request and only
     * lowered afterwards if that request fails or returns no rows.
     */
    private int type = 1;//刷新类型
    @InjectView(R.id.recylerviiw_winning)
    PullToRefreshListView recylerviiwWinning;
    /**
     * Read from the "msg1" extra and sent as prizeId. It is null when the extra is absent.
     */
    private String stringExtra;
    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Read from the "msg2" extra and sent as luckdrawId.
     */
    private String luckdrawId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_ofannounced_acitivity);

        setAllTitle(true, R.string.issoue_ofannounced, false, 0, false, 0, null);
        // Must run after setContentView, because the injector looks the views up in the inflated
        // layout. Before this call the three view fields are null, so setAdapter below depends on
        // this order.
        ButterKnife.inject(this);//注入对象
        stringExtra = getIntent().getStringExtra("msg1");
        luckdrawId = getIntent().getStringExtra("msg2");
        //初始化适配器
        adapter = new IssueOfannouncedAdapter(this);
        recylerviiwWinning.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which reach the two listener methods below.
        recylerviiwWinning.setMode(PullToRefreshBase.Mode.BOTH);
        recylerviiwWinning.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always restarts from the first page.
                type = 1;
                getUPUpload();
            }

            //加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request and lowered again when the request fails
                // or returns nothing, so a failed load-more asks for that page next time.
                type += 1;
                getUPUpload();
            }
        });
        // The first load runs with type still 1.
        getUPUpload();
    }

    public void getUPUpload() {
        // Shown for every request. resultFinally dismisses it whether the request succeeds or
        // fails.
        loadingToast.show();
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", type);
        map.put("pageSize", "10");
        map.put("prizeId", stringExtra);
        map.put("luckdrawId", luckdrawId);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-"0" code shows the empty panel only when no rows were loaded before. Rows
                // already on screen stay, and parsing below still runs.
                if (!"0".equals(code)) {
                    if (data == null || data.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        noDataText.setText("暂无往期记录～");
                        recylerviiwWinning.setVisibility(View.GONE);
                    }
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                // Undoes the pull-up increment. For example, an empty reply while on page 3 sets
                // type back to 2, so the next pull-up asks for page 3 again; on page 1 it stays 1.
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    Log.e("jsonmap", list_jsonMap + "");
                    if (type > 1) {
                        type -= 1;
                    }
                } else {
                    // Turns the list back on in case an earlier reply showed the empty panel.
                    recylerviiwWinning.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    setLuckyData(list_jsonMap);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(IssueOfannouncedAcitivity.this);
                if (type > 1) {
                    type -= 1;
                }
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                // Closes the pull-down or pull-up indicator after both success and error.
                recylerviiwWinning.onRefreshComplete();
            }
        });

        // TAG_MALL_PAGEU is handed back as the tag to each callback, which does not read it.
        getDataUtil.doPost(GetDataConfing.Action_lucky_Announcelist, "data", map, TAG_MALL_PAGEU);
    }

    private static final int TAG_MALL_PAGEU = 0;

    /**
     * Assigns a new list to data on every call, so it holds only the page just received. The
     * success callback reads data only to check whether anything has been loaded.
     */
    public void setLuckyData(List<JsonMap<String, Object>> listData) {
        data = new ArrayList<>();
        if (type == 1) {
            data = listData;
            adapter.setIssueOfannouncedData(listData);
        } else {
            data.addAll(listData);
            adapter.setIssueOfannouncedData(listData);
        }

    }

}
