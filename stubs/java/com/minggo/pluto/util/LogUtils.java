// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.util;

import android.util.Log;

import com.minggo.pluto.Pluto;

public class LogUtils {
    private static final String TAG = "Pluto";

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (Pluto.LOG_SHOW) Log.i(tag, String.valueOf(msg));
    }

    public static void infoF(String format, Object... args) {
        info(TAG, String.format(format, args));
    }
}
