/*
 * Keeps the page-turn effect choice under SP_KEY in the package preferences. getPageEffectTypeBySP
 * parses the stored text, falls back to the normal effect on a parse failure, and also forces the
 * normal effect, saving it, for an unknown value or the vertical effect. isType compares that
 * result with a requested effect.
 */
package com.ralnelin.yqreader.been.setting;

import android.content.Context;

import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;

public class ReadPageEffect {

    public static final int PAGE_EFFECT_NORMAL = 0;
    public static final int PAGE_EFFECT_VERTICAL = 1;
    public static final int PAGE_EFFECT_3D= 2;
    private static int[] pageEffectTypes = {PAGE_EFFECT_NORMAL, PAGE_EFFECT_VERTICAL, PAGE_EFFECT_3D};

    private final static int DEFAULT_PAGE_EFFECT = PAGE_EFFECT_NORMAL;
    public static final String SP_KEY = "rdreadspecialeffects";

    public static @interface PageEffectType {
    }

    private static int getPageEffectTypeBySP(Context context) {
        String pageEffectType = SharePreferenceUtils.getPrefByPackage(context, SP_KEY, "" + DEFAULT_PAGE_EFFECT);
        int pageEffectTypeInt = 0;
        try {
            pageEffectTypeInt = Integer.parseInt(pageEffectType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            pageEffectTypeInt = DEFAULT_PAGE_EFFECT;
        }

        // unknown values and the vertical effect fall back to the default
        if (!CommonUtil.arrayIsContain(pageEffectTypes, pageEffectTypeInt) || pageEffectTypeInt == PAGE_EFFECT_VERTICAL) {
            // Stored "1" becomes 0 here and 0 is written back, so the vertical effect is never
            // returned.
            pageEffectTypeInt = DEFAULT_PAGE_EFFECT;
            savePageEffectTypeBySP(context, pageEffectTypeInt);
        }
        return pageEffectTypeInt;
    }

    public static void savePageEffectTypeBySP(Context context, int pageEffectType) {
        SharePreferenceUtils.setPrefByPackage(context, SP_KEY, "" + pageEffectType);
    }

    public static boolean isType(Context context,int type){
        // Reads the preference on every call; because vertical is replaced, isType with
        // PAGE_EFFECT_VERTICAL is always false.
        return getPageEffectTypeBySP(context)==type;
    }
}
