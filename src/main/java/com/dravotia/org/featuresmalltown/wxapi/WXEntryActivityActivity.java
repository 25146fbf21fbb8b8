/*
 * Activity that keeps the Umeng WeChat callback handling of its superclass and only sets its own
 * content layout after creation.
 */
package com.dravotia.org.featuresmalltown.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.dravotia.org.featuresmalltown.R;

public class WXEntryActivityActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry_activity);
    }
}
