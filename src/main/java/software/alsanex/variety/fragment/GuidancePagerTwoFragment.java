/*
 * Shows a three-wheel birthday picker for year, month and day, plus a two-way sex choice, and
 * submits the result to a server. onCreateView inflates and injects the layout, then inittView
 * gives each of three horizontal RecyclerViews a MyAgeAdapter and a scroll listener that writes
 * the centred item into a label. Year scrolling rebuilds the month list and calls changeDay. Month
 * scrolling also calls changeDay, which rebuilds the day list from the shown year and month. The
 * three number labels are the shared state: changeDay parses them, and subAge sends them with
 * type.
 */
package software.alsanex.variety.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import software.alsanex.variety.MainActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.ageadapter.MyAgeAdapter;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.GetDataQueue;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class GuidancePagerTwoFragment extends BaseFragment {

    @InjectView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @InjectView(R.id.age_ll)
    LinearLayout ageLl;
    @InjectView(R.id.tv_the_age_number)
    TextView mTvTheAgeNumber;
    @InjectView(R.id.ll_chose_sex)
    LinearLayout mLlChoseSex;
    @InjectView(R.id.chose_sex_tv)
    TextView mChoseSexTv;
    @InjectView(R.id.tv_the_moth_number)
    TextView mTvTheMothNumber;
    @InjectView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @InjectView(R.id.tv_the_day_number)
    TextView mTvTheDayNumber;
    @InjectView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @InjectView(R.id.chose_grils_ll)
    LinearLayout mChoseGrilsLl;
    @InjectView(R.id.iv_girl)
    ImageView mIvGirl;
    @InjectView(R.id.iv_man)
    ImageView mIvMan;
    @InjectView(R.id.ll_man_chose)
    LinearLayout mLlManChose;
    @InjectView(R.id.tv_number)
    TextView tvAge;
    @InjectView(R.id.submit_about_age)
    TextView tvSubmit;
    /**
     * One adapter per wheel. mAdapter2 and mAdapter3 are replaced whenever the month or day range
     * changes, and the listeners read these fields rather than a captured instance.
     */
    private MyAgeAdapter mAdapter;
    private MyAgeAdapter mAdapter2;
    private MyAgeAdapter mAdapter3;

    private View view;
    private boolean isChoseSex;
    /*性别*/
    int sex = 0;
    /*当前年份*/
    private int norYear;
    int age = 1;
    /*开始时间*/
    int startAge = 1;
    int endAge = 0;

    /**
     * Like the other start and end bounds, this is overwritten in inittView before any adapter is
     * built.
     */
    int startMonth = 10;
    int endMonth = 0;

    int startDay = 0;
    int endDay = 0;

    /*当前月份,当前日期*/
    private int curMonth;
    private int curDate;

    /*选择年龄*/
    boolean isChoseAge;

    /*性别，0为女，1为男*/
    int type = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = View.inflate(activity, R.layout.guidance_pager_two_fragment, null);
        isChoseAge = false;
        isChoseSex = false;
        // Injection must run before inittView, which uses the RecyclerViews and labels straight
        // away.
        ButterKnife.inject(this, view);
        inittView();
        return view;
    }

    private void inittView() {

        /*得到当前日期*/
        Calendar c = Calendar.getInstance();
        norYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 makes curMonth comparable with the 1 to 12
        // month labels parsed in changeDay.
        curMonth = c.get(Calendar.MONTH) + 1;
        curDate = c.get(Calendar.DATE);

        /*填充年月日数据*/
        startAge = 1960;
        // Months are capped only when endAge equals norYear, and changeDay caps days at curDate
        // only for the current year and month.
        endAge = 2000;
        startMonth = 1;
        endMonth = 12;

        startDay = 1;
        endDay = 31;

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        /*年的适配器、管理器*/
        recyclerView1.setLayoutManager(manager);
        // measure(0, 0) gives ageLl its natural size. Every MyAgeAdapter receives that measured
        // width, and changeDay reuses it without measuring again.
        ageLl.measure(0, 0);
        mAdapter = new MyAgeAdapter(activity, startAge, endAge, ageLl.getMeasuredWidth());
        recyclerView1.setAdapter(mAdapter);

        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // pp is an adapter position and can exceed the data size. The modulo maps it to an
                // index in data, and the ternary avoids a division by zero on an empty list. With
                // 41 entries, position 45 gives index 4.
                int pp = getMiddlePosition(recyclerView1, mAdapter) + 0;
                pp = pp % ((mAdapter.data.size() == 0) ? 1 : mAdapter.data.size());
                mTvTheAgeNumber.setText(mAdapter.data.get(pp));

                // When the last year in the list is the current year, months are capped at
                // curMonth; any other year gets all 12 months. The month adapter is rebuilt on
                // every scroll event, not only when the year changes.
                if (pp == mAdapter.data.size() - 1 && endAge == norYear) {
                    endMonth = curMonth;
                    mAdapter2 = new MyAgeAdapter(activity, startMonth, endMonth, ageLl.getMeasuredWidth());
                    recyclerView2.setAdapter(mAdapter2);
                    ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(mAdapter2.data.size() * 20 - 2, 0);
                } else {
                    endMonth = 12;
                    mAdapter2 = new MyAgeAdapter(activity, startMonth, endMonth, ageLl.getMeasuredWidth());
                    recyclerView2.setAdapter(mAdapter2);
                    ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(mAdapter2.data.size() * 20 - 2, 0);
                }
                changeDay();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the centred item is highlighted and the list snaps so that
                // the rounded first item from getScrollPosition sits at the left edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.highlightItem(getMiddlePosition(recyclerView1, mAdapter));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getScrollPosition(recyclerView1, mAdapter), 0);
                    System.out.println("" + getScrollPosition(recyclerView1, mAdapter));
                }
            }
        });
        // The highlight is computed from the offset before the initial scroll. That scroll moves
        // to data.size()*20 - 13: with 41 entries this is position 807, whose index is 807 % 41 =
        // 28.
        mAdapter.highlightItem(getMiddlePosition(recyclerView1, mAdapter));
        ((LinearLayoutManager) recyclerView1.getLayoutManager()).scrollToPositionWithOffset(mAdapter.data.size() * 20 - 13, 0);


        LinearLayoutManager manager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        /*月的适配器、管理器*/
        recyclerView2.setLayoutManager(manager1);
        ageLl.measure(0, 0);
        mAdapter2 = new MyAgeAdapter(activity, startMonth, endMonth, ageLl.getMeasuredWidth());
        recyclerView2.setAdapter(mAdapter2);

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int pp = getMiddlePosition(recyclerView2, mAdapter2) + 0;
                pp = pp % ((mAdapter2.data.size() == 0) ? 1 : mAdapter2.data.size());

                mTvTheMothNumber.setText(mAdapter2.data.get(pp));
                changeDay();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter2.highlightItem(getMiddlePosition(recyclerView2, mAdapter2));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getScrollPosition(recyclerView2, mAdapter2), 0);
                    System.out.println("" + getScrollPosition(recyclerView2, mAdapter2));
                }
            }
        });
        // Months start at data.size()*20 with no offset, for example 240 for 12 months, which is
        // index 0. The year listener's rebuilds use -2 instead.
        mAdapter2.highlightItem(getMiddlePosition(recyclerView2, mAdapter2));
        ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(mAdapter2.data.size() * 20, 0);

        LinearLayoutManager manager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        /*日的适配器、管理器*/
        recyclerView3.setLayoutManager(manager2);
        ageLl.measure(0, 0);
        mAdapter3 = new MyAgeAdapter(activity, startDay, endDay, ageLl.getMeasuredWidth());
        recyclerView3.setAdapter(mAdapter3);

        recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int pp = getMiddlePosition(recyclerView3, mAdapter3) + 0;
                pp = pp % ((mAdapter3.data.size() == 0) ? 1 : mAdapter3.data.size());
                // The day label is the index plus one rather than the adapter text, so index 0
                // reads "1". This matches data starting at startDay = 1.
                mTvTheDayNumber.setText(String.valueOf(pp + 1));
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter3.highlightItem(getMiddlePosition(recyclerView3, mAdapter3));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getScrollPosition(recyclerView3, mAdapter3), 0);
                    System.out.println("" + getScrollPosition(recyclerView3, mAdapter3));
                }
            }
        });
        mAdapter3.highlightItem(getMiddlePosition(recyclerView3, mAdapter3));
        ((LinearLayoutManager) recyclerView3.getLayoutManager()).scrollToPositionWithOffset(mAdapter3.data.size() * 20, 0);
    }

    /**
     * Parses the year and month labels, falling back to norYear and curMonth when they are empty;
     * any non-numeric text makes parseInt throw. tvAge shows norYear - year + 1, so a year one
     * below norYear shows 2. The method then sets endDay and rebuilds the day adapter.
     */
    public void changeDay() {
        String trim = mTvTheAgeNumber.getText().toString().trim();
        int year = 0;
        if (TextUtils.isEmpty(trim)) {
            year = norYear;
        } else {
            year = Integer.parseInt(trim);
        }
        tvAge.setText("" + (norYear - year + 1));
        String trim1 = mTvTheMothNumber.getText().toString().trim();
        int month = 0;
        if (TextUtils.isEmpty(trim1)) {
            month = curMonth;
        } else {
            month = Integer.parseInt(trim1);
        }
        // Month 2 and any value outside 1 to 12 fall through this switch and leave endDay
        // unchanged. February is set by the leap test below.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                endDay = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                endDay = 30;
                break;
        }
        // For February, 2000 is divisible by 400 and gets 29 days. 1900 is divisible by 100 but
        // not by 400, so it gets 28.
        if (isRunYear(year)) {
            if (month == 2) {
                endDay = 29;
            }
        } else {
            if (month == 2) {
                endDay = 28;
            }
        }
        // In the current year and month the day list stops at today's date.
        if (year == norYear && month == curMonth) {
            endDay = curDate;
        }
        // A new day adapter replaces the old one on each call, and the wheel resets to
        // data.size()*20 - 2. With 31 days that is position 618, index 618 % 31 = 29.
        mAdapter3 = new MyAgeAdapter(activity, startDay, endDay, ageLl.getMeasuredWidth());
        recyclerView3.setAdapter(mAdapter3);
        ((LinearLayoutManager) recyclerView3.getLayoutManager()).scrollToPositionWithOffset(mAdapter3.data.size() * 20 - 2, 0);
    }

    /**
     * Century years count only when divisible by 400; any other year counts when divisible by 4.
     */
    public boolean isRunYear(int year) {
        boolean runYear = false;
        if (year % 100 == 0) {
            if (year % 400 == 0)
                runYear = true;
        } else if (year % 4 == 0) {
            runYear = true;
        }
        return runYear;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /*可见区域中间那一项的位置*/
    private int getMiddlePosition(RecyclerView recyclerView, MyAgeAdapter adapter) {
        // Adds half of ITEM_NUM, using integer division, to the first item; an ITEM_NUM of 5 adds
        // 2.
        return getScrollPosition(recyclerView, adapter) + adapter.ITEM_NUM / 2;
    }

    /*按滚动距离四舍五入得到第一项的位置*/
    private int getScrollPosition(RecyclerView recyclerView, MyAgeAdapter adapter) {
        // Divides the horizontal scroll offset by the item width and adds 0.5 before truncating,
        // which rounds to the nearest item. An offset of 250 with width 100 gives 3, and 240 gives
        // 2.
        return (int) ((double) recyclerView.computeHorizontalScrollOffset() / adapter.getItemWidth() + 0.5);
    }

    @OnClick({R.id.chose_grils_ll, R.id.ll_man_chose})
    public void onClick(View view) {
        // Each branch clears the other container's background and swaps both icons, so exactly one
        // choice looks selected. type keeps the choice for subAge.
        switch (view.getId()) {
            case R.id.chose_grils_ll:
                mLlManChose.setBackgroundResource(0);
                mIvMan.setImageResource(R.drawable.man_no_chose);
                mChoseGrilsLl.setBackgroundResource(R.drawable.bg_sex_chosed);
                mIvGirl.setImageResource(R.drawable.gril_chose);
                type = 0;
                break;
            case R.id.ll_man_chose:
                mLlManChose.setBackgroundResource(R.drawable.bg_sex_chosed);
                mIvMan.setImageResource(R.drawable.man_chose);
                mChoseGrilsLl.setBackgroundResource(0);
                mIvGirl.setImageResource(R.drawable.gril_no_chose);
                type = 1;
                break;
        }
    }


    @OnClick(R.id.submit_about_age)
    public void SubmitAge(View v) {
        subAge();
    }

    private void subAge() {
        // The loading toast is dismissed in callBack on both the success path and the error path.
        loadingToast.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Params_key", "data");
        params.put("UserInfoId", activity.getMyApplication().getUserId_2());
        params.put("sexValue", type);
        String month = mTvTheMothNumber.getText().toString().trim();
        String age = mTvTheAgeNumber.getText().toString().trim();
        String day = mTvTheDayNumber.getText().toString().trim();

        // The birthday is the three label texts joined with the 年, 月 and 日 markers, for example
        // 1990年5月12日. The age in tvAge is not sent.
        params.put("birthday", age+"年"+month+"月"+day+"日");
        MyUtils.toLo("aaaaaaa"+new JsonMapOrListJsonMap2JsonUtil<Map<String, Object>>().map2Json(params));
        GetDataQueue queue = new GetDataQueue();
        // The queue carries the action name, the params map and callBack. getDataUtil runs it and
        // reports back through onLoaded.
        queue.setActionName(GetDataConfing.Action_SubmitAge);
        queue.setParamsNoJson(params);
        queue.setCallBack(callBack);
        getDataUtil.getData(queue);
    }

    private GetServicesDataUtil.IGetServicesDataCallBack callBack = new GetServicesDataUtil.IGetServicesDataCallBack() {

        @Override
        public void onLoaded(GetServicesDataQueue entity) {
            MyUtils.toLo("短信验证的" + entity.getInfo());
            // Only an OK result whose info contains "ok" opens MainActivity and finishes the host
            // activity. An OK result without it leaves this page showing, with the toast
            // dismissed.
            if (entity.isOk()) {
                if (entity.getInfo().contains("ok")) {
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
            } else {
                ShowGetDataError.showNetError(activity);
            }
            loadingToast.dismiss();
        }
    };

}
