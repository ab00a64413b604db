/*
 * A test of the notices screen, which shows the server's notices with their read state and lets
 * the user open and delete them. loadedScreen() waits for loading to end, lays out the list at a
 * fixed size and returns its text from top to bottom. The test then checks that read flags and
 * deletions survive new visits. Finally, dropping a notice from the cache kept in preferences
 * under "message" makes that notice count as new again.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.News;
import com.ralnelin.yqreader.util.SharePreferenceUtils;

import org.junit.Test;

import java.util.List;

public class MyMessageActivityTest extends AppTestCase {

    private static String loadedScreen(MyMessageActivity m) {
        // The loading dialog closes when the list has arrived.
        waitFor(() -> !m.loadingDialogIsShow());
        RecyclerView list = m.findViewById(R.id.rv_message);
        // RecyclerView creates child rows only after measure and layout, so the list is given a
        // 320 by 470 size here.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return screenText(list);
    }

    @Test
    public void noticesShowOpenTheirPageAndClearStaysCleared() {
        MyMessageActivity messages = start(MyMessageActivity.class, null);
        // newest first, each unread, with its date
        assertEquals("服务维护通知\n未读\n为提升服务质量，书城将于本周日凌晨两点至四点进行系统维护，期间登录、充值与书架同步可能暂时不可用，给你带来不便敬请谅解。\n2024-05-15\n"
                + "五一阅读季\n未读\n五月一日至五月七日，每天阅读满三十分钟即可参与阅读打卡。活动期间新增专题“雨天适合读的书”，欢迎翻阅。\n2024-04-30\n"
                + "欢迎来到书城\n未读\n感谢你的使用。书城已上线都市、科幻、武侠、古言、悬疑等分类作品，登录后可以把喜欢的书加入书架，在任何设备上继续阅读。\n2024-04-01\n",
                loadedScreen(messages));

        RecyclerView list = messages.findViewById(R.id.rv_message);
        // The second row is notice 2: tapping it opens the web page for that notice id on the
        // server and marks it read.
        list.getChildAt(1).performClick();
        Intent page = started(messages, WebViewActivity.class);
        assertEquals(server.url() + "Notice/noticeDetail?notice_id=2", page.getStringExtra("url"));
        assertTrue(loadedScreen(messages).contains("五一阅读季\n已读"));

        // the read flag is kept: a new visit shows it
        MyMessageActivity again = start(MyMessageActivity.class, null);
        String shown = loadedScreen(again);
        assertTrue(shown.contains("五一阅读季\n已读") && shown.contains("服务维护通知\n未读"));

        // The clean icon deletes every shown notice, so the screen becomes empty text.
        again.findViewById(R.id.iv_clean).performClick();
        assertEquals("", loadedScreen(again));
        // deleted notices stay hidden when the list comes again from the server
        assertEquals("", loadedScreen(start(MyMessageActivity.class, null)));

        // a notice new to the cache shows alone, and reading it keeps the others cleared
        List<News> cache = SharePreferenceUtils.getPreferenceList(app(), "message");
        // Removing notice 1 from the cached list makes the screen treat it as new, so it shows
        // unread again while the deleted ones stay hidden.
        cache.removeIf(n -> n.getNoticeId() == 1);
        SharePreferenceUtils.setPreferenceList(app(), "message", cache);
        MyMessageActivity third = start(MyMessageActivity.class, null);
        assertTrue(loadedScreen(third).startsWith("欢迎来到书城\n未读"));
        ((RecyclerView) third.findViewById(R.id.rv_message)).getChildAt(0).performClick();
        // Reading it is stored too: a later visit shows it first as read.
        assertTrue(loadedScreen(start(MyMessageActivity.class, null)).startsWith("欢迎来到书城\n已读\n感谢"));
    }
}
