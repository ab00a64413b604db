// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /** 按 480x800 采样解码，避免大图占满内存 */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        while (opts.outWidth / (sample * 2) >= 480 && opts.outHeight / (sample * 2) >= 800) sample *= 2;
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opts);
    }
}
