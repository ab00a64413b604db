/*
 * ImageView that clips its drawing to a path, either a centered circle or a rounded rectangle,
 * chosen from XML attributes at construction. The path is rebuilt whenever the size changes and
 * applied as a canvas clip around the normal ImageView drawing, so everything it draws is cut to
 * the shape.
 */
package com.ralnelin.yqreader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralnelin.yqreader.R;

/**
 * 按形状裁剪的ImageView：shape_mode为circle(默认，头像)或round_rect(圆角，半径round_radius)
 */
public class ShapedImageView extends AppCompatImageView {
    private static final int SHAPE_CIRCLE = 0;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Any shape_mode value other than 0 draws the rounded rectangle.
     */
    private int shapeMode = SHAPE_CIRCLE;
    private float radius;

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapedImageView);
            shapeMode = ta.getInt(R.styleable.ShapedImageView_shape_mode, SHAPE_CIRCLE);
            // Read in pixels; without attributes it stays 0, which gives square corners in
            // round-rect mode.
            radius = ta.getDimension(R.styleable.ShapedImageView_round_radius, 0);
            ta.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        if (shapeMode == SHAPE_CIRCLE) {
            // 以较短边为直径居中
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, w, h);
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and then restoring to this count removes the clip again, so it does not carry
        // over into later drawing on the same canvas.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
