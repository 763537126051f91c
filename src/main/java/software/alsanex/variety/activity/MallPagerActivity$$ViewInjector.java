/*
 * Binds each of the thirteen view fields of MallPagerActivity to the view with the matching id,
 * found through the ButterKnife finder and cast to the field's type. It also hooks item clicks on
 * the featured-topics list and the newest-product grid to the activity's two handler methods. The
 * views are looked up in source, which inject receives along with the target. reset clears the
 * same thirteen fields, so the activity stops holding those views.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.youth.banner.Banner;

import software.alsanex.variety.R;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;

/**
 * Typed on T so the same injector serves MallPagerActivity and any subclass, writing straight into
 * its package-visible fields.
 */
public class MallPagerActivity$$ViewInjector<T extends MallPagerActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the single local view, first for the field and then, where needed, for the
   * click listener, so the field is cast and stored before the listener is attached.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field being bound and is used in the error raised when source has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    // This view backs both a field and a click method, so the description names both and the
    // uncast view is reused below as an AdapterView.
    view = finder.findRequiredView(source, R.id.list_featured_topics, "field 'mListFeaturedTopics' and method 'onListFeaturedTopicsItemClick'");
    target.mListFeaturedTopics = finder.castView(view, R.id.list_featured_topics, "field 'mListFeaturedTopics'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // All four listener arguments pass through unchanged; the handler uses the position to
          // index its featuredTopicsData list.
          target.onListFeaturedTopicsItemClick(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_featured_topics, "field 'mLlFeaturedTopics'");
    target.mLlFeaturedTopics = finder.castView(view, R.id.ll_featured_topics, "field 'mLlFeaturedTopics'");
    view = finder.findRequiredView(source, R.id.list_bestseller, "field 'mListBestseller'");
    target.mListBestseller = finder.castView(view, R.id.list_bestseller, "field 'mListBestseller'");
    view = finder.findRequiredView(source, R.id.ll_bestseller, "field 'mLlBestseller'");
    target.mLlBestseller = finder.castView(view, R.id.ll_bestseller, "field 'mLlBestseller'");
    view = finder.findRequiredView(source, R.id.newest_poduct_grid_view, "field 'mNewestPoductGridView' and method 'onListProductTemClick'");
    target.mNewestPoductGridView = finder.castView(view, R.id.newest_poduct_grid_view, "field 'mNewestPoductGridView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Forwards the grid click; the position indexes foolttempData in the activity.
          target.onListProductTemClick(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_newest_poduct, "field 'mLlNewestPoduct'");
    target.mLlNewestPoduct = finder.castView(view, R.id.ll_newest_poduct, "field 'mLlNewestPoduct'");
    view = finder.findRequiredView(source, R.id.pull_to_refresh, "field 'mPullToRefish'");
    target.mPullToRefish = finder.castView(view, R.id.pull_to_refresh, "field 'mPullToRefish'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.featured_topics, "field 'featuredTopics'");
    target.featuredTopics = finder.castView(view, R.id.featured_topics, "field 'featuredTopics'");
    view = finder.findRequiredView(source, R.id.featured_topics_rl, "field 'featuredTopicsRl'");
    target.featuredTopicsRl = finder.castView(view, R.id.featured_topics_rl, "field 'featuredTopicsRl'");
    // The id tv_newest_poduct binds to the field mShopping, the grid section's header text.
    view = finder.findRequiredView(source, R.id.tv_newest_poduct, "field 'mShopping'");
    target.mShopping = finder.castView(view, R.id.tv_newest_poduct, "field 'mShopping'");
    view = finder.findRequiredView(source, R.id.banner_shopping, "field 'bannerShopping'");
    target.bannerShopping = finder.castView(view, R.id.banner_shopping, "field 'bannerShopping'");
  }

  /**
   * Nulls exactly the fields set in inject and detaches none of the listeners.
   */
  @Override public void reset(T target) {
    target.mBanner = null;
    target.mListFeaturedTopics = null;
    target.mLlFeaturedTopics = null;
    target.mListBestseller = null;
    target.mLlBestseller = null;
    target.mNewestPoductGridView = null;
    target.mLlNewestPoduct = null;
    target.mPullToRefish = null;
    target.imageView = null;
    target.featuredTopics = null;
    target.featuredTopicsRl = null;
    target.mShopping = null;
    target.bannerShopping = null;
  }
}
