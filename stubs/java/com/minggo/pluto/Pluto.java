// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto;

import android.content.Context;

import com.minggo.pluto.util.EncryptUtils;

import java.io.File;

public class Pluto {
    public static boolean LOG_SHOW = false;
    public static String URL_DOMAIN = "";
    public static String APP_CACHE_FILE = "pluto";
    public static String MD5KEY = "";
    private static Context context;

    public static void initPluto(Context app) {
        context = app.getApplicationContext();
    }

    /** 文件缓存：cacheDir/APP_CACHE_FILE/MD5(key+MD5KEY)，LogicManager 与应用的 CacheUtils 共用 */
    public static File getCacheFile(String key) {
        File dir = new File(context.getCacheDir(), APP_CACHE_FILE);
        dir.mkdirs();
        return new File(dir, new EncryptUtils().getMD5Str(key + MD5KEY));
    }
}
