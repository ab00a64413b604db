/*
 * Reads and writes the reader's display settings through SharePreferenceUtils, some in the package
 * preferences and some in the default preferences. Numbers are stored as strings and parsed back,
 * falling back to a default when unreadable. Line spacing and brightness go through ReadLineSpace
 * and LightUtils, so those values share storage with them.
 */
package com.ralnelin.yqreader.util;

import android.app.Activity;
import android.content.Context;

import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.setting.ReadLineSpace;

/**
 * 阅读设置: 背景、夜间模式、翻页模式、行距、字体、亮度、全屏, 都存在包名的preferences里
 */
public class ReadSettingManager {
    private static final String KEY_BG = "rdreadbg";
    private static final String KEY_NIGHT = "rdnightmode";
    private static final String KEY_PAGE_MODE = "rdpagemode";
    private static final String KEY_FULL_SCREEN = "rdfullscreen";
    private static final String KEY_SELECT_MODE_FIRST = "rdselectmodefirst";
    // 与BookPageFactory读的字体名同一个键
    private static final String KEY_FONT = C.SP_STR_READ_FONT_NAME;

    /**
     * Created eagerly; the object holds no state, every value lives in preferences.
     */
    private static final ReadSettingManager instance = new ReadSettingManager();

    public static ReadSettingManager getInstance() {
        return instance;
    }

    private int getInt(Context context, String key, int def) {
        try {
            // A non-numeric stored string such as "abc" gives the default instead of throwing.
            return Integer.parseInt(SharePreferenceUtils.getPrefByPackage(context, key, "" + def));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // 背景 0..3
    public int getReadBgTheme(Context context) {
        int bg = getInt(context, KEY_BG, 0);
        // Out-of-range values fall back to 0: a stored 5 gives 0, while 2 is returned as is.
        return bg < 0 || bg > 3 ? 0 : bg;
    }

    public void setReadBgTheme(Context context, int bg) {
        SharePreferenceUtils.setPrefByPackage(context, KEY_BG, "" + bg);
    }

    public boolean isNightMode(Context context) {
        return SharePreferenceUtils.getBooleanPrefByPackage(context, KEY_NIGHT, false);
    }

    public void setNightMode(Context context, boolean night) {
        SharePreferenceUtils.setBooleanPrefByPackage(context, KEY_NIGHT, night);
    }

    // 翻页模式 0覆盖 1平移 2上下 3无
    public int getPageMode(Context context) {
        // Not range-checked; PageView draws any value other than 1, 2 and 3 in cover mode.
        return getInt(context, KEY_PAGE_MODE, 0);
    }

    public void setPageMode(Context context, int mode) {
        SharePreferenceUtils.setPrefByPackage(context, KEY_PAGE_MODE, "" + mode);
    }

    // 行距类型, 与ReadLineSpace同一个存储
    public int getReadLineSpace(Context context) {
        return ReadLineSpace.getLineSpaceTypeBySP(context);
    }

    public void setReadLineSpace(Context context, int type) {
        ReadLineSpace.saveLineSpaceTypeBySP(context, type);
    }

    public String getReadFont(Context context) {
        // Read from the default preferences, not the package ones used by most keys here.
        return SharePreferenceUtils.getStringByDefaultSP(context, KEY_FONT, C.READ_FONT_DEFAULT_NAME);
    }

    public boolean isFullScreen(Context context) {
        return SharePreferenceUtils.getBooleanPrefByPackage(context, KEY_FULL_SCREEN, false);
    }

    // 亮度跟随系统, 与LightUtils同一个存储
    public boolean isBrightnessAuto(Activity activity) {
        return LightUtils.getLocalSystemLight(activity, true);
    }

    // 第一次进入阅读页时选择翻页模式
    public boolean isSelectModeFirst(Context context) {
        // True until setSelectModeFirst(false) is stored, so the choice is offered only until
        // then.
        return SharePreferenceUtils.getBooleanPrefByPackage(context, KEY_SELECT_MODE_FIRST, true);
    }

    public void setSelectModeFirst(Context context, boolean first) {
        SharePreferenceUtils.setBooleanPrefByPackage(context, KEY_SELECT_MODE_FIRST, first);
    }
}
