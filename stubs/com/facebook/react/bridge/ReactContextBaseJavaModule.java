// Stand-in for React Native: base of native modules that keep their ReactApplicationContext.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext mReactApplicationContext;

    /**
     * The context may be null (modules built from a static field before React Native made one).
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }

    /**
     * Null when there is no context or no current activity.
     */
    protected final Activity getCurrentActivity() {
        if (mReactApplicationContext == null) {
            return null;
        }
        return mReactApplicationContext.getCurrentActivity();
    }
}
