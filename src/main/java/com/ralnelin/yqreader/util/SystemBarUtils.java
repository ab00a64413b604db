/*
 * Toggles system-UI visibility flags on the activity's decor view to hide or show the status and
 * navigation bars, and makes the status bar transparent. Every change is a read-modify-write of
 * the current flags, so each call sets or clears only its own bits and leaves the rest.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * 阅读页的状态栏、导航栏显示与隐藏
 */
public class SystemBarUtils {
    private static final int STABLE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private static void setFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int v = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? v | flag : v & ~flag);
    }

    public static void hideStableStatusBar(Activity activity) {
        setFlag(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN, true);
    }

    public static void showUnStableStatusBar(Activity activity) {
        // Clears only FULLSCREEN; LAYOUT_STABLE and LAYOUT_FULLSCREEN stay set, so content still
        // lies under the status bar once it reappears.
        setFlag(activity, View.SYSTEM_UI_FLAG_FULLSCREEN, false);
    }

    public static void hideStableNavBar(Activity activity) {
        setFlag(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, true);
    }

    public static void showUnStableNavBar(Activity activity) {
        // LAYOUT_HIDE_NAVIGATION stays set, so content keeps laying out as if the navigation bar
        // were hidden.
        setFlag(activity, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, false);
    }

    // 透明状态栏, 内容延伸到状态栏下
    public static void transparentStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The color only takes effect with translucent status cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added, hence the two calls before it.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        setFlag(activity, STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, true);
    }
}
