/*
 * Drives the overlay windows as JavaScript would: calls native modules through AppDriver, taps and
 * types into views by id or by label, and reads back event and callback messages, toasts and
 * started activities. Each test gets a fresh AppDriver. event() clears the message list after
 * reading, so each check sees only messages newer than the previous check, and showCard() clears
 * what opening the card produced. The follow-up tests compare the card's JSON against payload(),
 * which builds the expected text in a fixed key order.
 */
package com.garlevel.port;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The overlay windows JavaScript opens: alert, call card, unknown-number card, the follow-up card
 * after hang-up with its change detection and permissions, and the SMS windows it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowsTest {
    /**
     * Prefix of the follow-up card's messages; event(HOOK) returns the JSON after it.
     */
    private static final String HOOK = "event hook_window_listener ";
    private AppDriver d;

    @Before
    public void start() {
        d = new AppDriver(false).start();
    }

    /** JSON written with ' for " and ` for an escaped quote inside a JSON string. */
    private static String q(String s) {
        // Example: q("{'a':'`b`'}") gives {"a":"\"b\""}, so a JSON string can hold JSON of its
        // own.
        return s.replace("`", "\\\"").replace('\'', '"');
    }

    private static String json(Object o) {
        return new Gson().toJson(o);
    }

    private static Map<String, Object> map(String k, Object v) {
        return Collections.singletonMap(k, v);
    }

    /**
     * d.view's AssertionError for an absent view is read as not shown.
     */
    private boolean shown(String id) {
        try {
            d.view(id);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * Takes the last message with the prefix, then clears all messages, so a later call cannot see
     * it again; null means no such message since the last clear.
     */
    private String event(String prefix) {
        String found = d.last(prefix);
        d.messages.clear();
        return found == null ? null : found.substring(prefix.length());
    }

    /**
     * Every child must be a TextView, or the cast throws.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** JS stores the customer of the call just ended and opens the follow-up card; kv override keys. */
    private void showCard(String... kv) {
        // Defaults: state 初始状态, sort A类 of 客户分类, tag 高 under 意向, field 预算 = 100万, both rights
        // granted; payload() with no overrides is this customer unchanged. configSort and
        // configTag are JSON whose inner values are JSON strings again.
        Map<String, String> c = new LinkedHashMap<>();
        c.put("name", "王五");
        c.put("phone", "13800138000");
        c.put("followup", "初始状态");
        c.put("type", "1");
        c.put("sort", "1:A类");
        c.put("configSort", json(map("客户分类", json(map("subSort", Arrays.asList("A类", "B类"))))));
        c.put("allState", "初始状态,意向,成交");
        c.put("configTag", json(Collections.singletonList(json(map("意向", json(map("subCate", Arrays.asList("高", "低"))))))));
        c.put("customerTag", q("[{'parentTag':'意向','categoryTag':'高'}]"));
        c.put("configFields", q("['预算']"));
        c.put("field", q("{'预算':'100万'}"));
        c.put("modifyCustomer", "1");
        c.put("addFollowUp", "1");
        // kv holds key, value pairs; an odd count throws at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            c.put(kv[i], kv[i + 1]);
        }
        d.call("GlobalDataModule", "setCustomerInfo", json(c));
        d.call("OnHookWindowManager", "showPopWindow");
        // Keeps messages from opening the card out of the later event checks.
        d.messages.clear();
    }

    /** The full payload the card sends with the unchanged values, with the given ones replaced. */
    private static String payload(int type, String... kv) {
        // Key order is part of the compared text, hence LinkedHashMap.
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("state", "初始状态");
        p.put("pSortName", "客户分类");
        p.put("cSortName", "A类");
        p.put("tag", q("{'意向':['高']}"));
        p.put("field", q("{'预算':'100万'}"));
        p.put("memo", "");
        p.put("type", type);
        p.put("nextContactTime", null);
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        // serializeNulls keeps "nextContactTime":null in the text and disableHtmlEscaping leaves
        // characters such as '=' unescaped; type stays a JSON number while overrides are strings.
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(p);
    }

    @Test
    public void alertWindow() {
        // Type 1 shows one confirm button; type 3 below shows cancel and confirm.
        d.call("AlertPopWindow", "showAlertPopWindow", 1, "请先登录");
        assertEquals("请先登录", d.text("tv_msg"));
        assertTrue(shown("tv_one_btn_confirm"));
        assertFalse(shown("tv_two_btn_confirm"));
        d.tap("tv_one_btn_confirm");
        // Confirm closes the alert and reports confirmType 1 as alertConfirm.
        assertEquals(q("{'confirmType':1,'type':'alertConfirm'}"), event("event customer_listener "));
        assertFalse(shown("tv_msg"));

        d.call("AlertPopWindow", "showAlertPopWindow", 3, "号码重复");
        assertTrue(shown("tv_two_btn_cancel") && shown("tv_two_btn_confirm"));
        assertFalse(shown("tv_one_btn_confirm"));
        d.call("AlertPopWindow", "hidePopWindow");
        assertFalse(shown("tv_msg"));

        // A second show replaces the alert still on screen, so one hide closes it.
        d.call("AlertPopWindow", "showAlertPopWindow", 1, "请先登录");
        d.call("AlertPopWindow", "showAlertPopWindow", 1, "号码重复");
        assertEquals("号码重复", d.text("tv_msg"));
        d.call("AlertPopWindow", "hidePopWindow");
        assertFalse(shown("tv_msg"));
    }

    @Test
    public void callCard() {
        String customer = q("{'name':'王五','gender':'男','phone':'13800138000','phoneName':'手机','province':'广东',"
                + "'city':'深圳','channel':'官网推广渠道一二三四五','contactType':'呼出','contactTime':'2024-01-02',"
                + "'callerVirtual':'95013','virtualProvince':'北京','virtualCity':'北京','field':'{`预算`:`100万`}',"
                + "'configFields':['{`name`:`预算`,`importance`:1}','{`name`:`备注`,`importance`:0}','{`name`:`面积`,`importance`:1}'],"
                + "'tags':['{`parentTag`:`意向`,`categoryTag`:`高`}','{`parentTag`:`客户意向等级高低`,`categoryTag`:`A`}',"
                + "'{`parentTag`:`客户意向等级高低`,`categoryTag`:`B`}']}");
        d.call("CustomerCallWindowManager", "showPopWindow", customer);
        // Name and gender are each followed by two spaces.
        assertEquals("王五  男  ", d.text("tv_name"));
        assertEquals("手机：13800138000(广东 深圳)", d.text("tv_phone"));
        // The eleven-character channel is cut to its first ten.
        assertEquals("来源：官网推广渠道一二三四", d.text("tv_source"));
        assertEquals("最近联系：呼出  2024-01-02", d.text("tv_latest_contact"));
        assertEquals("外显小号：95013 (北京 北京)", d.text("tv_caller_virtual"));
        // A second fill of the shown card replaces its rows.
        d.call("CustomerCallWindowManager", "updatePopWindow", customer);
        // The two 客户意向等级高低 tags merge into one row 客户意向等级：B、A; exactly two rows after the second
        // fill show the rows are replaced, not appended. Only their content is checked, as a set.
        assertEquals(new HashSet<>(Arrays.asList("意向：高", "客户意向等级：B、A")),
                new HashSet<>(texts(d.view("id_flowlayout"))));
        assertEquals(2, texts(d.view("id_flowlayout")).size());
        assertFalse(shown("id_fields"));
        d.tap("ll_show_fields");
        // Only importance 1 fields are listed, in configFields order; 面积 has no value and shows 无,
        // and 备注 with importance 0 is left out.
        assertEquals(Arrays.asList("预算：100万", "面积：无"), texts(d.view("id_fields")));
        assertEquals(d.app.getString(R.string.packup), d.text("tv_show_field"));
        d.tap("ll_show_fields");
        assertFalse(shown("id_fields"));
        assertEquals(d.app.getString(R.string.unfold), d.text("tv_show_field"));
        d.call("CustomerCallWindowManager", "getPopWindowState");
        assertEquals("callback CustomerCallWindowManager.getPopWindowState [true]", d.last("callback"));

        // Tapping the customer info closes the card, starts MainActivity and asks JavaScript to
        // open the details.
        d.tap("ll_customer_info");
        assertFalse(shown("tv_name"));
        Intent started = shadowOf(d.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(q("{'type':'go_to_customer_details'}"), event("event customer_listener "));

        d.call("CustomerCallWindowManager", "showPopWindow", customer);
        d.tap("tv_delete");
        assertFalse(shown("tv_name"));
        assertEquals(q("{'popupWindowControl':'closePopupWindow'}"), event("event popupWindowControl "));
        d.call("CustomerCallWindowManager", "getPopWindowState");
        assertEquals("callback CustomerCallWindowManager.getPopWindowState [false]", d.last("callback"));

        // Field values that are numbers or booleans are shown as written.
        d.call("CustomerCallWindowManager", "showPopWindow", customer.replace(q("`100万`"), q("100,`面积`:true")));
        // The replaced customer carries field {"预算":100,"面积":true}.
        d.tap("ll_show_fields");
        assertEquals(Arrays.asList("预算：100", "面积：true"), texts(d.view("id_fields")));
        assertEquals(2, texts(d.view("id_flowlayout")).size());
    }

    @Test
    public void unknownNumberCard() {
        // Type 6 gives the title 陌生客户 and 呼入, 7 below gives 渠道客户, 5 gives 呼出; an empty virtual
        // number hides its row.
        d.call("UnknownWindowManager", "showPopWindow", 6, "13912345678", "未知号码", "95013", "北京", "朝阳");
        assertEquals("陌生客户", d.text("tv_title"));
        assertEquals("呼入：13912345678   未知号码", d.text("tv_phone"));
        assertEquals("外显小号：95013 (北京 朝阳)", d.text("tv_caller_virtual"));
        d.call("UnknownWindowManager", "showPopWindow", 7, "13912345678", "渠道", "", "", "");
        assertEquals("渠道客户", d.text("tv_title"));
        assertEquals("呼入：13912345678   渠道", d.text("tv_phone"));
        assertFalse(shown("tv_caller_virtual"));
        d.call("UnknownWindowManager", "showPopWindow", 5, "13912345678", "", "", "", "");
        assertEquals("陌生客户", d.text("tv_title"));
        assertEquals("呼出：13912345678   ", d.text("tv_phone"));

        // Create customer closes the card, starts MainActivity and passes the phone in the event.
        d.tap("tv_create_customer");
        assertFalse(shown("tv_title"));
        assertEquals(MainActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(q("{'type':'go_to_create_customer','phone':'13912345678'}"), event("event customer_listener "));

        d.call("UnknownWindowManager", "showPopWindow", 6, "13912345678", "", "", "", "");
        d.tap("tv_delete");
        assertFalse(shown("tv_title"));
        assertEquals(q("{'popupWindowControl':'closePopupWindow'}"), event("event popupWindowControl "));
    }

    @Test
    public void followUpConfirmAndCancel() {
        showCard();
        assertEquals("王五", d.text("tv_customer_name"));
        assertEquals("无", d.text("tv_next_contact"));
        // Confirm with nothing changed sends only type 5, closes the card and clears the stored
        // customer, so getCustomerInfoForRN answers with an empty list.
        d.tap("btn_confirm");
        assertEquals(q("{'type':5}"), event(HOOK));
        assertFalse(shown("btn_confirm"));
        d.call("GlobalDataModule", "getCustomerInfoForRN");
        assertEquals("callback GlobalDataModule.getCustomerInfoForRN []", d.last("callback"));

        showCard();
        d.type("et_memo", "客户下周再联系");
        d.tap("btn_confirm");
        // A change makes confirm send the full payload with type 1, and the card stays open with
        // its loading view shown.
        assertEquals(payload(1, "memo", "客户下周再联系"), event(HOOK));
        assertTrue(shown("ll_loading") && shown("btn_confirm"));

        showCard();
        d.tap("btn_cancel");
        // Cancel sends type 4 and closes the card.
        assertEquals(q("{'type':4}"), event(HOOK));
        assertFalse(shown("btn_confirm"));

        // A sort without ':' selects no sort; the rest of the card is filled and nothing counts as
        // changed.
        showCard("sort", "A类");
        assertEquals("王五", d.text("tv_customer_name"));
        assertTrue(shown("et_memo"));
        d.tap("btn_confirm");
        assertEquals(q("{'type':5}"), event(HOOK));
    }

    @Test
    public void followUpNext() {
        showCard();
        d.tap("btn_next");
        // Next with nothing changed sends type 2 and closes; with a change it sends the full
        // payload with type 3 and stays open.
        assertEquals(q("{'type':2}"), event(HOOK));
        assertFalse(shown("btn_next"));

        showCard();
        d.type("et_memo", "再联系");
        d.tap("btn_next");
        assertEquals(payload(3, "memo", "再联系"), event(HOOK));
        assertTrue(shown("btn_next"));

        // With hasNext false, next sends nothing and shows an alert; confirming it leaves the card
        // open and sends no customer_listener event.
        d.call("GlobalDataModule", "setHasNext", false);
        showCard();
        d.type("et_memo", "再联系");
        d.tap("btn_next");
        assertNull(event(HOOK));
        assertEquals("电脑端发起的外呼行为，APP端无法进行下一个外呼", d.text("tv_msg"));
        d.tap("tv_one_btn_confirm");
        assertFalse(shown("tv_msg"));
        assertTrue(shown("btn_next"));
        assertNull(event("event customer_listener"));
    }

    @Test
    public void followUpDateAndMemo() {
        showCard();
        d.tap("ll_next_contact");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePicker months count from 0, so month 5 is June and the card shows 2025-06-01.
        picker.updateDate(2025, 5, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        d.settle();
        assertEquals("2025-06-01", d.text("tv_next_contact"));
        d.tap("btn_confirm");
        assertEquals(payload(1, "nextContactTime", "2025-06-01"), event(HOOK));

        // Without the follow-up right the memo field is hidden and tapping its label only toasts.
        showCard("addFollowUp", "0");
        assertFalse(shown("et_memo"));
        d.tap("tv_memo");
        assertEquals(Collections.singletonList(d.app.getString(R.string.no_permission_add_followup_records)), d.toasts());
    }

    @Test
    public void followUpChangesAndPermissions() {
        showCard();
        // Tapping a state, sort or tag by its label changes just that payload value.
        d.tap("意向");
        d.tap("btn_confirm");
        assertEquals(payload(1, "state", "意向"), event(HOOK));

        showCard();
        d.tap("B类");
        d.tap("btn_confirm");
        assertEquals(payload(1, "cSortName", "B类"), event(HOOK));

        showCard();
        // Tapping the sort already selected deselects it, so cSortName becomes empty.
        d.tap("A类");
        d.tap("btn_confirm");
        assertEquals(payload(1, "cSortName", ""), event(HOOK));

        showCard();
        d.tap("低");
        d.tap("btn_confirm");
        // An added tag follows the one already chosen.
        assertEquals(payload(1, "tag", q("{'意向':['高','低']}")), event(HOOK));

        showCard();
        d.type("et_field_value", "200万");
        d.tap("btn_confirm");
        assertEquals(payload(1, "field", q("{'预算':'200万'}")), event(HOOK));

        // Tags that the configuration does not show are kept as they are.
        showCard("configTag", "");
        d.tap("btn_confirm");
        assertEquals(q("{'type':5}"), event(HOOK));
        showCard("configTag", "");
        d.type("et_memo", "再联系");
        d.tap("btn_confirm");
        assertEquals(payload(1, "memo", "再联系"), event(HOOK));

        // A field value that is a number is shown as written and is unchanged until edited.
        showCard("field", q("{'预算':100}"));
        assertEquals("100", d.text("et_field_value"));
        d.tap("btn_confirm");
        assertEquals(q("{'type':5}"), event(HOOK));

        // Without the right to modify the customer nothing can be changed and confirm only closes.
        showCard("modifyCustomer", "0");
        assertFalse(shown("et_field_value"));
        d.tap("tv_field_value");
        d.tap("意向");
        // One toast for the field tap and one for the state tap; the memo typed after them still
        // gives only type 5.
        assertEquals(Arrays.asList("没有权限", "没有权限"), d.toasts());
        d.type("et_memo", "客户下周再联系");
        d.tap("btn_confirm");
        assertEquals(q("{'type':5}"), event(HOOK));
        assertFalse(shown("btn_confirm"));
    }

    @Test
    public void smsWindows() {
        String text = "您好，我是客服小王，稍后给您回电，请保持电话畅通";
        d.call("sharedPreferenceModule", "setSmsTemplate", q("[{'content':'" + text + "'}]"));
        // A fixed-line number gets a toast and no template list.
        showCard("phone", "01088886666");
        d.tap("btn_sms");
        assertEquals(Collections.singletonList("非手机号不能发送短信"), d.toasts());
        assertFalse(shown("lv_smstemplate"));

        showCard();
        d.tap("btn_sms");
        // The preview shows the template's first 20 characters plus "..."; sending reports the
        // full text and closes the list.
        assertEquals(text.substring(0, 20) + "...", d.text("tv_content"));
        d.tap("btn_send");
        assertEquals(q("{'content':'" + text + "','type':'sms'}"), event("event callStateUpdated "));
        assertFalse(shown("lv_smstemplate"));

        d.tap("btn_sms");
        // Tapping the template opens the editor filled with it, tv_custom_sms below opens it
        // empty, and the edited text is what is sent.
        d.tap("tv_content");
        assertEquals(text, d.text("et_sms_content"));
        d.type("et_sms_content", "明天上午再联系您");
        d.tap("tv_send_sms");
        assertEquals(q("{'content':'明天上午再联系您','type':'sms'}"), event("event callStateUpdated "));
        assertFalse(shown("et_sms_content") || shown("lv_smstemplate"));

        d.tap("btn_sms");
        d.tap("tv_custom_sms");
        assertEquals("", d.text("et_sms_content"));
        d.type("et_sms_content", "好的");
        d.tap("tv_send_sms");
        assertEquals(q("{'content':'好的','type':'sms'}"), event("event callStateUpdated "));

        d.tap("btn_sms");
        d.tap("tv_delete");
        // Closing the SMS list leaves the follow-up card open.
        assertEquals(q("{'popupWindowControl':'closePopupWindow'}"), event("event popupWindowControl "));
        assertFalse(shown("lv_smstemplate"));
        assertTrue(shown("btn_sms"));
    }
}
