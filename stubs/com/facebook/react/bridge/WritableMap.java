// Stand-in for React Native: a map native code fills to send to JavaScript.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);

    void putInt(String key, int value);
}
