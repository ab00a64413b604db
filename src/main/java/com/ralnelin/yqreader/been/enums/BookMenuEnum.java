/*
 * Five result states as a Java enum, whose ordinal values follow this declaration order.
 */
package com.ralnelin.yqreader.been.enums;

public enum BookMenuEnum {
    SUCESS,
    NO_Net,
    NO_ORDER,
    Error,
    NO_MONEY;
}
