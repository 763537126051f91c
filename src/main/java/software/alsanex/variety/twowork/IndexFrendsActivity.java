/*
 * Shows one of three lists, chosen by the "msg1" int extra matching KEY_FRIENDS, KEY_KEHU or
 * KEY_FUN, with an index side bar built from each row's "Character" value. typeKey, set once in
 * onCreate, selects the title, the request action and the mode sent to the search screen, so the
 * three switches must stay in step. The list callback replaces dataList and the adapter.
 * toAddAntion sends its own request, and when that reports success the list is loaded again
 * through the same path.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.activity.FunPeopleSearchActivity;
import software.alsanex.variety.adapter.IndexFreindsTwoAdapter;
import software.alsanex.variety.sortlistview.SideBar;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 索引列表
 */

public class IndexFrendsActivity extends PublicTopActivity {

    @InjectView(R.id.go_search)
    LinearLayout goSearch;
    @InjectView(R.id.country_lvcountry)
    ListView countryLvcountry;
    public List<JsonMap<String, Object>> dataList;
    @InjectView(R.id.dialog)
    TextView dialog;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;
    private IndexFreindsTwoAdapter adapter;
    private int typeKey;
    /**
     * These values arrive as the "msg1" int extra; any other value, including the default 0,
     * matches none of the switch cases.
     */
    public static final int KEY_FRIENDS = 51;
    public static final int KEY_KEHU = 52;
    public static final int KEY_FUN = 53;
    /**
     * Index letters for the side bar, rebuilt on each non-empty load.
     */
    ArrayList<String> array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        ButterKnife.inject(this);
        typeKey = getIntent().getIntExtra("msg1", 0);
        switch (typeKey) {
            case KEY_FRIENDS:
                setAllTitle(true, R.string.my_friends, false, 0, false, 0, null);
                break;
            case KEY_KEHU:
                setAllTitle(true, R.string.my_kehu, false, 0, false, 0, null);
                break;
            case KEY_FUN:
                setAllTitle(true, R.string.my_fun, false, 0, false, 0, null);
                break;
        }

        getDataIndexFriends();
    }


    private void getDataIndexFriends() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        // userName is always sent as an empty string.
        params.put("userName", "");
        MyUtils.toLo("获得索引列表" + new JsonMapOrListJsonMap2JsonUtil<Object>()
                .map2Json(params));
        GetDataQueue gdq = new GetDataQueue();
        // Must match the switch in onCreate; if typeKey matches no case, no action name is set on
        // the queue.
        switch (typeKey) {
            case KEY_FRIENDS:
                gdq.setActionName(GetDataConfing.Action_IndexMyFriends);
                break;
            case KEY_KEHU:
                gdq.setActionName(GetDataConfing.Action_IndexMyKeHu);
                break;
            case KEY_FUN:
                gdq.setActionName(GetDataConfing.Action_IndexMyFun);
                break;
        }

        gdq.setParamsNoJson(params);
        gdq.setCallBack(callBack);
        getDataUtil.getData(gdq);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        public void onLoaded(GetServicesDataQueue qbdqueue) {
            Context context = IndexFrendsActivity.this;
            if (qbdqueue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, qbdqueue.getInfo())) {
                    List<JsonMap<String, Object>> list = JsonParseHelper.getJsonMap_List_JsonMap(qbdqueue.getInfo(), "Info");
                    // An empty result hides the side bar and shows the server's message, and it
                    // keeps whatever adapter was set before.
                    if (list.size() == 0) {
                        sidrbar.setVisibility(View.GONE);
                        MyUtils.showMessageByData(context, qbdqueue.getInfo());
                    } else {
                        setData(list);
                        // array is cleared first so that a reload replaces the previous letters
                        // rather than appending to them.
                        array.clear();
                        // Adds one letter per row, duplicates included, in list order; for
                        // example, rows with A, A, B give the side bar [A, A, B].
                        for (int i = 0; i < list.size(); i++) {
                            String s1 = list.get(i).getStringNoNull("Character");
                            array.add(s1);
                        }
                        sidrbar.setSoure(array);
                        sidrbar.setVisibility(View.VISIBLE);

                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
        }
    };

    private void setData(List<JsonMap<String, Object>> list) {
        dataList = list;
        // A new adapter is built on each load rather than updating the old one.
        adapter = new IndexFreindsTwoAdapter(this, dataList);
        countryLvcountry.setAdapter(adapter);
    }

    @OnClick(R.id.go_search)
    public void onClick() {
        Intent intent = new Intent(this, FunPeopleSearchActivity.class);
        // Search mode sent to FunPeopleSearchActivity: 3 for KEY_FRIENDS, 4 for KEY_KEHU, 0 for
        // KEY_FUN; any other key sends no extra.
        switch (typeKey) {
            case KEY_FRIENDS:
                intent.putExtra("msg1", 3);
                break;
            case KEY_KEHU:
                intent.putExtra("msg1", 4);
                break;
            case KEY_FUN:
                intent.putExtra("msg1", 0);
                break;
        }

        startActivity(intent);
    }

    //直接关注
    public void toAddAntion(String id) {
        // Posts the current user id and the target id to Action_goAnntion, and callBackAddAction
        // handles the reply.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Params_key", ParamsConfing.typeData);
        params.put("userId", getMyApplication().getUserId_2());
        params.put("userInfoId", id);

        MyUtils.toLo("关注  " + new JsonMapOrListJsonMap2JsonUtil<Object>()
                .map2Json(params));
        GetDataQueue gdq = new GetDataQueue();
        gdq.setActionName(GetDataConfing.Action_goAnntion);
        gdq.setParamsNoJson(params);
        gdq.setCallBack(callBackAddAction);
        getDataUtil.getData(gdq);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBackAddAction = new GetServicesDataUtil.IGetServicesDataCallBack() {

        public void onLoaded(GetServicesDataQueue qbdqueue) {
            Context context = IndexFrendsActivity.this;
            if (qbdqueue.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(context, qbdqueue.getInfo())) {
                    // This is a substring check over the whole response: if it contains the
                    // success word the list is fetched again, and the server message is shown in
                    // either case.
                    if (qbdqueue.getInfo().contains("成功")) {
                        getDataIndexFriends();
                    }
                    MyUtils.showMessageByData(context, qbdqueue.getInfo());
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();
        }
    };

}
