/*
 * Builds an OSS client from a plain-text access key pair, an endpoint, and options that
 * ConfigUtils turns into a ClientConfiguration. It then hands the client to the AuthListener given
 * at construction. The client is built synchronously, so the listener runs on the caller's thread
 * before initWithPlainTextAccessKey returns.
 */
package com.garlevel.port.alioss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.facebook.react.bridge.ReadableMap;

public class AliyunAuthManager {
    private Context mContext;
    private AuthListener mAuthListener;

    public AliyunAuthManager(Context context, AuthListener authListener) {
        this.mContext = context;
        this.mAuthListener = authListener;
    }

    public void initWithPlainTextAccessKey(String accessKeyId, String accessKeySecret,
                                           String endpoint, ReadableMap configurationOptions) {
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration configuration = ConfigUtils.initAuthConfig(configurationOptions);
        OSS oss = new  OSSClient(mContext, endpoint, credentialProvider, configuration);
        // The manager keeps no reference to the client; the listener is its only recipient.
        mAuthListener.onAuthFinished(oss);
    }

    public interface AuthListener {
        void onAuthFinished(OSS oss);
    }
}
