/*
 * Sends one GET request to the WeChat OAuth API and hands the raw response text to a Handler. The
 * path, ACCESS_TOKEN or USER_INFO, is appended to HOST. The reply message carries that path back
 * so the handler can tell the two answers apart.
 */
package com.ralnelin.yqreader.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnelin.yqreader.api.ApiClient;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.common.AppException;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

public class WeChatUserUtil extends CommonAsyncTask<Void,Void,String> {
    public static final String HOST = "https://api.weixin.qq.com/";
    public static final String ACCESS_TOKEN="sns/oauth2/access_token";
    public static final String USER_INFO="sns/userinfo";
    public static final String K_REQ_RESULT_STR ="K_REQ_RESULT_STR";
    public static final String K_REQ_URL_STR ="K_REQ_URL_STR";

    public @interface URLType{
    }

    private String urlType;
    private Handler handler;
    private Map<String, Object> reqParams;

    public WeChatUserUtil(Handler handler, @URLType String urlType, Map<String, Object> reqParams) {
        this.handler = handler;
        this.urlType = urlType;
        this.reqParams = reqParams;
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = null;
        try {
            result = ApiClient.http_getString(HOST + urlType, reqParams, false);
        } catch (AppException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null result and an empty body are both sent as W_WECHAT_QUEST_EMPTY with no object.
        if (!TextUtils.isEmpty(result)) {
            Bundle bundle = new Bundle();
            bundle.putString(K_REQ_RESULT_STR, result);
            bundle.putString(K_REQ_URL_STR, urlType);
            Message msg = new Message();
            msg.what = C.W_WECHAT_QUEST_SUCCESS;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }else {
            handler.obtainMessage(C.W_WECHAT_QUEST_EMPTY,null).sendToTarget();
        }
    }
}
