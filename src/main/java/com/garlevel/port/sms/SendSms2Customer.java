/*
 * React Native module, exposed as SendSmsModule, that sends a text to one phone number through the
 * default SmsManager and shows the result in a toast. The context from the constructor is kept in
 * a static field so that the static send method can show the toast.
 */
package com.garlevel.port.sms;

import android.telephony.SmsManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.view.CustomToast;

import java.util.List;

public class SendSms2Customer extends ReactContextBaseJavaModule {

    private static ReactApplicationContext mContext;

    public SendSms2Customer(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @ReactMethod
    public static void sendSms(String customerPh, String content) {
        try {
            LogUtils.getInstance().info("开始发送短信->" + customerPh + content);
            SmsManager manager = SmsManager.getDefault();
            // divideMessage splits content longer than one SMS into parts, and each part goes to
            // the same number; no sent or delivery intents are passed, so success means only that
            // no exception was thrown.
            List<String> parts = manager.divideMessage(content);
            for (String text : parts) {
                manager.sendTextMessage(customerPh, null, text, null, null);
            }
            CustomToast.getInstance(mContext).show("短信发送成功");
        } catch (Exception e) {
            LogUtils.getInstance().error("短信发送失败->ph" + customerPh + content + "-->" + e.toString());
            CustomToast.getInstance(mContext).show("短信发送失败");
        }

    }

    @Override
    public String getName() {
        return "SendSmsModule";
    }


}
