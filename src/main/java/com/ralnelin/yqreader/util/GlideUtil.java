package com.ralnelin.yqreader.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide图片加载工具类
 *
 */

public class GlideUtil {

    /**
     * Glide加载图片，加载失败时忽略异常
     */
    public static void loadImg(Context context, String url, int placeholderId, ImageView imageView) {
        // Any exception thrown while starting the request is swallowed, and the view is left as it
        // was.
        try {
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .placeholder(placeholderId)
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }
}
