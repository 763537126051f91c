/*
 * Binds the four views of an IndexFreindsTwoAdapter.ViewHolder from a row by id and clears them
 * again. inject looks each id up as a required view, with the quoted field name used in the error
 * raised when the view is absent, then casts it to the field's type. reset nulls all four fields
 * so the holder stops referring to the row's views.
 */
package software.alsanex.variety.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class IndexFreindsTwoAdapter$ViewHolder$$ViewInjector<T extends software.alsanex.variety.adapter.IndexFreindsTwoAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_friends, "field 'imageFriends'");
        target.imageFriends = finder.castView(view, R.id.image_friends, "field 'imageFriends'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.item_image_ac, "field 'itemImageAc'");
        target.itemImageAc = finder.castView(view, R.id.item_image_ac, "field 'itemImageAc'");
        view = finder.findRequiredView(source, R.id.level_image, "field 'levelImage'");
        target.levelImage = finder.castView(view, R.id.level_image, "field 'levelImage'");
    }

    @Override
    public void reset(T target) {
        target.imageFriends = null;
        target.title = null;
        target.itemImageAc = null;
        target.levelImage = null;
    }
}
