/*
 * Sets up the app process for a React Native client. In onCreate, the application object
 * initialises native library loading, the sharing settings and a greenDAO database session, sets
 * up logging and starts a background service. Other code reaches shared state through static
 * accessors: the application instance, the DAO session, and a thread pool that is only built when
 * first requested. The React host loads its JavaScript bundle through CodePush and registers the
 * listed native packages, including this app's own ReactNativePackage. getDaoSession returns null
 * until onCreate has run initGreenDao.
 */
package com.garlevel.port;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.reactnativejpush.JPushPackage;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReadableNativeArray;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.garlevel.port.gen.DaoMaster;
import com.garlevel.port.gen.DaoSession;
import com.garlevel.port.module.SharePackage;
import com.garlevel.port.service.TaskService;
import com.garlevel.port.utils.LogUtils;
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.rnfs.RNFSPackage;
import com.toast.RCTToastPackage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zmxv.RNSound.RNSoundPackage;

import eu.sigrlami.rnsimdata.RNSimDataReactPackage;

import io.rnkit.actionsheetpicker.ASPickerViewPackage;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.database.Database;
import org.pgsqlite.SQLitePluginPackage;

public class MainApplication extends MultiDexApplication implements ReactApplication {
    /**
     * File name of the SQLite database the greenDAO helper opens; changing it opens a new, empty
     * database file and leaves the old one in place.
     */
    public static final String DB_NAME = "ll_port2.db";
    /**
     * Set to the framework-created application in onCreate; getInstance only constructs an object
     * itself if it is called before that assignment.
     */
    private static MainApplication instance;
    private static DaoSession mDaoSession;
    private static ThreadPoolExecutor threadPoolExecutor;
    /**
     * One shared LayoutParams object: every getMywmParams caller receives this same instance, so
     * changes made by one caller are seen by the others.
     */
    private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public String getJSBundleFile() {
            // CodePush decides the bundle location, so a downloaded update can be loaded in place
            // of the bundle shipped inside the APK.
            return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Returning false turns off developer support, so the bundle is never fetched from a
            // packager server.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package adds its native modules to the bridge; ReactNativePackage contributes
            // this app's own modules, and the CodePush package is given this application as its
            // context.
            return Arrays.<ReactPackage>asList(
                    new RNDeviceInfo(),
                    new MainReactPackage(),
                    new ReactNativeExceptionHandlerPackage(),
                    new VectorIconsPackage(),
                    new RNSimDataReactPackage(),
                    new RCTToastPackage(),
                    new ReactNativePackage(),
                    new RNSoundPackage(),
                    new CodePush("YOUR_CODEPUSH_DEPLOYMENT_KEY", MainApplication.this, false),
                    new RNFSPackage(),
                    new RNFetchBlobPackage(),
                    new SQLitePluginPackage(),
                    new JPushPackage(false, false),
                    new ASPickerViewPackage(),
                    new SharePackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Name of the JavaScript entry module the bundle is built from.
            return "index";
        }
    };

    public static MainApplication getInstance() {
        if (null == instance) {
            instance = new MainApplication();
        }
        return instance;
    }

    public WindowManager.LayoutParams getMywmParams() {
        // From Android 8.0 (API 26) overlay windows must use TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_PHONE. The type is rewritten on every call, so it matches the running
        // release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY ;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;//设置窗口类型
        }
        return wmParams;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        if (null == threadPoolExecutor)
            threadPoolExecutor = new ThreadPoolExecutor(5,10, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10));

        return threadPoolExecutor;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files are installed here, before onCreate uses classes that may live in
        // them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on, getInstance returns the framework-created application.
        instance = this;
        // SoLoader must be initialised before React Native loads its native libraries.
        SoLoader.init(this, /* native exopackage */ false);

        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // On API levels above M (Android 7.0 onward), this installs a VM policy with no
            // detections enabled and replaces any earlier one. As a result, checks such as file
            // URI exposure are not applied.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }

        /* 友盟分享配置 */
        Config.shareType = "react native";
        Config.DEBUG = true;
        // The share API is created only after the Config fields above are set, so it starts with
        // those settings.
        UMShareAPI.get(this);
        /* 数据库初始化 */
        initGreenDao();
        // 通过反射开启 ReadableNativeArray / ReadableNativeMap 的原生访问器
        try {
            // getDeclaredMethod throws NoSuchMethodException rather than returning null. If the
            // array method is missing, control jumps to the catch and the map call is skipped too.
            // invoke gets null as its target, which works only for a static method, and any
            // failure is caught so startup continues.
            Method setUseNativeAccessor = ReadableNativeArray.class.getDeclaredMethod("setUseNativeAccessor", boolean.class);
            if (setUseNativeAccessor != null) {
                setUseNativeAccessor.invoke(null, true);
            }
            setUseNativeAccessor = ReadableNativeMap.class.getDeclaredMethod("setUseNativeAccessor", boolean.class);
            if (setUseNativeAccessor != null) {
                setUseNativeAccessor.invoke(null, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        LogUtils.init(getApplicationContext());
        // 启动服务
        startService(new Intent(this, TaskService.class));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, never on production devices, so
        // this log line is not a reliable shutdown signal.
        Log.d("Application", "Application -- onTerminate");
    }

    /**
     * 初始化GreenDao
     */
    private void initGreenDao() {
        // On a schema version upgrade, tables the new schema adds are created; existing tables
        // and their rows are kept.
        SQLiteOpenHelper openHelper = new DaoMaster.OpenHelper(this, DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // Passing true makes each table creation skip tables that already exist, so column
                // changes to existing tables are not applied.
                DaoMaster.createAllTables(db, true);
            }
        };
        // Opens the database, or creates it, synchronously on the thread running onCreate.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // This one session is shared by every caller of getDaoSession for the life of the process.
        mDaoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        // Returns null before onCreate has called initGreenDao.
        return mDaoSession;
    }
}
