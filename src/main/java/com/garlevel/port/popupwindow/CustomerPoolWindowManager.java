/*
 * Shows a full-screen overlay window listing the customer pools stored in LocalStorage and reports
 * the user's choice to the rest of the app. showPopWindow inflates and binds the layout, fills the
 * list, adds the view through the WindowManager and only then sets popIsShow. Picking a pool posts
 * an EventMessage on the default EventBus and closes the window; the back key or the go-back view
 * also close it. hidePopWindow removes the view and nulls windowManager, so getWindowManager
 * fetches it again on the next show.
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

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.adapter.CustomerPoolAdapter;
import com.garlevel.port.bean.CustomerPool;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.KeyEventLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerPoolWindowManager {
    /**
     * Created on the first getInstance call with that call's context; later calls return it and
     * ignore their argument.
     */
    private static CustomerPoolWindowManager instance;

    private WindowManager windowManager;

    /**
     * Static, so every instance reports the same state through getPopWindowState; true only
     * between a successful addView and the next hidePopWindow.
     */
    private static boolean popIsShow;

    private ReactApplicationContext mContext;

    private View view;
    LinearLayout llWindow;
    RecyclerView mRecyclerView;
    TextView tvGoBack;
    KeyEventLinearLayout llKeyEvent;

    private static boolean flag = true;


    /**
     * If the system service lookup fails, the error is logged and windowManager stays null, to be
     * fetched later from the application context by getWindowManager.
     */
    public CustomerPoolWindowManager(ReactApplicationContext context) {
        mContext = context;
        try {
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(CustomerPoolWindowManager.class.getName(),"Init WindowManager Failed");
        }
    }

    public static CustomerPoolWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new CustomerPoolWindowManager(context);
        }
        return instance;
    }

    /**
     * 获取 WindowManager
     */
    public WindowManager getWindowManager() {
        // Null after a failed lookup and after every hidePopWindow, so this is the path that
        // restores it before each show.
        if (windowManager == null) {
            try {
                Context context = MainApplication.getInstance();
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                LogUtils.getInstance().error(CustomerPoolWindowManager.class.getName() + "Init WindowManager Failed");

            }

        }
        return windowManager;
    }

    // 显示弹出框
    public void showPopWindow(Long poolId) {
        // Removes a window still attached from an earlier show so only one overlay exists; after a
        // normal hide windowManager is already null and this step is skipped.
        if (windowManager != null && view != null) {
            hidePopWindow();
        }

        windowManager = getWindowManager();

        Context context = MainApplication.getInstance();
        view = View.inflate(context, R.layout.select_customer_pool_window, null);
        // Binding fills llWindow, mRecyclerView, tvGoBack and llKeyEvent and wires tvGoBack clicks
        // to onViewClicked, so it must come before the font setup and initRecyclerView, which use
        // those fields.
        ButterKnife.bind(this, view);
        onViewClicked(view);

        TypefaceUtils.setTextFont(tvGoBack,"MaterialCommunityIcons", "\uf04d");

        initRecyclerView(poolId);

        final WindowManager.LayoutParams myWindownParams = MainApplication.getInstance().getMywmParams();

        myWindownParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds reach the windows behind
        // it, and MATCH_PARENT on both axes makes the window cover the screen.
        myWindownParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        myWindownParams.gravity = Gravity.TOP;
        myWindownParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        myWindownParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            windowManager.addView(view, myWindownParams);
        } catch (Exception e) {
            LogUtils.getInstance().error("PopUpWindow1-->"+e.toString());
            // If the first add is rejected, retry once as TYPE_PHONE. A second failure is logged
            // and ends the show before popIsShow is set.
            try {
                myWindownParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                windowManager.addView(view, myWindownParams);
            } catch (Exception e1) {
                LogUtils.getInstance().error("PopUpWindow2-->"+e1.toString());
                return;
            }
        }
        popIsShow = true;


        llKeyEvent.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // Only the ACTION_DOWN of BACK is consumed and closes the window; other keys and
                // the ACTION_UP return false and continue through normal dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    Log.d("back---","KEYCODE_BACK: ");
                    hidePopWindow();
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Any failure while loading or binding the list is logged and swallowed, so the window is
     * still added without a working list.
     */
    public void initRecyclerView(Long poolId) {
        try {
            LocalStorage localStorage = LocalStorage.getLocalStorageInstance();
            List<CustomerPool> pools;
            pools = localStorage.getCustomerPool();
            Log.d("pool----->",new Gson().toJson(pools));
            LinearLayoutManager manager = new LinearLayoutManager(mRecyclerView.getContext());
            mRecyclerView.setLayoutManager(manager);
            final CustomerPoolAdapter adapter = new CustomerPoolAdapter(mContext, pools,poolId);
            mRecyclerView.setAdapter(adapter);
            adapter.setPoolClickListener(new CustomerPoolAdapter.OnPoolClickListener() {
                @Override
                public void onPoolClick(CustomerPool pool) {
                    // The chosen pool travels as Gson JSON in the message value under type
                    // customer_pool, so subscribers must parse it back; the window closes after
                    // posting.
                    EventMessage msg = new EventMessage();
                    msg.setType("customer_pool");
                    msg.setValue(new Gson().toJson(pool));
                    EventBus.getDefault().post(msg);
                    hidePopWindow();
                }
            });
        } catch (Exception e) {
            LogUtils.getInstance().error("SelecPool--->"+e.toString());
        }
    }


    // 隐藏弹出框
    @ReactMethod
    public void hidePopWindow() {
        // Every path, including a failed removeView, ends with popIsShow false, and windowManager
        // is nulled whenever removal was attempted, so the next show starts from a fresh lookup.
        try {
            if (windowManager != null) {
                if (llWindow != null){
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
            LogUtils.getInstance().error(CustomerPoolWindowManager.class.getName()+"--->"+e.toString());
        }
    }

    @ReactMethod
    public void getPopWindowState(Callback callback) {
        callback.invoke(popIsShow);
    }

    public void onViewClicked(View view) {
        // Only the go-back view closes the window; clicks carrying any other id are ignored.
        if (view.getId() == R.id.tv_goback) {
            hidePopWindow();
        }
    }
}
