/*
 * The signed-in user record, with public fields so it can be filled from parsed data and stored
 * directly. toString builds its text by reflection over all fields, so a newly added field shows
 * up there without any code change.
 */
package com.ralnelin.yqreader.been;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 登录用户，由服务器返回的 JSON 解析，并以 FinalDb 存在本地 (主键为第一个字段 uid)
 */
public class User {

    public String uid;
    public String encryptId;
    public String userName;
    public String password;
    public String nickName;
    public String avatar;
    public String telephone;
    public String email;
    public String openid;   //第三方登录的openid,手机登录为空
    public int vipLevel;    //vip等级,0为非vip
    public String payMonthlyEndTime;    //包月到期时间,未包月为空或"0"
    public int isVistor;    //1为游客

    public String getAvatar() {
        return avatar;
    }

    public int getIsVistor() {
        return isVistor;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
