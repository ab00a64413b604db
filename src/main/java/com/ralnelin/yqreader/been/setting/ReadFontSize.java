/*
 * Reads, validates and saves the reader font size in the package preferences under "rdfontsize",
 * with a default picked from screen width. getFontSizeBySP parses the stored text, and when the
 * value is unreadable or outside 20 to 80 it returns the default, rewriting the preference only in
 * the out-of-range case.
 */
package com.ralnelin.yqreader.been.setting;

import android.content.Context;

import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;

public class ReadFontSize {

    /**
     * 字体地址
     */
    public static final String FONT_STYLE = "fonts/siyuan.otf";
    public static final int MAX_FONT_SIZE = 80;
    public static final int MIN_FONT_SIZE = 20;

    private static final int DEFAULT_FONT_SIZE_FOR_480 = 30;
    private static final int DEFAULT_FONT_SIZE_FOR_720 = 40;
    private static final int DEFAULT_FONT_SIZE_FOR_1080 = 60;

    public static int getFontSizeBySP(Context context) {
        int defFontSize = getDefaultFontSize(context);
        // The default is passed as text because the preference stores the size as a string.
        String fontSize = SharePreferenceUtils.getPrefByPackage(context, "rdfontsize", "" + defFontSize);
        int fontSizeint = 0;
        try {
            fontSizeint = Integer.parseInt(fontSize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            fontSizeint = defFontSize;
        }
        // formatFontSize is used here only to detect an out-of-range value: stored "95" clamps to
        // 80, which differs, so the width default is returned and saved, not 80.
        int formatFs = formatFontSize(fontSizeint);
        if (formatFs != fontSizeint) {
            fontSizeint = defFontSize;
            saveFontSizeBySP(context, fontSizeint);
        }
        return fontSizeint;
    }

    public static void saveFontSizeBySP(Context context, int fontSize) {
        SharePreferenceUtils.setPrefByPackage(context, "rdfontsize", "" + fontSize);
    }

    public static int getDefaultFontSize(Context context) {
        int screenWidth = DisplayUtil.getScreenWidthPixels(context);
        // Width bands: up to 480 px gives 30, up to 720 px gives 40, anything wider gives 60; a
        // 600 px screen gets 40.
        int defFontSize = DEFAULT_FONT_SIZE_FOR_1080;

        if (screenWidth <= 480) {
            defFontSize = DEFAULT_FONT_SIZE_FOR_480;
        } else if (screenWidth <= 720) {
            defFontSize = DEFAULT_FONT_SIZE_FOR_720;
        } else {
            defFontSize = DEFAULT_FONT_SIZE_FOR_1080;
        }
        return defFontSize;
    }

    public static int formatFontSize(int fontSize) {
        // Clamps into 20 to 80: 10 becomes 20, 100 becomes 80, 45 stays 45.
        int formatFs = fontSize;
        if (formatFs < MIN_FONT_SIZE) {
            formatFs = MIN_FONT_SIZE;
        } else if (formatFs > MAX_FONT_SIZE) {
            formatFs = MAX_FONT_SIZE;
        }
        return formatFs;
    }
}
