/*
 * Shows the signed-in user's avatar, nickname, phone, email and uid, and lets the user change the
 * avatar, nickname or email or bind a phone through dialogs. Each dialog calls back into a
 * listener method here, which starts a network request with uiHandler. The reply arrives in
 * handleUiMessage keyed by msg.what; on success the new value is written into user, saved with
 * UserDbUtil and redrawn. Open dialogs are kept in fields so the reply handler can dismiss them,
 * and bindMobile carries the submitted number from sureEditMobile to the bind reply.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.logic.EditAvatarUtil;
import com.ralnelin.yqreader.logic.EditEmailUtil;
import com.ralnelin.yqreader.logic.EditNicknameUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.util.ProviderUtil;
import com.ralnelin.yqreader.widget.dialog.ChooserImageDialog;
import com.ralnelin.yqreader.widget.dialog.EditEmailDialog;
import com.ralnelin.yqreader.widget.dialog.EditMobileDialog;
import com.ralnelin.yqreader.widget.dialog.EditNicknameDialog;
import com.minggo.pluto.logic.LogicManager;

import java.io.File;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * 描    述：账号管理
 */
public class UserAccountActivity extends BaseActivity implements ChooserImageDialog.ChooserImageDialogListener,
        EditEmailDialog.EditEmailDialogListener, EditMobileDialog.EditMobileDialogListener, EditNicknameDialog.EditNicknameDialogListener {

    @BindView(R.id.iv_UserFace)
    ImageView ivUserFace;
    @BindView(R.id.tvUserNickName)
    TextView tvUserNickName;
    @BindView(R.id.tvUserEmail)
    TextView tvUserEmail;
    @BindView(R.id.tvUserTel)
    TextView tvUserTel;
    @BindView(R.id.tvUid)
    TextView tvUid;

    /**
     * Each dialog field is set when its dialog opens and is dismissed by handleUiMessage on
     * success, so a success reply relies on the matching dialog having been opened first.
     */
    private ChooserImageDialog chooserImageDialog;
    private EditEmailDialog editEmailDialog;
    private EditMobileDialog editMobileDialog;
    private EditNicknameDialog editNicknameDialog;

    /**
     * Loaded once in init, then updated in place after each successful change before being saved.
     */
    private User user;
    /**
     * Set in sureEditMobile and read by the w_BindMobile reply; while empty, a successful bind
     * stores no number.
     */
    private String bindMobile = "";//绑定的Mobile

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // The same user object is shown here and passed to the nickname, phone and email dialogs.
        user = UserDbUtil.getCurrentUser(this);
        GlideUtil.loadImg(this, user.avatar, R.mipmap.nav_head, ivUserFace);
        tvUserNickName.setText(user.nickName);
        tvUserTel.setText(user.telephone);
        tvUserEmail.setText(user.email);
        tvUid.setText(user.uid);
        tvUid.setOnClickListener(v -> {
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_EditAvatar, R.id.rl_EditNickName, R.id.rl_EditPhone, R.id.rl_EditEmail, R.id.rl_account_id})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_EditAvatar://修改头像
                chooserImageDialog = ChooserImageDialog.newInstance(this, true);
                chooserImageDialog.show(getSupportFragmentManager(), "editAvatarDialog");
                break;
            case R.id.rl_EditNickName://修改昵称
                editNicknameDialog = EditNicknameDialog.newInstance(user, this);
                editNicknameDialog.show(getSupportFragmentManager(), "editNicknameDialog");
                break;
            case R.id.rl_EditPhone://修改手机
                // A phone can be bound only while none is set; otherwise a hint toast is shown and
                // no dialog opens.
                if (TextUtils.isEmpty(user.telephone)) {
                    editMobileDialog = EditMobileDialog.newInstance(user, this);
                    editMobileDialog.show(getSupportFragmentManager(), "editMobileDialog");
                } else {
                    showToast(R.string.modification_mobile_added_hint);
                }
                break;
            case R.id.rl_EditEmail://修改邮箱号
                editEmailDialog = EditEmailDialog.newInstance(user, this);
                editEmailDialog.show(getSupportFragmentManager(), "editEmailDialog");
                break;
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Every reply hides the loading dialog first, whatever its id.
        hideLoadingDialog();
        switch (msg.what) {
            case R.id.w_GetAuthCode://获取手机验证码
                // A null auth-code result is ignored with no toast.
                Result result = (Result) msg.obj;
                if (result != null) {
                    showAuthCodeResult(result);
                }
                break;
            case R.id.w_BindMobile://手机绑定
                hideLoadingDialog();
                if (msg.obj != null) {
                    result = (Result) msg.obj;
                    // Code 200 is success: the dialog closes, and the saved number is stored only
                    // if bindMobile is non-empty. The error text "mobile_is_has" gets a fixed
                    // toast, and any other error text is shown as it is.
                    if (result.code == 200) {//手机绑定成功
                        editMobileDialog.dismiss();
                        showToast(R.string.bind_success);
                        if (!TextUtils.isEmpty(bindMobile)) {
                            user.telephone = bindMobile;
                            UserDbUtil.saveOrUpdateUser(this, user);
                            tvUserTel.setText(user.telephone);
                        }
                    } else {
                        if ("mobile_is_has".equals(result.errorMsg)) {
                            showToast("该手机号码已被绑定");
                        } else {
                            showToast(result.errorMsg);
                        }
                    }
                } else {
                    showToast(R.string.modification_fail);
                }
                break;
            // For email, avatar and nickname a reply counts as success when errorMsg is empty, and
            // result.content carries the new value. An empty content still closes the dialog and
            // shows success but leaves user unchanged. A payload that is null or not a Result
            // shows the generic failure toast.
            case EditEmailUtil.GET_MODIFICATION_EMAIL_CODE:
                if (msg.obj != null && (msg.obj instanceof Result)) {
                    result = (Result) msg.obj;
                    if (TextUtils.isEmpty(result.errorMsg)) {
                        editEmailDialog.dismiss();
                        showToast(R.string.modification_success);
                        String newContent = result.content;
                        if (!TextUtils.isEmpty(newContent)) {
                            user.email = newContent;
                            UserDbUtil.saveOrUpdateUser(this, user);
                            tvUserEmail.setText(user.email);
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToast(R.string.modification_fail);
                }
                break;
            case EditAvatarUtil.GET_MODIFICATION_AVATAR_CODE:
                if (msg.obj != null && (msg.obj instanceof Result)) {
                    result = (Result) msg.obj;
                    if (TextUtils.isEmpty(result.errorMsg)) {
                        chooserImageDialog.dismiss();
                        showToast(R.string.modification_success);
                        String newContent = result.content;
                        if (!TextUtils.isEmpty(newContent)) {
                            user.avatar = newContent;
                            UserDbUtil.saveOrUpdateUser(this, user);
                            // The avatar is redrawn straight from the returned content, with
                            // nav_head as the placeholder.
                            GlideUtil.loadImg(this, newContent, R.mipmap.nav_head, ivUserFace);
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToast(R.string.modification_fail);
                }
                break;
            case EditNicknameUtil.GET_MODIFICATION_NICKNAME_CODE:
                if (msg.obj != null && (msg.obj instanceof Result)) {
                    result = (Result) msg.obj;
                    if (TextUtils.isEmpty(result.errorMsg)) {
                        editNicknameDialog.dismiss();
                        showToast(R.string.modification_success);
                        String newContent = result.content;
                        if (!TextUtils.isEmpty(newContent)) {
                            user.nickName = newContent;
                            UserDbUtil.saveOrUpdateUser(this, user);
                            tvUserNickName.setText(user.nickName);
                        }
                    } else {
                        showToast(result.errorMsg);
                    }
                } else {
                    showToast(R.string.modification_fail);
                }
                break;
        }
    }

    /**
     * ==========================================修改头像==========================================
     */
    @Override
    public void setImageFile(File imgFile) {
        // A null file starts no upload and shows no loading dialog.
        if (imgFile != null) {
            showLoadingDialog();
            new EditAvatarUtil(uiHandler, imgFile).execute();
        }
    }

    /**
     * ==========================================修改昵称==========================================
     */
    @Override
    public void cancelEditNickname() {
    }

    @Override
    public void sureEditNickname(String nickName) {
        showLoadingDialog();
        new EditNicknameUtil(uiHandler, nickName).execute();//修改昵称
    }

    /**
     * ==========================================修改手机==========================================
     */
    @Override
    public void cancelEditMobile() {

    }

    @Override
    public void getVerificationCode(String mobile) {//获取验证码
        showLoadingDialog();
        // Sends the mobile number in a POST and expects a single Result back.
        LogicManager manager = new LogicManager(uiHandler, Result.class, LogicManager.LogicManagerType.POST__MODEL__ONLY_NETWORK);
        manager.setParamClass(MyParam.GetAuthCodeParam.class).setParam(ApiUtil.addRequiredParam()).setParam("mobile", mobile).execute();
    }

    @Override
    public void sureEditMobile(String mobile, String code) {//手机绑定
        showLoadingDialog();
        LogicManager logicManager = new LogicManager(uiHandler, Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK);
        String encryptId = UserDbUtil.getEcryptUid();
        // Saved before the request so the bind reply knows which number to store on user.
        bindMobile = mobile;
        logicManager.setParamClass(MyParam.BindMobile.class).setParam(ApiUtil.addRequiredParam())
                .setParam("encryptId", encryptId).setParam("mobile", bindMobile).setParam("code", code).execute();
    }

    /**
     * ==========================================修改邮箱==========================================
     */
    @Override
    public void cancelEditEmail() {

    }

    @Override
    public void sureEditEmail(String email) {
        new EditEmailUtil(uiHandler, email).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10010) {//相机拍照图片
            // Only the first grant result is checked. On grant, a file named with the current
            // milliseconds plus "image.jpg" gets a provider Uri that the camera writes into, and
            // the photo returns under MODIFICATION_AVATAR_CAMERA. On denial, the app settings
            // dialog asks the user to grant the permission by hand.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请到权限后的操作
                ProviderUtil providerUtil = ProviderUtil.getInstance(this);
                Uri uri = providerUtil.getUri(providerUtil.getFile(System.currentTimeMillis() + "image.jpg"));
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, ChooserImageDialog.MODIFICATION_AVATAR_CAMERA);
            } else {
                //用户未允许申请权限，提示用户主动开启
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }
}
