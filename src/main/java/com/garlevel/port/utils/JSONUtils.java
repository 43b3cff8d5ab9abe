package com.garlevel.port.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON text to objects, through Gson.
 */
public class JSONUtils {

    /**
     * With Map.class, a JSON object becomes a map whose string values stay strings.
     */
    public static <T> T json2Object(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }

    /**
     * Parses a JSON array whose elements are objects of the given class.
     */
    public static <T> List<T> json2List(String json, Class<T> clazz) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
