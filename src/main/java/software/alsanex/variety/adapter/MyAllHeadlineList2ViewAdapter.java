/*
 * Binds a list of headline or user entries to rows showing a cover image, a note and a
 * follow/unfollow toggle. Tapping the toggle sends the user to the login screen if there is no
 * user id. Otherwise setNetworkingOperation posts the request, right away when following and after
 * a confirm dialog when unfollowing. The server's reply message decides whether the row's IsFollow
 * flag changes. The flag is changed in the shared mData map, and a redraw then shows the new
 * toggle text.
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

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.JsonMap;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.AllHeadline2Activity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;

public class MyAllHeadlineList2ViewAdapter extends BaseAdapter {
    protected AllHeadline2Activity context;
    protected LayoutInflater inflater;


    protected List<JsonMap<String, Object>> mData;
    private JsonMap<String, Object> jsonMap;

    /**
     * This field is reset and filled again on every getView call, so it only points at the row
     * being bound during that call.
     */
    private ViewHolder2 mViewHolder2;
    private String flowerCount;
    private static final int TAG_MALL_PAGEK = 10789;
    /**
     * This tag goes with the follow request so the callbacks receive it as their tag argument.
     */
    private static final int TAG_MALL_PAGEO = 1515;

    public MyAllHeadlineList2ViewAdapter(AllHeadline2Activity context, List<JsonMap<String, Object>> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Swaps the list reference; any server reply still pending will look up its position in the
     * new list.
     */
    public void setData(List<JsonMap<String, Object>> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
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
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mViewHolder2 = null;
        getItemViewType(position);
        // New rows store their holder in the view tag, and recycled rows read it back, so
        // findViewById runs only when a row is inflated.
        if (convertView == null) {
            mViewHolder2 = new ViewHolder2();
            // With a null root, LayoutInflater ignores attachToRoot and returns the inflated row
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_variety_details, null, true);
            mViewHolder2.mIvvariety = (ImageView) convertView.findViewById(R.id.item_variety_iv_listview);
            mViewHolder2.mTvVarietyDetails = (TextView) convertView.findViewById(R.id.item_variety_details_listview);
            mViewHolder2.mTvFocusOn = (TextView) convertView.findViewById(R.id.item_focus_on_listview);
            convertView.setTag(mViewHolder2);
        } else {
            mViewHolder2 = (ViewHolder2) convertView.getTag();
        }
        jsonMap = mData.get(position);
        final String cover1 = jsonMap.getStringNoNull("Cover");
        // Without a cover URL the default image is set directly; with one, the same image is used
        // as both placeholder and error image.
        if (TextUtils.isEmpty(cover1)) {
            mViewHolder2.mIvvariety.setImageResource(R.mipmap.index_021);
        } else {
            Picasso.with(context).load(cover1).error(R.mipmap.index_021)
                    .placeholder(R.mipmap.index_021)
                    .into(mViewHolder2.mIvvariety);
        }
        mViewHolder2.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Note"));
        // The follow state is captured when the row is bound; the click handler decides from this
        // snapshot until the next redraw binds the row again.
        final boolean isAttention = jsonMap.getBoolean("IsFollow");
        if (isAttention) {
            mViewHolder2.mTvFocusOn.setText(context.getResources().getString(R.string.yiguanzhu));
        } else {
            mViewHolder2.mTvFocusOn.setText(context.getResources().getString(R.string.guanzhu));
        }
        final String idOne = jsonMap.getStringNoNull("Id");
        // A new listener is set on each bind and replaces the one from the recycled row, so a
        // click always acts on the row now shown.
        mViewHolder2.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = context.getMyApplication().getUserId_2();
                // With no logged-in user id, nothing is sent and only the login screen opens.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context,UserLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // Unfollowing asks first ("提示" / "是否取消关注"), and the request is sent only when
                    // "确定" is pressed; "取消" just closes the dialog. Following sends the request at
                    // once.
                    if (isAttention) {
                        new AlertDialog
                                .Builder(context)
                                .setTitle("提示")
                                .setMessage("是否取消关注")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setNetworkingOperation(idOne, position);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    } else {
                        setNetworkingOperation(idOne, position);
                    }
                }
            }
        });
        ToolsUtils.setViewHigh(context, mViewHolder2.mIvvariety, 0.44);
        return convertView;
    }

    /**
     * The same call serves both follow and unfollow; the server's reply message, not a parameter,
     * tells which one happened.
     */
    private void setNetworkingOperation(String idOne, final int position) {
        // Toggles the follow state on the server
        final Map<String, Object> params = new HashMap<>();
        params.put("userId", context.getMyApplication().getUserId_2());
        params.put("userInfoId", idOne);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // The row is looked up by its captured position in whatever list mData holds when
                // the reply arrives.
                JsonMap<String, Object> jsonMap = mData.get(position);
                context.toast.showToast(entity.getMsg());
                // A reply of "关注成功" sets IsFollow to true and "取消成功" sets it to false. Any other
                // message is only shown as a toast and leaves the flag and the row unchanged.
                if ("关注成功".equals(entity.getMsg())) {
                    jsonMap.put("IsFollow", true);
                    notifyDataSetChanged();
                } else if ("取消成功".equals(entity.getMsg())) {
                    jsonMap.put("IsFollow", false);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // On an error a network error message is shown and IsFollow stays as it was, so
                // the button text does not change.
                ShowGetDataError.showNetError(context);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }

        });
        // Posts the parameters to the follow action under the key "data", with the tag that comes
        // back in the callbacks.
        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGEO);
    }

    /**
     * Holds the three child views of a row so recycled rows skip findViewById.
     */
    static class ViewHolder2 {
        ImageView mIvvariety;
        TextView mTvVarietyDetails;
        TextView mTvFocusOn;
    }
}
