/*
 * Declares two bind calls, with and without a Bundle, and a pack call; each reports through its
 * boolean whether it handled the target.
 */
package com.zalnevex.autobundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** 按对象的类型把 Bundle 转给生成的 *AutoBundle 类；类型不认识时返回 false */
public interface AutoBundleDispatcher {
    boolean bind(@NonNull Object target, @NonNull Bundle bundle);

    boolean pack(@NonNull Object target, @NonNull Bundle bundle);

    boolean bind(@NonNull Object fragment);
}
