/*
 * Shows a full-screen overlay of selectable tags, grouped under parent tags read from the React
 * storage entry "config_tag", and reports the choice through EventBus. showPopWindow inflates and
 * binds the layout, seeds the flat selected list from the map passed in, builds one multi-select
 * FlowTagLayout row per parent tag and adds the view to the WindowManager. Each tap rewrites that
 * row's list in tagMapResult and keeps selected in step; the finish button posts tagMapResult as
 * JSON in an EventMessage of type "tag". The back key, the back button and the finish button all
 * close the window through hidePopWindow, which also nulls windowManager so the next show fetches
 * it again.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.adapter.TagAdapter;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.SystemUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.KeyEventLinearLayout;
import com.garlevel.port.view.flowtag.FlowTagLayout;
import com.garlevel.port.view.flowtag.OnTagSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Each popup window has been designed into a class in the form of a singleton.
 */

public class TagWindowManager {

    private static final String TAG = "TagWindowManager";
    public String data = "";
    /**
     * The view fields below are filled by ButterKnife.bind in showPopWindow and stay null until
     * the first show.
     */
    @BindView(R.id.ll_window_bg)
    LinearLayout llWindow;
    @BindView(R.id.ll_tag_view)
    LinearLayout llTagView;
    @BindView(R.id.tv_goback)
    TextView tvGoBack;
    @BindView(R.id.ll_key_event)
    KeyEventLinearLayout llKeyEvent;
    private ReactApplicationContext mContext;
    private WindowManager windowManager;
    private static boolean flag = true;
    private static boolean popIsShow;
    private View view;
    /**
     * Created lazily by getInstance; the context given on that first call is the one kept.
     */
    private static TagWindowManager instance;

    /**
     * Maps each parent tag to its chosen sub-tags; it starts as the map given to showPopWindow,
     * which may be null, and is the payload sent on finish.
     */
    public Map<String, List<String>> tagMapResult;
    /**
     * Flat list of every chosen sub-tag name across all rows; every row's adapter receives this
     * same list object.
     */
    public List<String> selected;


    /**
     * If the lookup throws, the failure is logged and windowManager stays null until
     * getWindowManager retries through the application.
     */
    public TagWindowManager(ReactApplicationContext context) {
        mContext = context;
        try {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(TagWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    public static TagWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new TagWindowManager(context);
        }
        return instance;
    }

    public void showPopWindow(Map<String, List<String>> map) {
        // A view from an earlier show is removed first; after hidePopWindow this check is false
        // because windowManager was nulled.
        if (windowManager != null && view != null) {
            hidePopWindow();
        }
        // Needed because hidePopWindow sets windowManager to null.
        windowManager = getWindowManager();

        view = View.inflate(MainApplication.getInstance(), R.layout.select_tag_window, null);
        // Fills tvGoBack, llTagView, llKeyEvent and the click listeners from the new view, so it
        // has to run before the lines below that use them.
        ButterKnife.bind(this, view);
        // Receives the root view, so it only acts if the root's id matches one of the two button
        // ids.
        onViewClicked(view);

        TypefaceUtils.setTextFont(tvGoBack, "MaterialCommunityIcons", "\uf04d");

        this.tagMapResult = map;
        // Rebuilt on each show, e.g. map {A:[x,y], B:[z]} gives [x,y,z]; a null or empty map
        // leaves it empty.
        selected = new ArrayList<>();
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                selected.addAll(entry.getValue());
            }
        }
        // Runs after selected is filled, because each row's adapter is handed that list.
        initRecyclerView();

        final WindowManager.LayoutParams mywmParams = MainApplication.getInstance().getMywmParams();

        mywmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE is not set, so the window can take key focus and the back key reaches
        // llKeyEvent.
        mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mywmParams.gravity = Gravity.TOP;
        mywmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mywmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mywmParams.y = SystemUtils.getInstance().getLayoutY();

        try {
            // The first attempt uses whatever type the params already carry; on failure it retries
            // as TYPE_PHONE, and a second failure is only logged.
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

        // Only a BACK key press (ACTION_DOWN) is consumed and closes the window; every other key
        // event returns false and passes on.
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
     * Expects "config_tag" to be a JSON list of objects whose values are JSON strings holding a
     * "subCate" array; e.g. [{"Region":"{\"subCate\":[\"North\",\"South\"]}"}] yields tagMap
     * {Region:[North,South]}.
     */
    private void initRecyclerView() {
        Map<String, String> localStorage = LocalStorage.getLocalStorageInstance().getReactStorage(new String[]{"config_tag"});
        String configTag = localStorage.get("config_tag");
        List<Map<String, String>> configTagList;
        // Gson returns null for a null string, so a missing "config_tag" gives an empty tagMap and
        // no rows.
        configTagList = new Gson().fromJson(configTag, List.class);
        // A HashMap, so rows appear in hash order rather than config order, and a parent key
        // repeated in the config keeps only its last value.
        Map<String, List<String>> tagMap = new HashMap<>();
        if (configTagList != null && configTagList.size() != 0) {
            for (Map<String, String> map : configTagList) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    List<String> tagList = new ArrayList<>();
                    String tag = entry.getKey();
                    String subTag = entry.getValue();
                    if (StringUtils.isNotEmpty(subTag)) {
                        Map<String, List<String>> subMap = new Gson().fromJson(subTag, Map.class);
                        // A value lacking "subCate" still adds the parent, with an empty tag list;
                        // an empty value adds nothing.
                        if (subMap.containsKey("subCate")) {
                            Log.d("subTag-->", (new Gson().toJson(subMap.get("subCate"))));
                            tagList.addAll(subMap.get("subCate"));
                        }
                        tagMap.put(tag, tagList);
                    }
                }
            }
        }
        Log.d(TAG, "initRecyclerView: " + new Gson().toJson(tagMap));

        if (tagMap.size() != 0) {
            for (Map.Entry<String, List<String>> entry : tagMap.entrySet()) {
                // Inflated without attaching; the row is added to llTagView at the end of the
                // loop.
                View listView = LayoutInflater.from(mContext).inflate(R.layout.flow_tag_layout, llTagView, false);
                FlowTagLayout flowTagLayout = listView.findViewById(R.id.flow_tag);
                TextView tvTag = listView.findViewById(R.id.tv_parentTag);
                tvTag.setText(entry.getKey());
                final TagAdapter tagAdapter = new TagAdapter<>(mContext);
                flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
                tagAdapter.setSelectedList(selected);
                flowTagLayout.setAdapter(tagAdapter);
                // Each row shows only the sub-tags of its own parent tag.
                tagAdapter.onlyAddAll(entry.getValue());
                flowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onItemSelect(Object parent, int position, List<Integer> selectedList) {
                        // The row's list becomes the tags picked in it after the tap, empty when
                        // none is, and the tag tapped off leaves selected.
                        if (selectedList != null) {
                            // Built fresh from selectedList on each tap, so it holds exactly the
                            // tags now checked in this row.
                            List<String> subTagList = new ArrayList<>();
                            // Null when showPopWindow was given a null map.
                            if (tagMapResult == null) {
                                tagMapResult = new HashMap<>();
                            }
                            FlowTagLayout tagLayout = (FlowTagLayout) parent;
                            // Removing the tapped tag first and re-adding every checked one means
                            // a tag tapped on comes back; e.g. row [a,b,c] with a checked, tap b:
                            // selectedList [0,1], b is removed if present, then a is skipped as
                            // already present and b is added.
                            selected.remove(tagLayout.getAdapter().getItem(position));
                            for (int index : selectedList) {
                                String subTagName = (String) tagLayout.getAdapter().getItem(index);
                                if (!selected.contains(subTagName)) {
                                    selected.add(subTagName);
                                }

                                if (!subTagList.contains(subTagName)) {
                                    subTagList.add(subTagName);
                                }
                            }
                            // Replaces this row's entry, so rows never touched keep the lists
                            // passed to showPopWindow.
                            tagMapResult.put(entry.getKey(), subTagList);
                        }
                    }
                });
                llTagView.addView(listView);
            }
        }
    }

    /**
     * If windowManager is empty, get the instance again
     *
     * @return The instance
     */
    public WindowManager getWindowManager() {
        // The retry uses the application context, not mContext.
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.e(TagWindowManager.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }


    @ReactMethod
    public void updatePopWindow(String ss) {
        Log.i("---------->", "update pop window");
        flag = true;
    }

    /**
     * hide Pop Window
     */
    @ReactMethod
    public void hidePopWindow() {
        // Any exception from removeView, such as when view was never attached, still resets
        // windowManager and popIsShow in the catch.
        try {
            if (windowManager != null) {
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                windowManager.removeView(view);
                // Makes showPopWindow's removal check false and makes getWindowManager fetch a new
                // instance.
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
     * Both buttons close the window; only finish also reports the result.
     */
    @OnClick({R.id.tv_goback, R.id.tv_tag_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goback:
                hidePopWindow();
                break;
            case R.id.tv_tag_finish:
                // tagMapResult survives the hide, so it can still be posted after the view is
                // removed.
                hidePopWindow();
                Log.d("tagMap---->", (new Gson().toJson(tagMapResult)));
                EventMessage message = new EventMessage();
                message.setType("tag");
                // Gson writes "null" when no map was passed and no tag was tapped.
                message.setValue(new Gson().toJson(tagMapResult));
                EventBus.getDefault().post(message);
                break;
        }
    }
}
