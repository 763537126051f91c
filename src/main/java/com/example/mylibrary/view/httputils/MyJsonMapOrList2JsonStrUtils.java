/*
 * Builds JSON text by hand from maps and from lists of maps, choosing each value's form from its
 * runtime type. Numbers are written bare, ArrayList values as arrays, HashMap and JsonMap values
 * as nested objects, and anything else as a nested array if its text parses as a list of objects
 * or otherwise as an escaped string. map2Json and listJsonMap2Json call each other to handle
 * nesting. Type checks on K and V happen only through unchecked casts.
 */
package com.example.mylibrary.view.httputils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 本工具类功能：
 * 支持Map<String,String>、Map<String,Object>、Map<String,ArrayList<Map<String,Object>>>和嵌套结构转换为标准的JSON字符串输出
 * 同时支持ArrayList<Map<String,String>>、ArrayList<Map<String,Object>>和嵌套结构转换为标准的JSON字符串输出
 * 输入：
 * Map<K,V>类型，其中V类型是Object
 * 输出：
 * 转换为标准的JSON字符串
 */
public class MyJsonMapOrList2JsonStrUtils<K,V> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Map转换Json
     * @param data Map<K,V>类型，其中V类型是Object
     */
    public String map2Json(Map<K,V> data){
        String result;
        // A null or empty map yields "{}".
        if((data != null) && (data.size() != 0)){
            StringBuilder sb = new StringBuilder("{");
            Set<K> ks = data.keySet();
            Iterator<K> iterator = ks.iterator();
            K k;
            while (iterator.hasNext()){
                k = iterator.next();
                // Keys are written through toString, so a non-string key appears as its string
                // form.
                sb.append("\"" + escapeJson(k.toString()) + "\":");
                V v = data.get(k);
                // A Number is written with toString, so Integer 5 becomes 5 and Double 1.5 becomes
                // 1.5. A null value fails this test and then throws NullPointerException at
                // v.getClass().
                if(v instanceof Number){//v是数字类型
                    sb.append(v + ",");
                }else if(v.getClass().equals(ArrayList.class)){//v是ArrayList<Map<String,Object>>类型
                    sb.append(this.listJsonMap2Json((List<Map<K,V>>)v) + ",");
                }else if(v.getClass().equals(HashMap.class)){//v是Map<String,Object>类型
                    sb.append(this.map2Json((Map<K,V>)v) + ",");
                }else if(v.getClass().equals(JsonMap.class)){//v是Map<String,Object>类型
                    sb.append(this.map2Json((Map<K,V>)v) + ",");
                }else{//v是基本数据类型
                    // Any value whose text getList_JsonMap turns into a non-empty list is written
                    // as a nested array rather than a quoted string.
                    List<JsonMap<String, Object>> temp = JsonParseHelper.getList_JsonMap(v.toString());
                    if(!temp.isEmpty()){//v里面是ArrayList<Map<String,Object>>类型
                        sb.append(listJsonMap2Json((List) temp) + ",");
                    }else{//v里面是基本数据类型
                        sb.append("\"" + escapeJson(v.toString()) + "\",");
                    }
                }
            }
            // The map is non-empty here, so there is always one trailing comma to drop.
            sb.deleteCharAt(sb.length() - 1);
            sb.append("}");
            result = sb.toString();
        }else{
            result = "{}";
        }
        return result;
    }

    /**
     * List 转换Json
     * @param data List<Map<K,V>>类型，其中V类型是Object
     */
    public String listJsonMap2Json(List<? extends Map<K,V>> data){
        String result;
        // A null or empty list yields "[]". Each element goes through map2Json, so a null or empty
        // element becomes {}.
        if((null != data) && (data.size() != 0)){
            StringBuilder sb = new StringBuilder("[");
            Iterator<? extends Map<K,V>> iterator = data.iterator();
            Map<K,V> temp;
            while (iterator.hasNext()){
                temp = iterator.next();
                sb.append(this.map2Json(temp) + ",");
            }
            sb.deleteCharAt(sb.length() - 1);
            sb.append("]");
            result = sb.toString();
        }else{
            result = "[]";
        }
        return result;
    }

    private static String escapeJson(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }
}
