// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: written from this app's calls; it shares nowhere.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** 要分享的图片 */
public class UMImage {
    public UMImage(Context context, Bitmap bitmap) {
    }
}
