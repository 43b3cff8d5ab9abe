/*
 * Holds string names for modules and window managers as fixed literals.
 */
package com.garlevel.port.constant;

public class ModuleConstant {

    public static final String SEND_SMS_MODULE = "SendSmsModule";
    public static final String UNKNOWN_WINDOW_MANAGER = "UnknownWindowManager";
    public static final String INCOMING_WINDOW_MANAGER = "IncomingPopupWindowManager";
    public static final String ON_HOOK_WINDOW_MANAGER = "OnHookWindowManager";
    public static final String GLOBAL_DATA_MODULE = "GlobalDataModule";

    public static final String CALL_STATE = "CallState";

    /**
     * These two values start lowercase, unlike the capitalised names around them.
     */
    public static final String COMM_MODULE = "commModule";

    public static final String SHARED_PREFERENCE_MODULE = "sharedPreferenceModule";

    public static final String CUSTOMER_CALL_WINDOW_MANAGER = "CustomerCallWindowManager";
    public static final String CREATE_CUSTOMER_WINDOW_MANAGER = "CreateCustomerWindowManager";

    /**
     * Same literal as EmitConstant.ALERT_POP_WINDOW.
     */
    public static final String ALERT_POP_WINDOW = "AlertPopWindow";
}
