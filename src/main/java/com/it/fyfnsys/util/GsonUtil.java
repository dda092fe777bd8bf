/*
 * Converts between JSON strings and Java objects. Gson handles object, list and map conversion,
 * while fastjson turns maps into beans by writing each map to a JSON string and parsing that
 * string as the target class. Each Gson-based call builds a fresh Gson instance, so none is shared
 * between calls.
 */
package com.it.fyfnsys.util;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GSONUtil工具类
 */

public class GsonUtil {

    /**
     * 获取Gson实例
     *
     * @return
     */
    public static Gson getGsonObject() {
        // Complex map key serialization writes maps whose keys are not plain strings as arrays of
        // key-value pairs; pretty printing adds line breaks and indentation to every string
        // GsonToString returns.
        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();//支持复杂类型的map key
        builder.setPrettyPrinting();
        return builder.create();
    }

    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String GsonToString(Object object) {
        String gsonString = null;
        Gson gson = getGsonObject();
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToObject(String gsonString, Class<T> cls) {
        T t = null;
        Gson gson = getGsonObject();
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list，元素按cls解析
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        Gson gson = getGsonObject();
        if (gson != null) {
            // getParameterized builds the type List<cls> at runtime, so every element is parsed as
            // cls rather than as a generic map.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(List.class, cls).getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> GsonToMap(String gsonString) {
        Map<String, T> map = null;
        Gson gson = getGsonObject();
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> GsonToListMap(String gsonString) {
        List<Map<String, T>> list = null;
        Gson gson = getGsonObject();
        if (gson != null) {
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    public static <T> List<T> mapToBean(List<Map<String, Object>> maps, Class<T> cls) {
        List<T> ts = new ArrayList<>();
        // A null or empty list yields a new empty list, never null; otherwise each map is
        // serialized and re-parsed into cls, keeping the input order.
        if (maps == null || maps.size() == 0) {
            return ts;
        }
        for (Map<String, Object> map : maps) {
            ts.add(JSON.parseObject(JSON.toJSONString(map), cls));
        }
        return ts;
    }


    public static <T> T mapToBean(Map<String, Object> map, Class<T> cls) {
        return JSON.parseObject(JSON.toJSONString(map), cls);
    }
}
