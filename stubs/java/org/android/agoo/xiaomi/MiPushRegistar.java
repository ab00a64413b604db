// Stand-in for UMeng's Xiaomi push channel (org.android.agoo.xiaomi), which no registry serves: no Xiaomi push service here.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "no Xiaomi push service on this device, channel not registered for app " + appId);
    }
}
