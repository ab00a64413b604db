/*
 * Looks up a union id for a login access token over HTTP, stores it on the QQLoginInfo and hands
 * that object to the handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiClient;
import com.ralnelin.yqreader.been.qq.QQLoginInfo;
import com.ralnelin.yqreader.common.AppException;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetQQUnionIdUtil extends CommonAsyncTask<Void, Void, String> {

	public static final int GET_QQ_UNION_ID = 1005;
   
	private Handler handler;
	private QQLoginInfo qqLoginInfo;
  
	
    private String headUrl = "https://graph.qq.com/oauth2.0/me?access_token=";
    private String endUrl ="&unionid=1";


	public GetQQUnionIdUtil(Handler handler, QQLoginInfo qqLoginInfo) {
		this.handler = handler;
		this.qqLoginInfo=qqLoginInfo;
	}
	@Override
	protected String a(Void... params) {
		 String result="";
		 HashMap<String, Object> map = new HashMap<>();
		 try {
			 // An AppException leaves result as "".
			 result = ApiClient.http_getString(headUrl+qqLoginInfo.getAccess_token()+endUrl,map,false);
		} catch (AppException e) {
			
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void a(String result) {
		super.a(result);
		if(result!=null){
			// The reply is wrapped as callback( ... ); so the prefix and suffix are removed to
			// leave plain JSON.
			String json =result.replace("callback( ", "");
			json = json.replace(" );", "");
			try {
				JSONObject jsonResult = new JSONObject(json);
				// A missing unionid or bad JSON throws JSONException, which is caught and leaves
				// the union id unchanged.
				qqLoginInfo.setUnionid(jsonResult.getString("unionid"));
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		
		// qqLoginInfo is sent in every case, so the receiver must check whether the union id was
		// filled.
		handler.obtainMessage(GET_QQ_UNION_ID, qqLoginInfo).sendToTarget();
	}
	

}
