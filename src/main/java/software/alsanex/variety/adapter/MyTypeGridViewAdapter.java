/*
 * Shows a grid of square images, one per JsonMap entry, each loaded from the entry's "Path".
 * getView reuses each cell's ImageView through a holder. The ImageView's tag remembers which path
 * the cell already shows, so a recycled cell with the same path is not reloaded. Every image is
 * sized to a third of the width passed to the constructor.
 */
package software.alsanex.variety.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import aym.util.json.JsonMap;

import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.MyUtils;

public class MyTypeGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<JsonMap<String, Object>> mData;
	/**
	 * Base size for the cells: each image side becomes wh/3, so 1080 gives 360-pixel squares.
	 */
	private int wh;
	public MyTypeGridViewAdapter(Activity context, List<JsonMap<String, Object>> mData, int wh) {
		this.context = context;
		this.mData = mData;
		this.wh = wh;
	}

	@Override
	public int getCount() {
		return mData==null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the ImageView, so findViewById runs only when a new cell is inflated.
		Hodler hodler;
		if (convertView == null) {
			hodler = new Hodler();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_type_adapter, null);
			hodler.mIv = (ImageView) convertView.findViewById(R.id.item_type_iv);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		String mPath = mData.get(position).getStringNoNull("Path");
		// An empty or missing path shows the default picture and clears the tag, so a later
		// non-empty path on this recycled view always triggers a load.
		if (TextUtils.isEmpty(mPath)){
			hodler.mIv.setImageResource(R.mipmap.index_120);
			hodler.mIv.setTag(null);
		}else {
			// The tag holds the last path loaded into this view, and an equal path skips the
			// Picasso load.
			if (mData.get(position).getStringNoNull("Path").equals(hodler.mIv.getTag())) {
				MyUtils.toLo("数据不同");
			}else {
				Picasso.with(context).load(mPath).error(R.mipmap.index_120).placeholder(R.mipmap.index_120)
						.into(hodler.mIv);
				hodler.mIv.setTag(mData.get(position).getStringNoNull("Path"));
			}
		}
		// The cast requires the image's parent in item_type_adapter to be a LinearLayout. Integer
		// division drops the remainder, so wh of 1000 gives 333.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)hodler.mIv.getLayoutParams(); //取图片控件当前的布局参数
		param.height = wh/3;// 宽高都设为wh的三分之一
		param.width = wh/3;
		hodler.mIv.setLayoutParams(param);

		return convertView;
	}

	static class Hodler {
		ImageView mIv;
	}
}
