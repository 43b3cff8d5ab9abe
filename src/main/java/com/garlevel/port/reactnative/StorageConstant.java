/*
 * Names the storage keys the native code uses to look up values in AsyncStorage.
 * ALL_CUSTOMER_CONFIG groups seven of the eight CONFIG_ keys and leaves out CONFIG_POOL, so a
 * single getReactStorage call with it fetches all customer configuration except the pool.
 */
package com.garlevel.port.reactnative;

public class StorageConstant {

    public static final String LOGIN_INFO = "loginInfo";
    public static final String SESSION_ID = "sessionID";
    public static final String SERVICE_ADDRESS = "service_address";

    public static final String CONFIG_PERMISSION = "config_permission";   // 权限
    public static final String CONFIG_STATE = "config_state";   // 状态
    public static final String CONFIG_SOURCE = "config_source";   // 来源
    public static final String CONFIG_SORT = "config_sort";   // 排序
    public static final String CONFIG_BATCH = "config_batch";   // 批次
    public static final String CONFIG_TAG = "config_tag";
    public static final String CONFIG_FIELD = "config_field";
    public static final String CONFIG_POOL = "config_pool";

    public static final String[] ALL_CUSTOMER_CONFIG = new String[]{CONFIG_PERMISSION, CONFIG_STATE,
            CONFIG_SOURCE, CONFIG_SORT, CONFIG_BATCH, CONFIG_TAG, CONFIG_FIELD};
}
