/*
 * Shows a comment details screen filled with fixed sample data. After the layout and title are
 * set, setCommentListData builds two identical comment entries and binds them to the comment list
 * through CommentAdapter1. setData2MyTalks fills an image grid with three copies of one drawable
 * through the inner AboutTalkImageAdapter.
 */
package software.alsanex.variety.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import aym.util.json.JsonMap;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

import software.alsanex.variety.PublicTopActivity;
import software.alsanex.variety.R;
import software.alsanex.variety.adapter.CommentAdapter1;
import software.alsanex.variety.view.GridViewNoScroll;
import software.alsanex.variety.view.ListViewNoScroll;

public class PingDetailsActivity extends PublicTopActivity{
	@ViewInject(id = R.id.ceo_story_lvns_commenta)
	private ListViewNoScroll lvns_comment;
	@ViewInject(id=R.id.talk_to_show)
	private GridViewNoScroll talk_to_show;
	/**
	 * Locally built sample entries, rebuilt each time setCommentListData runs.
	 */
	private List<JsonMap<String, Object>> dataComment;
	private BaseAdapter adapterComment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping_details);
		setAllTitle(true, R.string.talk_text, false, 0, false, 0, null);
		setCommentListData();
		setData2MyTalks();
	}

	private void setData2MyTalks() {
		// The grid shows a fixed three images that do not depend on any data.
		talk_to_show.setAdapter(new AboutTalkImageAdapter());
	}
	public void setCommentListData() {
		dataComment = new ArrayList<JsonMap<String, Object>>();
		// Two entries that differ only in CommentId, comment0 and comment1.
		for (int i = 0; i < 2; i++) {
			JsonMap<String, Object> jmData = new JsonMap<String, Object>();
			jmData.put("CommentId", "comment" + i);
			jmData.put("UserName", "张**三");
			jmData.put("Date", "2016-01-21  00:28");
			jmData.put("StarNum", "5");
			jmData.put("StarGrade", "5.0");
			jmData.put("CommentContent", "这次算是超出预期体验了，脖子整体好多了，没有之前的酸痛感，");
			jmData.put("ServiceContent","肩部护理");
			dataComment.add(jmData);
		}
		// Adapter for the comment rows, using the item_product_info_listview_comment layout.
		adapterComment = new CommentAdapter1(
				PingDetailsActivity.this, dataComment,
				R.layout.item_product_info_listview_comment,
				new String[] { "SpecName" },
				new int[] { R.id.productinfo_spec_gridview_item_tv_name }, 0);
		lvns_comment.setAdapter(adapterComment);

	}
	/**
	 * Grid adapter with no backing data; every cell shows the same bitmap.
	 */
	class AboutTalkImageAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Fixed cell count, so the grid always shows three images.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			// Cells have no item objects, so getItem returns null and getItemId returns 0 for
			// every position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Decodes the bitmap only when a new ImageView is needed; a recycled view already
			// shows the same image and is returned as it is.
			if (convertView == null) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.mipmap.index_021);
				view = new ImageView(PingDetailsActivity.this);
				((ImageView) view).setImageBitmap(bitmap);
			} else {
				view = convertView;
			}
			return view;
		}

	}
}
