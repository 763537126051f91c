/*
 * Feeds a ListView in HomeIndexActivity with three row layouts, chosen by each item's URLType:
 * user posts with an image grid and a like button, entries with a cover and a follow button, and
 * cover entries showing a time, a place or an initiator. The activity supplies whole pages through
 * addItem or addMoreItem. getView reads each JsonMap again on every bind and reuses inflated rows
 * through per-layout view holders kept in the row tag. Like and follow taps first check the user
 * id held by the activity's application, then send a POST through GetDataUtil, and on success ask
 * the activity to reload. Row taps open the matching detail activity, passing ids and titles as
 * intent extras.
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
import aym.util.json.JsonParseHelper;

import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.HomeIndexActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.UpPostsDetailActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.StringUtils;
import software.alsanex.variety.util.SysUtils;
import software.alsanex.variety.util.ToolsUtils;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;
import software.alsanex.variety.view.MyGriadViewType;

/**
 * Keeps its activity as HomeIndexActivity rather than a plain Context because binding and the
 * request callbacks call getMyApplication, getWindowManager, the toast field and the reload
 * methods on it.
 */
public class MyListViewAdapter extends BaseAdapter {

    /**
     * Replaced each time a type-1 row with a PathList is bound, so it only refers to the grid
     * adapter of the last such row.
     */
    private MyTypeGridViewAdapter myTypeGridViewAdapter;
    protected HomeIndexActivity context;
    protected List<JsonMap<String, Object>> mData; // 内容列表
    protected LayoutInflater inflater;
    /**
     * Holds the row currently being bound, and getView overwrites it on every call, so the click
     * listeners copy what they need into final locals instead of reading this field later.
     */
    private JsonMap<String, Object> jsonMap;
    /**
     * Shared field that getView resets to null at its start; only type-1 binding fills it.
     */
    private ViewHolder1 mViewHolder1;
    /**
     * Width in pixels for three columns: the screen width less 99 dp, split in three. For example,
     * with a 1080 px screen and 99 dp converting to 297 px, integer division gives (1080 - 297) /
     * 3 = 261.
     */
    private int wh;

    // 为HTTP请求定义的唯一的TAG
    private static final int TAG_MALL_PAGEK = 10789;
    /**
     * Tag for the follow request in setNetworkingOperation, while TAG_MALL_PAGEK tags the like
     * request in getSData; each value comes back to its callbacks as the tag argument.
     */
    private static final int TAG_MALL_PAGEO = 12345;
    /**
     * Overwritten with each type-1 row's FlowerCount during binding, so it holds the value of the
     * latest bound post row.
     */
    private String flowerCount;

    /**
     * The list starts empty rather than null, so addMoreItem works even before any addItem call.
     */
    public MyListViewAdapter(HomeIndexActivity context) {
        wh = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 99)) / 3;

        this.context = context;
        mData = new ArrayList<JsonMap<String, Object>>();
    }

    public void addItem(List<JsonMap<String, Object>> newDate) { // 替换全部数据
        // Empties the old list object before dropping it, so a caller that still holds that list
        // sees it cleared. newDate is then kept by reference, and a null newDate makes getCount
        // report 0 rows.
        mData.removeAll(mData);
        mData = newDate;
        notifyDataSetChanged();
    }

    public void addMoreItem(List<JsonMap<String, Object>> newDate) { // 追加数据
        // Appends into the list that addItem last stored, which is the caller's own list object,
        // so it must accept additions; a null newDate makes addAll throw.
        mData.addAll(newDate);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int paramInt) {
        // getView reads mData directly by position, so nothing in this adapter calls getItem or
        // getItemId.
        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        return 0;
    }

    // 需要数据的有多少种布局
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    // 根据数据源的position返回需要显示的的layout的type
    @Override
    public int getItemViewType(int position) {
        // Reached only while the list is empty; it logs a notice through MyUtils.toLo and returns
        // the position unchanged.
        if (mData == null || mData.size() == 0) {
            MyUtils.toLo("数据为空");
            return position;
        } else {
            // URLType picks the layout: 10 gives type 3 (cover entry with time, place or
            // initiator), 11 gives type 2 (cover with follow button), and any other value gives
            // type 1 (user post). Types 1 to 3 stay below the 4 that getViewTypeCount reports.
            int anInt = mData.get(position).getInt("URLType");
            int type;
            if (anInt == 10) {
                type = 3;
            } else if (anInt == 11) {
                type = 2;
            } else {
                type = 1;
            }
            return type;
        }

    }

    /**
     * Cached child views of item_user_type, stored as the row's tag so that recycled rows skip
     * findViewById.
     */
    static class ViewHolder1 {
        MyGriadViewType myGriadViewType;
        ImageView mIvIcon;
        TextView mTvName, mTvTime, mTvTitle, mTvStarDetails, mTvThumeUp, mTvCpmments;
        LinearLayout mLayoutThumeUp;
        ImageView mIv;
    }

    /**
     * Cached children of item_variety_details; mItem is the block that is hidden when the row has
     * no cover.
     */
    static class ViewHolder2 {
        ImageView mIvvariety;
        TextView mTvVarietyDetails, mTvFocusOn;
        RelativeLayout mItem;
    }

    /**
     * Cached children of item_variety_up; the time, place and initiator rows, the divider and
     * mLlAll are shown or hidden for each item.
     */
    static class ViewHolder3 {
        ImageView mIvvariety;
        TextView mTvVarietyDetails, mTvTime, mTvMap, mTvinitiatorName;
        RelativeLayout mRlMap, mRlTime, mRlinitiator;
        View view;
        LinearLayout mLlAll;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // All holders start as null and only the one for this row's type is filled, so each
        // binding case below uses only its own holder.
        mViewHolder1 = null;
        ViewHolder2 mViewHolder2 = null;
        ViewHolder3 mViewHolder3 = null;

        // The list only passes back a convertView built for the same view type, which is what
        // makes the getTag casts below match the layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 1:
                    mViewHolder1 = new ViewHolder1();
                    // With a null root the attach flag has no effect, and the inflated item's root
                    // view is returned.
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_user_type, null, true);
                    mViewHolder1.myGriadViewType = (MyGriadViewType) convertView
                            .findViewById(R.id.GridView1);
                    mViewHolder1.mIvIcon = (ImageView) convertView
                            .findViewById(R.id.item_touxiang_listview);
                    mViewHolder1.mTvName = (TextView) convertView
                            .findViewById(R.id.item_name_listview);
                    mViewHolder1.mTvTime = (TextView) convertView
                            .findViewById(R.id.item_time_listview);
                    mViewHolder1.mLayoutThumeUp = (LinearLayout) convertView.findViewById(R.id.home_item_thum_up);

                    mViewHolder1.mTvTitle = (TextView) convertView
                            .findViewById(R.id.item_title__listview);
                    mViewHolder1.mIv = (ImageView) convertView.findViewById(R.id.thumb_up);
                    mViewHolder1.mTvStarDetails = (TextView) convertView
                            .findViewById(R.id.item_details_listview);
                    mViewHolder1.mTvThumeUp = (TextView) convertView
                            .findViewById(R.id.item_thumb_listview);
                    mViewHolder1.mTvCpmments = (TextView) convertView
                            .findViewById(R.id.item_comments_listview);
                    convertView.setTag(mViewHolder1);
                    break;
                case 2:
                    mViewHolder2 = new ViewHolder2();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_variety_details, null, true);
                    mViewHolder2.mIvvariety = (ImageView) convertView
                            .findViewById(R.id.item_variety_iv_listview);
                    mViewHolder2.mTvVarietyDetails = (TextView) convertView
                            .findViewById(R.id.item_variety_details_listview);
                    mViewHolder2.mTvFocusOn = (TextView) convertView
                            .findViewById(R.id.item_focus_on_listview);
                    mViewHolder2.mItem = (RelativeLayout) convertView
                            .findViewById(R.id.item_home_index);
                    convertView.setTag(mViewHolder2);
                    break;
                case 3:
                    mViewHolder3 = new ViewHolder3();
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.item_variety_up, null, true);
                    mViewHolder3.mIvvariety = (ImageView) convertView
                            .findViewById(R.id.item_variety_iv_listview1);
                    mViewHolder3.mTvVarietyDetails = (TextView) convertView
                            .findViewById(R.id.item_variety_details_listview);
                    mViewHolder3.mTvTime = (TextView) convertView
                            .findViewById(R.id.time);
                    mViewHolder3.mTvMap = (TextView) convertView
                            .findViewById(R.id.map);
                    mViewHolder3.mRlMap = (RelativeLayout) convertView
                            .findViewById(R.id.rl_jiemu_map);
                    mViewHolder3.mRlTime = (RelativeLayout) convertView
                            .findViewById(R.id.rl_jiemu_time);
                    mViewHolder3.mRlinitiator = (RelativeLayout) convertView.findViewById(R.id.rl_initiator);
                    mViewHolder3.mTvinitiatorName = (TextView) convertView.findViewById(R.id.tv_initiator_name);
                    mViewHolder3.view = convertView.findViewById(R.id.view_divider);
                    mViewHolder3.mLlAll = (LinearLayout) convertView.findViewById(R.id.ll_luzhi_all);
                    convertView.setTag(mViewHolder3);
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    mViewHolder1 = (ViewHolder1) convertView.getTag();
                    break;
                case 2:
                    mViewHolder2 = (ViewHolder2) convertView.getTag();
                    break;
                case 3:
                    mViewHolder3 = (ViewHolder3) convertView.getTag();
                    break;
            }
        }
        // Listeners below are attached again on every bind, so a recycled row never keeps the ids
        // of the item it showed before.
        jsonMap = mData.get(position);
        switch (type) {
            case 1:
                final String mName = jsonMap.getStringNoNull("UName");
                String uphoto = jsonMap.getStringNoNull("Uphoto");
                String uTime = jsonMap.getStringNoNull("UTimeStr");
                final String cTitle = jsonMap.getStringNoNull("CTitle");
                final boolean isPoint = jsonMap.getBoolean("IsPoint");
                // IsPoint means the current user already liked this post. It selects the filled or
                // empty thumb icon and, in the listener, decides whether to ask for confirmation
                // before sending.
                if (isPoint) {
                    mViewHolder1.mIv.setImageResource(R.mipmap.praiseup);
                } else {
                    mViewHolder1.mIv.setImageResource(R.mipmap.praise);
                }
                final String content = jsonMap.getStringNoNull("Content");
                flowerCount = jsonMap.getStringNoNull("FlowerCount");
                final String commentCount = jsonMap.getStringNoNull("CommentCount");
                List<JsonMap<String, Object>> pathList = jsonMap.getList_JsonMap("PathList");
                // A missing PathList hides the grid; setting GONE explicitly matters because a
                // recycled row may still show a previous post's images.
                if (pathList == null) {
                    mViewHolder1.myGriadViewType.setVisibility(View.GONE);
                } else {
                    mViewHolder1.myGriadViewType.setVisibility(View.VISIBLE);
                    // The grid is shown but made non-clickable, unpressed and disabled, so it does
                    // not handle taps itself.
                    mViewHolder1.myGriadViewType.setClickable(false);
                    mViewHolder1.myGriadViewType.setPressed(false);
                    mViewHolder1.myGriadViewType.setEnabled(false);
                    initInfoImages(mViewHolder1.myGriadViewType, pathList);
                }

                // An empty photo URL cancels any pending load and shows the default avatar directly.
                // Otherwise the same default serves as both placeholder and error image.
                if (TextUtils.isEmpty(uphoto)) {
                    Picasso.with(context).cancelRequest(mViewHolder1.mIvIcon);
                    mViewHolder1.mIvIcon.setImageResource(R.drawable.def_user_pic);
                } else {
                    Picasso.with(context).load(uphoto)
                            .error(R.drawable.def_user_pic)
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.def_user_pic)
                            .into(mViewHolder1.mIvIcon);
                }
                mViewHolder1.mTvName.setText(mName);
                mViewHolder1.mTvTime.setText(StringUtils.friendlyTime(uTime));
                mViewHolder1.mTvTitle.setText(cTitle);
                mViewHolder1.mTvStarDetails.setText(content);
                mViewHolder1.mTvThumeUp.setText(flowerCount);
                mViewHolder1.mTvCpmments.setText(commentCount);
                // Read once per bind, so a login that happens later is not seen by this listener
                // until the row is bound again.
                final String userId = context.getMyApplication().getUserId_2();
                final String id = jsonMap.getStringNoNull("IdTwo");
                mViewHolder1.mLayoutThumeUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a user id the tap only opens the login screen, and no request is
                        // sent.
                        if (TextUtils.isEmpty(userId)) {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            // Liking and unliking send the same getSData request; only the unlike
                            // path shows a confirmation dialog first.
                            if (isPoint) {
                                new AlertDialog.Builder(context).setTitle("提示").setMessage("是否取消点赞")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getSData(id);
                                            }
                                        }).setNegativeButton("取消", null).create().show();
                            } else {
                                getSData(id);
                            }
                        }
                    }
                });
                // msg2 and msg3 both receive the CTitle value, and msg1 carries IdTwo, the same id
                // the like request uses.
                final String mTvTitle = jsonMap.getStringNoNull("CTitle");

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PostsDetailActivity.class);
                        intent.putExtra("msg1", id);
                        intent.putExtra("msg2", mTvTitle);
                        intent.putExtra("msg3", mTvTitle);
                        context.startActivity(intent);

                    }
                });
                break;
            case 2:
                String cover = jsonMap.getStringNoNull("Cover");
                // An empty cover hides the whole mItem block, not just the image, so the row
                // collapses; the default image is set first so a recycled view does not keep an
                // old cover.
                if (!TextUtils.isEmpty(cover) && !cover.equals("")) {
                    mViewHolder2.mItem.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(cover).error(R.mipmap.index_021)
                            .placeholder(R.mipmap.index_021)
                            .into(mViewHolder2.mIvvariety);
                } else {
                    mViewHolder2.mIvvariety.setImageResource(R.mipmap.index_021);
                    mViewHolder2.mItem.setVisibility(View.GONE);
                }
                mViewHolder2.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Note"));
                // IsAttention chooses between the followed and follow labels and decides whether
                // unfollowing needs a confirmation dialog.
                final boolean isAttention = jsonMap.getBoolean("IsAttention");
                final String idOne = jsonMap.getStringNoNull("IdOne");
                if (isAttention) {
                    mViewHolder2.mTvFocusOn.setText(context.getResources().getString(R.string.yiguanzhu));
                } else {
                    mViewHolder2.mTvFocusOn.setText(context.getResources().getString(R.string.guanzhu));
                }
                // Same pattern as the like button: with no user id the tap opens login, otherwise
                // setNetworkingOperation sends the follow request with this row's IdOne.
                final String userId2 = context.getMyApplication().getUserId_2();
                mViewHolder2.mTvFocusOn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(userId2)) {
                            Intent intent = new Intent(context, UserLoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (isAttention) {
                                new AlertDialog.Builder(context).setTitle("提示").setMessage("是否取消关注")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                setNetworkingOperation(idOne);
                                            }
                                        }).setNegativeButton("取消", null).create().show();
                            } else {
                                setNetworkingOperation(idOne);
                            }
                        }
                    }
                });
                // Resizes the cover through ToolsUtils.setViewHigh with a factor of 0.44 on every
                // bind.
                ToolsUtils.setViewHigh(context, mViewHolder2.mIvvariety, 0.44);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                VarietyDetailsActivity.class);
                        intent.putExtra("id", idOne);
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                String cover3 = jsonMap.getStringNoNull("Cover");
                // Unlike type 2, an empty cover here only falls back to the default image, and the
                // row stays visible.
                if (TextUtils.isEmpty(cover3)) {
                    mViewHolder3.mIvvariety.setImageResource(R.mipmap.index_021);
                } else {
                    Picasso.with(context).load(cover3).error(R.mipmap.index_021)
                            .placeholder(R.mipmap.index_021)
                            .into(mViewHolder3.mIvvariety);
                }
                mViewHolder3.mTvVarietyDetails.setText(jsonMap.getStringNoNull("Note"));
                String uTime3 = jsonMap.getStringNoNull("UTimeStr");
                // The time and place rows are shown only when their strings are non-empty; setting
                // VISIBLE in the else branch restores them on recycled rows that had hidden them.
                if (TextUtils.isEmpty(uTime3)) {
                    mViewHolder3.mRlTime.setVisibility(View.GONE);
                } else {
                    mViewHolder3.mRlTime.setVisibility(View.VISIBLE);
                    mViewHolder3.mTvTime.setText(uTime3);
                }
                String place = jsonMap.getStringNoNull("Place");
                if (TextUtils.isEmpty(place)) {
                    mViewHolder3.mRlMap.setVisibility(View.GONE);
                } else {
                    mViewHolder3.mRlMap.setVisibility(View.VISIBLE);
                    mViewHolder3.mTvMap.setText(place);
                }
                ToolsUtils.setViewHigh(context, mViewHolder3.mIvvariety, 0.44);
                final String one = jsonMap.getStringNoNull("IdOne");
                final String name = jsonMap.getStringNoNull("UName");
                final String title = jsonMap.getStringNoNull("Note");
                // ModuleType 2 shows the initiator row and its divider and hides mLlAll; every
                // other value shows mLlAll and hides the initiator row and the divider. The
                // initiator text is set in both cases.
                int moduleType = jsonMap.getInt("ModuleType");
                mViewHolder3.mTvinitiatorName.setText("发起者：" + jsonMap.getStringNoNull("NickName"));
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
                    public void onClick(View v) {
                        Intent intent = new Intent(context,
                                UpPostsDetailActivity.class);
                        // Passes IdOne as UpId, UName as name and Note as msg1 to the detail
                        // screen.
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
     * Follow or unfollow toggle for an entry, posting the logged-in user id and the entry's IdOne
     * to Action_guanzhu. The user id is read from the application again here rather than taken
     * from the row listener.
     */
    private void setNetworkingOperation(String idOne) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", context.getMyApplication().getUserId_2());
        params.put("userInfoId", idOne);
        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                // On success the server message is shown and the activity's getUPUpload is called
                // to reload, which is how the follow label gets refreshed; this adapter never
                // changes IsAttention itself.
                context.toast.showToast(entity.getMsg());
                context.getUPUpload();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // A failure only shows the network error notice, and the row keeps its old state.
                ShowGetDataError.showNetError(context);
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_guanzhu, "data", params, TAG_MALL_PAGEO);
    }

    /**
     * Builds a new MyTypeGridViewAdapter for the given paths, sized to the display width less 30
     * dp. For example, a 1080 px display with 30 dp converting to 90 px gives the adapter 990 px.
     */
    private void initInfoImages(MyGriadViewType myGriadViewType, List<JsonMap<String, Object>> pathList) {
        WindowManager wm =  context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int i = SysUtils.Dp2Px( context, 30);

        width = width - i;
        // getView already skips this call for a null list, so this check repeats that guard.
        if (pathList != null) {
            myTypeGridViewAdapter = new MyTypeGridViewAdapter(context, pathList, width);
            myGriadViewType.setAdapter(myTypeGridViewAdapter);
        }
    }


    /**
     * Like or unlike toggle for a post row, sending the current user id, the row's IdTwo and a
     * fixed table name to Action_zanvariety. The same request goes out whether or not the row is
     * already liked, so it carries no direction flag.
     */
    private void getSData(String id) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("UserInfoId", context.getMyApplication().getUserId_2());
        params.put("ZanUserInfoId", id);
        params.put("tableName", "StarOrVarietyFlower");


        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {

                String code = entity.getCode();
                String msg = entity.getMsg();
                entity.getInfo();
                LogUtil.i("点赞", msg);
                // The server message is shown for every response, whatever its code; a code of "0"
                // only skips the extra log line.
                context.toast.showToast(msg);
                if ("0".equals(code)) {


                } else {
                    LogUtil.i("msg", msg);
                }


                // The activity reloads only when info parses to a non-empty list; an empty or
                // unparsable info leaves the rows as they are. This local mData hides the
                // adapter's field and is used only for this check.
                List<JsonMap<String, Object>> mData = JsonParseHelper.getList_JsonMap(entity.getInfo());
                MyUtils.toLo(entity.getInfo());
                if (mData == null || mData.size() == 0) {
                    MyUtils.toLo("数据为空");
                } else {
                    context.getUpload();
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception e) {
                // On error the network notice is shown, a failure line is logged, and nothing is
                // reloaded.
                ShowGetDataError.showNetError(context);
                LogUtil.i("点赞失败", "失败");
            }

            @Override
            public void resultFinally(int tag, String smsg) {

            }
        });
        getDataUtil.doPost(GetDataConfing.Action_zanvariety, "data", params, TAG_MALL_PAGEK);

    }
}
