/*
 * Checks ApiClient through real requests. Chapter text fetched by BookContentUtil must reach a
 * Handler parsed, and a VIP chapter must be refused for a logged-out user. ApiUtil's cache-first
 * list call must post the cached list to the Handler and return the fresh one without changing the
 * posted list. A chunked reply cut off partway must give null. The last two use answerOnce, a
 * one-shot raw socket server, so the bytes on the wire are exact.
 */
package com.ralnelin.yqreader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.cache.CacheUtils;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.logic.BookContentUtil;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** ApiClient's envelope, through the reader's chapter request (Book/content), and ApiUtil's cache-first lists. */
public class ApiClientTest extends AppTestCase {

    /**
     * Deletes the cached chapter file so the request goes to the server, runs BookContentUtil, and
     * returns the first Result it posts to the main-looper Handler.
     */
    private static Result content(int bookId, int menuId) {
        new File(AppConfig.SDPATH + "bookcon/" + bookId + "/" + menuId + ".t").delete(); // no cached chapter
        Result[] got = new Result[1];
        // The callback counts as handled only when obj is a non-null Result; a message with null
        // obj leaves got[0] null and waitFor keeps polling.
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

        // Chapter 4 of book 12 is paid content; with no login the server answers success false and
        // errorMsg no_order.
        Result vip = content(12, 4); // logged out, not VIP
        assertFalse(vip.success);
        assertEquals("no_order", vip.errorMsg);
    }

    /** A server on a free local port that answers one request with these bytes and hangs up. */
    private static ServerSocket answerOnce(String reply) throws IOException {
        // Port 0 lets the system pick a free port, which callers read with getLocalPort.
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                // Consumes request lines up to the blank line that ends the headers, so the reply
                // is written only after the whole request has arrived.
                while (!in.readLine().isEmpty()) {
                }
                // try-with-resources closes the socket right after writing; that close is what
                // ends the reply, and for a chunked reply it cuts the body short.
                s.getOutputStream().write(reply.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
        return server;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theCachedListHandedToTheHandlerKeepsItsItemsWhenTheFreshOneComes() throws Exception {
        // Seeds the disk cache under the key passed below so there is a cached list to hand over
        // before the network answers.
        CacheUtils.getInstance().setDiskCache("test_directory", "[{\"menuId\":99}]");
        List<Message> got = new ArrayList<>();
        // Message.obtain(m) copies the message, since the looper recycles the original after
        // dispatch and its obj could be cleared.
        Handler h = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
        // The content field is itself a JSON string holding the array, hence the doubly escaped
        // quotes.
        String body = "{\"success\":true,\"content\":\"[{\\\"menuId\\\":1}]\"}";
        List<BookMenu> fresh;
        // Content-Length uses body.length(), a character count; it equals the byte count because
        // the body is ASCII.
        try (ServerSocket server = answerOnce("HTTP/1.1 200 OK\r\nContent-Length: " + body.length() + "\r\n\r\n" + body)) {
            fresh = ApiUtil.getResultListByGet("http://127.0.0.1:" + server.getLocalPort() + "/x", new HashMap<>(), "test_directory", h, 1, BookMenu.class);
        }
        // One message is expected, carrying the cached list; the fresh list comes back as the
        // return value.
        waitFor(() -> got.size() == 1);
        List<BookMenu> cached = (List<BookMenu>) got.get(0).obj;
        // The posted list still holds only the cached item (menuId 99) after the fresh list
        // (menuId 1) is built, so the two lists are separate.
        assertEquals(1, cached.size());
        assertEquals(99, cached.get(0).menuId);
        assertEquals(1, fresh.get(0).menuId);
    }

    @Test
    public void aReplyCutOffPartwayIsNoReply() throws Exception {
        // The first chunk of the body, then the connection drops.
        try (ServerSocket server = answerOnce("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\nline1\n\r\n")) {
            // The call must give null rather than the first chunk's bytes when the stream ends
            // before the zero-size chunk that closes a chunked body.
            assertNull(ApiClient.http_get("http://127.0.0.1:" + server.getLocalPort() + "/x", new HashMap<>(), false, false, true));
        }
    }
}
