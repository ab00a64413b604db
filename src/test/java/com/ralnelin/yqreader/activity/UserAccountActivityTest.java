/*
 * Tests for the account screen, where every row opens a dialog or a picker that changes the user
 * on the test server and in the local database. open() taps a row and waits until a different
 * dialog becomes the latest one. The first test edits the nickname and email and sets the avatar
 * through camera, crop and upload, and also checks the gallery path. The second test checks that a
 * phone can be bound only when none is set, using a user logged in through WeChat.
 * Result-returning activities are driven by hand: the test takes each recorded start intent and
 * passes back the result a camera, picker or cropper would give.
 */
package com.ralnelin.yqreader.activity;

import static com.ralnelin.yqreader.activity.LoginActivityTest.serverUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.been.wechat.WeChatUserInfo;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.logic.OtherLoginUtil;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public class UserAccountActivityTest extends AppTestCase {

    /** Taps a row of the account screen and returns the dialog it opens. */
    private static AlertDialog open(Activity a, int row) {
        // The dialog shown before the tap is kept so the wait can tell a new dialog from an old
        // one.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(row).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void nicknameEmailAndAvatarReachServerAndScreen() throws Exception {
        User user = login("13777770011");
        UserAccountActivity account = start(UserAccountActivity.class, null);
        assertEquals("书友0011", text(account, R.id.tvUserNickName));
        assertEquals("13777770011", text(account, R.id.tvUserTel));

        AlertDialog nick = open(account, R.id.rl_EditNickName);
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // unchanged (empty) is refused
        waitFor(() -> ShadowToast.showedToast("请输入昵称"));
        // A new dialog is opened for the real edit after the refusal.
        nick = open(account, R.id.rl_EditNickName);
        ((EditText) nick.findViewById(R.id.ed_Nickname)).setText("听雨的人");
        nick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name must show on the screen, on the server and in the stored user.
        waitFor(() -> text(account, R.id.tvUserNickName).equals("听雨的人"));
        assertEquals("听雨的人", serverUser(user.encryptId).get("nickName").getAsString());
        assertEquals("听雨的人", UserDbUtil.getCurrentUser(app()).nickName);

        AlertDialog email = open(account, R.id.rl_EditEmail);
        ((EditText) email.findViewById(R.id.ed_Email)).setText("rain@example.cn");
        email.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(account, R.id.tvUserEmail).equals("rain@example.cn"));
        assertEquals("rain@example.cn", serverUser(user.encryptId).get("email").getAsString());

        // avatar: camera, then the cropper, then the upload
        AlertDialog chooser = open(account, R.id.rl_EditAvatar);
        shadowOf(chooser.getListView()).performItemClick(0);
        // Choosing the first item, the camera, starts a capture intent that carries the uri where
        // the photo is to be written.
        Intent camera = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo behind the FileProvider uri (file_paths.xml: images/)
        File file = new File(app().getExternalFilesDir("images"), photo.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(file)) {
            // A 60 by 40 PNG serves as the captured photo.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering the file's stream lets the content resolver open the photo uri.
        shadowOf(account.getContentResolver()).registerInputStream(photo, new FileInputStream(file));
        shadowOf(account).receiveResult(camera, Activity.RESULT_OK, null);
        // A successful camera result starts the cropper on that same uri.
        Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        // The cropper really runs here and finishes with RESULT_OK, and its result intent is
        // handed back to the account screen.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload ends when the stored avatar changes; it must then match the server's new
        // avatar, and a success toast must show.
        waitFor(() -> !user.avatar.equals(UserDbUtil.getCurrentUser(app()).avatar));
        String avatar = serverUser(user.encryptId).get("avatar").getAsString();
        assertNotEquals(user.avatar, avatar);
        assertEquals(avatar, UserDbUtil.getCurrentUser(app()).avatar);
        assertTrue(ShadowToast.showedToast("修改成功"));

        // a gallery pick whose provider gives no file path (here the query finds no row) is copied for the crop
        chooser = open(account, R.id.rl_EditAvatar);
        // Choosing the second item, the gallery, starts a pick intent.
        shadowOf(chooser.getListView()).performItemClick(1);
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(account.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(account).getNextStartedActivityForResult().intent;
        // The crop intent points to a copy under the images directory, whose bytes must equal the
        // picked stream.
        File copy = new File(app().getExternalFilesDir("images"), crop.getData().getLastPathSegment());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void phoneIsBoundOnlyWhenNoneIsSet() throws Exception {
        login("13777770021");
        UserAccountActivity account = start(UserAccountActivity.class, null);
        // When the user already has a phone, tapping the phone row shows a toast and opens no
        // dialog, so the latest dialog is unchanged.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        account.findViewById(R.id.rl_EditPhone).performClick();
        assertTrue(ShadowToast.showedToast("该手机号已被绑定"));
        assertSame(before, ShadowDialog.getLatestDialog());

        // a WeChat user has no phone (the code after the WeChat stand-in, OtherLoginUtil)
        WeChatUserInfo wx = new Gson().fromJson("{openid:'wx-acc-1',unionid:'u1',nickname:'微信书友',sex:2}", WeChatUserInfo.class);
        // Runs the WeChat log-in with a main-thread handler and waits until the stored current
        // user carries the WeChat openid.
        new OtherLoginUtil(app(), new Handler(Looper.getMainLooper()), wx).execute();
        waitFor(() -> UserDbUtil.getCurrentUser(app()) != null && "wx-acc-1".equals(UserDbUtil.getCurrentUser(app()).openid));
        UserAccountActivity wxAccount = start(UserAccountActivity.class, null);
        assertEquals("微信书友", text(wxAccount, R.id.tvUserNickName));

        // LM hands the whole envelope: errorMsg not_to_time (a code went to that phone at log-in), then code 400
        AlertDialog bind = open(wxAccount, R.id.rl_EditPhone);
        ((EditText) bind.findViewById(R.id.ed_Phone)).setText("13777770021");
        // Asking for a code for the number that had one at log-in gives the too-many-requests
        // toast.
        bind.findViewById(R.id.tv_verificationCodeGet).performClick();
        waitFor(() -> ShadowToast.showedToast("验证码发送次数过多，请稍后再试"));
        ((EditText) bind.findViewById(R.id.et_verificationCodeInput)).setText("123");
        // A wrong code is refused with the server's error text, and the phone stays empty.
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.showedToast("code_is_error"));
        assertEquals("", text(wxAccount, R.id.tvUserTel));

        bind = open(wxAccount, R.id.rl_EditPhone);
        ((EditText) bind.findViewById(R.id.ed_Phone)).setText("13777770022");
        bind.findViewById(R.id.tv_verificationCodeGet).performClick();
        // For a new number, the test waits until the server has issued a code and then types that
        // code.
        waitFor(() -> server.codeFor("13777770022") != null);
        ((EditText) bind.findViewById(R.id.et_verificationCodeInput)).setText(server.codeFor("13777770022"));
        bind.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(wxAccount, R.id.tvUserTel).equals("13777770022"));
        assertTrue(ShadowToast.showedToast("绑定成功"));
        // The bound number must reach the server record for the current user and the stored user.
        assertEquals("13777770022", serverUser(UserDbUtil.getEcryptUid()).get("telephone").getAsString());
        assertEquals("13777770022", UserDbUtil.getCurrentUser(app()).telephone);
    }
}
