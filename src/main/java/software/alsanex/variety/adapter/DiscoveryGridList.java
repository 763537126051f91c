/*
 * Pages one image per item of a JSON map list, reusing image views that destroyItem has removed.
 * Each page loads the item's "Path" image and, on a tap, opens the story screen with the item's
 * "LinkUrl" as its id.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import aym.util.json.JsonMap;
import aym.view.asyimgview.AsyImgView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.CEOStoryActvitiy;
import software.alsanex.variety.activity.DiscoveryActivity;

public class DiscoveryGridList extends PagerAdapter {

	private LinkedList<View> mViewCache = null;
	List<JsonMap<String, Object>> data;
	private int type;
	/**
	 * The constructor casts the given context to DiscoveryActivity, so any other context type
	 * throws ClassCastException when the adapter is created.
	 */
	private DiscoveryActivity context1;
	public DiscoveryGridList(Context context , List<JsonMap<String, Object>> data,int type) {
		this.context1 = (DiscoveryActivity) context;
		mViewCache = new LinkedList<View>();
		this.data = data;
		this.type = type;
	}

	/**
	 * Unlike the CEO card adapter this pager does not wrap: it ends at the last item.
	 */
	@Override
	public int getCount() {
		return data.size();// 表内有多少图片显示多少
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = mViewCache.poll();
		if (null == convertView) {
			
			// A new image view is built only when the cache that destroyItem fills has none to
			// reuse.
			convertView = new AsyImgView(context1);
		}
		((AsyImgView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);

		String path = data.get(position).getString("Path");
		final String url = data.get(position).getString("LinkUrl");
		((AsyImgView) convertView).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The constructor's type picks the type extra: 0 sends 1 and any other value sends
				// 18. Both branches send the link URL as "id".
				if (type == 0) {
					Intent intent = new Intent(context1,
							CEOStoryActvitiy.class);
					intent.putExtra("id", url);
					intent.putExtra("type", 1);
					context1.startActivity(intent);
				} else {
					Intent intent = new Intent(context1,
							CEOStoryActvitiy.class);
					intent.putExtra("id", url);
					intent.putExtra("type", 18);
					context1.startActivity(intent);
				}
			}
		});
		// Memory caching is turned off both ways, so each bind refetches the image over the
		// placeholder.
		Picasso.with(context1).load(path)
				.placeholder(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
				.into((AsyImgView) convertView);
		container.addView(convertView);
		return convertView;
	}
	  /**
	   * The page is removed and kept for the next instantiateItem, which polls from the front of
	   * the list.
	   */
	  @Override
	    public void destroyItem(ViewGroup view, int position, Object object)
	    {
	        view.removeView((View) object);
	        mViewCache.add((View) object); // 注意：将废弃的view先保存起来
	    }
}
