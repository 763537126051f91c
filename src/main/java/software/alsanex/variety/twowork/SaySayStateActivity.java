/*
 * Lists the user's share messages of the type given by the "msg1" extra. Pages of 10 are loaded,
 * and a pull-up appends the next page. The title button toggles an edit mode that reveals the
 * bottom bars for select-all and delete. Deleting sends the selected ids and then reloads from
 * page 1. Both requests use the same callBack, which tells them apart by what: 22 is a page load
 * and 33 is a delete. currageIndex, shareData, choseList and adapter form the state they share.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.SaySayStateAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

//  说说动态
public class SaySayStateActivity extends PublicTopActivity {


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
     * A 1-based page number. It goes up before a pull-up load and is rolled back in callBack when
     * that page fails or comes back empty.
     */
    int currageIndex = 1;

    private String sharMsgType;
    private SaySayStateAdapter adapter;
    /**
     * Selected rows. The same list object is passed to each adapter built in setData. Select-all
     * fills it, and goDelte reads its ids.
     */
    private ArrayList<JsonMap<String, Object>> choseList;
    /**
     * The list taken from the page-1 response and handed to the adapter; later pages are appended
     * to it in setData.
     */
    List<JsonMap<String, Object>> shareData;
    private boolean isAllChose;
    private boolean isShowbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_share_dren);
        ButterKnife.inject(this);

        // The title's right-hand button runs onClickListener, which switches edit mode on and off.
        setAllTitle(true, R.string.say_state_title, false, 0, true, R.string.edit_text_tv, onClickListener);

        sharMsgType = getIntent().getStringExtra("msg1");

        getShareDrenMessageData();
        tvFun.setTextColor(getResources().getColor(R.color.black_color));

        // PULL_FROM_END enables only the pull-from-bottom gesture, which drives onPullUpToRefresh
        // for paging.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                currageIndex = 1;
                if (shareData != null) {
                    shareData.clear();
                }
                getShareDrenMessageData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // The page number moves forward only after a first page exists. With shareData
                // still null, the pull reloads page 1.
                if (shareData != null)
                    currageIndex++;
                getShareDrenMessageData();
            }
        });
        choseList = new ArrayList<>();
        isShowbtn = false;
        ll_buttom.setVisibility(View.GONE);
        ll_buttom2.setVisibility(View.GONE);
        isAllChose = false;
        imageChose.setImageResource(R.drawable.select_unselected);
    }

    /**
     * Requests page currageIndex with 10 rows. what 22 makes callBack treat the result as a list
     * page.
     */
    private void getShareDrenMessageData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", currageIndex);
        params.put("pageSize", 10);
        params.put("sharMsgType", sharMsgType);

        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>()
                .map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setWhat(22);
        queue.setActionName(GetDataConfing.Action_ShareDrenMessageData);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = SaySayStateActivity.this;
            // Records whether a non-empty page arrived, so the rollback below can undo a page
            // increment that produced nothing.
            boolean pageLoaded = false;
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, entity.getInfo())) {
                    if (entity.what == 22) {
                        List<JsonMap<String, Object>> data = JsonParseHelper
                                .getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                        // An empty page leaves the list unchanged and shows the server's message.
                        if (data.size() == 0) {
                            MyUtils.showMessageByData(context, entity.getInfo());
                        } else {
                            setData(data);
                            pageLoaded = true;
                        }

                    }
                    // After a successful delete, the list restarts at page 1 and reloads so it
                    // shows the server's current rows.
                    if (entity.what == 33) {  //点击删除
                        currageIndex = 1;
                        shareData.clear();
                        adapter.notifyDataSetChanged();
                        getShareDrenMessageData();
                    }

                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            // Example: a pull-up raises the index from 2 to 3, and page 3 comes back empty, so it
            // drops back to 2 and the next pull asks for page 3 again.
            if (entity.what == 22 && !pageLoaded && currageIndex > 1)
                currageIndex--;
            // Both request types end the refresh animation and the loader, whatever the result.
            pullToRefresh.onRefreshComplete();
            loadingToast.dismiss();
        }

    };


    /**
     * Page 1 replaces shareData and builds a new adapter that takes the current edit mode. Any
     * later page is appended and the existing adapter is notified.
     */
    public void setData(final List<JsonMap<String, Object>> data) {
        if (currageIndex == 1) {
            shareData = data;
            adapter = new SaySayStateAdapter(this, data, choseList, isShowbtn);
            listShareDrenMessage.setAdapter(adapter);
        } else {
            shareData.addAll(data);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Does nothing until the first page has created the adapter. Otherwise it flips edit mode,
     * relabels the button, shows or hides both bottom bars and passes the new mode to the adapter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adapter == null) {
                return;
            }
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
        switch (view.getId()) {
            case R.id.image_chose://全选的按钮
                // Select-all copies every loaded row into choseList, and a second tap clears the
                // selection. Both then redraw the list.
                if (isAllChose) {
                    isAllChose = false;
                    imageChose.setImageResource(R.drawable.select_unselected);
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
            case R.id.tv_del_text:

                goDelte();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early when nothing is selected, which also keeps the trailing-comma trim below from
     * running on an empty string.
     */
    private void goDelte() {
        if (choseList.isEmpty()) {
            return;
        }
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", ParamsConfing.typeData);

        String ids = "";
        // Ids are joined with a trailing comma that is then cut off. For example, ids 5 and 9
        // build "5,9," and are sent as "5,9".
        for (int i = 0; i < choseList.size(); i++) {
            String id = choseList.get(i).getStringNoNull("Id");
            ids = ids + id + ",";
        }
        params.put("SharMsgId", ids.substring(0, ids.length() - 1));
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>()
                .map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_DeleteShareDrenMessageData);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        // what 33 makes callBack treat the result as a delete and reload from page 1.
        queue.setWhat(33);
        getDataUtil.getData(queue);
    }


}
