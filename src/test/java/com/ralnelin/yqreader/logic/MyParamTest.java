/*
 * Drives LogicManager with the app's MyParam classes against the test server. add puts a book on a
 * user's shelf with an only-network list request. shelf reads the shelf with the cache-first type
 * under a per-user cache key. Both wait on messages that a main-looper handler collects into got.
 * The tests check that a second read sends the cached shelf before the fresh one, and that after a
 * read CollectionNativeUtil.isCollected reports the added book for each user in turn.
 */
package com.ralnelin.yqreader.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minggo.pluto.logic.LogicManager;
import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.db.dao.UserDbUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** LogicManager list requests as the app's param classes name them, against the stand-in. */
public class MyParamTest extends AppTestCase {
    private final List<Message> got = new ArrayList<>();
    /**
     * Message.obtain copies each message, because the looper recycles the original after dispatch;
     * the lambda returns the result of add, true, so the message counts as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));

    private LogicManager request(Class<?> param, LogicManager.LogicManagerType type, String encryptId) {
        // Clearing here makes got hold only this request's replies, so add and shelf can wait on
        // an exact count.
        got.clear();
        return new LogicManager(handler, BookInfo.class, type).setParamClass(param)
                .setParam(ApiUtil.addRequiredParam()).setParam("encryptId", encryptId);
    }

    private void add(String encryptId, int bookId) {
        request(MyParam.BookAddParam.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK, encryptId)
                .setParam("book_id", bookId).execute();
        // One reply is expected, since an only-network request sends just its final result.
        waitFor(() -> got.size() == 1);
    }

    private void shelf(String encryptId, int replies) {
        request(MyParam.BookShelfParam.class, LogicManager.LogicManagerType.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN, encryptId)
                .setCacheKey(MyParam.BookShelfParam.CACHE_KEY + encryptId).execute();
        // replies is 2 once a shelf is cached: the cached list comes first, then the network list.
        waitFor(() -> got.size() == replies);
    }

    @SuppressWarnings("unchecked")
    private String books(int i) {
        assertEquals(R.id.w_BookShelf, got.get(i).what);
        // Joins each book as id then name, so book 15 named 雾港疑案 gives "15雾港疑案".
        return ((List<BookInfo>) got.get(i).obj).stream().map(b -> b.bookId + b.bookName).collect(Collectors.joining(","));
    }

    @Test
    public void shelfComesParsedCachedFirstThenFresh() {
        String id = login("13900000201").encryptId;
        add(id, 12);
        shelf(id, 1); // nothing cached yet
        assertEquals("12星海拾遗", books(0));

        add(id, 15);
        // The first read cached the one-book shelf, so reply 0 is that old list and reply 1 is the
        // fresh list with book 15 first.
        shelf(id, 2);
        assertEquals("12星海拾遗", books(0));
        assertEquals("15雾港疑案,12星海拾遗", books(1));
    }

    @Test
    public void eachUserShelfIsCachedWhereTheAppLooksForIt() {
        for (String mobile : new String[]{"13900000202", "13900000203"}) {
            User user = login(mobile);
            add(user.encryptId, 15);
            shelf(user.encryptId, 1);
            assertTrue(CollectionNativeUtil.isCollected(15));
            UserDbUtil.deleteUser(app(), user); // logs out
        }
    }
}
