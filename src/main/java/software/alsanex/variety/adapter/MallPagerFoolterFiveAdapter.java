/*
 * Feeds a ListView of posts, each a JsonMap with an image, avatar, title, content, nickname, like
 * count and like state, and lets the signed-in user like or unlike a post. getView builds or
 * reuses a row through a Holader kept in the view's tag, fills it, and wires the like area to a
 * click handler. The click opens the login screen, asks for confirmation before an unlike, or goes
 * straight to getSData. getSData posts the request. On a recognised reply it writes the new count
 * and like state into the post's map and redraws the list.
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
import aym.util.json.JsonParseHelper;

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
import software.alsanex.variety.activity.ChasingVarietyActivity;
import software.alsanex.variety.twowork.UserLoginActivity;
import software.alsanex.variety.util.getdata.GetDataConfing;
import software.alsanex.variety.util.getdata.MyUtils;
import software.alsanex.variety.util.getdata.ShowGetDataError;
import software.alsanex.variety.utils.CircleTransform;

public class MallPagerFoolterFiveAdapter extends BaseAdapter {

    /**
     * The host activity supplies the application object for the user id and the toast shown after
     * a like request.
     */
    ChasingVarietyActivity context;

    /**
     * Shared across calls and reassigned on every getView, so it only ever holds the row being
     * bound at that moment.
     */
    private Holader holader;

    List<JsonMap<String, Object>> tempData;

    public MallPagerFoolterFiveAdapter(ChasingVarietyActivity myCollectionActivity) {
        this.context = myCollectionActivity;
        tempData = new ArrayList<JsonMap<String, Object>>();
    }

    /**
     * Both addItem and addMoreItem replace the list reference with the given one rather than
     * appending, so the caller passes the full list each time.
     */
    public void addItem(List<JsonMap<String, Object>> newData) {
        this.tempData = newData;
        notifyDataSetChanged();
    }

    public void addMoreItem(List<JsonMap<String, Object>> newData) {
        this.tempData = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tempData == null ? 0 : tempData.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so items are reached only
     * through the list passed in.
     */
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

        holader = null;
        // A new row is inflated and its views are found once. The holder then rides along in the
        // view's tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holader = new Holader();
            convertView = View.inflate(context, R.layout.item_variety_chasing, null);
            holader.productImg = (ImageView) convertView.findViewById(R.id.product_img1);
            holader.mRl = (RelativeLayout) convertView.findViewById(R.id.dianzan);
            holader.mTvName = (TextView) convertView.findViewById(R.id.name_variety);
            holader.tvTitle = (TextView) convertView.findViewById(R.id.item_title__listview1);
            holader.textView = (TextView) convertView.findViewById(R.id.item_details_listview1);
            holader.tvSale = (TextView) convertView.findViewById(R.id.item_thumb_listview1);
            holader.ivIcon = (ImageView) convertView.findViewById(R.id.item_touxiang_listview1);
            holader.mIv = (ImageView) convertView.findViewById(R.id.thumb_up1);
            holader.mLayout = (LinearLayout) convertView.findViewById(R.id.chasing_zan);
            convertView.setTag(holader);
        } else {
            holader = (Holader) convertView.getTag();
        }

        final JsonMap<String, Object> jsonMap = tempData.get(position);

        // productImg's tag holds the URL last loaded into it. When a recycled row already shows
        // the same URL, the load is skipped and only a log line is written. An empty URL resets
        // both the image and the tag, so a later row can't match a stale URL.
        String path = jsonMap.getStringNoNull("pathimg");
        if (!TextUtils.isEmpty(path)) {
            if (tempData.get(position).getStringNoNull("pathimg").equals(holader.productImg.getTag())) {
                MyUtils.toLo("数据变了");
            } else {
                // Loads with a placeholder while bypassing Picasso's memory cache for both read
                // and write.
                Picasso.with(context).load(path).placeholder(R.mipmap.index_120).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).priority(Picasso.Priority.HIGH).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holader.productImg);
                holader.productImg.setTag(tempData.get(position).getStringNoNull("pathimg"));
            }
        } else {
            holader.productImg.setImageResource(R.mipmap.index_120);
            holader.productImg.setTag(null);
        }

        String photo = jsonMap.getStringNoNull("photo");
        if (!TextUtils.isEmpty(photo)) {
            if (tempData.get(position).getStringNoNull("photo").equals(holader.productImg.getTag())) {
                MyUtils.toLo("数据变了");
            } else {
                // The avatar is drawn circular, showing the default picture until it arrives; its
                // URL is kept in ivIcon's tag.
                Picasso.with(context)
                        .load(photo)
                        .placeholder(R.drawable.def_user_pic)
                        .transform(new CircleTransform())
                        .into(holader.ivIcon);
                holader.ivIcon.setTag(tempData.get(position).getStringNoNull("photo"));
            }
        } else {
            holader.ivIcon.setImageResource(R.drawable.def_user_pic);
        }

        int screenWidth = ScreenUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = holader.productImg.getLayoutParams();
        // The product image is made half the screen width minus ScreenUtil.dip2px(context, 5)
        // tall; on a 1080-wide screen that is 540 less that amount.
        layoutParams.height = screenWidth / 2 - ScreenUtil.dip2px(context, 5);
        holader.productImg.setLayoutParams(layoutParams);
        holader.tvTitle.setText(jsonMap.getStringNoNull("Title"));
        final String nickName = jsonMap.getStringNoNull("NickName");
        holader.mTvName.setText(nickName);
        holader.textView.setText(jsonMap.getStringNoNull("Content"));
        // The like count from PointNumber goes into tvSale, and IsPoint picks the filled or empty
        // thumb icon. The click handler below captures both values as they were at bind time.
        final String appType = jsonMap.getStringNoNull("PointNumber");
        final boolean isPoint = jsonMap.getBoolean("IsPoint");
        if (isPoint) {
            holader.mIv.setImageResource(R.mipmap.praiseup);
        } else {
            holader.mIv.setImageResource(R.mipmap.praise);
        }
        holader.tvSale.setText(appType);
        final String id = jsonMap.getStringNoNull("Id");
        holader.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user id means nobody is signed in, so the login screen is opened and no
                // request is sent.
                String user = context.getMyApplication().getUserId_2();

                if (TextUtils.isEmpty(user)) {
                    Intent intent = new Intent(context, UserLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // isPoint is the like state at bind time. An already liked post asks for
                    // confirmation before the request that undoes the like is sent, while an
                    // unliked post sends it at once.
                    if (isPoint) {
                        new AlertDialog.Builder(context).setTitle("提示").setMessage("是否取消点赞").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getSData(id, position);
                            }
                        }).setNegativeButton("取消", null).create().show();
                    } else {
                        getSData(id, position);
                    }
                }
            }

        });
        return convertView;
    }

    /**
     * Posts the current user id, the post's Id and a fixed table name to the like action. The same
     * request serves both like and unlike, and the reply message tells which one happened.
     */
    private void getSData(final String id, final int position) {
        // 获取单一网络数据
        Map<String, Object> params = new HashMap<>();
        params.put("UserInfoId", context.getMyApplication().getUserId_2()); // 用户ID
        params.put("ZanUserInfoId", id); // act把值传进来
        params.put("tableName", "StarOrVarietyFlower"); // 表名

        GetDataUtil getDataUtil = new GetDataUtil(new GetDataUtil.ICallBackResult() {
            @Override
            public void resultReturnSuccess(int tag, SingletEntity entity) {
                String code = entity.getCode();
                String msg = entity.getMsg();
                String infos = entity.getInfo();
                LogUtil.i("点赞", msg);
                List<JsonMap<String, Object>> list_jsonMap;
                // A code of "0" shows the server message as a toast; the list is still updated
                // below whatever the code is.
                if ("0".equals(code)) {
                    context.toast.showToast(msg);
                }
                // The reply's info is parsed as a list whose first record carries the new like
                // count in AppType. An empty or unparseable list logs and stops without touching
                // the rows.
                list_jsonMap = JsonParseHelper.getList_JsonMap(infos);
                if (list_jsonMap == null || list_jsonMap.size() == 0) {
                    MyUtils.toLo("数据出错");
                    return;
                } else {
                    final String appType1 = list_jsonMap.get(0).getStringNoNull("AppType");
                    // Looked up by post id in the current list, since the list may have been
                    // replaced in the meantime; a post no longer listed is skipped.
                    JsonMap<String, Object> jsonMap = null;
                    for (JsonMap<String, Object> item : tempData) {
                        if (id.equals(item.getStringNoNull("Id"))) {
                            jsonMap = item;
                            break;
                        }
                    }
                    if (jsonMap == null) {
                        return;
                    }
                    // Only these two exact messages change the stored post: the count is replaced
                    // and IsPoint is set to true or false. notifyDataSetChanged then redraws, so
                    // the icon and the click handler pick up the new state. Any other message
                    // leaves the row as it was.
                    if ("点赞成功".equals(msg)) {
                        jsonMap.put("PointNumber", appType1);
                        jsonMap.put("IsPoint", true);
                        notifyDataSetChanged();
                    } else if ("取消点赞成功".equals(msg)) {
                        jsonMap.put("PointNumber", appType1);
                        jsonMap.put("IsPoint", false);
                        notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void resultReturnError(int tag, Response response, Exception ex) {
                // On a network failure only an error notice and a log line appear; the row keeps
                // its old state.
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
     * Request tag passed to doPost.
     */
    private static final int TAG_MALL_PAGEK = 1059;

    /**
     * Cache of a row's views, stored in the row's tag by getView so the lookups happen once per
     * inflated row.
     */
    static class Holader {
        ImageView productImg;
        RelativeLayout mRl;
        ImageView mIv;
        TextView tvTitle;
        ImageView ivIcon;
        TextView mTvName;
        TextView textView;
        TextView tvSale;
        LinearLayout mLayout;

    }
}
