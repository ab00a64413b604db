/*
 * Draws a horizontal page turn: one page bitmap stays fixed while the other slides over it by
 * mScrollDx, with a fading shadow on the sliding page's right edge. Callers pass both bitmaps to
 * setBitmaps, then call doTouchEvent, which either sets mScrollDx from a drag offset or starts the
 * Scroller. computeScroll turns each scroller position into mScrollDx and redraws until the scroll
 * ends, and isNextFlag decides which bitmap slides.
 */
package com.ralnelin.yqreader.widget.read;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.util.LogUtils;

@SuppressLint("ViewConstructor")
public class PageWidget extends View {

    /**
     * 滑屏标签
     **/
    private String TAG = "PageWidget";
    private int mWidth;
    private int mHeight;
    private int ANIM_DURATION = 400;
    private int shadowWidth;

    public int mBeginAniX;//动画起始位置x
    public int mEndAniX;//动画滚动距离x
    private int mScrollDx = 0;
    private Bitmap mCurPageBitmap = null; // 当前页
    private Bitmap mNextPageBitmap = null;// 下一页

    private boolean bAutoScrollAnimal = false; // 是否自动滚动（而非用户触摸拖动）
    private boolean isNextFlag = false;
    private Scroller mScroller;//滚动器

    private GradientDrawable mBackShadowDrawableRL;

    /**
     * Screens at least 1080 px wide get a 300 ms full turn and narrower ones 400 ms; shadowWidth
     * comes from the dp_5 dimension.
     */
    public PageWidget(Context context, int w, int h) {
        super(context);
        if (w >= 1080) {
            ANIM_DURATION = 300;
        } else {
            ANIM_DURATION = 400;
        }
        mWidth = w;
        mHeight = h;
        shadowWidth = (int) context.getResources().getDimension(R.dimen.dp_5);
        mScroller = new Scroller(getContext(), new LinearInterpolator());
        //界面右侧边栏阴影
        int[] mBackShadowColors = new int[]{Color.argb(100, 100, 100, 100), Color.argb(80, 100, 100, 100), Color.argb(40, 100, 100, 100), Color.argb(20, 100, 100, 100), Color.argb(0, 100, 100, 100)};
        // The shadow fades from alpha 100 to 0, left to right, so it is darkest against the
        // sliding page's edge.
        mBackShadowDrawableRL = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        mBackShadowDrawableRL.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    public boolean doTouchEvent(boolean bnextflag, boolean animal, int xmove) {
        Log.d(TAG, "bnextflag:" + bnextflag + ",animal:" + animal + ",xmove:" + xmove);
        isNextFlag = bnextflag;
        bAutoScrollAnimal = animal;
        if (bAutoScrollAnimal) {
            startAnimation(bnextflag, xmove);
            invalidate();
        } else {
            if (bnextflag) {
                // Drag to the next page: the current page moves left by xmove, so xmove 300 draws
                // it at x = -300.
                mScrollDx = 0 - xmove;
            } else {
                // Drag back: xmove is negative, and the incoming page starts at -mWidth. For
                // example, width 1080 and xmove -300 give mScrollDx -780, showing the incoming
                // page's right 300 px.
                mScrollDx = -mWidth - xmove;
            }
            invalidate();
        }

        return true;
    }

    public void setBitmaps(Bitmap curPageBitmap, Bitmap nextPageBitmap) {
        mCurPageBitmap = curPageBitmap;
        mNextPageBitmap = nextPageBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "PageScrollWidget onDraw");
        try {
            // With no second bitmap, only a non-recycled current page is drawn, and the method
            // returns before the shadow.
            if (mNextPageBitmap == null) {
                if (mCurPageBitmap == null || mCurPageBitmap.isRecycled()) {
                } else {
                    Log.d("read", "mCurPageBitmap:null");
                    canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
                }
                return;
            } else {
                if (isNextFlag) {
                    canvas.drawBitmap(mNextPageBitmap, 0, 0, null);
                } else {
                    canvas.drawBitmap(mCurPageBitmap, 0, 0, null);
                }

                if (isNextFlag) {
                    canvas.drawBitmap(mCurPageBitmap, mScrollDx, 0, null);
                } else {
                    canvas.drawBitmap(mNextPageBitmap, mScrollDx, 0, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // 阴影
        if (mWidth - Math.abs(mScrollDx) >= shadowWidth) {  //外侧
            // The shadow sits just right of the sliding page's edge, at mWidth + mScrollDx, and is
            // drawn only while at least shadowWidth of that page is on screen.
            mBackShadowDrawableRL.setBounds(mWidth + mScrollDx, 0, mWidth + mScrollDx + shadowWidth, mHeight);
            mBackShadowDrawableRL.draw(canvas);
        }

    }


    //强行结束动画
    public void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    public boolean getScrollerIsFinish() {
        return mScroller.isFinished();
    }

    private void startAnimation(boolean nextFlag, int touchX) {
        mScrollDx = 0;
        // In both directions the scroller runs from the dragged distance up to mWidth; mEndAniX
        // holds that remaining distance, not an end position.
        if (nextFlag) {
//            起始点坐标
            if (touchX < 0)
                touchX = 0;
            if (touchX == 0) {
                mBeginAniX = 0;
                mEndAniX = mWidth;
            } else {
                mBeginAniX = touchX;
                mEndAniX = mWidth - Math.abs(touchX);
            }
        } else {
            if (touchX > 0)
                touchX = 0;
            if (touchX == 0) {
                mBeginAniX = 0;
                mEndAniX = mWidth;
            } else {
                mBeginAniX = Math.abs(touchX);
                mEndAniX = mWidth - Math.abs(mBeginAniX);

            }
        }

        // Duration shrinks with the distance already covered. For example, width 1080 (300 ms) and
        // touchX 540 give round(0.5 * 300) = 150 ms, while starting at 0 takes the full duration.
        int mDuration = Math.round((1 - (float) mBeginAniX / mWidth) * ANIM_DURATION);
        Log.d(TAG, "mBeginAniX:" + mBeginAniX + ",mEndAniX:" + mEndAniX);
        mScroller.startScroll(mBeginAniX, 0, mEndAniX, 0, mDuration);
    }

    @Override
    public void computeScroll() {
        // 滑动动画的处理
        super.computeScroll();
        // Next maps scroller x to -x, so the current page ends fully off to the left. Back maps it
        // to x - mWidth, so the incoming page ends at 0 and covers the screen.
        if (mScroller.computeScrollOffset()) {
            if (isNextFlag) {
                mScrollDx = 0 - mScroller.getCurrX();
            } else {
                mScrollDx = -mWidth + mScroller.getCurrX();
            }
            LogUtils.info(TAG, "computeScroll():" + mScrollDx);
            postInvalidate();
        }
    }

}
