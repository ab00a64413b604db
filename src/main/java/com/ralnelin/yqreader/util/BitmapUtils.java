/*
 * Downloads an image over HTTP with 10-second connect and read timeouts and decodes it into a
 * Bitmap, returning null when the request fails.
 */
package com.ralnelin.yqreader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 下载网络图片 (需在子线程调用)，失败返回 null
     */
    public static Bitmap getBitmap(String imageUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream also returns null when the bytes are not a decodable image, so null
                // covers both network and format failures.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // Runs on success and failure alike, after the stream has been closed by the try
                // block.
                conn.disconnect();
            }
        }
    }
}
