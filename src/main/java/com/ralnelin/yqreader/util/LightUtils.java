/*
 * Stores reading-brightness settings (a follow-system flag and a decimal level) through
 * SharePreferenceUtils and applies brightness to an Activity's window. A window value of -1 makes
 * the window follow the system, while values from 0.1 to 1 override it. System brightness is read
 * on the 0–255 scale and divided down to 0–1. openSystemLight both applies and saves,
 * closeSystemLight only saves the flag, and setCurrentActivityLight only applies a level.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度工具
 *
 */

public class LightUtils {
    //是否开启系统亮度
    private static final String KEY_SYSTEM_LIGHT = "rdbrightnessSystem";
    private static final String KEY_LIGHT = "rdbrightness";

    //亮度最大值1，最小值0.1
    private static final double MAX_LIGHT = 1.0;
    private static final double MIN_LIGHT = 0.1;


    //保存是否开启系统亮度的值在本地
    public static void saveLocalSystemLight(Activity activity, boolean open) {
        SharePreferenceUtils.setBooleanPrefByPackage(activity, KEY_SYSTEM_LIGHT, open);
    }

    //获取是否开启系统亮度的值从本地
    public static boolean getLocalSystemLight(Activity activity, boolean defValue) {
        return SharePreferenceUtils.getBooleanPrefByPackage(activity, KEY_SYSTEM_LIGHT, defValue);
    }


    //保存值到本地
    public static void saveLocalLight(Activity activity, double light) {
        // The level is kept as text, so getLocalLight must parse it back.
        SharePreferenceUtils.setPrefByPackage(activity, KEY_LIGHT, light + "");
    }

    //从本地获取亮度的值
    public static double getLocalLight(Activity activity, double defValue) {
        String lightStrValue = SharePreferenceUtils.getPrefByPackage(activity, KEY_LIGHT, defValue + "");
        try {
            // Text that does not parse, such as "abc", falls through to return defValue.
            return Double.valueOf(lightStrValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defValue;
    }


    //修改Activity窗口亮度方法
    private static void setActivityWindowLight(Activity activity, float lightValue) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // In WindowManager.LayoutParams, a negative screenBrightness drops the window override,
        // and 0 to 1 sets an explicit level.
        attributes.screenBrightness = lightValue;
        activity.getWindow().setAttributes(attributes);
    }

    //获取当前系统亮度，值为小数，最大值1
    public static double getActivityWindowLight(Activity activity) {
        double brightness = 0;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            // 获取当前系统亮度
            brightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, brightness stays 0, so the method returns 0.
            e.printStackTrace();
        }
        // For example, a system value of 128 gives 128 / 255, about 0.502.
        return toDecimalBy255(brightness);
    }

    //开启当前activity窗口的跟随系统亮度模式，能保存开启状态到preference
    public static void openSystemLight(Activity activity) {
        setActivityWindowLight(activity, -1.0f);
        saveLocalSystemLight(activity, true);
    }

    //保存关闭跟随系统亮度模式的状态
    public static void closeSystemLight(Activity activity) {
        // The window override is left as it was, so the caller has to apply a level itself.
        saveLocalSystemLight(activity, false);
    }

    //设置当前activity的窗口亮度，传入值为0.1~1
    public static void setCurrentActivityLight(Activity activity, double light) {
        // Values such as 0.05 or 1.5, and NaN, are ignored without any change.
        if (!(light >= MIN_LIGHT && light <= MAX_LIGHT)) {
            return;
        }
        setActivityWindowLight(activity, (float) light);
    }

    //方法：小数值转换成色度值255
    private static double decimalTo255(double decValue) {
        if (!(decValue >= MIN_LIGHT && decValue <= MAX_LIGHT)) {
            return 0;
        }
        // For example, 0.5 becomes 127.5, and inputs outside 0.1 to 1 give 0.
        return decValue * 255;
    }

    //方法：255色度值转小数,返回0~1范围的值
    private static double toDecimalBy255(double double255Value) {
        // Values outside 0–255 give 0 instead of a fraction.
        if (!(double255Value >= 0 && double255Value <= 255)) {
            return 0;
        }
        return double255Value / 255;
    }
}
