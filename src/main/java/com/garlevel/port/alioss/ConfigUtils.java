/*
 * Builds an OSS client configuration from a React Native options map.
 */
package com.garlevel.port.alioss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.facebook.react.bridge.ReadableMap;

public class ConfigUtils {
    public static ClientConfiguration initAuthConfig(ReadableMap option) {
        ClientConfiguration conf = new ClientConfiguration();
        // Seconds become milliseconds, e.g. 30 gives 30000.
        conf.setConnectionTimeout(option.getInt("timeoutIntervalForRequest") * 1000);
        conf.setSocketTimeout(option.getInt("timeoutIntervalForRequest") * 1000);
        // maxRetryCount sets both the concurrency limit and the retry count.
        conf.setMaxConcurrentRequest(option.getInt("maxRetryCount"));
        conf.setMaxErrorRetry(option.getInt("maxRetryCount"));
        return conf;
    }
}
