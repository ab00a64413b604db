/*
 * A GridView that grows to show all its rows instead of scrolling, which lets it sit inside a
 * scrolling parent. In the layout editor it fills itself with sample items taken from its
 * previewCount and previewItem attributes. UI.flymeClearHold is applied before each measure.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.PreviewAdapter;
import com.ralnelin.yqreader.util.UI;

public class DollGridView extends GridView {
    public DollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // preview用
        if (isInEditMode()) {
            preview(context, attrs);
        }
    }

    public DollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // preview用
        if (isInEditMode()) {
            preview(context, attrs);
        }
    }

    public DollGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        UI.flymeClearHold(this);
        // Integer.MAX_VALUE >> 2 is large enough never to limit the grid and still fits in a
        // MeasureSpec's size bits. With AT_MOST, the grid measures to the full height of its rows
        // instead of the parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void preview(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DollGridView);
        // count defaults to 1, and a resid of -1 means no preview item.
        int count = ta.getInteger(R.styleable.DollGridView_previewCount, 1);
        int resid = ta.getResourceId(R.styleable.DollGridView_previewItem, -1);
        ta.recycle();

        // Without a previewItem layout no adapter is set. A count of zero or below is raised to 1,
        // so the preview always shows at least one item.
        if (resid != -1) {
            if (count <= 0) {
                count = 1;
            }
            setAdapter(new PreviewAdapter(context, count, resid));
        }
    }
}
