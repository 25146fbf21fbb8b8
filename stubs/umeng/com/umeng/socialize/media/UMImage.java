// Stand-in for the Umeng share SDK, which is not served: only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share: a url or path, or a drawable resource id.
 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    @Override
    public String toString() {
        return url != null ? url : "res:" + resId;
    }
}
