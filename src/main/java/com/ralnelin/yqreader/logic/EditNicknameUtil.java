/*
 * Sends the current user's new nickname to the server and passes the Result to the handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;
import com.minggo.pluto.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 修改昵称     /User/editNickName
 *
 */
public class EditNicknameUtil extends CommonAsyncTask<Void, Void, Result> {

	public static final int GET_MODIFICATION_NICKNAME_CODE = 1013;
	private Handler handler;
	private String nickname;
	
	public EditNicknameUtil(Handler handler, String nickname) {
		this.handler = handler;
		this.nickname = nickname;
	}
	
	@Override
	protected Result a(Void... params) {
        Map<String, Object> map = ApiUtil.addRequiredParam();  

        map.put("encryptId", UserDbUtil.getEcryptUid());
        try {
			// The nickname is URL-encoded as UTF-8 before sending, so "a b" goes out as "a+b"; if
			// encoding threw, nick_name would be left out but the request would still be sent.
			map.put("nick_name", URLEncoder.encode(nickname, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	return ApiUtil.getResultOnly("User/editNickName", map);
	}

	@Override
	protected void a(Result result) {
		super.a(result);
		LogUtils.info("10000", "得到的内容为："+result);
		// Posted with GET_MODIFICATION_NICKNAME_CODE as what and the Result as obj.
		handler.obtainMessage(GET_MODIFICATION_NICKNAME_CODE, result).sendToTarget();
	}

}
