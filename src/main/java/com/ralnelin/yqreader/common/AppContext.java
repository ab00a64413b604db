/*
 * A singleton that answers app-level questions through ReaderApplication's context: network state,
 * package info, distribution channel, device identifier and build details. Channel values come
 * from manifest meta-data. The register channel is saved in default shared preferences the first
 * time it is non-empty. Every device identifier is delegated to DeviceUtils.
 */
package com.ralnelin.yqreader.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralnelin.yqreader.util.DeviceUtils;
import com.ralnelin.yqreader.util.NetworkUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;

/**
 * 应用级信息 (版本、渠道、设备标识、网络)，基于 ReaderApplication
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Fetched on every call rather than kept in a field, so nothing is held until a method needs
     * the context.
     */
    private Context app() {
        return ReaderApplication.getInstance();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(app());
    }

    public PackageInfo getPackageInfo() {
        try {
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // On lookup failure an empty PackageInfo is returned, so callers get default fields
            // instead of null.
            return new PackageInfo();
        }
    }

    /**
     * 渠道：manifest 中 meta-data UMENG_CHANNEL 的值，没有时为 ""
     */
    public String getChannelValue() {
        try {
            ApplicationInfo info = app().getPackageManager().getApplicationInfo(app().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // A manifest value that looks numeric is stored as a number, so String.valueOf
                // covers both numbers and strings.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 注册渠道：第一次取到的渠道，保存后不再随升级改变
     */
    public String getRegisterChannelValue() {
        String channel = SharePreferenceUtils.getStringByDefaultSP(app(), "REGISTER_CHANNEL", "");
        // An empty channel is never stored, so the next call reads the manifest again; once a
        // value is stored, later calls never read the manifest.
        if (TextUtils.isEmpty(channel)) {
            channel = getChannelValue();
            if (!TextUtils.isEmpty(channel)) {
                SharePreferenceUtils.putStringByDefaultSP(app(), "REGISTER_CHANNEL", channel);
            }
        }
        return channel;
    }

    /**
     * 设备 ANDROID_ID (取不到时为保存的随机 UUID)，见 DeviceUtils.getDeviceId
     *
     * @param type 保留参数，调用方都传 0
     */
    public String getAndroidId(int type) {
        // type is ignored, and the result is the same value getAndroidIMEI returns.
        return DeviceUtils.getDeviceId(app());
    }

    /**
     * Android 10 起应用读不到 IMEI，统一用设备标识代替
     */
    public String getAndroidIMEI() {
        return DeviceUtils.getDeviceId(app());
    }

    /**
     * 机型，如 "MI 8"
     */
    public String GetMobileVersion() {
        return Build.MODEL;
    }

    /**
     * 系统版本，如 "10"
     */
    public String GetAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
