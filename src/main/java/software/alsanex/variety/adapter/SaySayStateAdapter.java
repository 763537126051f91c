/*
 * Shows like and comment notices. Each row has the acting user's avatar and name, a like or
 * comment label taken from MsgType, the time string, the post's first image, and a coloured
 * "userName: Content" line. The data list and choseList are held by reference from the caller.
 * Tapping a row's check icon adds that entry to choseList or removes it, then redraws, so the
 * caller sees the selection directly. isShow is public and only read in getView, so after changing
 * it the caller must call notifyDataSetChanged. The context must be a SaySayStateActivity, because
 * getView casts it in order to open HomePageActivity.
 */
package software.alsanex.variety.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.twowork.HomePageActivity;
import software.alsanex.variety.twowork.SaySayStateActivity;
import software.alsanex.variety.utils.CircleTransform;

/**
 * 点赞+评论
 */
public class SaySayStateAdapter extends BaseAdapter {
	private final List<JsonMap<String, Object>> data;
	private final Context context;
	private final List<JsonMap<String, Object>> choseList;
	public boolean isShow;

	public SaySayStateAdapter(Context mActivity,
			List<JsonMap<String, Object>> msgList,List<JsonMap<String, Object>> list,boolean show) {
		this.context = mActivity;
		this.data = msgList;
		this.choseList = list;
		this.isShow = show;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_say_state, null);
			ViewHolder vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		ViewHolder vh = (ViewHolder) convertView.getTag();

		String createTimeStr = data.get(position).getStringNoNull("CreateTimeStr");
		vh.mTvTime.setText(createTimeStr);
		// A MsgType of 6 is labelled as a like (赞了); every other value is labelled as a comment
		// (评论了).
		int msgType = (int) data.get(position).getInt("MsgType");
		if (msgType == 6) {
			vh.mTvZanType.setText("赞了");
		} else {
			vh.mTvZanType.setText("评论了");
		}

		JsonMap<String, Object> userInfoMsg = data.get(position).getJsonMap("UserInfoMsg");
		String zanPhoto = userInfoMsg.getStringNoNull("photo");
		// An empty photo shows the default avatar.
		if (!TextUtils.isEmpty(zanPhoto)) {
			Picasso.with(context).load(zanPhoto).placeholder(R.drawable.def_user_pic)
					.error(R.drawable.def_user_pic).memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
					.transform(new CircleTransform()).priority(Picasso.Priority.HIGH).into(vh.mZanImageUser);
		} else {
			Picasso.with(context).cancelRequest(vh.mZanImageUser);
			vh.mZanImageUser.setImageResource(R.drawable.def_user_pic);
		}
		vh.mZanUserTv.setText(userInfoMsg.getStringNoNull("realName"));

		JsonMap<String, Object> postContentMsg = data.get(position).getJsonMap("PostContentMsg");
		String oneImage = postContentMsg.getStringNoNull("OneImage");
		// The image view is hidden for posts with no OneImage and made visible again otherwise,
		// because a recycled row may still be hidden from its previous entry.
		if (TextUtils.isEmpty(oneImage)) {
			vh.mMySayImage.setVisibility(View.GONE);
		} else {
			vh.mMySayImage.setVisibility(View.VISIBLE);
			Picasso.with(context).load(oneImage)
					.placeholder(R.mipmap.index_021).error(R.mipmap.index_021)
					.memoryPolicy(MemoryPolicy.NO_CACHE,
							MemoryPolicy.NO_STORE)
					.priority(Picasso.Priority.HIGH)
					.into(vh.mMySayImage);
		}
		int black = context.getResources().getColor(R.color.app_main_color);
		context.getResources().getColor(R.color.TextColorBlack);
		// The cast runs on every bind, so an adapter built with any other Context fails here with
		// a ClassCastException.
		final SaySayStateActivity context_2 = (SaySayStateActivity) context;
		// the color attribute expects six hex digits, not the signed decimal value
		String blackHex = String.format("%06X", 0xFFFFFF & black);
		// For example, a colour int of 0xFF3A7BD5 masks to 3A7BD5. That gives <font
		// color='#3A7BD5'>userName: </font>, followed by Content in #4D4D4D.
		vh.mMyCon.setText(Html.fromHtml("<font color='#" +blackHex+ "'>"
				+ data.get(position).getStringNoNull("userName") + ": </font>"
				+ "<font color='#4D4D4D'>" + postContentMsg.getStringNoNull("Content") + "</font>"));

		final JsonMap<String, Object> map = data.get(position);
		 // The check mark follows the entry through contains, not the row position, so it stays
		 // correct when rows are recycled.
		 if (choseList.contains(map)){
			 vh.item_chose.setImageResource(R.drawable.select_selected);
		 }else{
			 vh.item_chose.setImageResource(R.drawable.select_unselected);
		 }
		if (isShow){
			vh.item_chose.setVisibility(View.VISIBLE);
		}else{
			vh.item_chose.setVisibility(View.GONE);
		}
		// The listener captures this row's map, and notifyDataSetChanged redraws every row so the
		// icon shows the new membership.
		vh.item_chose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap toggles the row's membership in the selection.
				if (choseList.contains(map)) {
					choseList.remove(map);
				} else {
					choseList.add(map);
				}
				notifyDataSetChanged();
			}
		});


		// The entry is read from data at tap time using the captured position. If the list has
		// changed since binding, the tap opens the user now at that position.
		vh.mZanImageUser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context_2,HomePageActivity.class);
				intent.putExtra("userId",data.get(position).getJsonMap("UserInfoMsg")
						.getStringNoNull("UserInfoId"));
				context_2.startActivity(intent);
			}
		});
		// Every row's rlMy opens the same page, using the id from
		// context_2.getMyApplication().getUserId_2() rather than anything in the row's entry.
		vh.rlMy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context_2,HomePageActivity.class);
				intent.putExtra("userId",context_2.getMyApplication().getUserId_2());
				context_2.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Fields are filled by ButterKnife.inject from the row passed to the constructor, and later
	 * reached through the row's tag.
	 */
	static class ViewHolder {
		@InjectView(R.id.zan_image_user)
		ImageView mZanImageUser;
		@InjectView(R.id.zan_user_tv)
		TextView mZanUserTv;
		@InjectView(R.id.my_say_image)
		ImageView mMySayImage;
		@InjectView(R.id.my_con)
		TextView mMyCon;
		@InjectView(R.id.tv_time)
		TextView mTvTime;
		@InjectView(R.id.tv_zan_type)
		TextView mTvZanType;
		@InjectView(R.id.item_chose)
		ImageView item_chose;
		@InjectView(R.id.my_ll)
		RelativeLayout rlMy;


		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
