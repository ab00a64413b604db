/*
 * Fetches chapter content into local files ahead of reading and checks a single chapter the reader
 * opens. load collects device and version details and hands them to queueJob, whose background
 * task walks the next few menu ids and calls the private initLoadFile for each one not yet in
 * menuLoadCache. That method asks BookMenuUtil.getNetMenuCon for the chapter and, on success,
 * records it in menuLoadCache and buyMenuIdSet. The public initLoadFile does the same for one
 * clicked chapter, opens the login screen on a no_login reply, and turns the Result into a
 * BookMenuEnum.
 */
package com.ralnelin.yqreader.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.LoginActivity;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.been.enums.BookMenuEnum;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.util.LogUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookMenuNextLoad {
	/**
	 * Number of chapters prefetched when the stored chapter-count preference is missing or empty.
	 */
	public static final int DEFAULT_LOAD_CHAPTER_COUNT = 5;
	
	
	private Context mContext;
	private static ExecutorService pool = Executors.newFixedThreadPool(1);
	/**
	 * Keys are "bookId_menuId" and values the book id; being static, it is shared by every
	 * instance, so a chapter loaded once is skipped by later prefetch runs in the same process.
	 */
	public static HashMap<String, Integer> menuLoadCache = new HashMap<>();
	/**
	 * Menu ids whose content getNetMenuCon reported as successful, filled by both initLoadFile
	 * overloads.
	 */
	private Set<Integer> buyMenuIdSet = new HashSet<>();
	
	public BookMenuNextLoad(Context context){
		this.mContext = context;
	}
	
	/**
	 * 预加载后 count章内容到本地
	 * @param bookId
	 * @param menuId 开始预加载menuId
	 * @param allowNetwork boolean 是否允许下载网络的数据
	 */
	public void load(int bookId, int menuId, boolean allowNetwork){	
		// Device and version details are read here on the caller's thread, then passed as final
		// values into the background job.
		AppContext app = AppContext.getInstance();
		int versionCode = app.getPackageInfo().versionCode;
		String imei = app.getAndroidId(0);
		String deviceid = app.getAndroidIMEI();

		String versionStr = app.GetMobileVersion();
		String station = app.getChannelValue();
		queueJob(bookId, menuId, versionCode, allowNetwork, imei, station, deviceid, versionStr);

	}

	/**
	 * 开启加载章节到本地的任务
	 * @param bookId 书id
	 * @param menuId 开始加载的id
	 * @param versionCode 版本号
	 * @param allowNetwork 是否允许加载网络
	 * @param imei androidid
	 * @param station 渠道
	 * @param deviceid 设备id
	 * @param versionStr 版本字符串
	 */
	public void queueJob(final int bookId, final int menuId, final int versionCode,
						 final boolean allowNetwork, final String imei, final String station, final String deviceid, final String versionStr){


		new AsyncTask<Void, Void, Void>(){
            Void loadChapters(Void... params){
                String chapterCount = SharePreferenceUtils.getString(mContext, "DUANYANQING", "ADVACNED_READ");
                int count = DEFAULT_LOAD_CHAPTER_COUNT;
                if(chapterCount != null && !chapterCount.equals("")){
                    // The stored count must be a decimal integer string; parseInt throws on any
                    // other non-empty value.
                    count = Integer.parseInt(chapterCount);
                }

                LogUtils.info("loadNextMenuCount", "chapters:" + count);
                // Zero or a negative count turns prefetching off.
                if(count <= 0){
                    return null;
                }

                // Covers count ids starting at menuId itself, e.g. menuId 12 with count 5 visits
                // 12 to 16, assuming chapter ids are consecutive.
                for (int i = menuId; i < menuId + count; i++) {
                    // Only successful loads enter the cache, so a chapter that failed is tried
                    // again on the next call.
                    if(!menuLoadCache.containsKey(bookId + "_" + i)){
                        LogUtils.info("reader bookid-->", bookId + "_" + i);
                        initLoadFile(bookId, i, versionCode, allowNetwork, imei, station, deviceid, versionStr);
                    }
                }
                return null;
            }

            @Override
            protected Void doInBackground(Void... params) {
                return loadChapters(params);
            }
        }.execute();
	}
	
	/**
	 * 处理章节内容的加载 （本地的章节内容是否存在，网络获取章节内容）
	 * @param bookId
	 * @param menuId
	 */
	private void initLoadFile( int bookId, int menuId, int versionCode, boolean allowNetwork, final String imei, final String station, final String deviceid, final String versionStr) {
        String encryptId = UserDbUtil.getEcryptUid();
        String autoBuy = getAutoBuy(encryptId, bookId);
        BookMenuUtil menuUtil = new BookMenuUtil();
        // forceRefresh is false, so a chapter already saved as a local file counts as success
        // without any request.
        Result result = menuUtil.getNetMenuCon(false, deviceid, versionCode, bookId, menuId, allowNetwork, imei, station, encryptId, autoBuy);

        // A null Result or a failure such as "nonet" leaves both the cache and the set unchanged.
        if (result != null && result.success) {
            menuLoadCache.put(bookId + "_" + menuId, bookId);
            buyMenuIdSet.add(menuId);
        }
    }

	public BookMenuEnum initLoadFile(final Activity activity, BookInfo book, boolean forceReload, final int clickMenuId, String encryptId, int requestCode) {
//检查和加载当前章节内容
		AppContext app = AppContext.getInstance();
		int versionCode = app.getPackageInfo().versionCode;
		String imei = app.getAndroidId(0);
		String deviceid = app.getAndroidIMEI();
		String station = app.getChannelValue();
		// Same preference key as getAutoBuy, built from the user's encrypted id and the book id;
		// an empty value means "0".
		String auto = SharePreferenceUtils.getString(activity, "DUANYANQING", "IS_AUTO_BUY"+UserDbUtil.getEcryptUid()+book.bookId);
		if(StringUtils.isEmpty(auto)){
			auto = "0";
		}
		BookMenuUtil menuUtil = new BookMenuUtil();
		Result result = menuUtil.getNetMenuCon(forceReload, deviceid, versionCode, book.bookId, clickMenuId, app.isNetworkConnected(), imei, station, encryptId, auto);
		// Null means the request threw or returned nothing.
		if (result == null) {
			return BookMenuEnum.Error;
		} 
		// 如果是没有登录，到登录界面
		if(!result.success && "no_login".equals(result.content)){
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("bookInfo", book);
			intent.putExtra("frompage", "read");
			activity.startActivityForResult(intent, requestCode);
			activity.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
		}
		
		if (result.success) {
			buyMenuIdSet.add(clickMenuId);
			return BookMenuEnum.SUCESS;
		} else {
			LogUtils.info("order", "订阅失败信息--->" + result.errorMsg);
			// "nonet" is set locally by getNetMenuCon when no network is allowed; any other
			// message falls through to Error.
			if(result.errorMsg.equals("nonet")){
				return BookMenuEnum.NO_Net;
			}else if(result.errorMsg.equals("no_order")){
				return BookMenuEnum.NO_ORDER;
			}else if(result.errorMsg.equals("no_money")){
				return BookMenuEnum.NO_MONEY;
			}
		}

		return BookMenuEnum.Error;
	}
	
	/**
	 * 获取自动购买标志
	 * @param encryptId
	 * @param bookId
	 * @return
	 */
	private String getAutoBuy(String encryptId,int bookId){
		String auto = SharePreferenceUtils.getString(mContext, "DUANYANQING", "IS_AUTO_BUY"+encryptId+bookId);
		if(StringUtils.isEmpty(auto)){
			auto = "0";
		}
		LogUtils.info("buy", "is_auto_buy--->"+auto);
		return auto;
	}

	
	/**
	 * 提交订单
	 * 
	 * @return 是否提交成功
	 */
	private boolean addOrder(int bookId, String menuid, int taskId, int buytype){
		String encryptId = UserDbUtil.getEcryptUid();
		String auto = getAutoBuy(encryptId,bookId);
		// The chapter number is sent as "menuId" from taskId, while menuid goes out as "mid"; the
		// result is true only for a non-null successful Result.
		Map<String, Object> map = ApiUtil.addRequiredParam();
		map.put("bookId", bookId);
		map.put("menuId", taskId);
		map.put("mid", menuid);
		map.put("auto", auto);
		map.put("batch_num", buytype);

		map.put("encryptId", encryptId);
		Result ret = ApiUtil.getResultOnly("BookOrder/addDifferentOrder", map);
		if(ret != null && ret.success){
			return true;
		}
		
		return false;
	}

	public Set<Integer> getBuyMenuIdSet() {
		// Returns the field itself, not a copy, so callers see later additions.
		return buyMenuIdSet;
	}

}
