/*
 * Carries one server-issued Alipay order string, which can only be read, through getSign.
 */
package com.ralnelin.yqreader.been.alipay;

/**
 * 服务器下发的支付宝订单，sign 为签好名的完整订单串
 */
public class PayOrder {

    private String sign;

    public String getSign() {
        return sign;
    }
}
