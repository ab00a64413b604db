/*
 * Robolectric tests that drive the book search screen through its own views and check what it
 * renders. open() starts a new search activity and caches its result list, type() fills the search
 * box and fires the keyboard's search action, and found() and history() read the shown titles and
 * history rows as one comma-joined string. Because open() reassigns both fields, every later
 * helper call reads from the newest activity only. The tests lean on helpers inherited from
 * HomeTestCase such as start, waitFor, texts, click, rows, shelfIcon, login and shelf.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.util.CommonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class BookSearchActivityTest extends HomeTestCase {
    /**
     * Set by open() and replaced on each call, so earlier activities are no longer reachable from
     * the helpers.
     */
    private BookSearchActivity search;
    private RecyclerView results;

    private void open() {
        search = start(BookSearchActivity.class, null);
        results = search.findViewById(R.id.SearchResultRv);
    }

    /** Types the key and presses the keyboard's search action. */
    private void type(String key) {
        EditText box = search.findViewById(R.id.edSearch);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Waits until at least one title is bound before reading, so it never returns an empty string;
     * to check that a search found nothing, call texts directly instead.
     */
    private String found() {
        waitFor(() -> !texts(results, R.id.bookTitleTv).isEmpty());
        return texts(results, R.id.bookTitleTv);
    }

    private String history() {
        return texts(search.findViewById(R.id.rvSearchHistory), R.id.tv_History);
    }

    @Test
    public void recommendedAndTypedKeysFindOnlyMatchingBooks() {
        open();
        FlexboxLayout keys = search.findViewById(R.id.flex_recommended);
        // The recommended keys arrive asynchronously, so the test waits until all six chips are
        // added before indexing the fifth one.
        waitFor(() -> keys.getChildCount() == 6);
        assertEquals("温情", ((TextView) keys.getChildAt(4)).getText().toString());

        // An empty key is refused with a toast, and the result list stays hidden.
        type("");
        assertTrue(ShadowToast.showedToast(search.getString(R.string.search_no_input)));
        assertEquals(View.GONE, results.getVisibility());

        type("陆遥");
        assertEquals("星海拾遗,山河剑录", found());
        type("悬疑");
        // Read straight after a new search, the list is already empty, which shows that the old
        // titles are cleared before the new results arrive.
        assertEquals("", texts(results, R.id.bookTitleTv));
        assertEquals("雾港疑案", found());
        // While results are showing, the recommendations and history area is hidden; the clean
        // icon brings it back.
        assertEquals(View.GONE, search.findViewById(R.id.scrollView).getVisibility());
        click(search.findViewById(R.id.iv_clean));
        assertEquals(View.VISIBLE, search.findViewById(R.id.scrollView).getVisibility());
        // Tapping a recommended chip runs a search for that key.
        click(keys.getChildAt(4));
        assertEquals("青石巷的灯,雨落长安", found());
    }

    @Test
    public void historyKeepsTheFiveLatestKeysUntilCleared() {
        open();
        // Seven searches with one key repeated: only five are kept, newest first, and the repeated
        // key moves to the front instead of appearing twice, so the first key drops out as the
        // oldest.
        for (String key : new String[]{"剑", "星海", "长安", "温情", "悬疑", "冒险", "长安"}) {
            type(key);
        }
        assertEquals("长安,冒险,悬疑,温情,星海", history());
        // Waits for the last search to finish so no request is still running when the screen is
        // reopened.
        found();

        // A new activity shows the same history, so the list is stored outside the activity.
        open();
        assertEquals("长安,冒险,悬疑,温情,星海", history());
        // Row 2 of that history is the third-newest key, which finds one book.
        click(rows(search.findViewById(R.id.rvSearchHistory)).get(2));
        assertEquals("雾港疑案", found());
        click(search.findViewById(R.id.clearHistoryIv));
        open();
        assertEquals("", history());
    }

    @Test
    public void shelfToggleAsksToLogInAndTheDetailScreenSendsTheCollectedStateBack() {
        open();
        type("悬疑");
        assertEquals("雾港疑案", found());
        // Logged out, the shelf toggle only asks the user to log in and changes nothing.
        click(shelfIcon(results, 0));
        assertAskedToLogIn(search);

        User user = login("13644440004");
        click(shelfIcon(results, 0));
        waitFor(() -> shelfIcon(results, 0).isSelected());
        assertEquals(Arrays.asList(15), shelf(user.encryptId));
        click(shelfIcon(results, 0));
        waitFor(() -> !shelfIcon(results, 0).isSelected());
        assertEquals(Arrays.asList(), shelf(user.encryptId));

        // Tapping a result row starts the detail screen for a result and passes the book as the
        // bookInfo extra.
        click(rows(results).get(0));
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(15, ((BookInfo) opened.intent.getSerializableExtra("bookInfo")).bookId);
        // Robolectric only records the start request, so the detail screen is started by hand with
        // the same intent.
        BookDetailActivity detail = start(BookDetailActivity.class, opened.intent);
        click(detail.findViewById(R.id.ll_add_book));
        TextView add = detail.findViewById(R.id.bookDetailAdd);
        waitFor(() -> add.getText().toString().equals(detail.getString(R.string.book_collected)));
        assertEquals(Arrays.asList(15), shelf(user.encryptId));
        detail.onBackPressed();
        // The detail screen's result is handed back to the search screen, which must then mark the
        // row's shelf icon as collected.
        shadowOf(search).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(shelfIcon(results, 0).isSelected());
    }

    @Test
    public void aCachedListOfBooksReadsBackAsBooks() {
        // Stores a one-book list in the cache under a test key and reads it back with the element
        // type, checking that the items come back as BookInfo objects.
        BookInfo book = new BookInfo();
        book.bookName = "星海拾遗";
        CommonUtil.setListDataByCache("test_books", Arrays.asList(book));
        List<BookInfo> back = CommonUtil.getListDataByCache("test_books", BookInfo.class);
        assertEquals("星海拾遗", back.get(0).bookName);
    }
}
