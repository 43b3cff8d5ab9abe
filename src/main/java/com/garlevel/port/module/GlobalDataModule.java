/*
 * Passes a customer-info string and a hasNext flag between JavaScript and native code, keeping
 * both in the GlobalDataManager singleton so that every instance of this module sees the same
 * values. JavaScript writes them with setCustomerInfo and setHasNext and reads customer info
 * through a callback, while native code reads both with getCustomerInfo and hasNext.
 */
package com.garlevel.port.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garlevel.port.manager.GlobalDataManager;

public class GlobalDataModule extends ReactContextBaseJavaModule {

    private static ReactApplicationContext context;
    private static GlobalDataModule globalDataModule;

    public GlobalDataModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    /**
     * Builds a separate instance from the static context saved by the latest constructor call, so
     * a constructor must have run first; the constructor never stores its own instance here.
     */
    public static GlobalDataModule getInstance(){
        if(globalDataModule == null){
            globalDataModule = new GlobalDataModule(context);
        }
        return globalDataModule;
    }

    @ReactMethod
    public void setCustomerInfo(String customerInfo) {
       GlobalDataManager.getInstance().setCustomerInfo(customerInfo);
    }

    public String getCustomerInfo() {
        return GlobalDataManager.getInstance().getCustomerInfo();
    }

    @ReactMethod
    public void getCustomerInfoForRN(Callback callback){
        String customerInfo = GlobalDataManager.getInstance().getCustomerInfo();
        callback.invoke(customerInfo);
    }

    @ReactMethod
    public void setHasNext(boolean flag) {
        GlobalDataManager.getInstance().setHasNext(flag);
    }

    public boolean hasNext() {
        return GlobalDataManager.getInstance().getHasNext();
    }

    @Override
    public String getName() {
        return "GlobalDataModule";
    }
}
