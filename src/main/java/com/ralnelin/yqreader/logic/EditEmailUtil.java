/*
 * Sends the current user's new email address to the server and passes the Result to the handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 修改用户邮箱
 * @category /User/editEmail
 *
 */
public class EditEmailUtil extends CommonAsyncTask<Void, Void, Result> {

	public static final int GET_MODIFICATION_EMAIL_CODE = 1017;
	private Handler handler;
	private String mail;
	
	public EditEmailUtil(Handler handler, String mail) {
		this.handler = handler;
		this.mail = mail;
	}
	
	@Override
	protected Result a(Void... params) {
        Map<String, Object> map = ApiUtil.addRequiredParam();  

        map.put("encryptId", UserDbUtil.getEcryptUid());
        map.put("email", mail);
    	// The address is sent as given, without checks or encoding.
    	return ApiUtil.getResultOnly("User/editEmail", map);
	}

	@Override
	protected void a(Result result) {
		super.a(result);
		// Posted with GET_MODIFICATION_EMAIL_CODE as what and the Result as obj, whether or not it
		// succeeded.
		handler.obtainMessage(GET_MODIFICATION_EMAIL_CODE, result).sendToTarget();
	}

}
