/*
 * Shows, refreshes and hides a system overlay that lists SMS templates, and exposes refresh, hide
 * and a state query to React Native JavaScript. showPopWindow removes any earlier overlay,
 * inflates the layout, binds its views with ButterKnife, fills the list from templates stored as
 * JSON in shared preferences, and then adds the view through the WindowManager. Picking a template
 * either opens the custom-SMS overlay or hides this one and emits a "callStateUpdated" event to
 * JavaScript. windowManager also marks a live overlay: hidePopWindow nulls it, and
 * getWindowManager fetches it again on the next show.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.smstemplate.SmsTemplate;
import com.garlevel.port.smstemplate.SmsTemplateAdapter;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.SharedPreferencesUtils;
import com.garlevel.port.utils.StringUtils;

import java.util.List;

public class SendSmsWindowManager extends ReactContextBaseJavaModule {
    //定义浮动窗口布局
    private View view;
    private static boolean flag = true;
    private WindowManager windowManager;
    /**
     * Static, so every instance reports the same value. showPopWindow sets it only after an
     * addView succeeds, and every path through hidePopWindow clears it.
     */
    private static boolean popIsShow = false;
    private static SendSmsWindowManager instance;
    /**
     * These view fields are package-visible so that the binding class in this package can assign
     * them. They stay null until showPopWindow binds a layout.
     */
    ListView listView;
    LinearLayout llWindow;
    TextView tvCustomSms;

    private ReactApplicationContext mContext;

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument and
     * return that first instance.
     */
    public static SendSmsWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new SendSmsWindowManager(context);
        }

        return instance;
    }

    /**
     * If fetching the WindowManager fails, the failure is only logged and the field stays null, so
     * getWindowManager retries through the application instance.
     */
    public SendSmsWindowManager(ReactApplicationContext context) {
        super(context);
        mContext = context;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); //获得窗口管理器
        } catch (Exception e) {
            Log.e(SendSmsWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    public void showPopWindow() {
        try {
            // An existing view together with a live windowManager means an earlier overlay may
            // still be attached, so it is removed before a fresh view replaces the field.
            if (null != windowManager && null != view) {
                hidePopWindow();
            }
            // hidePopWindow nulls windowManager, so it has to be fetched again here before
            // addView.
            windowManager = getWindowManager();

            view = View.inflate(MainApplication.getInstance(), R.layout.sms_template_list, null);
            // Binding has to come before updatePopWindow, because that method writes the adapter
            // into listView.
            ButterKnife.bind(this, view);
            // Passes the inflated root view. Unless its id matches one of the two buttons, no case
            // runs, but a "popupWindowControl" event with an empty map is still emitted.
            onViewClicked(view);
            updatePopWindow();
            // Overrides format, flags, gravity, size and y on the params from the application
            // object and leaves their type as it arrives. The overlay is pinned to the top, spans
            // the full width and wraps its height.
            WindowManager.LayoutParams wmParams = MainApplication.getInstance().getMywmParams();
            wmParams.format = PixelFormat.RGBA_8888;//设置背景透明
            // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay's bounds reach the windows
            // behind it.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            wmParams.gravity = Gravity.TOP;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.y = 0;
            try {
                // The first try keeps whatever type the params already carry. Only if that fails
                // is TYPE_SYSTEM_ALERT set and the add retried; a second failure is logged and
                // ends the show before popIsShow is set.
                windowManager.addView(view, wmParams);
            } catch (Exception e) {
                LogUtils.getInstance().error("SendSms1-->" + e.toString());
                try {
                    wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    windowManager.addView(view, wmParams);
                } catch (Exception e1) {
                    LogUtils.getInstance().error("SendSms2-->" + e1.toString());
                    return;
                }
            }
            Log.i("--------->", "showPopWindow");
            popIsShow = true;
        } catch (Exception e) {
            LogUtils.getInstance().error("发送短信的弹屏-->" + e.toString());
        }
    }

    /**
     * Returns the cached manager, or looks it up again through the application instance after a
     * hide has nulled it. If that lookup fails, it returns null.
     */
    public WindowManager getWindowManager() {
        //获得窗口管理器
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE); //获得窗口管理器
            } catch (Exception e) {
                Log.e(SendSmsWindowManager.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }

    /**
     * Parses the stored template string as a JSON array of SmsTemplate. If the string is empty, or
     * it parses to null or an empty list, the list keeps whatever adapter it had before.
     */
    @ReactMethod
    public void updatePopWindow() {
        try {
            Log.i("---------->", "update pop window");

            String value = SharedPreferencesUtils.getInstance(mContext).getSmsTemplate();
            if (StringUtils.isNotEmpty(value)) {
                Gson gson = new Gson();
                List<SmsTemplate> list = gson.fromJson(value, new TypeToken<List<SmsTemplate>>() {
                }.getType());
                // A type-1 template opens the custom-SMS overlay with its content and leaves this
                // overlay shown. A type-2 template hides this overlay and sends the content to
                // JavaScript tagged as "sms". Any other type does nothing.
                SmsTemplateAdapter smsTemplateAdapter = new SmsTemplateAdapter(mContext, new SmsTemplateAdapter.Callback() {
                    @Override
                    public void click(int type, String content) {
                        if (type == 1) {//自定义短信
                            CustomSmsWindowManager.getInstance(mContext).showPopWindow(content);
                        } else if (type == 2) {//快速回复模板
                            hidePopWindow();
                            WritableMap params = Arguments.createMap();
                            params.putString("content", content);
                            params.putString("type", "sms");
                            LogUtils.getInstance().info("--->" + content);
                            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("callStateUpdated", params);
                            LogUtils.getInstance().info("------->发送");
                        }
                    }
                });
                if (null != list && list.size() != 0) {
                    smsTemplateAdapter.setData(list);
                    // If a non-empty list arrives from JavaScript before any show has bound the
                    // views, listView is null here; the exception goes to the catch below and is
                    // only logged.
                    listView.setAdapter(smsTemplateAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("sendSmsWindowManager,uppdatePopWindow-->" + e.toString());
        }
    }

    /**
     * Clears the container's background and then removes the view. If removal throws, for example
     * when the view is null or not attached, the catch still resets windowManager and popIsShow,
     * so the next show starts fresh.
     */
    @ReactMethod
    public void hidePopWindow() {
        try {
            if (null != windowManager) {
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                windowManager.removeView(view);
                windowManager = null;
                popIsShow = false;
            } else {
                popIsShow = false;
            }
        } catch (Exception e) {
            windowManager = null;
            popIsShow = false;
            Log.i("------------------>", e.toString());
        }
    }

    /**
     * Hands the static shown flag to the JavaScript callback.
     */
    @ReactMethod
    public void getPopWindowState(Callback callback) {
        callback.invoke(popIsShow);
    }

    @Override
    public String getName() {
        return "IncomingPopupWindowManager";
    }

    /**
     * The close button hides the overlay and tells JavaScript "closePopupWindow". The custom-SMS
     * button opens the custom overlay with empty content. In both cases a "popupWindowControl"
     * event is emitted, and for the custom-SMS button its map stays empty.
     */
    public void onViewClicked(View view) {
        WritableMap params = Arguments.createMap();
        switch (view.getId()) {
            case R.id.tv_delete:
                hidePopWindow();
                params.putString("popupWindowControl", "closePopupWindow");
                break;
            case R.id.tv_custom_sms:
                CustomSmsWindowManager.getInstance(mContext).showPopWindow("");
                break;
        }
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("popupWindowControl", params);
    }

}
