/*
 * Drives the welcome screen twice. With permissions granted, it must finish itself and open
 * IndexActivity, whose three tab labels and drawer are checked. With READ_PHONE_STATE denied, a
 * permission result is passed in by hand, and the dialog that follows must be showing with the
 * go-to-settings text on its positive button.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void grantedPermissionsOpenHomeWithThreeTabs() throws Exception {
        Activity welcome = start(WelcomeActivity.class, null);
        // The home screen need not be started by the time start returns, so the test polls for the
        // started Intent before checking that the welcome screen is finishing.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        IndexActivity index = (IndexActivity) next(welcome);
        assertEquals("今日精选", ((TextView) index.findViewById(R.id.tab_choice)).getText().toString());
        assertEquals("书架", ((TextView) index.findViewById(R.id.tab_collection)).getText().toString());
        assertEquals("发现", ((TextView) index.findViewById(R.id.tab_discover)).getText().toString());
        assertNotNull(index.indexDrawer);
    }

    @Test
    public void refusedPermissionsShowSettingsOrExit() {
        // Denial is set before start so the activity's own permission check already sees the
        // permission as not granted.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // Robolectric shows no system prompt, so the result is delivered directly; -1 is
        // PackageManager.PERMISSION_DENIED.
        welcome.onRequestPermissionsResult(1000, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        // The dialog is the AndroidX AlertDialog, while BUTTON_POSITIVE comes from the framework
        // class; both use the same DialogInterface constant.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(welcome.getString(R.string.dialog_Permission_GoSetting),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
