package com.garlevel.port.alioss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * React Native module exposed as "AliyunOSS". The OSS client and the download manager exist only
 * after initWithPlainTextAccessKey has run. Until then, asyncDownload and generateObjectURL find
 * them null.
 */
public class AliOSSManager extends ReactContextBaseJavaModule {

    private OSS mOSS;

    private AliyunAuthManager aliyunAuthManager;
    private AliyunDownloadManager aliyunDownloadManager;

    public AliOSSManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // The auth manager calls this listener before initWithPlainTextAccessKey returns. Each
        // call replaces the current client.
        aliyunAuthManager = new AliyunAuthManager(reactContext.getApplicationContext(), new AliyunAuthManager.AuthListener() {
            @Override
            public void onAuthFinished(OSS oss) {
                Log.e("oss初始化--->", (oss == null) + "");
                init(oss);
            }
        });
    }

    /**
     * Each new client gets a fresh download manager bound to it.
     */
    private void init(OSS oss) {
        mOSS = oss;
        aliyunDownloadManager = new AliyunDownloadManager(mOSS);
    }

    @Override
    public String getName() {
        return "AliyunOSS";
    }

    /**
     * 以明文AccessKey方式初始化OSS客户端。
     *
     * @param accessKeyId            the access key id
     * @param accessKeySecret        the access key secret
     * @param endpoint               the OSS endpoint
     * @param configurationOptions   client configuration options
     */
    @ReactMethod
    public void initWithPlainTextAccessKey(String accessKeyId, String accessKeySecret, String endpoint, ReadableMap configurationOptions) {
        aliyunAuthManager.initWithPlainTextAccessKey(accessKeyId, accessKeySecret, endpoint, configurationOptions);
    }

    /**
     * @param bucketName  the name of bucket
     * @param objectKey   key of the object to download
     * @param savePath    local file path
     * @param promise     receives the asynchronous result
     */
    @ReactMethod
    public void asyncDownload(String bucketName, String objectKey, String savePath, Promise promise) {
        aliyunDownloadManager.asyncDownload(getReactApplicationContext(), bucketName, objectKey, savePath, promise);
    }
    /**
     * 时效性URL
     * @param bucketName  the name of bucket
     * @param objectKey   key of the object to download
     * @param promise     receives the signed URL, valid for one hour
     */
    @ReactMethod
    public  void generateObjectURL(String bucketName, String objectKey, Promise promise) {
        try {
            // The expiry is given in seconds: 3600 means one hour.
            String url = mOSS.presignConstrainedObjectURL(bucketName, objectKey, 3600);
            promise.resolve(url);
        } catch (ClientException e) {
            e.printStackTrace();
            // A ClientException rejects the promise with code "500" and the exception text.
            promise.reject("500",e.toString());
        }


    }

}
