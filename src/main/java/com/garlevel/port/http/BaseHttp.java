/*
 * Supplies the fixed default service URL that request code falls back to.
 */
package com.garlevel.port.http;

public abstract class BaseHttp {
    private static final String DEFAULT_URL = "http://api.example/p1";

    public static String getBaseUrl() {
        return DEFAULT_URL;
    }
}
