/*
 * Starts WebViewActivity on a notice URL from the test server, then plays the engine's part
 * itself, since Robolectric loads no pages. The first checks are that loadUrl was called with that
 * URL and that the loading view is showing. The test then fetches the same page, reads its title
 * and passes that title and a page-finished callback to the clients the activity set on the
 * shadowed WebView. The title text shown and the hidden loading view prove those clients react to
 * the callbacks.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.webview.X5ObserveWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivityTest extends AppTestCase {

    @Test
    public void loadsTheNoticePageAndShowsItsTitle() throws Exception {
        String url = server.url() + "Notice/noticeDetail?notice_id=3";
        // The generated AutoBundle builder puts the URL into the Intent the activity is started
        // with.
        WebViewActivity page = start(WebViewActivity.class, WebViewActivityAutoBundle.builder().url(url).build(app()));
        // without X5 the served WebView runs on the system one, which Robolectric does not render
        WebView engine = (WebView) ((X5ObserveWebView) page.findViewById(R.id.webView)).getView();
        ShadowWebView shadow = shadowOf(engine);
        // The shadow only records loadUrl calls, so this proves the request was made, not that
        // anything rendered.
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_loading).getVisibility());

        // what the engine gets from the stand-in, and tells the page's clients
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("系统维护"));
        // The title passed on is read from the served HTML, the way an engine would report it, and
        // is checked below against what the activity shows.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(title.find());
        // Title first, then page finished, in the order of a real load: the chrome client fills
        // webTitleTv and the view client hides v_loading.
        shadow.getWebChromeClient().onReceivedTitle(engine, title.group(1));
        shadow.getWebViewClient().onPageFinished(engine, url);
        assertEquals("服务维护通知", ((TextView) page.findViewById(R.id.webTitleTv)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.v_loading).getVisibility());
    }
}
