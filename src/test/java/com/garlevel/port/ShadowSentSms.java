package com.garlevel.port;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Robolectric's shadow keeps only the last text message; the phone sends each one, and the driver
 * of the running app reports each as "sms to text".
 */
@Implements(SmsManager.class)
public class ShadowSentSms extends ShadowSmsManager {
    @Override
    @Implementation
    protected void sendTextMessage(String to, String center, String text, PendingIntent sent, PendingIntent delivered) {
        super.sendTextMessage(to, center, text, sent, delivered);
        AppDriver.current.add("sms " + to + " " + text);
    }
}
