// Stand-in for React Native: a ReadableMap/WritableMap backed by a plain map; toString gives JSON.
package com.facebook.react.bridge;

import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBackingMap;

    public JavaOnlyMap() {
        mBackingMap = new LinkedHashMap<>();
    }

    /**
     * Wraps the given map (values as parsed from JSON: numbers, strings, booleans, maps, lists).
     */
    public JavaOnlyMap(Map<String, Object> map) {
        mBackingMap = map;
    }

    @Override
    public int getInt(String name) {
        return ((Number) mBackingMap.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) mBackingMap.get(name);
    }

    @Override
    public void putString(String key, String value) {
        mBackingMap.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mBackingMap.put(key, value);
    }

    @Override
    public String toString() {
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(mBackingMap);
    }
}
