/*
 * Runs a React Native native module that lays a customer-creation form over other apps through
 * WindowManager, starting from a phone number that React passes to showPopWindow. Opening the form
 * resets its state, registers the module with EventBus, inflates the layout, builds phone rows and
 * custom-field rows from React's local storage, and adds the view as a top-aligned window. Clicks
 * on the form open selector windows and dialogs. Picked values come back as EventMessage events,
 * which onEventReactThread writes into the fields and labels. The finish button builds a JSON body
 * and posts it to /addCustomer; the reply either asks about a duplicate number or is emitted to
 * JavaScript. Each opening must be paired with hidePopWindow, which undoes the EventBus
 * registration and removes the view.
 */
package com.garlevel.port.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.garlevel.port.MainActivity;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.bean.CustomerField;
import com.garlevel.port.bean.CustomerPhone;
import com.garlevel.port.bean.CustomerPool;
import com.garlevel.port.bean.EventMessage;
import com.garlevel.port.bean.User;
import com.garlevel.port.constant.EmitConstant;
import com.garlevel.port.http.OkHttpCallback;
import com.garlevel.port.http.OkHttpUtils;
import com.garlevel.port.http.ResponseData;
import com.garlevel.port.reactnative.LocalStorage;
import com.garlevel.port.utils.GsonUtils;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.CustomToast;
import com.garlevel.port.view.KeyEventLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateCustomerWindowManager extends ReactContextBaseJavaModule {

    /**
     * Taken in the constructor and set to null by hidePopWindow. getWindowManager fetches it again
     * before each addView.
     */
    private WindowManager windowManager;
    /**
     * Static, so it is shared by every instance of the module. While it is true, showPopWindow
     * returns at once, so a second form is never added on top of the first.
     */
    private static boolean popIsShow;
    private ReactApplicationContext mContext;

    private List<CustomerPhone> phoneList;
    private String gender;
    private String channel;
    private String sort;
    /**
     * null means the owner is the current user, 0 means an employee picked through a "user" event,
     * and 1 means a customer pool picked through a "customer_pool" event. createCustomerFinish
     * turns these into affiliation_type and affiliation_value.
     */
    private Short ownerType;
    private String ownerUsername;
    private Long ownerId;
    //我的用户名
    private String myUsername;
    /**
     * Maps a tag group name to its selected tag names, parsed from a "tag" event. It stays null
     * until such an event arrives, and it is handed back to TagWindowManager when the tag editor
     * is reopened.
     */
    private Map<String, List<String>> tagMap;
    //客户状态
    private String state;
    /**
     * Each "tag" event appends all of its tag values to this list. Only showPopWindow replaces the
     * list.
     */
    private List<String> tagList;

    //弹窗父View
    private View view;

    /**
     * Views of the form. createCustomerFinish reads back the children of llField in order, one row
     * per custom field. llPhones holds one row per phone, and llLoading is shown while an
     * /addCustomer request is pending.
     */
    LinearLayout llField;
    LinearLayout llLoading;
    LinearLayout llTagValue;
    LinearLayout llPhones;
    View viewField;
    TextView tvPhoneVal;
    TextView tvChannel;
    TextView tvChannelArrow;
    TextView tvGender;
    TextView tvGenderArrow;
    TextView tvTagValue;
    TextView tvSortTitle;
    TextView tvSortValue;
    TextView tvSortArrow;
    TextView tvOwner;
    TextView tvOwnerArrow;
    TextView tvFollowupArrow;
    TextView tvState;
    TextView tvTagEdit;
    TextView tvCancel;
    TextView tvFinish;
    EditText etCustomerNo;
    EditText etCustomerName;
    LinearLayout llWindow;
    View viewTag;

    KeyEventLinearLayout llKeyEvent;
    /**
     * Tracked by focusChangeListener so that the key listener can handle the delete key for
     * whichever field has focus.
     */
    private EditText editTextFocused;
    /**
     * Kept as a field because mListener dismisses it when an owner option is clicked.
     */
    private Dialog ownerDialog = null;
    /**
     * Id of the last gender radio button checked, or -1 until one is picked. showPopWindow does
     * not reset it.
     */
    private int genderCheckedId = -1;

    /**
     * If the system service can't be obtained here, the failure is only logged; getWindowManager
     * tries again when the form is shown.
     */
    public CreateCustomerWindowManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        try {
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(CreateCustomerWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }

    @Override
    public String getName() {
        return "CreateCustomerWindowManager";
    }

    /**
     * Called from React with the incoming number. The order matters: reset the state, register
     * with EventBus, inflate and bind the form, fill the views, add the window, and only then
     * attach the key listener.
     */
    @ReactMethod
    public void showPopWindow(String customerNumber) {
        try {
            if (popIsShow) return;
            //防止重复打开
            if (windowManager != null) {
                // A view from an earlier opening is removed first. hidePopWindow also unregisters
                // the module, and EventBus throws if a subscriber that is still registered is
                // registered again below.
                if (view != null) {
                    hidePopWindow();
                }
            }
            // Each opening resets the form, the owner back to "我" and no tags. The phone list is
            // seeded with the single number passed from React.
            editTextFocused = null;
            ownerType = null;
            ownerId = null;
            tagMap = null;
            sort = "";
            channel = "无";
            gender = "";
            state = "初始状态";
            tagList = new ArrayList<>();
            phoneList = new ArrayList<>();
            CustomerPhone customerPhone = new CustomerPhone();
            customerPhone.setPhoneName("电话");
            customerPhone.setPhone(customerNumber);
            customerPhone.setProvince("");
            customerPhone.setCity("");
            phoneList.add(customerPhone);
            // The module must be registered before any selector window is opened, so that replies
            // posted as EventMessage reach onEventReactThread.
            EventBus.getDefault().register(this);
            view = View.inflate(MainApplication.getInstance(), R.layout.create_customer_pop_window, null);
            // Binding connects onViewClicked to the ids listed in its @OnClick annotation for this
            // newly inflated view.
            ButterKnife.bind(this, view);
            updatePhoneView(phoneList);
            updatePopUpWindow();

            //设置窗口参数
            WindowManager.LayoutParams mywmParams = MainApplication.getInstance().getMywmParams();
            mywmParams.format = PixelFormat.RGBA_8888;
            // Only FLAG_NOT_TOUCH_MODAL is set, so touches outside the form pass to the windows
            // behind it. Because FLAG_NOT_FOCUSABLE is left unset, the window can take key events,
            // which the back and delete handling below needs.
            mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            //设置对其方式
            mywmParams.gravity = Gravity.TOP;
            mywmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mywmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // After hidePopWindow, windowManager is null, so it is fetched again before adding the
            // view.
            windowManager = getWindowManager();
            try {
                // The first attempt uses whatever window type the shared params from
                // MainApplication already carry. Only if that throws is TYPE_PHONE tried. If both
                // fail, the error is logged, the EventBus registration undone and the window left
                // unshown.
                windowManager.addView(view, mywmParams);
            } catch (Exception e) {
                LogUtils.getInstance().error("CreateCustomerWindow1-->" + e.toString());
                try {
                    mywmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    windowManager.addView(view, mywmParams);
                } catch (Exception e2) {
                    LogUtils.getInstance().error("CreateCustomerWindow2-->" + e2.toString());
                    EventBus.getDefault().unregister(this);
                    return;
                }
            }
            // This flag is set once either addView succeeded. hidePopWindow clears it on every
            // path, including when removeView throws.
            popIsShow = true;

            // Back presses close the form in stages: the first hides the loading view if it is
            // shown, otherwise the keyboard is hidden, and only then is the window closed. Delete
            // is handled by hand. For example, a focused field holding "abc" becomes "ab" with the
            // cursor at position 2. Returning true consumes the event; other keys return false and
            // pass on.
            llKeyEvent.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                    Log.d("keyCode-------->", keyEvent.getKeyCode() + "");
                    Log.d("keyEvent-------->", keyEvent.getAction() + "");
                    if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                        //捕获返回事件并把它做为自己的反应
                        Log.d("back1---", "KEYCODE_BACK: ");
                        if (llLoading.getVisibility() == View.VISIBLE) {
                            llLoading.setVisibility(View.GONE);
                        } else if (MainActivity.getInstance().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                            //软键盘正在显示
                            InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        } else {
                            hidePopWindow();
                        }
                        return true;
                    } else if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                        //捕获退格事件并把它做为自己的反应
                        try {
                            // With no field focused, the delete key is still consumed and nothing
                            // changes.
                            if (editTextFocused != null) {
                                String editText = editTextFocused.getText().toString();
                                if (editText.length() > 0) {
                                    editText = editText.substring(0, editText.length() - 1);
                                    editTextFocused.setText(editText);
                                    editTextFocused.setSelection(editText.length());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.getInstance().error(e.toString());
                        }
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("showCreateCustomerPopWindow---->" + e.toString());
        }
    }

    /**
     * Returns the cached WindowManager and fetches it from the application instance when it is
     * null. On failure the error is logged and null is returned.
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);/*赋值WindowManager*/
            } catch (Exception e) {
                LogUtils.getInstance().error("----->Init WindowManager Failed");
            }
        }
        return windowManager;
    }

    /**
     * ThreadMode.POSTING runs this on the thread that posts the event, so the view updates happen
     * on that thread. Unknown types are ignored, and a null type throws NullPointerException in
     * the string switch.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventReactThread(EventMessage eventMessage) {
        String type = eventMessage.getType();
        String value = eventMessage.getValue();
        Log.d("thread--->", Thread.currentThread().getName());
        switch (type) {
            case "channel":
                channel = value;
                tvChannel.setText(value);
                break;
            case "state":
                state = value;
                tvState.setText(value);
                break;
            case "sort":
                sort = value;
                tvSortValue.setText(value);
                break;
            case "customer_pool":
                //选择跟进人，客户池类型
                CustomerPool customerPool = new Gson().fromJson(value, CustomerPool.class);
                ownerId = customerPool.getPoolId();
                ownerType = 1;
                tvOwner.setText(customerPool.getPoolName());
                break;
            case "tag":
                //标签
                tagMap = new Gson().fromJson(value, Map.class);
                StringBuilder sb = new StringBuilder();
                if (tagMap == null || tagMap.size() == 0) {
                    llTagValue.setVisibility(View.GONE);
                    viewTag.setVisibility(View.GONE);
                } else {
                    for (Map.Entry<String, List<String>> entry : tagMap.entrySet()) {
                        sb.append(entry.getKey() + "：" + StringUtils.listToString(entry.getValue(), "，") + "；");
                        tagList.addAll(entry.getValue());
                    }
                    llTagValue.setVisibility(View.VISIBLE);
                    viewTag.setVisibility(View.VISIBLE);
                    tvTagValue.setText(sb.toString());
                }
                break;
            case "phone":
                // Replaces the whole phone list with the parsed array and rebuilds the phone rows
                // from it.
                this.phoneList = GsonUtils.StringToArray(value, CustomerPhone[].class);
                updatePhoneView(phoneList);
                break;
            case "user":
                //选择跟进人，员工类型
                ownerType = 0;
                User user = new Gson().fromJson(value, User.class);
                tvOwner.setText(user.getUsername());
                ownerUsername = user.getUsername();
                break;
            case "message":
                // A value of "1" submits the form again with isConfirm "1". Any other value is
                // ignored.
                if ("1".equals(value)) {
                    //重复电话，还需要强制新建
                    createCustomerFinish("1");
                }
                break;
        }
    }

    /**
     * Clears the phone rows and adds one for each non-null phone. The suffix works like this:
     * province P and city P gives "(P)", P and C gives "(P C)", and P with no city gives "(P)". A
     * city alone, or neither, adds nothing. For example, number 123 with P and C shows "123(P C)".
     * The local variable view shadows the form field of the same name.
     */
    private void updatePhoneView(List<CustomerPhone> phoneList) {
        llPhones.removeAllViews();
        if (null != phoneList && phoneList.size() != 0) {
            for (CustomerPhone customerPhone : phoneList) {
                if (customerPhone != null) {
                    String phoneProvince = "";
                    if (StringUtils.isNotEmpty(customerPhone.getProvince()) && StringUtils.isNotEmpty(customerPhone.getCity())) {
                        if (customerPhone.getProvince().equals(customerPhone.getCity())) {
                            phoneProvince = "(" + customerPhone.getProvince() + ")";
                        } else {
                            phoneProvince = "(" + customerPhone.getProvince() + " " + customerPhone.getCity() + ")";
                        }
                    } else if (StringUtils.isNotEmpty(customerPhone.getProvince()) && StringUtils.isEmpty(customerPhone.getCity())) {
                        phoneProvince = "(" + customerPhone.getProvince() + ")";
                    }
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_phone_add_customer, null);
                    TextView tvPhoneName = (TextView) view.findViewById(R.id.tv_phone_name);
                    TextView tvPhoneVal = (TextView) view.findViewById(R.id.tv_phone_val);
                    tvPhoneName.setText(customerPhone.getPhoneName());
                    tvPhoneVal.setText(customerPhone.getPhone() + phoneProvince);
                    llPhones.addView(view);
                }
            }
        }
    }

    /**
     * Hides the loading view. Type 1 also closes the whole form.
     */
    @ReactMethod
    public void receiveErrorMsgFromReact(int type, String msg) {
        llLoading.setVisibility(View.GONE);
        if (type == 1) {
            hidePopWindow();
        }
    }

    /**
     * isConfirm is "0" when called from the finish button and "1" when called from the "message"
     * event. The request is blocked only when the name is empty and there is no phone. An empty
     * name with at least one phone is sent as "未知客户".
     */
    public void createCustomerFinish(String isConfirm) {
        String customerNo = etCustomerNo.getText().toString();
        String customerName = etCustomerName.getText().toString();
        Log.d("customerNo-----", customerNo + customerName);
        if (StringUtils.isEmpty(customerName)) {
            //姓名和电话不能同时为空
            if (null == this.phoneList || this.phoneList.size() == 0) {
                CustomToast.getInstance(mContext).show("姓名和电话不能同时为空");
                return;
            }
        }
        if (StringUtils.isEmpty(customerName)) {
            customerName = "未知客户";
        }

        Short customerType = 0;
        String affiliation_value = myUsername;
        if (ownerType == null) {
            //未选择所属人，默认为选择自己
            customerType = 0;
            affiliation_value = myUsername;
        } else {
            // ownerType is a Short, unboxed for these comparisons. Any value other than 0 or 1
            // leaves type 0 and myUsername in place.
            if (ownerType == 0) {
                customerType = 0;
                affiliation_value = ownerUsername;
            } else if (ownerType == 1) {
                customerType = 1;
                affiliation_value = String.valueOf(ownerId);
            }
        }
        // Builds a flat string with a trailing comma. For example, {"A":["x","y"],"B":[]} gives
        // "A-x,A-y,"; groups with a null or empty list add nothing.
        String tag = "";
        if (null != tagMap && tagMap.size() != 0) {
            for (Map.Entry<String, List<String>> entry : tagMap.entrySet()) {
                String key = entry.getKey();
                List<String> value = entry.getValue();
                if (null == value || value.size() == 0) {
                    continue;
                }
                for (String subName : value) {
                    tag = tag + key + '-' + subName + ',';
                }
            }
        }

        String sortJson = "";
        // sortName comes from the title label that updatePopUpWindow filled from config_sort, and
        // subSort is the value picked in the sort window.
        if (StringUtils.isNotEmpty(sort)) {
            sortJson = "{\"sortName\":" + JSONObject.quote(tvSortTitle.getText().toString()) + ",\"subSort\":" + JSONObject.quote(sort) + "}";
        }

        //自定义字段的处理
        JSONArray customFieldsArray = new JSONArray();
        // Each custom-field row becomes {"key": title, "value": typed text}, in the order the rows
        // appear in llField. A row that fails to serialize is skipped after printing the stack
        // trace.
        int childCount = llField.getChildCount();
        Log.i("childCount------>", "" + childCount);
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = llField.getChildAt(i);
                TextView tvFieldTitle = (TextView) childAt.findViewById(R.id.tv_field_title);
                EditText etCustomField = (EditText) childAt.findViewById(R.id.et_custom_field);
                Log.d("field-------->", etCustomField.getText().toString());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("key", tvFieldTitle.getText().toString());
                    jsonObject.put("value", etCustomField.getText().toString());
                    customFieldsArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        //自定义电话

        JSONArray phoneArray = new JSONArray();
        // Null entries in the list are skipped. Each phone keeps the name, number, province and
        // city it was given by React or by the "phone" event.
        if (null != phoneList && phoneList.size() != 0) {
            for (CustomerPhone customerPhone : phoneList) {
                if (customerPhone != null) {
                    JSONObject customerPhoneObject = new JSONObject();
                    try {
                        customerPhoneObject.put("phoneName", customerPhone.getPhoneName());
                        customerPhoneObject.put("phone", customerPhone.getPhone());
                        customerPhoneObject.put("phoneId", "");
                        customerPhoneObject.put("province", customerPhone.getProvince());
                        customerPhoneObject.put("city", customerPhone.getCity());
                        phoneArray.put(customerPhoneObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The string values pass through JSONObject.quote; an unknown affiliation value is sent as
        // "null". "memo" is always an empty array "[]", and phoneId is always "".
        String json = "{\"customerName\":" + JSONObject.quote(customerName) + ",\"customerNumber\":" + JSONObject.quote(customerNo) + "," +
                "\"memo\":" + new JSONArray() + ",\"customer_source\":" + JSONObject.quote(channel) + ",\"customer_state\":" +
                JSONObject.quote(state) + ",\"customer_gender\":" + JSONObject.quote(gender) + ",\"affiliation_type\":\"" + customerType +
                "\",\"affiliation_value\":" + JSONObject.quote(String.valueOf(affiliation_value)) + ",\"customer_category\":" + JSONObject.quote(tag)
                + ",\"phones\":" + phoneArray + ",\"recorderType\":\"\",\"recorderId\":\"\",\"fields\":" + customFieldsArray;
        // sort is sent either as a nested object or as an empty string, never left out.
        if (StringUtils.isNotEmpty(sortJson)) {
            json = json + "," + "\"sort\":" + sortJson;
        } else {
            json = json + ",\"sort\":\"\"";
        }
        // Closes the object. With isConfirm "0", the body ends in ,"isConfirm":"0"}.
        json = json + ",\"isConfirm\":\"" + isConfirm + "\"}";
        Log.d("json------->", json);
        // The duplicate, parse-failure and error paths below hide this view again. The path that
        // emits to React leaves it as it is.
        llLoading.setVisibility(View.VISIBLE);
        OkHttpUtils.post("/addCustomer", json, new OkHttpCallback() {
            @Override
            public void onFinish(String url, ResponseData responseData) {
                super.onFinish(url, responseData);
                // The response code is compared as the string "200". Any other code shows the
                // server's notification, or "新建客户失败" when it is empty.
                if ("200".equals(responseData.getResponseCode())) {
                    try {
                        String data = responseData.getData();
                        JSONObject jsonObject = new JSONObject(data);
                        String duplicate = jsonObject.getString("isConfirm");
                        // isConfirm "0" in the reply marks a number already used by another
                        // customer. The form stays open, and the user is asked through an alert of
                        // type ALERT_POP_WINDOW_TYPE_3.
                        if ("0".equals(duplicate)) {
                            //有重复customer
                            mContext.runOnNativeModulesQueueThread(new Runnable() {
                                @Override
                                public void run() {
                                    llLoading.setVisibility(View.GONE);
                                    AlertPopWindow.getInstance(mContext).showAlertPopWindow(EmitConstant.ALERT_POP_WINDOW_TYPE_3, "号码与其他客户号码重复，是否继续保存？");
                                }
                            });
                        } else {
                            // The customer and events strings are passed to JavaScript as they
                            // are, in a "hook_window_listener" event of type
                            // insert_customer_and_event.
                            String customer = jsonObject.getString("customer");
                            String events = jsonObject.getString("events");
                            WritableMap params = Arguments.createMap();
                            params.putString("type", "insert_customer_and_event");
                            params.putString("customer", customer);
                            params.putString("events", events);
                            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("hook_window_listener", params);
                        }
                    } catch (JSONException e) {
                        // Reached when data is not valid JSON or is missing isConfirm, customer or
                        // events. The loading view is hidden and a toast is shown on the native
                        // modules queue thread.
                        mContext.runOnNativeModulesQueueThread(new Runnable() {
                            @Override
                            public void run() {
                                llLoading.setVisibility(View.GONE);
                                CustomToast.getInstance(mContext).show("新建客户失败");
                            }
                        });
                        e.printStackTrace();
                    }
                } else {
                    mContext.runOnNativeModulesQueueThread(new Runnable() {
                        @Override
                        public void run() {
                            llLoading.setVisibility(View.GONE);
                            String notification = responseData.getNotification();
                            if (StringUtils.isEmpty(notification))
                                notification = "新建客户失败";
                            CustomToast.getInstance(mContext).show(notification);
                        }
                    });
                }
            }
        });
    }

    /**
     * The focus listeners must be set before use so that delete handling can follow the name and
     * number fields. loginInfo provides myUsername, the default owner. config_sort is a JSON
     * object, and the title label ends up with the key of the last entry iterated. config_field is
     * an array, and each entry adds one titled row. Any exception, such as malformed JSON, is
     * logged and the rest of the setup is skipped.
     */
    private void updatePopUpWindow() {
        try {
            etCustomerName.setOnFocusChangeListener(focusChangeListener);
            etCustomerNo.setOnFocusChangeListener(focusChangeListener);
            tvChannel.setText(channel);
            tvState.setText(state);
            TypefaceUtils.setTextFont(tvGenderArrow, "SimpleLineIcons", "\uE606");
            TypefaceUtils.setTextFont(tvChannelArrow, "SimpleLineIcons", "\uE606");
            TypefaceUtils.setTextFont(tvOwnerArrow, "SimpleLineIcons", "\uE606");
            TypefaceUtils.setTextFont(tvFollowupArrow, "SimpleLineIcons", "\uE606");
            TypefaceUtils.setTextFont(tvSortArrow, "SimpleLineIcons", "\uE606");
            Map<String, String> stringMap = LocalStorage.getLocalStorageInstance().getReactStorage(new String[]{"config_sort", "config_field", "loginInfo"});
            String loginInfo = stringMap.get("loginInfo");
            if (StringUtils.isNotEmpty(loginInfo)) {
                JSONObject jsonObject = new JSONObject(loginInfo);
                myUsername = jsonObject.getString("user_name");
            }
            String configSort = stringMap.get("config_sort");
            String configField = stringMap.get("config_field");
            Map<String, String> sortFields = new Gson().fromJson(configSort, Map.class);
            if (null == sortFields || sortFields.size() == 0) {
            } else {
                for (Map.Entry<String, String> entry : sortFields.entrySet()) {
                    tvSortTitle.setText(entry.getKey());
                }
            }
            //初始化自定义字段列表
            llField.removeAllViews();
            if (StringUtils.isNotEmpty(configField)) {
                List<CustomerField> customerFields = GsonUtils.StringToArray(configField, CustomerField[].class);
                if (null == customerFields || customerFields.size() == 0) {
                } else {
                    // The divider above the custom fields is made visible only when at least one
                    // field is configured.
                    viewField.setVisibility(View.VISIBLE);
                    for (CustomerField customerField : customerFields) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_field, null);
                        TextView tvFieldTitle = (TextView) view.findViewById(R.id.tv_field_title);
                        EditText etCustomField = (EditText) view.findViewById(R.id.et_custom_field);
                        etCustomField.setOnFocusChangeListener(focusChangeListener);
                        tvFieldTitle.setText(customerField.getName());
                        llField.addView(view);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getInstance().error("CreateCustomer--->" + e.toString());
        }
    }

    /**
     * The cast to EditText holds because this listener is only attached to the name, number and
     * custom-field edit texts. Losing focus clears the tracked field.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                editTextFocused = (EditText) view;
            } else {
                editTextFocused = null;
            }
        }
    };

    @ReactMethod
    public void hidePopWindow() {
        EventBus.getDefault().unregister(this);
        Log.d("createdCustomer--->", "hidePopWindow");
        try {
            if (windowManager != null) {
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                windowManager.removeView(view);
                windowManager = null;
                popIsShow = false;/*已经隐藏置false*/
            } else {
                popIsShow = false;
            }
        } catch (Exception e) {
            windowManager = null;
            popIsShow = false;
            LogUtils.getInstance().error("hidePopWindow-->" + e.toString());
        }
    }

    /**
     * A new dialog is built on each call. The group is pre-checked before the listener is
     * attached, so this first check does not fire the listener or change gender. Before any
     * choice, rb_other is checked. On Android O and later the dialog uses
     * TYPE_APPLICATION_OVERLAY, and earlier it uses TYPE_PRIORITY_PHONE, so it can appear over
     * other apps like the form.
     */
    public void showGenderDialog() {
        try {
            final Dialog dialog = new Dialog(mContext, R.style.BottomDialogStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.select_gender_dialog, null);
            RadioGroup rgGenderSelect = (RadioGroup) inflate.findViewById(R.id.rg_gender_select);
            if (genderCheckedId != -1) {
                rgGenderSelect.check(genderCheckedId);
            } else {
                rgGenderSelect.check(R.id.rb_other);
            }
            rgGenderSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                    RadioButton radioButton = (RadioButton) inflate.findViewById(checkId);
                    genderCheckedId = checkId;
                    // The gender sent to the server is the label text of the chosen radio button.
                    gender = radioButton.getText().toString();
                    tvGender.setText(radioButton.getText());
                    dialog.dismiss();
                }
            });
            dialog.setContentView(inflate);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            dialogWindow.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtils.getInstance().error("showGenderDialog-->" + e.toString());
        }
    }

    /**
     * Reads loginInfo again on each opening and refreshes myUsername. When datapermission is 0,
     * the subordinate option and its divider are shown. If loginInfo lacks datapermission or
     * user_name, the JSONException is logged and the dialog is not shown.
     */
    public void showOwnerDialog() {
        try {
            ownerDialog = new Dialog(mContext, R.style.BottomDialogStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.select_owner_dialog, null);

            Map<String, String> stringMap = LocalStorage.getLocalStorageInstance().getReactStorage(new String[]{"loginInfo"});
            String loginInfo = stringMap.get("loginInfo");
            TextView tvMySubordinate = (TextView) inflate.findViewById(R.id.tv_my_subordinate);
            TextView tvOwnerMine = (TextView) inflate.findViewById(R.id.tv_owner_mine);
            TextView tvOwnerAllUser = (TextView) inflate.findViewById(R.id.tv_owner_all_user);
            TextView tvOwnerCustomerPool = (TextView) inflate.findViewById(R.id.tv_owner_customer_pool);
            View viewMySubordinate = inflate.findViewById(R.id.view_my_subordinate);
            if (StringUtils.isNotEmpty(loginInfo)) {
                JSONObject jsonObject = new JSONObject(loginInfo);
                Integer datapermission = jsonObject.getInt("datapermission");
                myUsername = jsonObject.getString("user_name");
                Log.d("myUsername------>", myUsername);
                if (datapermission == 0) {
                    tvMySubordinate.setVisibility(View.VISIBLE);
                    viewMySubordinate.setVisibility(View.VISIBLE);
                }
            }
            tvOwnerMine.setOnClickListener(mListener);
            tvOwnerAllUser.setOnClickListener(mListener);
            tvMySubordinate.setOnClickListener(mListener);
            tvOwnerCustomerPool.setOnClickListener(mListener);
            ownerDialog.setContentView(inflate);
            Window dialogWindow = ownerDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialogWindow.setType(WindowManager.LayoutParams.TYPE_PRIORITY_PHONE);
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            dialogWindow.setAttributes(lp);
            ownerDialog.show();
        } catch (Exception e) {
            LogUtils.getInstance().error("showOwnerDialog-->" + e.toString());
        }
    }

    /**
     * Dismisses the owner dialog first. "Mine" clears only ownerType; ownerId and ownerUsername
     * are kept but ignored while ownerType is null. The other options open selector windows with
     * the current ownerId. The form changes only when a "user" or "customer_pool" event is later
     * handled in onEventReactThread.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ownerDialog.isShowing()) {
                ownerDialog.dismiss();
            }
            switch (view.getId()) {
                case R.id.tv_owner_mine:
                    ownerType = null;
                    tvOwner.setText("我");
                    break;
                //我的下属
                case R.id.tv_my_subordinate:
                    UserListWindowManager.getInstance(mContext).showPopWindow(ownerId);
                    break;
                case R.id.tv_owner_customer_pool:
                    CustomerPoolWindowManager.getInstance(mContext).showPopWindow(ownerId);
                    break;
                case R.id.tv_owner_all_user:
                    UserListWindowManager.getInstance(mContext).showPopWindow(ownerId);
                    break;
            }
        }
    };

    /**
     * The label and its arrow share a case, so both open the same selector. Each selector receives
     * the current value of its field.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_finish, R.id.tv_channel, R.id.tv_channel_arrow, R.id.tv_gender, R.id.tv_gender_arrow, R.id.tv_tag_edit, R.id.tv_phoneVal
            , R.id.tv_sort_arrow, R.id.tv_sort_value, R.id.tv_state, R.id.tv_followup_arrow
            , R.id.tv_owner, R.id.tv_owner_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                //完成
                createCustomerFinish("0");
                break;
            case R.id.tv_cancel:
                //取消
                hidePopWindow();
                break;
            case R.id.tv_channel_arrow:
            case R.id.tv_channel:
                //客户来源
                ChannelWindowManager.getInstance(mContext).showPopWindow(channel);
                break;
            case R.id.tv_gender:
            case R.id.tv_gender_arrow:
                //性别
                showGenderDialog();
                break;
            case R.id.tv_sort_arrow:
            case R.id.tv_sort_value:
                //排名
                SortWindowManager.getInstance(mContext).showPopWindow(sort);
                break;
            case R.id.tv_tag_edit:
                //标签
                TagWindowManager.getInstance(mContext).showPopWindow(tagMap);
                break;
            case R.id.tv_state:
            case R.id.tv_followup_arrow:
                //状态
                StateWindowManager.getInstance(mContext).showPopWindow(state);
                break;
            case R.id.tv_phoneVal:
                //电话
                AlterPhoneWindowManager.getInstance(mContext).showPopWindow(phoneList);
                break;
            case R.id.tv_owner_arrow:
            case R.id.tv_owner:
                //所属人
                showOwnerDialog();
                break;
        }
    }
}
