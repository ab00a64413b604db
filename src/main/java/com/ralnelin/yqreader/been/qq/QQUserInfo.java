/*
 * Read-only QQ profile fields kept under the API's own key names: nickname, gender text and a
 * profile picture URL.
 */
package com.ralnelin.yqreader.been.qq;

/**
 * QQ 用户资料
 */
public class QQUserInfo {

    private String nickname;
    private String gender;
    private String figureurl_qq_2;  //100x100 头像

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
