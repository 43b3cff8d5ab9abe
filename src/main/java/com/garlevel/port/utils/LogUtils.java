/*
 * Writes tagged log lines to logcat and appends them to a daily file under the app's external
 * files directory. init must set the context before the first getInstance, which builds the log
 * folder path from it. The four level methods each queue their work on one single-thread executor,
 * so messages are written off the calling thread and in the order they were submitted.
 */
package com.garlevel.port.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtils {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
    private static SimpleDateFormat dateFormatForFileName = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
    private static final char VERBOSE = 'v';
    private static final char INFO = 'i';
    private static final char WARN = 'w';
    private static final char ERROR = 'e';
    private static Context context;
    private static String logPath;
    private static LogUtils instance = null;
    private static Object lock = new Object();
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Sets the context whose external files directory holds the logs. Must run before the first
     * getInstance, which builds the log path from it.
     */
    public static void init(Context ctx) {
        context = ctx;
    }

    public static LogUtils getInstance() {
        // The path is built once, on the first call, and never rebuilt, so a later init does not
        // move the logs.
        if (logPath == null) {
            logPath = getFilePath() + "/logs";
        }
        // The second null check inside the lock keeps two racing first callers from creating two
        // instances, which would mean two executors.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new LogUtils();
            }
        }
        return instance;
    }

    public synchronized void verbose(String str) {
        final String msg = str;
        // The message is handed to the single worker thread, so logcat output and the file append
        // for one call stay together.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.v("---->", msg);
                writeToFile(VERBOSE, msg);
            }
        });
    }


    public synchronized void info(String str) {
        final String msg = str;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i("---->", msg);
                writeToFile(INFO, msg);
            }
        });
    }

    public synchronized void warning(String str) {
        final String msg = str;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.w("---->", msg);
                writeToFile(WARN, msg);
            }
        });
    }

    public synchronized void error(String str) {
        final String msg = str;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.e("---->", msg);
                writeToFile(ERROR, msg);
            }
        });
    }

    // 获取文件路径
    private static String getFilePath() {
        return context.getExternalFilesDir(null).getPath();
    }

    private synchronized void writeToFile(char level, String msg) {
        if (logPath == null)
            return;
        // The date in the name changes each day, so each day's messages go to their own file.
        String fileName = logPath + "/lianxh_" + dateFormatForFileName.format(new Date())
                + ".log";
        // A line holds the timestamp, the level letter and the message, e.g. an error gives
        // "<yyyy-MM-dd HH:mm:ss> e <message>".
        msg = dateFormat.format(new Date()) + " " + level + " " + msg + "\n";
        File dir = new File(logPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        BufferedWriter writer = null;
        try {
            // Opening with append true adds to the day's file instead of replacing it.
            FileOutputStream outputStream = new FileOutputStream(fileName, true);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(msg);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // writer stays null when opening the file failed; closing it also flushes the buffered
            // line to the file.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
