/*
 * Holds a shared timing value in milliseconds: 3 * 3600 * 1000 is 10,800,000.
 */
package com.garlevel.port.constant;

public class Constant {
    //每隔3小时获取一次客户端配置信息
    public static final int CUSTOMER_CONFIG_TASK = 3 * 3600 * 1000;
}
