/*
 * Thin wrapper over android.util.Log with a default tag, where every call is skipped unless the
 * build flag enables logging.
 */
package com.ralnelin.yqreader.util;

import android.util.Log;

import com.ralnelin.yqreader.BuildConfig;

import java.util.Locale;

/**
 * 应用日志，DISP 关闭时不输出
 */
public class LogUtils {

    /**
     * Fixed at build time, so logging cannot be toggled while the app runs.
     */
    public static final boolean DISP = BuildConfig.lOG_SHOW;
    private static final String TAG = "YqReader";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (DISP) {
            // String.valueOf lets a null message log as "null" instead of throwing.
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * 格式化输出，如 infoF("id:%d", 12) 输出 "id:12"
     */
    public static void infoF(String format, Object... args) {
        if (DISP) {
            // Formatting uses the device locale, so numbers may use local digits or separators.
            Log.i(TAG, String.format(Locale.getDefault(), format, args));
        }
    }

    public static void debug(String tag, String msg) {
        if (DISP) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (DISP) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
