// Stand-in for the Umeng share SDK, which is not served: only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only five platforms; Umeng's enum has more.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
