/*
 * Shows a full-screen alert overlay through WindowManager when JavaScript asks over the React
 * Native bridge, and reports the user's button choice back. showAlertPopWindow stores the alert
 * type in a static field, inflates the layout, binds views with ButterKnife, picks the one- or
 * two-button row and adds the view. hidePopWindow removes the view and drops the WindowManager
 * reference, which getWindowManager fetches again on the next show. onViewClicked, reached through
 * the binding's click listeners, reads the stored type to decide whether a click posts an EventBus
 * message, only closes the alert, or emits a device event to JavaScript.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.constant.EmitConstant;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.view.KeyEventLinearLayout;

import org.greenrobot.eventbus.EventBus;

public class AlertPopWindow extends ReactContextBaseJavaModule {
    LinearLayout llWindow;
    TextView tvConfirm1;
    TextView tvConfirm2;
    TextView tvCancel2;
    TextView tvMsg;
    RelativeLayout rlParent;
     KeyEventLinearLayout llKeyEvent;
    private WindowManager windowManager;
    private View view;
    private static AlertPopWindow instance;
    private ReactApplicationContext mContext;
    private static  boolean flag = true;
    /**
     * Alert type of the most recent show; it is static, so onViewClicked reads whichever value was
     * set last.
     */
    private static int type = 0;
    /**
     * True after a successful addView, and false after any hidePopWindow call, including one whose
     * removal failed.
     */
    private static boolean popIsShow = false;

    /**
     * Creates the instance on the first call only; the context passed on any later call is
     * ignored.
     */
    public static AlertPopWindow getInstance(ReactApplicationContext mContext) {
        if (instance == null)
            instance = new AlertPopWindow(mContext);
        return instance;
    }

    public AlertPopWindow(ReactApplicationContext context) {
        super(context);
        mContext = context;
        // A failure here is only logged; windowManager stays null and getWindowManager later tries
        // the application context instead.
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(AlertPopWindow.class.getName(), "Init WindowManager Failed");
        }
    }


    @ReactMethod
    public void showAlertPopWindow(int confirmType, String msg) {
        try {
            type = confirmType;
            // An alert still shown is removed first, so the new view replacing the field never
            // leaves the earlier one on screen.
            if (windowManager != null && view != null) {
                hidePopWindow();
            }
            // A new view is inflated and bound on every show, so the bound fields always refer to
            // the view about to be added.
            view = View.inflate(MainApplication.getInstance(), R.layout.alert_pop_window, null);
            ButterKnife.bind(this, view);
            onViewClicked(view);
            LinearLayout llTwoBtn=view.findViewById(R.id.ll_two_btn);
            RelativeLayout rlOneBtn=view.findViewById(R.id.rl_ont_btn);
            // Only type 3 shows the two-button row; every other type, including 4, shows the
            // single confirm button.
            if (confirmType == EmitConstant.ALERT_POP_WINDOW_TYPE_3) {
                llTwoBtn.setVisibility(View.VISIBLE);
                rlOneBtn.setVisibility(View.GONE);
            }else {
                llTwoBtn.setVisibility(View.GONE);
                rlOneBtn.setVisibility(View.VISIBLE);

            }
            int vw = mContext.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams lp = rlParent.getLayoutParams();
            // The alert box is 40 pixels narrower than the screen, e.g. 1040 on a 1080-pixel-wide
            // display.
            lp.width = vw - 40;
            rlParent.setLayoutParams(lp);
            tvMsg.setText(msg);
            WindowManager.LayoutParams wmParams = MainApplication.getInstance().getMywmParams();
            wmParams.format = PixelFormat.RGBA_8888;   // 设置图片格式，效果为背景透明
            // flags is assigned, not OR-ed, so any flags already on these params are replaced.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            wmParams.gravity = Gravity.CENTER;

            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.y = 0;
            // hidePopWindow sets windowManager to null, so it must be fetched again here before
            // the view is added.
            windowManager = getWindowManager();
            try {
                windowManager.addView(view, wmParams);
            } catch (Exception e) {
                LogUtils.getInstance().error("AlertPopWindow1-->" + e.toString());
                // 首次添加失败时改用 TYPE_PHONE 窗口类型重试
                try {
                    wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    windowManager.addView(view, wmParams);
                } catch (Exception e1) {
                    LogUtils.getInstance().error("AlertPopWindow2-->" + e1.toString());
                    // Returning here skips the flag update, so a failed show leaves popIsShow
                    // unchanged.
                    return;
                }
            }
            popIsShow = true;
        } catch (Exception e) {
            LogUtils.getInstance().error("AlertPopWindow-->" + e.toString());
        }
    }

    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
                Log.d("alertPopWindow4------>", (windowManager == null) + "");
            } catch (Exception e) {
                Log.e(AlertPopWindow.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }

    @ReactMethod
    public void hidePopWindow() {
        try {
            if (windowManager != null) {
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                // removeView throws if the view is not attached, as on a second hide; the catch
                // below still clears the manager reference and the flag.
                windowManager.removeView(view);
                windowManager = null;
                popIsShow = false;
            } else {
                popIsShow = false;
            }
        } catch (Exception e) {
            windowManager = null;

            popIsShow = false;
            Log.i("------------------>",e.toString());
        }
    }

    public boolean getPopWindowState() {
        return popIsShow;
    }
    @Override
    public String getName() {
        return "AlertPopWindow";
    }

    public void onViewClicked(View view) {
        // Branches on the type stored by the latest show, not on which button row is visible.
        if (type == EmitConstant.ALERT_POP_WINDOW_TYPE_3) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setType("message");
            // Cancel posts value "0" and confirm posts "1", each after the alert is removed; any
            // other clicked id does nothing.
            switch (view.getId()) {
                case R.id.tv_two_btn_cancel:
                    eventMessage.setValue("0");
                    hidePopWindow();
                    EventBus.getDefault().post(eventMessage);
                    break;
                case R.id.tv_two_btn_confirm:
                    eventMessage.setValue("1");
                    hidePopWindow();
                    EventBus.getDefault().post(eventMessage);
                    break;
            }
        } else if (type==EmitConstant.ALERT_POP_WINDOW_TYPE_4){
            if(view.getId() == R.id.tv_one_btn_confirm){
                hidePopWindow();
            }
        } else {
            // Every other type sends JavaScript a customer_listener event carrying the type number
            // and the tag alertConfirm; only the single confirm button triggers it.
            WritableMap params = Arguments.createMap();
            params.putInt("confirmType", type);
            params.putString("type", "alertConfirm");
            switch (view.getId()) {

                case R.id.tv_one_btn_confirm:
                    hidePopWindow();
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("customer_listener", params);
                    break;
            }
        }


    }

}
