/*
 * Signs the user in by phone number plus SMS code, or through QQ or WeChat authorization. For
 * phone login, the code button checks the number, restarts the countdown and requests a code, and
 * the login button checks both fields and runs LoginUtil. QQ login is a chain: qqLoginListener
 * stores the openid and token and looks up the unionid; the GET_QQ_UNION_ID message stores
 * qqLoginInfo and requests the profile; qqUserListener then runs OtherLoginUtil. For WeChat, this
 * activity registers with WXEntryActivity and sends an auth request, and onGetUserSuccess runs
 * OtherLoginUtil. A LoginUtil success message sets RESULT_OK and finishes; failure messages hide
 * the loading dialog and show the message text.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.been.qq.QQLoginInfo;
import com.ralnelin.yqreader.been.qq.QQUserInfo;
import com.ralnelin.yqreader.been.wechat.WeChatUserInfo;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.listener.WeChatUserRespListener;
import com.ralnelin.yqreader.logic.GetAuthCodeUtil;
import com.ralnelin.yqreader.logic.GetQQUnionIdUtil;
import com.ralnelin.yqreader.logic.LoginUtil;
import com.ralnelin.yqreader.logic.OtherLoginUtil;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.RegisterAuthCodeCountDownTimer;
import com.ralnelin.yqreader.wxapi.WXEntryActivity;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 登录：手机号+短信验证码，或QQ/微信授权；登录成功后 RESULT_OK 关闭
 */
public class LoginActivity extends BaseActivity implements WeChatUserRespListener {
    /**
     * App id passed to Tencent.createInstance in onCreate.
     */
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.et_verificationCodeInput)
    EditText etVerificationCodeInput;
    @BindView(R.id.tv_verificationCodeGet)
    TextView tvVerificationCodeGet;

    /**
     * Created on the first code request, reused afterwards, and cancelled in onDestroy.
     */
    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;
    private IWXAPI wxAPI;
    private Tencent tencent;
    /**
     * Set by the GET_QQ_UNION_ID message and read by qqUserListener, which runs only after that
     * message has requested the profile.
     */
    private QQLoginInfo qqLoginInfo;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Uses the WeChat app id declared in RechargeActivity.
        wxAPI = WXAPIFactory.createWXAPI(this, RechargeActivity.WECHAT_APPID, false);
        wxAPI.registerApp(RechargeActivity.WECHAT_APPID);
        tencent = Tencent.createInstance(QQ_APPID, getApplicationContext());
    }

    @OnClick({R.id.login, R.id.tv_verificationCodeGet, R.id.iv_user_head, R.id.login_qq, R.id.login_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                // The head icon closes the screen without setting a result.
                finish();
                break;
            case R.id.tv_verificationCodeGet:
                if (CommonUtil.mobileIsRightByRegister(this, etPhoneNumber)) {
                    if (authCodeCountDownTimer == null) {
                        authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(this, tvVerificationCodeGet);
                    }
                    // Cancelling before start makes a repeat click restart the countdown from the
                    // beginning.
                    authCodeCountDownTimer.cancel();
                    authCodeCountDownTimer.start();
                    new GetAuthCodeUtil(uiHandler, etPhoneNumber.getText().toString()).execute();
                }
                break;
            case R.id.login:
                if (CommonUtil.mobileIsRightByRegister(this, etPhoneNumber)
                        && CommonUtil.authCodeIsRightByRegister(this, etVerificationCodeInput)) {
                    hideKeyboard(this);
                    showLoadingDialog();
                    new LoginUtil(this, uiHandler, etPhoneNumber.getText().toString(),
                            etVerificationCodeInput.getText().toString().trim(), UserDbUtil.getEcryptUid(), true).execute();
                }
                break;
            case R.id.login_qq:
                if (!tencent.isQQInstalled(this)) {
                    showToast(R.string.qq_not_installed);
                } else {
                    // qqLoginListener receives the result through onActivityResult.
                    tencent.login(this, "all", qqLoginListener);
                }
                break;
            case R.id.login_wx:
                if (!wxAPI.isWXAppInstalled()) {
                    showToast(R.string.wx_not_installed);
                } else {
                    // 授权结果由 WXEntryActivity 换取用户资料后回调 onGetUserSuccess
                    WXEntryActivity.setWeChatUserRespListener(this);
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "login";
                    wxAPI.sendReq(req);
                }
                break;
        }
    }

    /**
     * QQ授权返回openid、access_token，再查unionid
     */
    private final IUiListener qqLoginListener = new QQListener() {
        @Override
        public void onComplete(Object response) {
            // optString returns an empty string for a missing key, so absent fields become empty
            // values instead of exceptions.
            JSONObject json = (JSONObject) response;
            tencent.setOpenId(json.optString("openid"));
            tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
            showLoadingDialog();
            // The same JSON is parsed into QQLoginInfo for the unionid lookup; the loading dialog
            // stays up until a login result or an error hides it.
            new GetQQUnionIdUtil(uiHandler, gson.fromJson(json.toString(), QQLoginInfo.class)).execute();
        }
    };

    /**
     * QQ用户资料返回后用第三方登录
     */
    private final IUiListener qqUserListener = new QQListener() {
        @Override
        public void onComplete(Object response) {
            QQUserInfo qqUserInfo = gson.fromJson(response.toString(), QQUserInfo.class);
            // Combines the profile with the qqLoginInfo saved from the unionid reply.
            new OtherLoginUtil(LoginActivity.this, uiHandler, qqLoginInfo, qqUserInfo).execute();
        }
    };

    /**
     * Shared error and cancel handling, so each QQ listener only implements onComplete; both paths
     * hide the loading dialog, and errors also toast the SDK message.
     */
    private abstract class QQListener implements IUiListener {
        @Override
        public void onError(UiError error) {
            hideLoadingDialog();
            showToast(error.errorMessage);
        }

        @Override
        public void onCancel() {
            hideLoadingDialog();
        }
    }

    @Override
    public void onGetUserSuccess(WeChatUserInfo weChatUserInfo) {
        showLoadingDialog();
        new OtherLoginUtil(this, uiHandler, weChatUserInfo).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the QQ authorization result to qqLoginListener, which starts the QQ chain.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case GetAuthCodeUtil.SUCCESS:
                Result result = (Result) msg.obj;
                // A null result means the code request returned nothing.
                if (result == null) {
                    showToast(R.string.network_request_failed);
                    break;
                }
                showAuthCodeResult(result);
                break;
            case GetQQUnionIdUtil.GET_QQ_UNION_ID:
                qqLoginInfo = (QQLoginInfo) msg.obj;
                // Requests the QQ profile with the openid and token set earlier in
                // qqLoginListener.
                new UserInfo(this, tencent.getQQToken()).getUserInfo(qqUserListener);
                break;
            case LoginUtil.USER_LOGIN_SUCCESS:
                hideLoadingDialog();
                showToast(R.string.login_success);
                // RESULT_OK tells the caller the login succeeded before the screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            case LoginUtil.USER_LOGIN_FAILED:
            // Both failure codes carry a String message, which is shown as the toast.
            case OtherLoginUtil.OTHER_LOGIN_FAILED:
                hideLoadingDialog();
                showToast((String) msg.obj);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the code button after the screen is gone.
        if (authCodeCountDownTimer != null) {
            authCodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
