package com.ralnelin.yqreader;

import android.app.Activity;
import android.view.View;

import com.ralnelin.yqreader.activity.WelcomeActivity;

import org.junit.Test;

/**
 * The start command (see README): opens the app from its launcher under Robolectric against the
 * stand-in server, and prints what each home tab shows.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + server.url());
        Activity welcome = start(WelcomeActivity.class, null);
        waitFor(() -> org.robolectric.Shadows.shadowOf(welcome).peekNextStartedActivity() != null);
        Activity index = next(welcome);
        int[] tabs = {R.id.tab_choice, R.id.tab_discover, R.id.tab_collection};
        for (int tab : tabs) {
            View button = index.findViewById(tab);
            button.performClick();
            waitFor(() -> true);
            long end = System.currentTimeMillis() + 3000;
            waitFor(() -> System.currentTimeMillis() > end);
            System.out.println("===== " + index.getClass().getSimpleName() + ": " + ((android.widget.TextView) button).getText() + " =====");
            System.out.print(screenText(index.getWindow().getDecorView()));
        }
    }
}
