/*
 * Ends the current phone call by reaching the hidden ITelephony interface through reflection on
 * TelephonyManager. Returns true on success and false if any step throws.
 */
package com.garlevel.port.manager;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class CallManager {
    public static boolean hangUpCall(Context context) {
        try {
            TelephonyManager MytelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Java reflection to gain access to TelephonyManager's
            // ITelephony getter
            Class c = Class.forName(MytelephonyMgr.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);

            // getITelephony returns the internal telephony service object, and endCall is then
            // looked up on that object's own class.
            Object telephonyService = m.invoke(MytelephonyMgr); // 获取实例
            c = Class.forName(telephonyService.getClass().getName());

            m = c.getDeclaredMethod("endCall");
            m.invoke(telephonyService);
            Log.i("-------->", "电话挂断");
            return true;
        } catch (Exception e) { // Many things can go wrong with reflection
            // calls

            Log.d("---->", e.toString());
        }
        // Reached only when a reflective lookup or invocation threw.
        return false;
    }
}
