// Stand-in for React Native: a native module, registered under its name.
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
