// Stand-in for the QQ connect SDK's user-profile request (com.tencent.connect.UserInfo); the SDK is not served.
// Without QQ no session is ever valid, so the request reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, token.isSessionValid() ? "QQ is not installed" : "QQ session is not valid", null));
    }
}
