// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: written from this app's calls; it shares nowhere.
package com.umeng.socialize;

/** 平台 app id/key：替身不连任何平台，无处使用 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
