/*
 * Tests for log-in by phone and verification code, and for the checks that refuse bad input.
 * serverUser() reads a user's record from the test server so the stored user can be compared with
 * it. type() fills a field, and clickForToast() taps a view and waits for a given toast. The main
 * test goes from the home drawer to a stored log-in that is still there after the home is
 * destroyed and started again.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.db.dao.UserDbUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


public class LoginActivityTest extends AppTestCase {

    /** The user as the stand-in server holds it (User/login). */
    static JsonObject serverUser(String encryptId) {
        // Asks the server's User/login endpoint for the user and returns the content object of the
        // JSON reply.
        return get("User/login?encryptId=" + encryptId).getAsJsonObject("content");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the toast (the looper runs, so ButterKnife's debounce re-arms). */
    private static void clickForToast(Activity a, int id, String toast) {
        // Clearing earlier toasts stops an identical older toast from ending the wait too early.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.showedToast(toast));
    }

    @Test
    public void logInByCodeFromDrawerStoresUserAndSurvivesRestart() throws Exception {
        // Built through a controller rather than start() so the test can pause, resume and destroy
        // this home later.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = home.get();
        TextView name = index.findViewById(R.id.tv_drawerName);
        // The drawer shows this prompt while no one is logged in.
        assertEquals("点击登录", name.getText().toString());
        // the pick tab's head image opens the drawer (computeScroll stands for the frames that animate it)
        index.findViewById(R.id.iv_user_head).performClick();
        waitFor(() -> {
            index.indexDrawer.computeScroll();
            return index.indexDrawer.isDrawerOpen(Gravity.LEFT);
        });
        index.findViewById(R.id.ll_drawerUser).performClick();
        // The drawer's user row opens the log-in screen when logged out.
        LoginActivity login = (LoginActivity) next(index);

        String mobile = "13777770001";
        type(login, R.id.et_phoneNumber, mobile);
        // Asking for a code shows a toast, disables the button and turns its text into a countdown
        // ending in the resend wording.
        login.findViewById(R.id.tv_verificationCodeGet).performClick();
        waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        TextView getCode = login.findViewById(R.id.tv_verificationCodeGet);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));

        // The code typed is the one the test server issued for this number.
        type(login, R.id.et_verificationCodeInput, server.codeFor(mobile));
        login.findViewById(R.id.login).performClick();
        // A good code closes the screen with RESULT_OK, and the user is stored locally with the
        // server's nickname.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(ShadowToast.showedToast("登录成功"));
        User user = UserDbUtil.getCurrentUser(app());
        assertEquals(mobile, user.telephone);
        assertEquals(user.nickName, serverUser(user.encryptId).get("nickName").getAsString());

        // Pausing and resuming the home makes the drawer show the new user's name.
        home.pause().resume();
        assertEquals("书友0001", name.getText().toString());

        // the app starts again: the home reads the stored log-in
        home.pause().stop().destroy();
        IndexActivity again = start(IndexActivity.class, null);
        assertEquals("书友0001", ((TextView) again.findViewById(R.id.tv_drawerName)).getText().toString());
        again.findViewById(R.id.ll_drawerUser).performClick();
        // Once logged in, the drawer's user row opens the account screen instead of the log-in
        // screen.
        started(again, UserAccountActivity.class);
    }

    @Test
    public void badInputAndWrongCodeAreRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        // With no number typed, even asking for a code is refused with the phone-number toast.
        clickForToast(login, R.id.tv_verificationCodeGet, "请输入正确的手机号");
        // A seven-digit number is refused at log-in with the same toast.
        type(login, R.id.et_phoneNumber, "1390000");
        clickForToast(login, R.id.login, "请输入正确的手机号");
        type(login, R.id.et_phoneNumber, "13777770002");
        clickForToast(login, R.id.login, "请输入验证码");
        // a code the stand-in never issued
        type(login, R.id.et_verificationCodeInput, "00000");
        // The server's error text reaches the toast as it is, the screen stays open and no user is
        // stored.
        clickForToast(login, R.id.login, "code_is_error");
        assertFalse(login.isFinishing());
        assertNull(UserDbUtil.getCurrentUser(app()));
        // neither QQ nor WeChat is on the device
        clickForToast(login, R.id.login_qq, "未安装QQ");
        clickForToast(login, R.id.login_wx, "未安装微信");
    }
}
