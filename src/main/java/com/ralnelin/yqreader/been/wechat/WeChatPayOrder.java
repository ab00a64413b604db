/*
 * A server-issued WeChat Pay order that createPayReq copies field by field into a new PayReq for
 * the SDK. packageValue is the only field with a setter, so it can be changed before createPayReq.
 * Each call builds a fresh PayReq from the current values, and a missing value stays null.
 */
package com.ralnelin.yqreader.been.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 服务器下发的微信支付订单，转成 PayReq 调起微信支付
 */
public class WeChatPayOrder {

    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public PayReq createPayReq() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        return req;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
