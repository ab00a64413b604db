/*
 * Sends a request to add one book to the current user's collection and passes the Result to the
 * handler.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;

import java.util.Map;

public class CollectionAddNetUtil extends CommonAsyncTask<Void, Void, Result> {

	public static final int BOOK_COLLECTION = 10080;
	private Handler handler;
	
	private int bookId;

    
	public CollectionAddNetUtil(Handler handler, int bookId) {
		this.handler = handler;		
		this.bookId = bookId;
	}
	
	@Override
	protected Result a(Void... params) {	
        // The request carries the required params, the encrypted user id and the book id.
        Map<String, Object> map = ApiUtil.addRequiredParam();  

        map.put("encryptId", UserDbUtil.getEcryptUid());
    	map.put("bookId", bookId);

    	return ApiUtil.getResultOnly("BookCollect/addbookcollect", map);
	}

	@Override
	protected void a(Result result) {
		super.a(result);
		// The message uses BOOK_COLLECTION as its what code and the Result as obj, whether or not
		// the request succeeded.
		handler.obtainMessage(BOOK_COLLECTION, result).sendToTarget();
	}

}
