/*
 * Searches messages by keyword, one page at a time, and shows the matches in a list that opens a
 * chat when tapped. The first key comes from the "reasch" extra and page 1 is requested at once.
 * Pressing the keyboard's search action restarts at page 1 with the new text. Pulling up at the
 * end of the scroll view asks for the next page. Every result set goes through
 * setSearchResultData, which replaces the list on page 1 and appends on later pages, then shows
 * either the results layout or the no-result layout.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ChatMessageListAdapter;
import software.alsanex.variety.adapter.SearchResult;
import software.alsanex.variety.chat.ChatActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.ListViewNoScroll;

public class MessageSearchListActivity extends PublicTopActivity {
    @ViewInject(id = R.id.search_resultt)
    private ListViewNoScroll listViewNoScroll;
    @ViewInject(id = R.id.ll_have_search)
    LinearLayout llhaveSearch;
    @ViewInject(id = R.id.ll_no_search)
    RelativeLayout rlNoSrearch;
    @ViewInject(id = R.id.search_product)
    private EditText etSearchProduct;//edittext of the input key
    @ViewInject(click = "goBack", id = R.id.btn_back)
    ImageView btn_back;//return button
    private String searchkey;
    private SearchResult adapter;
    PullToRefreshScrollView scrollview;
    /**
     * This tag is passed to doPost and comes back as the tag argument of the callbacks, which do
     * not check it.
     */
    private static final int TAG_MALL_PAGEY = 12;
    /**
     * The page index starts at 1 and is sent as pageIndex; its value decides whether a response
     * replaces the list or is appended to it.
     */
    private int CurrutPage;
    private ChatMessageListAdapter adapter1;
    /**
     * Null means there are no results yet, and the no-result layout is shown.
     */
    private List<JsonMap<String, Object>> searshData=null;
    //callback of the services data queue
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("搜错返回的数据" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(MessageSearchListActivity.this, entity.getInfo())) {
                    List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                    setSearchResultData(jsonMap_list_jsonMap);
                }
            } else {
                ShowGetDataError.showNetError(MessageSearchListActivity.this);
            }
            scrollview.onRefreshComplete();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_search_list);
        Intent intent = getIntent();
        String reasch = intent.getStringExtra("reasch");
        CurrutPage = 1;
        searchkey = reasch;
        getSearchData();
        etSearchProduct.setText(reasch);
        etSearchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is handled, and returning true consumes it. Any other
                // action returns false, so it keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    flag = true;
                    //hide the keyboard
                    InputMethodManager inputMethodManager = (InputMethodManager) etSearchProduct.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String trim = etSearchProduct.getText().toString().trim();
                    searchkey=trim;
                    // The page is reset to 1 so the new key's results replace the old list instead
                    // of being appended.
                    CurrutPage = 1;
                    getSearchData();
                }
                return flag;
            }
        });
        scrollview = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // The page is advanced before the request, so the response is appended as the next
                // page.
                CurrutPage = CurrutPage + 1;
                getSearchData();
            }
        });
        // PULL_FROM_END allows only a pull-up gesture, which is used here to load more pages.
        scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listViewNoScroll = (ListViewNoScroll) findViewById(R.id.search_resultt);
        listViewNoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(MessageSearchListActivity.this, ChatActivity.class);
                // position indexes searshData directly, so this relies on the adapter showing the
                // rows in the same order. It sends the same msg1 and msg2 extras as the friend
                // message list.
                intent.putExtra("msg1", searshData.get(position).getStringNoNull("UserName"));
                intent.putExtra("msg2",searshData.get(position).getStringNoNull("ReceiveUserInfoId"));
                MessageSearchListActivity.this.startActivity(intent);
            }
        });
        // This runs while the page is 1, so it sets searshData to null and shows the no-result
        // layout.
        setSearchResultData(null);
    }

    /**---------------------------------viewdata---------------------------**/
    /**
     * Requests the search results for the current key and page
     */
    private void getSearchData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("keywords", searchkey);
        params.put("pageIndex", CurrutPage);
        MyUtils.toLo("消息的的搜索请求" + new JsonMapOrListJsonMap2JsonUtil().map2Json(params));
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String infos = entity.getInfo();
                // A code of "0" means success. Any other code shows the server's message and
                // leaves the list unchanged.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                if ("0".equals(code)){
                    // Here the info string is parsed as a list directly, not read from an "Info"
                    // key.
                    List<JsonMap<String, Object>> jsonMap_list_jsonMap = JsonParseHelper.getList_JsonMap(infos);
                    setSearchResultData(jsonMap_list_jsonMap);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(MessageSearchListActivity.this);
            }

            @Override
            public void resultFinally(int tag, String smsg) {
                // Both the loading toast and the pull-to-refresh indicator are stopped here,
                // whatever the result was.
                loadingToast.dismiss();
                scrollview.onRefreshComplete();
            }
        });
        // Posts the parameters to the search action under the name "conditions", with
        // TAG_MALL_PAGEY as the tag.
        getDataUtil.doPost(GetDataConfing.Action_GetReash, "conditions", params, TAG_MALL_PAGEY);
    }

    /**
     * Search settings result data
     *
     * @param map Input
     */
    public void setSearchResultData(List<JsonMap<String, Object>> map) {
        // On page 1 the new data replaces searshData. A new adapter is attached only when the data
        // is non-empty; otherwise only the layouts switch to the no-result view.
        if (CurrutPage == 1) {
            searshData = map;
            if(searshData!=null&&searshData.size()!=0){
                adapter1 = new ChatMessageListAdapter(this, searshData);
                listViewNoScroll.setAdapter(adapter1);
            }
        } else if (searshData != null && adapter1 != null && map != null) {
            searshData.addAll(map);
            adapter1.notifyDataSetChanged();
        }
        if(searshData!=null&&searshData.size()!=0){
            llhaveSearch.setVisibility(View.VISIBLE);
            rlNoSrearch.setVisibility(View.GONE);
        }else{
            llhaveSearch.setVisibility(View.GONE);
            rlNoSrearch.setVisibility(View.VISIBLE);
        }
    }

    /**--------------------------public---------------------------**/

    public int dip2px(Context context, float dpValue) {
        // The value is rounded to the nearest pixel by adding 0.5 before truncation; for example,
        // 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The back button reaches this method through click = "goBack" in its ViewInject annotation.
     */
    public void goBack(View view) {
        finish();
    }
}
