/*
 * Supplies reading theme colors as lookup tables indexed by theme position for text, background,
 * title and other elements, plus a fixed set of night colors. NIGHT_INDEX is -1, outside every
 * array index, so it can mark the night theme without clashing with a table entry.
 */
package com.ralnelin.yqreader.been.setting;

import android.graphics.Color;

import com.ralnelin.yqreader.R;

public class ReadBg {
    public static int[] TEXT_COLORS = {
            Color.parseColor("#373027"),
            Color.parseColor("#373027"),
            Color.parseColor("#373027"),
            Color.parseColor("#373027"),
            Color.parseColor("#3B3123"),
            Color.parseColor("#2A2D1B"),
            Color.parseColor("#A8BAB5"),
            Color.parseColor("#858C99"),
    };

    /**
     * Six entries, against eight in the text, title and other tables; the first is the resource id
     * R.color.white, not an ARGB value from parseColor like the rest.
     */
    public static int[] BG_COLORS = {
            R.color.white,
            Color.parseColor("#EEEEEE"),
            Color.parseColor("#DBEDC8"),
            Color.parseColor("#FFE0E8"),
            Color.parseColor("#35524B"),
            Color.parseColor("#273548"),
    };

    public static int[] TITLE_COLORS = {
            Color.parseColor("#373027"),
            Color.parseColor("#373027"),
            Color.parseColor("#373027"),
            Color.parseColor("#373027"),
            Color.parseColor("#C35D28"),
            Color.parseColor("#222416"),
            Color.parseColor("#3B89A0"),
            Color.parseColor("#2F6584"),
    };

    /**
     * These strings have eight hex digits, which Color.parseColor reads as #AARRGGBB: alpha 0x66
     * is 102 of 255, about 40% opacity, and 0x33 is 51, about 20%.
     */
    public static int[] OTHER_COLORS = {
            Color.parseColor("#66666666"),
            Color.parseColor("#66666666"),
            Color.parseColor("#66666666"),
            Color.parseColor("#66666666"),
            Color.parseColor("#66626262"),
            Color.parseColor("#33FFFFFF"),
            Color.parseColor("#33FFFFFF"),
            Color.parseColor("#33FFFFFF")
    };

    public final static int NIGHT_INDEX = -1;

    /**
     * Color.rgb sets alpha to 255, so each night color is fully opaque.
     */
    public final static int NIGHT_TEXT_COLORS = Color.rgb(173, 174, 182);

    public final static int NIGHT_BG_COLORS = Color.rgb(58, 63, 68);

    public final static int NIGHT_OTHER_COLORS = Color.rgb(102, 102, 102);

    public final static int NIGHT_TITLE_COLORS = Color.rgb(173, 174, 182);
}
