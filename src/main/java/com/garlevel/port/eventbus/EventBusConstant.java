/*
 * Holds only public static string constants, each a fixed key naming a kind of event or change;
 * the class has no methods and no state.
 */
package com.garlevel.port.eventbus;

public class EventBusConstant {
    public static final String STATE  = "state";
    public static final String MESSAGE  = "message";
    public static final String TAG  = "tag";//标签变化
    public static final String USER  = "user";//用户通知
    public static final String CHANNEL  = "channel";//渠道
    public static final String PHONE  = "phone";//手机变化
    public static final String SORT  = "sort";//所属排序
    public static final String CUSTOMER_POOL  = "customer_pool";
}
