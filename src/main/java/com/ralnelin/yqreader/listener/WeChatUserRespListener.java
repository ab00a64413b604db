/*
 * Receives the WeChat user information once it has been fetched.
 */
package com.ralnelin.yqreader.listener;

import com.ralnelin.yqreader.been.wechat.WeChatUserInfo;

/**
 * 获取微信用户信息后回调函数
 */
public interface WeChatUserRespListener {
    void onGetUserSuccess(WeChatUserInfo weChatUserInfo);
}
