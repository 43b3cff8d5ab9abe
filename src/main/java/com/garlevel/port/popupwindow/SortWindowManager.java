/*
 * Shows a full-screen overlay for picking a sort. The list is built from the "config_sort" entry
 * of the React Native local storage, and the overlay closes on a pick, on the back key or on the
 * go-back control. showPopWindow removes any earlier overlay, inflates and binds the layout, fills
 * the RecyclerView, adds the view through the WindowManager, and then installs a back-key
 * listener. A picked sort is posted on the default EventBus as an EventMessage of type "sort".
 * windowManager is nulled on hide and fetched again on the next show, and popIsShow is static.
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
import com.garlevel.port.adapter.SelectSortAdapter;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.KeyEventLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SortWindowManager {
    public String data = "";
    private static SortWindowManager instance;
    private static boolean flag = true;
    private WindowManager windowManager;
    private View view;
    LinearLayout llWindow;
    KeyEventLinearLayout llKeyEvent;
    RecyclerView mRecyclerView;
    TextView tvGoBack, tvTitle;

    private static boolean popIsShow = false;
    private ReactApplicationContext mContext;

    /**
     * If fetching the WindowManager fails, the failure is only logged and the field stays null for
     * getWindowManager to fill later.
     */
    public SortWindowManager(ReactApplicationContext context) {
        mContext = context;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(SortWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    /**
     * Creates the instance on the first call only. Later calls ignore their context and return the
     * same object.
     */
    public static SortWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new SortWindowManager(context);
        }

        return instance;
    }

    /**
     * selectedSort is passed to the adapter as the current choice. The view must be bound before
     * initRecyclerView and before the back listener, because both use the bound fields.
     */
    public void showPopWindow(String selectedSort) {
        // A view still held with a live windowManager may be attached, so it is removed before the
        // field is replaced.
        if (null != windowManager && null != view) {
            hidePopWindow();
        }
        windowManager = getWindowManager();

        view = View.inflate(MainApplication.getInstance(), R.layout.select_sort_window, null);
        ButterKnife.bind(this, view);
        onViewClicked(view);
        // Draws the go-back control as a glyph from the MaterialCommunityIcons font.
        TypefaceUtils.setTextFont(tvGoBack, "MaterialCommunityIcons", "\uf04d");
        initRecyclerView(selectedSort);
        WindowManager.LayoutParams wmParams = MainApplication.getInstance().getMywmParams();
        wmParams.format = PixelFormat.RGBA_8888;//设置背景透明
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Centered and full screen in both directions, so the overlay covers the whole display.
        wmParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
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
            }
        }
        popIsShow = true;
        // Installed after the add. A back-key press hides the overlay and consumes the event;
        // every other key passes through.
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
     * Builds the choices. The fixed entry "无" always comes first, followed by the "subSort" arrays
     * of each entry in config_sort. Each entry's key is written to tvTitle, so the last entry's
     * key wins. For example, {"A":"{\"subSort\":[\"x\",\"y\"]}"} gives the list ["无","x","y"] and
     * the title "A".
     */
    private void initRecyclerView(String value) {
        Map reactStorage = LocalStorage.getLocalStorageInstance().getReactStorage(new String[]{"config_sort"});
        // A missing key leaves systemSort null; Gson returns null for null input, so the list is
        // just "无".
        String systemSort = (String) reactStorage.get("config_sort");
        try {
            Log.d("sort--->", systemSort + "");
            Gson gson = new Gson();

            // Each value is itself a JSON string that is parsed again below. A value that is not a
            // string fails its String cast, and the catch then leaves the RecyclerView without an
            // adapter.
            Map<String, String> sortMap = gson.fromJson(systemSort, Map.class);
            List<String> sortList = new ArrayList();
            sortList.add("无");
            if (null != sortMap && sortMap.size() != 0) {
                for (Map.Entry<String, String> item : sortMap.entrySet()) {
                    tvTitle.setText(item.getKey());
                    String valueSub = item.getValue();
                    // Empty values, and values without a "subSort" key, add nothing but can still
                    // set the title.
                    if (StringUtils.isNotEmpty(valueSub)) {
                        Map subSort = gson.fromJson(valueSub, Map.class);
                        if (subSort.containsKey("subSort")) {//判断是有否子分类
                            List<String> subSortList = (List<String>) subSort.get("subSort");
                            sortList.addAll(subSortList);
                        }
                    }
                }
            }
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
            mRecyclerView.setLayoutManager(mLayoutManager);

            SelectSortAdapter sortAdapter = new SelectSortAdapter(mContext, sortList, value);
            mRecyclerView.setAdapter(sortAdapter);
            sortAdapter.setOnSortClickListener(new SelectSortAdapter.OnSortClickListener() {
                @Override
                public void onSortClick(String sort) {
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setType("sort");
                    eventMessage.setValue(sort);
                    EventBus.getDefault().post(eventMessage);
                    hidePopWindow();
                }
            });

        } catch (Exception e) {
            LogUtils.getInstance().error("SelectSort--->" + e.toString());
        }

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
                Log.e(SortWindowManager.class.getName(), "Init WindowManager Failed");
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
     * Clears the background and then removes the view. Failures such as a null or detached view
     * end in the catch, which still resets both windowManager and popIsShow.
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
     * Only the go-back control acts; any other id, including the root view passed from
     * showPopWindow, does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goback:
                hidePopWindow();
                break;
        }
    }
}
