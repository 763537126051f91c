/*
 * Parses a server JSON reply and uses its Code field to decide whether the call succeeded,
 * toasting the server's Msg text for the outcome each method treats as noteworthy. Every method
 * parses the string afresh, and no state is kept between calls.
 */
package software.alsanex.variety.util.getdata;

import android.content.Context;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.view.toast.Toast;

import software.alsanex.variety.R;

/**
 * 用於獲取数据是否異常
 */

public class ShowGetDataError {


    /**
     * Shows the neterror string resource for transport failures, where there is no reply to parse.
     */
    public static void showNetError(Context c){
        Toast.makeText(c, c.getString(R.string.neterror),0).show();
    }

    /**
     * Returns true for any Code except -1. On -1 it toasts Msg and returns false.
     */
    public static boolean isOK(Context context,String jsonStr){
        boolean z=false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        if (data.getInt("Code") != -1){
            z= true;
        }else {
            Toast.makeText(context,data.getString("Msg"),0).show();
        }
        return z ;
    }

    /**
     * The inverse of isOK: it toasts Msg and returns true only when Code is -1.
     */
    public static boolean isError(Context context,String jsonStr){
        boolean z=false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        if (data.getInt("Code") == -1) {
            Toast.makeText(context,data.getString("Msg"),0).show();
            z= true;
        }
        return z ;
    }

    /**
     * When Code is 1 it toasts Msg and returns false. Any other Code returns true with no toast.
     */
    public static boolean isCodeIsNot1(Context context,String jsonStr){
        boolean z=false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        if (data.getInt("Code") == 1) {
            Toast.makeText(context,data.getString("Msg"),0).show();
        }else {
            z= true;
        }
        return z ;
    }
    public static boolean isOkAndCodeIsNot1(Context context,String jsonStr){
        boolean z=false;
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        // The -1 default makes a reply with no Code count as failure without a toast. Only 0 means
        // success, and any other code toasts Msg.
        int _code = data.getInt("Code",-1);
        if (-1 != _code) {
            if (_code == 0) {//為0表示已經操作成功
                z = true;
            } else {//否则msg提示用户错误
                Toast.makeText(context, data.getString("Msg"), 0).show();
            }
        }
        return z ;
    }

    public static void getMsg(Context context,String jsonStr){
        JsonMap<String, Object> data = JsonParseHelper.getJsonMap(jsonStr);
        Toast.makeText(context, data.getString("Msg"), 0).show();
    }




}
