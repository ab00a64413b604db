/*
 * Runs an Alipay payment with a prepared order string and reports the SDK's result string to a
 * handler. The payInfo given to the constructor is logged and passed to PayTask.pay in a(Void...).
 * a(String) then posts the returned string as a message whose what is ALIPAY_CODE. The receiving
 * handler must therefore check for that code.
 */
package com.ralnelin.yqreader.logic;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.minggo.pluto.common.CommonAsyncTask;
import com.minggo.pluto.util.LogUtils;

/**
 * 获取aliPay异步任务
 */
public class AliPayUtil extends CommonAsyncTask<Void, Void, String> {
    /**
     * Message code that the receiving handler must match to pick out the payment result.
     */
    public static final int ALIPAY_CODE=10001;
    private Activity activity;
    private Handler handler;
    private String payInfo;
    public AliPayUtil(Handler handler, Activity activity, String payInfo) {
        this.handler = handler;
        this.activity = activity;
        this.payInfo=payInfo;
    }

    @Override
    protected String a(Void... params) {
        LogUtils.infoF("payInfo:%s", payInfo);
        PayTask aliPay=new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = aliPay.pay(payInfo, true);
        return result;
    }

    @Override
    protected void a(String result) {
        super.a(result);
        com.ralnelin.yqreader.util.LogUtils.infoF("result:%s", result);
        // The raw result string from PayTask.pay is passed through unparsed as the message object.
        handler.obtainMessage(ALIPAY_CODE, result).sendToTarget();
    }

}
