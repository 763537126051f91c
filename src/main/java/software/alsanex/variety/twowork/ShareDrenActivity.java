/*
 * Shows a paged ranking of sharing users: a cover panel for the top user, a panel for the current
 * user, and a list that grows as the user pulls up. getDataMessageList requests page current, and
 * callBack fills the two panels only for page 1 before passing the rows to setData, which either
 * replaces or appends to shareDrenData. Like taps on a row go through goDainZan and zanCallBack,
 * which locate the row by the request's what value. A handler loop re-runs every 50 ms to fade the
 * cover panel with the scroll position, and onDestroy stops that loop.
 */
package software.alsanex.variety.twowork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ShareDrenListAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.GradeUtils;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ParamsConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * 分享达人排行榜
 */
public class ShareDrenActivity extends PublicTopActivity {


    @InjectView(R.id.share_dren_image_user)
    ImageView shareDrenImageUser;
    @InjectView(R.id.share_user_name)
    TextView shareUserName;
    @InjectView(R.id.share_dren_image_user_blowe)
    ImageView shareDrenImageUserBlowe;

    @InjectView(R.id.share_dren_text_blewn)
    TextView shareDrenTextBlewn;
    /***
     * me
     */
    @InjectView(R.id.share_dren_image_level_use)
    ImageView share_dren_image_level_use;

    @InjectView(R.id.user_order)
    TextView userOrder;

    @InjectView(R.id.image_have_zan)
    ImageView imageHaveZan;

    @InjectView(R.id.ll_love_and_number)
    LinearLayout llLoveAndNumber;

    @InjectView(R.id.tv_dianzan_number)
    TextView tvMyDianzan;

    @InjectView(R.id.my_level_image)
    ImageView my_level_image;

    @InjectView(R.id.list_share_dren_user)
    ListViewNoScroll listShareDrenUser;

    @InjectView(R.id.pull_to_refresh)
    PullToRefreshScrollView pullToRefresh;

    /**
     * Page number sent as pageIndex. It starts at 1 and rises by one per pull-up. callBack and
     * setData read it to decide between first-page handling and appending.
     */
    private int current = 1;

    private ShareDrenListAdapter adapter;

    @ViewInject(id = R.id.share_dren_ll)
    RelativeLayout rllMyShareDren;

    @ViewInject(id = R.id.tv_the_paihang)
    TextView tvMeKehu;

    @InjectView(R.id.ll_buttom)
    LinearLayout linearlayout_buttom;
    @InjectView(R.id.fengmian_ll)
    RelativeLayout ll_fengmian;

    @InjectView(R.id.share_dren_title_image)
    ImageView shareDrenTitleImage;

    /**
     * Self-rescheduling loop: each message re-reads the bottom layout's on-screen position, sets
     * the cover panel's visibility and alpha from it, then posts itself again after 50 ms.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            int[] parms = new int[2];
            linearlayout_buttom.getLocationOnScreen(parms); // 获取底部布局在屏幕上的位置 ；

            // The offset is the bottom layout's top edge minus 68dp plus 200dp. At density 1 with
            // that edge at screen y 0, y is 0 − 68 + 200 = 132, giving alpha 132/200 = 0.66. With
            // the edge at −200, y is −68 and the panel is hidden.
            float y = parms[1] - MyUtils.dip2px(ShareDrenActivity.this,68);

            y = y + MyUtils.dip2px(ShareDrenActivity.this, 200);

            if ( y > 0 && (y - MyUtils.dip2px(ShareDrenActivity.this , 200 )) > -MyUtils.dip2px(ShareDrenActivity.this , 200)){
                ll_fengmian.setVisibility(View.VISIBLE);

                float f = y / MyUtils.dip2px(ShareDrenActivity.this , 200);
                ll_fengmian.setAlpha(f);
            }else{
                ll_fengmian.setVisibility(View.GONE);
            }

            // Re-posting here keeps the loop alive for the whole life of the activity. onDestroy
            // removes these messages so the handler stops touching views afterwards.
            sendEmptyMessageDelayed(1 , 50);
        }
    };

    /**
     * topData
     */
    JsonMap<String, Object> topData = null;
    /**
     * Both topData and meData are set only when page 1 loads successfully. Until then they stay
     * null, which the click handlers check before using them.
     */
    JsonMap<String, Object> meData = null;
    @InjectView(R.id.kehu_number)
    TextView tvKrHuNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_dren);
        // Injection must come before the view setup below, because pullToRefresh and the other
        // bound fields are null until ButterKnife fills them.
        ButterKnife.inject(this);

        setAllTitle(true, R.string.shared_dren_activity, false, 0, false, 0, null);

        current = 1;
        getDataMessageList();
        // Starts the cover-fade loop right away; the loop works from layout positions and does not
        // wait for data.
        handler.sendEmptyMessageDelayed(1, 50);

        // Only pull-from-end is enabled, so onPullDownToRefresh is never reached. Each pull-up
        // raises the page number and requests the next page.
        pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                current++;
                getDataMessageList();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Drops all pending cover-fade messages so the 50 ms loop does not keep running against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Handles every ranking-page response. On a successful, non-empty Info map, page 1 fills the
     * top and self panels from Top and Me and then hands dataList to setData. Later pages only
     * hand over dataList. An empty Info map shows the server message instead of touching the list.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = ShareDrenActivity.this;

            if (entity.isOk()) {
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap_JsonMap(entity.getInfo(), "Info");
                if (jsonMap != null && jsonMap.size() != 0) {
                    List<JsonMap<String, Object>> json = null;

                    if (current == 1) {
                        topData = jsonMap.getJsonMap("Top");
                        meData = jsonMap.getJsonMap("Me");
                        json = jsonMap.getList_JsonMap("dataList");

                        // The top user's photo is loaded twice: circle-cropped into the small
                        // avatar here, and full-size at high priority into the cover image below.
                        // Both loads skip Picasso's memory cache.
                        String sss = topData.getStringNoNull("photo");
                        if (!TextUtils.isEmpty(sss)) {
                            Picasso.with(context).load(sss).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(shareDrenImageUser);
                        }
                        shareUserName.setText(topData.getStringNoNull("userName") + "占领了封面");

                        topData.getStringNoNull("LevelId");

                        tvKrHuNumber.setText(topData.getStringNoNull("Num"));

                        if (!TextUtils.isEmpty(topData.getStringNoNull("photo"))) {
                            Picasso.with(context)
                                    .load(topData.getStringNoNull("photo"))
                                    .placeholder(R.drawable.def_user_pic)
                                    .error(R.drawable.def_user_pic)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .priority(Picasso.Priority.HIGH)
                                    .into(shareDrenTitleImage);
                        } else {
                            // Without a photo URL, the cover falls back to the default picture.
                            // The small avatar keeps whatever it already shows.
                            shareDrenTitleImage.setImageResource(R.drawable.def_user_pic);
                        }


                        int level = meData.getInt("LevelId");
                        GradeUtils.setGradeImage(level, share_dren_image_level_use);//设置等级头像

                        String urlT = meData.getStringNoNull("photo");

                        if (!TextUtils.isEmpty(urlT)) {
                            Picasso.with(context).load(urlT).placeholder(R.drawable.def_user_pic).error(R.drawable.def_user_pic).transform(new CircleTransform()).into(shareDrenImageUserBlowe);
                        }

                        shareDrenTextBlewn.setText(meData.getStringNoNull("userName"));

                        // The rank text wraps the server's row_number in the "第…名" pattern. For
                        // example, row_number 3 displays as 第3名.
                        userOrder.setText("第" + meData.getStringNoNull("row_number") + "名");
                        tvMeKehu.setText(meData.getStringNoNull("Num"));
                        tvMyDianzan.setText(meData.getStringNoNull("ZanNum"));
                        // Zan 0 means the current user has not liked their own entry and shows the
                        // empty heart. Any other value shows the filled heart.
                        int isDianz = meData.getInt("Zan");

                        if (isDianz == 0) {
                            imageHaveZan.setImageResource(R.drawable.love_unselect);
                        } else {
                            imageHaveZan.setImageResource(R.drawable.love_select);
                        }

                        int mylevel = topData.getInt("LevelId");
                        GradeUtils.setGradeImage(mylevel, my_level_image);


                    } else {
                        json = jsonMap.getList_JsonMap("dataList");
                    }
                    setData(json);

                } else {
                    MyUtils.showMessageByData(context, entity.getInfo());
                }

            } else {
                ShowGetDataError.showNetError(context);
                // On a network failure the page number is rolled back, so the next pull-up asks
                // for the same page again. Page 1 is never lowered below 1.
                if (current > 1) {
                    current--;
                }
            }

            // Runs on every outcome so the loading toast shown by the request and the pull-up
            // spinner always end together.
            loadingToast.dismiss();
            pullToRefresh.onRefreshComplete();
        }
    };

    /**
     * 获取排行列表
     */
    private void getDataMessageList() {
        // The toast shown here is dismissed only in callBack, so each request call is paired with
        // exactly one response.
        loadingToast.show();
        Map<String, Object> maps = new HashMap<>();
        maps.put("Params_key", ParamsConfing.typeData);
        maps.put("userId", getMyApplication().getUserId_2());
        // pageIndex uses the current field and pageSize is fixed at 10. For example, the third
        // pull-up after opening sends pageIndex 4.
        maps.put("pageIndex", current);
        maps.put("pageSize", 10);

        MyUtils.toLo("分享大咖的的排行数据" + new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>().map2Json(maps));

        GetDataQueue mGetDataQueue = new GetDataQueue();
        mGetDataQueue.setActionName(GetDataConfing.Action_ShareDrenPaiHang);
        mGetDataQueue.setParamsNoJson(maps);
        mGetDataQueue.setCallBack(callBack);

        getDataUtil.getData(mGetDataQueue);
    }

    /**
     * 数据
     */
    private List<JsonMap<String, Object>> shareDrenData;

    /**
     * Page 1 builds a new adapter over the received list and keeps that list as shareDrenData.
     * Later pages append to the list passed to the adapter and notify it. The like listener is
     * re-registered on every call.
     */
    private void setData(List<JsonMap<String, Object>> json) {

        if (current == 1) {
            shareDrenData = json;
            adapter = new ShareDrenListAdapter(this, json);
            listShareDrenUser.setAdapter(adapter);

        } else {
            shareDrenData.addAll(json);
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemZanClickListenter(new ShareDrenListAdapter.ItemZanClickListener() {
            @Override
            public void itemClick(int postion) {
                goDainZan(postion);
                // The displayed like count is adjusted immediately, based on the row's current Zan
                // flag. A row with ZanNum 5 and Zan 1 becomes 4; with Zan 0 it becomes 6. The Zan
                // flag itself is toggled later in zanCallBack.
                int zaiSS = shareDrenData.get(postion).getInt("ZanNum");
                if (shareDrenData.get(postion).getInt("Zan") == 1) {
                    zaiSS = zaiSS - 1;
                } else {
                    zaiSS = zaiSS + 1;
                }
                shareDrenData.get(postion).put("ZanNum", zaiSS);

            }
        });

    }

    /**
     * Sends a like toggle for the row's user, but only when that user is not the signed-in user.
     * The row position travels as the request's what value so zanCallBack can find the row again.
     */
    private void goDainZan(int postion) {
        if (!getMyApplication().getUserId_2().equals(shareDrenData.get(postion).getStringNoNull("userId"))) {
            loadingToast.show();
            Map<String, Object> maps = new HashMap<>();
            maps.put("Params_key", ParamsConfing.typeData);
            maps.put("UserInfoId", shareDrenData.get(postion).getStringNoNull("userId"));
            maps.put("ZanUserInfoId", getMyApplication().getUserId_2());

            MyUtils.toLo("点赞的请求；；；；；" + new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>().map2Json(maps));

            GetDataQueue mGetDataQueue = new GetDataQueue();
            mGetDataQueue.setActionName(GetDataConfing.Action_DainZan);
            mGetDataQueue.setWhat(postion);
            mGetDataQueue.setParamsNoJson(maps);
            mGetDataQueue.setCallBack(zanCallBack);

            getDataUtil.getData(mGetDataQueue);
        }
    }

    private GetServicesDataUtil.IGetServicesDataCallBack zanCallBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {

            Context context = ShareDrenActivity.this;

            if (entity.isOk()) {
                // A successful toggle comes back as an empty Info list together with a message
                // containing the success text. Only then is the row's Zan flag flipped and the
                // list redrawn.
                List<JsonMap<String, Object>> jsonMaps = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (jsonMaps.size() == 0) {
                    if (MyUtils.showMessageByData(context, entity.getInfo()).contains("成功")) {
                        int isZan = shareDrenData.get(entity.what).getInt("Zan");
                        if (isZan == 1) {
                            shareDrenData.get(entity.what).put("Zan", 0);
                        } else {
                            shareDrenData.get(entity.what).put("Zan", 1);
                        }

                        //通知刷新DrainADaPter；
                        adapter.notifyDataSetChanged();

                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();

        }
    };

    /**
     * 封面点击
     *
     * @param v
     */
    @OnClick(R.id.fengmian_ll)
    public void feMing(View v) {
        // topData stays null until page 1 has loaded, and the cover shows before that.
        if (topData == null) {
            return;
        }
        // Type 0 opens the home page for the cover (top) user.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("userId", topData.getStringNoNull("userId"));
        startActivity(intent);
    }

    /**
     * 我的排行点击
     *
     * @param v
     */
    @OnClick(R.id.share_dren_ll)
    public void FeMe(View v) {
        if (meData == null) {
            return;
        }
        // Type 1 opens the signed-in user's own home page, using the id from the Me entry of page
        // 1.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", meData.getStringNoNull("userId"));
        startActivity(intent);
    }

    @OnItemClick(value = R.id.list_share_dren_user)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("type", 1);
        // The adapter position indexes shareDrenData directly, which relies on the list rows
        // matching shareDrenData one to one.
        intent.putExtra("userId", shareDrenData.get(position).getStringNoNull("userId"));
        startActivity(intent);
    }

    /**
     * 点赞
     *
     * @param v
     */
    @OnClick(R.id.image_have_zan)
    public void toZanForMe(View v) {
    }

    /**
     * Flips meData's Zan flag only after the server confirms success, then redraws the heart from
     * the new value: 0 gives the empty heart, 1 the filled one.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack zanCallBackForMe = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            Context context = ShareDrenActivity.this;
            if (entity.isOk()) {
                List<JsonMap<String, Object>> jsonMaps = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info");
                if (jsonMaps.size() == 0) {
                    if (MyUtils.showMessageByData(context, entity.getInfo()).contains("成功")) {
                        int ssss = meData.getInt("Zan");
                        if (ssss == 0) {
                            meData.put("Zan", 1);
                        } else {
                            meData.put("Zan", 0);
                        }
                        int iss = meData.getInt("Zan");

                        if (iss == 0) {
                            imageHaveZan.setImageResource(R.drawable.love_unselect);
                        } else {
                            imageHaveZan.setImageResource(R.drawable.love_select);
                        }
                    }
                }
            } else {
                ShowGetDataError.showNetError(context);
            }
            loadingToast.dismiss();

        }
    };

}
