/*
 * Drives the reader's pages for one book. It tracks the chapter list, the current chapter and
 * page, and a byte offset into the chapter, and hands paging and drawing to a BookPageFactory it
 * creates once the view size and the book are known. Every chapter change goes through toChapter,
 * which opens the local file, asks the reading page to order a VIP chapter, or asks the listener
 * to load the chapter and then waits for openChapter. next and prev page within a chapter and
 * cross its boundaries, drawPage renders text or a status tip, and saveRecord writes the page
 * start to the reading history. Changes of size or style rebuild the pages from the current page
 * start.
 */
package com.ralnelin.yqreader.readpage;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.setting.ReadBg;
import com.ralnelin.yqreader.been.setting.ReadFontSize;
import com.ralnelin.yqreader.been.setting.ReadLineSpace;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.listener.ReadActionListener;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.util.ReadSettingManager;
import com.ralnelin.yqreader.widget.read.BookPageFactory;
import com.ralnelin.yqreader.widget.read.LoadingContentView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 书页加载: 打开章节、翻页、跳章、阅读记录。分页与绘制交给BookPageFactory,
 * 章节文本是BookContentUtil存下的 SDPATH/bookcon/书ID/章节ID.t 。
 * 章节位置从1开始, 与章节的menuId相同。
 */
public class PageLoader {
    /**
     * Status drives drawing: LOADING shows the loading view and draws no tip, FINISH draws the
     * text once the chapter is opened, and ERROR draws a failure tip.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        // 章节文本不在本地, 需要加载, 加载完成后调用openChapter()
        void onLoadChapter(List<BookMenu> chapters, int pos);

        void onCategoryFinish(List<BookMenu> chapters);

        void onPageCountChange(int count);

        void onPageChange(int chapterPos, int pagePos);
    }

    private final PageView mView;
    private final Context mContext;
    private final LoadingContentView mLoadingView;
    private final ReadActionListener mActionListener;
    private final ReadSettingManager mSetting = ReadSettingManager.getInstance();
    private OnPageChangeListener mListener;
    private final List<BookMenu> mChapters = new ArrayList<>();
    private BookInfo mBookInfo;
    private BookPageFactory mFactory;
    private int mWidth, mHeight, mFontSize;
    /**
     * mOffset is the byte offset to land on when a chapter is opened or reopened; mPagePos counts
     * pages from the chapter start and has meaning only while the chapter is opened.
     */
    private int mChapterPos, mPagePos, mOffset, mStatus = STATUS_LOADING;
    // isOpened: 当前章节文本已打开; isNeedOrder: 当前章节是未订阅的VIP章节
    private boolean isOpened, isNeedOrder;
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The font size is read from preferences only once here; later changes arrive through
     * setTextSize.
     */
    PageLoader(PageView view, LoadingContentView loadingView, ReadActionListener listener) {
        mView = view;
        mContext = view.getContext();
        mLoadingView = loadingView;
        mActionListener = listener;
        mFontSize = ReadFontSize.getFontSizeBySP(mContext);
        mTipPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * The entries are copied into the loader's own list; the listener must already be set, because
     * it is called without a null check.
     */
    public void setChapterList(List<BookMenu> chapters) {
        mChapters.clear();
        mChapters.addAll(chapters);
        mListener.onCategoryFinish(mChapters);
    }

    public List<BookMenu> getChapterList() {
        return mChapters;
    }

    public int getChapterPos() {
        return mChapterPos;
    }

    public int getPageStatus() {
        return mStatus;
    }

    /**
     * 打开书籍。chapterPos<=0 时从阅读记录的章节继续; 同一章节且不要求从首页开始时回到记录的位置
     */
    public void openBook(BookInfo bookInfo, int chapterPos, boolean isInitPagePos) {
        mBookInfo = bookInfo;
        mFactory = null;
        BookHistory history = BookHistoryUtil.getHistoryByBookId(bookInfo.bookId);
        if (chapterPos <= 0) {
            chapterPos = history != null ? history.menuId : 1;
        }
        // Clamped to the range 1 to size: with 12 chapters, a recorded chapter 15 opens chapter
        // 12, and a recorded 0 becomes 1. The chapter list must be set and non-empty first.
        chapterPos = Math.max(1, Math.min(chapterPos, mChapters.size()));
        // The saved byte offset is restored only when the recorded chapter is reopened and the
        // caller does not ask for the first page; otherwise reading starts at offset 0.
        boolean restore = history != null && history.menuId == chapterPos && !isInitPagePos;
        toChapter(chapterPos, restore ? history.bufBegin : 0);
    }

    public void skipToChapter(int chapterPos) {
        if (mChapters.isEmpty()) return;
        // A position past the last chapter counts as the end of the book; positions below 1 are
        // raised to 1.
        if (chapterPos > mChapters.size()) {
            mActionListener.hasNoNextPage();
            return;
        }
        toChapter(Math.max(chapterPos, 1), 0);
    }

    // 转到章节, offset 为章节内的字节位置 (Integer.MAX_VALUE 表示末页)
    private void toChapter(int pos, int offset) {
        mChapterPos = pos;
        mOffset = offset;
        // The flags are reset before the listener is told, so any drawing during the change shows
        // no stale page.
        isOpened = false;
        isNeedOrder = false;
        mListener.onChapterChange(pos);
        BookMenu menu = mChapters.get(pos - 1);
        // A local file takes priority even for a VIP chapter, so an already downloaded paid
        // chapter opens with no order check.
        if (chapterFile(pos).exists()) {
            openChapter();
        } else if (menu.isVip() && !menu.hasOrder()) {
            // 未订阅的VIP章节, 交给阅读页去订阅
            isNeedOrder = true;
            // FINISH with the chapter not opened and isNeedOrder set makes drawPage show the order
            // tip instead of a blank loading page.
            setStatus(STATUS_FINISH);
            mActionListener.requestOrder(pos);
        } else {
            setStatus(STATUS_LOADING);
            // openChapter must be called after the chapter has been fetched; until then next and
            // prev refuse to move because the status is LOADING.
            mListener.onLoadChapter(mChapters, pos);
        }
    }

    private File chapterFile(int pos) {
        // The file name uses the chapter position, so positions must match the menu ids the
        // content was saved under.
        return new File(AppConfig.SDPATH + "bookcon/" + mBookInfo.bookId + "/" + pos + ".t");
    }

    /**
     * 打开当前章节的本地文本, 从头分页到记录的位置所在的页
     */
    public void openChapter() {
        // With no measured width or no book there is no factory, so this returns and leaves the
        // status as it was; onSize opens the chapter later.
        if (!ensureFactory()) return;
        isOpened = false;
        try {
            mFactory.openBook(mChapterPos);
            // 页码缓存可能是别的字号排的, 重新从头分页
            mFactory.clearPageNumList();
            mFactory.ClearLine();
            // An empty chapter file leaves isOpened false, which ends in STATUS_ERROR.
            if (mFactory.m_mbBufLen > 0) {
                mFactory.nextPage();
                // Pages forward from the start until the page end passes mOffset or the chapter
                // ends, counting the extra pages in mPagePos. With pages ending at 800, 1600 and
                // 2400, offset 1700 stops on the third page with mPagePos 2; Integer.MAX_VALUE
                // runs to the last page.
                for (mPagePos = 0; mFactory.m_mbBufEnd <= mOffset && mFactory.m_mbBufEnd < mFactory.m_mbBufLen; mPagePos++) {
                    mFactory.nextPage();
                }
                isOpened = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        setStatus(isOpened ? STATUS_FINISH : STATUS_ERROR);
        if (isOpened) mListener.onPageChange(mChapterPos, mPagePos);
    }

    private boolean ensureFactory() {
        // Created only once a positive width and a book exist; style, size, time and battery are
        // applied at once so the first draw is correct.
        if (mFactory == null && mWidth > 0 && mBookInfo != null) {
            mFactory = new BookPageFactory(mWidth, mHeight, mFontSize, 0, mContext, mBookInfo, mChapters);
            applyStyle();
            applySize();
            setTimeAndBattery();
        }
        return mFactory != null;
    }

    private boolean isReady() {
        return isOpened && mStatus == STATUS_FINISH;
    }

    // 下一页, 章末时转到下一章; 返回是否换了页
    boolean next() {
        // No move is made while loading, so a second chapter request cannot start on top of one
        // still pending.
        if (mStatus == STATUS_LOADING || mChapters.isEmpty()) return false;
        // Stays in the chapter while bytes remain after the page end; otherwise, including when
        // the chapter is not opened because of an error or a pending order, it falls through to
        // the chapter change.
        if (isReady() && mFactory.m_mbBufEnd < mFactory.m_mbBufLen) {
            try {
                mFactory.nextPage();
            } catch (IOException e) {
                return false;
            }
            mListener.onPageChange(mChapterPos, ++mPagePos);
            return true;
        }
        if (mChapterPos >= mChapters.size()) {
            mActionListener.hasNoNextPage();
            return false;
        }
        // Returns true even though the new chapter may still be loading or need an order.
        toChapter(mChapterPos + 1, 0);
        return true;
    }

    // 上一页, 章首时转到上一章的末页
    boolean prev() {
        if (mStatus == STATUS_LOADING || mChapters.isEmpty()) return false;
        if (isReady() && mFactory.m_mbBufBegin > 0) {
            try {
                mFactory.prePage();
            } catch (IOException e) {
                return false;
            }
            mListener.onPageChange(mChapterPos, --mPagePos);
            return true;
        }
        if (mChapterPos <= 1) {
            mActionListener.hasNoPrePage();
            return false;
        }
        // Integer.MAX_VALUE makes openChapter page through to the last page of the previous
        // chapter.
        toChapter(mChapterPos - 1, Integer.MAX_VALUE);
        return true;
    }

    /**
     * 把当前页画到bitmap上: 正文, 或加载中/出错/需订阅的提示
     */
    void drawPage(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        // Before the view is measured there is no factory, so a plain white page is drawn.
        if (!ensureFactory()) {
            canvas.drawColor(Color.WHITE);
            return;
        }
        canvas.drawColor(mFactory.getM_backColor());
        if (isReady()) {
            mFactory.Draw(canvas);
            return;
        }
        // While loading only the background is drawn; the loading view covers the rest.
        if (mStatus == STATUS_LOADING) return;
        mTipPaint.setColor(mFactory.getM_textColor());
        mTipPaint.setTextSize(mFactory.getM_fontSize() * 0.8f);
        float y = mHeight / 2f;
        // The chapter name sits two tip heights above the centered message, and the tip size is
        // 80% of the reading font: a 40 px font gives 32 px tips, with the name 64 px above
        // center.
        if (mChapterPos > 0 && mChapterPos <= mChapters.size()) {
            canvas.drawText(mChapters.get(mChapterPos - 1).menuName, mWidth / 2f, y - mTipPaint.getTextSize() * 2, mTipPaint);
        }
        canvas.drawText(isNeedOrder ? "本章为VIP章节，订阅后继续阅读" : "章节加载失败", mWidth / 2f, y, mTipPaint);
    }

    void onSize(int w, int h) {
        mWidth = w;
        mHeight = h;
        // Keeps the current page start, so the layout at the new size opens on the same text.
        if (isReady()) mOffset = mFactory.m_mbBufBegin;
        // The factory was built for the old size, so it is dropped and rebuilt by openChapter or
        // by the next draw.
        mFactory = null;
        if (mBookInfo != null && mChapterPos > 0 && chapterFile(mChapterPos).exists()) {
            openChapter();
        } else {
            mView.drawCurPage();
        }
    }

    public void refreshPage(int status) {
        setStatus(status);
    }

    private void setStatus(int status) {
        mStatus = status;
        // The loading overlay follows the status alone, and every status change redraws the page.
        mLoadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        mView.drawCurPage();
    }

    private void setTimeAndBattery() {
        mFactory.setSystemTime(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        // Registering a null receiver returns the sticky battery intent without subscribing; level
        // divided by scale gives a fraction, so 45 of 100 gives 0.45.
        Intent battery = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            mFactory.setBattery(battery.getIntExtra("level", 0) / (float) battery.getIntExtra("scale", 100));
        }
    }

    public void updateTime() {
        // Clock and battery are refreshed only when a factory exists.
        if (mFactory == null) return;
        setTimeAndBattery();
        mView.drawCurPage();
    }

    // 保存阅读记录: 章节与页首的字节位置
    public void saveRecord() {
        // Nothing is saved before a book and a chapter list exist.
        if (mBookInfo == null || mChapterPos < 1 || mChapters.isEmpty()) return;
        BookHistory history = BookHistoryUtil.getHistoryByBookId(mBookInfo.bookId);
        if (history == null) history = new BookHistory();
        // When the chapter is not opened, the record points to the chapter start with percent
        // "0.0%".
        history.bufBegin = isOpened ? mFactory.m_mbBufBegin : 0;
        history.bufEnd = isOpened ? mFactory.m_mbBufEnd : 0;
        String percent = isOpened ? mFactory.getPercent() : null;
        BookHistoryUtil.saveBookHistory(history, mBookInfo, mChapterPos, mChapters.get(mChapterPos - 1).menuName,
                mPagePos, percent == null ? "0.0%" : percent);
    }

    /**
     * After closing, setChapterList must run again before the next openBook.
     */
    public void closeBook() {
        mFactory = null;
        mBookInfo = null;
        mChapters.clear();
    }

    // 背景与夜间模式
    private void applyStyle() {
        // Night mode overrides the chosen background theme; the theme stays in settings and comes
        // back when night mode is off.
        int style = mSetting.isNightMode(mContext) ? ReadBg.NIGHT_INDEX : mSetting.getReadBgTheme(mContext);
        mFactory.setReadstyle(style);
    }

    // 行距要在字号之前设置, 段间距按行距算
    private void applySize() {
        mFactory.setM_fontpadding(ReadLineSpace.getLineSpaceCount(mContext, mSetting.getReadLineSpace(mContext)));
        mFactory.setContentSize(mFontSize);
    }

    // 字号、行距、字体改变后从当前页首重新分页
    private void relayout() {
        if (mFactory == null) return;
        applySize();
        // Only an opened chapter is paged again from its current page start; otherwise the new
        // size applies at the next open and the page is just redrawn.
        if (isReady()) {
            mOffset = mFactory.m_mbBufBegin;
            openChapter();
        } else {
            mView.drawCurPage();
        }
    }

    public void setTextSize(int fontSize) {
        mFontSize = fontSize;
        relayout();
    }

    public void setReadLineSpace() {
        relayout();
    }

    public void setPaintFont() {
        relayout();
    }

    public void setNightMode(boolean isNightMode) {
        mSetting.setNightMode(mContext, isNightMode);
        // The setting is saved even without a factory, so it takes effect when one is created.
        if (mFactory != null) applyStyle();
        mView.drawCurPage();
    }

    public void setBgColor(int bgIndex) {
        mSetting.setReadBgTheme(mContext, bgIndex);
        if (mFactory != null) applyStyle();
        mView.drawCurPage();
    }

    public void setPageMode(int pageMode, boolean isSave) {
        mView.setPageMode(pageMode);
        // With isSave false the mode changes only on this view and is not written to settings.
        if (isSave) mSetting.setPageMode(mContext, pageMode);
    }
}
