/*
 * Logs a user in with a phone number and code as an async task and reports the outcome to a
 * Handler. login() runs in doInBackground. It may first report a user already stored for
 * encryptUid, then calls the SMS login endpoint. On success it saves the encryptId to preferences
 * and the user to the database. It also sets the result field, which onPostExecute reads
 * afterwards to choose which message the handler gets.
 */
package com.ralnelin.yqreader.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.api.ApiClient;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.been.UserExtra;
import com.ralnelin.yqreader.common.AppException;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.util.DeviceUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoginUtil extends CommonAsyncTask<String, Void, User> {
    public static final int USER_LOGIN_SUCCESS = R.id.w_UserLoginSuccess;
    public static final int USER_LOGIN_FAILED = R.id.w_UserLoginFailed;
    public static final int USER_LOGIN_SUCCESS_EXTRA = R.id.w_UserLoginSuccessExtra;
    private Context context;
    private Handler handler;
    /**
     * Stays null when the request throws, which onPostExecute reports as a network failure.
     */
    private com.ralnelin.yqreader.been.Result result;
    private String userName;
    private String password;
    private String encryptUid;
    private boolean onlynet;
    private UserExtra mUserExtra = new UserExtra();

    public LoginUtil(Context context, Handler handler, String userName, String password, String encryptUid, boolean onlynet) {
        this.context = context;
        this.handler = handler;
        this.userName = userName;
        this.password = password;
        this.onlynet = onlynet;
        this.encryptUid = encryptUid;
    }

    @Override
    protected User doInBackground(String... arg0) {
        return login();
    }

    @Override
    protected void onPostExecute(User user) {
        super.onPostExecute(user);
        // If the result is successful but its content is empty, login() returns null, so the
        // handler gets the parse failure text.
        if (result != null) {
            if (result.success) {
                if (user != null) {
                    handler.obtainMessage(USER_LOGIN_SUCCESS, user).sendToTarget();
                    // Sent after the User message; carries extra fields parsed from the same
                    // response content.
                    handler.obtainMessage(USER_LOGIN_SUCCESS_EXTRA, mUserExtra).sendToTarget();
                } else {
                    handler.obtainMessage(USER_LOGIN_FAILED, context.getResources().getString(R.string.parse_data_failed)).sendToTarget();
                }
            } else {
                handler.obtainMessage(USER_LOGIN_FAILED, result.errorMsg).sendToTarget();
            }
        } else {
            handler.obtainMessage(USER_LOGIN_FAILED, context.getResources().getString(R.string.network_request_failed)).sendToTarget();
        }
    }

    private User login() {
        Map<String, Object> params = ApiUtil.addRequiredParam();
        params.put("mobile", userName);
        // The password argument is sent under the key code.
        params.put("code", password);
        params.put("UUID", DeviceUtils.getDeviceId(context));

        User user = UserDbUtil.queryUserByEncryptId(context, encryptUid);
        // With onlynet false the handler can get USER_LOGIN_SUCCESS twice, or a success and then
        // USER_LOGIN_FAILED if the request below fails.
        if (!onlynet) {
            if (user != null) {
                SharePreferenceUtils.putString(context, "READER_PREFS", "encryptId", user.encryptId);
                handler.obtainMessage(USER_LOGIN_SUCCESS, user).sendToTarget();
            }
        }
        try {
            result = ApiClient.http_get(MyParam.SMSLoginParam.URL, params, false, true, true);
        } catch (AppException e) {
            e.printStackTrace();
        }
        // If the request fails, null is returned even when a stored user was found above.
        if (result != null && result.success && !StringUtils.isEmpty(result.content)) {
            user = gson.fromJson(result.content, User.class);
            mUserExtra = gson.fromJson(result.content, UserExtra.class);
            //提交当前用户ID
            SharePreferenceUtils.putString(context, "READER_PREFS", "encryptId", user.encryptId);
            // The username is kept only for accounts with no openid whose getIsVistor() is 0.
            if (TextUtils.isEmpty(user.openid) && user.getIsVistor() == 0) {
                SharePreferenceUtils.putString(context, "DUANYANQING", "username", user.userName);
            }
            UserDbUtil.saveOrUpdateUser(context, user);
            return user;
        }
        return null;
    }
}
