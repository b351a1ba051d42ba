/*
 * Holds one shared Gson instance and offers helpers that turn objects into JSON and JSON text back
 * into beans, lists, maps or a JsonObject. The instance is configured so that Double values
 * holding whole numbers are written without a fractional part. Every helper shares that instance,
 * so this number format applies to each of the serializing helpers.
 */
package com.obbero.rex.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson Util.
 */
public class GsonUtil {

    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (src, typeOfSrc, context) -> {//这里是用来优化传递过去的数据 去除小数点后面的0

                // Whole-number test: 3.0 equals its long value 3, so it is written as 3, while 2.5
                // differs from 2 and keeps its fraction. A value beyond long range, such as 1e20,
                // fails the test because longValue saturates, so it stays a double.
                if (src == src.longValue()) {
                    return new JsonPrimitive(src.longValue());
                }
                return new JsonPrimitive(src);
            })
            .create();

    private GsonUtil() {
    }


    /**
     * 对象转json字符串
     */
    public static String gsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            // A null object is handed to Gson as is, which gives the JSON text null, unlike
            // objectToGson.
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * json字符串转对象
     */
    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * json字符串转成list
     */
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        List<T> mList = new ArrayList<>();
        if (gson != null) {
            // The text must be a JSON array at the top level or getAsJsonArray throws; each
            // element is then bound to cls on its own, so an empty array gives an empty list.
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                mList.add(gson.fromJson(jsonElement, cls));
            }
        }

        return mList;
    }

    /**
     * json字符串转Maps
     */
    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return list;
    }

    /**
     * json字符串转Maps
     */
    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 对象转json格式字符串
     *
     * @param object 对象
     */
    public static String objectToGson(Object object) {
        String json = "";
        // A null object keeps the initial json value instead of becoming the text null that
        // gsonString returns.
        if (object != null) {
            json = gson.toJson(object);
        }
        return json;
    }


    public static JsonObject stringToJsonObject(String json){
        // Throws if the top-level value is not a JSON object, for example when the text is an
        // array.
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
