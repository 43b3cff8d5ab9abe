package com.garlevel.port;

import android.telephony.TelephonyManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import server.CrmServer;
import server.OssServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the app under Robolectric with the CRM and OSS server replacements on this
 * machine, then plays the steps file named by -Dsteps (see README.md), printing what reaches
 * JavaScript, each text message sent, each activity started and every toast, and writing a PNG of
 * each window on screen under target/start/. In a steps file ${crm} is the CRM server's address,
 * ${oss} the OSS endpoint, ${files} the app's files folder and ${log} today's log file; the OSS
 * server serves the folder oss/ beside the steps file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void run() throws Exception {
        File steps = new File(System.getProperty("steps", "README.steps"));
        CrmServer crm = CrmServer.start();
        OssServer oss = OssServer.start(new File(steps.getAbsoluteFile().getParentFile(), "oss"));
        AppDriver app = new AppDriver(true).start();
        File out = new File("target/start");
        int toastsSeen = 0;
        int n = 0;
        for (String raw : Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8)) {
            String line = raw.trim().replace("${crm}", crm.address()).replace("${oss}", oss.endpoint())
                    .replace("${files}", app.app.getFilesDir().getAbsolutePath()).replace("${log}", AppDriver.log().getPath());
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            n++;
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        app.tap(words[1]);
                        break;
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "wait":
                        app.await("\u0000", Long.parseLong(words[1]));
                        break;
                    case "phone":
                        setCallState(app, words);
                        break;
                    case "sim":
                        app.sim(line.substring(4).trim().split(" +"));
                        break;
                    case "key":
                        app.key("back".equals(words[1]) ? KeyEvent.KEYCODE_BACK
                                : "del".equals(words[1]) ? KeyEvent.KEYCODE_DEL : KeyEvent.KEYCODE_UNKNOWN);
                        break;
                    case "sql":
                        app.sql(words[1], words[2]);
                        break;
                    default:
                        int open = line.indexOf('(');
                        int dot = line.lastIndexOf('.', open);
                        List<?> args = new Gson().fromJson("[" + line.substring(open + 1, line.lastIndexOf(')')) + "]", List.class);
                        app.call(line.substring(0, dot), line.substring(dot + 1, open), args.toArray());
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("error " + e);
            }
            Intent started;
            while ((started = shadowOf(app.app).getNextStartedActivity()) != null) {
                System.out.println("activity " + started.toUri(0));
            }
            List<String> toasts = app.toasts();
            for (; toastsSeen < toasts.size(); toastsSeen++) {
                System.out.println("toast " + toasts.get(toastsSeen));
            }
            for (File png : AppDriver.snap(out, String.format("%02d", n))) {
                System.out.println("window " + png);
            }
        }
        app.stop();
        crm.stop();
        oss.stop();
    }

    /** phone ringing|offhook|idle [number]: the phone's call state changes. */
    private static void setCallState(AppDriver app, String[] words) {
        int state = "ringing".equals(words[1]) ? TelephonyManager.CALL_STATE_RINGING
                : "offhook".equals(words[1]) ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE;
        TelephonyManager telephony = (TelephonyManager) app.app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state, words.length > 2 ? words[2] : null);
        app.settle();
    }
}
