// Stand-in for the Umeng share SDK: the activity a platform returns to after a share.
package com.umeng.socialize.media;

import android.app.Activity;

public class ShareCallbackActivity extends Activity {
}
