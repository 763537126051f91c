/*
 * Binds the pull-to-refresh list, the empty-state panel and its text view into
 * AtentionVarietyActivity by id through ButterKnife's Finder, which reports the quoted field name
 * when a view is missing or cannot be cast. reset sets all three fields back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class AtentionVarietyActivity$$ViewInjector<T extends AtentionVarietyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_anttent, "field 'mListviewAnttent'");
    target.mListviewAnttent = finder.castView(view, R.id.listview_anttent, "field 'mListviewAnttent'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'mLLNoData'");
    target.mLLNoData = finder.castView(view, R.id.ll_no_data, "field 'mLLNoData'");
    view = finder.findRequiredView(source, R.id.no_data_text, "field 'noDataText'");
    target.noDataText = finder.castView(view, R.id.no_data_text, "field 'noDataText'");
  }

  @Override public void reset(T target) {
    target.mListviewAnttent = null;
    target.mLLNoData = null;
    target.noDataText = null;
  }
}
