/*
 * Shows a full-screen overlay window over other apps in which a user is picked from a
 * server-fetched list, filtered by name and by a department chosen through a drill-down tree of
 * rows. showPopWindow inflates the layout, binds views, starts the user-list and department
 * requests, then adds the view to the WindowManager. Responses arrive through OkHttpCallback and
 * rebuild the list or the department rows on the React native-modules queue thread. Picking a user
 * posts an EventMessage of type "user" on the default EventBus and hides the window. hidePopWindow
 * clears windowManager, so each show fetches it again through getWindowManager.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.adapter.DeptAdapter;
import com.garlevel.port.adapter.UserListAdapter;
import com.garlevel.port.bean.Department;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.bean.User;
import com.garlevel.port.http.OkHttpCallback;
import com.garlevel.port.http.OkHttpUtils;
import com.garlevel.port.http.ResponseData;
import com.garlevel.port.utils.GsonUtils;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.CustomToast;
import com.garlevel.port.view.DropDownMenu;
import com.garlevel.port.view.FlowDeptLayout;
import com.garlevel.port.view.KeyEventLinearLayout;
import com.garlevel.port.view.flowtag.FlowTagLayout;
import com.garlevel.port.view.flowtag.OnTagSelectListener;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListWindowManager {

    /**
     * Created on the first getInstance call; the context given on later calls is not used.
     */
    private static UserListWindowManager instance;
    private WindowManager windowManager;
    private View view;
    private ReactApplicationContext mContext;
    /**
     * Set true at the end of showPopWindow, even if both addView attempts failed, and false on
     * every path through hidePopWindow.
     */
    private static boolean popIsShow;
    @BindView(R.id.ll_window_bg)
    LinearLayout llWindow;
    @BindView(R.id.ll_department)
    LinearLayout llDepartment;
    @BindView(R.id.recycler_view_user)
    PullLoadMoreRecyclerView uRecyclerView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search_username)
    EditText etSearchUsername;
    @BindView(R.id.tv_goback)
    TextView tvGoBack;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.tv_department_arrow)
    TextView tvDepartmentArrow;
    @BindView(R.id.ll_key_event)
    KeyEventLinearLayout llKeyEvent;
    private static final String TAG = "UserListWindowManager";
    private LinearLayout llDeptView;
    private List<Department> departmentList = null;
    /**
     * User id passed into each UserListAdapter; it is set in showPopWindow before any response can
     * build the adapter.
     */
    private Long uid = 0L;

    /**
     * Departments grouped by parent id; key 0L is read as the top level when the first picker row
     * is built.
     */
    private Map<Long, List<Department>> deptMap;
    /**
     * One entry per visible picker row: row 0 is the top level, and row i holds the children of
     * the department selected in row i-1.
     */
    private List<List<Department>> deptList;
    /**
     * Ids selected per level, shared with every row adapter; the last entry is the deepest pick
     * and is sent as the department filter.
     */
    private List<Long> selectedDeptList = null;

    /**
     * Uses the application context for the window service; if that throws, windowManager stays
     * null and getWindowManager retries with the React context.
     */
    public UserListWindowManager(ReactApplicationContext context) {
        mContext = context;
        try {
            windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(UserListWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    /**
     * Builds the instance only on the first call and returns the same object afterwards.
     */
    public static UserListWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new UserListWindowManager(context);
        }
        return instance;
    }

    /**
     * Returns the cached manager, or looks it up from mContext and returns null if that lookup
     * throws.
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.e(UserListWindowManager.class.getName(), "Init WindowManager Failed");
                return null;
            }
        }
        return windowManager;
    }

    public void showPopWindow(Long userId) {
        // A view still attached from an earlier show is removed first, so a second call replaces
        // the overlay rather than adding another.
        if (windowManager != null && view != null) {
            this.hidePopWindow();
        }
        // Needed because hidePopWindow sets windowManager to null.
        windowManager = this.getWindowManager();

        view = View.inflate(MainApplication.getInstance(), R.layout.select_user_window, null);
        // Binding must happen before initView and the request callbacks, which all use the bound
        // fields.
        ButterKnife.bind(this, view);
        onViewClicked(view);
        //设置字体icon
        TypefaceUtils.setTextFont(tvGoBack, "MaterialCommunityIcons", "\uf04d");
        TypefaceUtils.setTextFont(tvDepartmentArrow, "MaterialCommunityIcons", "\uf35d");

        // A fresh selection list per opening, so department picks from an earlier opening do not
        // carry over.
        selectedDeptList = new ArrayList<>();
        uid = userId;
        //获取用户列表
        initData(0L, "", 0);
        // Sets llDeptView synchronously, before the department response can call setDeptView.
        initView();

        //获取部门数据
        getDepartmentData();

        // 设置悬浮窗参数
        WindowManager.LayoutParams mywmParams = MainApplication.getInstance().getMywmParams();
        mywmParams.format = PixelFormat.RGBA_8888;
        // Replaces all flags with FLAG_NOT_TOUCH_MODAL only, so touches outside the window pass
        // through while the window can still take focus, letting the search field type and the
        // back key reach llKeyEvent.
        mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mywmParams.gravity = Gravity.TOP;
        mywmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mywmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 显示悬浮窗
        try {
            // The first attempt uses whatever type the shared params carry; if addView throws, it
            // retries with TYPE_PHONE, and a second failure is only logged.
            this.windowManager.addView(view, mywmParams);
        } catch (Exception e) {
            LogUtils.getInstance().error("PopUpWindow1-->" + e.toString());
            try {
                mywmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                this.windowManager.addView(view, mywmParams);
            } catch (Exception e2) {
                LogUtils.getInstance().error("PopUpWindow2-->" + e2.toString());

            }
        }

        popIsShow = true;
        // Consumes only the ACTION_DOWN of BACK: it closes the open department menu first,
        // otherwise hides the window; all other key events return false.
        llKeyEvent.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (mDropDownMenu.isShowing()) {
                        mDropDownMenu.closeMenu();
                    } else {
                        hidePopWindow();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // 初始化RecyclerView
    private void initRecyclerView(List<User> userList) {
        uRecyclerView.setLinearLayout();
        final UserListAdapter adapter = new UserListAdapter(mContext, userList, uid);
        uRecyclerView.setAdapter(adapter);
        uRecyclerView.setPullLoadMoreCompleted();
        uRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                initData(0L, "", 0);
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                Log.d("下拉沙\u589f1111----》", "12");
            }
        });
        // The clicked User is serialized to JSON as the message value, posted, and then the window
        // closes.
        adapter.setOnUserItemClick(new UserListAdapter.OnUserItemClickListener() {
            @Override
            public void onUserItemClick(User u) {
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("user");
                eventMessage.setValue(GsonUtils.ObjectToJson(u));
                EventBus.getDefault().post(eventMessage);
                hidePopWindow();
            }
        });
    }

    /**
     * Builds the GET query with an empty department when deptId is 0, a UTF-8 URL-encoded name and
     * a fixed pageSize of 50; for example, deptId 12, name "a b" and page 0 give
     * "department=12&name=a+b&page=0&pageSize=50".
     */
    private void initData(Long deptId, String username, int page) {
        String encodedName;
        try {
            encodedName = URLEncoder.encode(username, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedName = username;
        }
        final String url = "/userSearchForCustomerManager?department=" + (deptId != 0 ? String.valueOf(deptId) : "") + "&name=" + encodedName + "&page=" + page + "&pageSize=50";
        OkHttpUtils.get(url, new OkHttpCallback() {
            @Override
            public void onFinish(String url, final ResponseData responseData) {
                super.onFinish(url, responseData);
                // Only response code "200" is parsed, expecting a JSON object whose "user" field
                // holds the user array; parse errors are logged, and any other code shows the
                // server notification or a default toast text.
                if ("200".equals(responseData.getResponseCode())) {
                    mContext.runOnNativeModulesQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String data = responseData.getData();
                                JSONObject jsonObject = new JSONObject(data);
                                String userJson = jsonObject.getString("user");
                                List<User> userList = GsonUtils.StringToArray(userJson, User[].class);
                                initRecyclerView(userList);
                            } catch (Exception e) {
                                LogUtils.getInstance().error("UserList--->" + e.toString());
                            }
                        }
                    });
                } else {
                    String notification = responseData.getNotification();
                    notification = StringUtils.isEmpty(notification) ? "获取用户列表失败" : notification;
                    CustomToast.getInstance(mContext).show(notification);
                }
            }
        });
    }

    /**
     * Builds the drop-down panel whose llDeptView container setDeptView fills. Reset only closes
     * the menu and leaves selectedDeptList as it is; Confirm closes it and searches with the typed
     * name and the deepest selected department.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.department_layout, null);
        llDeptView = ButterKnife.findById(view, R.id.ll_dept_view);
        TextView tvConfirm = ButterKnife.findById(view, R.id.tv_confirm);
        TextView tvReset = ButterKnife.findById(view, R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropDownMenu.closeMenu();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropDownMenu.closeMenu();
                String name = etSearchUsername.getText().toString();
                Long departmentId = 0L;
                if (selectedDeptList != null && selectedDeptList.size() != 0) {
                    // The last id is the deepest level picked; for example, [3, 17] searches
                    // department 17.
                    departmentId = selectedDeptList.get(selectedDeptList.size() - 1);
                }
                initData(departmentId, name, 0);
            }
        });

        // Registers the panel as the menu content, with the recycler view as the main content
        // beneath it.
        mDropDownMenu.setDropDownMenu(view, uRecyclerView);
    }

    /**
     * 获取部门数据
     */
    public void getDepartmentData() {
        // Both are replaced when the request starts, so each call rebuilds the tree from scratch.
        deptMap = new HashMap<>();
        deptList = new ArrayList<>();
        String url = "/getDepartmentForCustomerManager";
        OkHttpUtils.get(url, new OkHttpCallback() {
            @Override
            public void onFinish(String url, ResponseData responseData) {
                super.onFinish(url, responseData);
                try {
                    if ("200".equals(responseData.getResponseCode())) {
                        String data = responseData.getData();
                        JSONObject jsonObject = new JSONObject(data);
                        String dataStr = jsonObject.getString("department");
                        departmentList = GsonUtils.StringToArray(dataStr, Department[].class);
                        //按父部门分组
                        if (departmentList != null && departmentList.size() != 0) {
                            for (Department d : departmentList) {
                                List<Department> list = null;
                                Long pid = d.getPid();
                                if (deptMap.containsKey(pid)) {
                                    list = deptMap.get(pid);
                                } else {
                                    list = new ArrayList<>();
                                }
                                list.add(d);
                                deptMap.put(pid, list);
                            }
                        }
                        // Only the top-level group becomes a row at first; deeper rows are added
                        // as the user selects.
                        if (deptMap != null && deptMap.size() != 0) {
                            List<Department> departments = deptMap.get(0L);
                            deptList.add(departments);
                        }
                        // The map is built on the callback thread, and only the view rebuild is
                        // posted.
                        mContext.runOnNativeModulesQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                setDeptView();
                            }
                        });

                    } else {
                        String notification = responseData.getNotification();
                        notification = StringUtils.isEmpty(notification) ? "获取部门失败" : notification;
                        CustomToast.getInstance(mContext).show(notification);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置部门列表视图
     */
    public void setDeptView() {
        // Rebuilds every row from deptList each time, with one single-select flow layout per level
        // sharing selectedDeptList, so the picked tag in each row stays marked.
        llDeptView.removeAllViews();
        if (deptList != null && deptList.size() != 0) {
            for (int i = 0; i < deptList.size(); i++) {
                final int level = i;
                View view = LayoutInflater.from(mContext).inflate(R.layout.flow_department_layout, llDeptView, false);
                FlowDeptLayout flowDeptLayout = view.findViewById(R.id.flow_dept);

                DeptAdapter<Department> departmentDeptAdapter = new DeptAdapter<>(mContext);
                flowDeptLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
                departmentDeptAdapter.setSelectedList(selectedDeptList);

                flowDeptLayout.setAdapter(departmentDeptAdapter);
                departmentDeptAdapter.onlyAddAll(deptList.get(i));
                flowDeptLayout.setOnTagSelectListener(new OnTagSelectListener() {
                    @Override
                    public void onItemSelect(Object parent, int position, List<Integer> selectedList) {
                        Department department = (Department) ((FlowDeptLayout) parent).getAdapter().getItem(position);
                        if (deptList.size() > level + 1) {
                            deptList = deptList.subList(0, level + 1);
                        }
                        if (selectedDeptList.size() > level) {
                            selectedDeptList = selectedDeptList.subList(0, level);
                        }
                        // Skips an id that is already present, so the same department is not
                        // recorded twice.
                        if (!selectedDeptList.contains(department.getId())) {
                            selectedDeptList.add(department.getId());
                        }
                        if (deptMap.get(department.getId()) != null && deptMap.get(department.getId()).size() != 0) {
                            deptList.add(deptMap.get(department.getId()));
                        }
                        setDeptView();
                    }
                });
                llDeptView.addView(view);
            }
        }
    }


    @ReactMethod
    public void hidePopWindow() {
        if (windowManager != null) {
            try {
                //设置背景色透明度为0
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                windowManager.removeView(view);
                windowManager = null;
                popIsShow = false;
            } catch (Exception e) {
                windowManager = null;
                popIsShow = false;
                Log.i("------------------>", e.toString());
            }
        } else {
            popIsShow = false;
        }
    }

    @OnClick({R.id.tv_goback, R.id.tv_search, R.id.ll_department})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_goback://返回
                mDropDownMenu.closeMenu();
                hidePopWindow();
                break;
            case R.id.tv_search://搜索
                String name = etSearchUsername.getText().toString();
                Long departmentId = 0L;
                if (!(selectedDeptList == null || selectedDeptList.size() == 0)) {
                    departmentId = selectedDeptList.get(selectedDeptList.size() - 1);
                }
                initData(departmentId, name, 0);
                break;
            case R.id.ll_department://部门
                // Opens the department menu if it is closed and closes it if it is open.
                mDropDownMenu.switchMenu();
                break;
        }
    }
}
