/*
 * Looks up each view the activity binds by id in the given source, casts it to the field's
 * declared type and stores it on the target. It also attaches the click and item-click listeners
 * that forward to the target's handler methods. inject must run after the layout is set, since
 * every lookup is required and fails if the id is absent. reset undoes only the field assignments:
 * the sixteen fields set here go back to null, while listeners already attached to the views stay
 * in place.
 */
package software.alsanex.variety.twowork;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import software.alsanex.variety.R;
import software.alsanex.variety.view.ListViewNoScroll;

public class ShareDrenActivity$$ViewInjector<T extends software.alsanex.variety.twowork.ShareDrenActivity> implements ButterKnife.Injector<T>
{
	/**
	 * Each step follows the same two calls: findRequiredView locates the view by id, then castView
	 * converts it to the field's type. The description string is what the finder reports if the id
	 * is missing or the view has the wrong type, so it names both the field and any bound method.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source)
	{

		//////////////////// target.shareDrenTitleImage/////////////////////

		 View view=(View)finder.findRequiredView(source, R.id.share_dren_title_image,"field 'shareDrenTitleImage'");
		target.shareDrenTitleImage= (ImageView) finder.castView(view, R.id.share_dren_title_image,"field 'shareDrenTitleImage'");

		//////////////////// target.shareDrenImageUser/////////////////////

		 View view1=(View)finder.findRequiredView(source, R.id.share_dren_image_user,"field 'shareDrenImageUser'");
		target.shareDrenImageUser= (ImageView) finder.castView(view1, R.id.share_dren_image_user,"field 'shareDrenImageUser'");

		//////////////////// target.shareUserName/////////////////////

		 View view2=(View)finder.findRequiredView(source, R.id.share_user_name,"field 'shareUserName'");
		target.shareUserName= (TextView) finder.castView(view2, R.id.share_user_name,"field 'shareUserName'");

		//////////////////// target.shareDrenImageUserBlowe/////////////////////

		 View view3=(View)finder.findRequiredView(source, R.id.share_dren_image_user_blowe,"field 'shareDrenImageUserBlowe'");
		target.shareDrenImageUserBlowe= (ImageView) finder.castView(view3, R.id.share_dren_image_user_blowe,"field 'shareDrenImageUserBlowe'");

		//////////////////// target.shareDrenTextBlewn/////////////////////

		 View view4=(View)finder.findRequiredView(source, R.id.share_dren_text_blewn,"field 'shareDrenTextBlewn'");
		target.shareDrenTextBlewn= (TextView) finder.castView(view4, R.id.share_dren_text_blewn,"field 'shareDrenTextBlewn'");

		//////////////////// target.share_dren_image_level_use/////////////////////

		 View view5=(View)finder.findRequiredView(source, R.id.share_dren_image_level_use,"field 'share_dren_image_level_use'");
		target.share_dren_image_level_use= (ImageView) finder.castView(view5, R.id.share_dren_image_level_use,"field 'share_dren_image_level_use'");

		//////////////////// target.userOrder/////////////////////

		 View view6=(View)finder.findRequiredView(source, R.id.user_order,"field 'userOrder'");
		target.userOrder= (TextView) finder.castView(view6, R.id.user_order,"field 'userOrder'");

		//////////////////// target.imageHaveZan/////////////////////

		 View view7=(View)finder.findRequiredView(source, R.id.image_have_zan,"field 'imageHaveZan' and method 'toZanForMe'");
		target.imageHaveZan= (ImageView) finder.castView(view7, R.id.image_have_zan,"field 'imageHaveZan'");
		// The listener is attached to the raw view rather than the cast field, so the click
		// binding does not depend on the cast result. The debouncing base class collapses rapid
		// repeated taps into one doClick call.
		view7.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.toZanForMe(p0);
			}
		});

		//////////////////// target.llLoveAndNumber/////////////////////

		 View view8=(View)finder.findRequiredView(source, R.id.ll_love_and_number,"field 'llLoveAndNumber'");
		target.llLoveAndNumber= (LinearLayout) finder.castView(view8, R.id.ll_love_and_number,"field 'llLoveAndNumber'");

		//////////////////// target.tvMyDianzan/////////////////////

		 View view9=(View)finder.findRequiredView(source, R.id.tv_dianzan_number,"field 'tvMyDianzan'");
		target.tvMyDianzan= (TextView) finder.castView(view9, R.id.tv_dianzan_number,"field 'tvMyDianzan'");

		//////////////////// target.my_level_image/////////////////////

		 View view10=(View)finder.findRequiredView(source, R.id.my_level_image,"field 'my_level_image'");
		target.my_level_image= (ImageView) finder.castView(view10, R.id.my_level_image,"field 'my_level_image'");

		//////////////////// target.listShareDrenUser/////////////////////

		 View view11=(View)finder.findRequiredView(source, R.id.list_share_dren_user,"field 'listShareDrenUser' and method 'onItemClick'");
		// listShareDrenUser is declared as ListViewNoScroll, so the list id in the layout must
		// resolve to that exact class or castView fails here.
		target.listShareDrenUser= (ListViewNoScroll) finder.castView(view11, R.id.list_share_dren_user,"field 'listShareDrenUser'");
		((AdapterView<?>) view11).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
				// The parent, row view, position and id are passed through unchanged, so the
				// target receives the adapter position it uses to index its data list.
				target.onItemClick(p0, p1, p2, p3);
			}
		});

		//////////////////// target.pullToRefresh/////////////////////

		 View view12=(View)finder.findRequiredView(source, R.id.pull_to_refresh,"field 'pullToRefresh'");
		target.pullToRefresh= (PullToRefreshScrollView) finder.castView(view12, R.id.pull_to_refresh,"field 'pullToRefresh'");

		//////////////////// target.linearlayout_buttom/////////////////////

		 View view13=(View)finder.findRequiredView(source, R.id.ll_buttom,"field 'linearlayout_buttom'");
		target.linearlayout_buttom= (LinearLayout) finder.castView(view13, R.id.ll_buttom,"field 'linearlayout_buttom'");

		//////////////////// target.ll_fengmian/////////////////////

		 View view14=(View)finder.findRequiredView(source, R.id.fengmian_ll,"field 'll_fengmian' and method 'feMing'");
		target.ll_fengmian= (RelativeLayout) finder.castView(view14, R.id.fengmian_ll,"field 'll_fengmian'");
		// Tapping the cover area calls feMing, which ignores the tap until the top entry has
		// loaded.
		view14.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.feMing(p0);
			}
		});

		//////////////////// target.tvKrHuNumber/////////////////////

		 View view15=(View)finder.findRequiredView(source, R.id.kehu_number,"field 'tvKrHuNumber'");
		target.tvKrHuNumber= (TextView) finder.castView(view15, R.id.kehu_number,"field 'tvKrHuNumber'");
		// share_dren_ll has no field binding here; it is looked up only so the FeMe click handler
		// can be attached, and it is still required.
		View view16=(View)finder.findRequiredView(source, R.id.share_dren_ll,"method 'FeMe'");

		view16.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.FeMe(p0);
			}
		});

	}

	/**
	 * Clears the sixteen view fields assigned in inject so the target no longer holds references
	 * to the views. The listeners set in inject are left attached to the views.
	 */
	@Override
	public void reset(T target)
	{
		target.shareDrenTitleImage= null;
		target.shareDrenImageUser= null;
		target.shareUserName= null;
		target.shareDrenImageUserBlowe= null;
		target.shareDrenTextBlewn= null;
		target.share_dren_image_level_use= null;
		target.userOrder= null;
		target.imageHaveZan= null;
		target.llLoveAndNumber= null;
		target.tvMyDianzan= null;
		target.my_level_image= null;
		target.listShareDrenUser= null;
		target.pullToRefresh= null;
		target.linearlayout_buttom= null;
		target.ll_fengmian= null;
		target.tvKrHuNumber= null;

	}
}
