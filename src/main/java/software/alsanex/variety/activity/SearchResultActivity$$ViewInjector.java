/*
 * Binds the search screen's text input and return icon into an activity. inject looks each view up
 * by id, failing with the quoted field name if it is absent, and casts it into the target field;
 * reset sets both fields back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class SearchResultActivity$$ViewInjector<T extends software.alsanex.variety.activity.SearchResultActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up in source and then cast, so a layout missing the id fails here
        // rather than later.
        view = (View) finder.findRequiredView(source, R.id.variety_input_name, "field 'varietyInputName'");
        target.varietyInputName = (EditText) finder.castView(view, R.id.variety_input_name, "field 'varietyInputName'");
        view = (View) finder.findRequiredView(source, R.id.iv_search_return, "field 'ivSearchReturn'");
        target.ivSearchReturn = (ImageView) finder.castView(view, R.id.iv_search_return, "field 'ivSearchReturn'");
    }

    @Override public void reset(T target) {
        target.varietyInputName = null;
        target.ivSearchReturn = null;
    }
}
