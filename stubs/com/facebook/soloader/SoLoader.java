// Stand-in for SoLoader (React Native): nothing native is loaded here, so init does nothing.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
