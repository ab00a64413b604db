/*
 * X5 WebView that forwards every change of scroll offset to an optional callback once the base
 * class has handled it.
 */
package com.ralnelin.yqreader.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnelin.yqreader.listener.OnScrollChangedCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * 可监听滚动的X5 WebView（X5内核未加载时由SDK退回系统WebView）
 */
public class X5ObserveWebView extends WebView {
    /**
     * Null by default and replaceable at any time; only one callback is held.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public X5ObserveWebView(Context context) {
        super(context);
    }

    public X5ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a callback, scrolling behaves as in a plain WebView.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
