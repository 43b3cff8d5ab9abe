package com.garlevel.port.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.garlevel.port.MainApplication;

/**
 * App-wide settings kept in shared preferences (the session and the time of the last customer
 * config task), plus system values for the overlay windows and the HTTP headers.
 */
public class SystemUtils {
    private static final String PREFERENCES_NAME = "system";
    private static final String KEY_SESSION = "session";
    private static final String KEY_CUSTOMER_CONFIG_TASK_TIME = "customer_config_task_time";

    private static SystemUtils instance;
    private SharedPreferences preferences;

    private SystemUtils() {
        preferences = MainApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the running application, so it must not be called before MainApplication.onCreate.
     */
    public static synchronized SystemUtils getInstance() {
        if (instance == null) {
            instance = new SystemUtils();
        }
        return instance;
    }

    public void setSession(String session) {
        preferences.edit().putString(KEY_SESSION, session).apply();
    }

    /**
     * "" when no session was stored.
     */
    public String getSession() {
        return preferences.getString(KEY_SESSION, "");
    }

    public void setCustomerConfigTaskTime(long time) {
        preferences.edit().putLong(KEY_CUSTOMER_CONFIG_TASK_TIME, time).apply();
    }

    /**
     * Milliseconds since the epoch; 0 when the task never ran.
     */
    public long getCustomerConfigTaskTime() {
        return preferences.getLong(KEY_CUSTOMER_CONFIG_TASK_TIME, 0L);
    }

    /**
     * The y offset of the top-gravity overlay windows: the status bar height in pixels, so the
     * windows start below the status bar.
     */
    public int getLayoutY() {
        Context context = MainApplication.getInstance();
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * The versionName of this app's package, or "" if the package manager cannot find it.
     */
    public static String getAppVersion() {
        Context context = MainApplication.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
