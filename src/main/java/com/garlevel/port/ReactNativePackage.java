/*
 * Registers this app's own native modules with the React Native bridge. createNativeModules builds
 * one instance of each module class around the given context and returns them; the package adds no
 * view managers or JavaScript modules. The instances are also stored in fields, which each call to
 * createNativeModules overwrites, so the fields point at the modules made for the most recent
 * React context.
 */
package com.garlevel.port;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.garlevel.port.alioss.AliOSSManager;
import com.garlevel.port.calllistener.CallStateModule;
import com.garlevel.port.module.BackgroundTaskModule;
import com.garlevel.port.module.CommModule;
import com.garlevel.port.module.FileModule;
import com.garlevel.port.module.GlobalDataModule;
import com.garlevel.port.module.SharedPreferenceModule;
import com.garlevel.port.popupwindow.AlertPopWindow;
import com.garlevel.port.popupwindow.CreateCustomerWindowManager;
import com.garlevel.port.popupwindow.CustomerCallWindowManager;
import com.garlevel.port.popupwindow.OnHookWindowManager;
import com.garlevel.port.popupwindow.UnknownWindowManager;
import com.garlevel.port.sms.SendSms2Customer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactNativePackage implements ReactPackage {
    /**
     * Holds the CommModule from the latest createNativeModules call; the fields below follow the
     * same pattern and are only written, never read, in this class.
     */
    private CommModule mModule;
    private AliOSSManager aliOSSManager;
    private CallStateModule callStateModule;
    private AlertPopWindow alertPopWindow;
    private CustomerCallWindowManager customerCallWindowManager;
    private CreateCustomerWindowManager createCustomerWindowManager;
    private UnknownWindowManager unknownWindowManager;
    private OnHookWindowManager onHookWindowManager;
    private BackgroundTaskModule backgroundTaskModule;
    private GlobalDataModule globalDataModule;
    private SharedPreferenceModule sharedPreferenceModule;
    private SendSms2Customer sendSms2Customer;
    private FileModule fileModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Every module is built around the same React context passed in by the bridge, so each one
        // is tied to that context's lifetime.
        mModule = new CommModule(reactContext);
        callStateModule = new CallStateModule(reactContext);
        customerCallWindowManager = new CustomerCallWindowManager(reactContext);
        unknownWindowManager = new UnknownWindowManager(reactContext);
        backgroundTaskModule = new BackgroundTaskModule(reactContext);
        sharedPreferenceModule = new SharedPreferenceModule(reactContext);
        onHookWindowManager = new OnHookWindowManager(reactContext);
        aliOSSManager = new AliOSSManager(reactContext);
        sendSms2Customer = new SendSms2Customer(reactContext);
        fileModule = new FileModule(reactContext);
        alertPopWindow = new AlertPopWindow(reactContext);
        createCustomerWindowManager = new CreateCustomerWindowManager(reactContext);
        globalDataModule = new GlobalDataModule(reactContext);
        
        // Modules are returned in this order. React Native rejects two modules that expose the
        // same JavaScript name unless one overrides the other, so each class added here needs a
        // distinct name.
        modules.add(mModule);
        modules.add(callStateModule);
        modules.add(customerCallWindowManager);
        modules.add(unknownWindowManager);
        modules.add(backgroundTaskModule);
        modules.add(sharedPreferenceModule);
        modules.add(onHookWindowManager);
        modules.add(aliOSSManager);
        modules.add(sendSms2Customer);
        modules.add(fileModule);
        modules.add(alertPopWindow);
        modules.add(createCustomerWindowManager);
        modules.add(globalDataModule);
        return modules;
    }

    /**
     * Not marked as an override; it returns an empty list, so no JavaScript modules are declared.
     */
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an empty list, so this package registers no custom native views.
        return Collections.emptyList();

    }
}
