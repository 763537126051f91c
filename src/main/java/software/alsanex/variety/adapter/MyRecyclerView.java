/*
 * Shows reply entries in a RecyclerView for RelpyMyActivity, one JsonMap per row. setData swaps in
 * the whole list and triggers a full refresh. onCreateViewHolder inflates item_recyclerview_my and
 * lets ButterKnife fill the holder's fields. onBindViewHolder then copies the row's strings into
 * those fields and starts Picasso loads for the picture and the round avatar. Until setData runs,
 * the list is null and the adapter reports no rows.
 */
package software.alsanex.variety.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.RelpyMyActivity;
import software.alsanex.variety.util.StringUtils;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.utils.CircleTransform;

public class MyRecyclerView extends RecyclerView.Adapter {
	/**
	 * Held by reference, not copied, so later edits to the caller's list appear only after another
	 * notify call.
	 */
	private List<JsonMap<String, Object>> mData ;
	private RelpyMyActivity mContext ;

	public MyRecyclerView(RelpyMyActivity myactivity) {
		this.mContext = myactivity;
	}



	//设置数据
	public void setData(List<JsonMap<String, Object>> data){
		this.mData = data ;
		// A full refresh rebinds every visible row, because no per-item change is known.
		notifyDataSetChanged();

	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the root element's XML layout attributes are not applied
		// and RecyclerView supplies default layout params.
		View view = View.inflate(mContext, R.layout.item_recyclerview_my, null);
		MyRecyclerView.ViewHolder viewHolder = new MyRecyclerView.ViewHolder(view);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// position is always below getItemCount, which is zero while mData is null, so mData is
		// non-null here.
		JsonMap<String, Object> jsonMap = mData.get(position);

		ViewHolder viewHolder =(ViewHolder) holder;
		String Title = jsonMap.getStringNoNull("Title");
		String Content = jsonMap.getStringNoNull("Content");
		String MyUserName = jsonMap.getStringNoNull("MyUserName");
		String MyComment = jsonMap.getStringNoNull("MyComment");
		String IsMyUserName = jsonMap.getStringNoNull("IsMyUserName");
		String IsMyComment = jsonMap.getStringNoNull("IsMyComment");
		String ReplyUserName = jsonMap.getStringNoNull("ReplyUserName");
		String ReplyPhoto = jsonMap.getStringNoNull("ReplyPhoto");
		String ReplyTime = jsonMap.getStringNoNull("ReplyTime");
		String cover = jsonMap.getStringNoNull("pathimg");

		// With no cover the image view is reset to the default picture, so a recycled holder does
		// not keep the previous row's picture.
		if(TextUtils.isEmpty(cover)){
			MyUtils.toLo("数据为空");
			Picasso.with(mContext).cancelRequest(viewHolder.mIvPhono);
			viewHolder.mIvPhono.setImageResource(R.mipmap.index_021);
		}else{
			// The placeholder shows while the URL loads. Because the memory cache is bypassed both
			// for reading and for storing, a row scrolled back into view loads its picture again
			// instead of reusing a kept bitmap.
			Picasso.with(mContext).load(cover)
					.placeholder(R.mipmap.index_021)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)	// 不在内存中缓存
					.priority(Picasso.Priority.HIGH)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into(viewHolder.mIvPhono);
		}

		// A missing reply photo resets the avatar to the default picture.
		if(!TextUtils.isEmpty(ReplyPhoto)){
			// CircleTransform is applied to the downloaded avatar before it is set, while the
			// def_user_pic placeholder is shown as it is.
			Picasso.with(mContext).load(ReplyPhoto)
					.placeholder(R.drawable.def_user_pic)
					.transform(new CircleTransform())
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)	// 不在内存中缓存
					.priority(Picasso.Priority.HIGH)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into(viewHolder.mIvICon);
		}else{
			Picasso.with(mContext).cancelRequest(viewHolder.mIvICon);
			viewHolder.mIvICon.setImageResource(R.drawable.def_user_pic);
		}
		viewHolder.mTvName.setText(ReplyUserName);
		// mTvTime shows the result of StringUtils.friendlyTime applied to the raw ReplyTime
		// string, not the string itself.
		viewHolder.mTvTime.setText(StringUtils.friendlyTime(ReplyTime));
		viewHolder.mTvCarlis1.setText(IsMyUserName);
		viewHolder.mTvCarlis2.setText(MyUserName);
		viewHolder.mTvCarlis3.setText(Content);
		viewHolder.mTvDetails.setText(Title);
		// Both comment texts get one leading space, so an empty IsMyComment or MyComment still
		// shows a single space.
		viewHolder.mTvhuati1.setText(" " +IsMyComment);
		viewHolder.mTvhuati2.setText(" " +MyComment);

	}

	@Override
	public int getItemCount() {
		// Before setData, or after setData(null), the count is zero, so no bind is attempted on a
		// null list.
		return mData==null?0:mData.size();
	}
	/**
	 * Every field is filled by ButterKnife.inject in the constructor; inflating a layout that
	 * lacks any of these ids fails at that point rather than at bind time.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.item_touxiang_listview) ImageView mIvICon;
		@InjectView(R.id.item_name_listview) TextView mTvName;
		@InjectView(R.id.item_time_listview)TextView mTvTime;
		@InjectView(R.id.button) Button button;
		@InjectView(R.id.pinglunren) TextView  mTvCarlis1;
		@InjectView(R.id.pinglunhuati1) TextView  mTvhuati1;
		@InjectView(R.id.punlun2) TextView  mTvCarlis2;
		@InjectView(R.id.pingunhuati)  TextView   mTvhuati2;
		@InjectView(R.id.zhaopian) ImageView mIvPhono;
		@InjectView(R.id.pinglunren3) TextView  mTvCarlis3;
		@InjectView(R.id.xiangqing) TextView mTvDetails;


		ViewHolder(final View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);

		}

	}
}
