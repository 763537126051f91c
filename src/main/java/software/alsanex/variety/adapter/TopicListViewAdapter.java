/*
 * Shows search-result posts for SearchVarietyActivity, one row per JsonMap, with avatar, nickname,
 * title, content, comment and like counts, a like icon and an optional image grid. A tap on the
 * like area or on the row first checks the app's stored user id and opens UserLoginActivity when
 * it is empty. A like tap sends a request through getSData. Its callback finds the post by Id in
 * mData, rewrites IsPoint and PointNumber in that map and calls notifyDataSetChanged. The next
 * getView pass then draws the new state from the same maps, so the maps in mData are shared,
 * mutable row state.
 */
package software.alsanex.variety.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.SearchVarietyActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.SysUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyGriadViewType;

public class TopicListViewAdapter extends BaseAdapter {


    protected LayoutInflater inflater;
    /**
     * Rows as parsed JSON maps; getView reads them and the like callback writes into them, and a
     * null list counts as empty.
     */
    private List<JsonMap<String, Object>> mData;
    private SearchVarietyActivity context;
    private String mType;
    private int wh = 0;
    /**
     * Request tag handed to doPost; the callbacks receive it back but do not branch on it.
     */
    private static final int TAG_MALL_PAGEK = 0X9c;
    private ViewHolder1 mViewHolder1;
    private String pointNumber;

    public TopicListViewAdapter(SearchVarietyActivity context, String mType, List<JsonMap<String, Object>> mData) {
        this.context = context;
        this.mData = mData;
        this.mType = mType;
        // A third of the screen width left after 99dp: for example, a 1080px screen where 99dp
        // converts to 297px gives (1080 - 297) / 3 = 261.
        wh = (SysUtils.getScreenWidth( context) - SysUtils.Dp2Px( context, 99)) / 3;
    }

    /**
     * Replaces the list reference itself and redraws; later like callbacks search this new list,
     * not the old one.
     */
    public void setData(List<JsonMap<String, Object>> data) {
        mData = data;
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // The holder lives in a field but is reset and reassigned on every call, so it only refers
        // to the row being bound.
        mViewHolder1 = null;
        // Child views are inflated and looked up only for a new row; a recycled row brings its
        // holder back through the view tag.
        if (convertView == null) {
            mViewHolder1 = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_type, null, true);
            mViewHolder1.myGriadViewType = (MyGriadViewType) convertView.findViewById(R.id.GridView1);
            mViewHolder1.mTvTime = (TextView) convertView.findViewById(R.id.item_time_listview);
            mViewHolder1.mIvthumeup = (ImageView) convertView.findViewById(R.id.thumb_up);
            mViewHolder1.mLayoutThumUp = (LinearLayout) convertView.findViewById(R.id.home_item_thum_up);
            mViewHolder1.mTvName = (TextView) convertView.findViewById(R.id.item_name_listview);
            mViewHolder1.mTvComments = (TextView) convertView.findViewById(R.id.item_comments_listview);
            mViewHolder1.mTvTitle = (TextView) convertView.findViewById(R.id.item_title__listview);
            mViewHolder1.mTvStarDetails = (TextView) convertView.findViewById(R.id.item_details_listview);
            mViewHolder1.mTvThumeUp = (TextView) convertView.findViewById(R.id.item_thumb_listview);
            mViewHolder1.mIvIcon = (ImageView) convertView.findViewById(R.id.item_touxiang_listview);
            convertView.setTag(mViewHolder1);
        } else {

            mViewHolder1 = (ViewHolder1) convertView.getTag();
        }
        // position stays below getCount(), so mData is non-null and large enough here.
        final JsonMap<String, Object> jsonMap = mData.get(position);
        String cover1 = jsonMap.getStringNoNull("photo");

        // An empty photo URL skips Picasso and shows the default avatar directly; otherwise the
        // image is cropped to a circle, with the same default as placeholder.
        if (TextUtils.isEmpty(cover1)) {
            mViewHolder1.mIvIcon.setImageResource(R.drawable.def_user_pic);
        } else {
            Picasso.with(context)
                    .load(cover1)
                    .placeholder(R.drawable.def_user_pic)
                    .transform(new CircleTransform())
                    .into(mViewHolder1.mIvIcon);
        }
        // Like count as text; after a successful toggle the callback replaces it with the
        // response's AppType.
        pointNumber = jsonMap.getStringNoNull("PointNumber");


        mViewHolder1.mTvName.setText(jsonMap.getStringNoNull("NickName"));
        mViewHolder1.mTvComments.setText(jsonMap.getStringNoNull("CommentNumber"));
        mViewHolder1.mTvThumeUp.setText(pointNumber);
        mViewHolder1.mTvStarDetails.setText(jsonMap.getStringNoNull("Content"));
        mViewHolder1.mTvTitle.setText(jsonMap.getStringNoNull("Title"));

        // isPoint is captured at bind time, so a click acts on the state drawn then; a successful
        // toggle rebinds the row with fresh listeners through notifyDataSetChanged.
        final boolean isPoint = jsonMap.getBoolean("IsPoint");
        if (isPoint) {
            mViewHolder1.mIvthumeup.setImageResource(R.mipmap.praiseup);
        } else {
            mViewHolder1.mIvthumeup.setImageResource(R.mipmap.praise);
        }
        final String id = jsonMap.getStringNoNull("Id");
        // Listeners are set again on every bind so that a recycled view never keeps the previous
        // row's id or like state.
        mViewHolder1.mLayoutThumUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = context.getMyApplication().getUserId_2();
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                } else {

                    // Removing an existing like first asks for confirmation ("Cancel the like?"),
                    // while adding one posts at once; both use the same request, and the server's
                    // reply decides which change happened.
                    if (isPoint) {

                        new AlertDialog.Builder(context)
                                .setTitle("提示")
                                .setMessage("是否取消点赞")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        getSData(id, position);
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .create()
                                .show();
                    } else {
                        getSData(id, position);
                    }
                }
            }
        });
        // A missing pathimgList hides the grid; an empty list still shows it, with an adapter of
        // no items.
        List<JsonMap<String, Object>> pathimgList = jsonMap.getList_JsonMap("pathimgList");

        // The grid is made unclickable, unpressed and disabled on each bind so it does not react
        // to presses itself.
        mViewHolder1.myGriadViewType.setClickable(false);
        mViewHolder1.myGriadViewType.setPressed(false);
        mViewHolder1.myGriadViewType.setEnabled(false);
        if (pathimgList == null) {
            mViewHolder1.myGriadViewType.setVisibility(View.GONE);
        } else {
            mViewHolder1.myGriadViewType.setVisibility(View.VISIBLE);
            initInfoImages(mViewHolder1.myGriadViewType, pathimgList);
        }


        // Opens PostsDetailActivity with the post Id as msg1 and the map's Name (not the Title
        // shown in the row) as msg2, again only once a user id is stored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = context.getMyApplication().getUserId_2();
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);

                } else {
                    String id = jsonMap.getStringNoNull("Id");
                    String title = jsonMap.getStringNoNull("Name");
                    Intent intent = new Intent(context, PostsDetailActivity.class);
                    intent.putExtra("msg1", id);
                    intent.putExtra("msg2", title);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Grid width is the display width minus 30dp, e.g. 1080px minus a 90px conversion gives 990px;
     * a new MyTypeGridViewAdapter is built on every bind.
     */
    private void initInfoImages(MyGriadViewType myGriadViewType, List<JsonMap<String, Object>> pathimgList) {
        WindowManager wm1 = this.context.getWindowManager();

        int width1 = wm1.getDefaultDisplay().getWidth();
        int i = SysUtils.Dp2Px(context, 30);
        width1 = width1 - i;


        if (pathimgList != null) {


            MyTypeGridViewAdapter myTypeGridViewAdapter = new MyTypeGridViewAdapter(this.context, pathimgList, width1);

            myGriadViewType.setAdapter(myTypeGridViewAdapter);

        }
    }

    /**
     * Posts the current user as UserInfoId, the post id as ZanUserInfoId and a fixed table name to
     * Action_zanvariety; the same call serves both like and unlike.
     */
    private void getSData(final String id, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", context.getMyApplication().getUserId_2());
        params.put("ZanUserInfoId", id);
        params.put("tableName", "StarOrVarietyFlower");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity singletEntity) {
                int tag1 = tag;
                String code = singletEntity.getCode();
                String msg = singletEntity.getMsg();
                String info = singletEntity.getInfo();
                LogUtil.i("点赞", msg);
                // The server message is toasted on every success callback whatever the code; a
                // code other than "0" is only logged and parsing still goes on.
                context.toast.showToast(msg);
                if (!"0".equals(code)) {
                    LogUtil.i("msg", msg);
                }

                // The info payload must parse to a non-empty list; its first item's AppType is
                // taken as the post's new like count.
                List<JsonMap<String, Object>> list_jsonMap = JsonParseHelper.getList_JsonMap(singletEntity.getInfo());
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    String appType = list_jsonMap.get(0).getStringNoNull("AppType");

                    // Looked up by post id in the current list, since the list may have been
                    // replaced or shortened in the meantime; a post no longer listed is skipped.
                    JsonMap<String, Object> jsonMap = null;
                    if (mData != null) {
                        for (JsonMap<String, Object> item : mData) {
                            if (id.equals(item.getStringNoNull("Id"))) {
                                jsonMap = item;
                                break;
                            }
                        }
                    }
                    if (jsonMap == null) {
                        return;
                    }
                    // Only these two exact messages ("unlike succeeded" and "like succeeded")
                    // change the map; any other message leaves the row as it was.
                    if ("取消点赞成功".equals(msg)) {
                        jsonMap.put("IsPoint", false);
                        jsonMap.put("PointNumber", appType);

                        TopicListViewAdapter.this.notifyDataSetChanged();
                    } else if ("点赞成功".equals(msg)) {
                        jsonMap.put("IsPoint", true);
                        jsonMap.put("PointNumber", appType);

                        TopicListViewAdapter.this.notifyDataSetChanged();
                    }
                }


            }

            // On error the row's map is not touched; only the network error notice is shown.
            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(context);
                LogUtil.i("点赞失败", "失败");
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_zanvariety, "data", params, TAG_MALL_PAGEK);
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHolder1 {
        ImageView mIvIcon;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvComments;
        TextView mTvTitle;
        TextView mTvStarDetails;
        TextView mTvThumeUp;
        ImageView mIvthumeup;
        MyGriadViewType myGriadViewType;
        LinearLayout mLayoutThumUp;

    }


}
