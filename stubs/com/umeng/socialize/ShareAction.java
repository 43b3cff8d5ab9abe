// Stand-in for the Umeng share SDK: a share of a file to a platform. share() answers through the
// listener from what it was given: a platform and a file that exists give a result, anything else
// an error.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class ShareAction {
    private SHARE_MEDIA mPlatform;
    private File mFile;
    private UMShareListener mListener;

    /**
     * No platform app is started here, so the activity is not used.
     */
    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withFile(File file) {
        mFile = file;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        if (mPlatform == null) {
            mListener.onError(null, new Throwable("no share platform"));
        } else if (mFile == null || !mFile.exists()) {
            mListener.onError(mPlatform, new Throwable("file not found: " + mFile));
        } else {
            mListener.onStart(mPlatform);
            mListener.onResult(mPlatform);
        }
    }
}
