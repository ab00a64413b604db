/*
 * Groups page-event codes as plain int constants numbered 1 to 9 rather than a Java enum, so they
 * travel and are switched on as ints. enumToString turns a code back into its constant name as
 * text.
 */
package com.ralnelin.yqreader.been.enums;

public class BookPageEnum {

    /**
     * 设置
     */
    public static final int SETTING = 1;
    /**
     * 第一次打开页面
     */
    public static final int FIRST_OPEN_PAGE = 2;
    /**
     * 向前
     */
    public static final int PRE_PAGE = 3;
    /**
     * 向后
     */
    public static final int NEXT_PAGE = 4;
    /**
     * 读完了
     */
    public static final int READ_OVER = 5;

    public static final int REFRESH = 6;

    public static final int JUMP_MENU = 7;

    public static final int SETTING_HIDDLE = 8;

    public static final int Loading = 9;


    /**
     * Starts from the fallback text and overwrites it only when a case matches: 4 gives
     * "NEXT_PAGE", while 0 or 10 gives "unknown value:0" or "unknown value:10".
     */
    public static String enumToString(int type) {
        String typeString = "unknown value:" + Integer.toString(type);
        switch (type) {
            case SETTING:
                typeString = "SETTING";
                break;

            case FIRST_OPEN_PAGE:
                typeString = "FIRST_OPEN_PAGE";
                break;

            case PRE_PAGE:
                typeString = "PRE_PAGE";
                break;


            case NEXT_PAGE:
                typeString = "NEXT_PAGE";
                break;


            case READ_OVER:
                typeString = "READ_OVER";
                break;


            case REFRESH:
                typeString = "REFRESH";
                break;


            case JUMP_MENU:
                typeString = "JUMP_MENU";
                break;


            case SETTING_HIDDLE:
                typeString = "SETTING_HIDDLE";
                break;


            case Loading:
                // The name is returned with its mixed case, unlike the other upper-case names.
                typeString = "Loading";
                break;
        }
        return typeString;
    }

}
