package com.ralnelin.yqreader.listener;

import android.view.View;

public interface OnScrollChangedCallback {
    /**
     * x and y are the new scroll offsets, and oldX and oldY the previous ones.
     */
    void onScrollChange(View v, int x, int y, int oldX, int oldY);
}
