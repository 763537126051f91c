/*
 * Turns a JSON record into screen navigation. Each of the two static methods reads the record's
 * "URLType" string, picks one target activity per code, copies chosen record fields into Intent
 * extras and starts that activity on the given Context. The two methods map the same codes to
 * different screens and fields, so a record must go to the method whose table it was built for.
 * Neither returns a result, and any exception inside is caught and dropped, so a bad record leaves
 * the user where they are.
 */
package software.alsanex.variety.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import aym.util.json.JsonMap;

import software.alsanex.variety.MyApplication;
import software.alsanex.variety.activity.GiveConfidanteActivity;
import software.alsanex.variety.activity.PostsDetailActivity;
import software.alsanex.variety.activity.ProductInfoActivity;
import software.alsanex.variety.activity.SearchListActivity;
import software.alsanex.variety.activity.TypeListJumpActivity;
import software.alsanex.variety.activity.UpPostsDetailActivity;
import software.alsanex.variety.activity.VarietyDetailsActivity;
import software.alsanex.variety.activity.WebPagerActivity;
import software.alsanex.variety.twowork.TypeJumpActivity;
import software.alsanex.variety.twowork.UserLoginActivity;

/**
 * 跳转
 */
public class JumpUtils {

    public static void toJumpeActivity(Context mContext, JsonMap<String, Object> colser) {
        try {
            // Matching is on exact strings such as "1"; any other value falls to default and
            // nothing opens.
            switch (colser.getStringNoNull("URLType")) {
                case "1":
                    // The link goes in "msg1" and the heading in "msg2"; unlike toHomeActivity, an
                    // empty link still opens the page.
                    Intent intent3 = new Intent(mContext, WebPagerActivity.class);
                    intent3.putExtra("msg1", colser.getStringNoNull("LinkUrl"));
                    intent3.putExtra("msg2", colser.getStringNoNull("Title2"));
                    mContext.startActivity(intent3);
                    break;
                case "2":
                case "3":
                case "4":
                    // Codes 2, 3 and 4 share one screen, which receives the plate id and the
                    // "Title2" field as "title".
                    String spid = colser.getStringNoNull("PlateInfoId");
                    String title2 = colser.getStringNoNull("Title2");
                    Intent intent2 = new Intent(mContext, GiveConfidanteActivity.class);
                    intent2.putExtra("PlateInfoId", spid);
                    intent2.putExtra("title", title2);
                    mContext.startActivity(intent2);
                    break;
                case "5":
                    // The id comes from "ProductId" here, whereas toHomeActivity sends codes 2 to
                    // 5 to the same screen with "PlateInfoId".
                    Intent intentss = new Intent(mContext, ProductInfoActivity.class);
                    intentss.putExtra("id", colser.getStringNoNull("ProductId"));
                    mContext.startActivity(intentss);
                    break;
                case "6":
                    // "msg1" carries the category and "msg2" the heading for this list screen.
                    Intent intent5 = new Intent(mContext, TypeListJumpActivity.class);
                    intent5.putExtra("msg2", colser.getStringNoNull("Title2"));
                    intent5.putExtra("msg1", colser.getStringNoNull("Category"));
                    mContext.startActivity(intent5);
                    break;
                // Code "7" opens only the search page.
                case "7":


                    Intent intent6 = new Intent(mContext, SearchListActivity.class);
                    // The keyword travels under the extra key "reasch", so the search screen must
                    // read that exact spelling.
                    intent6.putExtra("reasch", colser.getStringNoNull("SearchKeyword"));
                    mContext.startActivity(intent6);
                    break;
                case "8":


                    // The extras run the reverse way from code 6: "msg1" holds the title and
                    // "msg2" the plate id.
                    Intent intent7 = new Intent(mContext, TypeJumpActivity.class);
                    intent7.putExtra("msg1", colser.getStringNoNull("Title"));
                    intent7.putExtra("msg2", colser.getStringNoNull("PlateInfoId"));
                    mContext.startActivity(intent7);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }


    //按URLType跳转到对应页面
    public static void toHomeActivity(Context context, JsonMap<String, Object> idguct) {
        try {
            // Each code here launches its screen only when its key field is non-empty; an empty
            // field makes the case a silent no-op.
            switch (idguct.getStringNoNull("URLType")) {
                case "1":
                    //专栏的跳转连接 ->URL
                    String urls = idguct.getStringNoNull("LinkUrl");
                    String linkType = idguct.getStringNoNull("Title");
                    if (!TextUtils.isEmpty(urls)) {
                        // Example: URLType "1" with a non-empty LinkUrl and Title "News" opens the
                        // web page with the link as "msg1" and "News" as "msg2".
                        Intent intent3 = new Intent(context, WebPagerActivity.class);
                        intent3.putExtra("msg1", urls);
                        intent3.putExtra("msg2", linkType);
                        context.startActivity(intent3);
                    }
                    break;
                case "2":
                case "3":
                case "4":
                case "5":
                    // All four codes open the product screen, with the plate id used as the
                    // product "id".
                    String id = idguct.getStringNoNull("PlateInfoId");
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent2 = new Intent(context, ProductInfoActivity.class);
                        intent2.putExtra("id", id);
                        context.startActivity(intent2);
                    }
                    break;
                case "6":
                    String reasch = idguct.getStringNoNull("Title");
                    String imgUrl = idguct.getStringNoNull("Path");
                    String PlateInfoId = idguct.getStringNoNull("PlateInfoId");
                    String home = idguct.getStringNoNull("home");
                    if (!TextUtils.isEmpty(PlateInfoId)) {
                        // Besides title and id, this passes the "Path" value as "msg3" and the
                        // "home" field as "msg4"; only PlateInfoId decides whether the screen
                        // opens.
                        Intent intent5 = new Intent(context, TypeListJumpActivity.class);
                        intent5.putExtra("msg2", reasch);
                        intent5.putExtra("msg3", imgUrl);
                        intent5.putExtra("msg1", PlateInfoId);
                        intent5.putExtra("msg4", home);
                        context.startActivity(intent5);
                    }
                    break;
                case "7":
                case "8":
                case "9":
                case "10":
                    String upid = idguct.getStringNoNull("PlateInfoId");
                    if (!TextUtils.isEmpty(upid)) {
                        // The same Title is sent twice, as "name" and as "msg1", so the detail
                        // screen can read either key.
                        Intent i = new Intent(context, UpPostsDetailActivity.class);
                        i.putExtra("name", idguct.getStringNoNull("Title"));
                        i.putExtra("msg1", idguct.getStringNoNull("Title"));
                        i.putExtra("UpId", upid);
                        context.startActivity(i);
                    }
                    break;

                case "11":
                    String varietyId = idguct.getStringNoNull("PlateInfoId");
                    if (!TextUtils.isEmpty(varietyId)) {
                        Intent i = new Intent(context, VarietyDetailsActivity.class);
                        i.putExtra("id", varietyId);
                        context.startActivity(i);
                    }
                    break;

                case "12":
                    // The cast needs the Context to be an Activity whose Application is
                    // MyApplication; otherwise it throws, the catch swallows it, and code 12 does
                    // nothing.
                    String useriMain = ((MyApplication) ((Activity) context).getApplication()).getUserId_2();
                    // With no stored user id the login screen opens instead, and nothing here
                    // reopens the post after login.
                    if (TextUtils.isEmpty(useriMain)) {
                        Intent mIntent = new Intent(context, UserLoginActivity.class);
                        context.startActivity(mIntent);
                    } else {
                        String PlateInfoIds = idguct.getStringNoNull("PlateInfoId");
                        if (!TextUtils.isEmpty(PlateInfoIds)) {
                            // Title fills both "msg2" and "msg3".
                            Intent s = new Intent(context, PostsDetailActivity.class);
                            s.putExtra("msg1", PlateInfoIds);
                            s.putExtra("msg2", idguct.getStringNoNull("Title"));
                            s.putExtra("msg3", idguct.getStringNoNull("Title"));
                            context.startActivity(s);
                        }
                    }

                    break;
                default:

                    break;
            }
        } catch (Exception e) {
        }
    }
}
