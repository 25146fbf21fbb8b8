// Stand-in for the Umeng share SDK, which is not served: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * No WeChat, QQ or Weibo client is installed here, so share() only logs what it was asked to
 * share and reports an error to the listener.
 */
public class ShareAction {

    private static final String TAG = "ShareAction";

    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Log.i(TAG, "share to " + platform + ": " + web);
        if (listener != null) {
            listener.onStart(platform);
            // Always reports an error, never onResult; real Umeng opens the platform client.
            listener.onError(platform, new Throwable("no " + platform + " client installed"));
        }
    }
}
