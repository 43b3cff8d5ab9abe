// Stand-in for React Native: the context handed to native modules. It knows the current activity,
// forwards activity results, runs the native-modules and UI queues on the main looper, and sends
// JavaScript-module calls to the JS side through the instance manager.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.ReactInstanceManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
    private final CopyOnWriteArraySet<ActivityEventListener> mActivityEventListeners =
            new CopyOnWriteArraySet<>();
    private ReactInstanceManager mInstanceManager;
    private Activity mCurrentActivity;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * Called by the instance manager once the modules are built.
     */
    public void initializeWithInstance(ReactInstanceManager instanceManager) {
        mInstanceManager = instanceManager;
    }

    public boolean hasActiveCatalystInstance() {
        return mInstanceManager != null;
    }

    /**
     * Every call on the returned object is sent to the JS side as an event: the first argument is
     * the event name, the second the data (RCTDeviceEventEmitter.emit).
     */
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        mInstanceManager.sendToJS("event", (String) args[0], args[1]);
                        return null;
                    }
                });
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    /**
     * Forgets the activity if it is the current one.
     */
    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The native-modules queue is the main looper here: the runnable is posted to it.
     */
    public void runOnNativeModulesQueueThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }

    public void runOnUiQueueThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
