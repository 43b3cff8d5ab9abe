// Stand-in for React Native: a JavaScript object passed to native code.
package com.facebook.react.bridge;

public interface ReadableMap {

    int getInt(String name);

    String getString(String name);
}
