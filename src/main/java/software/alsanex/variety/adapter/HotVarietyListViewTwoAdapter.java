/*
 * Shows search results as rows with a cover, a name and a follow label, using the same follow and
 * unfollow flow as the main hot list. The list given to the constructor or to setData is held by
 * reference, not copied. getView binds a row and puts the click handler on the follow label.
 * gethotData posts the follow request, and on a success message it updates IsFollow in the row's
 * map and refreshes the list.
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
import aym.util.json.JsonParseHelper;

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
import software.alsanex.variety.activity.SearchVarietyActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 搜索的热点listView
 */
public class HotVarietyListViewTwoAdapter extends BaseAdapter {

    protected SearchVarietyActivity mcontext;
    /**
     * Holds the caller's list itself, so changes the caller makes appear on the next refresh.
     */
    protected List<JsonMap<String, Object>> mData;
    protected LayoutInflater inflater;
    private ViewHolder2 mViewHolder2;
    private String mType;

    /*Act请求用码*/
    private static final int TAG_MALL_PAGER = 798;

    public HotVarietyListViewTwoAdapter(SearchVarietyActivity context, List<JsonMap<String, Object>> mData, String type) {
        mcontext = context;
        this.mData = mData;
        mType = type;
    }

    /**
     * Swaps the list reference; a null list is allowed because getCount then returns 0.
     */
    public void setData(List<JsonMap<String, Object>> data) {

        this.mData = data;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0, so callers must read rows from their own
        // list rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mViewHolder2 = null;
        if (convertView == null) {
            mViewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_variety_details, null, true);
            mViewHolder2.mIvvariety = (ImageView) convertView.findViewById(R.id.item_variety_iv_listview);
            mViewHolder2.mTvVarietyDetails = (TextView) convertView.findViewById(R.id.item_variety_details_listview);
            mViewHolder2.mTvFocusOn = (TextView) convertView.findViewById(R.id.item_focus_on_listview);
            convertView.setTag(mViewHolder2);
        } else {
            mViewHolder2 = (ViewHolder2) convertView.getTag();
        }

        JsonMap<String, Object> jsonMap = mData.get(position);
        String cover1 = jsonMap.getStringNoNull("Cover");
        // With an empty Cover nothing is loaded and only a log line is written; the image view is
        // left as it is.
        if (TextUtils.isEmpty(cover1)) {
            MyUtils.toLo("cover1" + cover1 + "数据为空");
        } else {
            // The tag holds the URL last loaded into this view, so a recycled view that already
            // shows this cover is not reloaded.
            if (mData.get(position).getStringNoNull("Cover").equals(mViewHolder2.mIvvariety.getTag())) {
                MyUtils.toLo("数据不同");
            } else {
                Picasso.with(mcontext).load(cover1).placeholder(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(mViewHolder2.mIvvariety);
                mViewHolder2.mIvvariety.setTag(mData.get(position).getStringNoNull("Cover"));
            }
        }

        mViewHolder2.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Name"));
        //图片的适配
        //获得屏幕的宽度
        int screenWidth = ScreenUtil.getScreenWidth(mcontext);

        // Example: with imageWidth 1050, the height is 1050 × 0.44 = 462 px.
        int imageWidth = screenWidth - ScreenUtil.dip2px(mcontext, 10);
        double imageHight = imageWidth * 0.44;
        //赋值
        ViewGroup.LayoutParams layoutParams = mViewHolder2.mIvvariety.getLayoutParams();
        layoutParams.height = (int) imageHight;
        mViewHolder2.mIvvariety.setLayoutParams(layoutParams);
        //关注的字体变换
        final boolean attention = jsonMap.getBoolean("IsFollow");
        final String id = jsonMap.getStringNoNull("Id");

        if (attention) {
            mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.yiguanzhu));
        } else {
            mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.guanzhu));
        }

        // Here only the follow label reacts to clicks, not the whole row.
        mViewHolder2.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = mcontext.getMyApplication().getUserId_2();
                // An empty user id means nobody is logged in, so the click goes to the login
                // screen instead.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(mcontext, UserLoginActivity.class);
                    mcontext.startActivity(intent);
                } else {
                    // Unfollowing asks for confirmation; following posts at once, and both go
                    // through the same request.
                    if (attention) {
                        new AlertDialog.Builder(mcontext).setTitle("提示").setMessage("是否取消关注").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //用网络请求判断关注与取消关注
                                gethotData(id, position);
                            }
                        }).setNegativeButton("取消", null).create().show();

                    } else {
                        gethotData(id, position);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Sends userId and the row's Id to the follow action and applies the outcome named in the
     * reply message to the row at postion.
     */
    private void gethotData(final String id, final int postion) {
        Map<String, Object> params = new HashMap<>();
        //用户usetId
        params.put("userId", mcontext.getMyApplication().getUserId_2());
        //品种usetId
        params.put("userInfoId", id);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                mcontext.toast.showToast(entity.getMsg());
                JsonParseHelper.getList_JsonMap(entity.getInfo());
                // The row is looked up when the reply arrives, using the position captured at
                // click time.
                JsonMap<String, Object> jsonMap = mData.get(postion);
                // Comparing with the literal first means a null message just falls through instead
                // of throwing.
                if ("取消成功".equals(entity.getMsg())) {
                    jsonMap.put("IsFollow", false);
                    mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.guanzhu));
                    // The refresh redraws rows from the maps, so the label follows the updated
                    // IsFollow.
                    notifyDataSetChanged();
                } else if ("关注成功".equals(entity.getMsg())) {
                    jsonMap.put("IsFollow", true);
                    mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.yiguanzhu));
                    notifyDataSetChanged();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // A network error leaves IsFollow unchanged.
                ShowGetDataError.showNetError(mcontext);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        // Requests from this adapter carry tag 798.
        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGER);
    }

    static class ViewHolder2 {
        ImageView mIvvariety;
        TextView mTvVarietyDetails;
        TextView mTvFocusOn;
    }

}
