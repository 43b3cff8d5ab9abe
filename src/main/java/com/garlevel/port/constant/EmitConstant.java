/*
 * Collects the string keys and numeric type codes that other components share for events and
 * flags. Every value is a fixed literal, so code that produces a key and code that checks for it
 * must use the same constant. The values mix casing styles, so each one must be matched exactly.
 */
package com.garlevel.port.constant;

/**
 * The TYPE_ codes are boxed Short objects rather than primitives, so compare them with equals or
 * unbox them first.
 */
public class EmitConstant {
    //从首页启动接通页面
    public static final Short TYPE_1 = 1;
    //从明细页面接通页面
    public static final Short TYPE_2 = 2;
    //从拨号界面接通页面
    public static final Short TYPE_3 = 3;
    //从短信界面补充添加客户
    public static final Short TYPE_4 = 4;
    //从挂机页面打开“点击添加”界面
    public static final Short TYPE_5 = 5;
    /**
     * 主要从共享内存获取状态用户状态标记
     */
    public static final String STATE = "state";

    /**
     * Unlike the snake_case keys further down, this value is written in camelCase.
     */
    public static final String CALL_STATE_UPDATED = "callStateUpdated";

    /**
     * NEXT, PAUSE, OVER and GOON all hold lowercase single-word strings.
     */
    public static final String NEXT = "next";

    public static final String PAUSE = "pause";

    public static final String OVER = "over";
    public static final String GOON = "goon";

    /**
     * These three values are lowercase snake_case literals.
     */
    public static final String INSERT_CUSTOMER_AND_EVENT = "insert_customer_and_event";


    public static final String REFRESH_CUSTOMER_CONFIG = "refresh_customer_config";

    public static final String GO_TO_CREATE_CUSTOMER = "go_to_create_customer";

    public static final String GO_TO_CUSTOMER_DETAILS = "go_to_customer_details";

    //来电号码
    public static final String INCOMING = "Incoming";
    //呼出号码
    public static final String DIALING = "Dialing";

    //挂机
    public static final String DISCONNECTED = "Disconnected";
    //接通
    public static final String CONNECTED = "Connected";
    /**
     * 手工呼出标记，从拨号界面发出的呼叫
     */
    public static final String IS_MANUAL = "isManual";

    /**
     * Spelled in camelCase like IS_MANUAL above.
     */
    public static final String IS_AUTO = "isAuto";

    public static final String HOOK_WINDOW_LISTENER = "hook_window_listener";

    public static final String CUSTOMER_LISTENER = "customer_listener";

    /**
     * These three values are camelCase, while HOOK_WINDOW_LISTENER and CUSTOMER_LISTENER above are
     * snake_case.
     */
    public static final String CLOSE_POP_UP_WINDOW = "closePopupWindow";
    public static final String POP_UP_WINDOW_CONTROL = "popupWindowControl";
    public static final String GO_TO_CUSTOMER_INFO_PAGE = "gotoCustomerInfoPage";

    //首页提醒弹出窗口
    public static final String ALERT_POP_WINDOW = "AlertPopWindow";
    /**
     * The alert window types are plain ints from 1 to 4, unlike the Short TYPE_ codes above.
     */
    public static final int ALERT_POP_WINDOW_TYPE_1 = 1;
    public static final int ALERT_POP_WINDOW_TYPE_2 = 2;
    public static final int ALERT_POP_WINDOW_TYPE_3 = 3;
    public static final int ALERT_POP_WINDOW_TYPE_4 = 4;


}
