/*
 * Uploads a new avatar image for the current user as a POST carrying the file, then hands the
 * Result to the handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改头像  （上传的 头像文件的key ：“face_img” 注意是文件）  
 * @category /User/editFaceImg
 *
 */
public class EditAvatarUtil  extends CommonAsyncTask<Void, Void, Result> {

	public static final int GET_MODIFICATION_AVATAR_CODE = 1015;
	private Handler handler;
	private File file;
	
	public EditAvatarUtil(Handler handler, File file) {
		this.handler = handler;
		this.file = file;
	}
	
	@Override
	protected Result a(Void... params) {
        // Text params carry the required fields and the encrypted user id; the file goes in a
        // separate map.
        Map<String, Object> map = ApiUtil.addRequiredParam();  

        map.put("encryptId", UserDbUtil.getEcryptUid());
        Map<String,File> mapfile = new HashMap<>();
        mapfile.put("face_img", file);
    	return ApiUtil.getResultByPost("User/editFaceImg", map,mapfile);
	}

	@Override
	protected void a(Result result) {
		super.a(result);
		// The message uses GET_MODIFICATION_AVATAR_CODE as what and the Result as obj, on success
		// or failure alike.
		handler.obtainMessage(GET_MODIFICATION_AVATAR_CODE, result).sendToTarget();
	}

}
