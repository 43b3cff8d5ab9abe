// Stand-in for jpush-react-native 2.x: a ReactPackage with no modules and no view managers (the
// package serves only the JavaScript side).
package cn.jpush.reactnativejpush;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class JPushPackage implements ReactPackage {

    public JPushPackage(boolean toastFlag, boolean logFlag) {
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
