/*
 * Helpers for converting dp and sp to pixels, reading screen and bar sizes, and styling the status
 * bar. The size methods read the current DisplayMetrics on each call; the status bar methods
 * branch by API level and do nothing on levels they do not handle.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.util.Locale;

/**
 * 屏幕尺寸、单位换算与状态栏
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 10 dp is 27.5
        // and becomes 28.
        return (int) (dip2pxByFloat(context, dpValue) + 0.5f);
    }

    public static float dip2pxByFloat(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font scale, so sp sizes grow with the system font
        // setting, unlike dp.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        // Any negative value is clamped to 0.
        return Math.max(UI.getStatuHeight(context), 0);
    }

    public static int getStatusBarHeight(Context context) {
        return getStatusHeight(context);
    }

    /**
     * 主题的 actionBarSize (px)
     */
    public static int getActonBarSize(Context context) {
        // The cast drops any fraction of the height.
        return (int) UI.getActionbarHeight(context);
    }

    /**
     * 是否刘海屏 (Android 9 起由 DisplayCutout 判断，需在窗口附着后调用)
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // API 28 is the first level with DisplayCutout; earlier devices always report false.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // Root insets are null before the view is attached, which also yields false.
            return insets != null && insets.getDisplayCutout() != null;
        }
        return false;
    }

    /**
     * 内容延伸到透明状态栏下
     */
    public static void setActivityStatusBarFullTranslucent(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // Layout flags let the content extend under the status bar while the layout stays
            // stable when bars change.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // This flag is needed for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // API 19 and 20 can only make the bar translucent; below 19 nothing changes.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色，浅色底时 (6.0 起) 用深色图标
     */
    public static void setStatusBar(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= 21) {
            int color = ContextCompat.getColor(activity, colorRes);
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            // Only a light background (luminance above 0.5) turns on dark icons, ORed into the
            // current flags; a dark color leaves the flags as they were.
            if (Build.VERSION.SDK_INT >= 23 && ColorUtils.calculateLuminance(color) > 0.5) {
                View decor = window.getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 屏幕信息，如 "screen:1080x1920,density:3.0,dpi:480"
     */
    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Density goes through %s so it prints as a float such as 3.0.
        return String.format(Locale.getDefault(), "screen:%dx%d,density:%s,dpi:%d",
                dm.widthPixels, dm.heightPixels, dm.density, dm.densityDpi);
    }
}
