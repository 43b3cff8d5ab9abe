// Stand-in for React Native: MainApplication turns on its native accessor by reflection; nothing is
// native here, so the switch has no effect.
package com.facebook.react.bridge;

public class ReadableNativeMap {
    public static void setUseNativeAccessor(boolean useNativeAccessor) {
    }
}
