/*
 * Exposes to React Native, under the name "UnknownWindowManager", an overlay banner describing a
 * call: its direction, number, label and an optional virtual number. showPopWindow checks overlay
 * permission on API 23 and up, inflates and binds the layout, fills its texts through
 * updatePopWindow and adds it at the top of the screen without taking focus. The two buttons close
 * the banner and emit events to JavaScript: one reports the close, the other opens MainActivity
 * and passes the stored phone number. The static popIsShow tracks whether the banner is up and is
 * reported through getPopWindowState.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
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
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.SystemUtils;

public class UnknownWindowManager extends ReactContextBaseJavaModule {
    /**
     * Call type codes; updatePopWindow treats 6 and 7 as incoming and 5 or any other value as
     * outgoing.
     */
    private static final int Unknown_Call_Out = 5;
    private static final int Unknown_Call_In = 6;
    private static final int Channel_Call_In = 7;

    /**
     * The view fields below are filled by ButterKnife.bind in showPopWindow and stay null until
     * the first show.
     */
    @BindView(R.id.ll_window_bg)
    LinearLayout llWindow;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_caller_virtual)
    LinearLayout llCallerVirtual;
    @BindView(R.id.tv_caller_virtual)
    TextView tvCallerVirtual;

    private ReactApplicationContext mContext;
    private WindowManager windowManager;
    private static boolean flag = true;
    private static boolean popIsShow;
    private View view;

    /**
     * Number of the call on screen, sent with the create-customer event.
     */
    private String phone;

    public UnknownWindowManager(ReactApplicationContext context) {
        super(context);
        mContext = context;
        try {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(UnknownWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    /**
     * The whole body is in a try, so any exception is logged and the banner is not shown.
     */
    @ReactMethod
    public void showPopWindow(int callType, String phone, String label, String virtualNumber, String virtualNumberSegment, String virtualNumberCity) {
        try {
            // 判断系统版本号大于等于23进行检测悬浮窗权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(mContext)) {
                    // Without the permission it returns quietly: nothing is shown and popIsShow is
                    // unchanged.
                    return;
                }
            }
            // hidePopWindow nulls windowManager, so this removal only happens while an earlier
            // banner is still attached.
            if (windowManager != null && view != null) {
                hidePopWindow();
            }

            windowManager = getWindowManager();

            view = View.inflate(MainApplication.getInstance(), R.layout.unknown_window, null);
            ButterKnife.bind(this, view);
            onViewClicked(view);
            LayoutParams mywmParams;
            mywmParams = MainApplication.getInstance().getMywmParams();

            this.phone = "";
            // Runs after bind because it writes to the bound text views.
            updatePopWindow(callType, phone, label, virtualNumber, virtualNumberSegment, virtualNumberCity);

            mywmParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE keeps key focus with the app underneath, and FLAG_NOT_TOUCH_MODAL
            // lets touches outside the banner pass through.
            mywmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mywmParams.gravity = Gravity.TOP;
            mywmParams.width = LayoutParams.MATCH_PARENT;
            // Wrap-content height makes this a banner, not a full-screen window.
            mywmParams.height = LayoutParams.WRAP_CONTENT;
            mywmParams.y = SystemUtils.getInstance().getLayoutY();

            try {
                windowManager.addView(view, mywmParams);
            } catch (Exception e) {
                LogUtils.getInstance().error("UnOutCall1-->" + e.toString());
                try {
                    mywmParams.type = LayoutParams.TYPE_PHONE;
                    windowManager.addView(view, mywmParams);
                } catch (Exception ee) {
                    LogUtils.getInstance().error("UnOutCall2-->" + ee.toString());
                    // Returns before popIsShow is set, so a failed add leaves it as it was.
                    return;
                }
            }
            popIsShow = true;
        } catch (Exception e) {
            LogUtils.getInstance().info("UnOutCallException-------------?" + e.toString());
        }

    }

    /**
     * The name JavaScript uses to reach this module.
     */
    @Override
    public String getName() {
        return "UnknownWindowManager";
    }


    /**
     * If windowManager is empty, get the instance again
     *
     * @return The instance
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.e(UnknownWindowManager.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }


    /**
     * E.g. callType 6, phone "123", label "L" sets one title and the phone line "呼入：123   L";
     * callType 7 gives the other title with the same line; 5 gives "呼出：123   L".
     */
    @ReactMethod
    public void updatePopWindow(int callType, String phone, String label, String virtualNumber, String virtualNumberSegment, String virtualNumberCity) {
        this.phone = phone;
        String listTitle;
        switch (callType) {
            case Channel_Call_In:
            case Unknown_Call_In:
                // Cases 6 and 7 share the incoming prefix and differ only in the title.
                if (callType == Unknown_Call_In) {
                    listTitle = "陌生客户";
                } else {
                    listTitle = "渠道客户";
                }
                tvTitle.setText(listTitle);
                listTitle = "呼入：" + phone;
                break;
            case Unknown_Call_Out:
            default:
                listTitle = "呼出：" + phone;
                tvTitle.setText("陌生客户");
                break;
        }
        listTitle += "   " + label;
        tvPhone.setText(listTitle);

        // The virtual-number row is shown only for a non-empty number, as the number followed by
        // segment and city in parentheses.
        if (StringUtils.isNotEmpty(virtualNumber)) {
            llCallerVirtual.setVisibility(View.VISIBLE);
            tvCallerVirtual.setText("外显小号：" + virtualNumber + " (" + virtualNumberSegment + " " + virtualNumberCity + ")");
        } else {
            llCallerVirtual.setVisibility(View.GONE);
        }
        flag = true;
    }


    /**
     * hide Pop Window
     */
    @ReactMethod
    public void hidePopWindow() {
        // Acts only while popIsShow is true, so a call when nothing is shown does nothing.
        try {
            if (popIsShow) {
                if (windowManager != null) {
                    if (llWindow != null) {
                        llWindow.setBackgroundResource(0);
                    }
                    windowManager.removeView(view);
                    // Makes showPopWindow's removal check false and makes getWindowManager fetch a
                    // new instance.
                    windowManager = null;
                    popIsShow = false;
                } else {
                    popIsShow = false;
                }
            }
        } catch (Exception e) {
            windowManager = null;
            popIsShow = false;
            Log.i("------------------>", e.toString());
        }
    }

    /**
     * Reports the static flag, so every instance returns the same value.
     */
    @ReactMethod
    public void getPopWindowState(Callback callback) {
        callback.invoke(popIsShow);
    }

    @OnClick({R.id.tv_delete, R.id.tv_create_customer})
    public void onViewClicked(View view) {
        // A fresh map is built on each click, and each branch puts only its own keys.
        WritableMap writableMap = Arguments.createMap();
        switch (view.getId()) {
            case R.id.tv_delete:
                hidePopWindow();
                writableMap.putString("popupWindowControl", "closePopupWindow");
                // Tells JavaScript the banner was closed by the user.
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("popupWindowControl", writableMap);
                break;
            case R.id.tv_create_customer:
                try {
                    hidePopWindow();
                    Intent intent = new Intent();
                    intent.setClassName("com.garlevel.port", "com.garlevel.port.MainActivity");
                    // NEW_TASK is needed because the activity is started from a non-activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    writableMap.putString("type", "go_to_create_customer");
                    // Uses the number stored by the last updatePopWindow.
                    writableMap.putString("phone", this.phone);
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("customer_listener", writableMap);
                } catch (Exception e) {
                    // If startActivity throws, the event below is never emitted.
                    LogUtils.getInstance().error("goToCustomer-->" + e.toString());
                }

                break;
        }
    }
}
