/*
 * Shows at most four items from a JSON map list, each with a cover image, a name and a follow
 * button. getView binds a recycled row through a holder, skips reloading a cover it already shows,
 * and sizes the image from the screen width. Tapping the row opens the details screen. Tapping the
 * follow button sends the user to login when no user id is stored; otherwise it posts a follow
 * request, asking for confirmation first when the item is already followed. A successful post
 * shows the returned message and calls the activity's getUpload.
 */
package software.alsanex.variety.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.ChasingVarietyActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class HotVarietyAdapter extends BaseAdapter {
	protected ChasingVarietyActivity mcontext;
	protected LayoutInflater inflater;
	protected List<JsonMap<String, Object>> mData;

	public HotVarietyAdapter(ChasingVarietyActivity context ,List<JsonMap<String, Object>> mData) {
		this.mcontext = context;
		this.mData = mData;
		
	}
	/**
	 * Swapping the list and calling notifyDataSetChanged makes the list redraw with the new items.
	 */
	public void setData(List<JsonMap<String, Object>> mData) {
		this.mData = mData;
		notifyDataSetChanged();
	}

	/**
	 * The count is capped: null or empty gives 0, two items give 2, and seven items give only the
	 * first 4.
	 */
	@Override
	public int getCount() {
		// 最多展示4条数据
	   int showNum = 4;
		if (mData == null || mData.size()==0){
			showNum = 0;
		}else if (mData.size()<4){
			showNum = mData.size();
		}else {
			showNum = 4;
		}
		return showNum;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 mViewHolder2 = null;

		if (convertView == null) {
			mViewHolder2 = new ViewHolder2();
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.item_variety_details, null, true);
			mViewHolder2.mIvvariety = (ImageView) convertView
					.findViewById(R.id.item_variety_iv_listview);
			mViewHolder2.mTvVarietyDetails = (TextView) convertView
					.findViewById(R.id.item_variety_details_listview);
			mViewHolder2.mTvFocusOn = (TextView) convertView
					.findViewById(R.id.item_focus_on_listview);
			convertView.setTag(mViewHolder2);
		} else {
			mViewHolder2 = (ViewHolder2) convertView.getTag();
		}
		final JsonMap<String, Object> jsonMap = mData.get(position);

		final String cover = jsonMap.getStringNoNull("Cover");
		// The image view's tag holds the cover path last loaded into it, so a recycled row already
		// showing that cover skips the Picasso request.
		if (mData.get(position).getStringNoNull("Cover").equals(mViewHolder2.mIvvariety.getTag())) {
			MyUtils.toLo("数据变了");
		}else {
			// An empty cover leaves both the view and its tag untouched, so no request is made.
			if(cover!=null && !cover.equals("")){
				Picasso.with(mcontext).load(cover).placeholder(R.mipmap.index_021)
						.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
						.into(mViewHolder2.mIvvariety);

				//记录已加载的图片路径，相同路径不再重复加载
				mViewHolder2.mIvvariety.setTag(mData.get(position).getStringNoNull("Cover") );
			}else{
				MyUtils.toLo("路径不能为空");
			}
		}


		mViewHolder2.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Name"));
		// The image spans the screen width minus 10 dp, and its height is 0.44 of that width: a
		// 1000 px width gives a 440 px height.
		int screenWidth = ScreenUtil
				.getScreenWidth(mcontext);
		int imageWidth = screenWidth
				- ScreenUtil.dip2px(mcontext, 10);
		double imageHight = imageWidth * 0.44;
		ViewGroup.LayoutParams layoutParams = mViewHolder2.mIvvariety
				.getLayoutParams();
		layoutParams.height = (int) imageHight;
		mViewHolder2.mIvvariety.setLayoutParams(layoutParams);

		// The follow state is captured at bind time. The click handler chooses between confirming
		// and posting directly from this value, not from a fresh read.
		final boolean isFollow = jsonMap.getBoolean("IsFollow");
		if (isFollow) {
			mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.yiguanzhu));
		} else {
			mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.guanzhu));
		}
		final String id = jsonMap.getStringNoNull("Id");
        mViewHolder2.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userId = mcontext.getMyApplication().getUserId_2();
				if (TextUtils.isEmpty(userId)) {
					Intent intent = new Intent(mcontext,UserLoginActivity.class);
					mcontext.startActivity(intent);
				} else {

					// Only an unfollow is confirmed. The positive button posts the request, and
					// the negative one just closes the dialog.
					if (isFollow) {
						new AlertDialog.Builder(mcontext)
								.setTitle("提示")
								.setMessage("是否取消关注")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												setNetworkingOperation(id);
											}
										})
								.setNegativeButton("取消", null)
								.create().show();
					} else {
						setNetworkingOperation(id);
					}
				}
			}
		});
        // Row taps open the details screen with the same id the follow button posts.
        convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext,
						VarietyDetailsActivity.class);
				intent.putExtra("id", id);
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	//点击关注或取消关注调用的方法
	private static final int TAG_MALL_PAGEO = 23;
	private String mType;

	/**
	 * Posts the current user id and the target id to the follow action. The same request is sent
	 * whether the row shows the item as followed or not.
	 */
	private void setNetworkingOperation(String id) {


		Map<String, Object> params = new HashMap<>();
		params.put("userId", mcontext.getMyApplication().getUserId_2());//用户id
		params.put("userInfoId", id);//关注或取消关注的对象id

		GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {

			@Override
			public void resultReturnSuccess(int tag, SingletEntity entity) {
				mcontext.toast.showToast(entity.getMsg());
				mcontext.getUpload();
			}

			@Override
			public void resultReturnError(int tag, Response response, Exception e) {
				ShowGetDataError.showNetError(mcontext);
			}


			@Override
			public void resultFinally(int tag, String smsg) {
			}
		});
		// Tag 23 is passed back to every callback, though none of them reads it.
		getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGEO);
	}

	static class ViewHolder2 {
		ImageView mIvvariety;
		TextView mTvFocusOn;
		TextView mTvVarietyDetails;
	}

}
