/*
 * Builds a device id and an info string for the device. The id is ANDROID_ID when the system has
 * one; otherwise a random UUID is made once, stored in the default preferences and returned on
 * every later call.
 */
package com.ralnelin.yqreader.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    private static final String SP_DEVICE_UUID = "DEVICE_UUID";

    /**
     * 设备唯一标识：Android 10 起读不到 IMEI，用 ANDROID_ID；
     * 取不到时生成一个随机 UUID 存入默认 SP，以后一直用它
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // An empty value means no UUID has been stored yet.
        String uuid = SharePreferenceUtils.getStringByDefaultSP(context, SP_DEVICE_UUID, "");
        if (TextUtils.isEmpty(uuid)) {
            // Dashes removed, leaving a 32-character hex string.
            uuid = UUID.randomUUID().toString().replace("-", "");
            SharePreferenceUtils.putStringByDefaultSP(context, SP_DEVICE_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 设备信息，如 "Xiaomi,MI 8,Android 10(29),id:..."
     */
    public static String getDeviceInfo(Context context) {
        // The id part calls getDeviceId, so it may create and store the fallback UUID.
        return String.format(Locale.getDefault(), "%s,%s,Android %s(%d),id:%s", Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE, Build.VERSION.SDK_INT, getDeviceId(context));
    }

    /**
     * 是否魅族 Flyme 系统
     */
    public static boolean isFlyme() {
        // Locale.ROOT keeps lower-casing independent of the device language.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }
}
