/*
 * Converts JSON text into objects with Gson and returns null instead of throwing when parsing
 * fails. Lists are parsed in two passes: first into generic JSON objects, then each object into
 * the requested class, because a plain Class argument cannot describe List<T>.
 */
package com.bradevia.yichenghui.utils.json;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static final String TAG = "a";

    public JsonUtils() {
    }

    /**
     * 不能用于泛型
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return new Gson().fromJson(json, classOfT);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        if (json == null)
            return null;
        try {
            // The anonymous subclass keeps the ArrayList<JsonObject> element type at runtime so
            // Gson builds real JsonObject items.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
            ArrayList<T> arrayList = new ArrayList<>();
            // Any parse or conversion failure, including input that is not an array, falls into
            // the catch and yields null rather than a partial list.
            for (JsonObject jsonObject : jsonObjects) {
                arrayList.add(new Gson().fromJson(jsonObject, classOfT));
            }
            return arrayList;
        } catch (Exception e) {
            return null;
        }
    }

}
