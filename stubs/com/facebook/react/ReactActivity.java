// Stand-in for React Native: the activity that starts the React instance and tells the context
// which activity is current.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

    /**
     * The name of the JavaScript component to run. No JavaScript runs here, so it is not read.
     */
    protected String getMainComponentName() {
        return null;
    }

    protected final ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactInstanceManager().createReactContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().getCurrentReactContext().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().getCurrentReactContext().onHostDestroy(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getReactInstanceManager().getCurrentReactContext().onActivityResult(this, requestCode, resultCode, data);
    }
}
