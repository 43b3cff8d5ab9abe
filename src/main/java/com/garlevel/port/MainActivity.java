package com.garlevel.port;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.garlevel.port.module.ShareModule;
import com.garlevel.port.view.SplashScreen;

/**
 * The launcher activity that hosts the React Native app. The splash shows until JS calls
 * commModule.hide().
 */
public class MainActivity extends ReactActivity {
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected String getMainComponentName() {
        return "port";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);
        instance = this;
        ShareModule.initActivity(this);
    }

    /**
     * Sends the whole task to the back, as the home key does.
     */
    public void moveTaskToBack() {
        moveTaskToBack(true);
    }
}
