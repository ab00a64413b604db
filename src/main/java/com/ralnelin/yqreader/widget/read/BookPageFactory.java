/*
 * Splits one chapter's text file into screen pages and draws each page, with a header and footer,
 * onto an Android Canvas. openBook memory-maps the chapter read-only and reloads any saved
 * page-end offsets. nextPage and prePage then move the byte window m_mbBufBegin..m_mbBufEnd
 * through that buffer: pageDown wraps paragraphs into m_lines until the text area is full, and
 * pageUp walks backwards to find where the previous page starts. Draw paints the background, the
 * page lines, the book name, chapter name, progress, time and battery from that shared state. Most
 * layout sizes are derived from the view width in the constructor, in an order where each step
 * uses the values set before it.
 */
package com.ralnelin.yqreader.widget.read;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.setting.ReadBg;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.FileUtils;
import com.ralnelin.yqreader.util.LogUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class BookPageFactory {

    /**
     * 原始数据
     */
    private MappedByteBuffer m_mbBuf = null;
    /**
     * Byte length of the mapped chapter. It is 0 when no chapter file is open, and it is the
     * divisor in every progress fraction.
     */
    public int m_mbBufLen = 0;
    /**
     * Byte offset in the chapter where the shown page starts.
     */
    public int m_mbBufBegin = 0;
    /**
     * Byte offset just past the last byte that pageDown used for the shown page. It equals
     * m_mbBufLen once the chapter has been read to its end.
     */
    public int m_mbBufEnd = 0;
    /**
     * The newline scanners handle "UTF-16LE" and "UTF-16BE" as two-byte units. Any other name
     * takes the single-byte 0x0a scan.
     */
    private String m_strCharsetName = "UTF-8";
    private Bitmap m_book_bg = null;

    private int mWidth;
    private int mHeight;

    /**
     * Lines of the current page. When isAddTitle is set, the first titleLineCount entries are
     * wrapped chapter-title lines.
     */
    private Vector<String> m_lines;

    public float m_fontSize;
    private float m_titlefontsize;
    private float m_fontpadding;
    private float mVisibleWidth;
    private float mVisibleHeight;// 可绘制区域
    /**
     * Rows per page, computed as visible height over (font size + padding). LastPagePosition uses
     * it as its per-page line budget.
     */
    private int mLineCount; // 每页可以显示的行数
    private Paint linePaint;

    private int m_textColor;
    private int m_lineColor;
    public int m_backColor;
    private float marginWidth;
    private float marginHeight;
    /**
     * Baseline y of the last line drawn by drawContent. isShowRecommend reads it.
     */
    private float contentRealHeight;
    /**
     * One-based chapter id. isLastMenu compares it with the size of the menu list.
     */
    public int currentMenuId = 1;

    private int mBatteryMargin;
    private RectF mBatteryMainRect;
    private RectF mHeadRect;
    private BookInfo mBookInfo;
    private int mBoder;
    private int mBatteryWidth;
    private float mBatteryHeight;
    private int mHeadWidth;
    private int mHeadHeight;
    /**
     * Set by pageDown only when it filled a page that starts at byte 0 of the chapter.
     */
    private boolean isAddTitle;
    private int m_titleColor;//当前页显示标题的颜色
    private float contentTitleSize;
    private int titleLineCount;

    private Typeface defaultFont;
    private Typeface customFont;
    private List<BookMenu> menuInfoList;
    private Context contextAct;
    private int readstyle;
    /**
     * Toggled by switchDrawTestDataMode. When set, red and blue guide lines and text bounds are
     * drawn over the page.
     */
    private boolean drawTestDataMode = false;
    /**
     * Charge level as a 0..1 fraction, read by drawBattery.
     */
    public float battery;
    public String systemTime;
    public String percent;

    /**
     * Ascending byte offsets where known pages end. A page end is also the next page's start,
     * which lets pageUp find the previous start by index.
     */
    private List<Integer> pageNumList = new ArrayList<>();
    private Paint mPaint;
    private Paint mOtherPaint;
    private Paint mContentMenuNamePaint;
    private Paint mTestDataPaint;
    private Gson gson;

    public BookMenu bookMenu;
    /**
     * Characters per line used to size text from the visible width. For a 1080 px view:
     * marginWidth = 1080/18 = 60, the visible width is 960, the header font is 960/26 ≈ 36.9 and
     * the chapter-title font is 960/14 ≈ 68.6.
     */
    private static final int DEFAULT_TITLE_COUNT = 26;
    private static final int DEFAULT_CONTENT_COUNT = 18;
    private static final int DEFAULT_MENU_NAME_LINE_CHAR_COUNT = 14;
    /**
     * Extra vertical gap before a line that starts a paragraph, set to 1.25 × line padding.
     */
    private float paragraphHeight;

    /**
     * The setup calls run in dependency order. The visible width feeds the title sizes.
     * setTitleParam creates mOtherPaint, which initBatteryParam measures. marginHeight and the
     * padding feed setContentSize. setContentSize creates mPaint, which ResetColor (through
     * setReadstyle) recolours.
     */
    public BookPageFactory(int width, int height, int fontSize, int style, Context context, BookInfo bookInfo, List<BookMenu> menuInfoList) {
        mBatteryMargin = 5;
        mBoder = 4;
        mBatteryWidth = 75;
        mBatteryHeight = 30;
        mHeadWidth = 8;
        mHeadHeight = 4;
        m_titleColor = Color.BLACK;
        readstyle = 0;
        m_lines = new Vector<>();
        m_textColor = Color.BLACK;
        m_lineColor = Color.BLACK;
        m_backColor = 0xfff0f0f0; // 背景颜色
        m_fontSize = 0;
        m_titlefontsize = 0;
        m_fontpadding = 0;
        titleLineCount = 1;
        contentTitleSize = 60;

        mWidth = width;
        mHeight = height;
        mBookInfo = bookInfo;
        contextAct = context;
        this.menuInfoList = menuInfoList;
        // The bundled asset font is the typeface for body text and chapter-title text.
        defaultFont = Typeface.createFromAsset(contextAct.getAssets(), "fonts/siyuan.otf");
        initCustomFont(context);

        setMarginWidthAndVisibleWidth();
        setContentTitleSize();
        setTitleParam();
        setMarginHeight();
        setFontPadding();
        setContentSize(fontSize);
        initBatteryParam();
        setReadstyle(style);
    }

    /**
     * Places the battery at the bottom-right, with its lower edge on the footer baseline (mHeight
     * - getMargin()). The height |bottom + ascent| comes from the header paint's metrics: for
     * ascent -30 and bottom 8 it is 22. With width 1080, marginWidth 60 and a 75 px battery width,
     * the head spans x 1012..1020 and the body spans x 937..1012.
     */
    private void initBatteryParam() {
        //先计算电池头部的rect
        Paint.FontMetrics fm = mOtherPaint.getFontMetrics();
        mBatteryHeight = Math.abs(fm.bottom + fm.ascent);

        mBatteryWidth = DisplayUtil.dip2px(contextAct, 25.0F);
        mHeadRect = new RectF(mWidth - mHeadWidth - (int) marginWidth,
                mHeight - mBatteryHeight / 2 - mBoder - mHeadHeight - (int) getMargin(),
                mWidth - (int) marginWidth,
                mHeight - mBatteryHeight / 2 + mHeadHeight - (int) getMargin());
        //然后计算电池主体的rect  整体减去BatteryWidth 减去margin
        mBatteryMainRect = new RectF(mWidth - mBatteryWidth - mHeadWidth - (int) marginWidth,
                mHeight - mBatteryHeight - mBoder - (int) getMargin(),
                mWidth - (int) marginWidth - mHeadWidth,
                mHeight - (int) getMargin());
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int current = intent.getExtras().getInt("level");// 获得当前电量
            int total = intent.getExtras().getInt("scale");// 获得手机总电量
            int percent = current * 100 / total;
        }
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public void setBattery(float v) {
        this.battery = v;
    }

    /**
     * drawContent runs first because it fills the whole canvas with the background colour or
     * bitmap. Every later call draws over it. calcuPercent refreshes the string that getPercent
     * returns.
     */
    public void Draw(Canvas canvas) {
        drawContent(canvas);
        drawTestData(canvas);
        drawReadPercent(canvas);
        drawBookName(mBookInfo.bookName, canvas);
        drawSystemTime(canvas);
        drawChapterMenu(bookMenu, canvas);
        calcuPercent();
        drawBattery(canvas);
        canvas.save();
    }

    /**
     * Draws a filled head and a stroked rounded outline of width mBoder. The charge bar is inset
     * by mBatteryMargin on every side.
     */
    private void drawBattery(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#666666"));
        canvas.drawRect(mHeadRect, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBoder);
        mPaint.setColor(Color.parseColor("#666666"));
        canvas.drawRoundRect(mBatteryMainRect, 4, 4, mPaint);

        Paint p = new Paint();
        p.setColor(Color.parseColor("#666666"));
        int width = (int) (mBatteryMainRect.width() - mBatteryMargin * 2);
        // battery is read as a 0..1 fraction, and inside is the unfilled width at the right. For a
        // 60 px inner width and battery 0.75, inside is 15 and the fill is 45 px wide. At 0.1 or
        // below the fill stays a tenth wide.
        int inside = battery > 0.1 ? width - (int) (battery * width) : width - (int) (0.1 * width);
        // The left edge is pinned at the inner left of the body. Only the right edge moves with
        // the charge.
        Rect rect = new Rect(
                (int) (mBatteryMainRect.right - mBatteryMargin - width),
                (int) (mBatteryMainRect.top + mBatteryMargin),
                (int) (mBatteryMainRect.right - mBatteryMargin - inside),
                (int) (mBatteryMainRect.bottom - mBatteryMargin));
        canvas.drawRect(rect, p);
    }

    /**
     * The size check runs after each add, so up to four lines are joined. Each line is trimmed and
     * has its ideographic spaces removed.
     */
    public String getContentByFirstThreeRows() {

        StringBuffer content = new StringBuffer();
        Vector<String> vector = new Vector<>();
        for (String line : m_lines) {
            vector.add(line);
            if (vector.size() > 3) {
                break;
            }
        }
        for (String line : vector) {
            content.append(line.trim().replace("　", ""));
        }

        return content.toString();
    }


    /**
     * Tiles the background bitmap from the top-left corner. Tiles past the right or bottom edge
     * are clipped by the canvas. drawContent calls this only when m_book_bg is non-null.
     */
    public void drawBitmap(Canvas canvas) {
        Paint mPaint = new Paint();
        int bitmapWidth = m_book_bg.getWidth();
        int bitmapHeight = m_book_bg.getHeight();

        for (int x = 0; x < mWidth; x += bitmapWidth) {
            for (int y = 0; y < mHeight; y += bitmapHeight) {
                canvas.drawBitmap(m_book_bg, x, y, mPaint);
            }
        }
    }

    /**
     * A size of 0 or less falls back to marginWidth. For example, height 1920, marginHeight 92.3,
     * font 48 and padding 48 give a visible height of 1781.5, a row of 96, mLineCount 18 and
     * paragraphHeight 60.
     */
    public void setContentSize(int fontSize) {
        if (fontSize > 0) {
            m_fontSize = fontSize;
        } else {
            m_fontSize = marginWidth;
        }
        // A new paint is built, so the current m_textColor is applied again here.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(getM_fontSize());
        mPaint.setColor(m_textColor);
        mPaint.setTypeface(defaultFont);
        mVisibleHeight = mHeight - marginHeight * 3 / 2;
        float rowsHeight = getM_fontSize() + getM_fontpadding();
        paragraphHeight = getM_fontpadding() * 1.25f;
        mLineCount = (int) (mVisibleHeight / rowsHeight);
    }

    /**
     * The header paint takes visible width / 26 as its size. The chapter-title paint and the debug
     * paint take contentTitleSize.
     */
    private void setTitleParam() {

        m_titlefontsize = mVisibleWidth / DEFAULT_TITLE_COUNT;
        mOtherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOtherPaint.setTextAlign(Paint.Align.LEFT);
        mOtherPaint.setTextSize(m_titlefontsize);
        mOtherPaint.setColor(m_lineColor);
        // Falls back to MONOSPACE while customFont is null.
        mOtherPaint.setTypeface(isCustomFont() ? customFont : Typeface.MONOSPACE);

        mContentMenuNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mContentMenuNamePaint.setTextAlign(Paint.Align.LEFT);
        mContentMenuNamePaint.setTextSize(contentTitleSize);
        mContentMenuNamePaint.setColor(m_titleColor);
        mContentMenuNamePaint.setTypeface(defaultFont);

        mTestDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTestDataPaint.setTextAlign(Paint.Align.LEFT);
        mTestDataPaint.setTextSize(contentTitleSize);
        mTestDataPaint.setColor(Color.RED);
        mTestDataPaint.setTypeface(isCustomFont() ? customFont : Typeface.MONOSPACE);
    }

    private void setContentTitleSize() {
        contentTitleSize = mVisibleWidth / DEFAULT_MENU_NAME_LINE_CHAR_COUNT;
    }

    /**
     * A side margin of width/18 on each side. For 1080 px that is 60 px, which leaves 960 px for
     * text.
     */
    private void setMarginWidthAndVisibleWidth() {
        marginWidth = mWidth / (float) DEFAULT_CONTENT_COUNT;
        mVisibleWidth = mWidth - marginWidth * 2;
    }

    /**
     * Space reserved above the text for the header, and at the bottom as the page limit. For a
     * 36.9 px header font it is about 92.3 px.
     */
    private void setMarginHeight() {
        //顶部标题栏区域的高度
        marginHeight = m_titlefontsize * 2.5F;
    }

    /**
     * Gap between lines, set to 0.8 × the side margin. For a 60 px margin it is 48 px.
     */
    private void setFontPadding() {
        m_fontpadding = marginWidth * 0.8f;
    }

    /**
     * 未显示作者信息时绘制章节标题
     */
    private void drawChapterMenu(BookMenu bookMenu, Canvas canvas) {

        // Skipped on a last page that shows author info, and while no time has been set.
        if (!isShowAuthorInfo() && systemTime != null) {
            int margin = (int) (getMargin());

            mOtherPaint.setColor(this.m_lineColor);
            int timeWidth = (int) mOtherPaint.measureText(systemTime) + (int) marginWidth;

            StringBuilder sbWidthInfo = new StringBuilder();
            sbWidthInfo.append("timeWidth-->" + timeWidth);
            if (bookMenu != null) {

                String title = bookMenu.menuName;
                String strPercent = "999.9%";
                int nPercentWidth = (int) mOtherPaint.measureText(strPercent) + (int) marginWidth;
                sbWidthInfo.append(" nPercentWidth-->" + nPercentWidth);

                // The chapter name is shortened by StringUtils.ellipsis with limit 16, then
                // right-aligned so that it ends at mWidth - marginWidth - 1.
                title = StringUtils.ellipsis(title, 16);
                int nNameWidth = (int) mOtherPaint.measureText(title);
                sbWidthInfo.append(" nNameWidth-->" + nNameWidth);
                int titleWidth = (int) (mWidth - nNameWidth - 1 - marginWidth);
                sbWidthInfo.append(" titleWidth-->" + titleWidth);

                // Same header baseline as the book name: 4/3 of the header font size.
                canvas.drawText(title, titleWidth, m_titlefontsize + m_titlefontsize / 3, mOtherPaint);
            } else {
                canvas.drawText("", timeWidth, m_titlefontsize + m_titlefontsize / 3, mOtherPaint);
            }
            // The measured widths are collected only into this log line.
            LogUtils.info(sbWidthInfo.toString());
        }
    }


    private void drawDividerLine(Canvas canvas) {

        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(m_lineColor);
            if (mWidth > 480) {
                linePaint.setStrokeWidth(2);
            } else {
                linePaint.setStrokeWidth(1);
            }
        }
        canvas.drawLine(marginWidth, 2f * m_titlefontsize,
                mWidth - marginWidth, 2f * m_titlefontsize, linePaint);
    }

    /**
     * Walks m_lines down from marginHeight with the same y steps that pageDown used to decide what
     * fits. Title lines add contentTitleSize, body lines add the font size, and every line after
     * the first adds padding. As a result, every line pageDown kept stays above the bottom limit.
     */
    private void drawContent(Canvas canvas) {

        mTestDataPaint.setColor(Color.BLACK);
        // An empty page is filled here, which advances m_mbBufEnd.
        if (m_lines.size() == 0)
            m_lines = pageDown();

        // Nothing is drawn, not even the background, when no lines could be read, as when no
        // chapter file is open.
        if (m_lines.size() > 0) {

            if (m_book_bg == null) {
                canvas.drawColor(m_backColor);
            } else {
                drawBitmap(canvas);
            }

            float y = marginHeight;

            drawTestHorizontalLine(canvas, y);

            drawTestHorizontalLine(canvas, mHeight - y); // 底边


            mTestDataPaint.setColor(Color.BLUE);
            for (int i = 0; i < m_lines.size(); i++) {

                if (isAddTitle) {
                    if (i < titleLineCount) {
                        y += contentTitleSize;
                        y += i > 0 ? getM_fontpadding() : 0;
                        mPaint.setTextAlign(Paint.Align.LEFT);
                        drawTestHorizontalLine(canvas, y);
                        String line = m_lines.get(i);
                        canvas.drawText(line, marginWidth, y, mContentMenuNamePaint);
                    } else {
                        y = drawContentNormalLines(canvas, y, i);
                    }
                } else {
                    y = drawContentNormalLines(canvas, y, i);

                }

                contentRealHeight = y;
            }
        }
    }

    /**
     * Returns the new baseline. The paragraph gap is added only to a line that is not the first on
     * the page and begins with the two-space indent.
     */
    private float drawContentNormalLines(Canvas canvas, float y, int i) {
        y += getM_fontSize();
        y += i > 0 ? getM_fontpadding() : 0;
        String line_ = m_lines.get(i);
        //这里判断行与行之间是否需要增加间距
        if (isParagraphStart(line_) && i > 0) {
            y += paragraphHeight;
        }
        //补全不够一行的长度
        int loseCount = (int) (mVisibleWidth / m_fontSize - line_.length());
        for (int j = 0; j < loseCount; j++) {
            line_ += "　";
        }
        //判断文本是否需要略微调整下两边的间距
        if (StringUtils.needScale(line_)) {
            drawScaledText(canvas, line_, y, mPaint);
        } else {
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(line_, marginWidth, y, mPaint);
        }
        drawTestHorizontalLine(canvas, y);
        return y;
    }

    /**
     * Shows the fraction of chapter bytes used through the end of this page. An end of 3000 in a
     * 12000-byte chapter shows "本章进度 25.0%". It is drawn at the bottom-left, on the footer
     * baseline.
     */
    private void drawReadPercent(Canvas canvas) {

        mOtherPaint.setColor(this.m_lineColor);
        float fPercent = (float) (m_mbBufEnd * 1.0 / m_mbBufLen);
        DecimalFormat df = new DecimalFormat("#0.0");
        String strPercent = "本章进度 " + df.format(fPercent * 100) + "%";
        float nPercentWidth = mOtherPaint.measureText("999.9%");
        canvas.drawText(strPercent,
                (int) marginWidth, mHeight - (int) (getMargin()), mOtherPaint);
    }

    private void drawBookName(String bookName, Canvas canvas) {

        // Header baseline at 4/3 of the header font size, about 49.2 px for a 36.9 px font.
        float y = m_titlefontsize + m_titlefontsize / 3;
        mOtherPaint.setColor(this.m_lineColor);
        if (bookName != null) {
            canvas.drawText(bookName, marginWidth,
                    y, mOtherPaint);
        } else {
            canvas.drawText("", marginWidth, y, mOtherPaint);
        }
    }

    /**
     * Draws nothing while systemTime is null.
     */
    private void drawSystemTime(Canvas canvas) {
        if (systemTime != null) {
            mOtherPaint.setColor(this.m_lineColor);

            int width = (int) mOtherPaint.measureText(systemTime);
            // Right-aligns the time 22 px left of the battery body. With width 1080, marginWidth
            // 60, head 8, body 75 and text 100, x = 1080 - 265 = 815.
            int x = mWidth - ((int) marginWidth + mHeadWidth + (int) mBatteryMainRect.width() + width + 22);
            canvas.drawText("", x,
                    mHeight - (int) (getMargin()), mOtherPaint);
            canvas.drawText(systemTime, x,
                    mHeight - (int) (getMargin()), mOtherPaint);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void drawDate(Canvas canvas) {

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        String time = timeFormat.format(date);
        canvas.drawText(time,
                mWidth - (int) mOtherPaint.measureText(time) - 1 - marginWidth,
                2f * m_titlefontsize, mOtherPaint);
    }

    private void drawIndexChapter(Canvas canvas) {
        if (menuInfoList != null) {
            String indexChapter = currentMenuId + "/" + menuInfoList.size();
            canvas.drawText(indexChapter,
                    mWidth - (int) mOtherPaint.measureText(indexChapter) - 1 - marginWidth,
                    m_titlefontsize + m_titlefontsize / 3, mOtherPaint);
        }
    }


    /**
     * Debug overlay drawn only in test mode: the side margins, text bounds and header and footer
     * baselines. The two vertical lines at width/2 ± width/6 (360 and 720 for 1080 px) mark the
     * central third of the width.
     */
    private void drawTestData(Canvas canvas) {

        if (!drawTestDataMode) return;

        mTestDataPaint.setColor(Color.RED);

        canvas.drawLine(marginWidth, 0, marginWidth, mHeight, mTestDataPaint);
        canvas.drawLine(mWidth - marginWidth, 0, mWidth - marginWidth, mHeight, mTestDataPaint);

        Rect boundsRect = new Rect();

        mOtherPaint.getTextBounds(mBookInfo.bookName, 0, mBookInfo.bookName.length(), boundsRect);
        int x = (int) marginWidth;
        int y = (int) (m_titlefontsize + m_titlefontsize / 3);
        boundsRect.offset(x, y);
        canvas.drawRect(boundsRect, mTestDataPaint);
        drawTestHorizontalLine(canvas, m_titlefontsize / 3);
        drawTestHorizontalLine(canvas, y);

        boundsRect = new Rect();
        mOtherPaint.getTextBounds(systemTime, 0, systemTime.length(), boundsRect);
        x = (int) marginWidth;
        y = mHeight - (int) (getMargin());
        drawTestHorizontalLine(canvas, y);
        boundsRect.offset(x, y);
        canvas.drawRect(boundsRect, mTestDataPaint);

        drawTestHorizontalLine(canvas, y);
        drawTestHorizontalLine(canvas, y - m_titlefontsize);


        int split = mWidth / 3;
        int middle = mWidth / 2;
        int size = split / 2;
        int clickRegion = mWidth / 2 + size;

        float[] pts = new float[8];
        pts[0] = pts[2] = middle - size;
        pts[1] = 0;
        pts[3] = mHeight;
        pts[4] = pts[6] = clickRegion;
        pts[5] = 0;
        pts[7] = mHeight;
        canvas.drawLines(pts, mTestDataPaint);
    }

    private void drawTestHorizontalLine(Canvas canvas, float y) {
        if (drawTestDataMode) {
            canvas.drawLine(0, y, mWidth, y, mTestDataPaint);
        }
    }

    /**
     * Distance in pixels from the bottom edge to the footer baseline, taken from a dimension
     * resource.
     */
    private float getMargin() {
        return contextAct.getResources().getDimension(R.dimen.dp_10);
    }

    /**
     * Resets page history and looks the chapter up. On success, findMenuId leaves bookMenu on that
     * chapter. The file path is <SDPATH>/bookcon/<bookId>/<menuId>.t. If the chapter is unknown or
     * its file is missing, the buffer is dropped and the length set to 0. The begin and end
     * offsets are left for the caller to set.
     */
    public void openBook(int menuId) throws IOException {

        currentMenuId = menuId;
        pageNumList.clear();
        LogUtils.infoF("openBook currentMenuId====%d", currentMenuId);
        if (findMenuId(menuId) > 0) {
            File menuFile = new File(String.format(Locale.getDefault(), "%s/bookcon/%d/%d.t", AppConfig.SDPATH, mBookInfo.bookId, menuId));
            LogUtils.infoF("menuFile.exists====%b", menuFile.exists());
            if (menuFile.exists()) {
                long length = menuFile.length();
                m_mbBufLen = (int) length;
                // The mapping is read-only and covers the whole file. All paging positions are
                // byte offsets into it, and it stays valid once the file is closed.
                try (RandomAccessFile file = new RandomAccessFile(menuFile, "r")) {
                    m_mbBuf = file.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, length);
                }

                File pageNumFile = CommonUtil.getPageNumFile(mBookInfo.bookId, menuId);
                boolean exists = pageNumFile.exists();
                LogUtils.infoF("pageNumFile.exists:%s", exists);
                if (exists) {
                    String fileContent = FileUtils.ReadTxtFile(pageNumFile.getAbsolutePath());
                    // An empty file or an empty JSON array leaves pageNumList empty, so page ends
                    // are rebuilt by later pageDown calls.
                    if (!TextUtils.isEmpty(fileContent) && !"[]".equals(fileContent)) {
                        createGson();
                        List<Integer> pages = gson.fromJson(fileContent, new TypeToken<List<Integer>>() {
                        }.getType());
                        if (!pages.isEmpty()) {
                            pageNumList.addAll(pages);
                        }
                    }
                    LogUtils.infoF("pageNumFile.Content:%s,pageNumList:%s", fileContent, pageNumList);
                }
            } else {
                m_mbBufLen = 0;
                m_mbBuf = null;
            }
        } else {
            m_mbBufLen = 0;
            m_mbBuf = null;
        }
    }

    /**
     * Starts at index menuId - 1, which fits a list sorted by id with ids from 1. It steps down
     * while the entry's id is larger and up while it is smaller. It returns the id when found, and
     * 0 otherwise. For ids [1,3,4,5] and menuId 3, it starts at id 4, steps down and matches at
     * index 1. bookMenu is left on the last entry examined.
     */
    protected int findMenuId(int menuId) {
        int menuIndex = menuId - 1;
        if (menuInfoList.size() >= menuIndex) {
            for (int i = menuIndex; i < menuInfoList.size(); ) {
                bookMenu = menuInfoList.get(i);
                if (null != bookMenu && bookMenu.menuId == menuId) {
                    return bookMenu.menuId;
                }
                if (bookMenu.menuId > menuId) {
                    i--;
                } else {
                    i++;
                }
            }
        }
        return 0;
    }

    /**
     * Same fraction as drawReadPercent, kept as a string for getPercent.
     */
    private void calcuPercent() {
        float fPercent = (float) (m_mbBufEnd * 1.0 / m_mbBufLen);
        DecimalFormat df = new DecimalFormat("#0.0");
        percent = df.format(fPercent * 100) + "%";
    }

    public String getPercent() {
        return percent;
    }

    public float getBeginPercentDecimal() {
        return (float) (m_mbBufBegin * 1.0 / m_mbBufLen);
    }

    public float getPercentDecimal() {
        return (float) (m_mbBufEnd * 1.0 / m_mbBufLen);
    }

    /**
     * Returns the bytes of the paragraph that ends at nFromPos. It scans back for the newline
     * before it and skips a newline sitting right at nFromPos, since that one ends the paragraph
     * itself. For UTF-8 "ab\ncd\n" and nFromPos 6, it skips index 5, stops at index 2 and returns
     * "cd\n". For single-byte text, a literal backslash-n pair before position i also ends the
     * scan. The scan stops at index 0 and then returns from the chapter start.
     */
    protected byte[] getPrevLineBytes(int nFromPos) {
        int nEnd = nFromPos;
        int i;
        if (m_strCharsetName.equals("UTF-16LE")) {
            i = nEnd - 2;
            while (i > 0) {
                byte b0 = m_mbBuf.get(i);
                byte b1 = m_mbBuf.get(i + 1);
                // In UTF-16 the scan still moves one byte at a time and tests the byte pair at i
                // and i + 1.
                if (b0 == 0x0a && b1 == 0x00 && i != nEnd - 2) {
                    i += 2;
                    break;
                }
                i--;
            }
        } else if (m_strCharsetName.equals("UTF-16BE")) {
            i = nEnd - 2;
            while (i > 0) {
                byte b0 = m_mbBuf.get(i);
                byte b1 = m_mbBuf.get(i + 1);
                if (b0 == 0x00 && b1 == 0x0a && i != nEnd - 2) {
                    i += 2;
                    break;
                }
                i--;
            }
        } else {
            i = nEnd - 1;
            while (i > 0) {
                byte b0 = m_mbBuf.get(i);
                if (b0 == 0x0a && i != nEnd - 1) {
                    i++;
                    break;
                }
                if (m_mbBuf.get(i - 1) == 'n' && m_mbBuf.get(i - 2) == '\\') {
                    break;
                }
                i--;
            }
        }
        if (i < 0)
            i = 0;
        byte[] buf = new byte[nEnd - i];
        for (int j = 0; j < nEnd - i; j++)
            buf[j] = m_mbBuf.get(j + i);
        return buf;
    }

    /**
     * Returns the bytes from nFromPos through the next newline, including it. It returns the rest
     * of the buffer when no newline remains, and an empty array at or past the end. For "ab\ncd"
     * from 0 it returns "ab\n". In single-byte text, a literal "\r" also ends the paragraph, and a
     * following "\n" pair is taken with it, so "\r\n" written as four characters is consumed
     * whole.
     */
    protected byte[] getNextLineBytes(int nFromPos) {
        int nStart = nFromPos;
        int i = nStart;
        if (m_strCharsetName.equals("UTF-16LE")) {
            while (i < m_mbBufLen - 1) {
                byte b0 = m_mbBuf.get(i++);
                byte b1 = m_mbBuf.get(i++);
                if (b0 == 0x0a && b1 == 0x00) {
                    break;
                }
            }
        } else if (m_strCharsetName.equals("UTF-16BE")) {
            while (i < m_mbBufLen - 1) {
                byte b0 = m_mbBuf.get(i++);
                byte b1 = m_mbBuf.get(i++);
                if (b0 == 0x00 && b1 == 0x0a) {
                    break;
                }
            }
        } else {
            while (i < m_mbBufLen) {
                byte b0 = m_mbBuf.get(i++);
                if (b0 == 0x0a) {
                    break;
                }
                // 文本中的转义换行 "\r\n"
                if (b0 == '\\' && m_mbBuf.get(i++) == 'r') {
                    if (m_mbBuf.get(i++) == '\\') {
                        m_mbBuf.get(i++);
                    }
                    break;
                }
            }
        }
        byte[] buf = new byte[i - nStart];
        for (int j = 0; j < i - nStart; j++)
            buf[j] = m_mbBuf.get(j + nStart);
        return buf;
    }

    /**
     * Finds where the chapter's last page starts. When at least two page ends are known, the
     * second-to-last end is that start. Otherwise it re-wraps the whole chapter, title first,
     * against mLineCount rows per page. It records the byte offset each time a page's row budget
     * is reached and returns the last such offset.
     */
    private int LastPagePosition() {
        int pagePosition = pageNumList.size() > 1 ? pageNumList.get(pageNumList.size() - 2) : 0;
        if (pageNumList.size() > 1) {
            pagePosition = pageNumList.get(pageNumList.size() - 2);
        } else {
            int pageLineCount;
            float nfontSize;

            pageLineCount = mLineCount;
            nfontSize = contentTitleSize;
            Vector<String> vector = new Vector<>();
            int perTitleCount = (int) (mVisibleWidth / nfontSize);
            String title = bookMenu.menuName;
            while (title.length() > 0) {
                if (title.length() >= perTitleCount) {
                    vector.add(title.substring(0, perTitleCount));
                    title = title.substring(perTitleCount);
                } else {
                    vector.add(title.substring(0, title.length()));
                    title = title.substring(title.length());
                }
            }
            // The first page loses one row for each title line after the first. With 18 rows and a
            // two-line title, the budget is 17, and it includes both title lines.
            int lineCount = pageLineCount - (vector.size() - 1);
            nfontSize = m_fontSize;
            int nReadLength = 0;
            while (nReadLength < m_mbBufLen) {
                byte[] buf = getNextLineBytes(nReadLength);
                String strParagraph = "";
                nReadLength += buf.length;
                try {
                    strParagraph = new String(buf, m_strCharsetName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String[] lastLineStrings = StringUtils.clearNewLineSign(strParagraph);
                strParagraph = lastLineStrings[0];
                String suffix = lastLineStrings[1];
                while (strParagraph.length() > 0) {
                    int breakSize = (int) (mVisibleWidth / nfontSize);
                    if (strParagraph.length() > breakSize) {
                        int lineBreak = isToAddUpLine(strParagraph, breakSize);
                        vector.add(strParagraph.substring(0, lineBreak));
                        strParagraph = strParagraph.substring(lineBreak);
                    } else {
                        vector.add(strParagraph.substring(0, strParagraph
                                .length()));
                        strParagraph = strParagraph.substring(strParagraph.length());
                    }

                    // When the budget is hit in mid-paragraph, the boundary is the start of the
                    // unread rest: the bytes read minus the rest plus its newline suffix. The next
                    // budget is 17 + 18 = 35 lines in total.
                    if (lineCount == vector.size()) {
                        String lastPageString = strParagraph + suffix;
                        if (strParagraph.length() != 0) {
                            try {
                                pagePosition = nReadLength - lastPageString.getBytes(m_strCharsetName).length;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            pagePosition = nReadLength;
                        }
                        lineCount += pageLineCount;
                    }
                }
            }
        }
        return pagePosition;
    }

    /**
     * 读取下一页的行
     */
    private Vector<String> pageDown() {
        String strParagraph = "";
        Vector<String> lines = new Vector<>();

        isAddTitle = false;
        float y = marginHeight;

        while (m_mbBufEnd < m_mbBufLen && !isOverMarginHeight(y)) {

            // Chapter-title lines are placed ahead of the text only on a page that starts at byte
            // 0.
            if (m_mbBufEnd == 0) {
                isAddTitle = true;
                // Title characters per line: 960 / 68.6 gives 13.
                int pivot = (int) (mVisibleWidth / contentTitleSize);

                String title = bookMenu.menuName;

                while (title.length() > 0) {
                    y += contentTitleSize;
                    y += lines.size() > 0 ? getM_fontpadding() : 0;
                    if (title.length() >= pivot) {
                        lines.add(title.substring(0, pivot));
                        title = title.substring(pivot);
                    } else {
                        lines.add(title.substring(0, title.length()));
                        title = title.substring(title.length());
                    }
                }
                titleLineCount = lines.size();
            }


            byte[] paragraphBuf = getNextLineBytes(m_mbBufEnd);
            m_mbBufEnd += paragraphBuf.length;
            try {
                strParagraph = new String(paragraphBuf, m_strCharsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Leading whitespace becomes a two-ideographic-space indent, which marks the paragraph
            // start for isParagraphStart. clearNewLineSign splits off the newline so that [1] can
            // be added back when bytes are counted.
            String[] strings = StringUtils.clearNewLineSign(strParagraph.replaceFirst("^\\s+", "　　"));
            strParagraph = strings[0];
            String suffixStr = strings[1];
            while (strParagraph.length() > 0) {

                int paintSize = lines.size();
                y += getM_fontSize();
                if (paintSize > 0) {
                    y += getM_fontpadding();
                    if (isParagraphStart(strParagraph)) {
                        y += paragraphHeight;
                    }
                }

                if (isOverMarginHeight(y)) {
                    break;
                }

                // Characters per line assume each glyph is as wide as the font size: 960 / 48 =
                // 20.
                int breakSize = (int) (mVisibleWidth / m_fontSize);
                if (strParagraph.length() >= breakSize) {

                    if (strParagraph.length() == breakSize) {
                        lines.add(strParagraph.substring(0, breakSize));
                        strParagraph = strParagraph.substring(breakSize);
                    } else {
                        // For longer text, the break may move up to three characters further so
                        // that closing punctuation stays on this line.
                        lines.add(strParagraph.substring(0, isToAddUpLine(strParagraph, breakSize)));
                        strParagraph = strParagraph.substring(isToAddUpLine(strParagraph, breakSize));
                    }


                } else {
                    lines.add(strParagraph.substring(0, strParagraph
                            .length()));
                    strParagraph = strParagraph.substring(strParagraph.length());
                }
            }

            // Rewinds by the unshown text plus its stripped newline suffix, leaving m_mbBufEnd at
            // the start of the unshown rest. A paragraph not shown at all is rewound by its own
            // bytes, as its leading whitespace was replaced above.
            if (strParagraph.length() != 0) {
                try {
                    m_mbBufEnd -= strParagraph.length() == strings[0].length() ? paragraphBuf.length
                            : (strParagraph + suffixStr).getBytes(m_strCharsetName).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        //记录本页结束位置，读到章节末尾时保存页码
        if (!pageNumList.contains(m_mbBufEnd)) {
            if (pageNumList.isEmpty()) {
                pageNumList.add(m_mbBufEnd);
            } else {
                int lastPageEnd = pageNumList.get(pageNumList.size() - 1);
                if (m_mbBufEnd > lastPageEnd) {
                    pageNumList.add(m_mbBufEnd);
                }
            }
        }
        // Writes the page ends once the chapter has been read to its end, so openBook can reload
        // them next time.
        if ((m_mbBufLen != 0 && m_mbBufEnd >= m_mbBufLen) && !pageNumList.isEmpty()) {
            savePageNumList();
        }
        return lines;
    }

    /**
     * 定位到上一页的起始位置
     */
    private void pageUp() {
        int index;
        if ((index = pageNumList.indexOf(m_mbBufBegin)) != -1) {
            try {

                if (index == 0) {
                    m_mbBufEnd = 0;
                    m_mbBufBegin = 0;
                } else {
                    m_mbBufEnd = pageNumList.get(index - 1);
                    m_mbBufBegin = m_mbBufEnd;
                }
            } catch (Exception e) {
                e.printStackTrace();
                m_mbBufBegin = 0;
            }
            LogUtils.infoF("m_mbBufBegin:%s,m_mbBufEnd:%s", m_mbBufBegin, m_mbBufEnd);
            return;
        }

        String strParagraph = "";
        Vector<String> lines = new Vector<>();
        if (m_mbBufBegin < 0) {
            m_mbBufBegin = 0;
        }
        float y = marginHeight;
        boolean isParagraphHeight = false;
        boolean isLoosen = false;
        try {
            // Records whether the current page opens with a paragraph indent, which decides the
            // one-time extra gap below.
            isParagraphHeight = isParagraphStart(new String(getNextLineBytes(m_mbBufBegin), m_strCharsetName));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        int count = 0;
        // Stops once any wrapped line passes the bottom limit, or at the chapter start.
        while (count == 0 && m_mbBufBegin > 0) {
            Vector<String> paragraphLines = new Vector<>();
            byte[] paragraphBuf = getPrevLineBytes(m_mbBufBegin);
            m_mbBufBegin -= paragraphBuf.length;
            try {
                strParagraph = new String(paragraphBuf, m_strCharsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] strings = StringUtils.clearNewLineSign(strParagraph);
            strParagraph = strings[0];
            String suffixStr = strings[1];
            while (strParagraph.length() > 0) {
                int breakSize = (int) (mVisibleWidth / m_fontSize);
                if (strParagraph.length() > breakSize) {
                    int lineBreak = isToAddUpLine(strParagraph, breakSize);
                    // Lines are inserted at the front, so lines holds the text in reverse reading
                    // order. Its tail is the earliest text, which the trimming loop below removes
                    // first. The newline suffix is added to the paragraph's final line so that its
                    // byte count covers the newline.
                    paragraphLines.add(0, strParagraph.substring(0, lineBreak));
                    strParagraph = strParagraph.substring(lineBreak);
                } else {
                    paragraphLines.add(0, strParagraph.substring(0, strParagraph
                            .length()) + suffixStr);
                    strParagraph = strParagraph.substring(strParagraph.length());
                }
                y += getM_fontSize();
                if (isOverMarginHeight(y)) {
                    count++;
                }

                //本页以段首开始时，判断是否需要补上一次段间距
                if (isParagraphHeight && !isLoosen) {
                    float temp = y + getM_fontSize() + getM_fontpadding() + paragraphHeight;
                    if (isOverMarginHeight(temp)) {
                        if (isOverMarginHeight(y + getM_fontSize()) && isOverMarginHeight(y + getM_fontSize() + getM_fontpadding())) {
                            isLoosen = true;
                            y = temp;
                        }
                    }
                }

                y += getM_fontpadding();
            }
            // Every paragraph walked adds one paragraph gap to y.
            y += paragraphHeight;
            lines.addAll(paragraphLines);
        }
        // count is the number of lines past the limit. Each one removed moves the start forward by
        // its encoded length.
        for (int i = 0; i < count; i++) {
            String lineString = lines.remove(lines.size() - 1);
            try {
                m_mbBufBegin += lineString.getBytes(m_strCharsetName).length;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        m_mbBufEnd = m_mbBufBegin;
    }


    /**
     * Inside a chapter it steps back one page. At a chapter start it opens the previous chapter at
     * its last page. At the start of the first chapter it returns without refilling the lines.
     * pageDown then rebuilds m_lines from the new start.
     */
    public void prePage() throws IOException {

        if (m_mbBufBegin > 0) {
            pageUp();
        } else {

            if (isFirstMenu()) {
                m_mbBufBegin = 0;
                return;
            }
            currentMenuId--;
            openBook(currentMenuId);
            m_mbBufBegin = LastPagePosition();
            m_mbBufEnd = m_mbBufBegin;
        }
        m_lines.clear();
        m_lines = pageDown();
    }

    /**
     * At the chapter end it opens the next chapter from byte 0, or does nothing in the last
     * chapter. Otherwise the next page begins where this one ended.
     */
    public void nextPage() throws IOException {

        if (m_mbBufEnd >= m_mbBufLen) {
            if (isLastMenu()) return;

            currentMenuId++;
            openBook(currentMenuId);
            m_mbBufEnd = 0;
        } else {
            m_lines.clear();
        }
        m_mbBufBegin = m_mbBufEnd;
        m_lines = pageDown();
    }

    /**
     * Recomputes rows for the current font and rewinds the end to the page start. The next
     * drawContent then lays the same page out again from the same start.
     */
    public void Reprint() throws IOException {

        m_lines.clear();

        mPaint.setTextSize(getM_fontSize());

        float nLineSpaceHeight = getM_fontpadding();
        mLineCount = (int) (mVisibleHeight / (getM_fontSize() + nLineSpaceHeight)); // 可显示的行数

        m_mbBufEnd = m_mbBufBegin;
    }

    /**
     * Out-of-range styles fall back to 0. Style -1 is night mode. Style 0 reads BG_COLORS[0] as a
     * colour resource id. Other styles use BG_COLORS as a plain color. The bitmap is cleared first.
     */
    private void ResetColor() {

        if (readstyle < -1 || readstyle > ReadBg.TEXT_COLORS.length - 1) {
            readstyle = 0;
        }

        // Clears any bitmap, so drawContent fills with m_backColor until setBgBitmap is called
        // again.
        setBgBitmap(null);
        switch (readstyle) {
            case -1:
                m_textColor = ReadBg.NIGHT_TEXT_COLORS;
                m_backColor = ReadBg.NIGHT_BG_COLORS;
                m_lineColor = ReadBg.NIGHT_OTHER_COLORS;
                m_titleColor = ReadBg.NIGHT_TITLE_COLORS;
                break;
            case 0:
                m_textColor = ReadBg.TEXT_COLORS[readstyle];
                m_lineColor = ReadBg.OTHER_COLORS[readstyle];
                m_titleColor = ReadBg.TITLE_COLORS[readstyle];
                m_backColor = contextAct.getResources().getColor(ReadBg.BG_COLORS[readstyle]);
                break;
            default:
                m_textColor = ReadBg.TEXT_COLORS[readstyle];
                m_backColor = ReadBg.BG_COLORS[readstyle];
                m_lineColor = ReadBg.OTHER_COLORS[readstyle];
                m_titleColor = ReadBg.TITLE_COLORS[readstyle];
                break;
        }
        // The existing paints are recoloured in place, so no layout values change.
        mPaint.setColor(m_textColor);
        mOtherPaint.setColor(m_lineColor);
        mContentMenuNamePaint.setColor(m_titleColor);
    }

    /**
     * Forgets the page and rewinds to the chapter start. The next drawContent refills from byte 0.
     */
    public void ClearLine() {
        m_lines.clear();
        m_mbBufEnd = 0;
        m_mbBufBegin = 0;
    }

    public void setBgBitmap(Bitmap BG) {
        m_book_bg = BG;
    }

    // 正在加载上一页
    public int isLoadingPreMenu() {
        if (m_mbBufBegin <= 0) {
            if (currentMenuId > 1) {
                return 2;
            }
            if (currentMenuId == 1 && m_mbBufBegin <= 0) {
                return 3; // 这是第一页了
            }
            return 1;

        }
        return 1;
    }

    // 正在加载下一页
    public int isLoadingNextMenu() {

        if (m_mbBufEnd >= m_mbBufLen) {
            if (currentMenuId >= menuInfoList.size()) {
                if (menuInfoList.size() > 0) {
                    return 2;
                }// 全本结束
            }
            return 1;
        }
        return 0;
    }

    // 是否是最后一章
    public boolean isLastMenu() {
        return currentMenuId >= menuInfoList.size();
    }

    // 是否是第一章
    public boolean isFirstMenu() {
        return currentMenuId == 1;
    }

    /**
     * Reads bookMenu, so a chapter must have been looked up first.
     */
    public boolean isShowAuthorInfo() {
        return isLastPage() && !TextUtils.isEmpty(bookMenu.contentLittle);
    }

    /**
     * True on a last page whose text ends in the top third of the view: at or above y 640 for a
     * height of 1920.
     */
    public boolean isShowRecommend() {
        int recommendPoint = mHeight / 3;
        return isLastPage() && contentRealHeight <= recommendPoint;
    }

    // 是否是末页
    public boolean isLastPage() {
        return ((float) (m_mbBufEnd * 1.0 / m_mbBufLen)) == 1f;
    }

    // 是否是首页
    public boolean isFirstPage() {
        return m_mbBufBegin == 0;
    }

    public float getM_fontSize() {
        return m_fontSize;
    }

    /**
     * Changes the size and then relays the current page from its start through ReSetting.
     */
    public void setM_fontSize(int m_fontSize) {
        this.m_fontSize = m_fontSize;
        ReSetting();
    }

    public float getM_fontpadding() {
        return m_fontpadding;
    }

    public void setM_fontpadding(int m_fontpadding) {
        this.m_fontpadding = m_fontpadding;
        ReSetting();
    }

    /**
     * Rewinds m_mbBufEnd to the page start and clears the lines, so the next draw refills the page
     * with the new metrics.
     */
    public void ReSetting() {
        m_lines.clear();
        mPaint.setTextSize(getM_fontSize());
        float nLineSpaceHeight = getM_fontpadding();
        mLineCount = (int) (mVisibleHeight / (getM_fontSize() + nLineSpaceHeight)); // 可显示的行数
        m_mbBufEnd = m_mbBufBegin;
    }

    public int getReadstyle() {
        return readstyle;
    }

    public void setReadstyle(int readstyle) {
        this.readstyle = readstyle;
        ResetColor();
    }

    /**
     * Only reads the saved font name from preferences and logs it.
     */
    private void initCustomFont(Context context) {
        String curFontName = SharePreferenceUtils.getStringByDefaultSP(context, "SP_STR_READ_FONT_NAME",
                "默认字体");
        LogUtils.info("SP_STR_READ_FONT_NAME:" + curFontName);
    }

    /**
     * 缩放两端对齐
     */
    private void drawScaledText(Canvas canvas, String line, float y, Paint mPaint) {
        float x = marginWidth;
        float w = mPaint.measureText(line);
        float d = (mVisibleWidth - w) / line.length();
        for (int i = 0, len1 = line.length(); i < len1; i++) {
            String c = String.valueOf(line.charAt(i));
            final float cw = mPaint.measureText(c);
            canvas.drawText(c, x, y, mPaint);
            x += cw + d;
        }
    }

    /**
     * Runs the punctuation check three times, so up to three closing marks in a row join the line.
     * If characters 20 and 21 are "。”", a breakSize of 20 becomes 22.
     */
    public int isToAddUpLine(String str, int breakSize) {
        int size = breakSize;
        for (int i = 0; i < 3; i++) {
            size = getSubstringSize(str, size);
        }
        return size;
    }

    /**
     * 断行位置的字符是标点符号时，断行位置后移一位
     */
    private int getSubstringSize(String str, int breakSize) {
        if (str.length() > breakSize) {
            char c = str.charAt(breakSize);
            switch (c) {
                case '!':
                case '"':
                case ',':
                case '.':
                case ':':
                case '?':
                case ')':
                case ']':
                case '}':
                case 8217: // '’'
                case 8221: // '”'
                case 12289: // '、'
                case 12290: // '。'
                case 12305: // '】'
                case 65281: // '！'
                case 65292: // '，'
                case 65306: // '：'
                case 65311: // '？'
                case 65289: // '）'
                case 8230: // '…'
                    breakSize++;
                    break;

                default:
                    break;
            }
        }
        return breakSize;
    }

    private boolean isCustomFont() {
        return customFont != null;
    }

    public void switchDrawTestDataMode() {
        drawTestDataMode = !drawTestDataMode;
    }


    /**
     * A paragraph start is two leading ideographic spaces, the indent that pageDown writes.
     */
    private boolean isParagraphStart(String strParagraph) {
        return strParagraph.startsWith("　　");
    }


    private float getOverMarginHeight() {
        return mHeight - marginHeight;
    }


    /**
     * Strictly below: a baseline exactly at mHeight - marginHeight still fits.
     */
    private boolean isOverMarginHeight(float y) {
        return y > getOverMarginHeight();
    }

    private void createGson() {
        if (null == gson)
            gson = new Gson();
    }

    /**
     * Stores the page ends as a JSON array in the current chapter's page-number file, which
     * openBook reads back.
     */
    public void savePageNumList() {
        LogUtils.infoF("m_mbBufBegin:%s,m_mbBufEnd:%s,m_mbBufLen:%s", m_mbBufBegin, m_mbBufEnd, m_mbBufLen);
        File pageNumFile = CommonUtil.getPageNumFile(mBookInfo.bookId, currentMenuId);
        createGson();
        String json = gson.toJson(pageNumList);
        FileUtils.WriterTxtFile(pageNumFile.getParent(), pageNumFile.getName(), json, false);
        LogUtils.infoF("WriteJson:%s,pageNumList:%s", json, pageNumList);
    }

    /**
     * Empties the in-memory page ends and deletes the current chapter's saved file, so later pages
     * are measured again.
     */
    public void clearPageNumList() {
        pageNumList.clear();
        File file = CommonUtil.getPageNumFile(mBookInfo.bookId, currentMenuId);
        String absolutePath = file.getAbsolutePath();
        boolean exists = file.exists();
        boolean delete = file.delete();
        LogUtils.infoF("absolutePath:%s,exists:%s,delete:%s", absolutePath, exists, delete);
    }

    /**
     * Joins the text from the page start to the chapter end, without the newline suffixes.
     */
    public String getContentByBufBegin() {
        StringBuilder builder = new StringBuilder();
        int nFromPos = m_mbBufBegin;
        while (nFromPos < m_mbBufLen) {
            byte[] buf = getNextLineBytes(nFromPos);
            String sections = "";
            nFromPos += buf.length;
            try {
                sections = new String(buf, m_strCharsetName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] strings = StringUtils.clearNewLineSign(sections);
            String strParagraph = strings[0];
            builder.append(strParagraph);
        }
        return builder.toString();
    }

    public float getContentHeight() {
        return mHeight - marginHeight;
    }

    public int getM_lineColor() {
        return m_lineColor;
    }

    public int getM_textColor() {
        return m_textColor;
    }

    public int getM_backColor() {
        return m_backColor;
    }

    /**
     * Returns the BG_COLORS entry for the current style.
     */
    public int getM_backImgResId() {
        return ReadBg.BG_COLORS[readstyle];
    }

    /**
     * True only for styles 3, 4 and 5.
     */
    public boolean isBackgroundImg() {
        return readstyle == 3 || readstyle == 4 || readstyle == 5;
    }
}
