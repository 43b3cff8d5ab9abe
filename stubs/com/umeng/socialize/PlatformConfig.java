// Stand-in for the Umeng share SDK: platform keys. No platform SDK is present here, so the keys
// are not used.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
