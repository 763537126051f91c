/*
 * Parses JSON text with the aym library's JsonParseHelper and re-wraps each resulting map as this
 * package's JsonMap, so list lookups on the result also give this package's type. getAttribute
 * passes the call straight through.
 */
package com.example.mylibrary.view.httputils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接口数据的解析（由aym的JsonParseHelper解析，结果为本包的JsonMap）
 */
public class JsonParseHelper {

    public static String getAttribute(String json, String... path) {
        return aym.util.json.JsonParseHelper.getAttribute(json, path);
    }

    public static JsonMap<String, Object> getJsonMap(String json) {
        return toJsonMap(aym.util.json.JsonParseHelper.getJsonMap(json));
    }

    public static List<JsonMap<String, Object>> getList_JsonMap(String json) {
        List<JsonMap<String, Object>> list = new ArrayList<>();
        // Each aym map becomes one new JsonMap, in the same order.
        for (Map<String, Object> m : aym.util.json.JsonParseHelper.getList_JsonMap(json)) {
            list.add(toJsonMap(m));
        }
        return list;
    }

    /**
     * Makes a shallow copy: putAll copies the entries, so nested maps and lists stay shared with
     * m.
     */
    static JsonMap<String, Object> toJsonMap(Map<String, Object> m) {
        JsonMap<String, Object> map = new JsonMap<>();
        map.putAll(m);
        return map;
    }
}
