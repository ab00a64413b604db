/*
 * ViewPager whose swipe handling can be switched off: while the flag is false, it neither
 * intercepts nor consumes touch events, so children still receive them and pages change only from
 * code.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势滑动的ViewPager，禁止后只能用setCurrentItem切换
 */
public class ReaderViewPager extends ViewPager {
    private boolean scrollable = true;

    public ReaderViewPager(Context context) {
        super(context);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit never calls super while scrolling is off, so ViewPager never starts a
        // drag.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
