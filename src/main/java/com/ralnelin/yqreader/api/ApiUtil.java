/*
 * Wraps the app's HTTP calls with a shared set of request parameters, a disk cache and Gson
 * parsing into a bean class the caller gives. addRequiredParam builds the common parameter map and
 * signs it with an MD5 of channel, version code and a seconds timestamp. The cached GET helpers
 * read a JSON string through CacheUtils under cacheName, may post the parsed cache to a Handler,
 * then, if the network is connected, call ApiClient.http_get, parse the new content and write it
 * back under the same cacheName. The POST helpers call ApiClient._post and only pass the Result
 * on. Failures are printed or logged and become null, an empty list or the cached value instead of
 * being thrown.
 */
package com.ralnelin.yqreader.api;

import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.cache.CacheUtils;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.common.AppException;
import com.ralnelin.yqreader.common.ReaderApplication;
import com.ralnelin.yqreader.util.LogUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.util.EncryptUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;

public class ApiUtil {

	/**
	 * 获取公共请求参数
	 * @return
	 */
	public static Map<String, Object> addRequiredParam() {
		// Every value is read again on each call, so each request map carries its own timestamp
		// and matching pass.
		Map<String, Object> params = new HashMap<String, Object>();

		AppContext appContext = AppContext.getInstance();
		int versionCode = appContext.getPackageInfo().versionCode;
		String mid = appContext.getAndroidId(0);
		String imei = appContext.getAndroidIMEI();
		String m_ver = appContext.GetMobileVersion();
		String pid = appContext.getRegisterChannelValue();
		String s_ver = appContext.GetAndroidVersion();
		String versionName = appContext.getPackageInfo().versionName;
		String timestamp = String.valueOf(System.currentTimeMillis());
		// currentTimeMillis has 13 digits for current times, so keeping the first 10 drops the
		// milliseconds and leaves whole seconds.
		if (timestamp.length() >= 10) {
			timestamp = timestamp.substring(0, 10);
		}
		String imeiTime = SharePreferenceUtils.getString(ReaderApplication.getInstance(), "DUANYANQING", "imeiTime");
		// On first use the current seconds timestamp is stored and sent as imeiTime, so later
		// calls send that first value instead of the request time.
		if (TextUtils.isEmpty(imeiTime)) {
			SharePreferenceUtils.putStringByDefaultSP(ReaderApplication.getInstance(), "imeiTime", timestamp);
			imeiTime = timestamp;
		}
		String pass;
		LogUtils.info("imeiTime-->" + imeiTime);
		try {
			// The pass is built from the same pid, versionCode and timestamp placed in the map, so
			// the receiver can recompute it from the other parameters.
			pass = getPass(pid, versionCode, timestamp);
			params.put("pass", pass);
			params.put("pid", pid);
			params.put("mid", mid);
			params.put("imei", imei);
			params.put("timestamp", timestamp);
			params.put("imeiTime", imeiTime);
			params.put("versionCode", versionCode);
			params.put("versionName", versionName);
			// Only m_ver and s_ver are URL-encoded here; the other values go into the map
			// unencoded.
			params.put("m_ver", URLEncoder.encode(m_ver, "utf-8"));
			params.put("s_ver", URLEncoder.encode(s_ver, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * POST requests get the same map as GET, with no extra fields.
	 */
	public static Map<String, Object> addRequiredParamByPost() {
		return addRequiredParam();
	}

	private static String getPass(String pid, int versionCode, String timestamp) {
		// With pid "p1", versionCode 12 and timestamp "1234567890", the hashed text is
		// "p1121234567890" followed by the fixed suffix; a null pid becomes the text "null".
		String strpass = pid + versionCode + timestamp + "mApk";
		EncryptUtils encryptUtils = new EncryptUtils();
		return encryptUtils.getMD5Str(strpass);
	}

	/**
	 * The map must come from addRequiredParam: pid and timestamp must be Strings or the cast
	 * throws, and a missing versionCode throws a NullPointerException on unboxing.
	 */
	public static String getPass(Map<String, Object> params) {
		String pid = (String) params.get("pid");
		String timestamp = (String) params.get("timestamp");
		int versionCode = (int) params.get("versionCode");
		return getPass(pid, versionCode, timestamp);
	}

	/**
	 * 根据get请求 获取数据_Cache模式
	 * @param url
	 * @param params
	 * @param cacheName 缓存名称
	 * @param handler
	 * @param what
	 * @param resultModelClass  返回bean类型
	 * @return
	 */
	public static <T extends Object> T getResultModelByGet(String url,
														   Map<String, Object> params, String cacheName, Handler handler, int what,
														   Class<T> resultModelClass) {
		// A null return means offline or a failed request, so in those cases the cached model
		// reaches the caller only through the handler message.
		T t = null;
		Gson gson = new Gson();
		CacheUtils mCacheUtils = CacheUtils.getInstance();
		String cacheString = null;
		try {
			// Cache older than 120 is skipped; 120 is in the unit that outTime*60 gives in the
			// limit-time helpers below.
			if(!mCacheUtils.isCacheDataFailure(cacheName, 120)){
				cacheString = mCacheUtils.getDiskCache(cacheName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (!StringUtils.isEmpty(cacheString)) {
			try {
				t = gson.fromJson(cacheString, resultModelClass);
				if (t != null) {
					// The cached model is sent before the network call starts, so a caller can get
					// two results: the cached one by message and the fresh one as the return
					// value.
					handler.obtainMessage(what, t).sendToTarget();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(url, params, true, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return null;
			}
			// The content is cached even if Gson fails on it, and in that case t still holds the
			// cached model, which is then returned.
			if (result.success && result.content != null && !result.content.equals("")) {

				try {
					t = gson.fromJson(result.content, resultModelClass);

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					mCacheUtils.setDiskCache(cacheName, result.content);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return t;
			}
		}
		return null;
	}

	/**
	 * 根据get请求 获取集合数据_Cache模式
	 * @param url
	 * @param params
	 * @param cacheName 缓存名称
	 * @param handler
	 * @param what
	 * @param resultModelClass  返回bean类型
	 * @return
	 */
	public static <T extends Object>  List<T> getResultListByGet(String url,
																 Map<String, Object> params, String cacheName, Handler handler, int what,
																 Class<T> resultModelClass) {
		// Works like the single-model variant, but each element of a JSON array is parsed into its
		// own bean.
		T t = null;
		Gson gson = new Gson();
		CacheUtils mCacheUtils = CacheUtils.getInstance();
		String cacheString = null;
		List<T> readerDBs = new ArrayList<T>();

		try {
			if(!mCacheUtils.isCacheDataFailure(cacheName, 120)){
				cacheString = mCacheUtils.getDiskCache(cacheName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The bracket check only filters out text that cannot be an array; JSONArray can still
		// fail on it.
		if (!StringUtils.isEmpty(cacheString) && cacheString.contains("[") && cacheString.contains("]")) {
			try {
				try {
					JSONArray jArray = new JSONArray(cacheString);
					for (int i = 0; i < jArray.length(); i++) {
						t = gson.fromJson(jArray.getString(i), resultModelClass);
						readerDBs.add(t);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The list is sent even if parsing stopped partway, so the handler may get only
				// the items parsed before the error, or an empty list.
				handler.obtainMessage(what, readerDBs).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(url, params, true, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return null;
			}
			if (result.success && result.content != null && !result.content.equals("")) {
				// If the content has no brackets, readerDBs is still the cached list already sent
				// to the handler, so that list is returned while the new content is still written
				// to the cache.
				if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
					try {
						// A new list, so the one handed to the handler above keeps the cached items.
						readerDBs = new ArrayList<T>();
						try {
							JSONArray jsonArray = new JSONArray(result.content);
							for (int i = 0; i < jsonArray.length(); i++) {
								t = gson.fromJson(jsonArray.getString(i), resultModelClass);
								readerDBs.add(t);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					mCacheUtils.setDiskCache(cacheName, result.content);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return readerDBs;
			}
		}

		return null;
	}

	/**
	 * 根据get请求  获取集合数据_Cache超过规定时间
	 * @param url
	 * @param params
	 * @param cacheName 缓存名称
	 * @param handler
	 * @param what
	 * @param outTime  超时时间，单位分钟
	 * @param resultModelClass  返回bean类型
	 * @return
	 */
	public static <T extends Object>  List<T> getResultListByGetLimitTime(String url,
																		  Map<String, Object> params, String cacheName, Handler handler, int what, int outTime,
																		  Class<T> resultModelClass) {
		// Unlike getResultListByGet, the cache is read whatever its age; age is checked only
		// before sending to the handler.
		T t = null;
		Gson gson = new Gson();
		CacheUtils mCacheUtils = CacheUtils.getInstance();
		String cacheString = null;
		List<T> readerDBs = new ArrayList<T>();
		try {
			cacheString = mCacheUtils.getDiskCache(cacheName);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (!StringUtils.isEmpty(cacheString) && cacheString.contains("[") && cacheString.contains("]")) {
			try {
				try {
					JSONArray jArray = new JSONArray(cacheString);
					for (int i = 0; i < jArray.length(); i++) {
						t = gson.fromJson(jArray.getString(i), resultModelClass);
						readerDBs.add(t);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(!readerDBs.isEmpty()){
					// With outTime 30 the limit is 1800; an older or empty cache is not sent, but
					// the network request still runs.
					if(!mCacheUtils.isCacheDataFailure(cacheName, outTime*60)){
						handler.obtainMessage(what, readerDBs).sendToTarget();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(url, params, true, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return null;
			}
			if (result.success && result.content != null && !result.content.equals("")) {
				if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
					try {
						readerDBs = new ArrayList<T>();
						try {
							JSONArray jsonArray = new JSONArray(result.content);
							for (int i = 0; i < jsonArray.length(); i++) {
								t = gson.fromJson(jsonArray.getString(i), resultModelClass);
								readerDBs.add(t);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					mCacheUtils.setDiskCache(cacheName, result.content);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// As in getResultListByGet, if the content has no brackets this returns the cached
				// items and the content is still cached.
				return readerDBs;
			}
		}
		return null;
	}

	/**
	 * 获取集合数据
	 * @param url
	 * @param params
	 * @param resultModelClass  返回bean类型
	 * @return
	 */
	public static <T extends Object>  List<T> getResultListByGetNoCache(String url,
																		Map<String, Object> params,
																		Class<T> resultModelClass) {
		// Never returns null: offline, a failed request or an unsuccessful result all give an
		// empty list.
		T t = null;
		Gson gson = new Gson();
		List<T> readerDBs = new ArrayList<T>();

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(url, params, true, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return readerDBs;
			}
			if (result.success && result.content != null && !result.content.equals("")) {
				try {
					if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
						readerDBs.clear();
                        JSONArray jsonArray = new JSONArray(result.content);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            t = gson.fromJson(jsonArray.getString(i), resultModelClass);
                            readerDBs.add(t);
                        }
					}
				} catch (Exception e) {
					// If an element fails partway through, the items parsed before it stay in the
					// returned list.
					e.printStackTrace();
                    LogUtils.error("JSON ARRAY ERROR--->", result.content);
				}
				return readerDBs;
			}
		}
		return readerDBs;
	}

	/**
	 * 根据get请求 获取集合数据_Cache模式，不发送handler消息
	 * @param url
	 * @param params
	 * @param cacheName 缓存名称
	 * @param resultModelClass  返回bean类型
	 * @return
	 */
	public static <T extends Object>  List<T> getResultListByGet(String url,
																 Map<String, Object> params, String cacheName,
																 Class<T> resultModelClass) {
		// The cached list doubles as the fallback: offline, a failed request or an unsuccessful
		// result all return the cached items, or an empty list if there are none.
		T t = null;
		Gson gson = new Gson();
		CacheUtils mCacheUtils = CacheUtils.getInstance();
		String cacheString = null;
		List<T> readerDBs = new ArrayList<T>();

		try {
			if(!mCacheUtils.isCacheDataFailure(cacheName, 120)){
				cacheString = mCacheUtils.getDiskCache(cacheName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (!StringUtils.isEmpty(cacheString) && cacheString.contains("[") && cacheString.contains("]")) {
			try {
				try {
					JSONArray jArray = new JSONArray(cacheString);
					for (int i = 0; i < jArray.length(); i++) {
						t = gson.fromJson(jArray.getString(i), resultModelClass);
						readerDBs.add(t);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This log line runs on every call, whether or not parsing the cache failed.
		LogUtils.info("JSON", "\u51fa\u73b0\u95ee\u9898\u7ee7\u7eed\u6267\u884c");

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(url, params, true, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				// Returns the cached items instead of null when http_get gave no result.
				return readerDBs;
			}
			if (result.success && result.content != null && !result.content.equals("")) {
				try {
					// If the content has no brackets, the cached items stay in the list and are
					// returned, but that content is not written to the cache below.
					if (!StringUtils.isEmpty(result.content) && result.content.contains("[") && result.content.contains("]")) {
						try {
							readerDBs.clear();
							JSONArray jsonArray = new JSONArray(result.content);
							for (int i = 0; i < jsonArray.length(); i++) {
								t = gson.fromJson(jsonArray.getString(i), resultModelClass);
								readerDBs.add(t);
							}
						} catch (JSONException e) {
							LogUtils.error("JSON ARRAY EROR--->", result.content);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// 只缓存解析出数据的结果
					if (!readerDBs.isEmpty() && result.content.contains("[") && result.content.contains("]")) {
						mCacheUtils.setDiskCache(cacheName, result.content);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				return readerDBs;
			}
		}

		return readerDBs;
	}

	public static <T extends Object>  T getResultModelByGet(String URL,
															Map<String, Object> params,String cacheName,Class<T> resultModelClass) {
		// No handler here; the cached model is only the fallback return value when offline or when
		// the request fails.
		T t = null;
		Gson gson = new Gson();
		String cacheString = null;
		CacheUtils mCacheUtils = CacheUtils.getInstance();
		try {
			if(!mCacheUtils.isCacheDataFailure(cacheName, 120)){
				cacheString = mCacheUtils.getDiskCache(cacheName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (!StringUtils.isEmpty(cacheString)) {
			try {
				t = gson.fromJson(cacheString, resultModelClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(URL, params,true,true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				// The cached model, or null if there was none, is returned when the request gave
				// no result.
				return t;
			}
			if (result.success && result.content != null && !result.content.equals("")) {

				try {
					// If parsing the new content throws, t keeps the cached model and the content
					// is still written to the cache.
					t = gson.fromJson(result.content, resultModelClass);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					mCacheUtils.setDiskCache(cacheName, result.content);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}


		return t;
	}

	/**
	 * 根据get请求_Cache数据超过规定时间
	 * @param URL
	 * @param params
	 * @param cacheName
	 * @param handler
	 * @param what
	 * @param outTime 超时时间 分
	 * @param resultModelClass
	 * @return
	 */
	public static <T extends Object>  T getResultModelByGetLimitTime(String URL,
																	 Map<String, Object> params,String cacheName,Handler handler, int what, int outTime, Class<T> resultModelClass) {
		// The cache is parsed whatever its age; outTime only decides whether it is sent to the
		// handler.
		T t = null;
		Gson gson = new Gson();
		String cacheString = null;
		CacheUtils mCacheUtils = CacheUtils.getInstance();
		try {
			cacheString = mCacheUtils.getDiskCache(cacheName);
			if (!StringUtils.isEmpty(cacheString)) {
				t = gson.fromJson(cacheString, resultModelClass);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if(t != null){
			// With outTime 10 the limit is 600; a model older than that is not sent, but it can
			// still be returned below.
			if(!mCacheUtils.isCacheDataFailure(cacheName, outTime*60)){
				handler.obtainMessage(what, t).sendToTarget();
			}
		}

		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			Result result = null;
			try {
				result = ApiClient.http_get(URL, params,true,true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				// When offline or when the request fails, the cached model is returned even if it
				// is older than outTime.
				return t;
			}
			if (result.success && result.content != null && !result.content.equals("")) {
				try {
					t = gson.fromJson(result.content, resultModelClass);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					mCacheUtils.setDiskCache(cacheName, result.content);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

		return t;
	}

	public static <T extends Object>  T getResultModelByGet(String URL,
															Map<String, Object> params,Class<T> resultModelClass) {
		// No cache is read or written; null is returned when offline, on failure, or when parsing
		// fails.
		T t = null;
		Gson gson = new Gson();
		Result result = null;
		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			try {
				result = ApiClient.http_get(URL, params,true,true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return t;
			}
			if (result.success && result.content != null && !result.content.equals("")) {
				try {
					t = gson.fromJson(result.content, resultModelClass);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return t;
	}


	/**
	 * 根据get URL 获取结果
	 * @param URL
	 * @param params
	 * @return
	 */
	public static Result getResultOnly(String URL, Map<String, Object> params) {
		Result result = null;
		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			try {
				// The last argument is false here, unlike the GET helpers above, which pass true.
				result = ApiClient.http_get(URL, params,true,false);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return null;
			}
			// The Result is returned whether or not success is set, so the caller must check it.
			return result;
		}
		return result;
	}


	/**
	 *  根据POST获取结果
	 * @param URL
	 * @param params
	 * @param fileMap
	 * @return
	 */
	public static Result getResultByPost(String URL, Map<String, Object> params, Map<String, File> fileMap) {
		Result result = null;
		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			try {
				// Files in fileMap are passed to ApiClient._post together with the parameters.
				result = ApiClient._post(URL, params, fileMap,false);
			} catch (AppException e) {
				e.printStackTrace();
			}
			if (result == null) {
				return null;
			}
			// A Result counts here only if it succeeded and has non-empty content; otherwise null
			// is returned.
			if (result.success && result.content != null && !result.content.equals("")) {
				return result;
			}
		}
		return null;
	}

	/**
	 * 使用POST请求，json验证请求成功与否
	 * @param URL
	 * @param params
	 * @return
	 */
	public static Result getResultByPost(String URL, Map<String, Object> params) {
		Result result = null;
		if(AppContext.isNetworkConnected(ReaderApplication.getInstance())){
			try {
				result = ApiClient._post(URL, params, null,false);
			} catch (AppException e) {
				e.printStackTrace();
			}

			if (result == null) {
				return null;
			}
			// Unlike the file variant, only the success flag is checked, so a successful Result
			// with empty content is still returned.
			if(result.success){
				return result;
			}
		}
		return null;
	}

}
