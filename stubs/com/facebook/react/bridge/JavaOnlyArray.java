// Stand-in for React Native: a ReadableArray backed by a plain list.
package com.facebook.react.bridge;

import java.util.List;

public class JavaOnlyArray implements ReadableArray {
    private final List<Object> mBackingList;

    /**
     * Wraps the given list (values as parsed from JSON: numbers, strings, booleans, maps, lists).
     */
    public JavaOnlyArray(List<Object> list) {
        mBackingList = list;
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReadableArray getArray(int index) {
        return new JavaOnlyArray((List<Object>) mBackingList.get(index));
    }
}
