/*
 * Runs the reader screen against the test server and checks paging, chapter moves, the chapter
 * drawer, history, shelf prompts, the end-of-book recommendation, reader settings and the VIP
 * paywall. Pages are turned by synthetic touch events on the page view: a tap at x 10 turns back
 * and a tap at 300 turns forward, and each touch waits until the loader is no longer loading. Page
 * contents are read by reflection from the BookPageFactory in the loader's mFactory field. Its
 * m_lines holds the current page's lines, and m_mbBufBegin and m_mbBufEnd bound that page within
 * the chapter. Cached chapter files are wiped before and after each test, so every test starts
 * from the server.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.been.setting.ReadBg;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.been.enums.BookMenuEnum;
import com.ralnelin.yqreader.logic.BookMenuNextLoad;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.readpage.PageLoader;
import com.ralnelin.yqreader.readpage.PageView;
import com.ralnelin.yqreader.util.FileUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.widget.dialog.BookFinishRecommendDialog;
import com.ralnelin.yqreader.widget.read.BookPageFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The reader (J12-J14) against the stand-in server. Robolectric draws no text, so what a page
 * shows is read from the page engine's current lines.
 */
public class BookReadActivityTest extends AppTestCase {

    // Chapter files are cached under a path fixed at first use and shared by every test.
    @Before
    @After
    public void clearChapterCache() {
        // Deletes the whole bookcon tree, so a chapter cached by one test is not read by the next;
        // running after each test as well removes what the last test left.
        delete(new File(AppConfig.SDPATH + "bookcon"));
    }

    @Test
    public void readsPageByPageAndChapterByChapterFromTheDetail() throws Exception {
        Activity detail = start(BookDetailActivity.class, new Intent().putExtra("bookInfo", book(11)));
        // Waits until the first chapter's name shows on the detail, which means the directory has
        // arrived.
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("第一章 归来"));
        click(detail, R.id.ll_read_now);
        BookReadActivity reader = (BookReadActivity) next(detail);
        awaitChapter(reader, 1);
        // The server's chapter text, with newlines removed, is the reference: the page's lines,
        // joined, must be a prefix of it.
        String text = chapterText(11, 1, "");
        List<String> first = lines(reader);
        // The first line of a chapter's first page is its title, so the body is joined from index
        // 1.
        assertEquals("第一章 归来", first.get(0));
        String shown = String.join("", first.subList(1, first.size()));
        assertTrue(shown.length() > 20 && text.startsWith(shown));

        // A back tap on the first page only raises a toast; the forward tap after it shows the
        // text that continues right after the first page.
        tap(reader, 10);
        waitFor(() -> ShadowToast.showedToast("已经是第一页了"));
        tap(reader, 300);
        assertTrue(text.startsWith(shown + String.join("", lines(reader))));

        tap(reader, 160);
        click(reader, R.id.button_NextChapter);
        awaitChapter(reader, 2);
        assertEquals("第二章 旧灯铺", lines(reader).get(0));
        // The seek bar's progress follows the chapter number, which is 2 here.
        assertEquals(2, reader.seekBar_ChapterProgress.getProgress());
        // A back tap on chapter 2's first page goes to chapter 1's last page, whose lines must end
        // the chapter text.
        tap(reader, 10);
        awaitChapter(reader, 1);
        assertTrue(text.endsWith(String.join("", lines(reader))));

        // The chapter drawer, reversed: its second row is chapter 4.
        click(reader, R.id.ll_bookChapter);
        // The drawer is opened directly and without animation, so its list is on screen at once.
        reader.readDrawer.openDrawer(Gravity.LEFT, false);
        click(reader, R.id.sortLl);
        // Forces a measured height so that rows are bound and screenText can read them.
        layout(reader.rvBookMenu);
        assertTrue(screenText(reader.rvBookMenu).startsWith("第五章 灯又亮了\n第四章 雨夜停电\n"));
        // In the reversed list, adapter position 1 is chapter 4.
        reader.rvBookMenu.findViewHolderForAdapterPosition(1).itemView.performClick();
        awaitChapter(reader, 4);
        assertEquals("第四章 雨夜停电", lines(reader).get(0));
        // a menu reload keeps the reversed order
        reader.onNewIntent(new Intent().putExtra("bookInfo", book(11)).putExtra("menuId", 2));
        awaitChapter(reader, 2);
        layout(reader.rvBookMenu);
        assertTrue(screenText(reader.rvBookMenu).startsWith("第五章 灯又亮了\n"));
    }

    @Test
    public void leavingWritesTheHistoryAndTheDetailReopensAtThatPage() throws Exception {
        User user = login("13700000601");
        Activity detail = start(BookDetailActivity.class, new Intent().putExtra("bookInfo", book(11)));
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("第一章 归来"));
        click(detail, R.id.ll_read_now);
        ActivityController<BookReadActivity> c = open(detail);
        BookReadActivity reader = c.get();
        awaitChapter(reader, 1);
        tap(reader, 160);
        click(reader, R.id.button_NextChapter);
        awaitChapter(reader, 2);
        tap(reader, 300);
        // m_mbBufBegin is the page's start offset in the chapter, and it is greater than 0 on this
        // second page; the history must store this exact value.
        int begin = factory(reader).m_mbBufBegin;
        assertTrue(begin > 0);

        // Not on the shelf: the leave dialog offers to add it; "cancel" leaves without adding.
        reader.onBackPressed();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("喜欢这本书就加入书架吧"));
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor(reader::isFinishing);
        // Drives the finished reader through its remaining lifecycle; the history is then polled
        // until its file holds book 11.
        c.pause().stop().destroy();
        waitFor(() -> historySaved(user));
        BookHistory history = BookHistoryUtil.getHistoryByBookId(11);
        // The saved position is chapter 2 at the same offset, and the book stayed off the shelf
        // because cancel was chosen.
        assertEquals(2, history.menuId);
        assertEquals(begin, history.bufBegin);
        assertFalse(shelf(user.encryptId).contains(11));

        Activity records = start(HistoryReadRecordActivity.class, null);
        RecyclerView list = records.findViewById(R.id.readHistoryRv);
        layout(list);
        // The record list shows the book together with the chapter reached, 2.
        assertTrue(screenText(list).contains("青石巷的灯\n读到第2章"));

        // Reading again from the same detail resumes at the saved chapter and offset.
        click(detail, R.id.ll_read_now);
        BookReadActivity again = (BookReadActivity) next(detail);
        awaitChapter(again, 2);
        assertEquals(begin, factory(again).m_mbBufBegin);
    }

    @Test
    public void theLikeAndTheLeaveDialogAddTheBookToTheShelf() throws Exception {
        User user = login("13700000602");
        BookReadActivity liked = start(BookReadActivity.class, readIntent(14, 0));
        awaitChapter(liked, 1);
        // The like control adds the book to the shelf and leaves the reader open.
        click(liked, R.id.tv_LickCount);
        waitFor(() -> ShadowToast.showedToast("已加入书架"));
        assertTrue(shelf(user.encryptId).contains(14));
        assertFalse(liked.isFinishing());
        // With the book already on the shelf, back finishes the reader without any dialog being
        // clicked.
        liked.onBackPressed();
        waitFor(liked::isFinishing);

        BookReadActivity left = start(BookReadActivity.class, readIntent(15, 0));
        awaitChapter(left, 1);
        left.onBackPressed();
        // Book 15 is not on the shelf, so back brings up the leave dialog; its positive button
        // adds the book and the reader finishes.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(left::isFinishing);
        assertTrue(shelf(user.encryptId).contains(15));
    }

    @Test
    public void theEndOfTheBookRecommendsABookWhoseCoverOpensItsDetail() throws Exception {
        BookReadActivity reader = start(BookReadActivity.class, readIntent(15, 5));
        awaitChapter(reader, 5);
        // Pages forward until the page end reaches the chapter length; one more tap past the last
        // page opens the recommendation dialog.
        while (factory(reader).m_mbBufEnd < factory(reader).m_mbBufLen) {
            tap(reader, 300);
        }
        tap(reader, 300);
        waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag("MissionCardDialog") != null);
        Dialog dialog = ((DialogFragment) reader.getSupportFragmentManager().findFragmentByTag("MissionCardDialog")).getDialog();
        String text = screenText(dialog.getWindow().getDecorView());
        // The message is passed as the assertion text, so a failing run shows what the dialog
        // said.
        assertTrue(text, text.startsWith("读完了《雾港疑案》，再看看《"));

        dialog.findViewById(R.id.iv_bookFace).performClick();
        Activity detail = next(reader);
        assertTrue(detail instanceof BookDetailActivity);
        // The recommended title is taken from between the last 《 and 》 of the message, then looked
        // for on the detail that opened.
        String name = text.substring(text.lastIndexOf('《') + 1, text.lastIndexOf('》'));
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains(name));
    }

    @Test
    public void theRecommendationMarksTitlesWithBracketsAndOutlivesARecreate() {
        // Built through a controller so that the activity can be recreated while the dialog is
        // showing.
        ActivityController<BookReadActivity> c = Robolectric.buildActivity(BookReadActivity.class, readIntent(15, 5)).setup();
        awaitChapter(c.get(), 5);
        BookInfo read = book(15), next = book(11);
        // Titles with their own brackets check that the 《》 marks wrap the whole name, brackets
        // included.
        read.bookName = "雾港疑案(上)";
        next.bookName = "青石巷的灯[新版]";
        BookFinishRecommendDialog.newInstance(c.get(), read, next).show(c.get().getSupportFragmentManager(), "MissionCardDialog");
        // Recreating the activity rebuilds the dialog fragment, so the assertions read the
        // restored one by its tag.
        c.recreate();
        waitFor(() -> true);
        Dialog dialog = ((DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("MissionCardDialog")).getDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_bookRecommend)).getText();
        assertEquals("读完了《雾港疑案(上)》，再看看《青石巷的灯[新版]》吧", text.toString());
        // There is one colour span per title, and the size span starts at the second title's 《.
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        AbsoluteSizeSpan size = text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(text.toString().lastIndexOf('《'), text.getSpanStart(size));
    }

    @Test
    public void aPageEndingBeforeASpaceIndentedParagraphGoesOnAtThatParagraph() {
        // Sixty short paragraphs, each indented by two ASCII spaces (for example "  第7段\n"), fill
        // more than one page.
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 60; i++) {
            text.append("  第").append(i).append("段\n");
        }
        // Writing the chapter into the cache path makes the reader show this text for chapter 1 of
        // book 14.
        FileUtils.WriterTxtFile(AppConfig.SDPATH + "bookcon/14", "1.t", text.toString(), false);
        BookReadActivity reader = start(BookReadActivity.class, readIntent(14, 1));
        awaitChapter(reader, 1);
        String last = lines(reader).get(lines(reader).size() - 1);
        tap(reader, 300);
        assertEquals("　　第" + (Integer.parseInt(last.replaceAll("\\D", "")) + 1) + "段", lines(reader).get(0));
    }

    @Test
    public void settingsChangeThePageAndLastIntoTheNextOpening() throws Exception {
        ActivityController<BookReadActivity> c = Robolectric.buildActivity(BookReadActivity.class, readIntent(14, 0)).setup();
        BookReadActivity reader = c.get();
        awaitChapter(reader, 1);
        // First run: the page-mode picker; "上下" turns pages by a vertical swipe.
        PopupWindow picker = shadowOf(app()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        picker.getContentView().findViewById(R.id.read_mode_3).performClick();
        assertFalse(picker.isShowing());

        // Smaller type down to the bound (20): the first page holds more text.
        int end = factory(reader).m_mbBufEnd;
        // Twelve clicks on minus bring the size to 20, where it stops; smaller type fits more
        // text, so the page end moves past its old value.
        for (int i = 0; i < 12; i++) {
            click(reader, R.id.tv_FontSizeMinus);
        }
        assertEquals("20", ((TextView) reader.findViewById(R.id.tv_FontSize)).getText().toString());
        assertTrue(factory(reader).m_mbBufEnd > end);
        swipeUp(reader);
        // The vertical swipe turns a page within chapter 1: the chapter stays 1 and the page start
        // moves off 0.
        assertEquals(1, loader(reader).getChapterPos());
        assertTrue(factory(reader).m_mbBufBegin > 0);

        // Eye mode switches to the night background and relabels its button; choosing the third
        // background sets that colour and restores the label.
        click(reader, R.id.ll_EyesMode);
        assertEquals(ReadBg.NIGHT_BG_COLORS, factory(reader).getM_backColor());
        assertEquals("日间", ((TextView) reader.findViewById(R.id.button_EyesMode)).getText().toString());
        click(reader, R.id.v_ReadBg3);
        assertEquals(ReadBg.BG_COLORS[2], factory(reader).getM_backColor());
        assertEquals("夜间", ((TextView) reader.findViewById(R.id.button_EyesMode)).getText().toString());
        float padding = factory(reader).getM_fontpadding();
        // The line-space minus button raises the factory's font padding value.
        click(reader, R.id.ib_lineSpaceMin);
        assertTrue(factory(reader).getM_fontpadding() > padding);
        padding = factory(reader).getM_fontpadding();
        int begin = factory(reader).m_mbBufBegin;
        // After destroy, a new reader on the same book must come back with the same font size,
        // position, background and padding.
        c.pause().stop().destroy();

        BookReadActivity again = start(BookReadActivity.class, readIntent(14, 0));
        awaitChapter(again, 1);
        // The same popup is still the latest one, so the picker did not appear on the second
        // opening.
        assertSame(picker, shadowOf(app()).getLatestPopupWindow());
        assertEquals("20", ((TextView) again.findViewById(R.id.tv_FontSize)).getText().toString());
        assertEquals(begin, factory(again).m_mbBufBegin);
        assertEquals(ReadBg.BG_COLORS[2], factory(again).getM_backColor());
        assertEquals(padding, factory(again).getM_fontpadding(), 0);
        swipeUp(again);
        assertTrue(factory(again).m_mbBufBegin > begin);
    }

    @Test
    public void aVipChapterOpensOrderAndAPaidOrderReloadsTheChapter() throws Exception {
        User user = login("13700000603");
        // Chapter 4 follows chapter 3, and for this user the next-chapter button leads to the
        // order screen instead of to the text.
        BookReadActivity reader = start(BookReadActivity.class, readIntent(12, 3));
        awaitChapter(reader, 3);
        tap(reader, 160);
        click(reader, R.id.button_NextChapter);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent toOrder = shadowOf(reader).peekNextStartedActivity();
        assertEquals(12, toOrder.getIntExtra("bookId", 0));
        assertEquals(4, toOrder.getIntExtra("menuId", 0));
        // The loader already points at chapter 4, yet nothing was saved for it, and the server
        // answers no_order for this user.
        assertEquals(4, loader(reader).getChapterPos());
        assertFalse(cached(12, 4));
        assertEquals("no_order", content(12, 4, user.encryptId).get("errorMsg").getAsString());

        Activity order = next(reader);
        assertTrue(screenText(order.getWindow().getDecorView()).contains("本章为VIP章节，开通会员即可阅读"));
        click(order, R.id.tv_open_vip);
        Intent toRecharge = started(order, RechargeActivity.class);
        server.setVip(user.encryptId, true);   // paid, as only the tests may say
        // Returning RESULT_OK from recharge makes the order screen finish with FINISH_BOOKREAD.
        shadowOf(order).receiveResult(toRecharge, Activity.RESULT_OK, null);
        waitFor(order::isFinishing);
        assertEquals(OrderActivity.FINISH_BOOKREAD, shadowOf(order).getResultCode());

        // Handing that result back to the reader makes it reload chapter 4, whose served text must
        // now begin the page.
        shadowOf(reader).receiveResult(toOrder, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        waitFor(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH && lines(reader).get(0).startsWith("第四章"));
        assertEquals(4, loader(reader).getChapterPos());
        assertTrue(chapterText(12, 4, user.encryptId).startsWith(String.join("", lines(reader).subList(1, lines(reader).size()))));
    }

    @Test
    public void autoBuyWithoutMoneyAndAnUnpaidReturnStayAtThePaywall() throws Exception {
        User user = login("13700000604");
        // Stores "1" under the auto-buy key built from this user's encryptId and book 13. Moving
        // to chapter 5 then raises the low-balance toast and opens the order screen.
        SharePreferenceUtils.putString(app(), "DUANYANQING", "IS_AUTO_BUY" + user.encryptId + 13, "1");
        BookReadActivity reader = start(BookReadActivity.class, readIntent(13, 4));
        awaitChapter(reader, 4);
        tap(reader, 160);
        click(reader, R.id.button_NextChapter);
        waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent toOrder = started(reader, OrderActivity.class);
        assertEquals(5, toOrder.getIntExtra("menuId", 0));
        assertTrue(ShadowToast.showedToast("余额不足，请充值"));

        // A cancelled order leaves the reader on chapter 5 with nothing cached and no further
        // screen started.
        shadowOf(reader).receiveResult(toOrder, Activity.RESULT_CANCELED, null);
        waitFor(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
        assertEquals(5, loader(reader).getChapterPos());
        assertFalse(cached(13, 5));
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    @Test
    public void openingMidBookSavesTheFreeChaptersOnBothSidesButNoUnboughtVipOne() {
        BookReadActivity reader = start(BookReadActivity.class, readIntent(13, 3));
        awaitChapter(reader, 3);
        // Opening at chapter 3 saves chapters 1, 2 and 4 in the background, while chapters 5 and 6
        // are never saved.
        waitFor(() -> cached(13, 1) && cached(13, 2) && cached(13, 4));
        assertFalse(cached(13, 5) || cached(13, 6));
    }

    // ---- helpers

    private static void layout(View list) {
        // Measures at the list's current width and a fixed height of 470 px, then lays it out from
        // the top, so the rows that fit get bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), 0, list.getRight(), 470);
    }

    private static boolean cached(int bookId, int menuId) {
        // A chapter counts as cached when bookcon/<bookId>/<menuId>.t exists under the SD path.
        return new File(AppConfig.SDPATH + "bookcon/" + bookId + "/" + menuId + ".t").exists();
    }

    private static Intent readIntent(int bookId, int menuId) {
        return new Intent(app(), BookReadActivity.class).putExtra("bookInfo", book(bookId)).putExtra("menuId", menuId);
    }

    private static ActivityController<BookReadActivity> open(Activity from) {
        // Takes the next intent the activity started and builds a new reader from it through a
        // controller, so the test can drive its lifecycle.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(BookReadActivity.class, intent).setup();
    }

    private static PageLoader loader(Activity reader) {
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(false, null, null);
    }

    private static BookPageFactory factory(Activity reader) {
        return (BookPageFactory) field(loader(reader), "mFactory");
    }

    @SuppressWarnings("unchecked")
    private static List<String> lines(Activity reader) {
        return (List<String>) field(factory(reader), "m_lines");
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; a missing field
     * becomes an AssertionError that fails the test.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitChapter(Activity reader, int chapter) {
        // Checking the status alone could pass while the loader still shows the previous chapter,
        // so the chapter number and a non-empty page are required too.
        waitFor(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH && loader(reader).getChapterPos() == chapter
                && factory(reader) != null && !lines(reader).isEmpty());
    }

    /** A click, then the looper idles (ButterKnife ignores a second click until it does). */
    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private static void tap(Activity reader, float x) {
        // A tap is a touch with no movement at height 200.
        touch(reader, x, 200, x, 200);
    }

    private static void swipeUp(Activity reader) {
        // Drags from y 400 up to y 100, which turns a page in the vertical page mode.
        touch(reader, 160, 400, 160, 100);
    }

    private static void touch(Activity reader, float x0, float y0, float x1, float y1) {
        View page = reader.findViewById(R.id.read_pv_page);
        long t = SystemClock.uptimeMillis();
        // Down, move and up events 30 ms apart share one down time, so the page view treats them
        // as one gesture.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x1, y1, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        // Returns only once any load started by the gesture has ended.
        waitFor(() -> loader(reader).getPageStatus() != PageLoader.STATUS_LOADING);
    }

    private static JsonObject content(int bookId, int menuId, String encryptId) {
        // Asks the server for the chapter as the given user, where an empty encryptId means a
        // guest.
        return get("Book/content?book_id=" + bookId + "&menu_id=" + menuId + "&encryptId=" + encryptId);
    }

    /** A chapter's text as the server holds it, without line breaks (pages don't show them). */
    private static String chapterText(int bookId, int menuId, String encryptId) throws Exception {
        return content(bookId, menuId, encryptId).get("content").getAsString().replace("\n", "");
    }


    /** The history file is written on its own thread; a half-written one would be deleted if read. */
    private static boolean historySaved(User user) {
        // Reads this user's history file and checks that it parses as JSON with a key "11".
        String json = FileUtils.ReadTxtFile(AppConfig.SDPATH + "user/book_history" + user.encryptId + ".dat");
        try {
            return JsonParser.parseString(json).getAsJsonObject().has("11");
        } catch (RuntimeException e) {
            // A partly written file fails to parse, and returning false keeps waitFor polling.
            return false;
        }
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file or a missing path, so those go straight to
        // delete.
        File[] children = f.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        f.delete();
    }

    @Test
    public void aChapterNotStoredIsNoNetworkOffline() {
        // With no active network and nothing cached, loading chapter 2 of book 12 must report
        // NO_Net.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A plain Activity is enough to serve as the context for BookMenuNextLoad.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BookInfo book = book(12);
        assertEquals(BookMenuEnum.NO_Net, new BookMenuNextLoad(activity).initLoadFile(activity, book, false, 2, "", 1));
    }
}
