/*
 * Shows the comments for one product and order in a list with refresh turned off. onCreate reads
 * the product id and order number from the intent and makes a single POST through GetDataUtil. On
 * a "0" code the "comment" list goes to setData. setData creates the adapter on the first
 * non-empty list and appends later lists. A second callback and the static Code check parse the
 * same comment list from under an "Info" object.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.PingItemHaveImageAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 评论界面
 */

public class LookMyPingActivity extends PublicTopActivity {

    public PullToRefreshListView listViewNoScroll;
    private List<JsonMap<String, Object>> data;
    private PingItemHaveImageAdapter adapter;
    /**
     * Passed to doPost and handed back to each callback as the tag.
     */
    private static final int TAG_MALL_PAGEY = 5555;
    private ListView refreshableView;
    private String pid;

    /**
     * Fills the list only when the reply is ok and its Code parses as 0, reading the comments from
     * "comment" inside "Info". The refresh indicator is closed either way.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("评论" + entity.getInfo());
            if (entity.isOk() && isOkAndCodeIsNot1(LookMyPingActivity.this, entity.getInfo())) {
                List<JsonMap<String, Object>> comment = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info").getList_JsonMap("comment");
                setData(comment);
            }
            listViewNoScroll.onRefreshComplete();
        }
    };

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_my_ping);

        setAllTitle(true, R.string.loock_ping_dd, false, 0, false, 0, null);
        listViewNoScroll = (PullToRefreshListView) findViewById(R.id.list_view);
        // The inner ListView that setData attaches the adapter to.
        refreshableView = listViewNoScroll.getRefreshableView();
        pid = getIntent().getStringExtra("Pid");
        // Overwrites the "" initial value. getStringExtra returns null when the "OrderNum" extra
        // is absent.
        orderNum = getIntent().getStringExtra("OrderNum");
        // DISABLED turns off both pull gestures, so the list is filled only by the request below.
        listViewNoScroll.setMode(PullToRefreshBase.Mode.DISABLED);//不需要刷新
    // A null data makes setData build the adapter when the first non-empty list arrives.
    data = null;
        getPingData();
    }
    private String orderNum = "";

    private void getPingData() {
        Map<String, Object> map = new HashMap<>();
        map.put("proId", pid);
        map.put("orderNum", orderNum);
        // The JSON is only logged. doPost is given the map itself.
        JsonMapOrListJsonMap2JsonUtil<Map<String, Object>> jsonUtil = new JsonMapOrListJsonMap2JsonUtil<>();
        String json = jsonUtil.map2Json(map);
        MyUtils.toLo("查看评论" + json);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String info = entity.getInfo();
                // A non-"0" code shows the server's message. A "0" code reads the "comment" list
                // from the top-level object instead of from "Info".
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                if ("0".equals(code)) {
                    List<JsonMap<String, Object>> comment = JsonParseHelper.getJsonMap(entity.getInfo()).getList_JsonMap("comment");
                    setData(comment);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(LookMyPingActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Runs after success and after error.
                loadingToast.dismiss();
                listViewNoScroll.onRefreshComplete();
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_LookPingProduct, "data", map, TAG_MALL_PAGEY);
    }

    private void setData(List<JsonMap<String, Object>> jmap) {
        // A null or empty list leaves the screen unchanged, so a product with no comments shows an
        // empty list.
        if (jmap == null || jmap.size() == 0) {

        } else {
            if (data == null) {
                data = jmap;
                // Binds the keys Path, StrRealName, CommentInfo and StrCreateTime, in order, to
                // the four view ids, with def_user_pic as the default picture.
                adapter = new PingItemHaveImageAdapter(this, data, R.layout.item_ping_is_have_photo, new String[]{"Path",
                        "StrRealName", "CommentInfo", "StrCreateTime"}, new int[]{R.id.item_shopping_message_img,
                        R.id.item_shooping_message_username, R.id.item_shopping_message_ms, R.id.time}, R.drawable.def_user_pic);
                refreshableView.setAdapter(adapter);
            } else {
                // Later lists are appended to data and the adapter is told to redraw.
                data.addAll(jmap);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Returns true only when Code parses as 0. A missing Code defaults to -1 and gives false, and
     * for example {"Code":1} also gives false.
     */
    public static boolean isOkAndCodeIsNot1(Context context, String resultStr) {
        int _code = JsonParseHelper.getJsonMap(resultStr).getInt("Code", -1);
        return -1 != _code && _code == 0;
    }
}
