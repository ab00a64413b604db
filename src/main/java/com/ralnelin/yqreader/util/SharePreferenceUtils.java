/*
 * Static helpers that read and write single values in three SharedPreferences files: one opened by
 * a caller-given name, the default preferences, and one named after the package. Each call looks
 * its file up anew through the Context. Every write goes through apply(), so it is queued
 * asynchronously rather than committed before the method returns. A list of News items is kept in
 * the default file as one Gson JSON string.
 */
package com.ralnelin.yqreader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.yqreader.been.News;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 工具
 * 三种文件：按名字打开的 SP、默认 SP (ByDefaultSP)、以包名命名的 SP (ByPackage，与 AppConfig 同一文件)
 */
public class SharePreferenceUtils {

    private static SharedPreferences sp(Context context, String prefsName) {
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences defaultSp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences packageSp(Context context) {
        // The package name is the file name, so these keys share a file with anything else opened
        // under that name.
        return sp(context, context.getPackageName());
    }

    /**
     * 不存在时返回 ""
     */
    public static String getString(Context context, String prefsName, String key) {
        return sp(context, prefsName).getString(key, "");
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        sp(context, prefsName).edit().putString(key, value).apply();
    }

    public static String getStringByDefaultSP(Context context, String key, String defValue) {
        return defaultSp(context).getString(key, defValue);
    }

    public static void putStringByDefaultSP(Context context, String key, String value) {
        defaultSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanByDefaultSP(Context context, String key, boolean defValue) {
        return defaultSp(context).getBoolean(key, defValue);
    }

    public static void putBooleanByDefaultSP(Context context, String key, boolean value) {
        defaultSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 默认 SP 中是否有该键
     */
    public static boolean contains(Context context, String key) {
        return defaultSp(context).contains(key);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reads only the default file; a key stored there with a non-int value makes getInt throw
        // ClassCastException.
        return defaultSp(context).getInt(key, defValue);
    }

    public static String getPrefByPackage(Context context, String key, String defValue) {
        return packageSp(context).getString(key, defValue);
    }

    public static void setPrefByPackage(Context context, String key, String value) {
        packageSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPrefByPackage(Context context, String key, boolean defValue) {
        return packageSp(context).getBoolean(key, defValue);
    }

    public static void setBooleanPrefByPackage(Context context, String key, boolean value) {
        packageSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 以 JSON 存在默认 SP 中的消息列表，没有时返回空列表
     */
    public static List<News> getPreferenceList(Context context, String key) {
        // A null default lets a missing key skip parsing entirely.
        String json = defaultSp(context).getString(key, null);
        // The anonymous TypeToken subclass keeps the List<News> generic type, so Gson builds News
        // objects rather than maps; Gson itself may still return null, for instance for the JSON
        // text null.
        List<News> list = json == null ? null
                : new Gson().<List<News>>fromJson(json, new TypeToken<List<News>>() {
        }.getType());
        // A new ArrayList is created on each miss, so the caller may modify it.
        return list == null ? new ArrayList<News>() : list;
    }

    public static void setPreferenceList(Context context, String key, List<News> list) {
        // Replaces the stored string with the whole list; a null list is stored as the text null,
        // which getPreferenceList then reads back as an empty list.
        defaultSp(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
