/*
 * Drives the about screen through one flow. It checks the version label, then taps the QQ row and
 * reads the copied text from the system clipboard along with the toast. It then taps the phone
 * row, confirms in the popup and checks the dial intent that was started. The looper is idled
 * after each click so that the next click is not swallowed.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends AppTestCase {

    @Test
    public void showsVersionCopiesQqAndDialsAfterConfirm() {
        AboutActivity about = start(AboutActivity.class, null);
        assertEquals("当前版本 1.3.1", ((TextView) about.findViewById(R.id.versionCodeTv)).getText().toString());

        about.findViewById(R.id.QQRl).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the tap copied nothing, getPrimaryClip returns null and the test fails with an
        // exception here rather than at the comparison.
        assertEquals("800000000", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("已复制"));
        // Idles the main looper before the phone-row click; without this, that click could be
        // ignored.
        waitFor(() -> true);

        about.findViewById(R.id.telePhoneRl).performClick();
        // The confirm popup is taken from the application's shadow, as the latest popup window
        // shown anywhere in the app.
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        assertFalse(popup.isShowing());
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        waitFor(() -> true);   // ButterKnife's click debounce re-arms on the main looper
    }
}
