/*
 * Shows a customer card in a window added through WindowManager and exposes it to React Native.
 * showPopWindow inflates and binds the layout, has updatePopWindow fill it from a customer JSON
 * string, then adds the view; JS can call updatePopWindow again to refresh the card. getFields and
 * getTags turn the JSON field and tag lists into short label strings, laid out in two FlowLayouts.
 * Clicks hide the window, open the main activity or fold the field list, and report to JS through
 * device events. The static popIsShow flag tracks whether the card is up.
 */
package com.garlevel.port.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlevel.port.MainApplication;
import com.garlevel.port.R;
import com.garlevel.port.bean.CustomerField;
import com.garlevel.port.bean.CustomerTag;
import com.garlevel.port.bean.OutCallCustomer;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.utils.StringUtils;
import com.garlevel.port.utils.SystemUtils;
import com.garlevel.port.utils.TypefaceUtils;
import com.garlevel.port.view.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CustomerCallWindowManager extends ReactContextBaseJavaModule {
    /**
     * Static and shared by all instances; hidePopWindow does nothing unless it is true.
     */
    private static boolean popIsShow;
    /**
     * Bound fields are null until the first showPopWindow, and then point into the most recently
     * inflated view.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_followup)
    TextView tvFollowup;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_latest_contact)
    TextView tvLatestContact;
    @BindView(R.id.id_fields)
    FlowLayout idFields;
    @BindView(R.id.show_arrow)
    TextView showArrow;
    @BindView(R.id.tv_show_field)
    TextView tvShowField;
    @BindView(R.id.ll_customer_info)
    LinearLayout llCustomerInfo;
    @BindView(R.id.ll_window_bg)
    LinearLayout llWindow;
    @BindView(R.id.id_flowlayout)
    FlowLayout flowLayout;
    @BindView(R.id.tv_caller_virtual)
    TextView tvCallerVirtual;
    @BindView(R.id.ll_caller_virtual)
    LinearLayout llCallerVirtual;

    /**
     * Set in showPopWindow before updatePopWindow, which uses it to inflate the field and tag
     * rows.
     */
    private LayoutInflater mInflater;

    private static boolean flag = true;
    private ReactApplicationContext mContext;
    private View view;
    /**
     * hidePopWindow clears this, and getWindowManager fetches it again.
     */
    private WindowManager windowManager;

    public CustomerCallWindowManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        try {
            windowManager = (WindowManager) reactContext.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            Log.e(CustomerCallWindowManager.class.getName(), "Init WindowManager Failed");
        }
    }


    @Override
    public String getName() {
        return "CustomerCallWindowManager";
    }


    /**
     * There is no outer catch here, so an exception from inflation, binding or getMywmParams
     * propagates to the caller. The content is filled before addView, so the card appears already
     * populated.
     */
    @ReactMethod
    public void showPopWindow(String customerJson) {
        // The previous view is passed to hidePopWindow, which removes it only while popIsShow is
        // still true.
        if (windowManager != null && view != null) {
            hidePopWindow();
        }
        windowManager = getWindowManager();
        view = View.inflate(MainApplication.getInstance(), R.layout.outcall_pop_window, null);
        ButterKnife.bind(this, view);
        // Runs the click handler on the root view; its switch acts only when the id matches one of
        // the three bound ids.
        onViewClicked(view);
        mInflater = LayoutInflater.from(getReactApplicationContext());
        // Starts with the folded glyph; the ll_show_fields click swaps between the two glyph
        // codes.
        TypefaceUtils.setTextFont(showArrow,"MaterialCommunityIcons" , "\uf35d");
        updatePopWindow(customerJson);



        WindowManager.LayoutParams wmParams = MainApplication.getInstance().getMywmParams();
        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input, back included, going to the window beneath, while
        // taps on the card still reach it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.TOP;
        wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Vertical offset taken from SystemUtils and measured from the top, because gravity is
        // Gravity.TOP.
        wmParams.y = SystemUtils.getInstance().getLayoutY();
        try {
            windowManager.addView(view, wmParams);
        } catch (Exception e) {
            LogUtils.getInstance().error("OutCallWindow1-->" + e.toString());
            try {
                // retry with a phone-type overlay window
                wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                windowManager.addView(view, wmParams);
            } catch (Exception e1) {
                LogUtils.getInstance().error("OutCallWindow2-->" + e1.toString());
                return;
            }
        }
        LogUtils.getInstance().info("ShowOutCallWindow");
        // This is set only when an addView attempt succeeded.
        popIsShow = true;

    }

    //获取WindowManager
    public WindowManager getWindowManager() {
        if (windowManager == null) {
            try {
                windowManager = (WindowManager) MainApplication.getInstance().getSystemService(
                        Context.WINDOW_SERVICE);
            } catch (Exception e) {
                Log.e(CustomerCallWindowManager.class.getName(), "Init WindowManager Failed");

            }
        }
        return windowManager;
    }


    /**
     * Also callable from JS on a shown window. Field and tag rows replace those already shown.
     * Any exception, such as null from Gson on empty JSON or fields unbound
     * before the first show, is logged and leaves a partial update.
     */
    @ReactMethod
    public void updatePopWindow(String customerJson) {

        Log.i("---------->", "update pop window");
        try {
            OutCallCustomer outCallCustomer = new Gson().fromJson(customerJson, OutCallCustomer.class);
            String name = outCallCustomer.getName();
            String gender = outCallCustomer.getGender();
            String followup = outCallCustomer.getFollowup();
            String phone = outCallCustomer.getPhone();
            String channel = outCallCustomer.getChannel();
            List<String> tags = outCallCustomer.getTags();
            List<String> configFields = outCallCustomer.getConfigFields();
            String field = outCallCustomer.getField();
            String contactType = outCallCustomer.getContactType();
            String contactTime = outCallCustomer.getContactTime();
            String phoneName = outCallCustomer.getPhoneName();
            String province = outCallCustomer.getProvince();
            String city = outCallCustomer.getCity();
            String callerVirtual = outCallCustomer.getCallerVirtual();
            String virtualProvince = outCallCustomer.getVirtualProvince();
            String virtualCity = outCallCustomer.getVirtualCity();
            // The virtual-number row is shown only when callerVirtual is non-empty, and is hidden
            // otherwise.
            if (StringUtils.isNotEmpty(callerVirtual)) {
                llCallerVirtual.setVisibility(View.VISIBLE);
                tvCallerVirtual.setText("外显小号：" + callerVirtual + " (" + virtualProvince + " " + virtualCity + ")");
            } else {
                llCallerVirtual.setVisibility(View.GONE);
            }
            // Uses a fixed label when phoneName is empty.
            String labelName = StringUtils.isEmpty(phoneName) ? "号码" : phoneName;
            String address ="";

            // Example: province "A" with city "A" gives "(A)"; "A" with "B" gives "(A B)". When
            // only one is non-empty, that one is printed.
            if(StringUtils.isNotEmpty(province)&&StringUtils.isNotEmpty(city)){
                address = province.equals(city)?"("+city+")":"("+province+" "+city+")";
            }else if (StringUtils.isNotEmpty(province)||StringUtils.isNotEmpty(city)){
                address = "("+(StringUtils.isNotEmpty(province)?province:city)+")";
            }

            String nameText = name + "  " + gender + "  ";

            // The phone row is the label, a full-width colon, the number, then the bracketed
            // address, or nothing when both area parts are empty.
            String phoneText = labelName + "：" + phone + address;
            // The channel is cut to 10 characters, so a 12-character channel shows its first 10;
            // an empty channel leaves only the label.
            String sourceText = StringUtils.isNotEmpty(channel) ? "来源：" + (channel.length() > 10 ? channel.substring(0, 10) : channel) : "来源：";

            tvSource.setText(sourceText);

            // Null parts become empty strings, so the text never contains the word null. When both
            // parts are empty, a fixed no-contact text is used instead.
            if (contactType == null) {
                contactType = "";
            }
            if (contactTime == null) {
                contactTime = "";
            }

            String latestContactText = "最近联系：" + contactType + "  " + contactTime;
            if (StringUtils.isEmpty(contactType) && StringUtils.isEmpty(contactTime)) {
                latestContactText = "最近联系：无";
            }
            tvName.setText(nameText);
            // Same 10-character cut as the channel; a null or empty followup is passed to setText
            // unchanged.
            followup = StringUtils.isNotEmpty(followup) ? followup.length() > 10 ? followup.substring(0, 10) : followup : followup;
            tvFollowup.setText(followup);
            tvPhone.setText(phoneText);
            tvLatestContact.setText(latestContactText);


            List<String> fieldsList = getFields(configFields, field);
            List<String> tagsList = getTags(tags);
            idFields.removeAllViews();
            flowLayout.removeAllViews();
            if (fieldsList!=null && fieldsList.size()!=0){
                for (int i = 0; i < fieldsList.size(); i++) {
                    TextView textView = (TextView) mInflater.inflate(R.layout.field_tv, idFields, false);
                    textView.setText(fieldsList.get(i));
                    idFields.addView(textView);
                }
            }
            for (int i = 0; i < tagsList.size(); i++) {
                TextView tagTV = (TextView) mInflater.inflate(R.layout.tag_tv, flowLayout, false);
                tagTV.setText(tagsList.get(i));

                // Backgrounds cycle every three tags: indexes 0 and 3 get bc_tag1, 1 and 4 get
                // bc_tag2, and 2 and 5 get bc_tag3.
                if (i % 3 == 0) {
                    tagTV.setBackgroundResource(R.drawable.bc_tag1);
                } else if (i % 3 == 1) {
                    tagTV.setBackgroundResource(R.drawable.bc_tag2);
                } else {
                    tagTV.setBackgroundResource(R.drawable.bc_tag3);
                }
                flowLayout.addView(tagTV);

            }
            flag = true;
        } catch (Exception e) {
            LogUtils.getInstance().error(e.toString());
        }
    }

    /**
     * `fields` is a JSON object of field name to value. Each configFields entry is CustomerField
     * JSON. Only importance 1 entries are listed, in configFields order. Number and boolean
     * values are read as their JSON text.
     */
    private List<String> getFields(List<String> configFields, String fields) {

        // Values from the parsed JSON object are copied into customerField, where they are looked
        // up by field name.
        List<String> fieldsList = new ArrayList<>();
        Map<String, String> customerField = new HashMap<>();

        if (StringUtils.isNotEmpty(fields)) {
            Gson gson = new Gson();
            Map<String, String> customField = gson.fromJson(fields, new TypeToken<Map<String, String>>() {
            }.getType());
            Set<Map.Entry<String, String>> entries = customField.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                customerField.put(entry.getKey(), entry.getValue());
            }
        }

        if (configFields != null && configFields.size() != 0) {
            String fieldText = "";
            for (int i = 0; i < configFields.size(); i++) {
                // Each configFields entry is parsed with its own Gson call and must be a JSON
                // object string.
                CustomerField customerConfigField = new Gson().fromJson(configFields.get(i), CustomerField.class);
                String key = customerConfigField.getName();
                Short importance = customerConfigField.getImportance();
                // The Short is unboxed for this compare, so every entry needs an importance value.
                if (importance==1){
                    if (customerField.containsKey(key)) {
                        fieldText = customerField.get(key);
                        // Names of 6 or more characters keep their first 6, and values of 11 or
                        // more keep their first 10. For example, name "abcdefgh" with value
                        // "12345678901" gives "abcdef：1234567890".
                        if (key.length()>=6){
                            key=key.substring(0,6);
                        }
                        if (fieldText.length()>=11){
                            fieldText=fieldText.substring(0,10);
                        }
                        fieldText = key + "：" + fieldText;
                        fieldsList.add(fieldText);
                    } else {
                        if (key.length()>=6){
                            key=key.substring(0,6);
                        }
                        fieldText = key+"：无";
                        fieldsList.add(fieldText);
                    }
                }
            }
        }
        return fieldsList;
    }


    /**
     * Tags are grouped by parentTag, with a newer category placed first: "CD" then "AB" under one
     * parent gives "AB、CD". The parentTag is cut to 6 characters before it is looked up and
     * stored.
     */
    private List<String> getTags(List<String> tags) {
        List<String> tagList = new ArrayList<>();
        Map<String, String> customerTag = new HashMap<>();
        if (tags != null && tags.size() != 0) {
            for (int i = 0; i < tags.size(); i++) {
                // Each tag string is parsed separately as CustomerTag JSON.
                CustomerTag customerTagBean = new Gson().fromJson(tags.get(i), CustomerTag.class);
                String parentTag = customerTagBean.getParentTag();
                String categoryTag = customerTagBean.getCategoryTag();
                if (StringUtils.isNotEmpty(parentTag) && parentTag.length() > 6) {
                    parentTag = parentTag.substring(0, 6);
                }
                // The lookup uses the already-cut parentTag, so parents that share their first 6
                // characters are merged into one row.
                if (customerTag.containsKey(parentTag)) {
                    categoryTag = categoryTag + "、" + customerTag.get(parentTag);
                }
                // The cut applies after merging. Adding "EF" to "AB、CD" gives "EF、AB、CD", which is
                // stored as "EF、AB、".
                if (StringUtils.isNotEmpty(categoryTag) && categoryTag.length() > 6) {
                    categoryTag = categoryTag.substring(0, 6);
                }
                customerTag.put(parentTag, categoryTag);
            }
        }

        // Rows come out in HashMap iteration order, not in the order the tags arrived.
        if (customerTag.size() != 0) {
            Set<Map.Entry<String, String>> entries = customerTag.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String tagText = entry.getKey() + "：" + entry.getValue();
                tagList.add(tagText);
            }
        }
        return tagList;
    }

    /**
     * When no card is recorded as shown, nothing is removed and windowManager is kept. A
     * removeView failure is caught and resets the same state as a normal hide.
     */
    @ReactMethod
    public void hidePopWindow() {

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
     * Reports the static flag, not whether a view is attached at this moment.
     */
    @ReactMethod
    public void getPopWindowState(Callback callback) {
        callback.invoke(popIsShow);
    }

    /**
     * The first two cases each emit their own event to JS; the fields toggle acts only on the
     * native views.
     */
    @OnClick({R.id.ll_customer_info, R.id.tv_delete, R.id.ll_show_fields})
    public void onViewClicked(View view) {
        WritableMap map = Arguments.createMap();

        switch (view.getId()) {
            case R.id.ll_customer_info:
                try {
                    hidePopWindow();
                    // Starts the app's main activity by explicit class name.
                    // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not an Activity.
                    Intent intent = new Intent();
                    intent.setClassName("com.garlevel.port", "com.garlevel.port.MainActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                    // JS gets customer_listener only after the activity start has been requested;
                    // a failure in either step is logged and the rest is skipped.
                    map.putString("type", "go_to_customer_details");
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                            .emit("customer_listener", map);
                } catch (Exception e) {
                    LogUtils.getInstance().error("goToCustomer-->" + e.toString());
                }
                break;
            case R.id.tv_delete:
                hidePopWindow();
                map.putString("popupWindowControl", "closePopupWindow");
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("popupWindowControl", map);
                break;
            case R.id.ll_show_fields:
                // Toggles the field rows, and switches the arrow glyph and label text with them so
                // the three stay in step.
                if (idFields.getVisibility() == View.VISIBLE){
                    idFields.setVisibility(View.GONE);
                    TypefaceUtils.setTextFont(showArrow,"MaterialCommunityIcons" , "\uf35d");
                    tvShowField.setText(MainApplication.getInstance().getResources().getText(R.string.unfold));
                }else{
                    idFields.setVisibility(View.VISIBLE);
                    TypefaceUtils.setTextFont(showArrow,"MaterialCommunityIcons" , "\uf360");
                    tvShowField.setText(MainApplication.getInstance().getResources().getText(R.string.packup));

                }

                break;
        }

    }
}
