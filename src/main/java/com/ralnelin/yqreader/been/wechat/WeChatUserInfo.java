/*
 * Read-only WeChat profile fields under the API's key names. sex is an int code here, not text
 * like the QQ gender field.
 */
package com.ralnelin.yqreader.been.wechat;

/**
 * 微信用户资料 (sns/userinfo)
 */
public class WeChatUserInfo {

    private String openid;
    private String unionid;
    private String nickname;
    private int sex;    //1男 2女 0未知
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
