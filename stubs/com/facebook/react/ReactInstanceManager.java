// Stand-in for React Native: builds the context and the module registry from the host's packages,
// dispatches JavaScript calls to @ReactMethods and hands callback, promise and event results to
// whoever plays the JavaScript side.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {

    /**
     * Receives what native code sends to JavaScript, on whatever thread sends it. kind is:
     * "callback" (value: the Object[] of arguments), "resolve" (value: the resolved value),
     * "reject" (value: the String "code: message", or just the message when the code is null; a
     * Throwable's toString() stands for the message), or "event" (value: the emitted data). source
     * is "Module.method" of the call that got the callback or promise, or the event name.
     */
    public interface JSListener {
        void onMessage(String kind, String source, Object value);
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private ReactApplicationContext mCurrentReactContext;
    private volatile JSListener mJSListener;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /**
     * Null until createReactContext has run.
     */
    public ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /**
     * Builds the context and the modules of every package once; later calls return the same
     * context. A module whose name is null is not registered; two modules with the same name fail.
     */
    public synchronized ReactApplicationContext createReactContext() {
        if (mCurrentReactContext != null) {
            return mCurrentReactContext;
        }
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                String name = module.getName();
                if (name == null) {
                    continue;
                }
                if (mModules.containsKey(name)) {
                    throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                            + " tried to override " + mModules.get(name).getClass().getSimpleName()
                            + " for module name " + name);
                }
                mModules.put(name, module);
            }
        }
        context.initializeWithInstance(this);
        mCurrentReactContext = context;
        return context;
    }

    /**
     * The registered modules by name, in registration order.
     */
    public Map<String, NativeModule> getModules() {
        return Collections.unmodifiableMap(mModules);
    }

    public void setJSListener(JSListener listener) {
        mJSListener = listener;
    }

    /**
     * Hands a message to the JS listener; dropped when none is set.
     */
    public void sendToJS(String kind, String source, Object value) {
        JSListener listener = mJSListener;
        if (listener != null) {
            listener.onMessage(kind, source, value);
        }
    }

    /**
     * Calls the @ReactMethod named method of the module named module on the calling thread. args
     * are JSON-like values (String, Number, Boolean, null, Map, List), one per parameter that is
     * not a Callback or a Promise, in order; a Number becomes an int, a Map a ReadableMap and a
     * List a ReadableArray. Callback and Promise parameters get an implementation that reports to
     * the JS listener.
     * Whatever the method throws is rethrown.
     */
    public void call(String module, String method, Object... args) {
        NativeModule nativeModule = mModules.get(module);
        if (nativeModule == null) {
            throw new IllegalArgumentException("No native module " + module);
        }
        Method target = findReactMethod(nativeModule.getClass(), method);
        if (target == null) {
            throw new IllegalArgumentException("No @ReactMethod " + module + "." + method);
        }
        String source = module + "." + method;
        Class<?>[] types = target.getParameterTypes();
        int expected = 0;
        for (Class<?> type : types) {
            if (type != Callback.class && type != Promise.class) {
                expected++;
            }
        }
        if (args.length != expected) {
            throw new IllegalArgumentException(source + " got " + args.length + " arguments, expected " + expected);
        }
        Object[] values = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Callback.class) {
                values[i] = new JSCallback(source);
            } else if (types[i] == Promise.class) {
                values[i] = new JSPromise(source);
            } else {
                values[i] = convert(args[next++], types[i]);
            }
        }
        target.setAccessible(true);
        try {
            target.invoke(nativeModule, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findReactMethod(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.isAnnotationPresent(ReactMethod.class)) {
                    return m;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == boolean.class) {
            return (Boolean) value;
        }
        if (type == ReadableMap.class) {
            return new JavaOnlyMap((Map<String, Object>) value);
        }
        if (type == ReadableArray.class) {
            return new JavaOnlyArray((List<Object>) value);
        }
        // String, Boolean and the other reference types are passed as they are.
        return type.cast(value);
    }

    private class JSCallback implements Callback {
        private final String mSource;

        JSCallback(String source) {
            mSource = source;
        }

        @Override
        public void invoke(Object... args) {
            sendToJS("callback", mSource, args);
        }
    }

    private class JSPromise implements Promise {
        private final String mSource;

        JSPromise(String source) {
            mSource = source;
        }

        @Override
        public void resolve(Object value) {
            sendToJS("resolve", mSource, value);
        }

        @Override
        public void reject(String code, String message) {
            sendToJS("reject", mSource, code == null ? message : code + ": " + message);
        }

        @Override
        public void reject(String code, Throwable e) {
            reject(code, e.toString());
        }

        @Override
        public void reject(Throwable e) {
            reject(null, e.toString());
        }
    }
}
