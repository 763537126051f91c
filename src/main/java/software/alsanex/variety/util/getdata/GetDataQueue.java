/*
 * Builds a network request on top of GetServicesDataQueue, aimed at the base address
 * GetDataConfing.ip. Callers supply form fields through setParamsNoJson, setParamsNoJsonF or
 * setParams, and each of these ends in the parent's setParams. getInfo removes an XML wrapper from
 * the reply text before returning it.
 */
package software.alsanex.variety.util.getdata;

import aym.util.getservicesdata.GetServicesDataQueue;
import aym.util.getservicesdata.GetServicesDataUtil;
import aym.util.json.JsonMapOrListJsonMap2JsonUtil;

import com.example.mylibrary.view.httputils.AESUtil;
import com.example.mylibrary.view.httputils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 請求網絡隊列實體類
 *
 */
@SuppressWarnings("unused")
public class GetDataQueue extends GetServicesDataQueue {
	/**
	 * Sets the base address and calls setGet(false) on the parent.
	 */
	public GetDataQueue() {
			super.setIp(GetDataConfing.ip);
			super.setGet(false);
	}
	public GetDataQueue(int what, Object tag, String action,
			Map<String, String> params,
			GetServicesDataUtil.IGetServicesDataCallBack getServicesDataCallBack) {
		super(what, tag, false, GetDataConfing.ip, action, params,
				getServicesDataCallBack);
	}

	@Override
	public String getInfo() {
		String str = super.getInfo();
		// 如果服务则返回的是一个 xml的字符串则进行一下过滤
		if (null != str && str.startsWith("<?xml")) {
			str = str.substring(str.indexOf(">") + 1).trim();
			if (str.startsWith("<string")) {
				str = str.substring(str.indexOf(">") + 1).trim();
				if (str.endsWith("</string>"))
					str = str.substring(0, str.length() - "</string>".length());
			}
		}
		return str;
	}
	public static final String Params_key="Params_key";
	/**
	 * 请求前需要制定 post 表单参数
	 *
	 */
	public  void setParamsNoJson(Map<String, Object> m) {
		String mKey=(String) m.get(Params_key);
		Map<String,String> mData=new HashMap<String,String>();
		// If Params_key names a field, the marker is dropped, the remaining entries become one
		// JSON object, and that object is sent under the named field. Otherwise each entry is sent
		// as its own field, and every value must be a String or the cast throws.
		if(!"".equals(mKey)&&!"null".equals(mKey)){
			Map<String,Object> mDatat=new HashMap<String,Object>();
			// The map is copied first, so removing the marker leaves the caller's map untouched.
			mDatat.putAll(m);
			mDatat.remove(Params_key);
			JsonMapOrListJsonMap2JsonUtil<Map<String,Object>>m2j=new JsonMapOrListJsonMap2JsonUtil<Map<String,Object>>();
			String data=m2j.map2Json(mDatat);
			try{
				// If encryption or hex encoding throws, the stack trace is printed and no field is
				// added, so the request goes out with no parameters.
				String  ResultStr=AESUtil.encrypt(data);
				String ret=StringUtil.str2HexStr(ResultStr);
				mData.put(mKey, ret);
			}catch (Exception e){
				e.printStackTrace();
			}
		}else{
			Set<String> sps = m.keySet();
			for (String string : sps)
				mData.put(string, (String) m.get(string));
		}
		super.setParams(mData);
	}
	/**
	 * Same as setParamsNoJson, except the JSON text is sent as-is, without AES or hex encoding.
	 */
	public  void setParamsNoJsonF(Map<String, Object> m) {
		String mKey=(String) m.get(Params_key);
		Map<String,String> mData=new HashMap<String,String>();
		if(!"".equals(mKey)&&!"null".equals(mKey)){
			Map<String,Object> mDatat=new HashMap<String,Object>();
			mDatat.putAll(m);
			mDatat.remove(Params_key);
			JsonMapOrListJsonMap2JsonUtil<Map<String,Object>>m2j=new JsonMapOrListJsonMap2JsonUtil<Map<String,Object>>();
			String data=m2j.map2Json(mDatat);
			mData.put(mKey, data);
		}else{
			Set<String> sps = m.keySet();
			for (String string : sps)
				mData.put(string, (String) m.get(string));
		}
		super.setParams(mData);
	}

	@Override
	public void setParams(Map<String, String> params) {
		super.setParams(params);
	}

}
