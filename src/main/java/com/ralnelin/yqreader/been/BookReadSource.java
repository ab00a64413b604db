/*
 * Three plain labels, NORMAL, DETAIL and READ, with no fields or methods.
 */
package com.ralnelin.yqreader.been;

public enum BookReadSource {
    NORMAL,
    DETAIL,
    READ,
}
