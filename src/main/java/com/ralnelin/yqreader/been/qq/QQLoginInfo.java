/*
 * Holds the openid and access token from QQ authorization. unionid is the only writable field, so
 * it can be filled in after a separate lookup.
 */
package com.ralnelin.yqreader.been.qq;

/**
 * QQ 授权登录返回的信息；unionid 另由 GetQQUnionIdUtil 查询后填入
 */
public class QQLoginInfo {

    private String openid;
    private String access_token;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
