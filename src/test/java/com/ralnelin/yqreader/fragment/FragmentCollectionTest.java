/*
 * Tests the shelf tab of IndexActivity against the server and the local reading history. Static
 * helpers are shared with other tests: texts reads visible row texts, read saves a reading record
 * and waits for its event, shelfTab opens the tab, and settle waits until AsyncTask's pool stays
 * idle. The tests add books from the detail screen and delete one in edit mode, and check that
 * select-all and cancel leave the shelf as it was. They also check ordering by last read, opening
 * the reader at the last chapter, and the read-time comparator on equal and missing times.
 */
package com.ralnelin.yqreader.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookDetailActivity;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class FragmentCollectionTest extends AppTestCase {

    /** The texts of the views with this id in the list's rows, top to bottom. */
    public static List<String> texts(RecyclerView rv, int id) {
        // Only shown TextViews count, so a row whose view with this id is hidden adds nothing
        // rather than empty text.
        List<String> l = new ArrayList<>();
        // Only attached children are read, so rows scrolled off the list are not included.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && t.isShown()) l.add(t.getText().toString());
        }
        return l;
    }

    /** Stores a reading record as the reader does, one second after the last, so read times differ. */
    public static void read(int bookId, int menuId) {
        // 1100 ms rather than 1000, so the read time differs from the previous record's even when
        // stored to the second.
        long at = System.currentTimeMillis() + 1100;
        waitFor(() -> System.currentTimeMillis() > at);
        BookInfo b = book(bookId);
        // Any id other than 11 gets the title of book 12.
        b.bookName = bookId == 11 ? "青石巷的灯" : "星海拾遗";
        b.menuInfoList = new ArrayList<>();
        Saved saved = new Saved();
        // Registered before the save so the 10002 event cannot be missed, and unregistered after
        // so it does not stay on the default bus into later tests.
        EventBus.getDefault().register(saved);
        BookHistoryUtil.saveBookHistory(new BookHistory(), b, menuId, "第" + menuId + "章", 1, "0.0%");
        waitFor(() -> saved.done);
        EventBus.getDefault().unregister(saved);
    }

    /** Told when a reading record has been written (event 10002). */
    public static class Saved {
        /**
         * volatile because the event may be posted on another thread while waitFor reads the flag.
         */
        volatile boolean done;

        @Subscribe
        public void on(MessageEvent<?> event) {
            // |= keeps done true once set; other event codes leave it unchanged.
            done |= event.getEventCode() == 10002;
        }
    }

    /**
     * Clicks the shelf tab and returns its list, which may still be empty; callers wait for rows.
     */
    static RecyclerView shelfTab(IndexActivity index) {
        click(index.findViewById(R.id.tab_collection));
        return index.findViewById(R.id.bookCollectRv);
    }

    /** Waits out the shelf's reloads (one posted 300 ms after the tab shows) so none lands mid-edit. */
    static void settle() {
        // The cast lets the test read the active count and queue of the pool AsyncTask runs on.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        // quiet counts polls in a row with no active task and an empty queue and resets to 0 on
        // any busy poll, so the pool must stay idle for more than ten polls in a row, not for one
        // moment between the delayed reload and its task.
        waitFor(() -> (quiet[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet[0] + 1 : 0) > 10);
    }

    @Test
    public void addedInDetailShowsOnShelfTabAndEditModeDeletes() throws Exception {
        // Each test logs in with its own number and starts from that user's own shelf.
        User user = login("13800000201");
        IndexActivity index = start(IndexActivity.class, null);
        RecyclerView rv = shelfTab(index);
        // The empty-shelf image must show before any book is added, so the rows seen later come
        // from a reload.
        waitFor(() -> index.findViewById(R.id.iv_Empty).isShown());
        for (int id : new int[]{11, 12}) {
            BookDetailActivity detail = start(BookDetailActivity.class,
                    new Intent(app(), BookDetailActivity.class).putExtra("bookInfo", book(id)));
            click(detail.findViewById(R.id.ll_add_book));
            // bookDetailAdd turning selected marks the add as done before the next book is opened.
            waitFor(() -> detail.findViewById(R.id.bookDetailAdd).isSelected());
        }
        // The shelf lists the later-added book first, 12 before 11.
        assertEquals(asList(12, 11), shelf(user.encryptId));
        // The shelf reloads when the detail saves the book's reading record.
        waitFor(() -> texts(rv, R.id.bookTitleTv).size() == 2);
        assertTrue(texts(rv, R.id.bookTitleTv).containsAll(asList("青石巷的灯", "星海拾遗")));
        assertFalse(index.findViewById(R.id.iv_Empty).isShown());
        // Settling here keeps the delayed reload from replacing the list while edit mode is
        // entered.
        settle();

        click(index.findViewById(R.id.iv_Edit));
        waitFor(() -> texts(rv, R.id.tv_book_name).size() == 2);
        // Edit mode switches the list to a grid and hides the header bar.
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(View.GONE, index.abl_head.getVisibility());
        row(rv, R.id.tv_book_name, "星海拾遗").performClick();
        TextView delete = index.findViewById(R.id.tv_delete);
        assertTrue(delete.isShown());
        // The delete label carries the number of selected books in parentheses.
        assertEquals("删除(1)", delete.getText().toString());

        click(index.findViewById(R.id.bookshelf_bottom_root));
        // After the delete the list goes back to the bookTitleTv rows, with only the unselected
        // book left.
        waitFor(() -> texts(rv, R.id.bookTitleTv).equals(asList("青石巷的灯")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(11), shelf(user.encryptId));
        assertEquals(View.VISIBLE, index.abl_head.getVisibility());
        assertFalse(delete.isShown());
    }

    @Test
    public void selectAllAndCancelLeaveTheShelfAsItWas() throws Exception {
        User user = login("13800000202");
        get("BookCollect/addBookCollect?book_id=11,12&encryptId=" + user.encryptId);
        IndexActivity index = start(IndexActivity.class, null);
        RecyclerView rv = shelfTab(index);
        waitFor(() -> texts(rv, R.id.bookTitleTv).size() == 2);
        settle();
        TextView delete = index.findViewById(R.id.tv_delete);

        click(index.findViewById(R.id.iv_Edit));
        // select-all toggles: the first click selects both books and the second clears them and
        // hides the delete bar.
        click(index.findViewById(R.id.tv_select_all));
        assertEquals("删除(2)", delete.getText().toString());
        click(index.findViewById(R.id.tv_select_all));
        assertFalse(delete.isShown());

        waitFor(() -> texts(rv, R.id.tv_book_name).size() == 2);
        row(rv, R.id.tv_book_name, "青石巷的灯").performClick();
        assertTrue(delete.isShown());
        click(index.findViewById(R.id.tv_cancel));
        // Leaving edit mode takes the delete bar away with the selection: nothing left to delete.
        assertFalse(delete.isShown());
        assertEquals(View.VISIBLE, index.abl_head.getVisibility());
        waitFor(() -> texts(rv, R.id.bookTitleTv).size() == 2);
        click(index.findViewById(R.id.iv_Edit));
        assertFalse(delete.isShown());
        // Nothing was deleted, and the server's shelf order is unchanged.
        assertEquals(asList(12, 11), shelf(user.encryptId));
    }

    @Test
    public void shelfFollowsTheLastReadBookAndOpensItAtThatChapter() throws Exception {
        User user = login("13800000203");
        get("BookCollect/addBookCollect?book_id=11&encryptId=" + user.encryptId);
        get("BookCollect/addBookCollect?book_id=12&encryptId=" + user.encryptId);
        // Book 12 is read first and book 11 over a second later, so 11 is the latest read and tops
        // the list.
        read(12, 2);
        read(11, 3);
        IndexActivity index = start(IndexActivity.class, null);
        RecyclerView rv = shelfTab(index);
        waitFor(() -> texts(rv, R.id.bookTitleTv).equals(asList("青石巷的灯", "星海拾遗")));
        assertEquals("已读 60.00%", ((TextView) row(rv, R.id.bookTitleTv, "青石巷的灯").findViewById(R.id.readProgressTv)).getText().toString());

        // A newly saved record reloads the shelf (event 10002) in the new order.
        read(12, 4);
        // Reading book 12 at chapter 4 makes it the latest read and moves it to the top.
        waitFor(() -> texts(rv, R.id.bookTitleTv).equals(asList("星海拾遗", "青石巷的灯")));

        row(rv, R.id.bookTitleTv, "星海拾遗").performClick();
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        Intent reader = started(index, BookReadActivity.class);
        assertEquals(12, ((BookInfo) reader.getSerializableExtra("bookInfo")).bookId);
        // The reader opens at the chapter of the newest record, 4, not at the earlier 2.
        assertEquals(4, reader.getIntExtra("menuId", 0));
    }

    @Test
    public void booksReadInTheSameSecondOrNeverSortTheSameBothWays() {
        CollectionNativeUtil.RecentReadingTimeComparator byReadTime = new CollectionNativeUtil.RecentReadingTimeComparator();
        BookInfo a = book(11), b = book(12), never = book(13), later = book(15);
        a.readTime = "1700000000";
        b.readTime = "1700000000";
        later.readTime = "1700000100";
        // Equal read times compare 0 both ways, so the order between them is left to the sort.
        assertEquals(0, byReadTime.compare(a, b));
        assertEquals(0, byReadTime.compare(b, a));
        List<BookInfo> books = new ArrayList<>(asList(never, a, later));
        Collections.sort(books, byReadTime);
        // Latest read time first, then the older one; never, with no read time set here, sorts
        // after both.
        assertEquals(asList(later, a, never), books);
    }
}
