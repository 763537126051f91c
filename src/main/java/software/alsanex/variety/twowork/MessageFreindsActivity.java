/*
 * Shows the list of friend message conversations and lets the user delete one or open a chat. Each
 * onResume sends a list request, and a swipe-menu delete sends a delete request. Both requests
 * share one callback, which tells them apart by their what code. A successful load replaces
 * messageData and rebuilds the adapter. A successful delete reloads the whole list. After every
 * response the empty panel and the list are shown or hidden depending on whether messageData holds
 * any rows.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.FunPeopleSearchActivity;
import software.alsanex.variety.adapter.ChatMessageListAdapter;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.slidedelete.SwipeMenu;
import software.alsanex.variety.view.slidedelete.SwipeMenuCreator;
import software.alsanex.variety.view.slidedelete.SwipeMenuItem;
import software.alsanex.variety.view.slidedelete.SwipeMenuListView;

/**
 * Description:good friend message list
 */
public class MessageFreindsActivity extends PublicTopActivity {
    /**
     * These fields are filled by ButterKnife.inject in onCreate, so they stay null until that call
     * runs.
     */
    @InjectView(R.id.go_search)
    LinearLayout goSearch;
    @InjectView(R.id.message_cat_list)
    SwipeMenuListView messageCatList;
    @InjectView(R.id.no_data_text)
    TextView noDataText;
    @InjectView(R.id.ll_no_data)
    RelativeLayout llNoData;
    //message list data
    private List<JsonMap<String, Object>> messageData;
    private ChatMessageListAdapter adapter;
    //the program access data interface sign
    private static final int WHAT_DEL_MESSAGE = 1;
    private static final int WHAT_GETINFO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_freinds);
        // Injection must follow setContentView, because the views are looked up in the layout that
        // call inflates.
        ButterKnife.inject(this);
        setAllTitle(true, R.string.message_list_sss, false, 0, false, 0, null);
        // The screen starts in the empty state until the first list response arrives.
        noDataText.setText("女神，还没有任何消息哦~");
        llNoData.setVisibility(View.VISIBLE);
        messageCatList.setVisibility(View.GONE);
        // creator and myitemclicklistener are field initializers, so they are already built when
        // onCreate runs.
        messageCatList.setMenuCreator(creator);
        messageCatList.setOnMenuItemClickListener(myitemclicklistener);
        messageCatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MessageFreindsActivity.this, ChatActivity.class);
                // position indexes messageData directly, so this relies on the adapter showing the
                // rows in the same order. The chat screen gets the row's UserName as msg1 and its
                // ReceiveUserInfoId as msg2.
                intent.putExtra("msg1", messageData.get(position).getStringNoNull("UserName"));
                intent.putExtra("msg2",messageData.get(position).getStringNoNull("ReceiveUserInfoId"));
                MessageFreindsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // The list is requested on every resume, so it is reloaded whenever the user comes back to
        // this screen, for example after a chat.
        getDataMessageList();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.go_search)
    public void onClick() {
        Intent intnet = new Intent(this, FunPeopleSearchActivity.class);
        intnet.putExtra("msg1", 2);
        startActivity(intnet);
    }


    /**
     * Each row gets one swipe-menu item, the delete button, so that item always has index 0 in
     * onMenuItemClick.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(R.color.app_main_color);
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };
    /**
     * This method sets the custom pixel conversion method
     *
     * @param dp the size of dp
     * @return Numerical values of corresponding px
     */
    private int dp2px(int dp) {
        // applyDimension scales by the screen density and the cast truncates the result; for
        // example, 90 dp at density 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources()
                .getDisplayMetrics());
    }
    /**
     * onMenuItemClickListener
     */
    private SwipeMenuListView.OnMenuItemClickListener myitemclicklistener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 is the only item the creator adds, the delete button; any other index is
            // ignored.
            switch (index) {
                case 0:
                    String id = messageData.get(position).getStringNoNull("Id");
                    goDelMessageList(id);
                    break;
            }
        }
    };
    //delete data in the list
    private void goDelMessageList(String id) {
        // The loading toast is dismissed at the end of the shared callback's onLoaded.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("Id", id);
        // Logs the request parameters as JSON before the request is sent.
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_goDelMessageListData);
        queue.setWhat(WHAT_DEL_MESSAGE);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }
    //GET DATA TO MESSAGE LIST
    private void getDataMessageList() {
        loadingToast.show();
        // messageData is cleared first, so a failed or rejected load leaves the empty panel
        // showing instead of the old rows.
        messageData = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        MyUtils.toLo("aaaaaaa" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        queue.setActionName(GetDataConfing.Action_getMessageListData);
        queue.setWhat(WHAT_GETINFO);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }
    /**
     * to set array data
     */
    public void setData() {
        // The adapter is rebuilt on every load. messageData can be null here, and in that case the
        // empty panel is shown instead of the list.
        adapter=new ChatMessageListAdapter(this,messageData);
        messageCatList.setAdapter(adapter);
        if(messageData!=null&&messageData.size()!=0){
            llNoData.setVisibility(View.GONE);
            messageCatList.setVisibility(View.VISIBLE);
        }else{
            llNoData.setVisibility(View.VISIBLE);
            messageCatList.setVisibility(View.GONE);
        }

    }
    /**
     * Services data
     */
    SoftReference<String> softRef;
    /**
     * One callback serves both requests. Every branch ends by dismissing the loading toast, so the
     * toast shown by either request is always closed.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = MessageFreindsActivity.this;
            if (entity.isOk()) {
                if (isOkAndCodeIsNot1(context, entity.getInfo())) {
                    // Parses the list under the "Info" key. Only the list-load branch uses this
                    // result.
                    List<JsonMap<String, Object>> data = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    if (entity.what == WHAT_GETINFO) {
                        messageData = data;
                        setData();
                    }
                    if (entity.what == WHAT_DEL_MESSAGE) {
                        // A delete counts as successful only when the response text contains "成功".
                        // The success toast and the list reload happen only then.
                        if (entity.getInfo().contains("成功")) {
                            toast.showToast("删除成功");
                            getDataMessageList();
                        }
                    }
                } else {
                    // When the server's Code is not 0, the current data is kept and only the panel
                    // and list visibility is refreshed.
                    if (messageData != null && messageData.size() != 0) {
                        llNoData.setVisibility(View.GONE);
                        messageCatList.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        messageCatList.setVisibility(View.GONE);
                    }
                }
            } else {
                // On a network failure an error is shown, and the visibility is toggled on
                // whatever messageData still holds.
                ShowGetDataError.showNetError(context);
                if (messageData != null && messageData.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                    messageCatList.setVisibility(View.VISIBLE);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                    messageCatList.setVisibility(View.GONE);
                }
            }
            loadingToast.dismiss();
        }
    };

    /**
     * Returns true only when Code is 0. A missing Code defaults to -1 and gives false, and Code 1
     * also gives false.
     */
    public boolean isOkAndCodeIsNot1(Context context, String jsonStr) {
        JsonMap<String, Object> jm = JsonParseHelper.getJsonMap(jsonStr);//get result string
        int code = jm.getInt("Code", -1);
        return -1 != code && code == 0;
    }
}
