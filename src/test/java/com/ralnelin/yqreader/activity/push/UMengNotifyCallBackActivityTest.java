/*
 * Simulates tapping a push notification: the callback activity is started and its onMessage gets a
 * message JSON naming an after_open action, a target activity and extras. tap waits until the
 * activity finishes, checks that the Intent it started carries EXTRA_UMENG_WAKE as true, and
 * returns the screen it started. The tests check that go_activity opens the named book or web page
 * from its extra, that go_app opens the welcome screen, and that backing out of a pushed page
 * opens the welcome screen.
 */
package com.ralnelin.yqreader.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookDetailActivity;
import com.ralnelin.yqreader.activity.WebViewActivity;
import com.ralnelin.yqreader.activity.WelcomeActivity;
import com.ralnelin.yqreader.widget.webview.X5ObserveWebView;

import org.junit.Test;

public class UMengNotifyCallBackActivityTest extends AppTestCase {

    /** Taps a notification: the push SDK hands the message body to onMessage. */
    private static Activity tap(String afterOpen, Class<?> screen, String extra) throws Exception {
        UMengNotifyCallBackActivity push = start(UMengNotifyCallBackActivity.class,
                new Intent(app(), UMengNotifyCallBackActivity.class));
        push.onMessage(new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新书\",\"text\":\"上架了\",\"after_open\":\"" + afterOpen + "\","
                + "\"activity\":\"" + screen.getName() + "\"},\"extra\":{" + extra + "}}"));
        waitFor(push::isFinishing); // it starts the screen, then finishes
        // peekNextStartedActivity leaves the Intent queued, so next can still start the screen
        // from it.
        assertTrue(shadowOf(push).peekNextStartedActivity().getBooleanExtra("EXTRA_UMENG_WAKE", false));
        return next(push);
    }

    @Test
    public void pushOpensTheBookItNames() throws Exception {
        Activity detail = tap("go_activity", BookDetailActivity.class, "\"EXTRA_UMENG_BOOK_ID\":\"13\"");
        assertEquals(BookDetailActivity.class, detail.getClass());
        // The book's title appearing anywhere on screen shows that the detail screen loaded book
        // 13 from the extra.
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("山河剑录"));

        // With go_app the named activity is not opened; the welcome screen is.
        assertEquals(WelcomeActivity.class, tap("go_app", BookDetailActivity.class, "").getClass());
    }

    @Test
    public void pushOpensThePageItNamesAndLeavingItOpensTheApp() throws Exception {
        String url = server.url() + "page/special/1";
        Activity page = tap("go_activity", WebViewActivity.class, "\"EXTRA_UMENG_PAGE_URL\":\"" + url + "\"");
        WebView engine = (WebView) ((X5ObserveWebView) page.findViewById(R.id.webView)).getView();
        // The page URL comes only from the EXTRA_UMENG_PAGE_URL extra, and the inner WebView is
        // asked to load exactly it.
        assertEquals(url, shadowOf(engine).getLastLoadedUrl());

        // Leaving a page opened from a push starts the welcome screen.
        page.onBackPressed();
        assertEquals(WelcomeActivity.class, next(page).getClass());
    }
}
