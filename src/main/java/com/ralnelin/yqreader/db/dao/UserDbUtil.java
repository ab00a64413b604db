/*
 * Static helpers that save, delete and look up User rows through FinalDb, tying the current user
 * to an encryptId string kept under the READER_PREFS preferences. Each call opens a FinalDb from
 * the given context. Lookups by name and password or by encryptId build their where clause with
 * single quotes doubled. deleteUser stores an empty encryptId after removing the row, so
 * getCurrentUser then returns null until a new id is stored.
 */
package com.ralnelin.yqreader.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.common.ReaderApplication;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.db.orm.FinalDb;

public class UserDbUtil {

	/**
	 * 插入或者修改
	 */
	public static void saveOrUpdateUser(Context context, User user) {
		FinalDb finalDb = FinalDb.create(context);
		finalDb.saveOrUpdate(user);
	}

	public static void deleteUser(Context context, User user) {
		FinalDb finalDb = FinalDb.create(context);
		finalDb.delete(user);
		// Without this reset, checkUserExist and getCurrentUser would keep looking up the
		// encryptId of the deleted user.
		SharePreferenceUtils.putString(context, "READER_PREFS", "encryptId", "");
	}

	public static User queryUser(Context context, String userName, String passWord) {
		FinalDb finalDb = FinalDb.create(context);
		// Both values are quoted inside the clause, so they go through escapeSql to keep any quote
		// in them from ending the literal early.
		return finalDb.findModelByWhere(User.class, "userName='" + escapeSql(userName) + "' and " +
				"password='" + escapeSql(passWord) + "'");
	}

	public static User queryUserById(Context context, String id) {
		FinalDb finalDb = FinalDb.create(context);
		return finalDb.findById(id, User.class);
	}

	public static User queryUserByEncryptId(Context context, String encryptId) {
		FinalDb finalDb = FinalDb.create(context);
		return finalDb.findModelByWhere(User.class, "encryptId='" + escapeSql(encryptId) + "'");
	}

	public static boolean checkUserExist(Context context) {
		// An empty or missing stored id gives no match here, so the result is false.
		String userId = SharePreferenceUtils.getString(context, "READER_PREFS", "encryptId");
		if (queryUserByEncryptId(context, userId) != null) {
			return true;
		} else {
			return false;
		}
	}

	public static String getEcryptUid(){
		String userId = SharePreferenceUtils.getString(ReaderApplication.getInstance(), "READER_PREFS", "encryptId");
		// Null and empty are both turned into "", so callers only ever see a string and can test
		// it with isEmpty.
		if (userId!=null&&!userId.equals("")) {
			return userId;
		}else {
			return "";
		}
	}

	public static User getCurrentUser(Context context) {
		String userId = UserDbUtil.getEcryptUid();
		if (!TextUtils.isEmpty(userId)) {
			return queryUserByEncryptId(context, userId);
		} else {
			return null;
		}
	}

	// 转义单引号，避免拼接到where语句时被注入
	private static String escapeSql(String value) {
		// For example O'Neil becomes O''Neil, which SQL reads as one quote inside the string
		// literal; null is passed through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
