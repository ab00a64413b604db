// Stand-in for UMeng's Huawei push channel (org.android.agoo.huawei), which no registry serves: no Huawei push service here.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "no Huawei push service on this device, channel not registered");
    }
}
