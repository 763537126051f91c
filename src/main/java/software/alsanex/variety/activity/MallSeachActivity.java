/*
 * Runs a search screen with a text box, a tag cloud of past searches kept in shared preferences as
 * one colon-joined string, and a tag cloud of hot searches fetched from the server. Enter, a
 * pending key on resume and a tap on a history or hot tag all reach goSeachResult. It records a
 * new keyword at the front of the history, opens SearchResultActivity with it and finishes this
 * screen. A pending key travels through the application object: onCreate stores the "msg4" extra
 * there, and onResume searches it and then clears it.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.TagBaseAdapter;
import software.alsanex.variety.adapter.TagBaseHotAdapter;
import software.alsanex.variety.adapter.TagCloudLayout;
import software.alsanex.variety.util.getdata.GetDataConfing;

/**
 * 商城主页搜索
 */
public class MallSeachActivity extends PublicTopActivity {

    @ViewInject(id = R.id.s_et_keybod)
    private EditText et_keybod;  //搜索框

    @ViewInject(id = R.id.search_container_taglayout)
    private TagCloudLayout mContainer;  //搜索标签

    @ViewInject(id = R.id.rl_search_history)
    private RelativeLayout rlHistory;

    /**
     * Bound by ButterKnife.inject in onCreate, not by ViewInject like the other views, and left
     * package-visible so the generated injector can assign it directly.
     */
    @InjectView(R.id.search_iv_delete_history)
    TextView ivClear;

    @ViewInject(id = R.id.search_taglayout_item_iv)
    private ImageView search_taglayout_item_iv;

    @ViewInject(id = R.id.search_taglayout_item_rl)
    private RelativeLayout search_taglayout_item_rl;

    @ViewInject(id = R.id.search_taglayout_item_hotsearch)
    private TagCloudLayout mContainerHot;  //热门搜索
    /**
     * Request code handed to doPost and matched in callBackResult to recognise the hot-search
     * reply.
     */
    private static final int WHAT_GETINFO = 56566;//获取热门搜索

    private TagBaseHotAdapter mHotAdapter;
    /**
     * Hot-search tags as maps with one Content key; setHotProduct appends to it and
     * hotTagPositionCallBack reads it by tag position.
     */
    private List<JsonMap<String, Object>> hotData = new ArrayList<JsonMap<String, Object>>();


    @ViewInject(click = "SearchBack", id = R.id.s_iv_back)
    private ImageView s_iv_back;  // 返回
    private View.OnClickListener itemClick;
    private TagBaseAdapter mAdapter;
    /**
     * History entries, newest first, each a map with a Content key; setHistoryData rebuilds it
     * from preferences and goSeachResult inserts at index 0.
     */
    private List<JsonMap<String, Object>> mList;

    private String intenttype;

    private String keybody, ShopId, ShopTypeID;
    private SharedPreferences sp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach);
        ButterKnife.inject(this);

        initData();

        // An empty "msg1" extra makes onCreate try to unregister the cart receiver; a non-empty
        // one stores "msg4" as the pending key that onResume searches.
        intenttype = getIntent().getStringExtra("msg1");
        ShopId = getIntent().getStringExtra("msg2");
        ShopTypeID = getIntent().getStringExtra("msg3");
        keybody = getIntent().getStringExtra("msg4");

        if (TextUtils.isEmpty(intenttype)) {
            try {
                // unregisterReceiver throws IllegalArgumentException when the receiver is not
                // registered; the empty catch swallows that and any other exception.
                unregisterReceiver(goShoppingCartBroadcastReceiver);
            } catch (Exception E) {

            }
        } else {
            // onResume runs after onCreate, reads this key, searches it at once and then sets it
            // back to null.
            getMyApplication().setSearchKey(keybody);
        }
        // The history must be loaded before any search, because goSeachResult checks for repeats
        // against mList and rewrites it.
        setHistoryData();
        GetHotSearchProductList();


        // Acts only on the key-down of Enter, so one press is not handled twice for down and up;
        // returning false lets the EditText handle the key too.
        et_keybod.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 判断是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索
                    if ("".equals(et_keybod.getText().toString())) {
                        //判断edittext是否为空
                        toast.showToast(R.string.search_keybod_isnull);
                    } else {
                        // seach repeats the empty check, then searches the box text and empties
                        // the box.
                        seach(et_keybod);
                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        // Must run after ButterKnife.inject, since ivClear is null until then.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goClear();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending key wins over text already in the box and is cleared after use, so a later
        // resume does not search it again; otherwise any leftover box text is searched.
        String key = getMyApplication().getSearchKey();
        if (!TextUtils.isEmpty(key)) {
            et_keybod.setText(key);
            seach(et_keybod);
            getMyApplication().setSearchKey(null);
        } else {
            if (!TextUtils.isEmpty(et_keybod.getText())) {
                seach(et_keybod);
            }
        }

        // Gives the box focus and toggles the soft keyboard so typing can start straight away.
        et_keybod.setFocusable(true);
        et_keybod.setFocusableInTouchMode(true);
        et_keybod.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 加载搜索历史
     */
    private void setHistoryData() {
        // Entries are stored as one string joined with ':', so "bag:shoes" loads as two tags, bag
        // then shoes; a missing key reads as "" and gives an empty list.
        sp = getSharedPreferences("SP_SEARCH_RECORD", Context.MODE_APPEND);
        String strList = sp.getString("SP_SEARCH_RECORD_LIST", "");
        mList = new ArrayList<>();
        if (!TextUtils.isEmpty(strList)) {
            String[] strArray = strList.split(":");
            for (int i = 0; i < strArray.length; i++) {
                JsonMap<String, Object> jsonMap = new JsonMap<>();
                jsonMap.put("Content", strArray[i]);
                mList.add(jsonMap);
            }
        }

        // The history title and clear button are shown only when at least one entry exists.
        if (mList.size() > 0) {
            rlHistory.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.VISIBLE);
        } else {
            rlHistory.setVisibility(View.INVISIBLE);
            ivClear.setVisibility(View.GONE);
        }
        // Both branches build a fresh adapter over the newly built mList, so the cloud always
        // shows what was just loaded rather than an older list.
        if (mAdapter == null) {
            mAdapter = new TagBaseAdapter(this, mList,
                    R.layout.search_hot_tag, new String[]{"Content"},
                    new int[]{R.id.search_tv_tag_item}, 0, tagPositionClick);
            mContainer.setAdapter(mAdapter);
        } else {
            mAdapter = new TagBaseAdapter(this, mList, R.layout.search_hot_tag,
                    new String[]{"Content"},
                    new int[]{R.id.search_tv_tag_item}, 0, tagPositionClick);
            mContainer.setAdapter(mAdapter);
        }
    }

    /**
     * A tag's position indexes mList, the list the history adapter was built over, and its text is
     * searched like typed input.
     */
    private TagBaseAdapter.TagPositionCallBack tagPositionClick = new TagBaseAdapter.TagPositionCallBack() {

        @Override
        public void sendPos(int position) {
            goSeachResult(mList.get(position).getStringNoNull("Content"));
        }

    };



    /**
     * 清除历史记录
     */
    public void goClear() {
        // Nothing is removed until the user confirms; the cancel button has no listener and only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否清除历史记录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sp = getSharedPreferences("SP_SEARCH_RECORD", Context.MODE_APPEND);
                        // clear() removes every key in the SP_SEARCH_RECORD file; setHistoryData
                        // then reloads an empty list and hides the history area.
                        sp.edit().clear().commit();
                        setHistoryData();

                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();

    }

    /**
     * 搜索
     *
     * @param v
     */
    public void seach(View v) {
        // A search with an empty box only shows a toast, leaving history and screen unchanged.
        if (TextUtils.isEmpty(et_keybod.getText())) {
            toast.showToast(R.string.search_keybod_isnull);
            return;
        }
        goSeachResult(et_keybod.getText().toString());
        // Emptying the box means onResume finds no leftover text to search again.
        et_keybod.setText("");
    }

    /**
     * 返回按钮
     *
     * @param view
     */
    public void SearchBack(View view) {
        finish();
    }

    /**
     * A keyword equal to an existing entry keeps that entry where it is. Otherwise it is added at
     * index 0, the list is saved and the history cloud is redrawn. In both cases the result screen
     * opens with the keyword as "msg1".
     */
    private void goSeachResult(final String keywords) {
        boolean isRepeat = false;
        // Exact, case-sensitive string comparison; the loop keeps scanning after a match, which
        // does not change the outcome.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getStringNoNull("Content").equals(keywords)) {
                isRepeat = true;
            }
        }
        if (!isRepeat) {
            // With ten entries, index 9 (the oldest) is removed before the new keyword goes to
            // index 0, so the list stays at ten; below ten it just grows by one.
            if (mList.size() < 10) {
                JsonMap<String, Object> item = new JsonMap<>();
                item.put("Content", keywords);
                mList.add(0, item);
            } else {
                mList.remove(9);
                JsonMap<String, Object> item = new JsonMap<>();
                item.put("Content", keywords);
                mList.add(0, item);

            }

            // Builds a string with no trailing ':', e.g. [shoes, bag] becomes "shoes:bag", the
            // form setHistoryData splits back apart.
            String spList = "";
            for (int j = 0; j < mList.size(); j++) {
                if (j != mList.size() - 1)
                    spList += mList.get(j).getStringNoNull("Content") + ":";
                else
                    spList += mList.get(j).getStringNoNull("Content");
            }

            if (mList.size() > 0) {
                SharedPreferences sp = getSharedPreferences("SP_SEARCH_RECORD", Context.MODE_APPEND);
                sp.edit().putString("SP_SEARCH_RECORD_LIST", spList).commit();

            } else {
                SharedPreferences sp = getSharedPreferences("SP_SEARCH_RECORD", Context.MODE_APPEND);
                sp.edit().putString("SP_SEARCH_RECORD_LIST", "").commit();
            }

            if (mList.size() > 0) {
                rlHistory.setVisibility(View.VISIBLE);
                ivClear.setVisibility(View.VISIBLE);
            } else {
                rlHistory.setVisibility(View.INVISIBLE);
                ivClear.setVisibility(View.INVISIBLE);
            }

            // A new adapter is attached for the updated mList before this screen is closed.
            mAdapter = new TagBaseAdapter(this, mList,
                    R.layout.search_hot_tag, new String[]{"Content"},
                    new int[]{R.id.search_tv_tag_item}, 0, tagPositionClick);
            mContainer.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        // Runs for repeated keywords as well; finish() removes this screen, so Back from the
        // results skips it.
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("msg1", keywords);
        startActivity(intent);
        finish();
    }

    /**
     * 获取热门 产品
     */
    private void GetHotSearchProductList() {
        // The loading toast stays up until resultFinally dismisses it.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBackResult);
        getDataUtil.doPost(GetDataConfing.Action_GetHotSearch, WHAT_GETINFO);
    }

    /**
     * Only WHAT_GETINFO is handled; code "0" means success, and any other code shows the server's
     * msg as a toast.
     */
    public GetDataUtil.ICallBackResult callBackResult = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int requestCode, SingletEntity entity) {
            String code = entity.getCode();
            String msg = entity.getMsg();
            Object info = entity.getInfo();
            switch (requestCode) {
                case WHAT_GETINFO:
                    if (!"0".equals(code)) {
                        toast.showToast(msg);
                    } else {
                        // The info payload is parsed into a list of maps; a non-empty list shows
                        // the hot-search title, icon and cloud, and an empty one hides all three.
                        List<JsonMap<String, Object>> GoodsList = JsonParseHelper.getList_JsonMap(entity.getInfo());
                        if (GoodsList.size() > 0) {
                            search_taglayout_item_rl.setVisibility(View.VISIBLE);
                            search_taglayout_item_iv.setVisibility(View.VISIBLE);
                            mContainerHot.setVisibility(View.VISIBLE);
                            setHotProduct(GoodsList);
                        } else {
                            search_taglayout_item_rl.setVisibility(View.GONE);
                            search_taglayout_item_iv.setVisibility(View.GONE);
                            mContainerHot.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }

        @Override
        public void resultReturnError(int requestCode, Response response, Exception Errormsg) {
            // A network failure only shows the generic error toast; the hot-search views keep
            // their layout state.
            toast.showToast(getString(R.string.neterror));
        }

        @Override
        public void resultFinally(int requestCode, String stringValue) {
            loadingToast.dismiss();
        }
    };


    /**
     * Copies each item's SearchContent into a new map under Content, the key the shared tag layout
     * binds, appends it to hotData and then attaches a fresh hot adapter.
     */
    private void setHotProduct(final List<JsonMap<String, Object>> ListData) {
        for (int i = 0; i < ListData.size(); i++) {
            JsonMap<String, Object> json = new JsonMap<>();
            json.put("Content", ListData.get(i).getStringNoNull("SearchContent"));
            hotData.add(json);
        }

        if (mHotAdapter == null) {
            mHotAdapter = new TagBaseHotAdapter(this, hotData,
                    R.layout.search_hot_tag, new String[]{"Content"},
                    new int[]{R.id.search_tv_tag_item}, 0, hotTagPositionCallBack);
            mContainerHot.setAdapter(mHotAdapter);
        } else {
            mHotAdapter = new TagBaseHotAdapter(this, hotData, R.layout.search_hot_tag,
                    new String[]{"Content"},
                    new int[]{R.id.search_tv_tag_item}, 0, hotTagPositionCallBack);
            mContainerHot.setAdapter(mHotAdapter);
        }
    }

    /**
     * A hot tag is searched like typed text, so it also enters the history if it is not already
     * there.
     */
    private TagBaseHotAdapter.HotTagPositionCallBack hotTagPositionCallBack = new TagBaseHotAdapter.HotTagPositionCallBack() {
        @Override
        public void sendPos(int position) {
            goSeachResult(hotData.get(position).getStringNoNull("Content"));
        }
    };

}
