// Stand-in for the QQ connect SDK's token holder (com.tencent.connect.auth.QQToken); the SDK is not served.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String openId, accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public boolean isSessionValid() {
        return appId != null && accessToken != null && openId != null;
    }
}
