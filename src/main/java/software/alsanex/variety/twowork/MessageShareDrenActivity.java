/*
 * Screen that lists message categories and routes each tapped row to a matching screen by its
 * MsgType. onCreate binds the views, disables pull-to-refresh, hides the bottom bars and builds
 * six fixed rows in shareData. A paged server request can append further rows through the callback
 * into setData(List), sharing currageIndex with the refresh listener. shareData, choseList and the
 * edit-mode flag are all handed to ShareDrenMessageListAdapter. Select-all fills choseList from
 * shareData, and the adapter is told to redraw.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.MyWalletActivity;
import software.alsanex.variety.adapter.ShareDrenMessageListAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

public class MessageShareDrenActivity extends PublicTopActivity {
    @InjectView(R.id.list_share_dren_message)
    ListViewNoScroll listShareDrenMessage;
    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;
    @InjectView(R.id.image_chose)
    ImageView imageChose;
    @InjectView(R.id.tv_del_text)
    TextView tvDelText;
    @InjectView(R.id.ll_buttom_ll)
    RelativeLayout ll_buttom;
    @InjectView(R.id.ll_buttom_ll2)
    RelativeLayout ll_buttom2;

    /**
     * Backing rows for the list. Each map holds MsgType, MsgStr and Content, and a list position
     * indexes straight into this list in onItemClick.
     */
    List<JsonMap<String, Object>> shareData;
    /**
     * Selected rows, passed to every adapter this screen creates, so it must exist before the
     * first adapter is built.
     */
    private ArrayList<JsonMap<String, Object>> choseList;
    private ShareDrenMessageListAdapter adapter;
    /**
     * Edit-mode flag; it is given to the adapter at construction and later copied into
     * adapter.isShow.
     */
    private boolean isShowbtn;
    private boolean isAllChose;
    private static final int WHAT_GET_SHARE_DREN_MESSAGE_DATA=123;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_share_dren);
        // Must follow setContentView, because the injector finds the views in the layout inflated
        // there.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.share_dren_mesage1, false, 0, false, 0, null);
        tvFun.setTextColor(getResources().getColor(R.color.black_color));
        // tvFun stays hidden until setData(List) runs for page 1 and makes it visible.
        tvFun.setVisibility(View.GONE);
        // In DISABLED mode the user cannot pull, so the listener below is not triggered by
        // gestures.
        pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to page 1 makes the next setData(List) rebuild the adapter instead of
                // only notifying it.
                currageIndex = 1;
                if (shareData != null) {
                    shareData.clear();
                }
                shareData = new ArrayList<>();
                JsonMap<String, Object> map1 = new JsonMap<>();
                map1.put("MsgType", 9);//私信
                map1.put("MsgStr", "私信列表");
                // Seeds a private-message row at index 0, so a tap at position 0 routes to the
                // MsgType 9 branch.
                shareData.add(0, map1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The next response is then appended and the existing adapter is notified.
                currageIndex = currageIndex + 1;
            }
        });
        // Created before setData() because the adapter constructor receives this list.
        choseList = new ArrayList<>();
        isShowbtn = false;
        ll_buttom.setVisibility(View.GONE);
        ll_buttom2.setVisibility(View.GONE);
        isAllChose = false;
        // The icon starts unselected to match isAllChose being false.
        imageChose.setImageResource(R.drawable.select_unselected);
        setData();
    }

    /**
     * Row order fixes click routing. The MsgType values are 9, 4, 8, 0, 3 and 2 by position, so a
     * tap at position 2 reads 8 and opens IndexFrendsActivity.
     */
    private void setData() {
        shareData = new ArrayList<>();
        JsonMap<String, Object> map1 = new JsonMap<>();
        map1.put("MsgType", 9);//私信
        map1.put("MsgStr", getString(R.string.private_message));
        map1.put("Content", getString(R.string.private_message_desc));
        shareData.add(map1);

        JsonMap<String, Object> map2 = new JsonMap<>();
        map2.put("MsgType", 4);//说说
        map2.put("MsgStr", getString(R.string.say_statue));
        map2.put("Content", getString(R.string.say_statue_desc));
        shareData.add(map2);

        JsonMap<String, Object> map3 = new JsonMap<>();
        map3.put("MsgType", 8);//朋友消息
        map3.put("MsgStr", getString(R.string.my_good_friends));
        map3.put("Content", getString(R.string.my_good_friends_desc));
        shareData.add(map3);

        JsonMap<String, Object> map4 = new JsonMap<>();
        map4.put("MsgType", 0);//客服添加
        map4.put("MsgStr", getString(R.string.kefu_add));
        map4.put("Content", getString(R.string.kefu_add_desc));
        shareData.add(map4);

        JsonMap<String, Object> map5 = new JsonMap<>();
        map5.put("MsgType", 3);//钱包和号码
        map5.put("MsgStr", getString(R.string.my_wallet_number));
        map5.put("Content", getString(R.string.my_wallet_number_desc));
        shareData.add(map5);

        JsonMap<String, Object> map6 = new JsonMap<>();
        map6.put("MsgType", 2);//系统消息
        map6.put("MsgStr", getString(R.string.taoshe_messages));
        map6.put("Content", getString(R.string.taoshe_messages_desc));
        shareData.add(map6);
        adapter = new ShareDrenMessageListAdapter(this, shareData, choseList, isShowbtn);
        listShareDrenMessage.setAdapter(adapter);
    }

    /**
     * One-based page number, sent as pageIndex and checked by setData(List) to choose rebuild or
     * append.
     */
    int currageIndex = 1;
    /**
     * Shows the loading toast and queues a request whose result arrives in callBack; the page size
     * is fixed at 10.
     */
    private void getShareDrenMessageData() {
        loadingToast.show();

        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", currageIndex);
        params.put("pageSize", 10);
        params.put("sharMsgType", 1000);
        // Logs the outgoing parameters serialized to JSON.
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));

        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_ShareDrenMessageData);
        queue.setWhat(WHAT_GET_SHARE_DREN_MESSAGE_DATA);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }
    /**
     * Every branch calls setData, with null or with the parsed list, and the refresh view and
     * loading toast are dismissed afterwards whatever the outcome.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            final Context context = MessageShareDrenActivity.this;
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
                    // Rows are read from the response's Info array.
                    List<JsonMap<String, Object>> datas = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    if (datas.size() == 0) {
                        //没有数据
                        setData(null);
                        MyUtils.showMessageByData(context, entity.getInfo());
                    } else {
                        //数据加载成功
                        setData(datas);
                    }
                } else {
                    setData(null);
                    //code 不是1
                }
            } else {
                //网络错误
                setData(null);
                ShowGetDataError.showNetError(context);
            }
            pullToRefresh.onRefreshComplete();
            loadingToast.dismiss();
        }
    };
    /**
     * A null list is treated as empty. Page 1 appends after the rows already present; for example
     * 6 fixed rows plus 3 fetched give 9 rows, with positions 6 to 8 routed by their own MsgType.
     * Later pages append and notify the existing adapter.
     */
    private void setData(List<JsonMap<String, Object>> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        if (currageIndex == 1) {
            shareData.addAll(datas);
            adapter = new ShareDrenMessageListAdapter(MessageShareDrenActivity.this, shareData, choseList, isShowbtn);
            listShareDrenMessage.setAdapter(adapter);
            tvFun.setVisibility(View.VISIBLE);
        } else {
            shareData.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Toggles edit mode. It swaps the tvFun text, shows or hides both bottom bars, copies the flag
     * into the adapter and redraws the list.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isShowbtn) {
                tvFun.setText("编辑");
                isShowbtn = false;
                ll_buttom.setVisibility(View.GONE);
                ll_buttom2.setVisibility(View.GONE);
                adapter.isShow = isShowbtn;
                adapter.notifyDataSetChanged();
            } else {
                tvFun.setText("取消");
                isShowbtn = true;
                ll_buttom.setVisibility(View.VISIBLE);
                ll_buttom2.setVisibility(View.VISIBLE);
                adapter.isShow = isShowbtn;
                adapter.notifyDataSetChanged();
            }
        }
    };

    @OnClick({R.id.image_chose, R.id.tv_del_text})
    public void onClick(View view) {
        // Only image_chose has a case here; any other id reaches default and changes nothing.
        switch (view.getId()) {
            case R.id.image_chose:
                //全选
                if (isAllChose) {
                    isAllChose = false;
                    imageChose.setImageResource(R.drawable.select_unselected);
                    // Clearing before adding, both when deselecting and selecting, keeps choseList
                    // either empty or exactly equal to shareData, never with duplicates.
                    choseList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    isAllChose = true;
                    imageChose.setImageResource(R.drawable.select_selected);
                    choseList.clear();
                    choseList.addAll(shareData);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.list_share_dren_message)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes directly from the list, so shareData and the adapter's rows must stay
        // in the same order.
        int msgType = shareData.get(position).getInt("MsgType");

        // Types 0, 1, 2 and 3 all open MessageTwoActivity with the type as a string and the row
        // label. A type matching no branch, such as 5, starts nothing.
        if (msgType == 0 || msgType == 1 || msgType == 2) {//跳转内部消息
            Intent it = new Intent(MessageShareDrenActivity.this, MessageTwoActivity.class);
            it.putExtra("msg1", msgType + "");
            it.putExtra("msg2", shareData.get(position).getStringNoNull("MsgStr"));
            startActivity(it);
        } else if (msgType == 3) {//钱包和号码消息
            Intent it = new Intent(MessageShareDrenActivity.this, MessageTwoActivity.class);
            it.putExtra("msg1", msgType + "");
            it.putExtra("msg2", shareData.get(position).getStringNoNull("MsgStr"));
            startActivity(it);
        } else if (msgType == 7 || msgType == 8) {//朋友
            Intent it = new Intent(MessageShareDrenActivity.this, IndexFrendsActivity.class);
            // Unlike the other branches, msg1 is an int extra here, so the receiver must read it
            // as an int.
            it.putExtra("msg1", 51);//好友界面
            startActivity(it);
        } else if (msgType == 4 || msgType == 6) {
            Intent it = new Intent(MessageShareDrenActivity.this, SaySayStateActivity.class);
            it.putExtra("msg1", msgType + "");
            startActivity(it);
        } else if (msgType == 9) {
            Intent it = new Intent(MessageShareDrenActivity.this, MessageFreindsActivity.class);
            startActivity(it);
        }
    }

    /**
     * Finishing after starting the wallet screen removes this screen from the back stack.
     */
    public void goWallet() {
        Intent it = new Intent(MessageShareDrenActivity.this, MyWalletActivity.class);
        startActivity(it);
        finish();
    }
}
