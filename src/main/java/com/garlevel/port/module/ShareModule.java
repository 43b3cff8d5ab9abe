/*
 * Lets JavaScript share a file through the Umeng social SDK and reports the outcome back through a
 * callback. The activity comes from the static initActivity, which must be called before share or
 * onActivityResult can use it. The constructor registers this module as an activity event
 * listener, so activity results are forwarded to UMShareAPI.
 */
package com.garlevel.port.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garlevel.port.utils.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * Umeng分享模块
 */
public class ShareModule  extends ReactContextBaseJavaModule implements ActivityEventListener {

    private static Activity mActivity;
    private Context context;

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        reactContext.addActivityEventListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards the result with the activity saved by initActivity, not the activity argument.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public String getName() {
        return "shareModule";
    }

    public static void initActivity(Activity activity) {
        mActivity = activity;
    }

    @ReactMethod
    public void share(String title, String content, String file, String url, int platform, final Callback resultCallback) {
        // The path string is wrapped as a File and attached to the share, and the numeric platform
        // code is mapped to its target by getSharePlatform.
        File shareFile = new File(file);
        new ShareAction(mActivity)
                .setPlatform(getSharePlatform(platform))
                .withFile(shareFile)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    // Each outcome invokes resultCallback with a fixed status string, while
                    // onStart invokes nothing; a React Native callback may be invoked only once.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogUtils.getInstance().info("分享成功");
                        resultCallback.invoke("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogUtils.getInstance().info("分享失败：" + throwable.getMessage());
                        resultCallback.invoke("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogUtils.getInstance().info("取消分享");
                        resultCallback.invoke("取消分享");
                    }
                }).share();
    }

    /**
     * Maps codes 0 through 5, in switch order, to six SHARE_MEDIA targets. Any other value, such
     * as 6 or -1, returns null, and that null is passed to setPlatform unchanged.
     */
    private SHARE_MEDIA getSharePlatform(int platform) {
        switch (platform) {
            case 0:
                return SHARE_MEDIA.QQ;
            case 1:
                return SHARE_MEDIA.SINA;
            case 2:
                return SHARE_MEDIA.WEIXIN;
            case 3:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case 4:
                return SHARE_MEDIA.QZONE;
            case 5:
                return SHARE_MEDIA.FACEBOOK;
            default:
                return null;

        }
    }
}
