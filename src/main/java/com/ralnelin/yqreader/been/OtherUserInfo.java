/*
 * A mutable holder for one third-party account's openid, nickname, sex, avatar and union id,
 * filled field by field through setters before it is submitted. Each property is a plain getter
 * and setter pair with no checks, so empty or null values pass through unchanged.
 */
package com.ralnelin.yqreader.been;

/**
 * 第三方 (QQ/微信) 登录时提交给服务器的用户信息
 */
public class OtherUserInfo {

    private String openid;
    private String nick_name;
    private String sex;
    private String face_img;
    private String union_id;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }
}
