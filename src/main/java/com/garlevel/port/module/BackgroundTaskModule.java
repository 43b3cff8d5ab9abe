/*
 * React Native module that lets native code signal JavaScript by emitting a customer_listener
 * event whose type is refresh_customer_config. React Native calls the constructor, which stores
 * the context in a static field. getInstance reuses that stored context. If no module was built
 * yet, the context is null and sendMsgToRN emits nothing.
 */
package com.garlevel.port.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garlevel.port.utils.LogUtils;

public class BackgroundTaskModule extends ReactContextBaseJavaModule {
    private static ReactApplicationContext reactContext = null;
    private static BackgroundTaskModule instance = null;
    public BackgroundTaskModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    public static BackgroundTaskModule getInstance () {
        if (instance == null) {
            instance = new BackgroundTaskModule(reactContext);
        }
        return instance;
    }
    @Override
    public String getName() {
        return null;
    }

    public void sendMsgToRN(Object jsonObject) {
        WritableMap type = Arguments.createMap();
        type.putString("type", "refresh_customer_config");
        try{
            // Skips emitting when no JS runtime is active, since getJSModule needs a live catalyst
            // instance.
            if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("customer_listener", type);
            }
        }catch (Exception e){
            LogUtils.getInstance().error("执行后台任务出错---->" + e.toString());
        }

    }
}
