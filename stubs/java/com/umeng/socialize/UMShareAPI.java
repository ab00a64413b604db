// Stand-in for UMeng Share (com.umeng.socialize), which no registry serves: written from this app's calls; it shares nowhere.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** 分享从不跳到别的客户端，没有等待中的结果要处理 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
