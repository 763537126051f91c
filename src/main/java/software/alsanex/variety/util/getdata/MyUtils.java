/*
 * Static helpers for an Android shopping client. They reshape cart records fetched from the
 * network into maps for list adapters, format counts and prices (using 万 for ten thousand), check
 * mobile numbers against mainland and Hong Kong patterns, and convert between dp and px. Others
 * adjust view margins, show toasts and check runtime permissions. The only shared state is the
 * logging switch read by toLo, so every other method can be called on its own in any order.
 */
package software.alsanex.variety.util.getdata;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import aym.util.json.JsonMap;
import aym.util.json.JsonParseHelper;
import aym.view.toast.Toast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import software.alsanex.variety.R;

public class MyUtils {


    /**
     * When false, toLo writes nothing. When true, it logs at error level, and the "" prefix makes
     * a null text print as "null" instead of failing.
     */
    private static boolean isLog=true;
    public static void toLo(String text){
        if(isLog)
        Log.e("zhao",""+text);
    }
    /**
     * 購物車資料的轉換
     * @param data 從網路上抓回的資料
     * @return 可直接用於adapter中的資料
     */
    public static List<JsonMap<String,Object>> dealShoppingData(List<JsonMap<String,Object>> data){
        // Builds a new list with one map per input record and leaves the input untouched. Both
        // name keys are filled from the source ProductSpecificationName. A null data list throws
        // NullPointerException.
        List<JsonMap<String,Object>> sdata= new ArrayList<>();
        for(int i=0;i<data.size();i++)
        {
            JsonMap<String,Object> map= new JsonMap<>();
            Map<String,Object> ObjectMap=data.get(i);
            map.put("ProductSaleName",ObjectMap.get("ProductSpecificationName"));
            map.put("ProductSpecificationName",ObjectMap.get("ProductSpecificationName"));
            // Normalises speStr to "" when it is missing or empty, so adapters always find a
            // string. If the source value is not a String, the cast throws ClassCastException,
            // which is caught, and that map then has no speStr key at all.
            try
            {
                if(ObjectMap.get("speStr")!=null&&!TextUtils.isEmpty((String)ObjectMap.get("speStr")))
                {
                    map.put("speStr",ObjectMap.get("speStr"));
                }
                else
                {
                    map.put("speStr","");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Remaining fields are copied unchanged and come through as null when the source lacks
            // them.
            map.put("Amount",ObjectMap.get("Amount"));
            map.put("UserAccount",ObjectMap.get("UserAccount"));
            map.put("Id",ObjectMap.get("Id"));
            map.put("ProductId",ObjectMap.get("ProductId"));
            sdata.add(map);
        }
        return sdata;
    }
    /**
     * 購物車資料的轉換
     * @param data 從網路上抓回的資料
     * @return 可直接用於adapter中的資料
     */
    public static List<JsonMap<String,Object>> dealallShoppingData(List<JsonMap<String,Object>> data){
        // Same reshaping as dealShoppingData, except both name keys come from the source Name
        // field and ProductSKU_Id is also copied.
        List<JsonMap<String,Object>> sdata= new ArrayList<>();
        for(int i=0;i<data.size();i++)
        {
            JsonMap<String,Object> map= new JsonMap<>();
            Map<String,Object> ObjectMap=data.get(i);
            map.put("ProductSaleName",ObjectMap.get("Name"));
            map.put("ProductSpecificationName",ObjectMap.get("Name"));
            try
            {
                if(ObjectMap.get("speStr")!=null&&!TextUtils.isEmpty((String)ObjectMap.get("speStr")))
                {
                    map.put("speStr",ObjectMap.get("speStr"));
                }
                else
                {
                    map.put("speStr","");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            map.put("Amount",ObjectMap.get("Amount"));
            map.put("UserAccount",ObjectMap.get("UserAccount"));
            map.put("Id",ObjectMap.get("Id"));
            map.put("ProductSKU_Id",ObjectMap.get("ProductSKU_Id"));
            map.put("ProductId",ObjectMap.get("ProductId"));
            sdata.add(map);
        }
        return sdata;
    }

    /**
     * Returns "0" whenever parsing fails (null, non-numeric or outside int range). For 10000 and
     * above it keeps whole 万 plus one truncated decimal digit: 123456 gives w=12 and dia=123%10=3,
     * so "12.3万". The digit is never rounded, so 19999 gives "1.9万". Values below 10000, including
     * negatives, are returned as plain digits.
     */
    public static String numberFormat(String number){
        String overString="0";
        try {
            int nn =  Integer.parseInt(number);

            if(nn>= 10000)
            {
                int w=nn/10000;
                int dia=nn/1000;
                dia=dia%10;
                overString=w+"."+dia+"万";
            }else if(nn<10000)
            {
                overString=nn+"";
            }
        } catch (Exception e) {
            e.printStackTrace();
            
        }
        return overString;
    }

    /**
     * 驗證手機號碼
     * @param str 號碼字符串（支援中國大陸、香港手機號碼）
     * @return 是 or 否 合法的手機號碼
     * @throws PatternSyntaxException
     */
    public static boolean isPhoneLegal(String str)throws PatternSyntaxException {
        // Tries the mainland pattern first, then Hong Kong. A null str throws NullPointerException
        // from the matcher.
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str);
    }

    /**
     * 驗證中國大陸手機號碼
     * @param str 號碼字符串
     * @return 是 or 否 合法的手機號碼
     * @throws PatternSyntaxException
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Needs exactly 11 characters, a three-character prefix followed by eight digits, so
        // "13812345678" matches. The pattern is compiled again on every call.
        String regExp = "^((13[0-9])|(15[^4])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 驗證香港手機號碼
     * @param str 號碼字符串
     * @return 是 or 否 合法的手機號碼
     * @throws PatternSyntaxException
     */
    public static boolean isHKPhoneLegal(String str)throws PatternSyntaxException {
        // Accepts eight digits starting with 5, 6, 8 or 9, such as "91234567". A number with a
        // country code prefix does not match.
        String regExp = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 根據返回資料顯示消息
     * @param context
     * @param info 返回的資料
     * @return 返回msg的内容
     */
    public static String showMessageByData(Context context, String info) {
        // Parses the reply, toasts its Msg field and returns the same Msg text read a second time
        // from the parsed map.
        JsonMap<String,Object> data= JsonParseHelper.getJsonMap(info);
        Toast.makeText(context,data.getString("Msg"),0).show();
        return data.getString("Msg");
    }

    /**
     * 根據手機的分辨率從 dp 的單位 轉成為 px(像素)
     */

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5+0.5, which is 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根據手機的分辨率從 px(像素) 的單位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse: 100px at density 3 gives 33.33+0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Margins are in pixels. Nothing happens when the view's layout params are not
     * MarginLayoutParams, including when they are null.
     */
    public static void setMargins(View v, int l, int t, int r, int b){
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){//参数是否是MarginLayoutParams的实例
            ViewGroup.MarginLayoutParams p=
                    (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l,t,r,b);
            v.requestLayout();//可能需要重新布局，所以调用requestLayout()
        }
    }

    /**
     * 居中提示Toast
     * @param context
     * @param str
     */
    public static void initToast(Activity context, String str) {
        // Inflates the toast_my layout and puts the text in its message view. A bottom-gravity
        // offset of half the screen height pushes the toast up to about the vertical middle.
        View toastRoot = context.getLayoutInflater().inflate(R.layout.toast_my, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.message);
        message.setText(str);
        int screenHeight=context.getWindowManager().getDefaultDisplay().getHeight();
        android.widget.Toast toastStart = new android.widget.Toast(context);
        toastStart.setGravity(Gravity.BOTTOM, 0, screenHeight/2);
        toastStart.setDuration(android.widget.Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
    /*
 * 格式化金额
 */
    public static String formatPrice(String price) {
        // Always yields two decimals and at least one integer digit, so "5" gives "5.00" and
        // "3.456" gives "3.46". A null or non-numeric price throws, because nothing here catches
        // it.
        DecimalFormat df = new DecimalFormat("######0.00");
        String marketPrice = df.format(Double.parseDouble(price));
        return marketPrice;
    }
    /**
     * 格式化数量
     */
    public static String formatNumber(double numnber){
        // Returns an empty string below 10000. Otherwise it divides by 10000 and keeps one
        // decimal, so 12340 gives "1.2万".
        DecimalFormat df = new DecimalFormat("######0.0");
        String s="";
        if(numnber<10000)
        {
            s="";
        }
        else
        {
            numnber=numnber/10000;
            s=""+df.format(numnber)+"万";
        }
        return s;
    }


    /**
     * 是否擁有權限
     */
    public static boolean hasPermissions(Activity context,String... perms) {
        // Returns true below API 23, where no runtime check is made, and also when perms is empty.
        // Otherwise it stops at the first permission that is not granted.
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= 23) {
            for(String perm : perms){
                boolean hasPerm = (context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED);
                if(!hasPerm){
                    ret = false;
                    break;
                }
            }
        }

        return ret;
    }


}
