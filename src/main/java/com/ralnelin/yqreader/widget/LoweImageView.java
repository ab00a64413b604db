/*
 * Image view that can lock its height to its width: when the parent gives an exact width and a
 * positive ratio attribute is set in XML, onMeasure turns the height spec into an exact height
 * before the normal measuring runs.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralnelin.yqreader.R;

public class LoweImageView extends AppCompatImageView {
    /**
     * Width divided by height, read from the ratio attribute; 0, the default and the value when
     * built from code alone, leaves measuring unchanged.
     */
    private float ratio;

    public LoweImageView(Context context) {
        super(context);
    }

    public LoweImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoweImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoweImageView);
        ratio = a.getFloat(R.styleable.LoweImageView_ratio, 0.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && ratio > 0.0f) {
            // Adding 0.5 before the cast rounds to nearest: width 300 with ratio 1.6 gives 187.5 +
            // 0.5, so 188.
            int heightSize = (int) (widthSize / ratio + 0.5f);
            //noinspection SuspiciousNameCombination
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
