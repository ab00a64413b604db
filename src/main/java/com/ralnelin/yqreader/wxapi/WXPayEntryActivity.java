/*
 * Receives the WeChat Pay result: the SDK passes the intent to onResp, which hands a pay-type
 * response and the order stored beforehand to the static listener, then clears both and finishes.
 * Any other response type, or a missing listener, only finishes the activity.
 */
package com.ralnelin.yqreader.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.yqreader.activity.RechargeActivity;
import com.ralnelin.yqreader.been.wechat.WeChatPayOrder;
import com.ralnelin.yqreader.listener.WeChatPayRespListener;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：微信SDK把支付结果(BaseResp)交给下单前设置的监听，是否支付成功由errCode决定
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set through the static setters before the payment starts; onResp reads them and then clears
     * them.
     */
    private static WeChatPayOrder weChatPayOrder;
    private static WeChatPayRespListener weChatPayRespListener;
    private IWXAPI api;

    public static void setWeChatPayOrder(WeChatPayOrder order) {
        weChatPayOrder = order;
    }

    public static void setWeChatPayRespListener(WeChatPayRespListener listener) {
        weChatPayRespListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, RechargeActivity.WECHAT_APPID);
        // 不是微信发来的intent时直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent keeps getIntent() current when an existing instance receives a new callback.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The type check ignores responses that are not payments; the order passed on may be null
        // if it was never set.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && weChatPayRespListener != null) {
            weChatPayRespListener.onGetPayStatus(resp, weChatPayOrder);
            // 只回调一次，不再持有充值页
            weChatPayRespListener = null;
            weChatPayOrder = null;
        }
        finish();
    }
}
