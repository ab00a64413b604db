package com.ralnelin.yqreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.logic.BookContentUtil;

import org.junit.Test;

import java.io.File;

/** ApiClient's envelope, through the reader's chapter request (Book/content). */
public class ApiClientTest extends AppTestCase {

    private static Result content(int bookId, int menuId) {
        new File(AppConfig.SDPATH + "bookcon/" + bookId + "/" + menuId + ".t").delete(); // no cached chapter
        Result[] got = new Result[1];
        Handler h = new Handler(Looper.getMainLooper(), m -> (got[0] = (Result) m.obj) != null);
        new BookContentUtil(app(), h, 1, bookId, null, menuId).execute();
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void chapterTextComesParsedAndVipChapterIsRefused() {
        Result free = content(12, 1);
        assertTrue(free.success);
        assertTrue(free.content.startsWith("星环带是太阳系最荒凉的地方。"));
        assertTrue(free.content.contains("\n"));

        Result vip = content(12, 4); // logged out, not VIP
        assertFalse(vip.success);
        assertEquals("no_order", vip.errorMsg);
    }
}
