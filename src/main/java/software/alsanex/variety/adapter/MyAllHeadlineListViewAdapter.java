/*
 * Binds a list of JSON maps to list rows of three layouts, chosen per row by its "URLType": user
 * posts with an avatar, images and a like button, detail cards with a follow button, and cards
 * with time, place and initiator. getView asks getItemViewType for the layout, reuses or inflates
 * a row with a matching ViewHolder, then fills it from the row's map and attaches click listeners.
 * Like and follow taps first check the application's user id, sending the user to
 * UserLoginActivity when it is empty, and otherwise post to the server through getSData or
 * setNetworkingOperation. On success those callbacks show the server message and call back into
 * the hosting AllHeadlineActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.AllHeadlineActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.UpPostsDetailActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.StringUtils;
import software.alsanex.variety.util.SysUtils;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyGriadViewType;

public class MyAllHeadlineListViewAdapter extends BaseAdapter {
    /**
     * Request tag passed to doPost for follow requests sent by setNetworkingOperation.
     */
    private static final int TAG_MALL_PAGEO = 1515;
    protected AllHeadlineActivity context;
    protected LayoutInflater inflater;
    /**
     * Rows as server JSON maps; replaced wholesale by setData, and read by position in
     * getItemViewType and getView.
     */
    protected List<JsonMap<String, Object>> mData;

    public MyAllHeadlineListViewAdapter(AllHeadlineActivity context, List<JsonMap<String, Object>> data) {
        this.context = context;
        this.mData = data;
    }

    /**
     * Swaps the backing list and calls notifyDataSetChanged so the list asks for its count and
     * rows again.
     */
    public void setData(List<JsonMap<String, Object>> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Maps "URLType" to a layout: 10 gives 3 (item_variety_up), 11 gives 2 (item_variety_details),
     * and any other value gives 1 (item_user_type). For example, a row with URLType 7 is drawn as
     * a user post.
     */
    @Override
    public int getItemViewType(int position) {
        int urlType = mData.get(position).getInt("URLType");
        if (urlType == 10) {
            return 3;
        }
        if (urlType == 11) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type is set below; the other two stay null and are
        // never touched for this row.
        ViewHolder1 mViewHolder1 = null;
        ViewHolder2 mViewHolder2 = null;
        ViewHolder3 mViewHolder3 = null;
        int itemViewType = getItemViewType(position);
        // Under the BaseAdapter contract a recycled convertView has the same view type as this
        // position, so the tag cast in the else branch matches the holder stored when it was
        // inflated.
        if (convertView == null) {
            switch (itemViewType) {
                case 1:
                    mViewHolder1 = new ViewHolder1();
                    // Lookups are done once per inflated row and kept in the holder set as the
                    // view's tag, so later binds skip findViewById.
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_user_type, null, true);
                    mViewHolder1.mIvIcon = ((ImageView) convertView.findViewById(R.id.item_touxiang_listview));
                    mViewHolder1.mTvName = ((TextView) convertView.findViewById(R.id.item_name_listview));
                    mViewHolder1.mTvTime = ((TextView) convertView.findViewById(R.id.item_time_listview));
                    // mIvicon is the like icon inside mLayoutThumeUp, not the avatar held in
                    // mIvIcon.
                    mViewHolder1.mIvicon = (ImageView) convertView.findViewById(R.id.thumb_up);
                    mViewHolder1.mLayoutThumeUp = (LinearLayout) convertView.findViewById(R.id.home_item_thum_up);
                    mViewHolder1.mTvTitle = ((TextView) convertView.findViewById(R.id.item_title__listview));
                    mViewHolder1.mTvStarDetails = ((TextView) convertView.findViewById(R.id.item_details_listview));
                    mViewHolder1.mTvThumeUp = (TextView) convertView.findViewById(R.id.item_thumb_listview);
                    mViewHolder1.mTvCpmments = ((TextView) convertView.findViewById(R.id.item_comments_listview));
                    mViewHolder1.myGriadViewType = (MyGriadViewType) convertView.findViewById(R.id.GridView1);
                    convertView.setTag(mViewHolder1);
                    break;
                case 2:
                    mViewHolder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_variety_details, null, true);
                    mViewHolder2.mIvvariety = ((ImageView) convertView.findViewById(R.id.item_variety_iv_listview));
                    mViewHolder2.mTvVarietyDetails = ((TextView) convertView.findViewById(R.id.item_variety_details_listview));
                    mViewHolder2.mTvFocusOn = ((TextView) convertView.findViewById(R.id.item_focus_on_listview));
                    convertView.setTag(mViewHolder2);
                    break;
                case 3:
                    mViewHolder3 = new ViewHolder3();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_variety_up, null, true);
                    mViewHolder3.mIvvariety = ((ImageView) convertView.findViewById(R.id.item_variety_iv_listview1));
                    mViewHolder3.mTvVarietyDetails = ((TextView) convertView.findViewById(R.id.item_variety_details_listview));
                    mViewHolder3.mTvTime = ((TextView) convertView.findViewById(R.id.time));
                    mViewHolder3.mTvMap = ((TextView) convertView.findViewById(R.id.map));
                    mViewHolder3.mRlMap = ((RelativeLayout) convertView.findViewById(R.id.rl_jiemu_map));
                    mViewHolder3.mRlTime = ((RelativeLayout) convertView.findViewById(R.id.rl_jiemu_time));
                    mViewHolder3.mRlinitiator = (RelativeLayout) convertView.findViewById(R.id.rl_initiator);
                    mViewHolder3.mTvinitiatorName = (TextView) convertView.findViewById(R.id.tv_initiator_name);
                    mViewHolder3.view = convertView.findViewById(R.id.view_divider);
                    mViewHolder3.mLlAll = (LinearLayout) convertView.findViewById(R.id.ll_luzhi_all);
                    convertView.setTag(mViewHolder3);
                    break;
            }
        } else {
            switch (itemViewType) {
                case 1:
                    mViewHolder1 = ((ViewHolder1) convertView.getTag());
                    break;
                case 2:
                    mViewHolder2 = ((ViewHolder2) convertView.getTag());
                    break;
                case 3:
                    mViewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        switch (itemViewType) {
            case 1:
                // Every field read here uses getStringNoNull, and the values are written into the
                // holder's views on every bind so a recycled row shows nothing from its previous
                // item.
                final JsonMap<String, Object> stringObjectJsonMap = mData.get(position);
                String mName = stringObjectJsonMap.getStringNoNull("UName");
                String uphoto = stringObjectJsonMap.getStringNoNull("Uphoto");
                String uTime = stringObjectJsonMap.getStringNoNull("UTimeStr");
                String cTitle = stringObjectJsonMap.getStringNoNull("CTitle");
                String content = stringObjectJsonMap.getStringNoNull("Content");
                String flowerCount = stringObjectJsonMap.getStringNoNull("FlowerCount");
                // The like state is captured now, so the icon and the click handler both use the
                // value from this bind, not any later server state.
                final boolean isAttention1 = stringObjectJsonMap.getBoolean("IsPoint");
                if (isAttention1) {
                    mViewHolder1.mIvicon.setImageResource(R.mipmap.praiseup);
                } else {
                    mViewHolder1.mIvicon.setImageResource(R.mipmap.praise);
                }
                final String commentCount = stringObjectJsonMap.getStringNoNull("CommentCount");
                final List<JsonMap<String, Object>> pathList = stringObjectJsonMap.getList_JsonMap("PathList");
                // Rows without images hide the grid; otherwise a fresh grid adapter is built each
                // bind by initInfoImages.
                if (pathList == null || pathList.size() == 0) {
                    mViewHolder1.myGriadViewType.setVisibility(View.GONE);
                } else {
                    mViewHolder1.myGriadViewType.setVisibility(View.VISIBLE);
                    mViewHolder1.myGriadViewType.setClickable(false);
                    mViewHolder1.myGriadViewType.setPressed(false);
                    mViewHolder1.myGriadViewType.setEnabled(false);

                    initInfoImages(mViewHolder1.myGriadViewType, pathList);
                }
                // Cancelling first stops a Picasso load still running for this reused ImageView
                // from replacing the default picture after it is set.
                if (TextUtils.isEmpty(uphoto)) {
                    Picasso.with(context).cancelRequest(mViewHolder1.mIvIcon);
                    mViewHolder1.mIvIcon.setImageResource(R.drawable.def_user_pic);
                } else {
                    // The avatar is cropped by CircleTransform; the default picture is shown while
                    // loading and on error.
                    Picasso.with(context).load(uphoto).error(R.drawable.def_user_pic).transform(new CircleTransform()).placeholder(R.drawable.def_user_pic).into(mViewHolder1.mIvIcon);
                }
                mViewHolder1.mTvName.setText(mName);
                mViewHolder1.mTvTime.setText(StringUtils.friendlyTime(uTime));
                mViewHolder1.mTvTitle.setText(cTitle);
                mViewHolder1.mTvStarDetails.setText(content);
                mViewHolder1.mTvThumeUp.setText(flowerCount);
                mViewHolder1.mTvCpmments.setText(commentCount);
                // IdTwo is the id sent to the like request and passed as "msg1" to the post detail
                // screen.
                final String id = stringObjectJsonMap.getStringNoNull("IdTwo");
                // Listeners are set again on each bind so a recycled row never acts on the id or
                // like state of its earlier item.
                mViewHolder1.mLayoutThumeUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userId = context.getMyApplication().getUserId_2();
                        if (TextUtils.isEmpty(userId)) {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // When the post is already liked, the same getSData request is only
                            // sent after the confirm dialog's positive button; an unliked post is
                            // sent at once.
                            if (isAttention1) {
                                new AlertDialog.Builder(context)
                                        .setTitle("提示")
                                        .setMessage("是否取消点赞")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                getSData(id);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .create()
                                        .show();
                            } else {
                                getSData(id);
                            }
                        }

                    }
                });
                final String mTvTitle = stringObjectJsonMap.getStringNoNull("CTitle");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The title goes into both "msg2" and "msg3".
                        Intent intent = new Intent(context, PostsDetailActivity.class);
                        intent.putExtra("msg1", id);
                        intent.putExtra("msg2", mTvTitle);
                        intent.putExtra("msg3", mTvTitle);
                        context.startActivity(intent);
                    }
                });

                break;
            case 2:
                final JsonMap<String, Object> stringObjectJsonMap1 = mData.get(position);
                String cover1 = stringObjectJsonMap1.getStringNoNull("Cover");

                if (TextUtils.isEmpty(cover1)) {
                    mViewHolder2.mIvvariety.setImageResource(R.mipmap.index_021);
                } else {
                    Picasso.with(context)
                            .load(cover1)
                            .error(R.mipmap.index_021)
                            .placeholder(R.mipmap.index_021)
                            .into(mViewHolder2.mIvvariety);
                }
                mViewHolder2.mTvVarietyDetails.setText(stringObjectJsonMap1.getStringNoNull("Note"));
                // IsAttention picks the follow button text and decides whether the tap asks for
                // confirmation first.
                final boolean isAttention = stringObjectJsonMap1.getBoolean("IsAttention");
                if (isAttention) {
                    mViewHolder2.mTvFocusOn.setText(context.getResources().getString(R.string.yiguanzhu));
                } else {
                    mViewHolder2.mTvFocusOn.setText(context.getResources().getString(R.string.guanzhu));
                }
                final String idOne = stringObjectJsonMap1.getStringNoNull("IdOne");
                mViewHolder2.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userId = context.getMyApplication().getUserId_2();
                        if (TextUtils.isEmpty(userId)) {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // Following again goes through a confirm dialog before
                            // setNetworkingOperation; a first follow posts immediately.
                            if (isAttention) {
                                new AlertDialog.Builder(context)
                                        .setTitle("提示")
                                        .setMessage("是否取消关注")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int which) {
                                                setNetworkingOperation(idOne);
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .create()
                                        .show();
                            } else {
                                setNetworkingOperation(idOne);
                            }
                        }
                    }
                });
                // Resizes the cover through ToolsUtils.setViewHigh with ratio 0.44 on every bind.
                ToolsUtils.setViewHigh(context, mViewHolder2.mIvvariety, 0.44);

                // Opening the detail screen passes the same IdOne used by the follow request.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, VarietyDetailsActivity.class);
                        intent.putExtra("id", idOne);
                        context.startActivity(intent);

                    }
                });
                break;
            case 3:
                final JsonMap<String, Object> stringObjectJsonMap2 = mData.get(position);
                String cover2 = stringObjectJsonMap2.getStringNoNull("Cover");
                if (TextUtils.isEmpty(cover2)) {
                    mViewHolder3.mIvvariety.setImageResource(R.mipmap.index_021);
                } else {
                    Picasso.with(context)
                            .load(cover2)
                            .error(R.mipmap.index_021)
                            .placeholder(R.mipmap.index_021)
                            .into(mViewHolder3.mIvvariety);
                }
                mViewHolder3.mTvVarietyDetails.setText(stringObjectJsonMap2.getStringNoNull("Note"));
                final String uTimeStr = stringObjectJsonMap2.getStringNoNull("UTimeStr");
                // An empty time or place hides its whole row, so the card shrinks instead of
                // showing a blank label.
                if (TextUtils.isEmpty(uTimeStr)) {
                    mViewHolder3.mRlTime.setVisibility(View.GONE);
                } else {
                    mViewHolder3.mRlTime.setVisibility(View.VISIBLE);
                    mViewHolder3.mTvTime.setText(uTimeStr);
                }
                final String place = stringObjectJsonMap2.getStringNoNull("Place");
                if (TextUtils.isEmpty(place)) {
                    mViewHolder3.mRlMap.setVisibility(View.GONE);
                } else {
                    mViewHolder3.mRlMap.setVisibility(View.VISIBLE);
                    mViewHolder3.mTvMap.setText(place);
                }
                final String name = stringObjectJsonMap2.getStringNoNull("UName");
                final String title = stringObjectJsonMap2.getStringNoNull("Note");
                ToolsUtils.setViewHigh(context, mViewHolder3.mIvvariety, 0.44);

                // ModuleType 2 shows the initiator row and divider and hides mLlAll; any other
                // value, including 0, does the reverse.
                int moduleType = stringObjectJsonMap2.getInt("ModuleType");
                mViewHolder3.mTvinitiatorName.setText("发起者：" + stringObjectJsonMap2.getStringNoNull("NickName"));
                if (moduleType == 2) {
                    mViewHolder3.mLlAll.setVisibility(View.GONE);
                    mViewHolder3.mRlinitiator.setVisibility(View.VISIBLE);
                    mViewHolder3.view.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder3.mLlAll.setVisibility(View.VISIBLE);
                    mViewHolder3.mRlinitiator.setVisibility(View.GONE);
                    mViewHolder3.view.setVisibility(View.GONE);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other types, IdOne is read from the map when the row is
                        // tapped, not captured at bind time.
                        String one = stringObjectJsonMap2.getStringNoNull("IdOne");
                        Intent intent = new Intent(context, UpPostsDetailActivity.class);
                        intent.putExtra("UpId", one);
                        intent.putExtra("name", name);
                        intent.putExtra("msg1", title);
                        context.startActivity(intent);
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Posts the follow toggle for idOne on behalf of the logged-in user; the user id is read again
     * here, not taken from the click handler.
     */
    private void setNetworkingOperation(String idOne) {
        Map<String, Object> params = new HashMap();
        params.put("userId", context.getMyApplication().getUserId_2());
        params.put("userInfoId", idOne);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // On success shows the server message and then calls the activity's getUPUpload;
                // errors only show the network error, and resultFinally does nothing.
                context.toast.showToast(entity.getMsg());
                context.getUPUpload();

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(context);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGEO);
    }

    /**
     * Request tag passed to doPost for like requests sent by getSData.
     */
    private static final int TAG_MALL_PAGEK = 10789;

    /**
     * Posts a like toggle for the post id from the row, with the logged-in user as UserInfoId and
     * a fixed table name.
     */
    private void getSData(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", context.getMyApplication().getUserId_2());
        params.put("ZanUserInfoId", id);
        params.put("tableName", "StarOrVarietyFlower");
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                context.toast.showToast(entity.getMsg());
                // Success calls the activity's getUpload; the follow path calls getUPUpload
                // instead.
                context.getUpload();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                ShowGetDataError.showNetError(context);
                // Failures also write an info log line in addition to the network error shown to
                // the user.
                LogUtil.i("点赞失败", "失败");
            }

            @Override
            public void resultFinally(int tag, String smsg) {
            }
        });
        getDataUtil.doPost(GetDataConfing.Action_zanvariety, "data", params, TAG_MALL_PAGEK);
    }

    /**
     * Caches the post row's views; mIvIcon is the avatar and mIvicon the like icon.
     */
    static class ViewHolder1 {
        ImageView mIvIcon;
        ImageView mIvicon;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvTitle;
        TextView mTvStarDetails;
        TextView mTvThumeUp;
        LinearLayout mLayoutThumeUp;
        TextView mTvCpmments;
        MyGriadViewType myGriadViewType;
    }

    static class ViewHolder2 {
        TextView mTvFocusOn;
        ImageView mIvvariety;
        TextView mTvVarietyDetails;
    }

    /**
     * Caches the card row's views, including the time, place and initiator rows whose visibility
     * getView sets on each bind.
     */
    static class ViewHolder3 {
        ImageView mIvvariety;
        TextView mTvVarietyDetails;
        RelativeLayout mRlTime;
        TextView mTvTime;
        RelativeLayout mRlMap;
        TextView mTvMap;
        RelativeLayout mRlinitiator;
        TextView mTvinitiatorName;
        View view;
        LinearLayout mLlAll;
    }

    /**
     * Gives the grid a new MyTypeGridViewAdapter with a width of display width minus the pixel
     * value SysUtils.Dp2Px returns for 30. For example, if that value is 90 on a 1080-wide
     * display, the grid adapter gets 990.
     */
    private void initInfoImages(MyGriadViewType myGriadViewType, List<JsonMap<String, Object>> pathimgList) {

        WindowManager manager1 = context.getWindowManager();
        int screenWidth = (manager1.getDefaultDisplay().getWidth());

        int dimensionPixelSize = SysUtils.Dp2Px(context, 30);
        screenWidth -= dimensionPixelSize;
        if (pathimgList != null) {
            MyTypeGridViewAdapter myTypeGridViewAdapter = new MyTypeGridViewAdapter(context, pathimgList, screenWidth);
            myGriadViewType.setAdapter(myTypeGridViewAdapter);
        }
    }
}
