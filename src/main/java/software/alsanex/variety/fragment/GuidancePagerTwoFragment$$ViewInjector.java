/*
 * Binds the views of a GuidancePagerTwoFragment layout to the fragment's fields, wires its three
 * clickable views, and later clears those fields again. inject runs once per inflated layout,
 * before the fragment reads any of these fields. reset undoes it so the fragment holds no views
 * after its layout is gone. Each field is found by resource id in the given source through the
 * Finder, cast to the field's declared type and stored straight on the target, so these fields
 * cannot be private.
 */
package software.alsanex.variety.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class GuidancePagerTwoFragment$$ViewInjector<T extends GuidancePagerTwoFragment> implements ButterKnife.Injector<T> {
    /**
     * Each lookup finds the view first and then casts and assigns it. findRequiredView throws with
     * the quoted description when an id is absent, so a layout missing any of these fifteen ids
     * stops injection at that point.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. After each click-wired assignment it still points
        // at the same view, so setOnClickListener attaches to that view.
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'");
        target.recyclerView1 = (RecyclerView) finder.castView(view, R.id.recyclerView1, "field 'recyclerView1'");
        view = finder.findRequiredView(source, R.id.age_ll, "field 'ageLl'");
        target.ageLl = (LinearLayout) finder.castView(view, R.id.age_ll, "field 'ageLl'");
        view = finder.findRequiredView(source, R.id.tv_the_age_number, "field 'mTvTheAgeNumber'");
        target.mTvTheAgeNumber = (TextView) finder.castView(view, R.id.tv_the_age_number, "field 'mTvTheAgeNumber'");
        view = finder.findRequiredView(source, R.id.ll_chose_sex, "field 'mLlChoseSex'");
        target.mLlChoseSex = (LinearLayout) finder.castView(view, R.id.ll_chose_sex, "field 'mLlChoseSex'");
        view = finder.findRequiredView(source, R.id.chose_sex_tv, "field 'mChoseSexTv'");
        target.mChoseSexTv = (TextView) finder.castView(view, R.id.chose_sex_tv, "field 'mChoseSexTv'");
        view = finder.findRequiredView(source, R.id.tv_the_moth_number, "field 'mTvTheMothNumber'");
        target.mTvTheMothNumber = (TextView) finder.castView(view, R.id.tv_the_moth_number, "field 'mTvTheMothNumber'");
        view = finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'");
        target.recyclerView2 = (RecyclerView) finder.castView(view, R.id.recyclerView2, "field 'recyclerView2'");
        view = finder.findRequiredView(source, R.id.tv_the_day_number, "field 'mTvTheDayNumber'");
        target.mTvTheDayNumber = (TextView) finder.castView(view, R.id.tv_the_day_number, "field 'mTvTheDayNumber'");
        view = finder.findRequiredView(source, R.id.recyclerView3, "field 'recyclerView3'");
        target.recyclerView3 = (RecyclerView) finder.castView(view, R.id.recyclerView3, "field 'recyclerView3'");
        view = finder.findRequiredView(source, R.id.iv_girl, "field 'mIvGirl'");
        target.mIvGirl = (ImageView) finder.castView(view, R.id.iv_girl, "field 'mIvGirl'");
        view = finder.findRequiredView(source, R.id.chose_grils_ll, "field 'mChoseGrilsLl' and method 'onClick'");
        target.mChoseGrilsLl = (LinearLayout) finder.castView(view, R.id.chose_grils_ll, "field 'mChoseGrilsLl'");
        // The debouncing listener ignores a click that comes too soon after the previous one. It
        // then hands the clicked view to onClick, which tells the two sex containers apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_man, "field 'mIvMan'");
        target.mIvMan = (ImageView) finder.castView(view, R.id.iv_man, "field 'mIvMan'");
        view = finder.findRequiredView(source, R.id.ll_man_chose, "field 'mLlManChose' and method 'onClick'");
        target.mLlManChose = (LinearLayout) finder.castView(view, R.id.ll_man_chose, "field 'mLlManChose'");
        // The man container forwards to the same onClick, so the id switch there needs a case for
        // each container wired here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tvAge'");
        target.tvAge = (TextView) finder.castView(view, R.id.tv_number, "field 'tvAge'");
        view = finder.findRequiredView(source, R.id.submit_about_age, "field 'tvSubmit' and method 'SubmitAge'");
        target.tvSubmit = (TextView) finder.castView(view, R.id.submit_about_age, "field 'tvSubmit'");
        // The submit label forwards to SubmitAge, which starts the birthday request. Debouncing
        // keeps rapid repeat taps from each starting a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.SubmitAge(p0);
            }
        });
    }

    /**
     * Nulls the same fifteen fields that inject fills, so the fragment keeps no view references
     * past the layout's life. The click listeners stay set on the views themselves.
     */
    @Override
    public void reset(T target) {
        target.recyclerView1 = null;
        target.ageLl = null;
        target.mTvTheAgeNumber = null;
        target.mLlChoseSex = null;
        target.mChoseSexTv = null;
        target.mTvTheMothNumber = null;
        target.recyclerView2 = null;
        target.mTvTheDayNumber = null;
        target.recyclerView3 = null;
        target.mIvGirl = null;
        target.mChoseGrilsLl = null;
        target.mIvMan = null;
        target.mLlManChose = null;
        target.tvAge = null;
        target.tvSubmit = null;
    }
}
