// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 超过 max 个字符时截断并加省略号 */
    public static String ellipsis(String s, int max) {
        return s == null || s.length() <= max ? s : s.substring(0, max) + "…";
    }

    /** 行内含半角字符时宽度不齐，需要两端对齐绘制 */
    public static boolean needScale(String line) {
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) < 0x2000) return true;
        }
        return false;
    }

    /** 拆出末尾换行符：{去掉换行的文本, 换行符} */
    public static String[] clearNewLineSign(String s) {
        int end = s.length();
        while (end > 0 && (s.charAt(end - 1) == '\n' || s.charAt(end - 1) == '\r')) end--;
        return new String[]{s.substring(0, end), s.substring(end)};
    }
}
