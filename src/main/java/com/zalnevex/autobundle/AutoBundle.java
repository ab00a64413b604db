package com.zalnevex.autobundle;

import android.app.Activity;
import android.os.Bundle;

/**
 * 把启动 Intent 的 extras 填进 activity 里 @AutoBundleField 标注的字段，
 * 由 AutoBundleBindingDispatcher 转给对应的 *AutoBundle.bind。
 */
public final class AutoBundle {
    private static final AutoBundleDispatcher DISPATCHER = new AutoBundleBindingDispatcher();

    public static void bind(Object target) {
        if (target instanceof Activity) {
            Bundle extras = ((Activity) target).getIntent().getExtras();
            // 与 *AutoBundle.bind(target, Intent) 相同：没有 extras 时字段保持原值
            if (extras != null) {
                DISPATCHER.bind(target, extras);
            }
        } else {
            DISPATCHER.bind(target);
        }
    }
}
