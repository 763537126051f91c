/*
 * Binds four views of the AddSay2Activity layout to its fields and routes taps on iv_mimi to
 * target.onClick through a debouncing listener, which drops rapid repeat taps; reset sets those
 * same four fields back to null.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import software.alsanex.variety.R;

public class AddSay2Activity$$ViewInjector<T extends AddSay2Activity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.say_et_content, "field 'mSayEtContent'");
    target.mSayEtContent = finder.castView(view, R.id.say_et_content, "field 'mSayEtContent'");
    view = finder.findRequiredView(source, R.id.iv_share_image, "field 'mIvShareImage'");
    target.mIvShareImage = finder.castView(view, R.id.iv_share_image, "field 'mIvShareImage'");
    view = finder.findRequiredView(source, R.id.tv_share_text, "field 'mTvShareText'");
    target.mTvShareText = finder.castView(view, R.id.tv_share_text, "field 'mTvShareText'");
    // The same view both fills mIvMimi and gets the click listener, so the anonymity toggle and
    // its icon stay the same view.
    view = finder.findRequiredView(source, R.id.iv_mimi, "field 'mIvMimi' and method 'onClick'");
    target.mIvMimi = finder.castView(view, R.id.iv_mimi, "field 'mIvMimi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the fields inject set; the click listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.mSayEtContent = null;
    target.mIvShareImage = null;
    target.mTvShareText = null;
    target.mIvMimi = null;
  }
}
