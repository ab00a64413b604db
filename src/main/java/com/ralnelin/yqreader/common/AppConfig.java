/*
 * Defines the app's storage path constants and a process-wide singleton that reads and writes
 * string and boolean preferences. Every accessor opens the SharedPreferences file named after the
 * package in private mode and touches one key, and writes go through apply. getAppConfig must be
 * called with a Context before any accessor, since each one uses the stored context.
 */
package com.ralnelin.yqreader.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * 常量与配置文件
 */
public class AppConfig {

    //图片保存位置
    public static final String FINAL_BIMAP_SAVE_PATH = "YqReader/bookpic";
    //原图保存位置
    public static final String FINAL_ORIGINAL_BIMAP_SAVE_PATH = FINAL_BIMAP_SAVE_PATH+"/original";
    //读取SD卡的路径
    public static final String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/YqReader/";

    private static AppConfig appConfig;
    private Context mContext;

    /**
     * Only the context passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    /**
     * Returns defaultvalue when the key is absent; if the key holds a non-string value, getString
     * throws ClassCastException.
     */
    public String getPref(String key, String defaultvalue) {
        String applicationName = mContext.getPackageName();
        // Mode 0 is MODE_PRIVATE, so only this app can read the file.
        SharedPreferences preferences = mContext.getSharedPreferences(applicationName,0);
        return preferences.getString(key, defaultvalue);
    }

    public void setPref(String key, String value) {
        String applicationName = mContext.getPackageName();
        SharedPreferences preferences = mContext.getSharedPreferences(applicationName,0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // following getPref already sees the new value.
        editor.apply();
    }

    public void removePref(String key) {
        String applicationName = mContext.getPackageName();
        SharedPreferences preferences = mContext.getSharedPreferences(applicationName,0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void setBooleanPref(String key, boolean value) {
        String applicationName = mContext.getPackageName();
        SharedPreferences preferences = mContext.getSharedPreferences(applicationName,0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Shares the same file as the string preferences, so a key written with setPref and read here
     * throws ClassCastException.
     */
    public boolean getBooleanPref(String key, boolean defaultvalue) {
        String applicationName = mContext.getPackageName();
        SharedPreferences preferences = mContext.getSharedPreferences(applicationName,0);
        return preferences.getBoolean(key, defaultvalue);
    }
}
