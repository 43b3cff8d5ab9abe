package com.garlevel.port.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts shown from any thread. Callers include HTTP callback threads, so each toast is
 * posted to the main looper.
 */
public class CustomToast {

    /**
     * Created once by getInstance; the context passed on later calls is ignored.
     */
    private static CustomToast instance;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private CustomToast(Context context) {
        mContext = context.getApplicationContext();
    }

    public static CustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new CustomToast(context);
        }
        return instance;
    }

    public void show(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
