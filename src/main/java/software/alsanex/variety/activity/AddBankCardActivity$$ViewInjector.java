/*
 * Binds AddBankCardActivity's views when ButterKnife.inject runs. Each id is looked up with
 * findRequiredView, cast and stored in its field. The bank-kind row and the next-step button get
 * listeners that forward to target.onClick. reset clears the same five fields.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class AddBankCardActivity$$ViewInjector<T extends software.alsanex.variety.activity.AddBankCardActivity> implements ButterKnife.Injector<T>
{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // The description string names the field, and the bound method where there is one, in the
    // error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_user_number, "field 'etUserNumber'");
    target.etUserNumber = finder.castView(view, R.id.et_user_number, "field 'etUserNumber'");
    view = finder.findRequiredView(source, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    target.etBankCardNumber = finder.castView(view, R.id.et_bank_card_number, "field 'etBankCardNumber'");
    view = finder.findRequiredView(source, R.id.tv_bank_kind, "field 'tvBankKind'");
    target.tvBankKind = finder.castView(view, R.id.tv_bank_kind, "field 'tvBankKind'");
    view = finder.findRequiredView(source, R.id.ll_chose_kind_bank_card, "field 'llChoseKindBankCard' and method 'onClick'");
    target.llChoseKindBankCard = finder.castView(view, R.id.ll_chose_kind_bank_card, "field 'llChoseKindBankCard'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has moved past the
    // previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener()
      {
        @Override public void doClick(
          View p0
        )
        {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'onClick'");
    target.btnNextStep = finder.castView(view, R.id.btn_next_step, "field 'btnNextStep'");
    view.setOnClickListener(
      new DebouncingOnClickListener()
      {
        @Override public void doClick(
          View p0
        )
        {
          target.onClick(p0);
        }
      });
  }

  /**
   * Sets the five bound fields back to null; the click listeners on the views are left in place.
   */
  @Override public void reset(T target)
  {
    target.etUserNumber = null;
    target.etBankCardNumber = null;
    target.tvBankKind = null;
    target.llChoseKindBankCard = null;
    target.btnNextStep = null;
  }
}
