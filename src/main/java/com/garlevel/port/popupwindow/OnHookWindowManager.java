/*
 * Shows a customer popup as its own window through WindowManager, lets the user edit the
 * customer's sort, follow-up state, tags, custom fields, memo and next contact time, and reports
 * the result to JavaScript as device events. showPopWindow inflates and binds a fresh layout,
 * resets the edit state and calls updatePopWindow, which parses the customer JSON held by
 * GlobalDataModule and builds each section through setSortView, setStateView, setTagView and
 * setConfigFieldView. Each section keeps a loaded value beside the user's working value in fields
 * of this module. The next and confirm buttons compare these pairs, then either post the edits
 * through postDataToRN behind a loading overlay, or hide the popup and emit an event that carries
 * only a type. JavaScript ends the wait through resetPopWindow, receiveErrorMsgFromReact,
 * hideLoading or hidePopWindow, and a 5 s timer hides the overlay if none of them arrives.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlevel.port.MainActivity;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.constant.EmitConstant;
import com.garlevel.port.datetimepicker.CustomDatePicker;
import com.garlevel.port.datetimepicker.DateFormatUtils;
import com.garlevel.port.module.GlobalDataModule;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.SystemUtils;
import com.garlevel.port.view.CustomToast;
import com.garlevel.port.view.KeyEventLinearLayout;
import com.garlevel.port.view.SelectableFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 挂机弹屏
 */
public class OnHookWindowManager extends ReactContextBaseJavaModule {
    /**
     * The React context given to the constructor, used to emit events to JavaScript, to show
     * toasts and to run the overlay timeout on the native modules queue thread.
     */
    private ReactApplicationContext mContext;
    /**
     * Set in the constructor and cleared by hidePopWindow after the view is removed, so after a
     * hide it stays null until getWindowManager fetches it again on the next show.
     */
    private WindowManager windowManager;
    /**
     * Root of the inflated popup layout; replaced on every showPopWindow, and the view that
     * hidePopWindow removes from the window manager.
     */
    private View view;
    /**
     * Static, so it is one value for every instance of this module; set true only after an addView
     * succeeds, false on every hidePopWindow path, and read by getPopWindowState.
     */
    private static boolean popIsShow;
    /**
     * ButterKnife fills these view fields in showPopWindow from the freshly inflated layout, so
     * they point at the current popup until the next show binds them again.
     */
    @BindView(R.id.rl_parent)
    RelativeLayout rlParent;
    @BindView(R.id.ll_window_bg)
    LinearLayout llWindow;
    @BindView(R.id.ll_key_event)
    KeyEventLinearLayout llKeyEvent;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_next_contact)
    TextView tvNextContact;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.btn_sms)
    Button btnSms;
    @BindView(R.id.selectableFlowLayout_custom_field)
    SelectableFlowLayout selectableFlowLayoutCustomField;
    @BindView(R.id.selectableFlowLayout_state)
    SelectableFlowLayout selectableFlowLayoutState;
    @BindView(R.id.view_field)
    View viewField;
    @BindView(R.id.ll_field)
    LinearLayout llField;
    @BindView(R.id.view_tag)
    View viewTag;
    @BindView(R.id.ll_tag)
    LinearLayout llTag;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.view_sort)
    View viewSort;
    @BindView(R.id.ll_title_sort)
    LinearLayout llTitleSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_customer_name)
    LinearLayout llCustomerName;

    /**
     * Taken again from the React context by each section builder just before it inflates its
     * items.
     */
    private LayoutInflater mInflater;
    /**
     * Parent sort name sent to JavaScript as pSortName; setSortView writes each entry's key of the
     * sort config here, so the last entry it visits wins.
     */
    private String pSortName = "";
    /**
     * oldState and state hold the follow-up value as loaded and as currently picked; the next and
     * confirm handlers call equals on state, so both are kept non-null by their "" resets.
     */
    private String oldState = "";
    private String state = "";
    /**
     * oldCSortName and cSortName hold the customer sort as loaded and as currently picked; a
     * deselect in setSortView sets cSortName back to "".
     */
    private String oldCSortName = "";
    private String cSortName = "";
    /**
     * Phone number from the customer record; btn_sms opens the SMS window only when
     * StringUtils.isMobileNO accepts it.
     */
    private String phone;
    /**
     * Next contact time as loaded; nextContactTimeIsChange compares it with mSelectedDate.
     */
    private String oldNextContactTime = "";
    /**
     * Tags as loaded, grouped by category; tagIsChange compares this map with tagResult, the
     * working copy that chip clicks edit.
     */
    private Map<String, List<String>> customerTagMap = null;
    private Map<String, List<String>> tagResult = null;
    /**
     * Custom field values as loaded, keyed by field title; fieldResult holds the edited values,
     * and typing removes titles whose text becomes blank.
     */
    private Map<String, String> customerFieldMap = null;
    private Map<String, String> fieldResult = null;
    /**
     * A value of 1 makes sort, state, tags and fields editable; any other value leaves them
     * read-only with a permission toast, and the submit buttons then skip the change check.
     */
    private short modifyCustomer = 1;//是否有修改权限
    /**
     * A value of 1 shows the memo EditText; any other value shows tv_memo instead, whose click
     * only shows a no-permission toast.
     */
    private short addFollowUp = 1;//是否有写跟进权限

    /**
     * Copied from GlobalDataModule on each update; while false, btn_next shows an alert instead of
     * moving on.
     */
    private boolean hasNext = true;//是否可以进行下一个外呼
    /**
     * Working next contact time as the date picker formats it; an empty value means none and is
     * shown as "无".
     */
    private String mSelectedDate = "";//下次联系时间

    /**
     * Keeps the context and fetches the window service up front; a failure is only logged, and
     * getWindowManager retries through MainApplication when the popup is shown.
     */
    public OnHookWindowManager(ReactApplicationContext context) {
        super(context);
        mContext = context;

        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(OnHookWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }


    /**
     * Name under which React Native exposes this module to JavaScript.
     */
    @Override
    public String getName() {
        return "OnHookWindowManager";
    }

    /**
     * 显示挂机弹屏
     */
    @ReactMethod
    public void showPopWindow() {
        // Any exception in the show sequence is logged and swallowed, so JavaScript gets no error
        // back; getPopWindowState tells whether the window was actually added.
        try {
            // A popup still on screen from this module is removed first, so one view is attached
            // at a time; the check needs both a window manager and an earlier view.
            if (windowManager != null) {
                if (view != null) {
                    hidePopWindow();
                }
            }
            // Inflated with the application context and no parent, since the view becomes the root
            // of its own window rather than part of an activity layout.
            view = View.inflate(MainApplication.getInstance(), R.layout.on_hook_pop_window, null);
            // Binding after each inflate points the @BindView fields and the @OnClick handler at
            // this new view hierarchy instead of the removed one.
            ButterKnife.bind(this, view);
            // Passes the root view through the click switch, which acts only if the root's id is
            // one of the ids listed on onViewClicked.
            onViewClicked(view);

            // With no stored customer info the method stops here: the new view is inflated and
            // bound but never added, and the edit fields keep their earlier values.
            String customerInfoStr = GlobalDataModule.getInstance().getCustomerInfo();
            if (StringUtils.isEmpty(customerInfoStr)) {
                LogUtils.getInstance().info("--->customerInfoStr为null");
                return;
            }
            // 上一次获焦的edittext --- 标记
            editTextFocused = null;

            // Clearing every loaded/working pair before updatePopWindow makes the change checks
            // start from this customer only; updatePopWindow then refills the values its data
            // supplies.
            pSortName = "";
            oldState = "";
            state = "";
            oldCSortName = "";
            cSortName = "";
            customerTagMap = null;
            tagResult = null;
            customerFieldMap = null;
            fieldResult = null;
            modifyCustomer = 1;
            addFollowUp = 1;
            oldNextContactTime = "";
            mSelectedDate = "";

            LogUtils.getInstance().info("--->挂机弹屏");
            // Fills the views before addView, so the window's first layout already shows the
            // customer content.
            updatePopWindow();

            WindowManager.LayoutParams mywmParams = MainApplication.getInstance().getMywmParams();
            // RGBA_8888 gives the window surface an alpha channel.
            mywmParams.format = PixelFormat.RGBA_8888;
            // Assigning flags replaces any earlier ones with FLAG_NOT_TOUCH_MODAL alone: touches
            // outside the window go to windows behind it, and since FLAG_NOT_FOCUSABLE is not set
            // the window can take key focus for the back key and the EditTexts.
            mywmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // Pinned to the top, full width and as tall as its content, then pushed down by the y
            // offset that SystemUtils supplies.
            mywmParams.gravity = Gravity.TOP;
            mywmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mywmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mywmParams.y = SystemUtils.getInstance().getLayoutY();

            // Fetched again because hidePopWindow above may have set the field to null.
            windowManager = getWindowManager();
            try {
                // The first attempt uses whatever window type the shared params carry. If that is
                // refused, it retries once as TYPE_PHONE. A second failure is logged and leaves
                // the popup unshown.
                windowManager.addView(view, mywmParams);
            } catch (Exception e) {
                LogUtils.getInstance().error("OnHookWindow1-->" + e.toString());
                try {
                    mywmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    windowManager.addView(view, mywmParams);
                } catch (Exception e1) {
                    LogUtils.getInstance().error("OnHookWindow2-->" + e1.toString());
                    return;
                }
            }
            LogUtils.getInstance().info("ShowOnHookWindow");
            // Reached only after one of the two addView attempts succeeded.
            popIsShow = true;
            // Key events reach this listener through KeyEventLinearLayout; returning true consumes
            // back and delete, and false leaves all other keys to normal dispatch.
            llKeyEvent.setDispatchKeyEventListener(new KeyEventLinearLayout.DispatchKeyEventListener() {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    //隐藏弹屏  按下返回键的时候就让窗口隐藏起来
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // Back first dismisses the loading overlay; only when no overlay is
                        // visible does it act on the keyboard or on the popup itself.
                        if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
                            hideLoading();
                        } else {
                            Window window = MainActivity.getInstance().getWindow();
                            WindowManager.LayoutParams layoutParams = window.getAttributes();
                            int softInputMode = layoutParams.softInputMode;
                            // The whole softInputMode of the main activity is compared with
                            // SOFT_INPUT_STATE_VISIBLE, so a mode that also carries adjust flags
                            // does not match and back hides the popup instead.
                            if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                                InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null) {
                                    // Hides the keyboard through the popup's window token and
                                    // leaves the popup up, so a second back press closes it.
                                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            } else {
                                hidePopWindow();
                            }
                        }
                        return true;
                    }
                    // 硬件键盘删除键
                    else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        try {
                            // Hardware delete always removes the last character of the focused
                            // EditText, wherever the cursor is, then moves the cursor to the end:
                            // "abc" becomes "ab" with selection 2. With no focused EditText or an
                            // empty field nothing changes, but the key is still consumed.
                            if (editTextFocused != null) {
                                String s = editTextFocused.getText().toString();
                                if (s.length() > 0) {
                                    String substring = s.substring(0, s.length() - 1);
                                    editTextFocused.setText(substring);
                                    editTextFocused.setSelection(substring.length());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.getInstance().error("KeyCode_Del:" + e.toString());
                        }
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            LogUtils.getInstance().error("showPopWindow---->" + e.toString());
        }
    }

    /**
     * Requests focus first and asks for the keyboard only if the view accepted it; SHOW_IMPLICIT
     * lets the system decline the request.
     */
    public void showSoftKeyboard(View et) {
        if (et.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) MainApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Fetches the window service through MainApplication when the field is null, either after
     * hidePopWindow or after a failed constructor fetch; a failure is logged and null is returned.
     */
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            } catch (Exception e) {
                LogUtils.getInstance().error("----->Init WindowManager Failed");
            }
        }
        return windowManager;
    }

    /**
     * 获焦的EditText
     */
    private EditText editTextFocused;
    /**
     * 下次联系时间 --- 时间选择器
     */
    private CustomDatePicker mDatePicker;

    /**
     * Builds a new date picker on each update, limited to the fixed range parsed below and showing
     * dates without hours or minutes; the callback stores the chosen day as the working value and
     * shows it in tvNextContact.
     */
    private void initDatePicker() {

        long beginTimestamp = DateFormatUtils.str2Long("2019-01-01", false);
        long endTimestamp = DateFormatUtils.str2Long("2029-01-01", false);

        // 通过时间戳初始化日期，毫秒级别
        mDatePicker = new CustomDatePicker(getCurrentActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                // Overwrites the working next contact time; nextContactTimeIsChange later compares
                // it with oldNextContactTime.
                mSelectedDate = DateFormatUtils.long2Str(timestamp, false);
                tvNextContact.setText(mSelectedDate);
            }
        }, beginTimestamp, endTimestamp);
        // 允许点击屏幕或物理返回键关闭
        mDatePicker.setCancelable(true);
        // 不显示时和分
        mDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        mDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        mDatePicker.setCanShowAnim(false);
    }

    /**
     * Shared by the memo and every custom field EditText, so editTextFocused names whichever of
     * them has focus, or null once focus leaves it.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // The cast holds because this listener is attached only to EditText views in this
                // class.
                editTextFocused = (EditText) v;
            } else {
                editTextFocused = null;
            }
        }
    };

    /**
     * Parses the stored customer JSON into Customer and rebuilds every section from it;
     * showPopWindow calls it on a fresh view and resetPopWindow on the current one. Exceptions are
     * logged, so a partly built popup can remain on screen.
     */
    @ReactMethod
    private void updatePopWindow() {
        try {
            String customerInfoStr = GlobalDataModule.getInstance().getCustomerInfo();
            if (StringUtils.isEmpty(customerInfoStr)) {
                LogUtils.getInstance().info("--->customerInfoStr为null");
                return;
            }
            // The global flag is read and then set back to true, so a false value greys btn_next
            // only for this customer, while the hasNext field keeps it false for the click check.
            hasNext = GlobalDataModule.getInstance().hasNext();
            if (!hasNext) {
                btnNext.setTextColor(getReactApplicationContext().getResources().getColor(R.color.text_color));
                btnNext.setBackgroundColor(getReactApplicationContext().getResources().getColor(R.color.line_bg_color));
                GlobalDataModule.getInstance().setHasNext(true);
            }
            Gson gson = new Gson();
            //{"followup":"不上门","sort":"C:普通客户","type":1}
            Customer customer = gson.fromJson(customerInfoStr, Customer.class);
            // Gson matches JSON keys to Customer field names; configSort, configTag, customerTag,
            // configFields and field hold nested JSON strings that the section builders parse
            // again.
            String name = customer.getName();
            String allSort = customer.getConfigSort();
            String sort = customer.getSort();
            String allState = customer.getAllState();
            // This local shadows the state field; the field changes only when setStateView finds
            // this value among the options.
            String state = customer.getFollowup();
            String allTags = customer.getConfigTag();
            String field = customer.getField();
            String allFields = customer.getConfigFields();
            String tag = customer.getCustomerTag();

            String cSort = getCustomerSort(sort);

            // Both Short values are unboxed here into the short fields that the section builders
            // and click handlers test.
            modifyCustomer = customer.getModifyCustomer();
            addFollowUp = customer.getAddFollowUp();

            phone = customer.getPhone();

            // The loaded time seeds both the working value and the loaded copy, so
            // nextContactTimeIsChange starts out false.
            mSelectedDate = customer.getNextContactTime();
            oldState = StringUtils.Null2Empty(state);
            oldNextContactTime = mSelectedDate;
            tvNextContact.setText((StringUtils.isEmpty(mSelectedDate) ? "无" : mSelectedDate));
            initDatePicker();

            if (StringUtils.isNotEmpty(sort)) {
                // With "C:普通客户", oldCSortName becomes "普通客户", the part after the first ':'; a
                // sort without ':' gives "", as in getCustomerSort.
                oldCSortName = cSort;
            }

            //名称
            tvCustomerName.setText(name);

            //客户分类
            setSortView(allSort, cSort, modifyCustomer);

            //工单分类
            setStateView(allState, state, modifyCustomer);

            //客户标签
            setTagView(allTags, tag, modifyCustomer);

            //自定义字段
            setConfigFieldView(allFields, field, modifyCustomer);

            //客户标签初始值
            customerTagMap = getCustomerTag(tag);

            // 是否有写跟进权限
            if (addFollowUp == 1) {
                // With follow-up permission, focus on the memo is tracked for hardware delete; the
                // memo text itself is read only when next or confirm is handled.
                tvMemo.setVisibility(View.GONE);
                etMemo.setVisibility(View.VISIBLE);
                etMemo.setOnFocusChangeListener(focusChangeListener);
            } else {
                tvMemo.setVisibility(View.VISIBLE);
                etMemo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("updatePopWindow--->" + e.toString());
        }
    }

    /**
     * 获取客户标签
     *
     * @param customerTag
     * @return
     */
    private Map<String, List<String>> getCustomerTag(String customerTag) {
        // Groups the flat tag list by parentTag into category → list of categoryTag, dropping
        // duplicates within a category and keeping first-seen order. Example:
        // [{parentTag:A,categoryTag:x},{parentTag:A,categoryTag:x},{parentTag:B,categoryTag:y}]
        // gives {A=[x], B=[y]}. Each call returns a new map, empty for empty input.
        Map<String, List<String>> tagResult = new HashMap<>();
        try {
            if (StringUtils.isNotEmpty(customerTag)) {
                Gson gson = new Gson();
                // Values are read as Object and cast to String, so a non-string parentTag or
                // categoryTag throws; the catch then returns whatever was grouped before that
                // element.
                List<Map<String, Object>> tagList = gson.fromJson(customerTag, new TypeToken<List<Map<String, Object>>>() {
                }.getType());

                if (tagList != null && tagList.size() != 0) {
                    for (int i = 0; i < tagList.size(); i++) {
                        String categoryName = (String) (tagList.get(i).get("parentTag"));
                        String tag = (String) (tagList.get(i).get("categoryTag"));

                        List<String> results;
                        if (tagResult.containsKey(categoryName)) {
                            results = tagResult.get(categoryName);
                        } else {
                            results = new ArrayList<>();
                        }
                        if (!results.contains(tag)) {
                            results.add(tag);
                        }
                        // Put back on every pass so a newly created list is stored; for an
                        // existing list it is the same object again.
                        tagResult.put(categoryName, results);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getInstance().error("getCustomerTag-->" + e.toString());
        }
        return tagResult;
    }

    /**
     * Builds one row per field title: the configured titles first, then any title the customer has
     * a non-empty value for. Example: allFields ["a","b"] and field {"c":"1","d":""} give rows a,
     * b and c; d is left out because its value is empty.
     */
    private void setConfigFieldView(String allFields, String field, short modifyCustomer) {
        try {
            // Without a field config the section is hidden and fieldResult is not rebuilt.
            if (StringUtils.isEmpty(allFields)) {
                viewField.setVisibility(View.GONE);
                return;
            }
            viewField.setVisibility(View.VISIBLE);
            llField.removeAllViews();

            Gson gson = new Gson();
            // Parsed as a raw List, which Gson fills as a mutable ArrayList, so customer-only
            // titles can be appended below.
            List<String> fieldList = gson.fromJson(allFields, List.class);

            if (StringUtils.isNotEmpty(field)) {
                customerFieldMap = gson.fromJson(field, new TypeToken<Map<String, String>>() {
                }.getType());
                if (customerFieldMap != null && customerFieldMap.size() != 0) {
                    for (Map.Entry<String, String> entry : customerFieldMap.entrySet()) {
                        String title = entry.getKey();
                        String value = entry.getValue();
                        if (!fieldList.contains(title) && StringUtils.isNotEmpty(value)) {
                            fieldList.add(title);
                        }
                    }
                }
            }

            mInflater = LayoutInflater.from(getReactApplicationContext());
            if (fieldList != null && fieldList.size() != 0) {
                // A new map on each build, seeded with the current value of each shown title, so
                // before any typing it equals the loaded values for those titles.
                fieldResult = new HashMap<>();
                for (int i = 0; i < fieldList.size(); i++) {
                    LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.item_config_field, llField,
                            false);
                    TextView tvFieldTitle = linearLayout.findViewById(R.id.tv_field_title);
                    EditText etFieldValue = linearLayout.findViewById(R.id.et_field_value);
                    TextView tvFieldValue = linearLayout.findViewById(R.id.tv_field_value);
                    // Permission only picks which of the two views shows; both get the value, and
                    // the TextView only shows a toast when clicked.
                    if (modifyCustomer == 1) {
                        etFieldValue.setVisibility(View.VISIBLE);
                        tvFieldValue.setVisibility(View.GONE);
                        etFieldValue.setOnFocusChangeListener(focusChangeListener);
                    } else {
                        etFieldValue.setVisibility(View.GONE);
                        tvFieldValue.setVisibility(View.VISIBLE);
                    }
                    String title = fieldList.get(i);
                    tvFieldTitle.setText(title);
                    if (customerFieldMap != null && customerFieldMap.size() != 0) {
                        if (customerFieldMap.containsKey(title)) {
                            String value = customerFieldMap.get(title);
                            etFieldValue.setText(value);
                            tvFieldValue.setText(value);
                            // Values are copied as stored, even empty ones, whereas typing later
                            // drops titles whose trimmed text is empty.
                            fieldResult.put(title, value);
                        }
                    }
                    tvFieldValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CustomToast.getInstance(mContext).show("没有权限");
                        }
                    });
                    // The watcher is added after the setText calls above, so filling in the
                    // initial value does not trigger it.
                    etFieldValue.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {
                                // Stores the trimmed text, or removes the title when the text is
                                // blank; typing "  " removes it.
                                String value = s.toString().trim();
                                if (StringUtils.isNotEmpty(value)) {
                                    fieldResult.put(title, value);
                                } else {
                                    fieldResult.remove(title);
                                }
                            } catch (Exception e) {
                                LogUtils.getInstance().error("etFieldValue--" + e.toString());
                            }
                        }
                    });
                    llField.addView(linearLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("setConfigFieldView--->" + e.toString());
        }
    }

    /**
     * Builds one titled chip group per tag category from the nested config and marks the chips the
     * customer already has. allTags is a JSON array of strings; each string is a JSON object from
     * category name to another JSON string whose "subCate" list gives the chip texts.
     */
    private void setTagView(String allTags, String tag, short modifyCustomer) {
        try {
            // This map and customerTagMap come from separate getCustomerTag calls, each building a
            // new map and new lists. Toggles therefore change only tagResult, and tagIsChange can
            // compare it with the untouched original. It is set before the section may be hidden,
            // so unshown tags count as unchanged.
            tagResult = getCustomerTag(tag);
            if (StringUtils.isEmpty(allTags)) {
                viewTag.setVisibility(View.GONE);
                return;
            }
            viewTag.setVisibility(View.VISIBLE);
            llTag.removeAllViews();

            Gson gsonTag = new Gson();
            List<String> tagsList = gsonTag.fromJson(allTags, new TypeToken<List<String>>() {
            }.getType());

            mInflater = LayoutInflater.from(getReactApplicationContext());
            if (tagsList != null && tagsList.size() != 0) {
                for (int i = 0; i < tagsList.size(); i++) {
                    Gson gson1 = new Gson();
                    // Each element is parsed as its own JSON object, so one bad element throws and
                    // ends the whole build in the catch below, leaving the groups added so far on
                    // screen.
                    Map<String, String> tagsMap = gson1.fromJson(tagsList.get(i),
                            new TypeToken<Map<String, String>>() {
                            }.getType());
                    Set<Map.Entry<String, String>> tagEntry = tagsMap.entrySet();
                    for (Map.Entry<String, String> tagEntryInfo : tagEntry) {

                        String tagName = tagEntryInfo.getKey();
                        LinearLayout llTagView = (LinearLayout) mInflater.inflate(R.layout.ll_tag_view, llTag, false);
                        SelectableFlowLayout sflTag = llTagView.findViewById(R.id.sfl_tag);
                        TextView tvTagTitle = llTagView.findViewById(R.id.tv_tag_title);
                        tvTagTitle.setText(getReactApplicationContext().getString(R.string.tag) + " -- " + tagName);

                        String tagInfo = tagEntryInfo.getValue();
                        Gson gson2 = new Gson();
                        // Parsed with the raw Map class, and only the "subCate" entry is read; a
                        // category without it gets a title and no chips.
                        Map<String, List<String>> subTagMap = gson2.fromJson(tagInfo, Map.class);

                        List<String> subTags = subTagMap.get("subCate");

                        List<TextView> textViewList = new ArrayList<>();
                        List<String> textViewListStr = new ArrayList<>();
                        if (subTags != null && subTags.size() != 0) {
                            for (int j = 0; j < subTags.size(); j++) {
                                TextView textView = (TextView) mInflater.inflate(R.layout.state_tv, sflTag, false);
                                textView.setText(subTags.get(j));

                                textViewListStr.add(subTags.get(j));
                                // A chip starts selected when the customer's grouped tags list its
                                // text under this category.
                                if (tagResult != null && tagResult.size() != 0) {
                                    // 如果包含该标签前就绘制此标签已选择
                                    if (tagResult.containsKey(tagName)) {
                                        if (tagResult.get(tagName).contains(subTags.get(j))) {
                                            textView.setBackgroundResource(R.drawable.shape_tv_state_selected);
                                            textView.setTextColor(getReactApplicationContext().getResources()
                                                    .getColor(R.color.white));
                                        }
                                    }
                                }
                                textViewList.add(textView);
                                // A chip's selected state is read back from its text colour: white
                                // means selected, so the colours set here and above are the only
                                // record of that state.
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tests the modifyCustomer argument captured when the chip
                                        // was built, not the field's value at click time.
                                        if (modifyCustomer == 1) {
                                            List<String> results;
                                            if (textView.getCurrentTextColor() == getReactApplicationContext()
                                                    .getResources().getColor(R.color.white)) {
                                                textView.setBackgroundResource(R.drawable.shape_tv_graw);
                                                textView.setTextColor(
                                                        getReactApplicationContext().getResources().getColor(R.color.text_color));
                                                if (tagResult.get(tagName) == null) {
                                                    results = new ArrayList<>();
                                                    results.add(textView.getText().toString());
                                                } else {
                                                    // Removing from the stored list edits tagResult in
                                                    // place; the put or remove below then settles the
                                                    // map entry.
                                                    results = tagResult.get(tagName);
                                                    results.remove(textView.getText().toString());
                                                }
                                            } else {
                                                textView.setBackgroundResource(R.drawable.shape_tv_state_selected);
                                                textView.setTextColor(
                                                        getReactApplicationContext().getResources().getColor(R.color.white));
                                                if (tagResult.get(tagName) == null) {
                                                    results = new ArrayList<>();
                                                    results.add(textView.getText().toString());
                                                } else {
                                                    results = tagResult.get(tagName);
                                                    if (!results.contains(textView.getText().toString())) {
                                                        results.add(textView.getText().toString());
                                                    }
                                                }
                                            }
                                            // An emptied category is removed from tagResult, so it
                                            // compares the same as a category the customer never
                                            // had.
                                            if (results != null && results.size() != 0) {
                                                tagResult.put(tagName, results);
                                            } else {
                                                tagResult.remove(tagName);
                                            }
                                        } else {
                                            CustomToast.getInstance(mContext).show("没有权限");
                                        }
                                    }
                                });

                                sflTag.addView(textView);
                            }
                        }
                        llTag.addView(llTagView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("setTagView--->" + e.toString());
        }
    }

    /**
     * 获取默认客户分类
     *
     * @param sort
     * @return
     */
    private String getCustomerSort(String sort) {
        // Takes the second ':'-separated segment of the sort: "A:B:C" gives "B". "A" and "A:" both
        // split into a single element, so index 1 throws and the catch leaves "".
        String cSort = "";
        try {
            if (StringUtils.isNotEmpty(sort)) {
                cSort = sort.split(":")[1];
            }
        } catch (Exception e) {
            LogUtils.getInstance().error("getCustomerSort-->" + e.toString());
        }
        return cSort;
    }

    /**
     * 弹屏客户分类
     *
     * @param allSort
     * @param cSort     原始客户分类
     * @param modifyCustomer
     */
    private void setSortView(String allSort, String cSort, short modifyCustomer) {
        // Shows the customer sort as single-choice chips. allSort is a JSON object from parent
        // sort name to a JSON string with a "subSort" list; the chip matching cSort starts
        // selected and sets cSortName.
        try {
            if (StringUtils.isEmpty(allSort)) {
                viewSort.setVisibility(View.GONE);
                llTitleSort.setVisibility(View.GONE);
                return;
            }
            viewSort.setVisibility(View.VISIBLE);
            llTitleSort.setVisibility(View.VISIBLE);
            selectableFlowLayoutCustomField.removeAllViews();

            Gson gson = new Gson();
            Map<String, String> allSortMap = gson.fromJson(allSort, Map.class);
            // A config that parses to no entries hides the section in the same way an empty string
            // does.
            if (allSortMap == null || allSortMap.size() == 0) {
                viewSort.setVisibility(View.GONE);
                llTitleSort.setVisibility(View.GONE);
                return;
            }
            viewSort.setVisibility(View.VISIBLE);
            llTitleSort.setVisibility(View.VISIBLE);

            List<String> sortList = null;
            // Each entry overwrites the title, pSortName and sortList, so with several entries
            // only the last one the parsed map yields is shown and sent.
            for (Map.Entry<String, String> entry : allSortMap.entrySet()) {
                String sortName = entry.getKey();
                tvSort.setText(getReactApplicationContext().getString(R.string.sort) + " -- " + sortName);
                pSortName = sortName;

                Gson gson2 = new Gson();
                Map<String, List<String>> subSortMap = gson2.fromJson(entry.getValue(), Map.class);
                sortList = subSortMap.get("subSort");
            }
            // With no sub-sorts the title stays visible but the flow layout is left empty.
            if (sortList == null || sortList.size() == 0) {
                return;
            }

            mInflater = LayoutInflater.from(getReactApplicationContext());
            final List<TextView> textViewList = new ArrayList<>();
            for (int i = 0; i < sortList.size(); i++) {
                TextView textView = (TextView) mInflater.inflate(R.layout.state_tv, selectableFlowLayoutCustomField,
                        false);
                textView.setText(sortList.get(i));
                // cSortName is set only on a match; on a fresh show it was cleared beforehand, so
                // an unmatched sort leaves it "".
                if (cSort != null && cSort.equals(sortList.get(i))) {
                    textView.setBackgroundResource(R.drawable.shape_tv_state_selected);
                    textView.setTextColor(getReactApplicationContext().getResources().getColor(R.color.white));
                    this.cSortName = sortList.get(i);
                }
                textViewList.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyCustomer == 1) {
                            // Tapping an unselected chip greys the first white chip the loop finds
                            // and whites this one; tapping the selected chip greys it and empties
                            // cSortName. Example: chips X (selected) and Y; a tap on Y gives
                            // cSortName "Y", a second tap on Y gives "".
                            if (textView.getCurrentTextColor() != getReactApplicationContext().getResources()
                                    .getColor(R.color.white)) {
                                for (int i = 0; i < textViewList.size(); i++) {
                                    if (textViewList.get(i).getCurrentTextColor() == getReactApplicationContext()
                                            .getResources().getColor(R.color.white)) {
                                        textViewList.get(i).setBackgroundResource(R.drawable.shape_tv_graw);
                                        textViewList.get(i).setTextColor(
                                                getReactApplicationContext().getResources().getColor(R.color.text_color));
                                        break;
                                    }
                                }
                                textView.setBackgroundResource(R.drawable.shape_tv_state_selected);
                                textView.setTextColor(getReactApplicationContext().getResources().getColor(R.color.white));
                                cSortName = textView.getText().toString();
                            } else {
                                textView.setBackgroundResource(R.drawable.shape_tv_graw);
                                textView.setTextColor(
                                        getReactApplicationContext().getResources().getColor(R.color.text_color));
                                cSortName = "";
                            }
                        } else {
                            CustomToast.getInstance(mContext).show("没有权限");
                        }
                    }
                });
                selectableFlowLayoutCustomField.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("setSortView--->" + e.toString());
        }
    }

    /**
     * 工单跟进
     *
     * @param allState
     * @param state
     * @param modifyCustomer
     */
    private void setStateView(String allState, String state, short modifyCustomer) {
        // Shows the follow-up states as chips from a comma-separated list; a click always selects,
        // so once a state is picked it can be changed but not cleared. Example: "a,b" gives two
        // chips, and "a,b," also gives two, because split drops trailing empty strings.
        try {
            // An empty list returns before removeAllViews, so chips already in the layout stay as
            // they are.
            if (StringUtils.isEmpty(allState)) {
                return;
            }
            selectableFlowLayoutState.removeAllViews();
            List<String> stateList = Arrays.asList(allState.split(","));
            mInflater = LayoutInflater.from(getReactApplicationContext());
            final List<TextView> textViewList = new ArrayList<>();
            for (int i = 0; i < stateList.size(); i++) {
                TextView textView = (TextView) mInflater.inflate(R.layout.state_tv, selectableFlowLayoutState, false);
                textView.setText(stateList.get(i));
                // The state field is set only when the loaded value is one of the options.
                if (state != null && state.equals(stateList.get(i))) {
                    textView.setBackgroundResource(R.drawable.shape_tv_state_selected);
                    textView.setTextColor(getReactApplicationContext().getResources().getColor(R.color.white));
                    this.state = state;
                }
                textViewList.add(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (modifyCustomer == 1) {
                            // Tapping the already selected chip greys it in this loop and whites
                            // it again below, so the state stays the same.
                            for (int i = 0; i < textViewList.size(); i++) {
                                if (textViewList.get(i).getCurrentTextColor() == getReactApplicationContext()
                                        .getResources().getColor(R.color.white)) {
                                    textViewList.get(i).setBackgroundResource(R.drawable.shape_tv_graw);
                                    textViewList.get(i).setTextColor(
                                            getReactApplicationContext().getResources().getColor(R.color.text_color));
                                    break;
                                }
                            }
                            textView.setBackgroundResource(R.drawable.shape_tv_state_selected);
                            textView.setTextColor(
                                    getReactApplicationContext().getResources().getColor(R.color.white));
                            OnHookWindowManager.this.state = textView.getText().toString();
                        } else {
                            CustomToast.getInstance(mContext).show("没有权限");
                        }
                    }
                });
                selectableFlowLayoutState.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance().error("setStateView--->" + e.toString());
        }
    }

    /**
     * Removes the popup window and drops the window manager reference; popIsShow ends false on
     * every path, including a failed removeView.
     */
    @ReactMethod
    public void hidePopWindow() {
        try {
            if (windowManager != null) {
                if (llWindow != null) {
                    llWindow.setBackgroundResource(0);
                }
                // removeView throws for a view that is not attached to this window manager; the
                // catch below still clears the reference and the flag.
                windowManager.removeView(view);
                windowManager = null;
                popIsShow = false;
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
     * Hands the static popIsShow flag to JavaScript through the callback.
     */
    @ReactMethod
    public void getPopWindowState(Callback callback) {
        callback.invoke(popIsShow);
    }

    /**
     * 给rn侧传输数据
     *
     * @param type
     */
    private void postDataToRN(Short type) {
        // Sends the working values to JavaScript as one hook_window_listener event; an empty tag
        // or field map goes as "", otherwise as Gson JSON, e.g. tagResult {A=[x, y]} becomes
        // {"A":["x","y"]}. The popup stays up, and JavaScript answers through resetPopWindow,
        // receiveErrorMsgFromReact or hideLoading.
        try {
            WritableMap params = Arguments.createMap();
            String memo = etMemo.getText().toString().trim();
            params.putString("state", state);
            params.putString("pSortName", pSortName);
            params.putString("cSortName", cSortName);
            params.putString("tag", (tagResult != null && tagResult.size() != 0) ? new Gson().toJson(tagResult) : "");
            params.putString("field", (fieldResult != null && fieldResult.size() != 0) ? new Gson().toJson(fieldResult) : "");
            params.putString("memo", memo);
            // The Short type is unboxed into the int that putInt takes.
            params.putInt("type", type);
            params.putString("nextContactTime", mSelectedDate);

            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("hook_window_listener", params);
        } catch (Exception e) {
            LogUtils.getInstance().error("postDataToRN-->" + e.toString());
        }
    }

    /**
     * Null and empty maps count as the same; otherwise Map.equals compares each category's list in
     * order, so the same tags in a new order count as a change. Example: loaded {A=[x, y]};
     * deselecting x and selecting it again gives {A=[y, x]} and true.
     */
    private boolean tagIsChange() {
        boolean change;
        if ((customerTagMap == null || customerTagMap.size() == 0) && (tagResult == null || tagResult.size() == 0)) {
            change = false;
        } else if ((customerTagMap == null || customerTagMap.size() == 0) && (tagResult != null && tagResult.size() != 0)) {
            change = true;
        } else if ((customerTagMap != null && customerTagMap.size() != 0) && (tagResult == null || tagResult.size() == 0)) {
            change = true;
        } else {
            change = !customerTagMap.equals(tagResult);
        }
        return change;
    }

    /**
     * Same rules as tagIsChange, applied to the field maps; String values compare by equals
     * whatever the entry order. Example: loaded {a=1}; the user clears a, fieldResult becomes {}
     * and the third branch returns true.
     */
    private boolean fieldIsChange() {
        boolean change;
        if ((customerFieldMap == null || customerFieldMap.size() == 0) && (fieldResult == null || fieldResult.size() == 0)) {
            change = false;
        } else if ((customerFieldMap == null || customerFieldMap.size() == 0) && (fieldResult != null && fieldResult.size() != 0)) {
            change = true;
        } else if ((customerFieldMap != null && customerFieldMap.size() != 0) && (fieldResult == null || fieldResult.size() == 0)) {
            change = true;
        } else {
            change = !customerFieldMap.equals(fieldResult);
        }
        return change;
    }

    /**
     * Two empty values count as unchanged; otherwise the strings must be equal. Example: a loaded
     * "" and a newly picked date give true.
     */
    private boolean nextContactTimeIsChange() {
        boolean change;
        if (StringUtils.isEmpty(oldNextContactTime) && StringUtils.isEmpty(mSelectedDate)) {
            change = false;
        } else if (oldNextContactTime != null && oldNextContactTime.equals(mSelectedDate)) {
            change = false;
        } else {
            change = true;
        }
        Log.d("-nextCoge-", "" + change);
        return change;
    }

    /**
     * Fallback that hides the loading overlay 5 s after a submit; cancelled and nulled wherever
     * the overlay is hidden.
     */
    private Timer timer;

    /**
     * Called by JavaScript when a submit fails: hides the overlay, stops the fallback timer and
     * shows the message as a toast, leaving the popup open for another try.
     */
    @ReactMethod
    public void receiveErrorMsgFromReact(String errorMsg) {
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
            if (timer != null) {
                timer.cancel();
            }
            timer = null;
        }
        // The toast is shown even when no popup view has been bound.
        CustomToast.getInstance(mContext).show(errorMsg);
    }

    /**
     * 隐藏蒙层
     */
    @ReactMethod
    public void hideLoading() {
        try {
            if (llLoading != null) {
                llLoading.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                }
                timer = null;
            }
        } catch (Exception e) {
            LogUtils.getInstance().error("hideLoading--->" + e.toString());
        } finally {
            // Hides the overlay again even if cancelling the timer threw.
            if (llLoading != null) {
                llLoading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 页面重置
     */
    @ReactMethod
    public void resetPopWindow() {
        // Rebuilds the sections on the current view from the stored customer info, without
        // inflating or re-adding the window.
        try {
            updatePopWindow();
        } catch (Exception e) {
            LogUtils.getInstance().error("resetPopWindow--->" + e.toString());
        } finally {
            // The overlay is hidden and the 5 s fallback timer stopped.
            hideLoading();
        }
    }

    /**
     * Single click handler for the popup's controls, chosen by view id. Next and confirm share one
     * change check: when it finds a change they show the blocking overlay and post the edits,
     * otherwise they hide the popup and emit only a type.
     */
    @OnClick({R.id.btn_sms, R.id.btn_next, R.id.btn_cancel, R.id.btn_confirm, R.id.tv_memo, R.id.ll_customer_name, R.id.ll_next_contact})
    public void onViewClicked(View view) {
        WritableMap params = Arguments.createMap();
        try {
            switch (view.getId()) {
                case R.id.btn_sms:
                    if (StringUtils.isMobileNO(phone)) {
                        SendSmsWindowManager.getInstance(mContext).showPopWindow();
                    } else {
                        CustomToast.getInstance(mContext).show("非手机号不能发送短信");
                    }
                    break;
                case R.id.btn_next:
                    try {
                        // btn_next works only while hasNext is true; otherwise an alert is shown
                        // and the popup stays.
                        if (hasNext) {
                            boolean stateIsChange;
                            // state and oldState are both kept non-null by their resets, which
                            // this equals call relies on.
                            if (!state.equals(oldState)) {
                                stateIsChange = true;
                            } else {
                                stateIsChange = false;
                            }
                            boolean sortIsChange;
                            if (!cSortName.equals(oldCSortName)) {
                                sortIsChange = true;
                            } else {
                                sortIsChange = false;
                            }
                            // Any non-blank memo counts as a change, since there is no loaded memo
                            // to compare it with.
                            boolean memoIsChange = StringUtils.isNotEmpty(etMemo.getText().toString().trim());
                            // Without modify permission no change check runs, so even a typed memo
                            // is not posted and the popup just closes.
                            if (modifyCustomer == 1) {
                                LogUtils.getInstance().info("tagIsChange:" + tagIsChange() + ",fieldIsChange:" + fieldIsChange() + ",stateIsChange:" + stateIsChange + ",sortIsChange:" + sortIsChange + ",memoIsChange:" + memoIsChange + ",nextContactTimeIsChange:" + nextContactTimeIsChange());

                                if (tagIsChange() || fieldIsChange()
                                        || stateIsChange || sortIsChange || memoIsChange
                                        || nextContactTimeIsChange()) {
                                    // setOnClickListener makes the overlay clickable even with a
                                    // null listener, so it absorbs taps meant for the controls
                                    // under it while the submit is pending.
                                    llLoading.setVisibility(View.VISIBLE);
                                    llLoading.setOnClickListener(null);
                                    // A new Timer replaces the field; its task hides the overlay
                                    // after 5000 ms if JavaScript has not done so first.
                                    timer = new Timer();
                                    timer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // The hide runs on the native modules queue thread
                                            // rather than on the Timer's own thread.
                                            mContext.runOnNativeModulesQueueThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (llLoading != null && llLoading.getVisibility() == View.VISIBLE) {
                                                        llLoading.setVisibility(View.GONE);
                                                        if (timer != null) {
                                                            timer.cancel();
                                                        }
                                                        timer = null;
                                                    }
                                                }
                                            });
                                        }
                                    }, 5000);
                                    // Next submits with EmitConstant.TYPE_3 and confirm with
                                    // TYPE_1, so JavaScript can tell which button sent the edits.
                                    postDataToRN(EmitConstant.TYPE_3);
                                } else {
                                    // With nothing changed the popup closes and JavaScript gets
                                    // only the type, with no edit values.
                                    hidePopWindow();
                                    params.putInt("type", EmitConstant.TYPE_2);
                                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                            .emit("hook_window_listener", params);
                                }
                            } else {
                                hidePopWindow();
                                params.putInt("type", EmitConstant.TYPE_2);
                                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                        .emit("hook_window_listener", params);
                            }
                        } else {
                            AlertPopWindow.getInstance(mContext).showAlertPopWindow(EmitConstant.ALERT_POP_WINDOW_TYPE_4, "电脑端发起的外呼行为，APP端无法进行下一个外呼");
                        }
                    } catch (Exception e) {
                        hidePopWindow();
                        LogUtils.getInstance().error("next-->" + e.toString());
                    }
                    break;
                case R.id.btn_cancel:
                    try {
                        // Cancel blanks the stored customer info before hiding, and the TYPE_4
                        // event is emitted even if that step threw.
                        GlobalDataModule.getInstance().setCustomerInfo("");
                        hidePopWindow();
                    } catch (Exception e) {
                        hidePopWindow();
                        LogUtils.getInstance().error("cancel-->" + e.toString());
                    }
                    params.putInt("type", EmitConstant.TYPE_4);
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("hook_window_listener", params);
                    break;
                // Confirm repeats the btn_next change check without the hasNext gate; with no
                // change, or without modify permission, it blanks the stored customer info, closes
                // the popup and emits TYPE_5.
                case R.id.btn_confirm:
                    try {
                        boolean stateIsChange;
                        if (!state.equals(oldState)) {
                            stateIsChange = true;
                        } else {
                            stateIsChange = false;
                        }
                        boolean sortIsChange;
                        if (!cSortName.equals(oldCSortName)) {
                            sortIsChange = true;
                        } else {
                            sortIsChange = false;
                        }
                        boolean memoIsChange = StringUtils.isNotEmpty(etMemo.getText().toString().trim());
                        if (modifyCustomer == 1) {
                            LogUtils.getInstance().info("tagIsChange:" + tagIsChange() + ",fieldIsChange:" + fieldIsChange() + ",stateIsChange:" + stateIsChange + ",sortIsChange:" + sortIsChange + ",memoIsChange:" + memoIsChange + ",nextContactTimeIsChange:" + nextContactTimeIsChange());

                            if (tagIsChange() || fieldIsChange()
                                    || stateIsChange || sortIsChange || memoIsChange
                                    || nextContactTimeIsChange()) {
                                llLoading.setVisibility(View.VISIBLE);
                                llLoading.setOnClickListener(null);
                                timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mContext.runOnNativeModulesQueueThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Unlike the btn_next timer, this one hides the
                                                // overlay without first checking that it is visible.
                                                if (llLoading != null) {
                                                    llLoading.setVisibility(View.GONE);
                                                    if (timer != null) {
                                                        timer.cancel();
                                                    }
                                                    timer = null;
                                                }
                                            }
                                        });
                                    }
                                }, 5000);
                                postDataToRN(EmitConstant.TYPE_1);
                            } else {
                                try {
                                    GlobalDataModule.getInstance().setCustomerInfo("");
                                    hidePopWindow();
                                } catch (Exception e) {
                                    hidePopWindow();
                                    LogUtils.getInstance().error("cancel-->" + e.toString());
                                }
                                params.putInt("type", EmitConstant.TYPE_5);
                                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                        .emit("hook_window_listener", params);
                            }
                        } else {
                            try {
                                GlobalDataModule.getInstance().setCustomerInfo("");
                                hidePopWindow();
                            } catch (Exception e) {
                                hidePopWindow();
                                LogUtils.getInstance().error("-->" + e.toString());
                            }
                            params.putInt("type", EmitConstant.TYPE_5);
                            mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit("hook_window_listener", params);
                        }
                    } catch (Exception e) {
                        hidePopWindow();
                        LogUtils.getInstance().error("confirm-->" + e.toString());
                    }
                    break;
                // tv_memo is shown only without follow-up permission, so its click just shows the
                // no-permission message.
                case R.id.tv_memo:
                    CustomToast.getInstance(mContext).show(getReactApplicationContext().getResources().getString(R.string.no_permission_add_followup_records));
                    break;
                // Closes the popup before asking JavaScript to open the customer details.
                case R.id.ll_customer_name:
                    try {
                        hidePopWindow();
                        params.putString("type", "go_to_customer_details");
                        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                .emit("customer_listener", params);
                    } catch (Exception e) {
                        LogUtils.getInstance().error("goToCustomer-->" + e.toString());
                    }
                    break;
                case R.id.ll_next_contact:
                    // The picker opens on the working date, or on the current date from
                    // DateFormatUtils when none is set.
                    String initDate = DateFormatUtils.getCurrentDate();
                    if (StringUtils.isNotEmpty(mSelectedDate)) {
                        initDate = mSelectedDate;
                    }
                    // mDatePicker is created in updatePopWindow, so this needs an update to have
                    // run past its customer info check.
                    mDatePicker.show(initDate);
                    break;
            }
        } catch (Exception e) {
            LogUtils.getInstance().error(e.toString());
        }
    }

    /**
     * 客户信息
     */
    private class Customer {
        /**
         * Holder that Gson fills from the customer JSON in updatePopWindow; new Gson() maps JSON
         * keys to these field names as written.
         */
        private String name;
        private String followup;
        private Short type;
        /**
         * 弹屏客户分类配置
         */
        private String configSort;
        /**
         * 客户分类
         */
        private String sort;

        /**
         * 弹屏客户标签配置
         */
        private String configTag;
        /**
         * 客户标签
         */
        private String customerTag;

        /**
         * 工单跟进配置
         */
        private String allState;
        /**
         * 弹屏配置字段
         */
        private String configFields;
        /**
         * 客户字段
         */
        private String field;
        /**
         * 是否有修改客户权限
         */
        private Short modifyCustomer;

        /**
         * 是否添加跟进  1：有权   0：无权
         */
        private Short addFollowUp;

        private String phone;
        /**
         * 下次联系时间
         */
        private String nextContactTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFollowup() {
            return followup;
        }

        public void setFollowup(String followup) {
            this.followup = followup;
        }

        public Short getType() {
            return type;
        }

        public void setType(Short type) {
            this.type = type;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getConfigTag() {
            return configTag;
        }

        public void setConfigTag(String configTag) {
            this.configTag = configTag;
        }

        public String getCustomerTag() {
            return customerTag;
        }

        public void setCustomerTag(String customerTag) {
            this.customerTag = customerTag;
        }

        public String getAllState() {
            return allState;
        }

        public void setAllState(String allState) {
            this.allState = allState;
        }

        public String getConfigFields() {
            return configFields;
        }

        public void setConfigFields(String configFields) {
            this.configFields = configFields;
        }

        public String getConfigSort() {
            return configSort;
        }

        public void setConfigSort(String configSort) {
            this.configSort = configSort;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Boxed Short; updatePopWindow unboxes it into a short field, so the JSON must carry this
         * key.
         */
        public Short getModifyCustomer() {
            return modifyCustomer;
        }

        public void setModifyCustomer(Short modifyCustomer) {
            this.modifyCustomer = modifyCustomer;
        }

        public String getNextContactTime() {
            return nextContactTime;
        }

        public void setNextContactTime(String nextContactTime) {
            this.nextContactTime = nextContactTime;
        }

        public Short getAddFollowUp() {
            return addFollowUp;
        }

        public void setAddFollowUp(Short addFollowUp) {
            this.addFollowUp = addFollowUp;
        }
    }
}
