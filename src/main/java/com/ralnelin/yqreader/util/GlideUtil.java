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
    public static void loadImg(Context context, String Url, int errorId, ImageView imageView) {
        // errorId is used only as the placeholder shown while loading. Any exception thrown while
        // starting the request is swallowed, and the view is left as it was.
        try {
            Glide.with(context)
                    .load(Url)
                    .centerCrop()
                    .placeholder(errorId)
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }
}
