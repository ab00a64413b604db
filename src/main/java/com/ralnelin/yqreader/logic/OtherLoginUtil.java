/*
 * Logs in through a QQ or WeChat account as an async task. A constructor copies the platform's
 * profile into an OtherUserInfo and fixes registerType. doInBackground posts that profile, with
 * device and channel data, to the third-party login endpoint and parses the reply into a User.
 * onPostExecute then stores the user and sends USER_LOGIN_SUCCESS, or sends OTHER_LOGIN_FAILED
 * with the text chosen by errorStrRes.
 */
package com.ralnelin.yqreader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.OtherUserInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.been.qq.QQLoginInfo;
import com.ralnelin.yqreader.been.qq.QQUserInfo;
import com.ralnelin.yqreader.been.wechat.WeChatUserInfo;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.util.DeviceUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

public class OtherLoginUtil extends CommonAsyncTask<String, Void, User> {
    /**
     * Numeric register_type values sent to the server; the QQ and WeChat constructors set 1 and 3.
     */
    public static final int REGISTER_TYPE_QQ = 1;
    public static final int REGISTER_TYPE_WEIBO = 2;
    public static final int REGISTER_TYPE_WECHAT = 3;
    public static final int REGISTER_TYPE_HUAWEI = 4;
    /**
     * Failure code as a plain number, unlike LoginUtil's resource ids. Success reuses
     * LoginUtil.USER_LOGIN_SUCCESS so one handler can serve both kinds of login.
     */
    public static final int OTHER_LOGIN_FAILED = 1003;
    /**
     * String resource for the failure message. It starts as the network failure text and becomes
     * openIdError only when the openid check fails.
     */
    private int errorStrRes;
    private OtherUserInfo otherUserInfo;
    private Context context;
    private Handler handler;
    @RegisterType
    private int registerType;

    @interface RegisterType {
    }

    /**
     * QQ登录.
     */
    public OtherLoginUtil(Context context, Handler handler, QQLoginInfo qqLoginInfo, QQUserInfo qqUser) {
        this.otherUserInfo = new OtherUserInfo();
        this.errorStrRes = R.string.network_request_failed;
        this.context = context;
        this.handler = handler;
        otherUserInfo.setOpenid(qqLoginInfo.getOpenid());
        otherUserInfo.setNick_name(qqUser.getNickname());
        otherUserInfo.setSex(qqUser.getGender());
        // QQ supplies no union id here, so an empty string is sent.
        otherUserInfo.setUnion_id("");
        if (!TextUtils.isEmpty(qqUser.getFigureurl_qq_2()) && qqUser.getFigureurl_qq_2() != null) {
            otherUserInfo.setFace_img(qqUser.getFigureurl_qq_2());
        } else {
            otherUserInfo.setFace_img("http://img.example/userImages/1.jpg");
        }
        registerType = REGISTER_TYPE_QQ;
    }

    /**
     * 微信登录.
     */
    public OtherLoginUtil(Context context, Handler handler, WeChatUserInfo wxUserInfo) {
        this.otherUserInfo = new OtherUserInfo();
        this.errorStrRes = R.string.network_request_failed;
        this.context = context;
        this.handler = handler;
        otherUserInfo.setOpenid(wxUserInfo.getOpenid());
        otherUserInfo.setUnion_id(wxUserInfo.getUnionid());
        otherUserInfo.setNick_name(wxUserInfo.getNickname());
        // WeChat gives sex as a number, and it is sent as text, so 1 becomes "1".
        otherUserInfo.setSex("" + wxUserInfo.getSex());
        otherUserInfo.setFace_img(wxUserInfo.getHeadimgurl());
        if (!TextUtils.isEmpty(wxUserInfo.getHeadimgurl()) && wxUserInfo.getHeadimgurl() != null) {
            otherUserInfo.setFace_img(wxUserInfo.getHeadimgurl());
        } else {
            otherUserInfo.setFace_img("http://img.example/userImages/1.jpg");
        }
        registerType = REGISTER_TYPE_WECHAT;
    }

    @Override
    protected User doInBackground(String... params) {
        String openId = otherUserInfo.getOpenid();
        // Rejects an empty openid and also the literal text null, such as a missing value that was
        // turned into a string.
        if (!TextUtils.isEmpty(openId) && !openId.equals("null")) {
            Map<String, Object> reqParams = ApiUtil.addRequiredParamByPost();
            reqParams.put("openid", openId);
            reqParams.put("nick_name", otherUserInfo.getNick_name());
            reqParams.put("sex", otherUserInfo.getSex());
            reqParams.put("face_img", otherUserInfo.getFace_img());
            reqParams.put("register_type", registerType);
            reqParams.put("unionid", otherUserInfo.getUnion_id());
            reqParams.put("UUID", DeviceUtils.getDeviceId(context));
            reqParams.put("pid", AppContext.getInstance().getChannelValue());
            // pass is computed from the map as it stands, so it is added after every other
            // parameter.
            reqParams.put("pass", ApiUtil.getPass(reqParams));

            com.ralnelin.yqreader.been.Result result = ApiUtil.getResultByPost(MyParam.OtherLoginParam.URL, reqParams);

            // Any non-null result is parsed, whatever its success flag. Null content makes Gson
            // return null, which onPostExecute treats as failure with the network error text.
            if (result != null) {
                return gson.fromJson(result.content, User.class);
            }
        } else {
            errorStrRes = R.string.openIdError;
        }
        return null;
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // Storing the encryptId and saving the user happen here after the request, not inside
        // doInBackground as in LoginUtil.
        if (user != null) {
            SharePreferenceUtils.putString(context, "READER_PREFS", "encryptId", user.encryptId);
            UserDbUtil.saveOrUpdateUser(context, user);
            handler.obtainMessage(LoginUtil.USER_LOGIN_SUCCESS, user).sendToTarget();
        } else {
            handler.obtainMessage(OTHER_LOGIN_FAILED, context.getResources().getString(errorStrRes)).sendToTarget();
        }
    }
}
