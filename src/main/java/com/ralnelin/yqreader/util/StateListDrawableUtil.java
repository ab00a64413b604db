/*
 * Builder that assembles one StateListDrawable from a selected-state image and a normal image;
 * each add returns the builder, so calls chain before create().
 */
package com.ralnelin.yqreader.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * 拼装选中/普通两种状态的图片
 */
public class StateListDrawableUtil {
    private final StateListDrawable drawable = new StateListDrawable();

    public StateListDrawableUtil addSelectedState(Context context, int resId) {
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, resId));
        return this;
    }

    // 普通状态要最后加, 否则会盖住前面的状态
    public StateListDrawableUtil addNormalState(Context context, int resId) {
        // An empty state set matches every state, and StateListDrawable uses the first entry that
        // matches, which is why this must be added last.
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, resId));
        return this;
    }

    public StateListDrawable create() {
        return drawable;
    }
}
