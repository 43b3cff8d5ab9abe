package com.garlevel.port;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Binder;
import android.os.Environment;
import android.os.IInterface;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.garlevel.port.popupwindow.AlertPopWindow;
import com.garlevel.port.popupwindow.CustomSmsWindowManager;
import com.garlevel.port.popupwindow.SendSmsWindowManager;
import com.garlevel.port.popupwindow.UserListWindowManager;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.view.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the JavaScript side, the person at the phone and the phone's own parts (shared storage,
 * SMS service, SIM cards, the services the app starts) against the app as it starts under
 * Robolectric: launches MainActivity, calls native modules by name, taps, types and presses keys in
 * the windows on screen, and collects what reaches JavaScript, each text message sent and every toast.
 */
public class AppDriver {
    /** The driver of the app now running, to which the phone's parts report. */
    static AppDriver current;
    /** Every message native code sent to JavaScript, as "kind source value", and each "sms to text". */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MainActivity> activity;
    public ReactInstanceManager instance;
    private boolean print;
    /** The services running, by class name. */
    final Map<String, ServiceController<?>> services = new LinkedHashMap<>();
    private int serviceStarts;

    public AppDriver(boolean print) {
        this.print = print;
    }

    /** The phone is set up, the person grants the overlay and runtime permissions, then launches the app. */
    public AppDriver start() {
        // Each start is a new process: singletons built by an earlier start would still emit to its
        // React context, and its services would still run.
        if (current != null) {
            current.stop();
        }
        current = this;
        for (Class<?> c : new Class<?>[]{AlertPopWindow.class, SendSmsWindowManager.class, CustomSmsWindowManager.class,
                CustomToast.class, UserListWindowManager.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addSmsService();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        instance = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        instance.setJSListener((kind, source, value) ->
                add(kind + " " + source + " " + (value instanceof Object[] ? render((Object[]) value) : String.valueOf(value))));
        settle();
        return this;
    }

    void add(String line) {
        messages.add(line);
        if (print) {
            System.out.println(line);
        }
    }

    /** The phone's SMS service, which SmsManager asks for the subscription to send with. */
    @SuppressWarnings("unchecked")
    private static void addSmsService() {
        Class<IInterface> service = (Class<IInterface>) ReflectionHelpers.loadClass(
                AppDriver.class.getClassLoader(), "com.android.internal.telephony.ISms");
        Binder binder = new Binder();
        IInterface sms = (IInterface) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (p, m, a) -> m.getName().equals("asBinder") ? binder : m.getName().equals("getPreferredSmsSubscription") ? (Object) 1
                        : m.getReturnType() == boolean.class ? (Object) false : null);
        binder.attachInterface(sms, service.getName());
        ShadowServiceManager.addBinderService("isms", service, sms);
    }

    /** Android creates each service the app starts, once, and hands it every start. */
    private void startServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                Class<? extends Service> type = ReflectionHelpers.loadClass(getClass().getClassLoader(), name).asSubclass(Service.class);
                services.put(name, Robolectric.buildService(type, intent).create());
            }
            services.get(name).startCommand(0, ++serviceStarts);
        }
    }

    /** The end of the run: the services still running are destroyed. */
    public void stop() {
        for (ServiceController<?> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** The phone's active SIM cards, one a number. */
    public AppDriver sim(String... numbers) {
        SubscriptionInfo[] cards = new SubscriptionInfo[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            cards[i] = SubscriptionInfoBuilder.newBuilder().setId(i + 1).setNumber(numbers[i]).buildSubscriptionInfo();
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(cards);
        return this;
    }

    /** Presses and releases a key (KeyEvent.KEYCODE_BACK, KEYCODE_DEL) on the top window. */
    public AppDriver key(int code) {
        List<View> windows = windows();
        View top = windows.get(windows.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        settle();
        return this;
    }

    /** Runs one statement on the app database, as the JavaScript side's SQLite plugin does. */
    public AppDriver sql(String database, String statement) {
        File file = app.getDatabasePath(database);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            db.execSQL(statement);
        } finally {
            db.close();
        }
        return this;
    }

    /** Today's log file. */
    public static File log() {
        return new File((String) ReflectionHelpers.getStaticField(LogUtils.class, "logPath"),
                "lianxh_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
    }

    private static String render(Object[] args) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < args.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(args[i]);
        }
        return sb.append("]").toString();
    }

    /** A JavaScript call of module.method, then the app settles. */
    public AppDriver call(String module, String method, Object... args) {
        instance.call(module, method, args);
        settle();
        return this;
    }

    /** Sets AsyncStorage keys as the JavaScript side does: key, value, key, value... */
    public AppDriver storage(String... keyValues) {
        List<Object> pairs = new ArrayList<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            List<Object> pair = new ArrayList<>();
            pair.add(keyValues[i]);
            pair.add(keyValues[i + 1]);
            pairs.add(pair);
        }
        return call("AsyncSQLiteDBStorage", "multiSet", pairs);
    }

    /** Runs what the main looper has, giving other threads (HTTP, downloads) time to post theirs. */
    public void settle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until a message starting with prefix arrives, or the time is up; returns it or null. */
    public String await(String prefix, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            settle();
            String found = last(prefix);
            if (found != null) {
                return found;
            }
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** The latest message that starts with prefix, or null. */
    public String last(String prefix) {
        synchronized (messages) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).startsWith(prefix)) {
                    return messages.get(i);
                }
            }
        }
        return null;
    }

    /** The root views of all windows on screen, bottom first. */
    public static List<View> windows() {
        Object global = ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(AppDriver.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> views = ReflectionHelpers.getField(global, "mViews");
        List<View> shown = new ArrayList<>();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                shown.add(view);
            }
        }
        return shown;
    }

    /**
     * The shown view with that id name or, when no id has that name, the shown view that displays
     * that text; looked for from the top window down.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = id != 0 ? windows.get(i).findViewById(id) : showing(windows.get(i), name);
            if (found != null && found.isShown()) {
                return (T) found;
            }
        }
        throw new AssertionError("no view " + name + " on screen");
    }

    private static View showing(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = showing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public AppDriver tap(String name) {
        return tap(view(name));
    }

    /** As on a phone, the tap goes to the view or the nearest clickable view around it (rows, chips). */
    public AppDriver tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        return this;
    }

    public AppDriver type(String name, String text) {
        TextView view = view(name);
        view.requestFocus();
        view.setText(text);
        settle();
        return this;
    }

    /** The texts of every toast shown so far. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(app).getShownToasts()) {
            ShadowToast shadow = shadowOf(toast);
            texts.add(String.valueOf((Object) ReflectionHelpers.getField(shadow, "text")));
        }
        return texts;
    }

    /** Writes a PNG of each window on screen as dir/prefix-N.png and returns the files. */
    public static List<File> snap(File dir, String prefix) throws IOException {
        dir.mkdirs();
        List<File> files = new ArrayList<>();
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            View view = windows.get(i);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                continue;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            File file = new File(dir, prefix + "-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            files.add(file);
        }
        return files;
    }
}
