/*
 * Binds GetCaschActivity's views once its layout is set. inject finds each view by id, casts it to
 * the field's type and assigns it. It also wires click listeners on the bank card row, the balance
 * label and the submit button. reset clears the same seven fields.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

/**
 * T is the activity whose fields are filled; source is the object the finder searches for the ids.
 */
public class GetCaschActivity$$ViewInjector<T extends software.alsanex.variety.activity.GetCaschActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every listed view must exist in activity_get_casch.
    view = finder.findRequiredView(source, R.id.tv_item_card_name, "field 'tvItemCardName'");
    target.tvItemCardName = (TextView) finder.castView(view, R.id.tv_item_card_name, "field 'tvItemCardName'");
    view = finder.findRequiredView(source, R.id.tv_item_card_number, "field 'tvItemCardNumber'");
    target.tvItemCardNumber = (TextView) finder.castView(view, R.id.tv_item_card_number, "field 'tvItemCardNumber'");
    view = finder.findRequiredView(source, R.id.ll_bank_card, "field 'llBankCard' and method 'onClick'");
    target.llBankCard = (RelativeLayout) finder.castView(view, R.id.ll_bank_card, "field 'llBankCard'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_get_cash_number, "field 'etGetCashNumber'");
    target.etGetCashNumber = (EditText) finder.castView(view, R.id.et_get_cash_number, "field 'etGetCashNumber'");
    view = finder.findRequiredView(source, R.id.can_get_number, "field 'canGetNumber' and method 'onClick'");
    target.canGetNumber = (TextView) finder.castView(view, R.id.can_get_number, "field 'canGetNumber'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sure_to_get_cashe, "field 'sureToGetCashe' and method 'onClick'");
    target.sureToGetCashe = (Button) finder.castView(view, R.id.sure_to_get_cashe, "field 'sureToGetCashe'");
    // The submit button calls the no-argument onClick overload, which runs the withdrawal checks;
    // the card row and balance label call onClick(View) instead.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chose_tv, "field 'tvChoseband'");
    target.tvChoseband = (TextView) finder.castView(view, R.id.chose_tv, "field 'tvChoseband'");
  }

  /**
   * Nulls every injected field so the activity no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.tvItemCardName = null;
    target.tvItemCardNumber = null;
    target.llBankCard = null;
    target.etGetCashNumber = null;
    target.canGetNumber = null;
    target.sureToGetCashe = null;
    target.tvChoseband = null;
  }
}
