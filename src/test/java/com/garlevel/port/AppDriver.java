package com.garlevel.port;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.garlevel.port.popupwindow.AlertPopWindow;
import com.garlevel.port.popupwindow.CustomSmsWindowManager;
import com.garlevel.port.popupwindow.SendSmsWindowManager;
import com.garlevel.port.view.CustomToast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the JavaScript side and the person at the phone against the app as it starts under
 * Robolectric: launches MainActivity, calls native modules by name, taps and types into the views of
 * the windows on screen, and collects what reaches JavaScript and every toast.
 */
public class AppDriver {
    /** Every message native code sent to JavaScript, as "kind source value". */
    public final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MainActivity> activity;
    public ReactInstanceManager instance;
    private boolean print;

    public AppDriver(boolean print) {
        this.print = print;
    }

    /** The person grants the overlay and runtime permissions, then launches the app. */
    public AppDriver start() {
        // Each start is a new process: singletons built by an earlier start would still emit to its
        // React context.
        for (Class<?> c : new Class<?>[]{AlertPopWindow.class, SendSmsWindowManager.class,
                CustomSmsWindowManager.class, CustomToast.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        instance = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        instance.setJSListener((kind, source, value) -> {
            String line = kind + " " + source + " " + (value instanceof Object[] ? render((Object[]) value) : String.valueOf(value));
            messages.add(line);
            if (print) {
                System.out.println(line);
            }
        });
        settle();
        return this;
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

    /** The shown view with that id name, looked for from the top window down. */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = windows.get(i).findViewById(id);
            if (found != null && found.isShown()) {
                return (T) found;
            }
        }
        throw new AssertionError("no view " + idName + " on screen");
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public AppDriver tap(String idName) {
        View view = view(idName);
        if (!view.performClick()) {
            // Rows of lists take the tap on their row.
            ((View) view.getParent()).performClick();
        }
        settle();
        return this;
    }

    public AppDriver type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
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
