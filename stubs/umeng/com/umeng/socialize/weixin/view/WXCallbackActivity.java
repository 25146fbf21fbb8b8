// Stand-in for the Umeng share SDK, which is not served: only the members this app calls.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {

    public WXCallbackActivity() {
    }
}
