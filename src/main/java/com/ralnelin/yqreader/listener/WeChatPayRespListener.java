/*
 * Receives a WeChat payment response together with the order it belongs to.
 */
package com.ralnelin.yqreader.listener;

import com.ralnelin.yqreader.been.wechat.WeChatPayOrder;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 请求订单后微信支付
 */
public interface WeChatPayRespListener {
    void onGetPayStatus(BaseResp resp, WeChatPayOrder weChatPayOrder);
}
