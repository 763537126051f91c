/*
 * Binds seven views of ImmediatelyLuckyAcitivity to its package-visible fields, using
 * ButterKnife's Injector interface. inject looks up each view by id with findRequiredView and,
 * where the field has a narrower type, casts it with castView. The quoted field names are the
 * descriptions those calls receive. reset sets the same seven fields back to null.
 */
package software.alsanex.variety.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import software.alsanex.variety.R;

public class ImmediatelyLuckyAcitivity$$ViewInjector<T extends ImmediatelyLuckyAcitivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // viewNo is declared as a plain View, so it needs no castView step, unlike the other
        // fields.
        view = finder.findRequiredView(source, R.id.view_no, "field 'viewNo'");
        target.viewNo = view;
        view = finder.findRequiredView(source, R.id.iv_subtract, "field 'ivSubtract'");
        target.ivSubtract = (ImageView) finder.castView(view, R.id.iv_subtract, "field 'ivSubtract'");
        view = finder.findRequiredView(source, R.id.tv_canyu_number, "field 'tvCanyuNumber'");
        target.tvCanyuNumber = (TextView) finder.castView(view, R.id.tv_canyu_number, "field 'tvCanyuNumber'");
        view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus'");
        target.ivPlus = (ImageView) finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
        view = finder.findRequiredView(source, R.id.rl_renshu, "field 'rlRenshu'");
        target.rlRenshu = (RelativeLayout) finder.castView(view, R.id.rl_renshu, "field 'rlRenshu'");
        view = finder.findRequiredView(source, R.id.tv_canal, "field 'tvCanal'");
        target.tvCanal = (TextView) finder.castView(view, R.id.tv_canal, "field 'tvCanal'");
        view = finder.findRequiredView(source, R.id.tv_luck_go, "field 'tvLuckGo'");
        target.tvLuckGo = (TextView) finder.castView(view, R.id.tv_luck_go, "field 'tvLuckGo'");
    }

    /**
     * Clears exactly the fields that inject assigns.
     */
    @Override public void reset(T target) {
        target.viewNo = null;
        target.ivSubtract = null;
        target.tvCanyuNumber = null;
        target.ivPlus = null;
        target.rlRenshu = null;
        target.tvCanal = null;
        target.tvLuckGo = null;
    }
}
