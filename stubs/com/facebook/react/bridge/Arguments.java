// Stand-in for React Native: creates the maps native code sends to JavaScript.
package com.facebook.react.bridge;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
