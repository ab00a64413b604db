/*
 * Asks the server to send a verification code to the given mobile number and passes the Result to
 * the handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

public class GetAuthCodeUtil extends CommonAsyncTask<Void, Void, Result> {

	public static final int SUCCESS = 10213;
    private Handler handler;
    private String mobile;
    
	public GetAuthCodeUtil(Handler handler, String mobile) {
		this.handler = handler;		
		this.mobile = mobile;
	}
	
	@Override
	protected Result a(Void... params) {	
		 // Uses the POST variant of the required params, matching the POST call below.
		 Map<String, Object> map = ApiUtil.addRequiredParamByPost();  
	        map.put("mobile", mobile);
	        
		return ApiUtil.getResultByPost("User/sendCode", map);
	}

	@Override
	protected void a(Result result) {
		super.a(result);
		// SUCCESS is the what code even when the request failed, so the receiver must check the
		// Result.
		handler.obtainMessage(SUCCESS, result).sendToTarget();
	}
}
