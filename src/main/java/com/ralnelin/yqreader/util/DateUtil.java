/*
 * Converts between Unix seconds, Date and a yyyy-MM-dd day string.
 */
package com.ralnelin.yqreader.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具，时间戳均为 Unix 秒
 */
public class DateUtil {

    /**
     * 当前 Unix 时间戳 (秒)
     */
    public static long getUnixTimestampByCurrentDate() {
        return System.currentTimeMillis() / 1000;
    }

    public static Date getDateByUnixTimestamp(long unixTimestamp) {
        // Seconds are multiplied by 1000 because Date takes milliseconds.
        return new Date(unixTimestamp * 1000);
    }

    /**
     * Unix 秒转日期，如 1700000000 为 "2023-11-15" (东八区)
     */
    public static String getDay(long unixTimestamp) {
        // Formatted in the device's default time zone with a new formatter per call, so the same
        // timestamp can give a different day on another device.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(getDateByUnixTimestamp(unixTimestamp));
    }
}
