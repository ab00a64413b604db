/*
 * Tests for the home screen's navigation. The opens() helper taps a view and reports the short
 * class name of the activity that tap started. The tests walk the drawer both logged out and
 * logged in, switch tabs and toggle shelf editing, and follow the unread-message dot across starts
 * of the message screen. Activities started for a result are launched by hand, and their result is
 * passed back so the home reacts as it would on a device.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class IndexActivityTest extends AppTestCase {

    /**
     * getShortClassName is relative to the app package, which is why the expected names start with
     * a dot.
     */
    private static String opens(IndexActivity index, int item) {
        index.findViewById(item).performClick();
        return shadowOf(index).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void drawerLeadsToEachScreen() {
        IndexActivity index = start(IndexActivity.class, null);
        assertEquals(".activity.LoginActivity", opens(index, R.id.ll_drawerUser));
        assertEquals(".activity.MyMessageActivity", opens(index, R.id.tv_drawerMessage));
        assertEquals(".activity.HistoryReadRecordActivity", opens(index, R.id.tv_drawerHistory));
        assertEquals(".activity.AboutActivity", opens(index, R.id.tv_drawerAbout));
        // recharge needs a log-in first
        assertEquals(".activity.LoginActivity", opens(index, R.id.tv_drawerRecharge));
        assertTrue(ShadowToast.showedToast("请先登录"));

        // A new home is started after logging in so the drawer is built for the logged-in user.
        login("13777770031");
        IndexActivity loggedIn = start(IndexActivity.class, null);
        assertEquals(".activity.UserAccountActivity", opens(loggedIn, R.id.ll_drawerUser));
        assertEquals(".activity.RechargeActivity", opens(loggedIn, R.id.tv_drawerRecharge));
    }

    @Test
    public void tabsSwitchPagesAndShelfEditingHidesTheBottomBar() {
        IndexActivity index = start(IndexActivity.class, null);
        ViewPager pages = index.findViewById(R.id.indexVp);
        View bar = index.findViewById(R.id.abl_head);
        // The discover tab is page 2 and the collection tab page 1 of the pager.
        index.findViewById(R.id.tab_discover).performClick();
        assertEquals(2, pages.getCurrentItem());
        index.findViewById(R.id.tab_collection).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(index.findViewById(R.id.tab_collection).isSelected());
        // Entering shelf edit mode hides the top bar, and cancelling shows it again.
        index.findViewById(R.id.iv_Edit).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        waitFor(() -> true);
        index.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        waitFor(() -> true);
    }

    @Test
    public void unreadDotClearsWhenMessagesReturn() {
        IndexActivity index = start(IndexActivity.class, null);
        View dot = index.findViewById(R.id.iv_messageTip);
        // The dot appears only after the unread notices have loaded.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        index.findViewById(R.id.tv_drawerMessage).performClick();
        // The message screen is started for a result; it is launched here from the recorded
        // intent, left after its list loads, and its result code goes back to the home with no
        // data, which must hide the dot.
        ShadowActivity.IntentForResult request = shadowOf(index).getNextStartedActivityForResult();
        MyMessageActivity messages = start(MyMessageActivity.class, request.intent);
        waitFor(() -> !messages.loadingDialogIsShow());
        messages.onBackPressed();
        shadowOf(index).receiveResult(request.intent, shadowOf(messages).getResultCode(), null);
        assertEquals(View.GONE, dot.getVisibility());

        // unread notices bring it back on the next start; cleared ones do not
        IndexActivity next = start(IndexActivity.class, null);
        waitFor(() -> next.findViewById(R.id.iv_messageTip).getVisibility() == View.VISIBLE);
        MyMessageActivity again = start(MyMessageActivity.class, null);
        waitFor(() -> !again.loadingDialogIsShow());
        // Clears every notice on this message screen, so a later home start must find nothing
        // unread.
        again.findViewById(R.id.iv_clean).performClick();
        IndexActivity cleared = start(IndexActivity.class, null);
        // requests run one after another (AsyncTask's serial executor): once this list is back, so is the home's
        MyMessageActivity after = start(MyMessageActivity.class, null);
        waitFor(() -> !after.loadingDialogIsShow());
        View clearedDot = cleared.findViewById(R.id.iv_messageTip);
        // After the clear, the dot of the newly started home stays hidden.
        assertEquals(View.GONE, clearedDot.getVisibility());
    }
}
