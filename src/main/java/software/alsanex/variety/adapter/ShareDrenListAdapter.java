/*
 * Fills a ranked user list from JSON maps. Each row shows a name, rank, like count, row number, a
 * round avatar loaded with Picasso, a level badge and a heart whose state comes from the map.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag. Taps on the heart are
 * passed by position to the listener set with setOnItemZanClickListenter. Avatars skip Picasso's
 * memory cache for both reading and storing, so every bind loads the picture again.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.util.getdata.GradeUtils;
import software.alsanex.variety.utils.CircleTransform;

public class  ShareDrenListAdapter extends BaseAdapter {
	/**
	 * Kept by reference and read live by getCount and getView, so the caller must call
	 * notifyDataSetChanged after changing the list's size.
	 */
	private final List<JsonMap<String, Object>> dataList;
	Context mContext;
	private ItemZanClickListener listener;

	public interface ItemZanClickListener {
		public void itemClick(int position);
	}

	public ShareDrenListAdapter(Context context, List<JsonMap<String, Object>> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}
	@Override
	public int getCount() {
		return dataList.size();
	}
	@Override
	public Object getItem(int i) {
		// Returns null for every position, so row data is reached only through dataList inside
		// this class.
		return null;
	}
	@Override
	public long getItemId(int i) {
		return 0;
	}
	// 附加类
	static class ViewHolder {
		@InjectView(R.id.tv_the_number) TextView tvTheNumber;
		@InjectView(R.id.share_dren_image_user) ImageView shareDrenImageUser;
		@InjectView(R.id.share_dren_text_blewn) TextView shareDrenTextBlewn;
		@InjectView(R.id.share_dren_image_level_use) ImageView shareDrenImageLevelUse;
		@InjectView(R.id.image_have_zan) ImageView imageHaveZan;
		@InjectView(R.id.ll_love_and_number) LinearLayout llLoveAndNumber;
		@InjectView(R.id.item_mingci) TextView tvPaiMing;
		@InjectView(R.id.item_dian_zan) TextView tvZan;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	// 重写方法
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		// 初始化附加类
		if (convertView == null) {
			// Inflated without a parent. The ViewHolder is built once per new row and stored as
			// the tag, so a recycled convertView skips the view lookups.
			convertView = View.inflate(mContext, R.layout.item_share_dren_list, null);
			// 实例化附加类,并创建控件
			ShareDrenListAdapter.ViewHolder viewholder = new ShareDrenListAdapter.ViewHolder(convertView);
			convertView.setTag(viewholder);
		}
		// 设置附加类
		ShareDrenListAdapter.ViewHolder viewholder = (ShareDrenListAdapter.ViewHolder) convertView.getTag();
		// Every view below is written on each call, including the else branches, because a
		// recycled row still shows the previous position's text, avatar, heart and count colour.
		JsonMap<String,Object> map = dataList.get(position);

		// 用户名
		viewholder.shareDrenTextBlewn.setText(map.getStringNoNull("userName"));
		// 排名
		viewholder.tvPaiMing.setText(map.getStringNoNull("Num"));
		// 点赞数
		viewholder.tvZan.setText(map.getStringNoNull("ZanNum"));
		// 序号
		viewholder.tvTheNumber.setText(map.getStringNoNull("row_number"));
		// 头像
		if (!TextUtils.isEmpty(map.getStringNoNull("photo")))
			Picasso.with(mContext)
					.load(map.getStringNoNull("photo"))
					.placeholder(R.drawable.def_user_pic)
					.error(R.drawable.def_user_pic)
					.transform(new CircleTransform())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewholder.shareDrenImageUser);
		else {
			// With no photo URL, any pending load for this recycled ImageView is cancelled first,
			// so an older request cannot finish later and replace the default picture.
			Picasso.with(mContext).cancelRequest(viewholder.shareDrenImageUser);
			viewholder.shareDrenImageUser.setImageResource(R.drawable.def_user_pic);
		}
		// 用户等级

		int mLevelId = map.getInt("LevelId");
		GradeUtils.setGradeImage(mLevelId,viewholder.shareDrenImageLevelUse);

		// 是否点过赞

		int mZan = map.getInt("Zan");
		// Zan equal to 1 shows the filled heart with the count in the main colour. Any other value
		// shows the empty heart with a grey count.
		if (mZan == 1){
			viewholder.imageHaveZan.setImageResource(R.drawable.love_select);
			viewholder.tvZan.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
		}else {
			viewholder.imageHaveZan.setImageResource(R.drawable.love_unselect);
			viewholder.tvZan.setTextColor(mContext.getResources().getColor(R.color.color_AAAAAA));
		}
		// A new listener is set on every bind so that the captured position matches the row now
		// shown. The listener field is read only at tap time.
		viewholder.imageHaveZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.itemClick(position);
				}
			}
		});
		return convertView;
	}
	/**
	 * 点赞
	 */
	public void setOnItemZanClickListenter(ItemZanClickListener listener) {
		// Can be called before or after rows are shown, because each heart handler reads this
		// field when tapped. Passing null makes heart taps do nothing.
		this.listener = listener;
	}
}
