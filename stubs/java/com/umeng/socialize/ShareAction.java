// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: written from this app's calls; it shares nowhere.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 一次分享：open() 弹出平台面板，选中后经 UMShareListener 回报。所列平台都要由对方客户端完成分享，
 * 替身不接入任何客户端，所以像在没装该客户端的手机上一样：onStart 之后 onError。
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The image is ignored in this stub, whereas UMeng's withMedia attaches it to what is shared.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) names[i] = platforms[i].toString();
        new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> share(platforms[which])).show();
    }

    private void share(SHARE_MEDIA platform) {
        listener.onStart(platform);
        listener.onError(platform, new IllegalStateException("没有安装" + platform.app + "客户端，无法分享"));
    }
}
