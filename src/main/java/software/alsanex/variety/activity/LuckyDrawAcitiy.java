/*
 * Shows one lucky-draw item and the user's part in it. Each onResume posts the user id and the
 * "msg1" intent extra to the server. setLuckyData then fills the banner gallery and its dot
 * indicator, the name, period, progress bar, and either the winners list or the user's own lottery
 * numbers, plus the participant list. The response's PrizeId, Id and MinimumParticipationTime are
 * kept in fields so the click handlers can open the rules, image-text, past-issue and
 * participation screens; participation first routes through login when no user id is set. The
 * title bar's right button opens a share popup. A timer starts in onCreate and is cancelled in
 * onDestroy.
 */
package software.alsanex.variety.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.LuckyRecelcerAdapter;
import software.alsanex.variety.adapter.PrizeWinnerAdapter;
import software.alsanex.variety.adapter.ProductInfoBannerListAdapter;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.view.AutoLinearLayoutManager;
import software.alsanex.variety.view.ListViewNoScroll;
import software.alsanex.variety.view.MyGallery;
import software.alsanex.variety.view.MyScrollView;
import software.alsanex.variety.view.SharePopWindows;

public class LuckyDrawAcitiy extends PublicTopActivity implements View.OnClickListener {
    /**
     * Request tag passed to doPost and handed back to each callback. The callbacks here do not
     * branch on it.
     */
    private static final int TAG_MALL_PAGEU = 0x001;
    @InjectView(R.id.tl_luck_rule)
    RelativeLayout tlLuckRule;
    @InjectView(R.id.productinfo_gallery_guanggao)
    MyGallery g_guanggao;
    @InjectView(R.id.productinfo_ll_guanggao_zhishiqi)
    LinearLayout i_ll_guanggao_zhishiqi;
    //商品的名称
    @InjectView(R.id.tv_goods_name)
    TextView tvGoodsName;
    //商品进度
    @InjectView(R.id.progress_bar_parent)
    ProgressBar progressBarParent;
    //期号
    @InjectView(R.id.tv_issue_name)
    TextView tvIssueName;
    //总需人数
    @InjectView(R.id.tv_need_all_number)
    TextView tvNeedAllNumber;
    //剩余人数
    @InjectView(R.id.tv_goods_number)
    TextView tvGoodsNumber;
    //本店参与人数
    @InjectView(R.id.tv_canyu_number)
    TextView tvCanyuNumber;
    //参与者的号码
    @InjectView(R.id.tv_canyu_all_phone)
    TextView tvCanyuAllPhone;
    //参与的布局
    @InjectView(R.id.rl_canyu)
    LinearLayout rlCanyu;
    /**
     * Banner entries from the last response. flushGuangGaoZhiShiQi reads this to decide how many
     * dots to draw. It stays null until a response with a non-empty PathList arrives.
     */
    private List<JsonMap<String, Object>> banner;
    @InjectView(R.id.lisview_lucky)
    ListViewNoScroll lisviewLucky;
    @InjectView(R.id.infodetail_rl_exitlogin)
    TextView infodetailRlExitlogin;
    @InjectView(R.id.rl_lucky_good)
    RelativeLayout rlLuckyGood;
    //幸运购
    @InjectView(R.id.lucky_recyclerview)
    RecyclerView luckyRecyclerview;
    //奖品Id
    private String id;
    /**
     * Holds the response's Id field, while id holds PrizeId. Past issues receive id1 as "msg2" and
     * participation receives it as "msg1". While it is null or empty, tapping participate as a
     * logged-in user does nothing.
     */
    private String id1;
    //获奖者list
    private PrizeWinnerAdapter prizeWinnerAdapter;
    @InjectView(R.id.rl_issue)
    RelativeLayout rlIssue;
    //参与者list
    private LuckyRecelcerAdapter luckyRecelcerAdapter;
    @InjectView(R.id.rl_all_luccky)
    RelativeLayout rlAllLuccky;
    @InjectView(R.id.rl_image_text)
    RelativeLayout rlImageText;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_tiem_tow)
    TextView tvTiemTow;
    //参与者true
    @InjectView(R.id.rl_canyu_true)
    RelativeLayout rlCanyuTrue;
    //参与者false
    @InjectView(R.id.tv_canyu_false)
    TextView tvCanyuFalse;
    //商品的描述
    @InjectView(R.id.tv_canpin_miaoshu)
    TextView tvCanpinMiaoshu;
    @InjectView(R.id.rl_time_item)
    RelativeLayout rlTimeItem;
    @InjectView(R.id.rl_jilu)
    RelativeLayout rlJilu;
    //参与的
    @InjectView(R.id.lrl_lucky_canyu)
    RelativeLayout lrlLuckyCanyu;
    @InjectView(R.id.scrollview_lucky)
    MyScrollView scrollviewLucky;
    //最少参与次数
    private int minimumParticipationTime;
    /**
     * Created in inViewData and cancelled in onDestroy.
     */
    private Timer timerTop;
    private FlushTimerTask timerTaskTop;
    /**
     * The "msg1" extra of the launching intent, sent as the "id" request parameter. It is null if
     * the caller omitted the extra.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_acitiy);
        // Must follow setContentView, because injection searches the inflated layout. Every later
        // use of the view fields depends on it.
        ButterKnife.inject(this);
        // lister is the click listener handed to the title bar; it opens the share popup.
        setAllTitle(true, R.string.productinfo_title, true, R.mipmap.share_image,
                false, 0, lister);
        type = getIntent().getStringExtra("msg1");
        // Runs before the first onResume, so both adapters exist before the first response reaches
        // setLuckyData.
        inViewData();

    }

    /**
     * Starts a timer that fires every second after a one-second delay, but FlushTimerTask.run has
     * no body. The timer is cancelled when the screen is destroyed.
     */
    private void inViewData() {
        timerTop = new Timer();
        if (timerTaskTop == null) {
            timerTaskTop = new FlushTimerTask();
        }
        // Delay and period are both 1000 ms. inViewData is only called from onCreate, so the task
        // is scheduled once; scheduling the same TimerTask again would make Timer throw
        // IllegalStateException.
        timerTop.schedule(timerTaskTop, 1000, 1000);
        // Touch events on the gallery are observed through onTouchListener; clicks go to onClick
        // via the four registrations below.
        g_guanggao.setOnTouchListener(onTouchListener);
        tlLuckRule.setOnClickListener(this);
        infodetailRlExitlogin.setOnClickListener(this);
        rlImageText.setOnClickListener(this);
        rlIssue.setOnClickListener(this);
        prizeWinnerAdapter = new PrizeWinnerAdapter(this);
        lisviewLucky.setAdapter(prizeWinnerAdapter);
        AutoLinearLayoutManager autoLinearLayoutManager = new AutoLinearLayoutManager(this);
        autoLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        luckyRecyclerview.setLayoutManager(autoLinearLayoutManager);
        luckyRecelcerAdapter = new LuckyRecelcerAdapter(this);
        luckyRecyclerview.setAdapter(luckyRecelcerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the data every time the user comes
        // back, for example after participating or logging in.
        getUPUpload();
    }

    private class FlushTimerTask extends TimerTask {
        @Override
        public void run() {
        }
    }


    private boolean isDown = false;
    private long time;
    //处理手势事件
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                time = System.currentTimeMillis();
                isDown = false;
            }
            // Returning false leaves the event unconsumed, so the gallery still scrolls and
            // selects items as usual.
            return false;
        }
    };
    /**
     * A new popup is built on each toShare call; itemsOnClick dismisses whichever one is current.
     */
    private SharePopWindows sharePop;

    @Override
    public void onClick(View view) {
        // Only the four views registered in inViewData reach this switch.
        switch (view.getId()) {
            //活动规则
            case R.id.tl_luck_rule:
                Intent intent = new Intent(LuckyDrawAcitiy.this, LuckyRuleActivity.class);
                startActivity(intent);
                break;
            //图文详情
            case R.id.rl_image_text:
                Intent intent2 = new Intent(LuckyDrawAcitiy.this, LuckyImageTextActivity.class);
                // id is the PrizeId from the last response and is null if no response has arrived
                // yet.
                intent2.putExtra("msg1", id);
                startActivity(intent2);
                break;
            //往期揭晓
            case R.id.rl_issue:
                Intent intent1 = new Intent(LuckyDrawAcitiy.this, IssueOfannouncedAcitivity.class);
                intent1.putExtra("msg1", id);
                intent1.putExtra("msg2", id1);
                startActivity(intent1);
                break;
            case R.id.infodetail_rl_exitlogin:
                // An empty user id sends the user to login, with "msg2" set to true. Otherwise the
                // participation screen opens only once id1 is known.
                if (TextUtils.isEmpty(getMyApplication().getUserId_2())) {
                    Intent intent3 = new Intent(LuckyDrawAcitiy.this, UserLoginActivity.class);
                    intent3.putExtra("msg2", true);
                    startActivity(intent3);
                } else {
                    if (!TextUtils.isEmpty(id1)) {
                        Intent intent6 = new Intent(LuckyDrawAcitiy.this, ImmediatelyLuckyAcitivity.class);
                        intent6.putExtra("msg1", id1);
                        // Sent as an int extra; it is 0 until the first response sets it.
                        intent6.putExtra("msg2", minimumParticipationTime);
                        startActivity(intent6);
                    }
                }
                break;
        }
    }

    //接口
    public void getUPUpload() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getMyApplication().getUserId_2());
        // The user id may be empty when logged out; the request is still sent.
        params.put("id", type);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultFinally(int tag, String smsg) {

            }

            @Override
            public void resultReturnSuccess(int tag, SingletEntity respone) {
                String code = respone.getCode();
                String msg = respone.getMsg();
                String info = respone.getInfo();
                // A non-zero code only shows the server message; the info payload is still parsed
                // and rendered below.
                if (!"0".equals(code)) {
                    toast.showToast(msg);
                }
                JsonMap<String, Object> jsonMap = JsonParseHelper.getJsonMap(respone.getInfo());
                MyUtils.toLo(respone.getInfo());
                // A null or empty map is only logged, so the views keep whatever the previous
                // response put there.
                if(jsonMap!=null&&jsonMap.size()!=0){
                    setLuckyData(jsonMap);
                }else{
                    Log.e("jsonmap", "" + jsonMap);
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // Network or parse failure only shows the shared error notice; the screen keeps
                // its current contents.
                ShowGetDataError.showNetError(LuckyDrawAcitiy.this);
            }
        }
        );
        getDataUtil.doPost(GetDataConfing.Action_lucky_rule_Data, "data", params, TAG_MALL_PAGEU);
    }


    private JsonMap<String, Object> luckyData;

    /**
     * Renders one response into the views in a fixed order: ids, banner, scroll height, text
     * fields, progress, then the drawn or not-drawn section, then the participant list. It
     * overwrites id, id1 and minimumParticipationTime, which the click handlers read later.
     */
    public void setLuckyData(JsonMap<String, Object> data) {
        this.luckyData = data;
        List<JsonMap<String, Object>> bannerData = this.luckyData.getList_JsonMap("PathList");
        id = luckyData.getStringNoNull("PrizeId");
        id1 = luckyData.getStringNoNull("Id");
        // With a missing or empty PathList, the gallery and dots keep their previous state.
        if (bannerData != null && bannerData.size() != 0) {
            setBannerData(bannerData);
        }
        //false这个人没有赢
        boolean isLuckDraw = this.luckyData.getBoolean("IsLuckDraw");
        if (isLuckDraw) {
            rlLuckyGood.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = scrollviewLucky.getLayoutParams();
            int height = getWindowManager().getDefaultDisplay().getHeight();
            // While rlLuckyGood is shown, the scroll view is capped at the display height minus
            // 110 dp. For example, if dip2px returns 330 px on a 1920 px display, the height is
            // 1590 px.
            layoutParams.height = height - MyUtils.dip2px(LuckyDrawAcitiy.this, 110);
            scrollviewLucky.setLayoutParams(layoutParams);
        } else {
            rlLuckyGood.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = scrollviewLucky.getLayoutParams();
            // Without that bar, the scroll view fills its parent again, undoing any earlier cap.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            scrollviewLucky.setLayoutParams(layoutParams);
        }
        //商品的名称
        String name = this.luckyData.getStringNoNull("Name");
        tvGoodsName.setText(name);
        //描述
        String shortDescription = this.luckyData.getStringNoNull("ShortDescription");
        tvCanpinMiaoshu.setText(shortDescription);
        //商品期号
        String periodNumber = this.luckyData.getStringNoNull("PeriodNumber");
        tvIssueName.setText("期号：" + periodNumber);
        //总共所需人次
        String totalPersonTime = this.luckyData.getStringNoNull("TotalPersonTime");
        // The same key is read twice: as a string for the label and as an int for the progress
        // arithmetic.
        int totalPersonTimeInt = this.luckyData.getInt("TotalPersonTime");
        tvNeedAllNumber.setText("总需" + totalPersonTime + "人次");
        //进度条
        int participationTime = this.luckyData.getInt("ParticipationTime");
        // The division is done in double to avoid integer truncation to 0, e.g. 30 of 120 gives
        // 0.25 × 100 = 25. A total of 0 yields Infinity, cast to Integer.MAX_VALUE, or NaN when
        // both are 0, cast to 0.
        int progress = (int) (participationTime/(double)totalPersonTimeInt*100);
        progressBarParent.setProgress(progress);
        String remainingPersonTimes = this.luckyData.getStringNoNull("RemainingPersonTimes");
        tvGoodsNumber.setText(remainingPersonTimes);
        //理论起购次数
        minimumParticipationTime = this.luckyData.getInt("MinimumParticipationTime");
        //本店参与次数
        String participationFrequency = this.luckyData.getStringNoNull("ParticipationFrequency");
        List<JsonMap<String, Object>> lotteryNumberList = this.luckyData.getList_JsonMap("LotteryNumberList");
        //判断是否开了
        int lotteryStatus = this.luckyData.getInt("LotteryStatus");
        //获奖者list
        List<JsonMap<String, Object>> prizeWinnerList = this.luckyData.getList_JsonMap("PrizeWinnerList");
        // Status 1 means drawn. The winners list is shown only if it has entries, and the
        // participant-count block is hidden.
        if (lotteryStatus == 1) {
            //开奖  开了隐藏参与者的数量
            lisviewLucky.setVisibility(View.VISIBLE);
            rlCanyu.setVisibility(View.GONE);
            if (prizeWinnerList != null && prizeWinnerList.size() != 0) {
                lisviewLucky.setVisibility(View.VISIBLE);
            } else {
                lisviewLucky.setVisibility(View.GONE);
            }
            // The adapter receives the list even when it is null or empty.
            prizeWinnerAdapter.setPrizeWinnerData(prizeWinnerList);
        } else {
            // Not drawn: which participation view is shown depends on IsParticipateIn and whether
            // numbers exist.
            lisviewLucky.setVisibility(View.GONE);
            //未开奖
            boolean isParticipateIn = this.luckyData.getBoolean("IsParticipateIn");
            //是否是参与者
            if (isParticipateIn) {
                // The count is filled in for participants even when they hold no numbers.
                tvCanyuNumber.setText(participationFrequency);
                if (lotteryNumberList != null && lotteryNumberList.size() != 0) {
                    tvCanyuFalse.setVisibility(View.GONE);
                    rlCanyuTrue.setVisibility(View.VISIBLE);
                    //是参与者有号码
                    tvCanyuAllPhone.setVisibility(View.VISIBLE);
                    String lotteryNumber = "";
                    for (int i = 0; i < lotteryNumberList.size(); i++) {
                        JsonMap<String, Object> jsonMap = lotteryNumberList.get(i);
                        String lotterryNumber = jsonMap.getStringNoNull("LotteryNumber");
                        // Each number is followed by four spaces, e.g. entries 1001 and 1002 give
                        // "1001    1002    ".
                        lotteryNumber = lotteryNumber + lotterryNumber + "    ";
                    }
                    tvCanyuAllPhone.setText(lotteryNumber);
                } else {
                    //是参与者无号码
                    tvCanyuAllPhone.setVisibility(View.GONE);
                    tvCanyuFalse.setVisibility(View.VISIBLE);
                    rlCanyuTrue.setVisibility(View.GONE);
                }
            } else {
                //不是参与者
                tvCanyuFalse.setVisibility(View.VISIBLE);
                // tvCanyuAllPhone is left untouched on this branch, so it keeps the visibility set
                // by an earlier response.
                rlCanyuTrue.setVisibility(View.GONE);
            }
        }

        List<JsonMap<String, Object>> participantList = this.luckyData.getList_JsonMap("ParticipantList");
        //参与者list
        if (participantList != null && participantList.size() != 0) {
            // A non-empty participant list shows the time row, start label and list, and hides
            // rlJilu.
            rlTimeItem.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            luckyRecyclerview.setVisibility(View.VISIBLE);
            rlJilu.setVisibility(View.GONE);
            String timeStr = luckyData.getStringNoNull("CreateTimeStr");
            tvTime.setText("(" + timeStr + "  开始)");
            // CreateTimeStr appears twice: wrapped as "(time  开始)" in tvTime and bare in
            // tvTiemTow.
            tvTiemTow.setText(timeStr);
        } else {
            rlTimeItem.setVisibility(View.GONE);
            luckyRecyclerview.setVisibility(View.GONE);
            rlJilu.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
        }
        // Passed even when null or empty, so the adapter receives whatever the server sent.
        setParticipantListData(participantList);
    }


    /**
     * 设置广告数据
     */
    public void setBannerData(List<JsonMap<String, Object>> data) {
        // Stored before the adapter is set so that flushGuangGaoZhiShiQi, called below, counts the
        // new entries.
        this.banner = data;
        if (data.size() != 0) {

            // Each entry's "Path" value is bound to the item image view, with index_120 as the
            // fallback image.
            ProductInfoBannerListAdapter adapter = new ProductInfoBannerListAdapter(LuckyDrawAcitiy.this, data,
                    R.layout.item_product_info_imgs,
                    new String[]{"Path"},
                    new int[]{R.id.item_productinfo_aiv_img},
                    R.mipmap.index_120);
            g_guanggao.setAdapter(adapter);
            // A single image gets no dots drawn here and no selection listener.
            if (data.size() != 1) {
                int defSelect = Integer.MAX_VALUE / 2;
                if (defSelect % data.size() != 0) {
                    // Rounds Integer.MAX_VALUE / 2 = 1073741823 down to a multiple of the banner
                    // count, so the first dot is highlighted. For 2 images this gives 1073741822,
                    // for 4 it gives 1073741820, and for 3 it is already a multiple.
                    defSelect -= defSelect % data.size();
                }

                // Only the indicator is drawn from defSelect; the gallery's own selection is not
                // changed here.
                flushGuangGaoZhiShiQi(defSelect);
                g_guanggao.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        flushGuangGaoZhiShiQi(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // With nothing selected, the first dot is highlighted.
                        flushGuangGaoZhiShiQi(0);
                    }
                });

            }

        }
    }

    /**
     * Rebuilds the indicator from scratch: one dot per banner entry, with the dot at position
     * modulo banner size marked. For example, position 7 with 3 banners marks dot 1.
     */
    private void flushGuangGaoZhiShiQi(int selectPposition) {
        i_ll_guanggao_zhishiqi.removeAllViews();
        // Views are removed first, so a null or empty banner leaves the indicator blank.
        if (banner == null || banner.size() < 1) return;
        int i = selectPposition % banner.size();
        ImageView iv;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 4 px side margins separate neighbouring dots.
        lp.setMargins(4, 0, 4, 0);
        for (int position = 0; position < banner.size(); position++) {
            iv = new ImageView(LuckyDrawAcitiy.this, null, R.style.defaultImgBG);
            if (position == i) {
                iv.setImageResource(R.drawable.dot_yes);
            } else {
                iv.setImageResource(R.drawable.dot_no);
            }
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            i_ll_guanggao_zhishiqi.addView(iv, lp);

        }

    }

    public void setParticipantListData(List<JsonMap<String, Object>> data) {
        // Replaces the recycler's data with the list from the latest response.
        luckyRecelcerAdapter.setRecyclerData(data);
    }


    View.OnClickListener lister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toShare(view);
        }
    };

    /**
     * 分享的操作
     */
    public void toShare(View v) {
        // The inflated layout is used only as the parent view for showAtLocation, anchoring the
        // popup to the bottom centre.
        sharePop = new SharePopWindows(LuckyDrawAcitiy.this, itemsOnClick, false);
        sharePop.showAtLocation(getLayoutInflater().inflate(R.layout.activity_productinfo, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The window is dimmed while the popup is shown; the dismiss listener undoes it however
        // the popup closes.
        setWindowAlpa(true);
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpa(false);
            }
        });
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // Dismissed before sharing, which also restores the window alpha through the dismiss
            // listener.
            sharePop.dismiss();
            String sharetitle = "综艺宝";
            String content = "快和我一起变身“综艺宝”，玩转各类火爆的综艺节目吧！";
            String linkUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=software.alsanex.variety";
            MyUtils.toLo(linkUrl);
            switch (v.getId()) {
                // 微信好友
                case R.id.share_wechat_friend:
                   // The last argument picks the share target, 0 to 4, matching the five buttons.
                   // A click on any other id only closes the popup.
                   getMyApplication().goShare(LuckyDrawAcitiy.this, sharetitle, content, linkUrl, 1, "", 0);
                    break;
                // 微信朋友圈
                case R.id.share_wechat_circle:
                getMyApplication(). goShare(LuckyDrawAcitiy.this, sharetitle, content, linkUrl, 1, "", 1);
                    break;
                // 微博分享
                case R.id.share_sina:
                    getMyApplication().goShare(LuckyDrawAcitiy.this, sharetitle, content, linkUrl, 1, "", 2);
                    break;
                // QQ好友
                case R.id.share_qq_friend:
                    getMyApplication().goShare(LuckyDrawAcitiy.this, sharetitle, content, linkUrl, 1, "", 3);
                    break;
                // QQ空间
                case R.id.share_qq_zone:
                    getMyApplication().goShare(LuckyDrawAcitiy.this, sharetitle, content, linkUrl, 1, "", 4);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so share flows that return through an activity
        // result can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (timerTop != null) {
            // Cancelling ends the timer's thread, which would otherwise keep running after this
            // screen closes.
            timerTop.cancel();
        }
        super.onDestroy();
    }

}
