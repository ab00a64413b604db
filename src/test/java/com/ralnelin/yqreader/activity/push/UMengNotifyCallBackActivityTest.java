package com.ralnelin.yqreader.activity.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookDetailActivity;
import com.ralnelin.yqreader.activity.WelcomeActivity;

import org.junit.Test;

public class UMengNotifyCallBackActivityTest extends AppTestCase {

    /** Taps a notification: the push SDK hands the message body to onMessage. */
    private static Activity tap(String afterOpen, String extra) throws Exception {
        UMengNotifyCallBackActivity push = start(UMengNotifyCallBackActivity.class,
                new Intent(app(), UMengNotifyCallBackActivity.class));
        push.onMessage(new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新书\",\"text\":\"上架了\",\"after_open\":\"" + afterOpen + "\","
                + "\"activity\":\"com.ralnelin.yqreader.activity.BookDetailActivity\"},\"extra\":{" + extra + "}}"));
        waitFor(push::isFinishing); // it starts the screen, then finishes
        assertTrue(shadowOf(push).peekNextStartedActivity().getBooleanExtra("EXTRA_UMENG_WAKE", false));
        return next(push);
    }

    @Test
    public void pushOpensTheBookItNames() throws Exception {
        Activity detail = tap("go_activity", "\"EXTRA_UMENG_BOOK_ID\":\"13\"");
        assertEquals(BookDetailActivity.class, detail.getClass());
        waitFor(() -> screenText(detail.getWindow().getDecorView()).contains("山河剑录"));

        assertEquals(WelcomeActivity.class, tap("go_app", "").getClass());
    }
}
