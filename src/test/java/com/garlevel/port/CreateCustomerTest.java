/*
 * Drives the new-customer popup through AppDriver, with a CrmServer started fresh for each test,
 * as the app's JavaScript would. open() seeds storage with login info and picker configs, then
 * shows the form for a fixed phone number. Each test types and taps into views found by resource
 * id name. save() then taps tv_finish and parses the insert_customer_and_event payload the app
 * emits as a hook_window_listener event, and the stored customer JSON is read from that payload.
 * The helpers walk the top window's view tree to read list rows and wait for lists filled
 * asynchronously. They also scroll a RecyclerView to collect the rows that show a check mark.
 */
package com.garlevel.port;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlevel.port.popupwindow.AlterPhoneWindowManager;
import com.garlevel.port.reactnative.SqLiteHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The new-customer form and its pickers, saved against the CRM server replacement; what the server
 * received is read from the customer it echoes in the insert_customer_and_event event.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCustomerTest {
    /**
     * echoed() strips exactly EVENT.length() characters, trailing space included, so what remains
     * is the JSON payload.
     */
    private static final String EVENT = "event hook_window_listener ";
    private CrmServer crm;
    private AppDriver app;

    @Before
    public void open() throws Exception {
        // The server starts first because its address is written into storage as service_address
        // on the next line.
        crm = CrmServer.start();
        app = new AppDriver(false).start();
        // Several values nest JSON inside JSON strings. config_sort maps a title to a string
        // holding {subSort:[...]}, and config_tag is an array of one-key objects, each mapping a
        // group to a string holding {subCate:[...]}. The picker tests assert exactly these
        // entries.
        app.storage("service_address", crm.address(), "sessionID", "s1",
                "loginInfo", "{\"user_name\":\"zhangsan\",\"datapermission\":0}",
                "config_source", "[\"官网\",\"转介绍\"]",
                "config_state", "[\"初始状态\",\"意向\",\"成交\"]",
                "config_sort", "{\"客户分类\":\"{\\\"subSort\\\":[\\\"A类\\\",\\\"B类\\\"]}\"}",
                "config_tag", "[{\"意向\":\"{\\\"subCate\\\":[\\\"高\\\",\\\"低\\\"]}\"},{\"行业\":\"{\\\"subCate\\\":[\\\"IT\\\"]}\"}]",
                "config_field", "[{\"name\":\"公司\"}]");
        // The number passed here becomes the first entry in the saved customer's phones.
        app.call("CreateCustomerWindowManager", "showPopWindow", "13800138000");
    }

    @After
    public void close() {
        // The form is hidden before the server stops.
        app.call("CreateCustomerWindowManager", "hidePopWindow");
        crm.stop();
    }

    /** Taps tv_finish and returns the customer the server kept, as it echoes it. */
    private JsonObject save() {
        // Clearing recorded messages first means a second save in the same test is not answered by
        // the event left from the first.
        app.messages.clear();
        app.tap("tv_finish");
        return echoed();
    }

    private JsonObject echoed() {
        // Returns null if no event arrives within 5000 ms, which the next assertion reports as "no
        // insert event".
        String event = app.await(EVENT, 5000);
        assertTrue("no insert event", event != null);
        JsonObject payload = JsonParser.parseString(event.substring(EVENT.length())).getAsJsonObject();
        assertEquals("insert_customer_and_event", payload.get("type").getAsString());
        // The customer field is itself a JSON string, so it is parsed a second time. Example:
        // {"type":"insert_customer_and_event","customer":"{\"customerName\":...}"}.
        return JsonParser.parseString(payload.get("customer").getAsString()).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        // Throws NullPointerException when the key is absent, because Gson's get returns null.
        return o.get(key).getAsString();
    }

    /** Every shown view of the top window that has that id name (rows of a list). */
    private List<TextView> all(String idName) {
        // Resolves the id by name at run time, so tests name views the same way the layouts do.
        int id = app.app.getResources().getIdentifier(idName, "id", app.app.getPackageName());
        List<View> windows = AppDriver.windows();
        List<TextView> found = new ArrayList<>();
        // Only the last window in AppDriver.windows() is searched; the doc comment treats it as
        // the top window.
        collect(windows.get(windows.size() - 1), id, found);
        return found;
    }

    /**
     * Depth-first, parent before children, so the results come out in layout order, and the tests
     * compare that order to expected lists.
     */
    private static void collect(View view, int id, List<TextView> found) {
        // isShown() also checks every ancestor, so rows inside a closed or gone container are
        // skipped. Each match is cast to TextView.
        if (view.getId() == id && view.isShown()) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Yields an empty list when nothing with that id is shown, which the tests use to check that a
     * dialog or the form has closed.
     */
    private List<String> texts(String idName) {
        List<String> texts = new ArrayList<>();
        for (TextView view : all(idName)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    /** The texts of idName once they differ from before (lists filled over HTTP), within 5 s. */
    private List<String> changed(String idName, List<String> before) {
        // Polls with settle() until the texts differ or 5 s pass. The last read is returned either
        // way, so the caller's assertion shows the actual state. Example:
        // changed("et_phone_province", [""]) waits until the field holds something other than
        // empty.
        long end = System.currentTimeMillis() + 5000;
        List<String> now = texts(idName);
        while (now.equals(before) && System.currentTimeMillis() < end) {
            app.settle();
            now = texts(idName);
        }
        return now;
    }

    /** The row of list idName that shows text, waited for up to 5 s. */
    private TextView row(String idName, String text) {
        long end = System.currentTimeMillis() + 5000;
        // A do-while, so the list is checked at least once even when settling is slow.
        do {
            for (TextView view : all(idName)) {
                if (view.getText().toString().equals(text)) {
                    return view;
                }
            }
            app.settle();
        } while (System.currentTimeMillis() < end);
        // The failure lists the texts that were shown, to tell a missing row from a misspelled
        // one.
        throw new AssertionError("no row " + text + " in " + texts(idName));
    }

    /** The person taps the row: the view itself or the first ancestor that takes the tap. */
    private void tapRow(String idName, String text) {
        app.tap(row(idName, text));
    }

    @Test
    public void savesTheCustomer() {
        // Only the name and the configured custom field are filled; every other value in the
        // assertions below is a form default.
        app.type("et_customer_name", "李四");
        app.type("et_custom_field", "某公司");
        JsonObject customer = save();
        assertEquals("李四", str(customer, "customerName"));
        // The source defaults to "无" even though config_source does not contain it.
        assertEquals("无", str(customer, "customer_source"));
        // The state defaults to the first entry of config_state.
        assertEquals("初始状态", str(customer, "customer_state"));
        // Type "0" with the user_name from loginInfo means the logged-in user owns the customer by
        // default.
        assertEquals("0", str(customer, "affiliation_type"));
        assertEquals("zhangsan", str(customer, "affiliation_value"));
        assertEquals("", str(customer, "customer_category"));
        assertEquals("", str(customer, "sort"));
        assertEquals("13800138000", str(customer.getAsJsonArray("phones").get(0).getAsJsonObject(), "phone"));
        // The key comes from config_field's name and the value from et_custom_field.
        assertEquals("[{\"key\":\"公司\",\"value\":\"某公司\"}]", customer.get("fields").toString());
        // events is another JSON string inside the same payload; its first entry records the
        // creation.
        String events = JsonParser.parseString(app.last(EVENT).substring(EVENT.length())).getAsJsonObject().get("events").getAsString();
        assertEquals("新建客户", str(JsonParser.parseString(events).getAsJsonArray().get(0).getAsJsonObject(), "content"));
    }

    @Test
    public void aDuplicateNumberIsSavedOnlyAfterConfirming() {
        // The first save stores 13800138000, so the next form with the same number collides with
        // it.
        save();
        app.call("CreateCustomerWindowManager", "hidePopWindow");
        app.call("CreateCustomerWindowManager", "showPopWindow", "13800138000");
        app.type("et_customer_name", "王五");
        // Cleared so the null check below is not satisfied by the first save's event.
        app.messages.clear();
        app.tap("tv_finish");
        row("tv_msg", "号码与其他客户号码重复，是否继续保存？");
        app.tap("tv_two_btn_cancel");
        // After cancelling, no insert event may arrive within 1 s, and the dialog must be gone.
        assertNull(app.await(EVENT, 1000));
        assertTrue(texts("tv_msg").isEmpty());
        app.tap("tv_finish");
        row("tv_msg", "号码与其他客户号码重复，是否继续保存？");
        // Confirming the same dialog on a second attempt does post the customer.
        app.tap("tv_two_btn_confirm");
        JsonObject customer = echoed();
        assertEquals("王五", str(customer, "customerName"));
        assertEquals("13800138000", str(customer.getAsJsonArray("phones").get(0).getAsJsonObject(), "phone"));
    }

    @Test
    public void channelPicker() {
        app.tap("tv_channel");
        assertEquals(Arrays.asList("官网", "转介绍"), texts("recycler_view_tv_channel"));
        tapRow("recycler_view_tv_channel", "转介绍");
        assertEquals("转介绍", app.text("tv_channel"));
        assertEquals("转介绍", str(save(), "customer_source"));
        // A long list: rows bound to a reused row while scrolling show no mark of the pick.
        app.storage("config_source", new Gson().toJson(numbered("渠道")));
        assertEquals(Arrays.asList("渠道01"), marksAfterRepicking("tv_channel", "recycler_view_tv_channel", "渠道01"));
    }

    @Test
    public void sortPicker() {
        assertEquals("客户分类", app.text("tv_sort_title"));
        app.tap("tv_sort_value");
        // A "无" row comes before the configured subSort entries.
        assertEquals(Arrays.asList("无", "A类", "B类"), texts("recycler_view_tv_sort"));
        tapRow("recycler_view_tv_sort", "B类");
        assertEquals("B类", app.text("tv_sort_value"));
        // The sort is posted as an object pairing the title with the picked sub-sort.
        assertEquals("{\"sortName\":\"客户分类\",\"subSort\":\"B类\"}", save().get("sort").toString());
        // Rebuilds config_sort in the same nested shape as open(): the title maps to a JSON string
        // of {subSort:[...]}.
        app.storage("config_sort", new Gson().toJson(Collections.singletonMap("客户分类",
                new Gson().toJson(Collections.singletonMap("subSort", numbered("类"))))));
        assertEquals(Arrays.asList("类01"), marksAfterRepicking("tv_sort_value", "recycler_view_tv_sort", "类01"));
    }

    @Test
    public void statePicker() {
        app.tap("tv_state");
        assertEquals(Arrays.asList("初始状态", "意向", "成交"), texts("recycler_view_tv_state"));
        tapRow("recycler_view_tv_state", "意向");
        assertEquals("意向", app.text("tv_state"));
        assertEquals("意向", str(save(), "customer_state"));
        app.storage("config_state", new Gson().toJson(numbered("状态")));
        assertEquals(Arrays.asList("状态01"), marksAfterRepicking("tv_state", "recycler_view_tv_state", "状态01"));
    }

    @Test
    public void tagsPicker() {
        app.tap("tv_tag_edit");
        List<String> groups = texts("tv_parentTag");
        // Sorted because the assertion does not depend on the order the groups are shown in.
        groups.sort(null);
        assertEquals(Arrays.asList("意向", "行业"), groups);
        tapRow("tv_tag", "高");
        tapRow("tv_tag", "低");
        app.tap("tv_tag_finish");
        // Format: group, full-width colon, tags joined by full-width comma, then a full-width
        // semicolon.
        assertEquals("意向：高，低；", app.text("tv_tag_value"));
        // Tags tapped off, one picked before and a whole row, are not posted.
        app.tap("tv_tag_edit");
        // Un-taps an earlier pick, and IT is tapped on then off, so only 高 remains in the posted
        // categories.
        tapRow("tv_tag", "低");
        tapRow("tv_tag", "IT");
        tapRow("tv_tag", "IT");
        app.tap("tv_tag_finish");
        // The owner is changed here so the next form can be checked for resetting it.
        app.tap("tv_owner");
        app.tap("tv_owner_all_user");
        tapRow("recycler_view_tv_user", "刘洋(liuyang)");
        // Posted as group-tag pairs, each followed by a comma.
        assertEquals("意向-高,", str(save(), "customer_category"));
        // The next form starts afresh: no tags, and the owner is me again.
        app.call("CreateCustomerWindowManager", "hidePopWindow");
        app.call("CreateCustomerWindowManager", "showPopWindow", "13900139000");
        JsonObject next = save();
        assertEquals("", str(next, "customer_category"));
        assertEquals("zhangsan", str(next, "affiliation_value"));
    }

    @Test
    public void deleteAndBackKeys() {
        // The trailing x exists only to be removed by the delete key.
        app.type("et_customer_name", "李四x");
        app.key(KeyEvent.KEYCODE_DEL);
        assertEquals("李四", app.text("et_customer_name"));
        app.tap("tv_tag_edit");
        // The first back press closes the tag picker only, so the form and its name stay.
        app.key(KeyEvent.KEYCODE_BACK); // closes the tag picker, then the form
        assertEquals("李四", app.text("et_customer_name"));
        app.key(KeyEvent.KEYCODE_BACK);
        // The second back press closes the form, so the name field is no longer shown.
        assertTrue(texts("et_customer_name").isEmpty());
    }

    @Test
    public void genderDialog() {
        app.tap("tv_gender");
        app.tap("rb_female");
        assertEquals("女", app.text("tv_gender"));
        assertEquals("女", str(save(), "customer_gender"));
    }

    @Test
    public void phonesWithAreaLookup() {
        // The phone editor opens with the form's number already filled in.
        app.tap("tv_phoneVal");
        assertEquals("13800138000", app.text("et_phone_val"));
        app.tap("tv_phone_location");
        // The area lookup fills province and city asynchronously, hence the wait.
        assertEquals(Arrays.asList("北京"), changed("et_phone_province", Arrays.asList("")));
        assertEquals("北京", app.text("et_phone_city"));
        // A bare fixed-line number and a malformed one each raise a toast; both are asserted below
        // in that order.
        app.type("et_phone_val", "87654321");
        app.tap("tv_phone_location");
        app.type("et_phone_val", "0101234");
        app.tap("tv_phone_location");
        assertEquals(Arrays.asList("请添加区号", "号码格式错误"), app.toasts());
        // The mobile number is put back so the first row is saved with its looked-up area.
        app.type("et_phone_val", "13800138000");
        // A fixed-line number with its area code is added and kept.
        app.tap("ll_add_phone");
        app.type("et_phone_val", "010-87654321");
        app.tap("tv_confirm");
        assertEquals(Arrays.asList("13800138000", "010-87654321"), texts("et_phone_val"));
        app.tap("tv_phone_finish");
        // The looked-up row shows its area in parentheses; the fixed-line row shows the number
        // alone.
        assertEquals(Arrays.asList("13800138000(北京)", "010-87654321"), texts("tv_phone_val"));
        JsonObject customer = save();
        JsonObject phone = customer.getAsJsonArray("phones").get(0).getAsJsonObject();
        assertEquals("北京", str(phone, "province"));
        assertEquals("北京", str(phone, "city"));
        assertEquals("010-87654321", str(customer.getAsJsonArray("phones").get(1).getAsJsonObject(), "phone"));

        // Opened without a list, the editor shows its add row.
        AlterPhoneWindowManager.getInstance(null).showPopWindow(null);
        // Lets the popup lay out before its add row is tapped.
        app.settle();
        app.tap("ll_add_phone");
        // A new row gets a default name numbered from 1.
        assertEquals("号码1", app.text("et_phone_name_val"));
    }

    @Test
    public void userListWithDepartments() {
        app.tap("tv_owner");
        app.tap("tv_owner_all_user");
        // Waits for the user list filled from the server to become non-empty.
        List<String> users = changed("recycler_view_tv_user", new ArrayList<String>());
        assertTrue(users.toString(), users.containsAll(Arrays.asList("张伟(zhangwei)", "刘洋(liuyang)")));
        app.tap("ll_department");
        // A department and then a sub-group are picked; confirming narrows the list to that
        // group's users.
        tapRow("tv_tag", "销售部");
        tapRow("tv_tag", "销售一组");
        app.tap("tv_confirm");
        assertEquals(Arrays.asList("李娜(lina)", "王芳(wangfang)"), changed("recycler_view_tv_user", users));
        tapRow("recycler_view_tv_user", "王芳(wangfang)");
        // The owner field shows the user name inside the parentheses, not the display name.
        assertEquals("wangfang", app.text("tv_owner"));
        JsonObject customer = save();
        // Type "0" marks a user as owner, and the value is that user name.
        assertEquals("0", str(customer, "affiliation_type"));
        assertEquals("wangfang", str(customer, "affiliation_value"));
    }

    @Test
    public void customerPool() {
        // Pools come from the local customer_pool table, not from the server.
        SQLiteDatabase db = new SqLiteHelper(app.app).getWritableDatabase();
        db.execSQL("INSERT INTO customer_pool (pool_id, pool_name) VALUES (?, ?), (?, ?)",
                new Object[]{11, "公共池", 12, "VIP池"});
        db.close();
        app.tap("tv_owner");
        app.tap("tv_owner_customer_pool");
        assertEquals(Arrays.asList("公共池", "VIP池"), texts("recycler_view_tv_pool"));
        app.tap("VIP池");
        assertEquals("VIP池", app.text("tv_owner"));
        app.tap("tv_owner");
        app.tap("tv_owner_customer_pool");
        // The chosen pool's check view holds a mark, while the other's is empty.
        assertEquals("\uf12c", checkMark("VIP池"));
        assertEquals("", checkMark("公共池"));
        app.tap("VIP池");
        JsonObject customer = save();
        // Type "1" marks a pool as owner, and the value is its pool_id, 12.
        assertEquals("1", str(customer, "affiliation_type"));
        assertEquals("12", str(customer, "affiliation_value"));
        db = new SqLiteHelper(app.app).getWritableDatabase();
        // Twenty extra pools, ids 101 to 120, make the pool list scroll.
        List<String> pools = numbered("池");
        for (int i = 0; i < pools.size(); i++) {
            db.execSQL("INSERT INTO customer_pool (pool_id, pool_name) VALUES (?, ?)", new Object[]{101 + i, pools.get(i)});
        }
        db.close();
        // The next form's owner is me, and no pool is marked.
        reopen();
        app.tap("tv_owner");
        app.tap("tv_owner_customer_pool");
        assertEquals("", checkMark("VIP池"));
        app.tap("公共池");
        app.tap("tv_owner");
        app.tap("tv_owner_customer_pool");
        // Only the pool picked on this new form may be marked anywhere in the scrolled list.
        assertEquals(Arrays.asList("公共池"), marksWhileScrolling("recycler_view_tv_pool"));
    }

    /** Twenty entries: prefix01 to prefix20, more than the screen shows. */
    private static List<String> numbered(String prefix) {
        List<String> entries = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            // %02d pads to two digits: i=1 gives prefix01 and i=20 gives prefix20, so the names
            // sort and match as text.
            entries.add(String.format("%s%02d", prefix, i));
        }
        return entries;
    }

    /** JavaScript closes the saved form and opens a new one. */
    private void reopen() {
        app.call("CreateCustomerWindowManager", "hidePopWindow");
        app.call("CreateCustomerWindowManager", "showPopWindow", "13800138000");
    }

    /** On a new form the person picks pick in opener's list, opens it again and scrolls it. */
    private List<String> marksAfterRepicking(String opener, String list, String pick) {
        // Starts from a new form, so any mark comes from this pick alone.
        reopen();
        app.tap(opener);
        tapRow(list, pick);
        app.tap(opener);
        return marksWhileScrolling(list);
    }

    /** The person scrolls list idName to its end; the rows seen with a check mark on the way. */
    private List<String> marksWhileScrolling(String idName) {
        // Walks up from the first shown row to the RecyclerView that scrolls; it throws if no row
        // is shown.
        View list = all(idName).get(0);
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        int check = app.app.getResources().getIdentifier("recycler_view_tv_checked", "id", app.app.getPackageName());
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            for (TextView row : all(idName)) {
                String text = row.getText().toString();
                // A row counts as marked when the recycler_view_tv_checked view beside it has any
                // text. Each text is recorded once even if seen in several passes.
                if (((TextView) ((View) row.getParent()).findViewById(check)).length() > 0 && !marked.contains(text)) {
                    marked.add(text);
                }
            }
            // Stops when the list cannot scroll further down. Otherwise it moves a quarter of the
            // list's height, for at most 50 passes, covering twelve and a half list heights.
            if (!list.canScrollVertically(1)) {
                break;
            }
            // Rows are read again after each scroll, so rows rebound to new entries are checked
            // too.
            list.scrollBy(0, list.getHeight() / 4);
        }
        return marked;
    }

    private String checkMark(String pool) {
        // The check view is a sibling of the name view, so it is looked up from the row's parent.
        View row = (View) row("recycler_view_tv_pool", pool).getParent();
        return ((TextView) row.findViewById(app.app.getResources().getIdentifier(
                "recycler_view_tv_checked", "id", app.app.getPackageName()))).getText().toString();
    }
}
