/*
 * Shows a fixed list of prebuilt image views as pager pages. Each position adds and removes the
 * very same view instance, so the page object is the view itself.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import software.alsanex.variety.InitActivity;

public class FristImagePagerAdapter extends PagerAdapter {
	Context context;
	ArrayList<ImageView> fristImage;
	
	/**
	 * This constructor leaves the list unset, and getCount reads it, so only the two-argument
	 * constructor gives a usable adapter.
	 */
	public FristImagePagerAdapter() {
		super();
		
	}

	public FristImagePagerAdapter(InitActivity initActivity,
			ArrayList<ImageView> fristImage) {
		super();
		this.context = initActivity;
		this.fristImage = fristImage;
	}

	

	@Override
	public int getCount() {
		return fristImage.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		view.removeView(fristImage.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		view.addView(fristImage.get(position));
		return fristImage.get(position);
	}

}
