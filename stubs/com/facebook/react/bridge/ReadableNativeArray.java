// Stand-in for React Native: only its class is looked up (MainApplication reflects on it).
package com.facebook.react.bridge;

public class ReadableNativeArray {
}
