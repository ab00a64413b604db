/*
 * A GridView that measures itself at the full height of all its rows, so it never scrolls by
 * itself and can sit inside a scrolling parent.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可展开的Grid view
 **/
public class ExpandableGridView extends GridView {
    public ExpandableGridView(Context context) {
        super(context);
    }

    public ExpandableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        // Writes the measured height back into the layout params, so later layout passes use that
        // fixed height. The view must already have layout params, because they are used without a
        // null check.
        getLayoutParams().height = getMeasuredHeight();
    }
}
