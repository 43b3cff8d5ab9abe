/*
 * Exposes a React Native native module that JavaScript reaches under the name commModule, bridging
 * calls into Android services, system screens, file reads and a local event table. Results return
 * through either a Callback invoked once per branch or a Promise settled from a worker thread.
 * readFile and readInvertedOrder share the private reject helpers, which turn file errors into
 * string codes. Several methods need getCurrentActivity() to be non-null when called. Static
 * helpers hand Base64 or decoded text back to Java callers, and the last three methods write, read
 * and clear CustomerEvent rows through the DAO session held by MainApplication.
 */
package com.garlevel.port.module;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlevel.port.MainActivity;
import com.garlevel.port.MainApplication;
import com.garlevel.port.gen.CustomerEvent;
import com.garlevel.port.utils.FileUtils;
import com.garlevel.port.utils.LogUtils;
import com.garlevel.port.view.SplashScreen;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.List;

public class CommModule extends ReactContextBaseJavaModule {

    /**
     * Read only on devices older than Android 5.1, where per-subscription numbers are not
     * available.
     */
    private TelephonyManager telephonyManager;
    /**
     * An application context rather than an activity, which is why each intent started from it
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    private ReactApplicationContext mContext;

    public CommModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        this.telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    //模块名称（Rn调用方法名称）
    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks every caller
        // on the React Native side.
        return "commModule";
    }

    /**
     * Joins the numbers of all active SIM subscriptions into one string with no separator, so two
     * SIMs give both numbers back to back. A null or empty subscription list leaves the empty
     * string, and the callback is invoked exactly once on every path.
     */
    @ReactMethod
    public void rnCallNativeFromCallback(String param, Callback callback) {
        String phoneNumber = "";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager localSubscriptionManager = SubscriptionManager.from(this.mContext);
            List<SubscriptionInfo> subscriptionInfoList = localSubscriptionManager.getActiveSubscriptionInfoList();
            if (subscriptionInfoList != null && subscriptionInfoList.size() != 0) {
                for (SubscriptionInfo subscriptionInfo : subscriptionInfoList) {
                    phoneNumber += subscriptionInfo.getNumber();
                }
            }
        } else {
            phoneNumber = this.telephonyManager.getLine1Number();
        }
        callback.invoke(phoneNumber);
    }


    @ReactMethod
    public void installApk(String filePath) {

        try {
            new File(filePath).setReadable(true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");

            mContext.startActivity(intent);
        } else {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri contentUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                contentUri = Uri.fromFile(file);
            } else {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//通过FileProvider创建一个content类型的Uri
                // The authority string must match the provider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                contentUri = FileProvider.getUriForFile(mContext, "com.garlevel.port.provider", file); //"com.garlevel.port.provider" 即是在清单文件中配置的authorities
            }
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // Must follow setFlags, because setFlags replaces all flags; reversing the order would
            // drop NEW_TASK, and starting from an application context would then fail.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @ReactMethod
    public void show() {
        // Hands the current activity to SplashScreen; the hide method below does the same.
        SplashScreen.show(getCurrentActivity());
    }

    @ReactMethod
    public void hide() {
        SplashScreen.hide(getCurrentActivity());
    }

    /**
     * Failures are logged through LogUtils rather than thrown back to JavaScript.
     */
    @ReactMethod
    public void wifiSetting() {
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.getInstance().error(e.toString());
        }
    }

    /**
     * Forwards FileUtils' existence check to the callback unchanged.
     */
    @ReactMethod
    public void fileIsExists(String filePath, Callback callback) {
        callback.invoke(FileUtils.fileIsExists(filePath));
    }

    @ReactMethod
    public void getFilePath(Callback callback) {
        callback.invoke(FileUtils.getFilePath());
    }

    /**
     * Reports true only when the file exists and PackageManager can parse it as an archive, which
     * it signals with a non-null PackageInfo. A missing file, a parse failure or any exception
     * gives false.
     */
    @ReactMethod
    public void isApkCanInstall(String filePath, Callback callback) {
        boolean result = FileUtils.fileIsExists(filePath);
        if (result) {
            try {
                PackageManager pm = mContext.getPackageManager();
                //获取安装包信息，第一个参数为安装包文件的路径，第二个参数是标志位
                PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
            } catch (Exception e) {
                callback.invoke(false);
            }
        } else {
            callback.invoke(false);
        }
    }


    /**
     * ACTION_CALL places the call at once instead of opening the dialer, which requires the
     * CALL_PHONE permission. A SecurityException or other failure is logged and swallowed.
     */
    @ReactMethod
    public void call(String phone) {
        try {
            Log.i("call1------>", "--");
            Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("call------>", e.toString());
        }
    }

    /**
     * Sends the user to the home screen while this app keeps running in the background.
     */
    @ReactMethod
    public void go() {
        //创建意图
        Intent intent = new Intent(Intent.ACTION_MAIN);

        //添加种类
        intent.addCategory(Intent.CATEGORY_HOME);

        //开启activity
        ActivityCompat.startActivity(getCurrentActivity(), intent, null);
    }

    /**
     * 日志系统 - rn端
     *
     * @param type     日志类型
     * @param tagName  日志内容
     *                 level 0 error 1 warn 2 verbose 3 info
     */
    @ReactMethod
    public void log(String type, String tagName) {
        // Maps in two steps: the type name becomes a level code, and the code then picks the
        // LogUtils method. Any unrecognised name, such as "debug", becomes "-1" and is logged at
        // info level. A null type throws NullPointerException from the String switch.
        switch (type) {
            case "error":
                type = "0";
                break;
            case "warn":
                type = "1";
                break;
            case "verbose":
                type = "2";
                break;
            case "info":
                type = "3";
                break;
            default:
                type = "-1";
                break;
        }
        switch (type) {
            case "0":
                LogUtils.getInstance().error(tagName);
                break;
            case "1":
                LogUtils.getInstance().warning(tagName);
                break;
            case "2":
                LogUtils.getInstance().verbose(tagName);
                break;
            case "3":
                LogUtils.getInstance().info(tagName);
                break;
            default:
                LogUtils.getInstance().info(tagName);
                break;
        }
    }

    /**
     * Window flags can only be changed on the UI thread, hence runOnUiThread. Nothing happens when
     * no activity is attached. The keep-screen-on flag stays set, since nothing here clears it.
     */
    @ReactMethod
    public void activate() {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
    }

    /**
     * Copies a file of the given name from the app's databases directory to the root of external
     * storage. The isInside checks reject names such as "../x" that would resolve outside either
     * directory. An empty target file is created even when the source does not exist, and any
     * exception is printed and swallowed.
     */
    @ReactMethod
    public static void copyFile(String fname) {
        String sourcePath = "data/data/com.garlevel.port/databases/" + fname;
        String targetPath = Environment.getExternalStorageDirectory() + File.separator + fname;
        try {
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);
            if (!isInside(sourceFile, new File("data/data/com.garlevel.port/databases/"))
                    || !isInside(targetFile, Environment.getExternalStorageDirectory())) {
                throw new IOException("Invalid file name: " + fname);
            }
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            if (sourceFile.exists()) {
                InputStream is = new FileInputStream(sourcePath);
                FileOutputStream fs = new FileOutputStream(targetPath);
                byte[] buffer = new byte[1444];
                int length;
                while ((length = is.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
                is.close();
                fs.close();
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths so that ".." segments and symlinks are resolved before the prefix
     * test. The appended separator stops sibling names from matching: with base /a/b, the path
     * /a/bc/x fails because the prefix tested is "/a/b/".
     */
    private static boolean isInside(File file, File baseDir) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Delegates to the MainActivity singleton, which must already exist.
     */
    @ReactMethod
    public void moveTaskToBack() {
        MainActivity.getInstance().moveTaskToBack();
    }

    //方案1
    @ReactMethod
    public void readFile(final String filepath, final Promise promise) {
        // Reads on a new thread so the bridge thread is not blocked. A directory is rejected with
        // EISDIR before the existence check, because a directory also exists. Otherwise the bytes
        // are read into an array sized by file.length() and decoded as UTF-8. The outer catch
        // covers only creating and starting the thread.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("5----------->", System.currentTimeMillis() + "");
                    File file = new File(filepath);
                    if (file.isDirectory()) {
                        CommModule.this.rejectFileIsDirectory(promise);
                    } else if (!file.exists()) {
                        CommModule.this.rejectFileNotFound(promise, filepath);
                    } else {
                        try {
                            FileInputStream is = new FileInputStream(filepath);
                            byte[] bytes = new byte[(int) file.length()];
                            is.read(bytes);
                            is.close();
                            String result = new String(bytes, "utf-8");
                            Log.d("6----------->", System.currentTimeMillis() + "");
                            promise.resolve(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommModule.this.reject(promise, filepath, e);
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            reject(promise, filepath, e);
        }
    }

    /**
     * Resolves with the file's lines in reverse order. Tracing "ab\ncd": the scan starts at index
     * 4, reads the newline at index 2, then readLine returns "cd". At index 0 it reads "ab",
     * giving "cd\nab\n". A trailing newline yields a null readLine and adds no empty line. An
     * empty file seeks to -1, which throws IOException and rejects the promise.
     */
    @ReactMethod
    public void readInvertedOrder(final String filename, final Promise promise) {
        new Thread(new Runnable() {
            public void run() {
                StringBuilder sb = new StringBuilder();
                RandomAccessFile randomFile = null;
                try {
                    randomFile = new RandomAccessFile(filename, "r");
                    long fileLength = randomFile.length();
                    // Always 0 for a freshly opened file, so start marks the first byte.
                    long start = randomFile.getFilePointer();
                    long readIndex = start + fileLength - 1;
                    String line;
                    randomFile.seek(readIndex);
                    // Covers a one-byte file, where the loop below never runs.
                    if (readIndex == 0) {
                        sb.append(new String(randomFile.readLine().getBytes("ISO-8859-1"), "UTF-8") + "\n");
                    }
                    // 从文件末尾向前扫描，遇到换行符时读取其后的一行
                    while (readIndex > start) {
                        int c = randomFile.read();
                        if (c == '\n' || c == '\r') {
                            line = randomFile.readLine();
                            if (line != null) {
                                // readLine maps each byte to one char as ISO-8859-1, so
                                // re-encoding with that charset recovers the raw bytes, which are
                                // then decoded as UTF-8 to restore multibyte text.
                                sb.append(new String(line.getBytes("ISO-8859-1"),  "UTF-8") + "\n");
                            }
                            // This extra step, together with the one below, skips the byte before
                            // a newline. In "b\r\ncd" the \r is stepped over, so a CRLF pair
                            // counts as one line break.
                            readIndex--;
                        }
                        readIndex--;
                        randomFile.seek(Math.max(readIndex, 0));
                        // At index 0 there is no newline before the first line, so it is read here
                        // explicitly.
                        if (readIndex <= 0) {
                            sb.append(new String(randomFile.readLine().getBytes("ISO-8859-1"), "UTF-8") + "\n");
                        }
                    }
                    promise.resolve(sb.toString());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    CommModule.this.reject(promise, filename, e);
                } catch (IOException e) {
                    e.printStackTrace();
                    CommModule.this.reject(promise, filename, e);
                } finally {
                    if (randomFile != null) {
                        try {
                            randomFile.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Uses Node-style codes such as ENOENT and EISDIR so JavaScript can branch on error.code.
     */
    private void rejectFileNotFound(Promise promise, String filepath) {
        promise.reject("ENOENT", "ENOENT: no such file or directory, open '" + filepath + "'");
    }

    private void rejectFileIsDirectory(Promise promise) {
        promise.reject("EISDIR", "EISDIR: illegal operation on a directory, read");
    }

    /**
     * Sends an error with the given error message and error code
     */
    private void reject(Promise promise, String filepath, Exception ex) {
        if (ex instanceof FileNotFoundException) {
            rejectFileNotFound(promise, filepath);
            return;
        }

        promise.reject(null, ex.getMessage());
    }

    //方案2
    public static String readFileToMemory(File file) throws IOException {
        Log.d("1----------->", System.currentTimeMillis() + "");
        InputStream input = null;

        if (file.length() >= Integer.MAX_VALUE) {
            throw new IOException("File is bigger than MAX_VALUE");
        }

        try {
            input = new FileInputStream(file);
            BufferedInputStream bin = new BufferedInputStream(input);

            final int fileLength = (int) file.length();
            byte[] fileBuffer = new byte[fileLength];
            int totalRead = 0;

            while (true) {
                int bytesRead = bin.read(fileBuffer, totalRead, fileLength - totalRead);

                if (bytesRead <= 0) {
                    break;
                } else {
                    totalRead += bytesRead;
                }
            }

            close(bin, input);

            Log.d("2----------->", System.currentTimeMillis() + "");

            return Base64.encodeToString(fileBuffer, Base64.NO_WRAP);
        } finally {
            // Runs even when reading throws. A second close of the stream already closed above has
            // no effect.
            close(input);
        }

    }

    //方案3
    public static String readFileToMemory2(String path) throws IOException {
        Log.d("3----------->", System.currentTimeMillis() + "");
        FileInputStream fis = new FileInputStream(path);
        FileChannel fc = fis.getChannel();
        long fileSize = fc.size();
        MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
        final int fileLength = (int) fileSize;
        byte[] fileBuffer = new byte[fileLength];
        mbb.get(fileBuffer, 0, fileLength);
        fc.close();
        fis.close();

        Log.d("4----------->", System.currentTimeMillis() + "");

        return Base64.encodeToString(fileBuffer, Base64.NO_WRAP);
    }

    /**
     * Quietly closes closeables, like streams and closeable sockets, etc.
     */
    public static void close(Closeable... closeables) {
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Decodes through a read-only view whose position moves independently, so the caller's buffer
     * position is left unchanged. newDecoder reports malformed UTF-8 as an exception, which is
     * caught and returned as an empty string.
     */
    public static String getString(final ByteBuffer buffer) {
        try {
            final Charset charset = Charset.forName("UTF-8");
            final CharsetDecoder decoder = charset.newDecoder();
            final CharBuffer charBuffer = decoder.decode(buffer.asReadOnlyBuffer());
            return charBuffer.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Reports the overlay permission state to the callback as a code: "1" already allowed or below
     * Android M, "2" declined, "3" settings page opened, "4" opening failed. The dialog cannot be
     * cancelled, so one of its buttons must be pressed, and every path invokes the callback once.
     */
    @ReactMethod
    public void askPermission(final Callback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getCurrentActivity())) {
                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getCurrentActivity());
                mAlertDialog.setTitle("提示")
                        .setMessage("为了您正常使用连连APP，请打开悬浮窗权限")
                        .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    getCurrentActivity().startActivityForResult(intent, 1);
                                    callback.invoke("3"); //3 已打开设置页
                                } catch (Exception ex) {
                                    LogUtils.getInstance().error("askPermission:" + ex.toString());
                                    callback.invoke("4");  //4 打开设置页失败
                                }
                            }
                        })
                        .setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke("2"); //2 拒绝
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                callback.invoke("1");
            }
        } else {
            callback.invoke("1"); //低版本
        }
    }

    /**
     * Asks for the whole list through PermissionsUtil. Both listener methods are empty, so the
     * outcome is not passed back to JavaScript.
     */
    @ReactMethod
    public void requestSystemPermission() {
        String[] permissionArr = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.MOUNT_FORMAT_FILESYSTEMS,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE};
        PermissionsUtil.requestPermission(getCurrentActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, permissionArr, false, null);
    }

    /**
     * Requests the call- and SMS-related subset of the permissions above, again without reporting
     * the result.
     */
    @ReactMethod
    @Deprecated
    public void requestSystemCallPhonePermission() {
        String[] permissionArr = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_SMS,
                Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionsUtil.requestPermission(getCurrentActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, permissionArr, false, null);
    }

    /**
     * Parses a JSON array into CustomerEvent objects; the TypeToken is needed because generic
     * types are erased at runtime. The rows are inserted in one transaction with insertInTx. The
     * full table is then queried so the log can record timings and the row count.
     */
    @ReactMethod
    public void writeDataByNativeSql(String json) {
        Gson gson = new Gson();

        List<CustomerEvent> cutomerEvent = gson.fromJson(json, new TypeToken<List<CustomerEvent>>() {
        }.getType());
        LogUtils.getInstance().info("cutomerEvent.length-------------?" + cutomerEvent.size());
        LogUtils.getInstance().info("start-------------?" + System.currentTimeMillis());
        MainApplication.getDaoSession().getCustomerEventDao().insertInTx(cutomerEvent);
        LogUtils.getInstance().info("end-------------?" + System.currentTimeMillis());
        List<CustomerEvent> queryList = MainApplication.getDaoSession().getCustomerEventDao().queryBuilder().build().list();
        LogUtils.getInstance().info("end2-------------?" + System.currentTimeMillis());
        LogUtils.getInstance().info("queryList-----------?" + queryList.size());
    }

    /**
     * Loads at most 50 rows and logs only the timings and the count.
     */
    @ReactMethod
    public void queryData() {
        LogUtils.getInstance().info("start1-------------?" + System.currentTimeMillis());
        List<CustomerEvent> queryList = MainApplication.getDaoSession().getCustomerEventDao().queryBuilder().limit(50).build().list();
        LogUtils.getInstance().info("end1-------------?" + System.currentTimeMillis());
        LogUtils.getInstance().info("queryList-----------?" + queryList.size());
    }

    /**
     * Removes every row from the CustomerEvent table.
     */
    @ReactMethod
    public void deleteTable() {
        MainApplication.getDaoSession().getCustomerEventDao().deleteAll();
    }
}
