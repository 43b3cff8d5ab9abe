package com.garlevel.port.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Full-screen dialog laid over the activity until hide is called.
 */
public class SplashScreen {

    private static Dialog mSplashDialog;

    /**
     * Does nothing without an activity, or while the splash is already shown over this activity.
     */
    public static void show(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A splash still showing over an earlier activity does not cover this one.
                if (mSplashDialog != null && mSplashDialog.isShowing() && mSplashDialog.getOwnerActivity() == activity) {
                    return;
                }
                mSplashDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
                mSplashDialog.setOwnerActivity(activity);
                mSplashDialog.setCancelable(false);
                mSplashDialog.show();
            }
        });
    }

    /**
     * Closes the splash shown by show. The activity is not needed for that, so it may be null.
     */
    public static void hide(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    mSplashDialog.dismiss();
                }
                mSplashDialog = null;
            }
        });
    }
}
