/*
 * Shows product categories as a tab strip above a ViewPager, with one fragment page per category.
 * onCreate sets the title and search icon, then getTypeData posts a request. The callback reads
 * the Procategroylist array and gives the same list to addTabs and setViewpagerAdapter, so tab i
 * always matches page i. Tab taps and page swipes both go through changeState, which restyles the
 * tabs, scrolls the strip and keeps the pager in sync.
 */
package software.alsanex.variety.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import okhttp3.Response;

import software.alsanex.variety.MyActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.ViewPagerAdapter;
import software.alsanex.variety.fragment.TypeDailyNecessitiesFragment;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 分类
 */
public class TypeActivity extends MyActivity {

    @ViewInject(id = R.id.a_t_vp_view)
    private ViewPager vp_view;
    //标题
    @ViewInject(id = R.id.top_tv_title)
    private TextView tvTitle;
    //搜索图标
    @ViewInject(id = R.id.top_iv_function,click = "goSearch")
    private ImageView mIvSearch;
    /**
     * Holds one TextView per category at the category's index; changeState casts every child to
     * TextView.
     */
    @ViewInject(id = R.id.tab_ll)
    private LinearLayout llTabs;
    /**
     * Scroll container that changeState moves so the selected tab stays near the middle.
     */
    @ViewInject(id = R.id.view_pager_indector)
    HorizontalScrollView viewPagerIndector;

    //viewpager上每一页的Fragment
    private List<Fragment> listView;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type);
        initViews();
        getTypeData();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        tvTitle.setText(getString(R.string.type_title));
        mIvSearch.setImageResource(R.mipmap.index_search);
        mIvSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 改变滑动块及字体、颜色
     *
     * @param position
     */
    private void changeState(int position) {
        // Restyles every tab: the one at position gets the main colour, size 14 and fake bold; the
        // others get the unselected colour, size 13 and no bold.
        for (int i = 0; i < this.llTabs.getChildCount(); i++) {
            if (i == position) {
                TextView tvSelect = (TextView) this.llTabs.getChildAt(i);
                tvSelect.setTextColor(this.getResources().getColor(R.color.app_main_color));
                ToolsUtils.setAppTextButtonMianColor(TypeActivity.this,tvSelect);
                tvSelect.setTextSize(14);
                tvSelect.getPaint().setFakeBoldText(true);
            } else {
                TextView tvNoSelect = (TextView) this.llTabs.getChildAt(i);
                tvNoSelect.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
                ToolsUtils.setAppTextButtonWhiteColor(TypeActivity.this,tvNoSelect);
                tvNoSelect.setTextSize(13);
                tvNoSelect.getPaint().setFakeBoldText(false);
            }
        }

        //显示当前的view在viewpage上
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Scroll step is a quarter of the screen width.
        final int ww1 = width / 4;
        try {

            // Posting defers the scroll until the view's queued work has run, so it acts on the
            // laid-out strip.
            viewPagerIndector.post(new Runnable() {
                public void run() {


                    // Offset centres the tab about 1.5 steps in. With width 1080 the step is 270,
                    // so position 3 scrolls to 405; position 1 gives -135, which is clamped to 0.
                    int offset = (int) ((position - 1.5) * ww1);
                    offset = offset < 0 ? 0 : offset;
                    viewPagerIndector.smoothScrollTo(offset, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A tab tap sets the page, which fires onPageSelected and calls changeState again; the
        // guard stops that second call from setting the page once more.
        if (vp_view.getCurrentItem() != position) {
            vp_view.setCurrentItem(position);
        }
    }

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        //判断页面是那个页面及标题的切换
        @Override
        public void onPageSelected(int position) {
            changeState(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    //按分类数据创建每一页
    private void setViewpagerAdapter(List<JsonMap<String, Object>> data) {
        listView = new ArrayList<Fragment>();
        for (int i = 0; i < data.size(); i++) {
            // One fragment per category map, in reply order, so page indices follow tab indices.
            listView.add(new TypeDailyNecessitiesFragment(this,data.get(i)));
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listView);
        vp_view.setAdapter(adapter);
        // Keeps one page on each side of the current one alive.
        vp_view.setOffscreenPageLimit(1);
        vp_view.setOnPageChangeListener(changeListener);
    }

    /**
     * 分类请求网络
     */
    private void getTypeData() {
        // Shown here and dismissed in resultFinally, whatever the outcome.
        loadingToast.show();
        GetDataUtil getDataUtil = new GetDataUtil(callBacks);
        // The 1 passed here comes back as requestCode in the callback.
        getDataUtil.doPost(GetDataConfing.Action_TypeData, 1);
    }

    GetDataUtil.ICallBackResult callBacks = new GetDataUtil.ICallBackResult() {

        @Override
        public void resultReturnSuccess(int requestCode, SingletEntity entity) {
            int whatRequest = requestCode;
            String code = entity.getCode();
            String msg = entity.getMsg();

            // Code "0" builds the tabs and pages directly. Any other code first shows msg as a
            // toast, then parses info the same way.
            if ("0".equals(code)) {
                String info = entity.getInfo();
                JsonMap<String, Object> typeMap = JsonParseHelper.getJsonMap(info);
                List<JsonMap<String, Object>> list = typeMap.getList_JsonMap("Procategroylist");
                addTabs(list);
                setViewpagerAdapter(list);
            } else {
                toast.showToast(msg);
                String info = entity.getInfo();
                JsonMap<String, Object> typeMap = JsonParseHelper.getJsonMap(info);
                List<JsonMap<String, Object>> list = typeMap.getList_JsonMap("Procategroylist");
                addTabs(list);
                setViewpagerAdapter(list);
            }
        }

        @Override
        public void resultReturnError(int i, Response response, Exception e) {
            // Network or request failure shows the generic error, and no tabs or pages are built.
            ShowGetDataError.showNetError(TypeActivity.this);
        }

        @Override
        public void resultFinally(int i, String s) {
            loadingToast.dismiss();
        }
    };

    /**
     * 根据标题总数添加tabs
     *
     * @param data
     */
    private void addTabs(List<JsonMap<String, Object>> data) {
        // Each tab is a TextView with its index as the tag, added in list order to llTabs.
        for (int i = 0; i < data.size(); i++) {
            {
                pos=i;
                final TextView tvTab = new TextView(this);
                tvTab.setTag(i);
                // The weight of 1 with width 0 is overridden by the fixed width set just below.
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                llParams.setMargins(10,8,10,20);
                int width = getWindowManager().getDefaultDisplay().getWidth();
                // Fits five tabs after 100 px of slack: width 1080 gives 196 px per tab, plus 20
                // px of side margins.
                int ww1 = (width-100) / 5;
                llParams.width = ww1;
                tvTab.setLayoutParams(llParams);
                tvTab.setText(data.get(i).getStringNoNull("name"));
                // Caps the label at 4 ems on one line so long names do not change the tab height.
                tvTab.setMaxEms(4);
                tvTab.setSingleLine();
                tvTab.setGravity(Gravity.CENTER);
                // Tab 0 starts with the same styling changeState gives the selected tab, matching
                // the pager's initial page.
                if (i == 0) {
                    ToolsUtils.setAppTextButtonMianColor(TypeActivity.this, tvTab);
                    tvTab.setTextSize(14);
                    tvTab.getPaint().setFakeBoldText(true);
                    tvTab.setTextColor(this.getResources().getColor(R.color.app_main_color));
                } else {
                    ToolsUtils.setAppTextButtonWhiteColor(TypeActivity.this, tvTab);
                    tvTab.setTextSize(13);
                    TextPaint paint = tvTab.getPaint();
                    paint.setFakeBoldText(false);
                    tvTab.setTextColor(this.getResources().getColor(R.color.tab_no_chose_color));
                }
                tvTab.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The tag set above holds the tab's index, which is the page to select.
                        int tag = (int) v.getTag();
                        changeState(tag);
                    }
                });
                // The same bottom padding is set on every pass; only the last call matters.
                llTabs.setPadding(0,0,0,5);
                llTabs.addView(tvTab);
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel: 7 dp at density 1.5 gives 10.5 +
        // 0.5 = 11.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 搜索
     *
     * @param v
     */
    public void goSearch(View v){
        // Opens search with no query or category passed.
        Intent intent = new Intent(this,SearchActivity.class);
        startActivity(intent);
    }
}
