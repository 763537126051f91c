/*
 * Binds the views of the details activity's layout to its annotated fields, and clears those
 * fields again. ButterKnife.inject calls inject with a Finder and the source to search. Each of
 * the fifteen fields is set in two steps: its view is looked up by id, then cast to the field's
 * declared type. reset sets the same fifteen fields back to null, so the activity stops holding
 * references to those views. Each description string names the field it fills, and that name
 * appears in any lookup or cast error.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;

public class VarietyDetailsActivity$$ViewInjector<T extends software.alsanex.variety.activity.VarietyDetailsActivity> implements ButterKnife.Injector<T> {
  /**
   * The target's views must already exist when this runs, so the activity calls ButterKnife.inject
   * only after setContentView.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description when the id is not found in
    // the source. Every id bound here must therefore exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.latest_topic_grid_view1, "field 'mGridView'");
    // castView converts the found view to the type of the assigned field. A view of an
    // incompatible class fails here and is reported with the same description.
    target.mGridView = finder.castView(view, R.id.latest_topic_grid_view1, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.details_touxiang, "field 'mTouxiang'");
    target.mTouxiang = finder.castView(view, R.id.details_touxiang, "field 'mTouxiang'");
    view = finder.findRequiredView(source, R.id.details_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.details_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.details_introduction, "field 'mIntroduction'");
    target.mIntroduction = finder.castView(view, R.id.details_introduction, "field 'mIntroduction'");
    view = finder.findRequiredView(source, R.id.details_fans, "field 'mFans'");
    target.mFans = finder.castView(view, R.id.details_fans, "field 'mFans'");
    view = finder.findRequiredView(source, R.id.details_layout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.details_layout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.activity_variety_details, "field 'activityVarietyDetails'");
    target.activityVarietyDetails = finder.castView(view, R.id.activity_variety_details, "field 'activityVarietyDetails'");
    view = finder.findRequiredView(source, R.id.details_iv, "field 'mDetailsIv'");
    target.mDetailsIv = finder.castView(view, R.id.details_iv, "field 'mDetailsIv'");
    view = finder.findRequiredView(source, R.id.details_scrollview, "field 'mDetailsScrollview'");
    target.mDetailsScrollview = finder.castView(view, R.id.details_scrollview, "field 'mDetailsScrollview'");
    view = finder.findRequiredView(source, R.id.details_guanzhu, "field 'detailsGuanzhu'");
    target.detailsGuanzhu = finder.castView(view, R.id.details_guanzhu, "field 'detailsGuanzhu'");
    view = finder.findRequiredView(source, R.id.top_iv_back, "field 'topIvBack'");
    target.topIvBack = finder.castView(view, R.id.top_iv_back, "field 'topIvBack'");
    view = finder.findRequiredView(source, R.id.top_tv_title, "field 'topTvTitle'");
    target.topTvTitle = finder.castView(view, R.id.top_tv_title, "field 'topTvTitle'");
    view = finder.findRequiredView(source, R.id.top_iv_function, "field 'topIvFunction'");
    target.topIvFunction = finder.castView(view, R.id.top_iv_function, "field 'topIvFunction'");
    view = finder.findRequiredView(source, R.id.top_tv_function, "field 'topTvFunction'");
    target.topTvFunction = finder.castView(view, R.id.top_tv_function, "field 'topTvFunction'");
    view = finder.findRequiredView(source, R.id.rl_name_tpye, "field 'rlNameTpye'");
    target.rlNameTpye = finder.castView(view, R.id.rl_name_tpye, "field 'rlNameTpye'");
  }

  /**
   * Nulls every field set by inject, in the same order, so nothing bound by inject is left behind.
   */
  @Override public void reset(T target) {
    target.mGridView = null;
    target.mTouxiang = null;
    target.mName = null;
    target.mIntroduction = null;
    target.mFans = null;
    target.mLayout = null;
    target.activityVarietyDetails = null;
    target.mDetailsIv = null;
    target.mDetailsScrollview = null;
    target.detailsGuanzhu = null;
    target.topIvBack = null;
    target.topTvTitle = null;
    target.topIvFunction = null;
    target.topTvFunction = null;
    target.rlNameTpye = null;
  }
}
