/*
 * Feeds a ListView of posts on a details screen from JsonMap records and lets the signed-in user
 * like or unlike each one. addData replaces the contents of the adapter's own list and addMoredata
 * appends to it, each followed by a redraw. getView looks the row views up on every call, fills
 * them, and wires the like area to a click handler. That handler opens the login screen, confirms
 * an unlike, or calls getSData. getSData posts the request and on success shows the server's
 * message and calls the activity's getUpload, rather than changing the row itself.
 */
package software.alsanex.variety.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import aym.util.json.JsonMap;

import com.example.mylibrary.view.ScreenUtil;
import com.example.mylibrary.view.httputils.GetDataUtil;
import com.example.mylibrary.view.httputils.SingletEntity;
import com.sina.weibo.sdk.utils.LogUtil;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import software.alsanex.variety.R;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;

public class MallPagerFoolterForoAdapter extends BaseAdapter {

    VarietyDetailsActivity context;
    List<JsonMap<String, Object>> tempData;
    /**
     * Request tag passed to doPost.
     */
    private static final int TAG_MALL_PAGEK = 0x001;
    /**
     * tvSale and appType are reassigned in every getView, so they hold the like-count view and
     * value of whichever row was bound last.
     */
    private TextView tvSale;
    private String appType = "";

    public MallPagerFoolterForoAdapter(VarietyDetailsActivity myCollectionActivity) {
        context = myCollectionActivity;
        tempData = new ArrayList<JsonMap<String, Object>>();
    }

    /**
     * The incoming list is copied into tempData rather than kept, so later changes to the caller's
     * list don't reach the adapter until it is passed in again.
     */
    public void addData(List<JsonMap<String, Object>> newData) {
        tempData.clear();
        tempData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addMoredata(List<JsonMap<String, Object>> newData) {
        tempData.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Same as tempData.size(), which is never negative.
        return tempData.size() > 0 ? tempData.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the inflated view is reused; every call still runs findViewById for each view,
        // since no holder is kept.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_variety_chasing, null);
        }
        RelativeLayout mRl = (RelativeLayout) convertView.findViewById(R.id.dianzan);
        ImageView productImg = (ImageView) convertView.findViewById(R.id.product_img1);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.item_title__listview1);
        TextView tvName = (TextView) convertView.findViewById(R.id.name_variety);
        TextView textView = (TextView) convertView.findViewById(R.id.item_details_listview1);
        ImageView mIvThumup = (ImageView) convertView.findViewById(R.id.thumb_up1);
        tvSale = (TextView) convertView.findViewById(R.id.item_thumb_listview1);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.item_touxiang_listview1);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.chasing_zan);

        final JsonMap<String, Object> jsonMap = tempData.get(position);

        String path = jsonMap.getStringNoNull("pathimg");
        // productImg's tag remembers the URL last loaded, and a matching URL skips the load. An
        // empty URL resets both the image and the tag.
        if (!TextUtils.isEmpty(path)) {
            if (tempData.get(position).getStringNoNull("pathimg").equals(productImg.getTag())) {
                MyUtils.toLo("数据不同");
            } else {
                Picasso.with(context).load(path).placeholder(R.mipmap.index_021).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(productImg);
                productImg.setTag(tempData.get(position).getStringNoNull("pathimg"));
            }
        } else {
            productImg.setImageResource(R.mipmap.index_021);
            productImg.setTag(null);
        }

        tvName.setText(jsonMap.getStringNoNull("NickName"));
        final String photo = jsonMap.getStringNoNull("photo");
        final boolean isPoint = jsonMap.getBoolean("IsPoint");
        if (isPoint) {
            mIvThumup.setImageResource(R.mipmap.praiseup);
        } else {
            mIvThumup.setImageResource(R.mipmap.praise);
        }

        // The avatar follows the same tag rule on ivIcon. An empty photo shows the default picture
        // and clears the tag, and a repeated URL is skipped. Otherwise the avatar is loaded as a
        // circle and its URL stored.
        if (TextUtils.isEmpty(photo)) {
            ivIcon.setImageResource(R.drawable.def_user_pic);
            ivIcon.setTag(null);
        } else {
            if (tempData.get(position).getStringNoNull("photo").equals(ivIcon.getTag())) {
                MyUtils.toLo("数据变了");
            } else {
                Picasso.with(context).load(photo).transform(new CircleTransform()).placeholder(R.drawable.def_user_pic).into(ivIcon);
                ivIcon.setTag(tempData.get(position).getStringNoNull("photo"));
            }
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = productImg.getLayoutParams();
        // Half the screen width minus ScreenUtil.dip2px(context, 5), so on a 1080-wide screen the
        // image is 540 less that amount tall.
        layoutParams.height = screenWidth / 2 - ScreenUtil.dip2px(context, 5);
        productImg.setLayoutParams(layoutParams);
        tvTitle.setText(jsonMap.getStringNoNull("Title"));
        String nickName = jsonMap.getStringNoNull("Content");
        textView.setText(nickName);

        appType = jsonMap.getStringNoNull("PointNumber");
        tvSale.setText(appType);

        mRl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The post Id is read at click time from the record captured at bind time; isPoint
                // is likewise the state from that bind.
                final String id = jsonMap.getStringNoNull("Id");
                String user = context.getMyApplication().getUserId_2();
                // With no user id the login screen opens and no request is sent.
                if (TextUtils.isEmpty(user)) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // An already liked post needs a confirmation before the request is sent;
                    // otherwise it goes out at once.
                    if (isPoint) {
                        new AlertDialog.Builder(context).setTitle("提示").setMessage("是否取消点赞").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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
        return convertView;
    }

    /**
     * Posts the user id, the post Id and a fixed table name to the same like action, for both like
     * and unlike.
     */
    private void getSData(String id) {
        // 获取单一网络数据
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", context.getMyApplication().getUserId_2());
        params.put("ZanUserInfoId", id);
        params.put("tableName", "StarOrVarietyFlower");

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String infos = entity.getInfo();
                // Every successful reply shows its message whatever its code, then hands control
                // to the activity's getUpload. The adapter changes no row itself here.
                context.toast.showToast(msg);
                context.getUpload();
            }

            @Override
            public void resultReturnError(int tag, Response response, Exception ex) {
                // A failure shows the network error notice and writes a log line; no row state
                // changes.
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
