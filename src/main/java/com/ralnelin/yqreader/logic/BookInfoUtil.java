/*
 * Fetches one book's detail from "Book/detail" with the encrypted uid and an optional recommendId.
 * ApiUtil is given the cache key "bookinfo_" + id together with the handler and
 * GET_BOOK_INFO_CACHE. The returned BookInfo is then posted as GET_BOOK_INFO_NET.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

/**
 * 获取书的信息，通过bookid获取缓存<br>
 */
public class BookInfoUtil extends CommonAsyncTask<Boolean, Void, BookInfo>{

	public static final int GET_BOOK_INFO_CACHE = 1001;
	public static final int GET_BOOK_INFO_NET = 1015;

	public static final String CKEY_BOOKINFO = "bookinfo_";

	private Handler handler;
	private int bookid;
	private String recommendId;

	public BookInfoUtil(int bookid,Handler handler){
		this.bookid = bookid;
		this.handler = handler;
	}
	public BookInfoUtil(int bookid,String recommendId,Handler handler){
		this.bookid = bookid;
		this.recommendId = recommendId;
		this.handler = handler;
	}

	@Override
	protected BookInfo a(Boolean... params) {
		Map<String, Object> param = ApiUtil.addRequiredParam();
		param .put("book_id", bookid);
		param .put("encryptId", UserDbUtil.getEcryptUid());
		// recommendId is sent only when non-empty, so the one-id constructor omits it.
		if(!TextUtils.isEmpty(recommendId))param .put("recommendId", recommendId);

		return ApiUtil.getResultModelByGet("Book/detail", param, CKEY_BOOKINFO+bookid, handler, GET_BOOK_INFO_CACHE, BookInfo.class);
	}
	@Override
	protected void a(BookInfo result) {
		super.a(result);
		// Sent even when the result is null, so the handler must accept a null obj.
		Message msg = handler.obtainMessage(GET_BOOK_INFO_NET, result);
		msg.sendToTarget();
	}
}
