package com.ralnelin.yqreader.listener;

import android.view.View;

public interface OnScrollChangedCallback {
    /**
     * x and y are the new scroll offsets, and oldxx and oldyy the previous ones.
     */
    void onScrollChange(View v, int x, int y, int oldxx, int oldyy);
}
