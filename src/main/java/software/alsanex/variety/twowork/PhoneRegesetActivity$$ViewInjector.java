/*
 * Binds the views of PhoneRegesetActivity for ButterKnife. inject looks up seven views in the
 * given source and casts each into its matching field on the target. It gives six of them a click
 * listener that forwards to target.onClick, and reset nulls the same seven fields. The text passed
 * with each lookup names the field and method that need the view, for the error message when the
 * view is absent.
 */
package software.alsanex.variety.twowork;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class PhoneRegesetActivity$$ViewInjector<T extends software.alsanex.variety.twowork.PhoneRegesetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with an error that names the field when the layout lacks that id,
   * so every id listed here must exist in the layout already set on the source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_phone, "field 'mEtInputPhone'");
    target.mEtInputPhone = finder.castView(view, R.id.et_input_phone, "field 'mEtInputPhone'");
    view = finder.findRequiredView(source, R.id.tv_next_stop, "field 'mTvNextStop' and method 'onClick'");
    target.mTvNextStop = finder.castView(view, R.id.tv_next_stop, "field 'mTvNextStop'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_regester, "field 'mTvToRegester' and method 'onClick'");
    target.mTvToRegester = finder.castView(view, R.id.tv_to_regester, "field 'mTvToRegester'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login_by_code, "field 'mTvLoginByCode' and method 'onClick'");
    target.mTvLoginByCode = finder.castView(view, R.id.tv_login_by_code, "field 'mTvLoginByCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The three login icons share the single onClick method, and the target tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.login_iv_wechat, "field 'mLoginIvWechat' and method 'onClick'");
    target.mLoginIvWechat = finder.castView(view, R.id.login_iv_wechat, "field 'mLoginIvWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_qq, "field 'mLoginIvQq' and method 'onClick'");
    target.mLoginIvQq = finder.castView(view, R.id.login_iv_qq, "field 'mLoginIvQq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_iv_weibo, "field 'mLoginIvWeibo' and method 'onClick'");
    target.mLoginIvWeibo = finder.castView(view, R.id.login_iv_weibo, "field 'mLoginIvWeibo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields that inject assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mEtInputPhone = null;
    target.mTvNextStop = null;
    target.mTvToRegester = null;
    target.mTvLoginByCode = null;
    target.mLoginIvWechat = null;
    target.mLoginIvQq = null;
    target.mLoginIvWeibo = null;
  }
}
