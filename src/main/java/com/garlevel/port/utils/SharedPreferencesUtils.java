package com.garlevel.port.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the JavaScript side hands to the native windows, kept in shared preferences.
 */
public class SharedPreferencesUtils {
    private static final String PREFERENCES_NAME = "shared_preferences";
    private static final String KEY_SMS_TEMPLATE = "sms_template";

    private static SharedPreferencesUtils instance;
    private SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context of the first call opens the preferences; later contexts are not used.
     */
    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    /**
     * The SMS templates as the JSON array text of {content} objects.
     */
    public void setSmsTemplate(String smsTemplate) {
        preferences.edit().putString(KEY_SMS_TEMPLATE, smsTemplate).apply();
    }

    /**
     * "" when no templates were stored.
     */
    public String getSmsTemplate() {
        return preferences.getString(KEY_SMS_TEMPLATE, "");
    }
}
