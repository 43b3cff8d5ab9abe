/*
 * Gives JavaScript access to the stored session id and SMS template. The session is set and read
 * through the SystemUtils singleton, with reads returned by callback, and the template is written
 * through SharedPreferencesUtils. Storage uses the static context saved by the latest constructor
 * call.
 */
package com.garlevel.port.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garlevel.port.utils.SharedPreferencesUtils;
import com.garlevel.port.utils.SystemUtils;

/**
 * sharedPreferenced 工具模块
 */
public class SharedPreferenceModule extends ReactContextBaseJavaModule {

    static ReactApplicationContext context;
    static SharedPreferenceModule sharedPreferenceModule;

    public SharedPreferenceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    /**
     * Reuses that static context, so a module must have been constructed first; the instance it
     * creates is separate from any the constructor built.
     */
    public static SharedPreferenceModule getInstance(){
        if(sharedPreferenceModule == null){
            sharedPreferenceModule = new SharedPreferenceModule(context);
        }
        return sharedPreferenceModule;
    }

    @ReactMethod
    public void setSession(String session) {
        SystemUtils.getInstance().setSession(session);
    }

    @ReactMethod
    public void getSession(Callback callback) {
        String sessioId = SystemUtils.getInstance().getSession();
        callback.invoke(sessioId);
    }

    @ReactMethod
    public void setSmsTemplate(String sms){
        SharedPreferencesUtils.getInstance(context).setSmsTemplate(sms);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this exact lower-camel-case name.
        return "sharedPreferenceModule";
    }
}
