/*
 * A JsonMap of the aym library whose getList_JsonMap re-wraps each element of the parent's list as
 * this class, so maps taken from lists keep this type.
 */
package com.example.mylibrary.view.httputils;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口数据的Map（即aym的JsonMap，取出的列表中也是本类）
 */
public class JsonMap<K, V> extends aym.util.json.JsonMap<K, V> {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends aym.util.json.JsonMap<String, Object>> List<T> getList_JsonMap(String key) {
        List<T> list = new ArrayList<>();
        // Each element is copied through JsonParseHelper.toJsonMap into a new map of this class,
        // and the list keeps the parent's order.
        for (aym.util.json.JsonMap<String, Object> m : super.<aym.util.json.JsonMap<String, Object>>getList_JsonMap(key)) {
            list.add((T) JsonParseHelper.toJsonMap(m));
        }
        return list;
    }
}
