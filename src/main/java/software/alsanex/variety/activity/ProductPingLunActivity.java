/*
 * Shows a product's review counts in four header tabs (all, good, middle, bad) above a four-page
 * ViewPager of TypePingFragment pages, and keeps the header highlight and the visible page in
 * step. onCreate reads the product id from the intent extra "id", builds one parameter map per
 * page, starts the count request and wires up the pager. Tapping a header and swiping both end in
 * leakPing, which colours the chosen header and moves the pager only when it is not already on
 * that page. The count request fills the four number views from the first object of the response
 * Info.
 */
package software.alsanex.variety.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMap;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ViewPagerAdapter;
import software.alsanex.variety.fragment.TypePingFragment;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class ProductPingLunActivity extends PublicTopActivity {

    /**
     * Request tag passed to doPost; the callbacks get it back as their tag argument.
     */
    private static final int TAG_MALL_PAGEY = 123;//产品页面TAG

    @ViewInject(id = R.id.all_ping_number)
    TextView tvAllPingNumber;
    @ViewInject(id = R.id.all_ping_text)
    TextView tvAllPingText;
    @ViewInject(id = R.id.good_ping_number)
    TextView tvGoodPingNumber;
    @ViewInject(id = R.id.good_ping_text)
    TextView tvGoodPingText;
    @ViewInject(id = R.id.zhong_ping_number)
    TextView tvZhongPingNumber;
    @ViewInject(id = R.id.zhong_ping_text)
    TextView tvZhongPingText;
    @ViewInject(id = R.id.bad_ping_number)
    TextView tvbadPingNumber;
    @ViewInject(id = R.id.bad_ping_text)
    TextView tvbadPingText;

    /**
     * All four header layouts share the leakPing click handler, which tells them apart by view id.
     */
    @ViewInject(click = "leakPing", id = R.id.ll_all_ping)
    LinearLayout llAllPing;//所有评论
    @ViewInject(click = "leakPing", id = R.id.ll_good_ping)
    LinearLayout llGoodPing;//好评
    @ViewInject(click = "leakPing", id = R.id.ll_zhong_ping)

    LinearLayout llZhongPing;//中评
    @ViewInject(click = "leakPing", id = R.id.ll_bad_ping)
    LinearLayout llBadPing;//差评

    @ViewInject(id = R.id.view_pager_ping)
    ViewPager pingViewPager;
    private List<Fragment> listView;
    private ViewPagerAdapter pingAdapter;
    /**
     * Holds the extra key "id", the same key onCreate reads the product id from.
     */
    public static final String pid = "id";
    /**
     * Product id from the launching intent; it goes into each fragment's map as "bb" and into the
     * count request as "proId".
     */
    private String idaaa;
    @ViewInject(click = "goBack", id = R.id.top_iv_back)
    ImageView btnBack;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_ping_lun);
        // Must be read before the fragment maps and the request are built, since both carry this
        // id; a missing extra leaves it null.
        idaaa = getIntent().getStringExtra("id");
        // 设置标题栏，这个PublicTopActivity统一的标题栏设置
        setAllTitle(true, R.string.leak_all_pinglun, false, 0, false, 0, null);
        listView = new ArrayList<Fragment>();
        ArrayList<JsonMap<String, Object>> dat = new ArrayList<>();
        // Builds four maps, one per page, where "aa" is the page index 0 to 3 and "bb" is the
        // product id. Since i always equals the list size, add(i, ma) appends.
        for (int i = 0; i < 4; i++) {
            JsonMap<String, Object> ma = new JsonMap<>();
            ma.put("aa", i);
            ma.put("bb", idaaa);
            dat.add(i, ma);
        }

        getPingData(0);
        // Page order is fixed as 0 all, 1 good, 2 middle, 3 bad, matching the indices that
        // leakPing and onPageSelected use.
        listView.add(new TypePingFragment(this, dat.get(0)));
        listView.add(new TypePingFragment(this, dat.get(1)));
        listView.add(new TypePingFragment(this, dat.get(2)));
        listView.add(new TypePingFragment(this, dat.get(3)));
        pingAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listView);
        pingViewPager.setAdapter(pingAdapter);
        pingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps a swiped-to page back to its header so the highlight follows swipes;
                // landing on page 2, for example, runs leakPing(llZhongPing).
                switch (position) {
                    case 0:
                        leakPing(llAllPing);
                        break;
                    case 1:
                        leakPing(llGoodPing);
                        break;
                    case 2:
                        leakPing(llZhongPing);
                        break;
                    case 3:
                        leakPing(llBadPing);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Highlights the all tab at start; the pager is already on page 0, so this only sets the
        // colours.
        leakPing(llAllPing);
    }

    /**
     * Every position takes the default branch, so the argument does not change the request. The
     * method posts the product id and, on code "0", copies four counts from the response into the
     * header number views.
     */
    private void getPingData(int position) {
        switch (position) {

            default:
                //设置参数
                Map<String, Object> params = new HashMap<>();
                params.put("proId", idaaa);
                MyUtils.toLo("评论" + new JsonMapOrListJsonMap2JsonUtil<>().map2Json(params));
                // On success the first object of Info is read: ProductGrade goes to the all count,
                // ProductGood to good, ProductZP to middle and ProductCP to bad.
                GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
                    @Override public void resultReturnSuccess(int tag, SingletEntity entity) {
                        int tagInt = (int) tag;
                        String code = entity.getCode();
                        String msg = entity.getMsg();
                        String info = entity.getInfo();

                        if (!"0".equals(code)) {

                        }
                        // Any code other than "0" leaves the counts as they were.
                        if ("0".equals(code)) {
                            List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo());
                            // Info must hold at least one object, or this get(0) fails.
                            JsonMap<String, Object> stringObjectJsonMap = JsonParseHelper.getList_JsonMap(entity.getInfo()).get(0);
                            String goodNum = stringObjectJsonMap.getString("ProductGood");
                            tvGoodPingNumber.setText(goodNum);
                            String totalNum = stringObjectJsonMap.getString("ProductGrade");
                            tvAllPingNumber.setText(totalNum);

                            String lowNum = stringObjectJsonMap.getString("ProductCP");
                            tvbadPingNumber.setText(lowNum);

                            String middleNum = stringObjectJsonMap.getString("ProductZP");
                            tvZhongPingNumber.setText(middleNum);
                        }
                    }

                    // A failed request only shows the shared network error, and the count views
                    // keep their current text.
                    @Override public void resultReturnError(int tag, Response response, Exception e) {
                        ShowGetDataError.showNetError(ProductPingLunActivity.this);
                    }

                    @Override public void resultFinally(int tag, String smsg) {
                        loadingToast.dismiss();
                    }
                });
                //发送请求
                getDataUtil.doPost(GetDataConfing.Action_GetAllCommitent_New, "productId", params, TAG_MALL_PAGEY);
                break;
        }
    }

    /**
     * Callback for the GetServicesDataUtil style of request. Counts come from the first object of
     * the "Info" list, keyed TotalNum, GoodNum, MiddleNum and LowNum, and are applied only when
     * entity.isOk() and the isOkAndCodeIsNot1 check both pass. A failed entity shows the network
     * error instead.
     */
    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {
        @Override public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("评论" + entity.getInfo());
            if (entity.isOk()) {
                if (ShowGetDataError.isOkAndCodeIsNot1(ProductPingLunActivity.this, entity.getInfo())) {
                    JsonMap<String, Object> stringObjectJsonMap = JsonParseHelper.getJsonMap_List_JsonMap(entity.getInfo(), "Info").get(0);

                    String goodNum = stringObjectJsonMap.getString("GoodNum");
                    tvGoodPingNumber.setText(goodNum);
                    String totalNum = stringObjectJsonMap.getString("TotalNum");
                    tvAllPingNumber.setText(totalNum);

                    String lowNum = stringObjectJsonMap.getString("LowNum");
                    tvbadPingNumber.setText(lowNum);

                    String middleNum = stringObjectJsonMap.getString("MiddleNum");
                    tvZhongPingNumber.setText(middleNum);
                }
            } else {
                ShowGetDataError.showNetError(ProductPingLunActivity.this);
            }
        }
    };

    /**
     * Highlights the tapped header's number and text in the app main colour, greys the other
     * three, then moves the pager to the matching page. A view with any other id changes nothing.
     */
    public void leakPing(View v) {
        int id = v.getId();
        // Read before the switch so each case can skip setCurrentItem when the pager already shows
        // its page; a call for the page already on screen only recolours the headers.
        int currentItem = pingViewPager.getCurrentItem();
        switch (id) {
            case R.id.ll_all_ping:
                tvAllPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvAllPingText.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));

                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                if (currentItem != 0) {
                    pingViewPager.setCurrentItem(0);
                }
                break;
            case R.id.ll_good_ping:

                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.app_main_color));

                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                if (currentItem != 1) {
                    pingViewPager.setCurrentItem(1);
                }
                break;
            case R.id.ll_zhong_ping:
                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.app_main_color));

                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                tvbadPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvbadPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                if (currentItem != 2) {
                    pingViewPager.setCurrentItem(2);
                }
                break;
            case R.id.ll_bad_ping:
                tvbadPingNumber.setTextColor(getResources().getColor(R.color.app_main_color));
                tvbadPingText.setTextColor(getResources().getColor(R.color.app_main_color));

                tvZhongPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvZhongPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                tvGoodPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvGoodPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                tvAllPingNumber.setTextColor(getResources().getColor(R.color.ping_color_gery));
                tvAllPingText.setTextColor(getResources().getColor(R.color.ping_color_gery));

                if (currentItem != 3) {
                    pingViewPager.setCurrentItem(3);
                }
                break;
        }
    }

    /**
     * Click handler for the top back image; it closes this screen.
     */
    public void goBack(View v) {
        finish();
    }
}
