/*
 * Shows the current user's winning records as a paged list. It loads page 1 on start, reloads page
 * 1 on pull-down and fetches the next page on pull-up. Each pull calls getUPUpload with the shared
 * page number in type. Its callback passes non-empty replies to setLuckyData, which replaces the
 * list on page 1 and appends otherwise. When a later page fails or comes back empty, type is
 * stepped back so that the next pull asks for the same page again.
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
import software.alsanex.variety.adapter.WinningRecordAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 中奖记录
 */
public class WinningRecordAcitivity extends PublicTopActivity {

    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.scrollview)
    PullToRefreshListView scrollview;
    /**
     * Stays at least 1, because it is only decremented while above 1.
     */
    private int type = 1;        //页码索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winning_record_acitivity);
        ButterKnife.inject(this);
        setAllTitle(true, R.string.winning_record, false, 0, false, 0, null);
        adapter = new WinningRecordAdapter(this);
        scrollview.setAdapter(adapter);
//设置上下拉刷新模式
        scrollview.setMode(PullToRefreshBase.Mode.BOTH);
//监听刷新事件
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                type = 1;
                getUPUpload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no list yet, pull-up asks for page 1 again; otherwise it moves on, e.g.
                // from 2 to 3.
                type = data == null ? 1 : type + 1;
                getUPUpload();
            }
        });
        getUPUpload();
    }
    /**
     * Request tag for doPost; the callback does not read it.
     */
    private static final int TAG_MALL_PAGEU = 0;
    private List<JsonMap<String,Object>> data;
    private WinningRecordAdapter adapter;

    public void getUPUpload() {

        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", type);
        params.put("pageSize", 10);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultFinally(int tag, String smsg) {
                loadingToast.dismiss();
                scrollview.onRefreshComplete();
            }

            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // A code other than "0" shows the empty-state panel only when nothing has been
                // loaded yet, so records already on screen stay visible; the parsing below still
                // runs.
                String code = entity.getCode();
                if (!"0".equals(code)) {
                    if (data == null || data.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        scrollview.setVisibility(View.GONE);
                        noDataText.setText("暂无中奖记录～");
                    }
                }
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                // An empty reply to a later page undoes the increment. For example, a pull-up from
                // page 3 asks for page 4, gets nothing and leaves type at 3, so the next pull-up
                // asks for page 4 again. On page 1 the panel and list keep their current
                // visibility.
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    Log.e("jsonmap",""+list_jsonMap);
                    if (type > 1) {
                        type--;
                    }
                    return;
                }
                llNoData.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
                setLuckyData(list_jsonMap);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // A network failure also undoes the page step, so the next pull-up retries the
                // failed page; resultFinally still ends the refresh animation.
                if (type > 1) {
                    type--;
                }
                ShowGetDataError.showNetError(WinningRecordAcitivity.this);
            }

        });
        getDataUtil.doPost(GetDataConfing.Action_lucky_UserList, "data", params, TAG_MALL_PAGEU);
    }

    public void setLuckyData(List<JsonMap<String,Object>> luckyData){
        // On page 1 the reply becomes the list the adapter shows. On later pages it is appended to
        // data, which assumes page 1 has already set it, and the adapter gets the whole list
        // again.
        if (type == 1) {
            data = new ArrayList<JsonMap<String,Object>>();
            data = luckyData;
            adapter.setWinningRecordData(data);
        } else {
            data.addAll(luckyData);
            adapter.setWinningRecordData(data);
        }
    }
}
