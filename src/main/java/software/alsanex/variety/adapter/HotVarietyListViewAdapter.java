/*
 * Shows JSON rows that carry Cover, Name, IsFollow and Id as list rows with a cover picture, a
 * name and a follow label. A logged-in user can toggle following a row. addData replaces the rows
 * and addMoreData appends to them, and both refresh the list. getView fills a recycled row and
 * attaches a click handler that either opens the login screen, asks before unfollowing, or calls
 * gethotData directly. gethotData posts the request, and on a success message it writes the new
 * IsFollow into the row's map so the next redraw shows it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.VarieySquareActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;

/**
 * 热点listView
 */
public class HotVarietyListViewAdapter extends BaseAdapter {

    /**
     * Owning activity; it also supplies the application's user id and the toast used to show
     * server replies.
     */
    protected VarieySquareActivity mcontext;
    /**
     * Backing rows in display order; the position in getView and in gethotData indexes straight
     * into this list.
     */
    protected List<JsonMap<String, Object>> mData;
    protected LayoutInflater inflater;
    /**
     * Holder of the row most recently bound; getView overwrites it for each row, and gethotData's
     * callback writes the follow label through it.
     */
    private ViewHolder2 mViewHolder2;
    private JsonMap<String, Object> jsonMap;
    /*Act请求用码*/
    private static final int TAG_MALL_PAGER = 1;
    private static final int REQUEST_CODR = 2;
    //关注状态
    private boolean attention;

    public HotVarietyListViewAdapter(VarieySquareActivity context) {
        mcontext = context;
        mData = new ArrayList<>();
    }

    /**
     * Clears before adding, so only newData is shown afterwards; a null newData makes addAll throw
     * after the old rows are already gone.
     */
    public void addData(List<JsonMap<String, Object>> newData) {

        mData.clear();
        this.mData.addAll(newData);
        this.notifyDataSetChanged();

    }

    /**
     * Appends for paging, keeping the rows already shown.
     */
    public void addMoreData(List<JsonMap<String, Object>> newData) {
        this.mData.addAll(newData);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever addData replaces the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      /*
      item 布局
       */
        mViewHolder2 = null;
        // Views are inflated and looked up only when nothing is recycled; the holder kept in the
        // tag avoids repeating findViewById on reuse.
        if (convertView == null) {
            mViewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_variety_details, null, true);
            mViewHolder2.mIvvariety = (ImageView) convertView.findViewById(R.id.item_variety_iv_listview);
            mViewHolder2.mRl = (RelativeLayout) convertView.findViewById(R.id.item_listview);
            mViewHolder2.mTvVarietyDetails = (TextView) convertView.findViewById(R.id.item_variety_details_listview);
            mViewHolder2.mTvFocusOn = (TextView) convertView.findViewById(R.id.item_focus_on_listview);
            convertView.setTag(mViewHolder2);
        } else {
            mViewHolder2 = (ViewHolder2) convertView.getTag();
        }

        jsonMap = mData.get(position);
        String cover1 = jsonMap.getStringNoNull("Cover");
        // An empty Cover shows the default image and clears the tag, so a later non-empty cover on
        // this recycled view is not mistaken for one already loaded.
        if (TextUtils.isEmpty(cover1)) {
            mViewHolder2.mIvvariety.setImageResource(R.mipmap.index_021);
            mViewHolder2.mIvvariety.setTag(null);
        } else {
            // The ImageView's tag remembers the URL it last loaded; when a recycled view already
            // holds this row's URL, the reload and its placeholder flash are skipped.
            if (mData.get(position).getStringNoNull("Cover").equals(mViewHolder2.mIvvariety.getTag())) {
                MyUtils.toLo("数据变了");
            } else {
                // NO_CACHE with NO_STORE makes Picasso neither read nor fill its memory cache for
                // this image.
                Picasso.with(mcontext).load(cover1)
                        .placeholder(R.mipmap.index_021)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .priority(Picasso.Priority.HIGH)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(mViewHolder2.mIvvariety);
                // Recording the URL here is what lets the equality check above skip the next
                // identical load.
                mViewHolder2.mIvvariety.setTag(mData.get(position).getStringNoNull("Cover"));
            }
        }
        mViewHolder2.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Name"));
        //图片的适配
        //获得屏幕的宽度
        int screenWidth = ScreenUtil.getScreenWidth(mcontext);
        // Example: with a screen width of 1080 and dip2px returning 30, imageWidth is 1050 and the
        // height is 1050 × 0.45081967… ≈ 473.36, truncated to 473 px.
        int imageWidth = screenWidth - ScreenUtil.dip2px(mcontext, 10);
        double imageHight = imageWidth * 0.45081967213114754;
        //赋值
        ViewGroup.LayoutParams layoutParams = mViewHolder2.mIvvariety.getLayoutParams();
        layoutParams.height = (int) imageHight;
        mViewHolder2.mIvvariety.setLayoutParams(layoutParams);

        //关注的字体变换
        final boolean isFollow = jsonMap.getBoolean("IsFollow");
        // isFollow is final so the click listener can capture it; the listener acts on the state
        // at bind time, so the row must be rebound after a change for the next click to see the
        // new state.
        attention = isFollow;
        final String id = jsonMap.getStringNoNull("Id");
        if (isFollow) {
            mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.yiguanzhu));
        } else {
            mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.guanzhu));
        }
        //字体的关注与取消关注
        mViewHolder2.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user id means nobody is logged in.
                if (TextUtils.isEmpty(mcontext.getMyApplication().getUserId_2())) {
                    //未登录时跳转登录页
                    Intent intent = new Intent(mcontext, UserLoginActivity.class);
                    mcontext.startActivity(intent);
                } else {
                    // Only unfollowing needs a confirmation dialog; both branches send the same
                    // request, and which change happened is read back from the reply message.
                    if (isFollow) {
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
     * Posts userId and the row's Id to the follow action; the reply's message decides whether the
     * row becomes followed or unfollowed.
     */
    private void gethotData(final String id, final int position) {
        Map<String, Object> params = new HashMap<>();
        //用户usetId
        params.put("userId", mcontext.getMyApplication().getUserId_2());
        //品种usetId
        params.put("userInfoId", id);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String msg = entity.getMsg();
                mcontext.toast.showToast(msg);
                // Only these two exact messages change state; any other reply is just shown as a
                // toast and leaves IsFollow as it was.
                if (msg.equals("取消成功")) {
                    mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.guanzhu));
                    // Writing into the row's own map makes the next getView for this position show
                    // the new label and capture the new isFollow.
                    mData.get(position).put("IsFollow", false);
                    notifyDataSetChanged();
                } else if (msg.equals("关注成功")) {
                    mViewHolder2.mTvFocusOn.setText(mcontext.getResources().getString(R.string.yiguanzhu));
                    mData.get(position).put("IsFollow", true);
                    notifyDataSetChanged();
                }
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // On a network error the row's state is left unchanged.
                ShowGetDataError.showNetError(mcontext);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        // TAG_MALL_PAGER is sent as the request tag and comes back as the tag argument of the
        // callbacks.
        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGER);
    }

    /**
     * Caches the row's child views in the convertView tag.
     */
    static class ViewHolder2 {
        ImageView mIvvariety;
        TextView mTvVarietyDetails;
        TextView mTvFocusOn;
        RelativeLayout mRl;
    }
}
