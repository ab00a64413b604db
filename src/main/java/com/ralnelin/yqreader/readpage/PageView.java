/*
 * Shows pages drawn by PageLoader and turns them by tap or drag, using two RGB_565 bitmaps of the
 * view's size. A turn goes in a fixed order: turn() asks the TouchListener for leave, has the
 * loader change page, draws the new page into mNextBitmap and sets isAnim. mProgress then grows
 * from 0 to 1, either by finger in onTouchEvent or by animateTurn(). finishTurn() swaps the
 * bitmaps so the new page becomes current. onDraw places both bitmaps by mProgress and mPageMode,
 * and every new turn, redraw, mode change or resize first calls finishTurn so a pending turn is
 * completed rather than left half-way.
 */
package com.ralnelin.yqreader.readpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralnelin.yqreader.listener.ReadActionListener;
import com.ralnelin.yqreader.util.ReadSettingManager;
import com.ralnelin.yqreader.widget.read.LoadingContentView;

/**
 * 书页控件: 显示PageLoader画好的页, 点击左右两侧或滑动翻页, 点击中间交给TouchListener.center()。
 * 翻页模式: 0覆盖 1平移 2上下 3无动画
 */
public class PageView extends View {

    public interface TouchListener {
        // 按下时调用, 返回false则这次触摸不翻页
        boolean onTouch();

        void center();

        /**
         * While this returns true, moves never start a turn, but a tap that ends without moving
         * still turns or opens the menu.
         */
        boolean prohibitedSlide();

        /**
         * Checked before the loader is asked to change page; returning false stops the turn and
         * cancels the rest of the gesture.
         */
        boolean prePage();

        boolean nextPage();

        /**
         * Called on ACTION_CANCEL after any pending turn has been completed.
         */
        void cancel();
    }

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    // mCurBitmap 当前页; 翻页时 mNextBitmap 是翻到的页, 动画结束后两者交换
    private Bitmap mCurBitmap, mNextBitmap;
    /**
     * Read once from settings when the loader is created, later changed only by setPageMode; 0
     * cover, 1 slide, 2 vertical, 3 no animation, and any other value draws as cover.
     */
    private int mPageMode;
    /**
     * isNext is the direction of the pending turn, isAnim means a turned page waits in
     * mNextBitmap, isTurning is true while the loader changes page, isMove is set once the drag
     * passes the touch slop, and isCancel makes the rest of the gesture be ignored.
     */
    private boolean isNext, isAnim, isTurning, isMove, isCancel;
    /**
     * mProgress runs from 0 (no movement) to 1 (new page fully shown); mDownX and mDownY are where
     * the finger went down.
     */
    private float mProgress, mDownX, mDownY;
    private ValueAnimator mAnimator;
    /**
     * Scaled touch slop, the drag distance in px below which a touch still counts as a tap.
     */
    private final int mTouchSlop;
    /**
     * Shadow strip drawn along the moving edge in cover mode, fading out toward the right.
     */
    private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{0x66000000, 0x00000000});

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public PageLoader getPageLoader(boolean isLocalBook, LoadingContentView loadingView, ReadActionListener listener) {
        // The loader is made only on the first call; later calls return the same instance and
        // ignore the arguments.
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, loadingView, listener);
            mPageMode = ReadSettingManager.getInstance().getPageMode(getContext());
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    void setPageMode(int pageMode) {
        // The pending page is swapped in under the old mode before the new mode applies, so onDraw
        // never draws a half-turn with a different layout.
        finishTurn();
        mPageMode = pageMode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmaps are only made once a loader exists; until then onTouchEvent and onDraw return
        // early.
        if (w <= 0 || h <= 0 || mPageLoader == null) return;
        // A pending turn is completed before its bitmaps are replaced, so the swap never acts on
        // the new blank bitmaps.
        finishTurn();
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mPageLoader.onSize(w, h);
    }

    // 重画当前页; PageLoader换页过程中不画, 由翻页去画
    void drawCurPage() {
        // Returning while isTurning means a redraw requested during loader.next()/prev() is
        // dropped; turn() draws the new page itself.
        if (isTurning || mCurBitmap == null) return;
        // The page turned to becomes current first, so the redraw below overwrites the page on
        // screen, not the hidden one.
        finishTurn();
        mPageLoader.drawPage(mCurBitmap);
        invalidate();
    }

    // 让PageLoader换页, 把新页画到mNextBitmap
    private boolean turn(boolean next) {
        // A previous turn still animating is completed first, otherwise its page would be lost
        // when mNextBitmap is overwritten.
        finishTurn();
        if (!(next ? mTouchListener.nextPage() : mTouchListener.prePage())) return false;
        // Set around the loader call so drawCurPage does nothing while the page changes.
        isTurning = true;
        boolean turned = next ? mPageLoader.next() : mPageLoader.prev();
        isTurning = false;
        if (!turned) return false;
        isNext = next;
        mPageLoader.drawPage(mNextBitmap);
        mProgress = 0;
        isAnim = true;
        // With no animation the swap happens at once, isAnim is false again and animateTurn
        // returns without starting anything.
        if (mPageMode == 3) finishTurn();
        return true;
    }

    // 从当前进度动画到翻完
    private void animateTurn() {
        // Returns when turn() failed or mode 3 already completed the turn.
        if (!isAnim) return;
        mAnimator = ValueAnimator.ofFloat(mProgress, 1f);
        // Duration shrinks with the distance left: a drag released at progress 0.25 animates for
        // 300 * 0.75 = 225 ms, and a tap starting at 0 takes 300 ms.
        mAnimator.setDuration((long) (300 * (1 - mProgress)));
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs also when finishTurn cancels the animator, since cancelling a ValueAnimator
                // calls onAnimationEnd; the isAnim check stops the second swap.
                finishTurn();
            }
        });
        mAnimator.start();
    }

    // 结束翻页: 翻到的页成为当前页
    private void finishTurn() {
        // Makes the method idempotent, so callers may call it whether or not a turn is pending.
        if (!isAnim) return;
        // isAnim is cleared and mAnimator set to null before cancel(), because cancel() calls back
        // into this method through onAnimationEnd and the re-entry must return at once.
        isAnim = false;
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) animator.cancel();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the gesture stream even when nothing can be done yet.
        if (mPageLoader == null || mCurBitmap == null || mTouchListener == null) return true;
        boolean vertical = mPageMode == 2;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                isMove = false;
                // A false answer marks the whole gesture as cancelled until the next ACTION_DOWN.
                isCancel = !mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isCancel || mTouchListener.prohibitedSlide()) break;
                // Distance along the turn axis, positive when the finger moves right or down.
                float d = vertical ? y - mDownY : x - mDownX;
                if (!isMove && Math.abs(d) > mTouchSlop) {
                    isMove = true;
                    // Dragging left or up turns forward, right or down turns back; a refused turn
                    // cancels the rest of the gesture.
                    isCancel = !turn(d < 0);
                }
                // mAnimator is null while the finger is down; once animateTurn runs, the animator
                // alone drives mProgress.
                if (isMove && isAnim && mAnimator == null) {
                    // Progress is the share of the view crossed, clamped to 1: on a 1080 px wide
                    // view a 270 px drag gives 0.25.
                    mProgress = Math.min(1f, Math.abs(d) / (vertical ? getHeight() : getWidth()));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isCancel) break;
                // A drag finishes from its current progress; a tap is split into thirds of the
                // width.
                if (isMove) {
                    animateTurn();
                } else if (x > getWidth() / 3f && x < getWidth() * 2 / 3f) {
                    // On a 900 px wide view only 300 < x < 600 opens the centre action; x = 600
                    // turns forward and x = 300 turns back.
                    mTouchListener.center();
                } else if (turn(x >= getWidth() * 2 / 3f)) {
                    animateTurn();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture completes any pending turn at once instead of leaving it
                // part-drawn.
                finishTurn();
                mTouchListener.cancel();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurBitmap == null) return;
        if (!isAnim) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            return;
        }
        int w = getWidth(), h = getHeight();
        // Negative for a forward turn so the pages move left or up.
        float p = isNext ? -mProgress : mProgress;
        switch (mPageMode) {
            case 1: // 平移: 两页一起移动
                // Slide example, w = 1000, forward, progress 0.25: current page at x = -250 and
                // next page at 750; backward puts them at 250 and -750.
                canvas.drawBitmap(mCurBitmap, p * w, 0, null);
                canvas.drawBitmap(mNextBitmap, p * w + (isNext ? w : -w), 0, null);
                break;
            case 2: // 上下
                canvas.drawBitmap(mCurBitmap, 0, p * h, null);
                canvas.drawBitmap(mNextBitmap, 0, p * h + (isNext ? h : -h), null);
                break;
            default: // 覆盖: 上层的页移开或盖上来, 边缘有阴影
                float edge;
                // Forward: the new page lies still underneath while the current page slides off to
                // the left, its right edge at w + p * w (750 for w = 1000 and progress 0.25).
                if (isNext) {
                    canvas.drawBitmap(mNextBitmap, 0, 0, null);
                    edge = w + p * w;
                    canvas.drawBitmap(mCurBitmap, edge - w, 0, null);
                } else {
                    // Backward: the current page stays still while the new page slides in from the
                    // left, its right edge at p * w.
                    canvas.drawBitmap(mCurBitmap, 0, 0, null);
                    edge = p * w;
                    canvas.drawBitmap(mNextBitmap, edge - w, 0, null);
                }
                // The 20 px shadow starts at the moving page's right edge in both directions.
                mShadow.setBounds((int) edge, 0, (int) edge + 20, h);
                mShadow.draw(canvas);
                break;
        }
    }
}
