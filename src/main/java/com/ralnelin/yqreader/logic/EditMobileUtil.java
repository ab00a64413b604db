/*
 * Sends the current user's new mobile number to the server and passes the Result to the handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 修改用户手机号
 * @category /User/editMobile
 * 
 */
public class EditMobileUtil extends CommonAsyncTask<Void, Void, Result>  {

	public static final int GET_MODIFICATION_MOBILE_CODE = 1016;
	private Handler handler;
	private String mobile;
	
	public EditMobileUtil(Handler handler, String mobile) {
		this.handler = handler;
		this.mobile = mobile;
	}
	
	@Override
	protected Result a(Void... params) {
        Map<String, Object> map = ApiUtil.addRequiredParam();  

        map.put("encryptId", UserDbUtil.getEcryptUid());
        map.put("mobile", mobile);
    	// The number is sent as given, with no format check here.
    	return ApiUtil.getResultOnly("User/editMobile", map);
	}

	@Override
	protected void a(Result result) {
		super.a(result);
		// Posted with GET_MODIFICATION_MOBILE_CODE as what and the Result as obj, whether or not
		// it succeeded.
		handler.obtainMessage(GET_MODIFICATION_MOBILE_CODE, result).sendToTarget();
	}

}
