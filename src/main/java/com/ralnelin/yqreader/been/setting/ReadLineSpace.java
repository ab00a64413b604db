/*
 * Stores the reader line-spacing choice as a type 0 to 3 under "rdfontpadding" and maps that type
 * to a pixel gap by screen width. getLineSpaceTypeBySP parses the stored text and, if it is
 * unreadable or outside 0 to 3, falls back to type 2; the out-of-range case also rewrites the
 * preference. getLineSpaceCount then turns a type into a gap.
 */
package com.ralnelin.yqreader.been.setting;

import android.content.Context;

import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;

public class ReadLineSpace {

    /**
     * Valid types are the indexes into the per-width gap tables below, so all four tables need
     * four entries.
     */
    public static final int[] LINE_SPACE_TYPES = {0, 1, 2, 3};

    public static final int LINE_SPACE_MIN_COUNT = 0;
    public static final int LINE_SPACE_MAX_COUNT = 3;
    public static final int LINE_SPACE_SECOND_COUNT = 2;
    public static final int LINE_SPACE_THIRD_COUNT = 1;

    private static final int[] LINE_SPACES_FOR_480 = {8, 18, 18, 24};
    private static final int[] LINE_SPACES_FOR_720 = {14, 26, 28, 38};
    private static final int[] LINE_SPACES_FOR_1080 = {20, 38, 42, 60};

    /**
     * A marker annotation with no members or retention set, so it documents the parameter but does
     * not enforce the range.
     */
    public @interface LineSpaceTypeFilter {
    }

    public static int getLineSpaceTypeBySP(Context context) {
        int defLineSpaceType = getDefaultLineSpaceType();
        String lineSpaceType = SharePreferenceUtils.getPrefByPackage(context, "rdfontpadding", "" + getDefaultLineSpaceType());
        int lineSpaceTypeint = defLineSpaceType;
        try {
            lineSpaceTypeint = Integer.parseInt(lineSpaceType);
        } catch (NumberFormatException e) {
            lineSpaceTypeint = defLineSpaceType;
            e.printStackTrace();
        }

        // A parse failure already holds the default, which is in the list, so only an out-of-range
        // number such as 7 reaches the save.
        if (!CommonUtil.arrayIsContain(LINE_SPACE_TYPES, lineSpaceTypeint)) {
            lineSpaceTypeint = getDefaultLineSpaceType();
            saveLineSpaceTypeBySP(context, lineSpaceTypeint);
        }
        return lineSpaceTypeint;
    }

    public static void saveLineSpaceTypeBySP(Context context, @LineSpaceTypeFilter int lineSpace) {
        SharePreferenceUtils.setPrefByPackage(context, "rdfontpadding", "" + lineSpace);
    }

    /**
     * lineSpaceType indexes the table directly, so a value outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException. Example: a 720 px screen with type 2 gives 28.
     */
    public static int getLineSpaceCount(Context context, int lineSpaceType) {
        int screenWidth = DisplayUtil.getScreenWidthPixels(context);
        int lineSpaceCount = 0;
        if (screenWidth <= 480) {
            lineSpaceCount = LINE_SPACES_FOR_480[lineSpaceType];
        } else if (screenWidth <= 720) {
            lineSpaceCount = LINE_SPACES_FOR_720[lineSpaceType];
        } else {
            lineSpaceCount = LINE_SPACES_FOR_1080[lineSpaceType];
        }
        return lineSpaceCount;
    }


    @LineSpaceTypeFilter
    public static int getDefaultLineSpaceType() {
        return LINE_SPACE_SECOND_COUNT;
    }
}
