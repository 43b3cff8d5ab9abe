/*
 * Shows an editable SMS draft in a window added directly through WindowManager, and exposes it to
 * React Native as a module named by getName. showPopWindow inflates a layout, binds its views into
 * this object's fields, fills the text box and adds the view; hidePopWindow removes it. Both
 * methods share the view, windowManager and the static popIsShow flag, which getPopWindowState
 * reports. Pressing send passes the edited text to JS as a device event, and sendSMS sends a given
 * text through the platform SmsManager.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.view.KeyEventLinearLayout;

public class CustomSmsWindowManager extends ReactContextBaseJavaModule {
    /**
     * Filled only by getInstance, so the first context passed there is kept and later ones are
     * ignored.
     */
    private static CustomSmsWindowManager instance;
    /**
     * Static, so it holds the result of the last show or hide across all instances.
     */
    private static boolean popIsShow;
    /**
     * These bound fields stay null until ButterKnife.bind runs in showPopWindow, and then point
     * into the most recently inflated view.
     */
    @BindView(R.id.ll_window_bg)
    LinearLayout llWindow;
    @BindView(R.id.et_sms_content)
    EditText etSmsContent;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.ll_root_id)
    KeyEventLinearLayout llRootId;
    @BindView(R.id.rl_send)
    RelativeLayout rlSend;
    /**
     * Root of the current draft window; it is replaced on each show and passed to removeView on
     * hide.
     */
    private View view;
    /**
     * hidePopWindow sets this to null, so getWindowManager fetches it again on the next show.
     */
    private WindowManager windowManager;
    public static CustomSmsWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new CustomSmsWindowManager(context);
        }
        return (instance);
    }
    private static boolean flag = true;
    private ReactApplicationContext mContext;

    @Override
    public String getName() {
        return "IncomingPopupWindowManager";
    }

    public CustomSmsWindowManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        try {
            windowManager = (WindowManager) reactContext.getSystemService(Context.WINDOW_SERVICE);
        }catch (Exception e){
            Log.e(CustomSmsWindowManager.class.getName(), "Init WindowManager Failed");

        }
    }

    /**
     * A window left from an earlier show is removed first, so this object attaches at most one
     * draft view. A failure outside the two addView attempts is logged by the outer catch and can
     * leave the window partly set up.
     */
    @ReactMethod
    public void showPopWindow(String content) {
        try {
            if (windowManager != null && view != null) {
                hidePopWindow();
            }
            windowManager = getWindowManager();
            view = View.inflate(MainApplication.getInstance(), R.layout.custom_sms_layout, null);


            // Binding must come after inflation and before any use of etSmsContent or llRootId,
            // which are null until then.
            ButterKnife.bind(this, view);
            // Runs the click handler on the root view; its switch acts only when the id matches
            // the delete or send button.
            onViewClicked(view);



            etSmsContent.setText(content);
            // Focus is taken here so that showSoft can open the keyboard on this field.
            etSmsContent.setFocusable(true);
            etSmsContent.requestFocus();

            WindowManager.LayoutParams wmParams = MainApplication.getInstance().getMywmParams();
            wmParams.format = PixelFormat.RGBA_8888;
            // This assignment replaces any flags already on the params. Because FLAG_NOT_FOCUSABLE
            // is left out, the window can take focus, so the EditText accepts typing and the back
            // key reaches llRootId.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            wmParams.gravity = Gravity.TOP;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wmParams.y = 0;
            // If both attempts fail, the failure is logged and the method returns before popIsShow
            // becomes true below.
            try {
                windowManager.addView(view, wmParams);
            } catch (Exception e) {
                LogUtils.getInstance().error("CustomerSms1-->"+e.toString());
                try {
                    // retry with a phone-type overlay window
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    windowManager.addView(view,wmParams);
                }catch (Exception e1){
                    LogUtils.getInstance().error("CustomerSms2-->"+e1.toString());
                    return;
                }
            }
            // The keyboard is requested only after addView has succeeded.
            showSoft();
            popIsShow = true;
            // Back removes the window and consumes the event; every other key returns false and
            // passes on.
            llRootId.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {

                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

                        Log.d("back---", "KEYCODE_BACK: ");

                        hidePopWindow();

                        return true;
                    }
                    return false;

                }
            });
        } catch (Exception e) {
           LogUtils.getInstance().error("\u53d1\u9001\u77ed\u4fe1\u7684\u5f39\u5c4f-->"+e.toString());
        }
    }


    /**
     * Posts to a Handler on the calling thread's Looper, so the keyboard request runs about 10 ms
     * later, after the current call returns.
     */
    private void showSoft() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) etSmsContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSmsContent, 0);
            }

        }, 10);
    }

    /**
     * v must still be attached, because after its window is removed getWindowToken returns null
     * and no keyboard is hidden.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        }
    }
    //获取WindowManager
    public WindowManager getWindowManager() {
        // Falls back to the application's window service when hidePopWindow cleared the field or
        // the constructor lookup failed. It can still return null if this lookup throws.
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(
                        Context.WINDOW_SERVICE);
            }catch (Exception e){
                Log.e(CustomSmsWindowManager.class.getName(), "Init WindowManager Failed");

            }
        }
        return windowManager;
    }

    /**
     * removeView throws when the view is null or not attached. The catch then resets the same
     * state, so popIsShow ends false either way, and the view field is kept.
     */
    @ReactMethod
    public void hidePopWindow() {
        try {
            if (windowManager != null) {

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

            LogUtils.getInstance().info("-------------->" + e.toString());
        }
    }

    /**
     * Reports the static flag, not whether a view is attached at this moment.
     */
    @ReactMethod
    public void getPopWindowState(Callback callback){
        callback.invoke(popIsShow);
    }


    /**
     * divideMessage splits text longer than one SMS into parts. Each part goes out as its own
     * message with no sent or delivery intents, so no result comes back to JS.
     */
    @ReactMethod
    public void sendSMS(String phoneNum, String content){
        SmsManager smsManager = SmsManager.getDefault();
        for (String msg : smsManager.divideMessage(content)) {
            smsManager.sendTextMessage(phoneNum, null, msg, null, null);
        }
    }

    /**
     * The binder routes both buttons here; the delete case only hides the window.
     */
    @OnClick({ R.id.tv_delete, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        WritableMap map = Arguments.createMap();

        switch (view.getId()) {

            case R.id.tv_delete:
                hidePopWindow();
                map.putString("popupWindowControl", "closePopupWindow");

                break;
            case R.id.tv_send_sms:
                // The keyboard is hidden before hidePopWindow, while etSmsContent still has a
                // window token.
                hideKeyboard(etSmsContent);

                hidePopWindow();
                // Also asks the send-SMS window manager to hide its own window.
                SendSmsWindowManager.getInstance(mContext).hidePopWindow();
                // The text is read after removal; a detached EditText keeps its content.
                String content = etSmsContent.getText().toString();
                map.putString("content", content);
                LogUtils.getInstance().info("--->"+content);
                map.putString("type","sms");
                // No SMS is sent here: JS receives the draft as a callStateUpdated event with type
                // sms.
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("callStateUpdated", map);
        }

    }

}
