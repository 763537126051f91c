/*
 * Binds the views of MyUserActivity to its package-visible fields and attaches two listeners.
 * ButterKnife's Finder looks up each id under the given source and casts it to the field's type.
 * inject must run after the layout is set, and reset later clears the same eight fields.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class MyUserActivity$$ViewInjector<T extends MyUserActivity> implements ButterKnife.Injector<T>
{
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the inflated layout; castView fails in the same way on a type mismatch.
    View view = (View)finder.findRequiredView(source, R.id.all_orders_item, "field 'allOrdersItem'");
    target.allOrdersItem = ((TextView)finder.castView(view, R.id.all_orders_item, "field 'allOrdersItem'"));
    view = (View)finder.findRequiredView(source, R.id.user_infodetail_rl_exitlogin, "field 'userInfodetailRlExitlogin'");
    target.userInfodetailRlExitlogin = ((TextView)finder.castView(view, R.id.user_infodetail_rl_exitlogin, "field 'userInfodetailRlExitlogin'"));
    view = (View)finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = ((ScrollView)finder.castView(view, R.id.scrollView, "field 'scrollView'"));
    view = (View)finder.findRequiredView(source, R.id.tv_zhongyibi, "field 'tvZongyibi'");
    target.tvZongyibi = ((TextView)finder.castView(view, R.id.tv_zhongyibi, "field 'tvZongyibi'"));
    view = (View)finder.findRequiredView(source, R.id.tv_luck_chance, "field 'tvLuckChance'");
    target.tvLuckChance = ((TextView)finder.castView(view, R.id.tv_luck_chance, "field 'tvLuckChance'"));
    // One lookup serves both the userPhoto field and the click binding, so the listener goes on
    // that same view.
    view = (View)finder.findRequiredView(source, R.id.a_u_iv_notlogged, "field 'userPhoto' and method 'goUserInfo'");
    target.userPhoto = ((ImageView)finder.castView(view, R.id.a_u_iv_notlogged, "field 'userPhoto'"));
    // DebouncingOnClickListener forwards a click to doClick only once per debounce window, so
    // rapid taps on the photo open one screen, not several.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View p0)
      {
        target.goUserInfo(p0);
      }
    });
    view = (View)finder.findRequiredView(source, R.id.item_name_listview, "field 'mtvUserName'");
    target.mtvUserName = ((TextView)finder.castView(view, R.id.item_name_listview, "field 'mtvUserName'"));
    view = (View)finder.findRequiredView(source, R.id.gridView, "field 'gridView' and method 'onItemClick'");
    // The grid's item-click listener passes parent, view, position and id unchanged to
    // target.onItemClick, where the position picks the screen.
    target.gridView = ((GridView)finder.castView(view, R.id.gridView, "field 'gridView'"));
    ((AdapterView)view).setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3)
      {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  /**
   * Nulls only the eight fields set in inject; the listeners stay attached to the views.
   */
  public void reset(T target)
  {
    target.allOrdersItem = null;
    target.userInfodetailRlExitlogin = null;
    target.scrollView = null;
    target.tvZongyibi = null;
    target.tvLuckChance = null;
    target.userPhoto = null;
    target.mtvUserName = null;
    target.gridView = null;
  }
}
