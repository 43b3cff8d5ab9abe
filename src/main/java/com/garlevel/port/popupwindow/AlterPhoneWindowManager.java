/*
 * Shows a full-screen overlay, added straight to the WindowManager, where a list of customer phone
 * entries can be added, edited, deleted and have their province and city looked up from a server.
 * showPopWindow inflates and binds the layout, hooks the RecyclerView adapter callbacks to the
 * shared phoneList, and installs a key listener for Back and Delete. hidePopWindow removes the
 * view and clears windowManager, so the next show fetches it again. Row edit fields report focus
 * to editTextFocused, which the Delete key handler trims, and the finish button checks every
 * entry, closes the overlay and posts the list as JSON on the default EventBus.
 */
package com.garlevel.port.popupwindow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.garlevel.port.MainActivity;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.adapter.PhoneAdapter;
import com.garlevel.port.bean.CustomerPhone;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.http.OkHttpCallback;
import com.garlevel.port.http.OkHttpUtils;
import com.garlevel.port.http.ResponseData;
import com.garlevel.port.utils.GsonUtils;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.CustomToast;
import com.garlevel.port.view.KeyEventLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one overlay at a time: view, windowManager, phoneList and phoneAdapter belong to the
 * current showing and are replaced by each showPopWindow call.
 */
public class AlterPhoneWindowManager {
    
    /**
     * Set true after each show, and set false on every path through hidePopWindow, including a
     * failed removal.
     */
    private static boolean popIsShow;
    
    private ReactApplicationContext mContext;
    private List<CustomerPhone> phoneList;
    
    /**
     * Single shared instance built by getInstance; it keeps the context it was first created with.
     */
    @SuppressLint("StaticFieldLeak")
    private static AlterPhoneWindowManager instance = null;
    
    
    private static boolean flag = true;
    /**
     * Root of the inflated overlay; it is kept after hiding and is only removed again while
     * windowManager is still set.
     */
    private View view;
    
    /**
     * Root layout whose key listener handles Back and Delete; ButterKnife.bind in showPopWindow
     * fills it.
     */
    @BindView(R.id.ll_window_bg)
    KeyEventLinearLayout llWindow;
    
    @BindView(R.id.tv_goback)
    TextView tvGoBack;
    @BindView(R.id.recycler_view_phone)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_phone_finish)
    TextView tvPhoneFinish;
    
    /**
     * Rebuilt on each show over the same phoneList object, so every change made here is what the
     * adapter displays after a refresh.
     */
    private PhoneAdapter phoneAdapter;
    
    /**
     * Null before the first show and after each hide; getWindowManager fills it again.
     */
    private WindowManager windowManager;
    
    /**
     * A failed lookup only logs and leaves windowManager null; getWindowManager later covers this
     * by asking the application instead.
     */
    public AlterPhoneWindowManager(ReactApplicationContext context) {
        this.mContext = context;
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(AlterPhoneWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }
    
    /**
     * Creates the instance lazily on the first call; later calls return that instance and ignore
     * the context passed in.
     */
    public static AlterPhoneWindowManager getInstance(ReactApplicationContext context) {
        if (instance == null) {
            instance = new AlterPhoneWindowManager(context);
        }
        return instance;
    }
    
    /**
     * Falls back to the application's window service when the field is null, for example after
     * hidePopWindow cleared it, and still returns null if that lookup throws.
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.e(AlterPhoneWindowManager.class.getName(), "Init WindowManager Failed");
            }
        }
        return windowManager;
    }
    
    /**
     * Edit field that currently has focus; focusChangeListener sets it and the Delete key handler
     * reads it. Null when no row field has focus.
     */
    private EditText editTextFocused;
    
    /**
     * The list is kept by reference, so adding, editing and deleting entries changes the caller's
     * list; a null list is replaced by a new empty one. Any overlay still attached is removed
     * first, so only one view is ever added.
     */
    public void showPopWindow(List<CustomerPhone> phoneList) {
        this.phoneList = phoneList == null ? new ArrayList<>() : phoneList;
        if (null != windowManager) {
            if (view != null) {
                hidePopWindow();
            }
        }
        // Cleared because the previous overlay's fields are gone, so a Delete key press must not
        // edit them.
        editTextFocused = null;
        // Fetched again because hidePopWindow sets the field to null.
        windowManager = getWindowManager();
        
        view = View.inflate(MainApplication.getInstance(), R.layout.alter_phone_window_manager, null);
        // Binding must come before any use of llWindow, mRecyclerView or tvGoBack below, since
        // they stay null until then.
        ButterKnife.bind(this, view);
        // Called with the inflated root, so it acts only if the root's id equals one of the two
        // button ids. The buttons themselves are wired by the binding.
        onViewClicked(view);
        
        // 设置文字图标
        TypefaceUtils.setTextFont(tvGoBack, "MaterialCommunityIcons", "\uf04d");
        
        // 初始化内容
        initRecyclerView();
        
        // The parameters come from the application object. The fields set below make a full-screen
        // overlay pinned to the top that does not take touches meant for windows behind it.
        WindowManager.LayoutParams mywmParams = MainApplication.getInstance().getMywmParams();
        
        mywmParams.format = PixelFormat.RGBA_8888;
        mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mywmParams.gravity = Gravity.TOP; //此gravity决定了加上view后view的位置
        mywmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mywmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            // If adding with the current window type throws, a second attempt uses TYPE_PHONE; a
            // second failure is only logged.
            windowManager.addView(view, mywmParams);
        } catch (Exception e) {
            LogUtils.getInstance().error("PopUpWindow1-->" + e.toString());
            try {
                mywmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                windowManager.addView(view, mywmParams);
            } catch (Exception ex) {
                LogUtils.getInstance().error("PopUpWindow2-->" + ex.toString());
            }
        }
        popIsShow = true;
        
        // Key events for the overlay window reach this root layout, so Back and Delete are handled
        // here.
        llWindow.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // On Back, if the activity's soft input mode is SOFT_INPUT_STATE_VISIBLE the press
                // only hides the keyboard; otherwise it closes the overlay. Either way the event
                // is consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    Log.d("back1---", "KEYCODE_BACK: ");
                    
                    int softInputMode = MainActivity.getInstance().getWindow().getAttributes().softInputMode;
                    if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                        InputMethodManager im = (InputMethodManager) MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (im != null) {
                            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    } else {
                        hidePopWindow();
                    }
                    return true;
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    // Delete removes the last character of the focused field and puts the cursor
                    // at its end. For example "1380" becomes "138" with selection 3. An empty
                    // field, or no focused field, is left alone, and the event is still consumed.
                    try {
                        // 删除一个字符
                        if (editTextFocused != null) {
                            String etContent = editTextFocused.getText().toString();
                            if (etContent.length() > 0) {
                                String realContent = etContent.substring(0, etContent.length() - 1);
                                editTextFocused.setText(realContent);
                                editTextFocused.setSelection(realContent.length());
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.getInstance().error(e.toString());
                    }
                    return true;
                } else {
                    // Other keys and key-up events return false, so normal dispatch continues.
                    return false;
                }
            }
        });
    }
    
    //region 获取号码归属地信息
    public void getPhoneLocation(String phone, PhoneLocationCallBack phoneLocationCallBack) {
        // Failed checks only show a toast and return without calling the callback, so callers get
        // no result in those cases.
        if (StringUtils.isEmpty(phone)) {
            CustomToast.getInstance(mContext).show("号码不能为空");
            return;
        }
        
        int type;
        // Mobile numbers are sent as type 1 and fixed lines as type 0. A number that
        // checkPhoneWithNoAreaCode accepts is refused with an area-code prompt before the exact
        // fixed-line check runs.
        if (StringUtils.isMobileNO(phone)) {
            //判断电话号码是否合格
            type = 1;// 手机号为1
        } else {
            if (StringUtils.checkPhoneWithNoAreaCode(phone)) {
                CustomToast.getInstance(mContext).show("请添加区号");
                return;
            }
            
            if (!StringUtils.isFixedPhoneExact(phone)) {
                CustomToast.getInstance(mContext).show("号码格式错误");
                return;
            }
            type = 0;// 固定号为0
        }
        
        // The query is built by plain concatenation; a mobile number gives
        // "/getPhoneArea?type=1&phone=" followed by the number.
        OkHttpUtils.get("/getPhoneArea" + "?type=" + type + "&phone=" + phone, new OkHttpCallback() {
            @Override
            public void onFinish(String requestUrl, ResponseData responseData) {
                super.onFinish(requestUrl, responseData);
                // Only the response code string "200" counts as success. The data is JSON with a
                // phoneModel object holding provinceName and cityName.
                if ("200".equals(responseData.getResponseCode())) {
                    try {
                        String phoneJson = responseData.getData();
                        JSONObject jsonObject = new JSONObject(phoneJson);
                        
                        JSONObject phoneModel = jsonObject.getJSONObject("phoneModel");
                        
                        String province = phoneModel.getString("provinceName");
                        String city = phoneModel.getString("cityName");
                        
                        // On success the callback runs on whatever thread delivers onFinish, not
                        // on the native modules queue.
                        phoneLocationCallBack.phoneLocation(province, city);
                        
                    } catch (JSONException e) {
                        mContext.runOnNativeModulesQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                CustomToast.getInstance(mContext).show("获取归属地失败");
                            }
                        });
                        // A parse failure still answers the callback, with two empty strings, so
                        // the callers in this class clear the province and city.
                        phoneLocationCallBack.phoneLocation("", "");
                        e.printStackTrace();
                    }
                } else {
                    // Other codes show the server's notification text, or a default message when
                    // it is empty, then report empty strings. Both steps run on the native modules
                    // queue thread.
                    mContext.runOnNativeModulesQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            String errorMsg = responseData.getNotification();
                            errorMsg = StringUtils.isEmpty(errorMsg) ? "获取归属地失败" : errorMsg;
                            CustomToast.getInstance(mContext).show(errorMsg);
                            phoneLocationCallBack.phoneLocation("", "");
                        }
                    });
                }
            }
        });
    }
    
    /**
     * 添加电话的弹窗
     */
    @SuppressLint("SetTextI18n")
    public void showAddPhoneDialog() {
        // Any exception while building or showing the dialog is logged, and the dialog is then not
        // shown.
        try {
            Dialog mDialog = new Dialog(mContext, R.style.BottomDialogStyle);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.add_phone_layout, null);
            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
            TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
            
            EditText etPhoneName = contentView.findViewById(R.id.et_phone_name_val);
            EditText etPhone = contentView.findViewById(R.id.et_phone_val);
            EditText etProvince = contentView.findViewById(R.id.et_phone_province);
            EditText etCity = contentView.findViewById(R.id.et_phone_city);
            
            TextView tvPhoneLocation = contentView.findViewById(R.id.tv_phone_location);
            
            // Focus starts in the number field.
            etPhone.requestFocus();
            
            // The default name counts the existing entries: with 2 entries the suffix is 3. A null
            // list counts as 0.
            int phoneSize = phoneList == null ? 0 : phoneList.size();
            etPhoneName.setText("号码" + (phoneSize + 1));
            
            TypefaceUtils.setTextFont(tvPhoneLocation, "Foundation", "\uf1f5");
            // 获取归属地
            tvPhoneLocation.setOnClickListener(v -> {
                // Looks up the number currently typed, then fills the dialog's province and city
                // fields on the native modules queue thread.
                getPhoneLocation(etPhone.getText().toString(), new PhoneLocationCallBack() {
                    @Override
                    public void phoneLocation(String province, String city) {
                        mContext.runOnNativeModulesQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                etProvince.setText(province);
                                etCity.setText(city);
                            }
                        });
                    }
                });
            });
            
            // 取消
            tvCancel.setOnClickListener(v -> mDialog.dismiss());
            
            // 确定
            tvConfirm.setOnClickListener(v -> {
                // Checks run in the order name, number, province when a city is given, then
                // format. The first failure shows a toast and keeps the dialog open.
                String phoneName = etPhoneName.getText().toString();
                String phone = etPhone.getText().toString();
                String province = etProvince.getText().toString();
                String city = etCity.getText().toString();
                
                Log.d("phoneName------>", phoneName + "--->" + phone);
                
                if (StringUtils.isEmpty(phoneName)) {
                    CustomToast.getInstance(mContext).show("电话名称不能为空");
                    return;
                }
                
                if (StringUtils.isEmpty(phone)) {
                    CustomToast.getInstance(mContext).show("电话号码不能为空");
                    return;
                }
                
                if (StringUtils.isEmpty(province) && StringUtils.isNotEmpty(city)) {
                    CustomToast.getInstance(mContext).show("号码归属地省份不能为空");
                    return;
                }
                
                if (!StringUtils.isMobileNO(phone) && !StringUtils.isFixedPhoneExact(phone)) {
                    CustomToast.getInstance(mContext).show("手机号码不正确");
                    return;
                }
                
                // The keyboard is hidden and the dialog closed only after all checks pass.
                hideInput();
                mDialog.dismiss();
                
                // 添加电话信息到list中
                CustomerPhone customerPhone = new CustomerPhone();
                customerPhone.setPhone(phone);
                customerPhone.setPhoneName(phoneName);
                customerPhone.setProvince(province);
                customerPhone.setCity(city);
                
                if (phoneList == null) {
                    phoneList = new ArrayList<>();
                }
                
                // Appends to the shared list, refreshes every row, then attaches the focus
                // listeners again after the next layout so the new row's fields report focus.
                phoneList.add(customerPhone);
                phoneAdapter.notifyDataSetChanged();
                
                // 重新为输入框设置焦点监听
                getRecyclerChildView();
            });
            
            mDialog.setContentView(contentView);
            
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // The dialog's context is the React application context rather than an activity, so
            // its window gets an overlay type: TYPE_APPLICATION_OVERLAY from Android O on,
            // TYPE_PRIORITY_PHONE before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
            }
            
            
            WindowManager.LayoutParams attrs = dialogWindow.getAttributes();
            // Width is the screen width less 60 pixels; for example 1080 gives 1020.
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            attrs.width = screenWidth - 60;
            dialogWindow.setAttributes(attrs);
            
            mDialog.show();
        } catch (Exception e) {
            LogUtils.getInstance().error("showGenderDialog-->" + e.toString());
        }
    }
    //endregion
    
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        
        // The adapter gets the same phoneList, so the removals and additions below are what it
        // shows after notifyDataSetChanged.
        phoneAdapter = new PhoneAdapter(mContext, phoneList);
        mRecyclerView.setAdapter(phoneAdapter);
        
        // 设置删除电话
        phoneAdapter.setOnPhoneDeleteListener(new PhoneAdapter.OnPhoneDeleteListener() {
            @Override
            public void onPhoneDelete(CustomerPhone customerPhone, int position) {
                // Removes by position, not by the entry passed in, then refreshes all rows and
                // attaches the focus listeners again because the rows are rebound.
                phoneList.remove(position);
                phoneAdapter.notifyDataSetChanged();
                getRecyclerChildView();
            }
        });
        // 设置添加电话
        phoneAdapter.setOnPhoneAddListener(new PhoneAdapter.OnPhoneAddListener() {
            @Override
            public void onPhoneAdd() {
                // The add row opens the dialog, which appends to phoneList when confirmed.
                showAddPhoneDialog();
            }
        });
        
        // 设置获取归属地
        phoneAdapter.setOnPhoneLocationListener(new PhoneAdapter.OnPhoneLocationListener() {
            @Override
            public void onPhoneLocation(String phone, final int position) {
                // The entry is taken when the lookup starts, so a row deleted meanwhile does not
                // move the result to another entry.
                CustomerPhone customerPhone = phoneList.get(position);
                // Failed responses also call back with empty strings, so a lookup that reaches the
                // server but fails clears this row's province and city.
                getPhoneLocation(phone, new PhoneLocationCallBack() {
                    @Override
                    public void phoneLocation(String province, String city) {
                        // The entry is changed on the callback thread, and only the refresh is
                        // queued.
                        customerPhone.setProvince(province);
                        customerPhone.setCity(city);
                        
                        mContext.runOnNativeModulesQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                phoneAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
        
        // 编辑电话
        phoneAdapter.setOnPhoneEditListener(new PhoneAdapter.OnPhoneEditListener() {
            @Override
            public void onPhoneEdit(int inputType, int position, String value) {
                // inputType 0 to 3 picks name, number, province or city; any other value leaves
                // the entry unchanged.
                if (phoneList != null) {
                    CustomerPhone customerPhone = phoneList.get(position);
                    // 电话名称
                    if (inputType == 0) {
                        customerPhone.setPhoneName(value);
                    } else if (inputType == 1) {
                        customerPhone.setPhone(value);
                    } else if (inputType == 2) {
                        customerPhone.setProvince(value);
                    } else if (inputType == 3) {
                        customerPhone.setCity(value);
                    }
                    
                    // Writes back the same object, so the setter above has already changed the
                    // list content.
                    phoneList.set(position, customerPhone);
                }
            }
        });
        
        // 设置焦点监听
        getRecyclerChildView();
    }
    
    private void getRecyclerChildView() {
        // Listeners are attached after the next layout pass, because row views exist only once the
        // RecyclerView has laid them out.
        ViewTreeObserver viewTreeObserver = mRecyclerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                // Rows off screen have no view and get no listener; they are covered only when
                // this method is called again and they are laid out by then.
                for (int i = 0; i < phoneList.size(); i++) {
                    // 根据position获取对应的View
                    LinearLayout linearLayout = ((LinearLayout) layoutManager.findViewByPosition(i));
                    // 未显示在屏幕上的条目没有对应的View
                    if (linearLayout == null) {
                        continue;
                    }
                    
                    // Once a row is found the layout listener is removed, but the loop still
                    // finishes this pass. When no row views exist, as with an empty list, the
                    // listener stays registered for later layouts.
                    EditText etPhoneName = linearLayout.findViewById(R.id.et_phone_name_val);
                    EditText etPhone = linearLayout.findViewById(R.id.et_phone_val);
                    EditText etProvince = linearLayout.findViewById(R.id.et_phone_province);
                    EditText etCity = linearLayout.findViewById(R.id.et_phone_city);
                    
                    // All four fields share one listener that records which field has focus.
                    etPhoneName.setOnFocusChangeListener(focusChangeListener);
                    etPhone.setOnFocusChangeListener(focusChangeListener);
                    etProvince.setOnFocusChangeListener(focusChangeListener);
                    etCity.setOnFocusChangeListener(focusChangeListener);
                    
                    // 移除监听，防止每次获取都会调用此回调方法
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        
    }
    
    /**
     * Keeps editTextFocused current for the Delete key: gaining focus stores the field and losing
     * focus clears it.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                editTextFocused = (EditText) v;
            } else {
                editTextFocused = null;
            }
        }
    };
    
    /**
     * Can be called when nothing is shown: with windowManager null it only clears popIsShow.
     */
    @ReactMethod
    public void hidePopWindow() {
        try {
            if (windowManager != null) {
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                // windowManager is set to null after removal, so the next show fetches it again
                // and a second hide does not try to remove the view again.
                windowManager.removeView(view);
                windowManager = null;
                popIsShow = false;
            } else {
                popIsShow = false;
            }
        } catch (Exception e) {
            // Any failure during removal still resets the state as if the view were gone.
            windowManager = null;
            popIsShow = false;
            Log.i("------------------>", e.toString());
        }
    }
    
    //region 关闭键盘
    private void hideInput() {
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the activity's decor view token; if the decor view is not created yet, nothing is
        // hidden.
        View decorView = MainActivity.getInstance().getWindow().peekDecorView();
        if (decorView != null) {
            imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
    //endregion
    
    @OnClick({R.id.tv_goback, R.id.tv_phone_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_goback:
                hideInput();
                hidePopWindow();
                break;
            case R.id.tv_phone_finish:
                // Finish checks each non-null entry in the order name, number, format, then
                // province when a city is given. The first failure shows a toast and returns with
                // the overlay still open. An empty list skips the checks.
                if (phoneList != null && phoneList.size() != 0) {
                    for (CustomerPhone customerPhone : phoneList) {
                        if (customerPhone == null) {
                            continue;
                        }
                        
                        if (StringUtils.isEmpty(customerPhone.getPhoneName())) {
                            CustomToast.getInstance(mContext).show("电话名称不能为空");
                            return;
                        }
                        
                        if (StringUtils.isEmpty(customerPhone.getPhone())) {
                            CustomToast.getInstance(mContext).show("电话号码不能为空");
                            return;
                        }
                        
                        if (!StringUtils.isMobileNO(customerPhone.getPhone()) && !StringUtils.isFixedPhoneExact(customerPhone.getPhone())) {
                            CustomToast.getInstance(mContext).show("手机号码不正确");
                            return;
                        }
                        
                        if (StringUtils.isEmpty(customerPhone.getProvince()) && StringUtils.isNotEmpty(customerPhone.getCity())) {
                            CustomToast.getInstance(mContext).show("号码归属地省份不能为空");
                            return;
                        }
                    }
                }
                
                hideInput();
                hidePopWindow();
                
                // After the overlay is hidden, the whole list is sent as JSON on the default
                // EventBus with type "phone".
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType("phone");
                eventMessage.setValue(GsonUtils.ObjectToJson(phoneList));
                
                EventBus.getDefault().post(eventMessage);
                break;
        }
    }
    
    //region 号码归属地回调函数
    
    public interface PhoneLocationCallBack {
        /**
         * 获取归属地
         *
         * @param province 归属地省份
         * @param city     归属地城市
         */
        void phoneLocation(String province, String city);
    }
    
    //endregion
}
