/*
 * Handles the WeChat login callback through two chained network requests. onResp takes a
 * successful SendAuth response and requests an access token with its code. handleUiMessage
 * receives each reply on the UI handler: it uses the token and openid from the first reply to
 * request the user info, then parses the second reply into WeChatUserInfo for a listener set
 * beforehand in a static field. The listener is cleared after one delivery, and the activity
 * finishes after a failed step or the final one.
 */
package com.ralnelin.yqreader.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.ralnelin.yqreader.activity.BaseActivity;
import com.ralnelin.yqreader.activity.RechargeActivity;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.wechat.WeChatUserInfo;
import com.ralnelin.yqreader.listener.WeChatUserRespListener;
import com.ralnelin.yqreader.logic.WeChatUserUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权登录回调页：用授权code换access_token，再取用户资料，交给登录页的监听
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Static so the caller can set it before WeChat launches this activity; it is cleared after
     * one use.
     */
    private static WeChatUserRespListener weChatUserRespListener;
    private IWXAPI api;

    public static void setWeChatUserRespListener(WeChatUserRespListener listener) {
        weChatUserRespListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, RechargeActivity.WECHAT_APPID);
        // handleIntent returns false when the intent is not a WeChat callback, leaving nothing to
        // wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback when this instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 用户拒绝或取消授权时直接关闭
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, Object> params = new HashMap<>();
            params.put("appid", RechargeActivity.WECHAT_APPID);
            params.put("secret", RechargeActivity.WECHAT_APP_SECRET);
            params.put("code", ((SendAuth.Resp) resp).code);
            params.put("grant_type", "authorization_code");
            new WeChatUserUtil(uiHandler, WeChatUserUtil.ACCESS_TOKEN, params).execute();
        } else {
            finish();
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        if (msg.what == C.W_WECHAT_QUEST_SUCCESS) {
            String result = msg.getData().getString(WeChatUserUtil.K_REQ_RESULT_STR);
            try {
                JSONObject json = new JSONObject(result);
                // The request URL stored with the reply tells which step answered; the token reply
                // starts the user-info request and returns early, so the activity stays open for
                // that reply.
                if (WeChatUserUtil.ACCESS_TOKEN.equals(msg.getData().getString(WeChatUserUtil.K_REQ_URL_STR))) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("access_token", json.getString("access_token"));
                    params.put("openid", json.getString("openid"));
                    new WeChatUserUtil(uiHandler, WeChatUserUtil.USER_INFO, params).execute();
                    return;
                }
                if (weChatUserRespListener != null) {
                    weChatUserRespListener.onGetUserSuccess(new Gson().fromJson(result, WeChatUserInfo.class));
                    weChatUserRespListener = null;
                }
            } catch (JSONException e) {
                // 微信返回错误(errcode)时没有token
                e.printStackTrace();
            }
        }
        // Reached after any other message, a parse error or the user-info reply, so only the token
        // step keeps the activity alive.
        finish();
    }
}
