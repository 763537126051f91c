/*
 * Shows one item's detail screen: a header with avatar, title, introduction, fan count and a
 * follow button, plus a grid of related entries below it. onCreate reads the item id, binds the
 * views, and starts two POST requests through GetDataUtil: one for the details, handled by
 * callBack_allDataIndexs, and one for the list, handled by callBack_DataIndexs. The details
 * response is kept in mData. Its first element drives the header, the follow button, the share
 * content and the follow flag returned on back. Following sends one request, then re-fetches the
 * details to refresh mData, the icon and the fan count. The share popup passes the item's title
 * and head icon to the application's goShare.
 */
package software.alsanex.variety.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.MallPagerFoolterForoAdapter;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.SharePopWindows;

/**
 * 常规信息
 */
public class VarietyDetailsActivity extends PublicTopActivity implements View.OnClickListener {

    /**
     * Filled by the generated injector during ButterKnife.inject, and nulled by its reset. Because
     * the injector assigns these fields directly, they cannot be private.
     */
    @InjectView(R.id.latest_topic_grid_view1)
    GridViewNoScroll mGridView;
    @InjectView(R.id.details_touxiang)
    ImageView mTouxiang;
    @InjectView(R.id.details_name)
    TextView mName;
    @InjectView(R.id.details_introduction)
    TextView mIntroduction;
    @InjectView(R.id.details_fans)
    TextView mFans;
    @InjectView(R.id.details_layout)
    LinearLayout mLayout;
    @InjectView(R.id.activity_variety_details)
    LinearLayout activityVarietyDetails;
    @InjectView(R.id.details_iv)
    ImageView mDetailsIv;
    @InjectView(R.id.details_scrollview)
    ScrollView mDetailsScrollview;
    /**
     * Sent as pageIndex by both list requests. Nothing in this class changes it from "1".
     */
    private String chaseVarietyIndex = "1";
    private String chaseVarietySize = "10";
    @InjectView(R.id.details_guanzhu)
    ImageView detailsGuanzhu;
    private String id;
    /**
     * mData holds the latest details response, and only element 0 is ever read. data holds the
     * latest list response, and grid clicks index into it by position. typeData is the same list
     * handed to the adapter.
     */
    private List<JsonMap<String, Object>> mData,data,typeData;
    /**
     * Tags passed to doPost: PAGER for the first details load, PAGEK for the list, PAGEO for
     * follow, PAGEI for the details refresh after follow, and PAGEP for getUpload. The callbacks
     * read the tag but never branch on it.
     */
    private static final int TAG_MALL_PAGEI = 6656;
    private static final int TAG_MALL_PAGEK = 109;
    private static final int TAG_MALL_PAGEO = 1548;
    private static final int TAG_MALL_PAGER = 1008;
    private static final int TAG_MALL_PAGEP = 156465;
    /**
     * Int extra "msg1" (0 when absent). It is returned unchanged as "msg3" in the result set when
     * back is pressed.
     */
    private int intExtra;
    @InjectView(R.id.top_iv_back)
    ImageView topIvBack;
    @InjectView(R.id.top_tv_title)
    TextView topTvTitle;
    @InjectView(R.id.top_iv_function)
    ImageView topIvFunction;
    @InjectView(R.id.top_tv_function)
    TextView topTvFunction;
    private SharePopWindows sharePop;
    private MallPagerFoolterForoAdapter mallPagerFoolterForoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variety_details);
        // Must follow setContentView and come before initData, because initData and both callbacks
        // use the injected views.
        ButterKnife.inject(this);
        Intent intent = getIntent();
        // The item id. Every request sends it, as "id" or as "userInfoId" for follow. It is null
        // when the caller put no "id" extra.
        id = intent.getStringExtra("id");
        intExtra = intent.getIntExtra("msg1", 0);
        // Runs before the requests, so the adapter and listeners are in place before any callback
        // can fill them.
        initData();
        getMallData();//详情网络请求
        getSData();//列表网络请求
    }

    /**
     * Attaches the grid adapter and wires the share, follow, grid-item and back handlers. No
     * network work happens here.
     */
    private void initData() {
        mallPagerFoolterForoAdapter = new MallPagerFoolterForoAdapter(this);
        mGridView.setAdapter(mallPagerFoolterForoAdapter);
        // The title bar's function icon is the share image, and its click opens the share popup
        // through toShare.
        setAllTitle(false, 0, true, R.mipmap.share_image, false, 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toShare(view);
            }
        });
        // Starts the scroll view at the top, so the header is shown first.
        mDetailsScrollview.fullScroll(ScrollView.FOCUS_UP);//滚动到顶部
        detailsGuanzhu.setOnClickListener(this);
        // Opens the post detail screen for the tapped cell. The cell's fields are read from data
        // at the same position i.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String stringNoNull = getMyApplication().getUserId_2();
                Intent intent = new Intent(VarietyDetailsActivity.this,PostsDetailActivity.class);
                // The row's Id, Name and Title become the extras msg1, msg2 and msg3 of the next
                // screen.
                intent.putExtra("msg1", data.get(i).getStringNoNull("Id"));
                intent.putExtra("msg2", data.get(i).getStringNoNull("Name"));
                intent.putExtra("msg3", data.get(i).getStringNoNull("Title"));
                startActivity(intent);
            }
        });
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mData is set only by a successful details response, so pressing back before that
                // response arrives closes the screen without a follow result.
                if (mData == null) {
                    finish();
                    return;
                }
                // Reads IsFollow from mData, which getUpUpLoad replaces after each follow request.
                // The caller therefore receives the follow state as last reported by the server.
                boolean aBoolean = mData.get(0).getBoolean("IsFollow");
                Intent intent = new Intent();
                intent.putExtra("msg2", aBoolean);
                intent.putExtra("msg3", intExtra);
                // Result code 0 carries the follow flag as "msg2" and the echoed intExtra as
                // "msg3".
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * Requests the item details for the current user and item id. The reply goes to
     * callBack_allDataIndexs.
     */
    private void getMallData() {
        // Dismissed in resultFinally of the details callback.
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("id", id);

        GetDataUtil getDataUtil = new GetDataUtil(callBack_allDataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_details, "data", params, TAG_MALL_PAGER);

    }

    /**
     * Requests the first page of the item's list with a page size of 10. The reply goes to
     * callBack_DataIndexs.
     */
    private void getSData() {
        loadingToast.show();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseVarietyIndex);
        params.put("pageSize", 10);
        params.put("id", id);

        GetDataUtil getDataUtil = new GetDataUtil(callBack_DataIndexs);
        getDataUtil.doPost(GetDataConfing.Action_type_headline, "data", params, TAG_MALL_PAGEK);

    }

    /**
     * Handles the first details reply. It fills mData and the header, and closes the screen when
     * nothing comes back.
     */
    GetDataUtil.ICallBackResult callBack_allDataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag_get, SingletEntity singletEntity) {

            int tag = Integer.valueOf(tag_get);
            String sCode = singletEntity.getCode();
            String smsg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            // A code other than "0" only shows the server message. Parsing of info still goes
            // ahead below.
            if (!"0".equals(sCode)) {
                toast.showToast(smsg);
            }
            List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
            MyUtils.toLo(singletEntity.getInfo());
            // An empty or unparsable reply finishes the activity, so the screen never appears
            // without details. Back then returns no follow result.
            if (list == null || list.size() == 0) {
                MyUtils.toLo("\u6570\u636e\u4e3a\u7a7a");
                finish();
            } else {
                // mData is set before element 0 is checked. If element 0 is empty, the header
                // keeps its layout defaults, but follow and share can still run.
                mData = list;
                JsonMap<String, Object> jsonMap = list.get(0);
                if (jsonMap == null || jsonMap.size() == 0) {
                    MyUtils.toLo("\u7efc\u827a\u8be6\u60c5+jsonMap" + jsonMap);

                } else {
                    String introduction = jsonMap.getStringNoNull("Note");
                    String touxiang = jsonMap.getStringNoNull("HeadIcon");
                    boolean isCollect = jsonMap.getBoolean("IsFollow");
                    String Occupation = jsonMap.getStringNoNull("Name");
                    // The Name field becomes the title bar text; the Title field fills mName
                    // below.
                    tvTitle.setText(Occupation);
                    tvTitle.setVisibility(View.VISIBLE);
                    String URL = jsonMap.getStringNoNull("Cover");
                    String name = jsonMap.getStringNoNull("Title");
                    String mFansce = jsonMap.getStringNoNull("FansCount");
                    // IsFollow picks the button image: ygz when already following, focus_on
                    // otherwise. getUpUpLoad repeats the same rule.
                    if (isCollect) {
                        detailsGuanzhu.setImageResource(R.mipmap.ygz);
                    } else {
                        detailsGuanzhu.setImageResource(R.mipmap.focus_on);
                    }

                    mIntroduction.setText(introduction);
                    mName.setText(name);
                    mFans.setText("\u7c89\u4e1d " + mFansce);
                    // Loads the round avatar from HeadIcon with a placeholder. The memory cache is
                    // neither read nor written, so a changed image at the same URL is fetched
                    // again.
                    Picasso.with(VarietyDetailsActivity.this)
                            .load(touxiang)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.def_user_pic)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .priority(com.squareup.picasso.Picasso.Priority.HIGH)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(mTouxiang);
                }
            }
        }


        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            // On a network failure the error is shown, and the screen stays open with empty views.
            ShowGetDataError.showNetError(VarietyDetailsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String singletEntity) {
            // Runs after success or error, so the loading toast never stays up because a request
            // failed.
            loadingToast.dismiss();
        }
    };
    /**
     * Handles the list reply. It shows or hides the section, then feeds the grid.
     */
    GetDataUtil.ICallBackResult callBack_DataIndexs = new GetDataUtil.ICallBackResult() {
        @Override
        public void resultReturnSuccess(int tag_get, SingletEntity singletEntity) {

            int tag = Integer.valueOf(tag_get);
            String sCode = singletEntity.getCode();
            String smsg = singletEntity.getMsg();
            String info = singletEntity.getInfo();
            // A non-zero code hides the section. If the list is still non-empty, the else branch
            // below makes it visible again.
            if (!"0".equals(sCode)) {
                toast.showToast(smsg);
                rlNameTpye.setVisibility(View.GONE);
            }
            // data is replaced before the check, so a later grid click always indexes the newest
            // reply.
            data=JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
            MyUtils.toLo(singletEntity.getInfo());
            if (data == null || data.size() == 0) {
                MyUtils.toLo("\u6570\u636e\u4e3a\u7a7a");
                rlNameTpye.setVisibility(View.GONE);
            }else{
                rlNameTpye.setVisibility(View.VISIBLE);
                setCommodityNameAdaptrer(data);
            }


        }
        @Override
        public void resultReturnError(int tag, Response response, Exception e) {
            ShowGetDataError.showNetError(VarietyDetailsActivity.this);
        }

        @Override
        public void resultFinally(int tag, String singletEntity) {
            // Each of the two startup requests dismisses the loading toast when it ends.
            loadingToast.dismiss();
        }
    };
    @InjectView(R.id.rl_name_tpye)
    RelativeLayout rlNameTpye;

    /**
     * Hands the list to the adapter and keeps the same reference in typeData.
     */
    private void setCommodityNameAdaptrer(List<JsonMap<String, Object>> data ) {
        //// 添加名字类型
        typeData=data;
        mallPagerFoolterForoAdapter.addData(typeData);

    }

    /**
     * Handles only the follow button. Other views reaching this listener fall through the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.details_guanzhu:
                // Before the first details reply, mData is null and the tap is ignored.
                if (mData == null) {
                    break;
                }
                boolean aBoolean = mData.get(0).getBoolean("IsFollow");
                String stringNoNull = getMyApplication().getUserId_2();

                // Without a stored user id, the login screen opens and no follow request is sent.
                if (TextUtils.isEmpty(stringNoNull)) {
                    Intent intent = new Intent(VarietyDetailsActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Unfollowing asks for confirmation first; following sends at once. Both paths
                // make the same request, and the refreshed IsFollow decides the new icon.
                if (aBoolean) {
                    new AlertDialog.Builder(VarietyDetailsActivity.this)
                            .setTitle("\u63d0\u793a")
                            .setMessage("\u662f\u5426\u53d6\u6d88\u5173\u6ce8")
                            .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    setNetworkingOperation(id);
                                }
                            })
                            .setNegativeButton("\u53d6\u6d88", null)
                            .create().show();

                } else {
                    setNetworkingOperation(id);
                }
                break;
        }
    }

    //关注
    private void setNetworkingOperation(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("userInfoId", id);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag_get, SingletEntity singletEntity) {
                // Whatever the code, the server message is shown and the details are re-fetched to
                // sync the icon and fan count.
                toast.showToast(singletEntity.getMsg());
                MyUtils.toLo(singletEntity.getMsg() + "                                                                                       ");
                getUpUpLoad();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(VarietyDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String singletEntity) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGEO);
    }

    /**
     * Sends the same action and parameters as getMallData, under a different tag. Unlike the first
     * load, it neither shows a loading toast nor closes the screen on an empty reply.
     */
    private void getUpUpLoad() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("id", id);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag_get, SingletEntity singletEntity) {
                int tag = Integer.valueOf(tag_get);
                String sCode = singletEntity.getCode();
                String smsg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                if (!"0".equals(sCode)) {
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                MyUtils.toLo(singletEntity.getInfo());
                if (list == null || list.size() == 0) {
                    MyUtils.toLo("\u6570\u636e\u4e3a\u7a7a");
                } else {
                    // Replacing mData also updates what back and share read afterwards.
                    mData = list;
                    JsonMap<String, Object> jsonMap = list.get(0);
                    boolean aBoolean = jsonMap.getBoolean("IsFollow");
                    String mFansce = jsonMap.getStringNoNull("FansCount");
                    if (aBoolean) {
                        detailsGuanzhu.setImageResource(R.mipmap.ygz);
                    } else {
                        detailsGuanzhu.setImageResource(R.mipmap.focus_on);
                    }
                    // Only the button and the fan count are refreshed; the rest of the header
                    // keeps the first load's values.
                    mFans.setText("\u7c89\u4e1d " + mFansce);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(VarietyDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String singletEntity) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_details, "data", params, TAG_MALL_PAGEI);
    }
    //获取上传

    public void getUpload() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", getMyApplication().getUserId_2());
        params.put("pageIndex", chaseVarietyIndex);
        params.put("pageSize", 100);
        params.put("id", id);

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag_get, SingletEntity singletEntity) {
                int tag = Integer.valueOf(tag_get);
                String sCode = singletEntity.getCode();
                String smsg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                if (!"0".equals(sCode)) {
                    toast.showToast(smsg);
                }
                List<JsonMap<String, Object>> list = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                MyUtils.toLo(singletEntity.getInfo());
                mallPagerFoolterForoAdapter.addData(list);
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(VarietyDetailsActivity.this);
            }

            @Override
            public void resultFinally(int tag, String singletEntity) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_type_headline, "data", params, TAG_MALL_PAGEP);
    }

    //分享
    public void toShare(View v) {
        sharePop = new SharePopWindows(this, itemsOnClick, false);
        // A freshly inflated view is passed as the parent for showAtLocation.
        sharePop.showAtLocation(this.getLayoutInflater().inflate(R.layout.activity_productinfo, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setWindowAlpa(true);//变暗
        // The dim set just above is undone on every kind of dismissal, including a tap on a share
        // item.
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);//变亮
            }
        });
    }
    //分享的逻辑

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed first, so it closes even when there are no details to share.
            sharePop.dismiss();
            if (mData == null) {
                return;
            }
            // The share content is the item's Title, and the share picture is its HeadIcon. The
            // heading and the link are fixed strings.
            JsonMap<String, Object> stringObjectJsonMap = mData.get(0);
            String stringNoNull = stringObjectJsonMap.getStringNoNull("Title");
            String sharetitle = "\u7efc\u827a\u5b9d";//分享标题
            String content = stringNoNull;//分享内容
            String linkUrl = "http://share.example/Discover/SecretStory";
            String productPic = stringObjectJsonMap.getStringNoNull("HeadIcon");//分享图片
            if (TextUtils.isEmpty(productPic)) {
            }
            // The last goShare argument selects the platform by the tapped view's id: WeChat
            // friend 0, WeChat moments 1, Weibo 2, QQ friend 3, QQ Zone 4.
            switch (v.getId()) {
                case R.id.share_wechat_friend://微信分享
                    getMyApplication().goShare(VarietyDetailsActivity.this, sharetitle, content, linkUrl, 1, productPic, 0);
                    break;
                case R.id.share_wechat_circle://微信朋友圈分享
                    getMyApplication().goShare(VarietyDetailsActivity.this, sharetitle, content, linkUrl, 1, productPic, 1);
                    break;
                case R.id.share_qq_friend://qq好友分享
                    getMyApplication().goShare(VarietyDetailsActivity.this, sharetitle, content, linkUrl, 1, productPic, 3);
                    break;
                case R.id.share_qq_zone://qq空间分享
                    getMyApplication().goShare(VarietyDetailsActivity.this, sharetitle, content, linkUrl, 1, productPic, 4);
                    break;
                case R.id.share_sina://微博分享
                    getMyApplication().goShare(VarietyDetailsActivity.this, sharetitle, content, linkUrl, 1, productPic, 2);
                    break;


                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI, so share flows that return through this activity
        // reach the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
