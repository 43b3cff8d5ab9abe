package com.garlevel.port.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson shortcuts.
 */
public class GsonUtils {

    public static String ObjectToJson(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * Parses a JSON array into a list that can be added to and removed from. JSON null gives
     * null.
     */
    public static <T> List<T> StringToArray(String json, Class<T[]> arrayClass) {
        T[] array = new Gson().fromJson(json, arrayClass);
        if (array == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(array));
    }
}
