/*
 * Keeps the chosen sex and age band in this fragment's fields until "next" is tapped, and copies
 * both to the host GuidanceActivity only after both are set, before switching to page 3. The host
 * must be a GuidanceActivity, since onClick casts activity to it. A choice is marked by swapping
 * backgrounds: the chosen view gets bg_sex_chosed and the others in its group the grey 0xFFF2F2F2.
 * The login and register views hand off to the host at once, whatever has been chosen.
 */
package software.alsanex.variety.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import software.alsanex.variety.GuidanceActivity;
import software.alsanex.variety.R;

/**
 * 引导第一页：选择性别和年龄段（交给 GuidanceActivity，第三页登录时提交），
 * 下一步到第三页；也可直接去登录或注册
 */
public class GuidancePagerFristFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvGirl;
    private TextView tvMan;
    private TextView[] tvAges;
    /*性别，0为女，1为男，-1为未选*/
    private int sex = -1;
    /*年龄段，1到4，0为未选*/
    private int age = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is set in BaseFragment.onAttach, which runs before onCreateView, so it can be
        // used to inflate here.
        View view = View.inflate(activity, R.layout.guidance_pager_frist_fragment, null);
        tvGirl = (TextView) view.findViewById(R.id.frist_tv_girl);
        tvMan = (TextView) view.findViewById(R.id.frist_tv_man);
        // The order of this array fixes the age value: index i gives age i + 1, so frist_tv_age1
        // is 1 and frist_tv_age4 is 4.
        tvAges = new TextView[]{(TextView) view.findViewById(R.id.frist_tv_age1),
                (TextView) view.findViewById(R.id.frist_tv_age2),
                (TextView) view.findViewById(R.id.frist_tv_age3),
                (TextView) view.findViewById(R.id.frist_tv_age4)};
        tvGirl.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        for (TextView tv : tvAges) {
            tv.setOnClickListener(this);
        }
        view.findViewById(R.id.frist_tv_next).setOnClickListener(this);
        view.findViewById(R.id.frist_tv_login).setOnClickListener(this);
        view.findViewById(R.id.frist_tv_register).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        GuidanceActivity guidanceActivity = (GuidanceActivity) activity;
        switch (v.getId()) {
            case R.id.frist_tv_girl:
                sex = 0;
                tvGirl.setBackgroundResource(R.drawable.bg_sex_chosed);
                tvMan.setBackgroundColor(0xFFF2F2F2);
                break;
            case R.id.frist_tv_man:
                sex = 1;
                tvMan.setBackgroundResource(R.drawable.bg_sex_chosed);
                tvGirl.setBackgroundColor(0xFFF2F2F2);
                break;
            case R.id.frist_tv_next:
                // Sex is checked first, so with nothing chosen only the sex prompt shows; age is
                // checked only once a sex is set.
                if (sex < 0) {
                    toast.showToast("请选择性别");
                } else if (age == 0) {
                    toast.showToast("请选择年龄");
                } else {
                    guidanceActivity.sex = sex;
                    guidanceActivity.age = age;
                    guidanceActivity.changeFragment(3);
                }
                break;
            case R.id.frist_tv_login:
                guidanceActivity.goLogin();
                break;
            case R.id.frist_tv_register:
                guidanceActivity.goRegester();
                break;
            // Any other click is an age view, since only the views wired in onCreateView have this
            // listener; tapping the third age view sets age 3, highlights it and greys the other
            // three.
            default:
                // 年龄段
                for (int i = 0; i < tvAges.length; i++) {
                    if (tvAges[i] == v) {
                        age = i + 1;
                        tvAges[i].setBackgroundResource(R.drawable.bg_sex_chosed);
                    } else {
                        tvAges[i].setBackgroundColor(0xFFF2F2F2);
                    }
                }
                break;
        }
    }
}
