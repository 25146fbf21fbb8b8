/*
 * Receives WeChat callbacks; all handling is inherited from Umeng's WXCallbackActivity.
 */
package com.dravotia.org.featuresmalltown.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	public WXEntryActivity() {
		super();
	}
	
}
