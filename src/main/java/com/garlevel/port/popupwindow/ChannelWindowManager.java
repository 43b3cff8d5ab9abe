/*
 * Shows a full-screen overlay with a list of channels, added directly to the WindowManager.
 * showPopWindow inflates a fresh layout and lets ButterKnife fill the view fields. It then fills
 * the RecyclerView from the "config_source" list in React local storage and adds the view.
 * hidePopWindow removes the view and clears both windowManager and popIsShow. Picking a channel
 * posts an EventMessage on the default EventBus and closes the window, and the back key and the
 * go-back view close it as well. One shared instance holds the current view, so it tracks at most
 * one of these windows at a time.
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
import com.garlevel.port.adapter.SelectChannelAdapter;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.KeyEventLinearLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChannelWindowManager {

    /**
     * These fields are package-private so the binding class in this package can assign them during
     * ButterKnife.bind. They stay null until the first showPopWindow.
     */
    LinearLayout llWindow;
    RecyclerView mRecyclerView;
    TextView tvGoBack;
    KeyEventLinearLayout llKeyEvent;
    private ReactApplicationContext mContext;
    private WindowManager windowManager;
    public String data = "";
    private View view;
    private static ChannelWindowManager instance;
    private static boolean flag = true;
    /**
     * Set to true in showPopWindow and back to false in hidePopWindow; removeView is only
     * attempted while it is true.
     */
    private static boolean popIsShow = false;

    private ChannelWindowManager(ReactApplicationContext context) {
        this.mContext = context;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception ex) {
            Log.e(ChannelWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    /**
     * Lazily creates the single instance. The method is not synchronized, and only the context
     * from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ChannelWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new ChannelWindowManager(context);
        }
        return instance;
    }

    public void showPopWindow(String channelStr) {
        // A view that is still attached is removed before a new one is inflated, so the old window
        // is not left on screen. That removal nulls windowManager, so the next line fetches it
        // again.
        if (windowManager != null && view != null) {
            hidePopWindow();
        }
        windowManager = getWindowManager();

        view = View.inflate(MainApplication.getInstance(), R.layout.select_channel_window, null);
        // ButterKnife.bind finds ChannelWindowManager_ViewBinding for this class, assigns the four
        // view fields from the new view and attaches the go-back click listener. Every field use
        // below depends on this running first.
        ButterKnife.bind(this, view);
        onViewClicked(view);
        // Switches the go-back label to the named icon font and gives it a single glyph as its
        // text.
        TypefaceUtils.setTextFont(tvGoBack, "MaterialCommunityIcons", "\uf04d");
        initRecyclerView(channelStr);

        WindowManager.LayoutParams mywmParams = MainApplication.getInstance().getMywmParams();
        mywmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds pass to the windows behind
        // it. The window fills the screen and is anchored to the top.
        mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mywmParams.gravity = Gravity.TOP;
        mywmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mywmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            // The first attempt uses whatever window type the shared params already carry. If the
            // system rejects it, the type is set to TYPE_PHONE and the add is retried once; a
            // second failure is only logged.
            windowManager.addView(view, mywmParams);
        } catch (Exception e) {
            LogUtils.getInstance().error("PopUpWindow1-->" + e.toString());
            try {
                mywmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                windowManager.addView(view, mywmParams);
            } catch (Exception e1) {
                LogUtils.getInstance().error("PopUpWindow2-->" + e1.toString());
            }
        }

        popIsShow = true;

        // The back key closes the window and is consumed. Returning false for any other key leaves
        // it to normal dispatch.
        llKeyEvent.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    Log.d("back---","KEYCODE_BACK: ");
                    hidePopWindow();
                    return true;
                } else {
                    return false;
                }
            }
        });

    }

    private void initRecyclerView(String channelStr) {
        // Expects a JSON array string stored under "config_source". Gson parses it into a raw
        // List, so element types are whatever Gson picks for the JSON values. channelStr is handed
        // to the adapter unchanged.
        Map options = LocalStorage.getLocalStorageInstance().getReactStorage(new String[]{"config_source"});
        String channels = (String) options.get("config_source");
        List<String> channelList = new Gson().fromJson(channels, List.class);
        /**初始化RecyclerView*/
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        SelectChannelAdapter adapter = new SelectChannelAdapter(mContext, channelList, channelStr);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnChannelClickListener(new SelectChannelAdapter.OnChannelClickListener() {
            @Override
            public void onChannelClick(String channel) {
                // The event is posted before the window is hidden, so subscribers receive the
                // chosen channel even though the list is about to be removed.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("channel");
                eventMessage.setValue(channel);
                EventBus.getDefault().post(eventMessage);
                hidePopWindow();
            }
        });
    }

    /**
     * Returns the cached manager, or fetches one from the application context when it is null. It
     * is null after every hidePopWindow and after a failed lookup in the constructor; a failure
     * here is logged and null is returned.
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception ex) {
                Log.e(ChannelWindowManager.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }


    /**
     * 更新popWindow的方法
     */
    @ReactMethod
    public void updatePopWindow(String str) {
        Log.i("---------->", "update pop window");
        flag = true;
    }

    /**
     * 关闭popwindow的方法
     */
    @ReactMethod
    public void hidePopWindow() {
        // The background is cleared and the view removed before windowManager and popIsShow are
        // reset. If removeView throws, the catch still resets both, so the next showPopWindow
        // starts clean instead of trying the removal again.
        try {
            if (popIsShow) {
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
            }
        } catch (Exception e) {
            windowManager = null;
            popIsShow = false;
            Log.i("------------------>", e.toString());
        }
    }

    /**
     * Called by the binding's click listener with the clicked view. Only R.id.tv_goback acts; any
     * other id falls through the switch and does nothing.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_goback:
                hidePopWindow();
                break;
        }
    }

}
