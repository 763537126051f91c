/*
 * Binds the giving_integral TextView from the view source to the target's givingIntegral field
 * through ButterKnife, and clears it again on reset.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class ShoppingOrderWaitSureActivity$$ViewInjector<T extends ShoppingOrderWaitSureActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Required lookup: a missing view raises an error naming this field instead of leaving it
    // null.
    View view = (View)finder.findRequiredView(source, R.id.giving_integral, "field 'givingIntegral'");
    target.givingIntegral = ((TextView)finder.castView(view, R.id.giving_integral, "field 'givingIntegral'"));
  }

  @Override
  public void reset(T target)
  {
    // Drops the view reference after reset.
    target.givingIntegral = null;
  }
}
