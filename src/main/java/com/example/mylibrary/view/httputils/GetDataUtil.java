/*
 * Sends POST or GET requests through OkGo to IP plus a method path and reports each outcome to an
 * ICallBackResult together with the caller's integer tag. Every request method first makes a copy
 * with forTag and hands OkGo the copy's callback, so each reply carries its own tag. The encrypted
 * variants turn the params map into JSON, AES-encrypt it, hex-encode it and send it under max_key,
 * and callback reverses that on the reply's Info. Both callbacks strip the XML string wrapper,
 * read Code, Msg and Info, write them onto SingletEntity.INSTANCE and pass that object to
 * resultReturnSuccess.
 */
package com.example.mylibrary.view.httputils;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 数据请求类（传入类型为Map<String,Object>类型）
 */
public class GetDataUtil {

    //调用本类要实现的接口，主要用来实现和调用类的交互
    public interface ICallBackResult{
        void resultReturnSuccess(int tag, SingletEntity mSinget);
        void resultReturnError(int tag,Response response, Exception e);
        void resultFinally(int tag,String body);
    }

    //加密后解码的接口
    private ICallBackResult resultCallBack;
    /**
     * Both callbacks read this field. It is set only on copies made by forTag, so it stays 0 on
     * the instance the caller constructs.
     */
    private int tag;

    public GetDataUtil(ICallBackResult iCallBackResult){
        resultCallBack=iCallBackResult;
    }
    public static final String IP = System.getProperty("variety.IP", "http://api.example/");

    //加密数据的解码回调
    StringCallback callback = new StringCallback() {

        @Override
        //After an http request ends, result callbacks after process.http请求后调用
        public void onAfter(String s, Exception e) {
            resultCallBack.resultFinally(tag, s);
        }

        @Override
        //当请求成功时
        public void onSuccess(String s, Call call, Response response) {
            Log.e("==========","OnSuccess:"+s);
            String code; //回传码
            String msg = null; //回传信息
            String info; //回传加密数据
            // The wrapper must be stripped first, because the attribute lookups below expect the
            // bare JSON body.
            s=xmlToJson(s);//去除返回数据的固定标签
            SingletEntity mSinget = SingletEntity.INSTANCE;
            code = JsonParseHelper.getAttribute(s, "Code");
            msg = JsonParseHelper.getAttribute(s, "Msg");
            info = JsonParseHelper.getAttribute(s, "Info");
            String strTemp;//转码后信息
            // Info is converted from hex to text and then decrypted. If decryption throws, only
            // the stack trace is printed and setInfo is skipped, so Info keeps whatever value the
            // entity already held.
            if(!TextUtils.isEmpty(info)) {
                //info中的正式数据转码
                strTemp = StringUtil.hexStr2Str2(info);
                //info中的正式数据解码
                try {
                    info = AESUtil.decrypt(strTemp);//解密
                    Log.e("==========",info);
                    mSinget.setInfo(info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                mSinget.setInfo(null);
            }
            // Code and Msg are stored whether or not Info was present or decrypted.
            mSinget.setCode(code);
            mSinget.setMsg(msg);
            resultCallBack.resultReturnSuccess(tag, mSinget);
        }

        @Override
        //请求失败
        public void onError(Call call, Response response, Exception e) {
            resultCallBack.resultReturnError(tag, response, e);
        }
    };

    /** A request of its own, so that its answer reports its own tag whatever this instance sends next. */
    private GetDataUtil forTag(int tag) {
        // callback and callback_all are anonymous instance fields, so the copy's own callbacks
        // read the copy's tag and the shared resultCallBack.
        GetDataUtil request = new GetDataUtil(resultCallBack);
        request.tag = tag;
        return request;
    }

    /**
     * 加密的请求
     * @param method url
     * @param max_key json封装key
     */
    public void doPost(String method, String max_key, Map<String, Object> params, int tag){
        GetDataUtil request = forTag(tag);
        String method_url = IP + method;
        JSONObject jsonObject = new JSONObject(params);
        String temp;
        HashMap<String, String> allParam = new HashMap<>();
        String cipherInfo = null;
        String beforeEnc = jsonObject.toString();
        Log.e("doPostMap加密前", method_url + "?"+max_key+"=" + jsonObject.toString());
        //加密后数据请求
        try {
            // If encryption throws, the exception is only printed and cipherInfo is still null
            // when it is hex-encoded below.
            cipherInfo = AESUtil.encrypt(beforeEnc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        temp = StringUtil.str2HexStr(cipherInfo);
        allParam.put(max_key,temp);
        Log.e("doPostMap加密前", method_url + "?"+max_key+"=" + temp);
        // The same integer is passed to OkGo as the request tag, which OkGo can use to cancel
        // requests by tag.
        OkGo.<String>post(method_url).tag(tag).params(allParam).execute(request.callback);
    }

    /**
     * 非加密的请求
     * @param method url
     * @param max_key json封装key
     */
    public void doPostAll(String method, String max_key, Map<String, Object> params, int tag){
        GetDataUtil request = forTag(tag);
        String method_url = IP + method;
        HashMap<String, String> allParam = new HashMap<>();
        // The map is serialized with the hand-written converter rather than JSONObject, so nested
        // lists and maps, and strings that parse as lists of objects, become real JSON structures.
        allParam.put(max_key,new MyJsonMapOrList2JsonStrUtils().map2Json(params));
        Log.i("lang",method_url+"?"+max_key+"=" + new MyJsonMapOrList2JsonStrUtils().map2Json(params));
        // callback_all does no hex decoding or decryption of the reply.
        OkGo.<String>post(method_url).tag(tag).params(allParam).execute(request.callback_all);
    }

    /**
     * 非加密post请求解码回调
     */
    StringCallback callback_all = new StringCallback() {

        @Override
        //After an http request ends, result callbacks after process.http请求后调用
        public void onAfter(String s, Exception e) {
            resultCallBack.resultFinally(tag, s);
        }

        @Override
        //当请求成功时
        public void onSuccess(String s, Call call, Response response) {
            Log.e("==========","OnSuccess:"+s);
            String code; //回传码
            String msg = null; //回传信息
            String info; //回传数据
            s=xmlToJson(s);//去除返回数据的固定标签
            SingletEntity mSinget = SingletEntity.INSTANCE;
            code = JsonParseHelper.getAttribute(s, "Code");
            msg = JsonParseHelper.getAttribute(s, "Msg");
            info = JsonParseHelper.getAttribute(s, "Info");
            mSinget.setCode(code);
            mSinget.setMsg(msg);
            // Info is stored exactly as parsed and may be null.
            mSinget.setInfo(info);
            resultCallBack.resultReturnSuccess(tag, mSinget);
        }

        @Override
        //请求失败
        public void onError(Call call, Response response, Exception e) {
            resultCallBack.resultReturnError(tag, response, e);
        }
    };



    public void doPost(String method, int tag){
        GetDataUtil request = forTag(tag);
        String method_url = IP + method;
        Log.i("lang",method_url);
        // No body parameters are sent, but the reply still goes through the decrypting callback.
        OkGo.<String>post(method_url).tag(tag).execute(request.callback);
    }

    //未加密的请求
    public void doPosta(String method, int tag){
        GetDataUtil request = forTag(tag);
        String method_url = IP + method;
        Log.i("lang",method_url);
        // This has the same body as the doPost above except that the reply takes the
        // non-decrypting path.
        OkGo.<String>post(method_url).tag(tag).execute(request.callback_all);
    }


    /**
     * 加密的请求
     * @param method url
     * @param max_key json封装key
     */
    public void encryptDoPost(String method, String max_key, Map<String, Object> params, int tag){
        // This follows the same steps as the map-based doPost but omits its second log line.
        GetDataUtil request = forTag(tag);
        String method_url = IP + method;
        JSONObject jsonObject = new JSONObject(params);
        String temp;
        HashMap<String, String> allParam = new HashMap<>();
        String cipherInfo = null;
        String beforeEnc = jsonObject.toString();
        Log.e("doPostMap加密前", method_url + "?"+max_key+"=" + jsonObject.toString());
        //加密后数据请求
        try {
            cipherInfo = AESUtil.encrypt(beforeEnc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        temp = StringUtil.str2HexStr(cipherInfo);
        allParam.put(max_key,temp);
        OkGo.<String>post(method_url).tag(tag).params(allParam).execute(request.callback);
    }


    /**
     *无参数数据的请求
     * @param method url
     */
    public void doGet(String method,int tag){
        GetDataUtil request = forTag(tag);
        String method_url = IP + method;
        // A GET whose reply is handled by the decrypting callback.
        OkGo.<String>get(method_url).tag(tag).execute(request.callback);
    }



    /**
     * 去除返回数据外层的xml声明和string标签
     * @param xmlInfo xml数据
     * @return string标签内的内容，不是此格式时原样返回
     */
    public static String xmlToJson(String xmlInfo){
        // For example, '<?xml version="1.0"?><string xmlns="x">{"Code":"0"}</string>' loses the
        // declaration, then the opening string tag, and then the 9 characters of '</string>',
        // leaving '{"Code":"0"}'. Each cut uses the first '>' in the remaining text. A null input
        // throws at startsWith.
        if(xmlInfo.startsWith("<?xml")){
            xmlInfo = xmlInfo.substring(xmlInfo.indexOf(">") + 1).trim();
            if(xmlInfo.startsWith("<string")){
                xmlInfo = xmlInfo.substring(xmlInfo.indexOf(">") + 1).trim();
                if(xmlInfo.endsWith("</string>")){
                    xmlInfo = xmlInfo.substring(0,xmlInfo.length() - 9);
                }
            }
        }
        return xmlInfo;
    }
}
