/*
 * Starts the app through AppDriver before each test and calls native modules by name, as
 * JavaScript would. It reads their answers from AppDriver.messages. reply() counts the matching
 * non-event messages before a call and then polls with settle() until a new one appears. It
 * reduces that message to its first word plus the text after " module.method ". Other tests check
 * side effects through Robolectric shadows and the local stores: started intents, dialogs, call
 * state, the app database, the day's log file, and files on external storage.
 */
package com.garlevel.port;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;
import android.provider.Settings;
import android.telephony.*;
import android.widget.TextView;

import com.garlevel.port.service.TaskService;
import com.garlevel.port.utils.*;
import com.github.dfqin.grantor.PermissionActivity;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import static android.content.DialogInterface.*;
import static android.telephony.TelephonyManager.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the modules that open no window, through the app as it starts. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
    private AppDriver d;

    @Before
    public void start() {
        d = new AppDriver(false).start();
    }

    /** A JS call of module.method and its next answer: "callback [..]", "resolve value" or "reject code: message". */
    static String reply(AppDriver d, String module, String method, Object... args) {
        // Spaces on both sides keep a method from matching another whose name starts with it.
        String source = " " + module + "." + method + " ";
        // Counting first means an earlier answer from the same method is not taken for this call's
        // answer.
        int before = answers(d, source).size();
        d.call(module, method, args);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; d.settle()) {
            if (answers(d, source).size() > before) {
                String m = answers(d, source).get(before);
                // Keeps the first word, the kind of answer, and the text after the source.
                // Example: a message starting with "callback" and ending with "
                // sharedPreferenceModule.getSession [s-42]" yields "callback [s-42]".
                return m.split(" ")[0] + " " + m.substring(m.indexOf(source) + source.length());
            }
        }
        throw new AssertionError("no answer to " + source);
    }

    private static List<String> answers(AppDriver d, String source) {
        // Works on a snapshot array of the messages and drops those starting with "event", since
        // events may contain the same text.
        return Arrays.stream(d.messages.toArray(new String[0])).filter(m -> m.contains(source) && !m.startsWith("event"))
                .collect(Collectors.toList());
    }

    private String comm(String method, Object... args) {
        return reply(d, "commModule", method, args);
    }

    /** JSON written with ' for ". */
    static String q(String json) {
        // Every ' becomes ", so values written this way cannot contain an apostrophe.
        return json.replace('\'', '"');
    }

    static String write(File file, String text) throws Exception {
        // Creates the parent directories first; returns the written path as a string.
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), text.getBytes(UTF_8)).toString();
    }

    /** Waits until the day's log file holds text. */
    private void awaitLog(String text) throws Exception {
        File log = AppDriver.log();
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; d.settle()) {
            // Rereads the whole file on each pass, because the line may appear after several
            // settles.
            if (log.exists() && new String(Files.readAllBytes(log.toPath()), UTF_8).contains(text)) {
                return;
            }
        }
        fail("not logged: " + text);
    }

    /** The next activity the app started, as its intent URI. */
    private String started() {
        // Robolectric removes the intent from its queue, so each call consumes one start, and a
        // later call sees the next.
        return shadowOf(d.app).getNextStartedActivity().toUri(0);
    }

    @Test
    public void startUp() {
        SQLiteDatabase db = (SQLiteDatabase) MainApplication.getDaoSession().getDatabase().getRawDatabase();
        // The raw database behind the DAO session is open and is the app's ll_port2.db.
        assertTrue(db.isOpen() && db.getPath().equals(d.app.getDatabasePath("ll_port2.db").getPath()));
        assertTrue(((String) ReflectionHelpers.getStaticField(LogUtils.class, "logPath")).endsWith("/logs"));
        assertTrue(d.services.containsKey(TaskService.class.getName()));
        assertTrue(d.instance.getModules().keySet().containsAll(Arrays.asList("commModule", "CallState",
                "CustomerCallWindowManager", "UnknownWindowManager", "sharedPreferenceModule", "OnHookWindowManager",
                "AliyunOSS", "SendSmsModule", "FileModule", "AlertPopWindow", "CreateCustomerWindowManager",
                "GlobalDataModule", "shareModule", "AsyncSQLiteDBStorage")));
    }

    @Test
    public void ownSimNumber() {
        d.sim("13800138000", "13900139000");
        // Both SIM numbers are joined with no separator.
        assertEquals("callback [1380013800013900139000]", comm("rnCallNativeFromCallback", ""));
    }

    @Test
    public void updateInstall() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        String apk = root + "/port.apk", none = root + "/none.apk";
        // A text file is used later as the package that cannot be installed.
        Files.copy(new File("target/resources.ap_").toPath(), new File(apk).toPath()); // a package archive the build made
        assertEquals("callback [" + root + "]", comm("getFilePath"));
        assertEquals("callback [true]", comm("fileIsExists", apk));
        assertEquals("callback [false]", comm("fileIsExists", none));
        assertEquals("callback [true]", comm("isApkCanInstall", apk));
        assertEquals("callback [false]", comm("isApkCanInstall", write(new File(none), "no apk")));
        d.call("commModule", "installApk", apk);
        // The installer is given a content URI for the file, not a file path.
        assertEquals("content://com.garlevel.port.provider/external/port.apk#Intent;type=application/vnd.android.package-archive;"
                + "launchFlags=0x10000001;end", started());
    }

    @Test
    public void splashShowAndHide() {
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing() && splash.getOwnerActivity() == d.activity.get());
        d.call("commModule", "hide");
        // hide() dismisses the splash, and show() creates a new dialog rather than showing the old
        // one again.
        assertFalse(splash.isShowing());
        d.call("commModule", "show");
        assertTrue(ShadowDialog.getLatestDialog() != splash && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void systemScreensAndActions() {
        d.call("commModule", "wifiSetting");
        // Each action is checked by the intent it started, one at a time, in call order.
        assertEquals("#Intent;action=android.settings.WIFI_SETTINGS;launchFlags=0x10000000;end", started());
        d.call("commModule", "call", "10086");
        assertEquals("tel:10086#Intent;action=android.intent.action.CALL;launchFlags=0x10000000;end", started());
        d.call("commModule", "go");
        assertEquals("#Intent;action=android.intent.action.MAIN;category=android.intent.category.HOME;end", started());
        d.call("commModule", "activate");
        assertTrue((d.activity.get().getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        d.call("commModule", "moveTaskToBack");
        assertTrue(shadowOf(d.activity.get()).isTaskMovedToBack());
    }

    @Test
    public void overlayAndSystemPermissions() {
        // The first call runs with the default overlay setting; the two that follow run with
        // overlays turned off.
        comm("askPermission");
        ShadowSettings.setCanDrawOverlays(false);
        for (int button : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            d.call("commModule", "askPermission");
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            d.settle();
        }
        // The last word of each answer, in order: default setting, negative button, positive
        // button.
        assertEquals("[1][2][3]", answers(d, " commModule.askPermission ").stream().map(m -> m.substring(m.lastIndexOf(' ') + 1))
                .collect(Collectors.joining()));
        // The positive button opens the overlay settings screen for a result.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(d.activity.get()).getNextStartedActivityForResult().intent.getAction());
        d.call("commModule", "requestSystemPermission");
        Intent grant = shadowOf(d.app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), grant.getComponent().getClassName());
        // The permission screen is asked for 15 permissions at once.
        assertEquals(15, grant.getStringArrayExtra("permission").length);
    }

    @Test
    public void logging() throws Exception {
        // A tag unique to this run, so lines already in the same day's log cannot match.
        String tag = "t" + System.nanoTime();
        for (String level : new String[]{"error", "warn", "verbose", "debug"}) {
            d.call("commModule", "log", level, tag + level);
        }
        awaitLog(" e " + tag + "error\n");
        awaitLog(" w " + tag + "warn\n");
        awaitLog(" v " + tag + "verbose\n");
        // The debug level is written with an i marker, as asserted.
        awaitLog(" i " + tag + "debug\n");
    }

    @Test
    public void readFilesAndCopyDatabase() throws Exception {
        String notes = write(new File(d.app.getFilesDir(), "notes.txt"), "一\n二\n三");
        assertEquals("resolve 一\n二\n三", comm("readFile", notes));
        // Lines come back reversed, each ending with a newline, the last one included.
        assertEquals("resolve 三\n二\n一\n", comm("readInvertedOrder", notes));
        // The database where the phone keeps it, relative to the working directory ("/" on the phone).
        File db = d.app.getDatabasePath("ll_port2.db"), source = new File("data/data/com.garlevel.port/databases/ll_port2.db");
        source.getParentFile().mkdirs();
        Files.copy(db.toPath(), source.toPath());
        try {
            d.call("commModule", "copyFile", "ll_port2.db");
            // A relative name leading out of the directory; the assertion below checks that
            // nothing landed above the external root.
            d.call("commModule", "copyFile", "../escaped.db");
        } finally {
            // Deletes the copy, then each parent while deletion succeeds, stopping at the first
            // directory that is not empty.
            for (File f = source; f != null && f.delete(); f = f.getParentFile()) {
            }
        }
        File root = Environment.getExternalStorageDirectory();
        assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(new File(root, "ll_port2.db").toPath()));
        assertFalse(new File(root.getParentFile(), "escaped.db").exists());
    }

    @Test
    public void nativeEventStore() throws Exception {
        String json = q("[{'id':1,'eventId':11,'name':'Wang','beginTime':'2019-01-02T03:04:05Z'}");
        for (int i = 2; i <= 60; i++) {
            // The other 59 entries hold only an id, to check that sparse rows are stored too.
            json += ",{\"id\":" + i + "}";
        }
        d.call("commModule", "writeDataByNativeSql", json + "]");
        Cursor rows = MainApplication.getDaoSession().getDatabase().rawQuery("SELECT EVENT_ID, NAME, BEGIN_TIME FROM CUSTOMER_EVENT", null);
        assertEquals(60, rows.getCount());
        rows.moveToFirst();
        // The ISO time becomes epoch milliseconds: 2019-01-01T00:00Z is 1546300800 s, plus one day
        // and 3:04:05 gives 1546398245 s.
        assertEquals("11 Wang 1546398245000", rows.getLong(0) + " " + rows.getString(1) + " " + rows.getLong(2));
        rows.close();
        d.call("commModule", "queryData");
        awaitLog("queryList-----------?50\n"); // the first 50
        d.call("commModule", "deleteTable");
        assertEquals(0, MainApplication.getDaoSession().getCustomerEventDao().count());
    }

    @Test
    public void customerListFormatting() throws Exception {
        String customers = q("[{'customerId':7,'name':'Wang','phones':[{'phoneName':'m','phone':'138'}],"
                + "'catagories':[{'parentTag':'p','categoryTag':'c'}]},{'customerId':8,'ownerUsername':'zs'}]");
        String out = reply(d, "FileModule", "formatCustomer", customers);
        // Phones come back under customerPhone and catagories under customerTag.
        for (String part : new String[]{"{'customerId':7,", "'name':'Wang'", "{'customerId':8,", "'customerPhone':[{'phoneName':'m','phone':'138'}]",
                "'customerTag':[{'parentTag':'p','categoryTag':'c'}]"}) {
            assertTrue(out, out.contains(q(part)));
        }
        JsonObject file = new JsonObject();
        // The file wraps the same list as a string under customer, so both calls must answer
        // alike.
        file.addProperty("customer", customers);
        String path = write(new File(d.app.getFilesDir(), "c.json"), file.toString());
        assertEquals(out, reply(d, "FileModule", "readCustomerFile", path));
        assertEquals(0, openFiles(path)); // the file is closed once read
    }

    /** How many descriptors this process has open on the file (Linux). */
    private static long openFiles(String path) throws Exception {
        // Counts the descriptor links in /proc/self/fd that point at the file's absolute path;
        // this works on Linux only.
        try (java.util.stream.Stream<java.nio.file.Path> fds = Files.list(new File("/proc/self/fd").toPath())) {
            return fds.filter(fd -> new File(path).toPath().toAbsolutePath().equals(link(fd))).count();
        }
    }

    private static java.nio.file.Path link(java.nio.file.Path fd) {
        try {
            return Files.readSymbolicLink(fd);
        } catch (Exception e) {
            return null; // the listing's own descriptor, closed by now
        }
    }

    @Test
    public void sessionAndSmsTemplates() {
        d.call("sharedPreferenceModule", "setSession", "s-42");
        assertEquals("callback [s-42]", reply(d, "sharedPreferenceModule", "getSession"));
        d.call("sharedPreferenceModule", "setSmsTemplate", q("[{'content':'hi'}]"));
        // The template is stored as given, with no reformatting.
        assertEquals(q("[{'content':'hi'}]"), SharedPreferencesUtils.getInstance(d.app).getSmsTemplate());
    }

    @Test
    public void customerInfoAndHasNext() {
        String info = q("{'name':'Wang','phone':'13800138000','followup':'a','type':1,'sort':'1:A','configSort':'{}','allState':'a,b',"
                + "'configTag':'[]','customerTag':'[]','configFields':'[]','field':'{}','modifyCustomer':1,'addFollowUp':1}");
        d.call("GlobalDataModule", "setCustomerInfo", info);
        // The info is returned exactly as it was set.
        assertEquals("callback [" + info + "]", reply(d, "GlobalDataModule", "getCustomerInfoForRN"));
        d.call("GlobalDataModule", "setHasNext", false);
        d.call("OnHookWindowManager", "showPopWindow");
        assertEquals(0xFF333333, ((TextView) d.view("btn_next")).getCurrentTextColor()); // greyed out
        d.tap("btn_next");
        // Tapping the greyed button shows this message rather than placing the next call.
        assertEquals("电脑端发起的外呼行为，APP端无法进行下一个外呼", d.text("tv_msg"));
    }

    @Test
    public void sendSms() {
        // 200 characters are too many for one message, so the text is sent in parts.
        String text = String.join("", Collections.nCopies(20, "0123456789"));
        d.call("SendSmsModule", "sendSms", "13800138000", text);
        List<String> sent = d.messages.stream().filter(m -> m.startsWith("sms 13800138000 ")).collect(Collectors.toList());
        assertEquals(2, sent.size()); // sent in parts
        // The first 16 characters of each message are "sms 13800138000 "; the parts joined must
        // equal the text.
        assertEquals(text, sent.get(0).substring(16) + sent.get(1).substring(16));
        assertEquals(Arrays.asList("短信发送成功"), d.toasts());
    }

    @Test
    public void periodicConfigRefresh() {
        // Sets a session first.
        d.call("sharedPreferenceModule", "setSession", "s1");
        // The service the app started at launch first runs its timer after 2 s.
        assertEquals("event customer_listener {\"type\":\"refresh_customer_config\"}", d.await("event customer_listener", 5000));
    }

    @Test
    public void callStateEvents() {
        TelephonyManager phone = d.app.getSystemService(TelephonyManager.class);
        // The second OFFHOOK follows IDLE without ringing, so it is reported as an outgoing call.
        for (int state : new int[]{CALL_STATE_RINGING, CALL_STATE_OFFHOOK, CALL_STATE_IDLE, CALL_STATE_OFFHOOK, CALL_STATE_IDLE}) {
            shadowOf(phone).setCallState(state, "13800138000");
            d.settle();
        }
        String events = "";
        for (String m : d.messages) {
            // 23 is the length of "event callStateUpdated ".
            events += m.startsWith("event callStateUpdated ") ? m.substring(23) : "";
        }
        // Only the ringing state carries the number; every later state reports null.
        assertEquals(q("{'type':'Incoming','phone':'13800138000'}{'type':'Connected','phone':null}{'type':'Disconnected','phone':null}"
                + "{'type':'Dialing','phone':null}{'type':'Disconnected','phone':null}"), events);
    }

    @Test
    public void share() throws Exception {
        String notes = write(new File(d.app.getFilesDir(), "notes.txt"), "notes");
        assertEquals("callback [分享成功]", reply(d, "shareModule", "share", "t", "c", notes, "", 2));
        // A path to a file that does not exist reports failure.
        assertEquals("callback [分享失败]", reply(d, "shareModule", "share", "t", "c", notes + ".none", "", 2));
    }
}
