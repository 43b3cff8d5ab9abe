/*
 * Shows a full-screen overlay for picking a state from the JSON array stored under "config_state"
 * in React Native local storage. A pick is posted on the default EventBus as an EventMessage of
 * type "state". The overlay is shown, filled and hidden in the same order as the sort overlay. If
 * both add attempts fail, showPopWindow returns before it sets popIsShow or attaches the back
 * listener. hidePopWindow acts only while popIsShow is set.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.adapter.SelectStateAdapter;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.KeyEventLinearLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StateWindowManager {
    private static StateWindowManager instance;
    private static boolean flag = true;
    private WindowManager windowManager;
    private View view;
    LinearLayout llWindow;
    KeyEventLinearLayout llKeyEvent;
    RecyclerView mRecyclerView;
    TextView tvGoBack;

    private static boolean popIsShow = false;
    private ReactApplicationContext mContext;

    /**
     * If fetching the WindowManager fails, the failure is only logged and the field stays null
     * until getWindowManager fetches it through the application.
     */
    public StateWindowManager(ReactApplicationContext context) {
        mContext = context;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(StateWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context argument.
     */
    public static StateWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new StateWindowManager(context);
        }

        return instance;
    }

    /**
     * Views must be bound before initRecyclerView and the back listener use them. selectedState is
     * passed to the adapter as the current choice.
     */
    public void showPopWindow(String selectedState) {
        if (null != windowManager && null != view) {
            hidePopWindow();
        }
        windowManager = getWindowManager();

        view = View.inflate(MainApplication.getInstance(), R.layout.select_state_window, null);
        ButterKnife.bind(this, view);
        onViewClicked(view);
        TypefaceUtils.setTextFont(tvGoBack, "MaterialCommunityIcons", "\uf04d");
        initRecyclerView(selectedState);
        WindowManager.LayoutParams wmParams = MainApplication.getInstance().getMywmParams();
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Unlike the sort overlay, this one is anchored to the top, but it still fills the whole
        // screen.
        wmParams.gravity = Gravity.TOP;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            windowManager.addView(view, wmParams);
        } catch (Exception e) {
            LogUtils.getInstance().error("PopUpWindow1-->" + e.toString());
            try {
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                windowManager.addView(view, wmParams);
            } catch (Exception e1) {
                LogUtils.getInstance().error("PopUpWindow2-->" + e1.toString());
                // Returns before popIsShow is set, so a later hidePopWindow does nothing.
                return;
            }
        }
        popIsShow = true;
        // A back-key press hides the overlay and consumes the event; other keys pass through.
        llKeyEvent.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    Log.d("back---", "KEYCODE_BACK: ");
                    hidePopWindow();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Unlike the sort overlay, this has no try block, so a parse failure propagates out of
     * showPopWindow before the view is added. A missing key makes Gson return null, and that null
     * list is passed to the adapter.
     */
    private void initRecyclerView(String value) {
        Map reactStorage = LocalStorage.getLocalStorageInstance().getReactStorage(new String[]{"config_state"});
        String systemState = (String) reactStorage.get("config_state");
        Gson gson = new Gson();
        List<String> list = gson.fromJson(systemState, List.class);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        SelectStateAdapter stateAdapter = new SelectStateAdapter(mContext, list, value);
        mRecyclerView.setAdapter(stateAdapter);
        stateAdapter.setOnStateClickListener(new SelectStateAdapter.OnStateClickListener() {
            @Override
            public void onStateClick(String state) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("state");
                eventMessage.setValue(state);
                EventBus.getDefault().post(eventMessage);
                hidePopWindow();
            }
        });
    }

    /**
     * Returns the cached manager, or fetches it again through the application instance after a
     * hide has nulled it.
     */
    public WindowManager getWindowManager() {
        //获得窗口管理器
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE); //获得窗口管理器
            } catch (Exception e) {
                Log.e(StateWindowManager.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }

    @ReactMethod
    public void updatePopWindow(String number) {
        Log.i("---------->", "update pop window");
        flag = true;
    }

    /**
     * Plain Java accessor for the static flag that showPopWindow and hidePopWindow maintain.
     */
    public boolean getPopWindowState() {
        return popIsShow;
    }

    @ReactMethod
    public void hidePopWindow() {
        try {
            // Only acts while the overlay counts as shown. Otherwise nothing changes, and a
            // non-null windowManager stays as it is.
            if (popIsShow) {
                if (null != windowManager) {
                    if (llWindow != null) {
                        llWindow.setBackgroundResource(0);
                    }
                    windowManager.removeView(view);
                    windowManager = null;
                    popIsShow = false;
                } else {
                    popIsShow = false;
                    windowManager = null;
                }

            }
        } catch (Exception e) {
            windowManager = null;
            popIsShow = false;
            Log.i("------------------>", e.toString());
        }
    }

    /**
     * Only the go-back control closes the overlay; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goback:
                hidePopWindow();
                break;
        }
    }
}
