/*
 * Tests for the reading-history screen, which is reached the way a user reaches it, through the
 * home drawer. fromDrawer() starts the home, opens the drawer without animation, taps the history
 * entry and returns the activity that this started. One test reads chapters and checks the order,
 * text and reader intent of the list, while the others check that equal history records compare
 * equal and that a saved record can be read back by book id.
 */
package com.ralnelin.yqreader.activity;

import static com.ralnelin.yqreader.fragment.FragmentCollectionTest.read;
import static com.ralnelin.yqreader.fragment.FragmentCollectionTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.logic.BookHistoryUtil;

import org.junit.Test;

import java.util.HashSet;

public class HistoryReadRecordActivityTest extends AppTestCase {

    static HistoryReadRecordActivity fromDrawer() throws Exception {
        IndexActivity index = start(IndexActivity.class, null);
        // Opening without animation makes the drawer's entries clickable at once.
        index.indexDrawer.openDrawer(Gravity.LEFT, false);
        index.findViewById(R.id.tv_drawerHistory).performClick();
        return (HistoryReadRecordActivity) next(index);
    }

    @Test
    public void listsTheLastReadFirstAndOpensTheReaderAtThatChapter() throws Exception {
        login("13800000301");
        Activity empty = fromDrawer();
        // With no history for this user, the empty background shows and the progress bar does not.
        assertTrue(empty.findViewById(R.id.iv_BgImg).isShown());
        assertFalse(empty.findViewById(R.id.progressBar1).isShown());

        // Book 11 is read twice: the list keeps one row per book with its latest chapter, 4, and
        // puts it first because it was read last, so two rows are expected.
        read(11, 2);
        read(12, 3);
        read(11, 4);
        HistoryReadRecordActivity history = fromDrawer();
        RecyclerView rv = history.findViewById(R.id.readHistoryRv);
        waitFor(() -> texts(rv, R.id.bookTitleTv).size() == 2);
        assertEquals(asList("青石巷的灯", "星海拾遗"), texts(rv, R.id.bookTitleTv));
        assertEquals(asList("读到第4章", "读到第3章"), texts(rv, R.id.bookHistoryMenuTv));

        // Tapping the first row opens the reader at that book and chapter.
        rv.getChildAt(0).performClick();
        Intent reader = started(history, BookReadActivity.class);
        assertEquals(11, ((BookInfo) reader.getSerializableExtra("bookInfo")).bookId);
        assertEquals(4, reader.getIntExtra("menuId", 0));
    }

    /**
     * Each call builds a new object with the same fields, so any test comparing two of them
     * depends on value equality.
     */
    private static BookHistory record() {
        BookHistory h = new BookHistory();
        h.bookId = 12;
        h.menuId = 3;
        h.readTime = "1700000000";
        h.percent = "0.0%";
        return h;
    }

    @Test
    public void twoEqualRecordsCountOnceInASet() {
        // Two equal records must collapse to one entry in a HashSet, which needs equals and
        // hashCode to agree.
        assertEquals(1, new HashSet<>(asList(record(), record())).size());
    }

    @Test
    public void aRecordGivenToTheTaskIsSavedAndReadBack() {
        login("13800000302");
        // saveHistory is called directly, and the record read back by book id must equal a freshly
        // built one.
        new BookHistoryUtil(null, book(12), record()).saveHistory();
        assertEquals(record(), BookHistoryUtil.getHistoryByBookId(12));
    }
}
