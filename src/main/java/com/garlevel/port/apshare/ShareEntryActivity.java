/*
 * Empty activity subclass; all behavior comes unchanged from ShareCallbackActivity.
 */
package com.garlevel.port.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity{
}
