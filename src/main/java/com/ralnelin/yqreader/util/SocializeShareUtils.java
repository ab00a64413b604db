/*
 * Opens the Umeng share board for a single bitmap image, limited to four WeChat and QQ targets,
 * and reports the outcome to the caller's listener.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享
 */
public class SocializeShareUtils {

    /** 弹出分享面板（微信、朋友圈、QQ、QQ空间）分享一张图片，结果回调 listener */
    public static void share(Activity activity, Bitmap bitmap, UMShareListener listener) {
        // The chain only configures the action, so open() must come last, after the media, targets
        // and callback are set.
        new ShareAction(activity)
                .withMedia(new UMImage(activity, bitmap))
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(listener)
                .open();
    }
}
