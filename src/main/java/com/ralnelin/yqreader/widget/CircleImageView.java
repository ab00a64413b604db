/*
 * Draws the image as a round avatar. The drawable is scaled into a square bitmap over a solid
 * background, then cut to a circle that is inset by a stroke width. The result is painted over a
 * full-size translucent circle, so a ring shows around the image. The square's side is the smaller
 * of the view's width and height, and all drawing happens in onDraw without the superclass
 * drawing. mXfermode and mPaint are created once and reused on every frame.
 */
package com.ralnelin.yqreader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralnelin.yqreader.R;

public class CircleImageView extends AppCompatImageView {

    /**
     * 控制绘制的范围
     */
    private Xfermode mXfermode = null;
    /**
     * 画笔
     */
    private Paint mPaint = null;


    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the destination, the image, only where the source, the circle mask, is
        // opaque.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint = new Paint();
    }

    public CircleImageView(Context context) {
        this(context, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {

        // 取宽高中较小者作为边长
        int sc = 0;
        if (getHeight() > getWidth()) {
            sc = getWidth();
        } else {
            sc = getHeight();
        }

        // Bitmap.createBitmap throws on a side of 0, such as a view that has not been laid out
        // yet, so such a view draws nothing.
        if (sc <= 0) {
            return;
        }
        // Off-screen square in which the background, the image and the mask are combined before
        // being copied to the view.
        Bitmap bm = Bitmap.createBitmap(sc, sc, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bm);
        // The previous frame left the mask's DST_IN mode on the paint.
        mPaint.setXfermode(null);
        mPaint.setColor(getResources().getColor(R.color.body_bg));

        // Fills the square with body_bg, so transparent parts of the image show that color inside
        // the circle.
        mCanvas.drawRect(0, 0, sc, sc, mPaint);

        // 拿到ItemIcon的drawable对象
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // 原始宽/高
            int dw = drawable.getIntrinsicWidth();
            // Scales so the drawable's shorter side fills the square, anchored at the top-left.
            // For a 200x100 drawable in a 150 square, dd = 100 and s = 1.5, so the bounds become
            // 300x150 and the extra width falls outside the bitmap.
            int dh = drawable.getIntrinsicHeight();
            float s = 1;
            int dd = 0;
            // 长:宽
            if (dh > dw) {
                dd = dw;
            } else {
                dd = dh;
            }
            s = sc / (float) dd;

            drawable.setBounds(0, 0, (int) (s * dw), (int) (s * dh));
            drawable.draw(mCanvas);
        }
        // 给我们的画笔设置对图像的显示范围control
        mPaint.reset();
        // After reset clears the earlier color and mode, the mask is drawn with only filtering,
        // anti-aliasing and the DST_IN mode.
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);
        mPaint.setXfermode(mXfermode);

        // Cuts the combined square down to the inset circle; pixels outside it become transparent.
        mCanvas.drawBitmap(makeSrc(sc), 0, 0, mPaint);
        // The translucent full-size circle goes down first and the masked image on top, leaving a
        // ring about strokeWidth wide. Both are drawn at the view's top-left corner.
        canvas.drawBitmap(makeSrc2(sc), 0, 0, null);
        canvas.drawBitmap(bm, 0, 0, null);

    }

    /**
     * 产生一个圆
     *
     * @param sc
     * @return
     */
    private Bitmap makeSrc(int sc) {
        // The dp_3 dimension in pixels, used as the gap between the mask circle and the outer
        // ring.
        int strokeWidth = (int) (this.getResources().getDimension(R.dimen.dp_3));
        System.out.println("圆：" + strokeWidth);
        Bitmap bm = Bitmap.createBitmap(sc, sc, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(0xFFFFFFFF);
        // Opaque circle of radius sc/2 - strokeWidth; only its alpha affects the DST_IN mask.
        // Integer division applies: for sc = 101 the center is 50 and the radius is 50 -
        // strokeWidth.
        c.drawCircle(sc / 2, sc / 2, sc / 2 - strokeWidth, p);
        return bm;
    }

    /**
     * 双层叠加的效果;
     *
     * @param sc
     * @return
     */
    private Bitmap makeSrc2(int sc) {
        Bitmap bm = Bitmap.createBitmap(sc, sc, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(0x55A6CAFF);
        // Full-radius circle in a fixed translucent color; it forms the outer ring behind the
        // masked image.
        c.drawCircle(sc / 2, sc / 2, sc / 2, p);
        return bm;
    }
}
