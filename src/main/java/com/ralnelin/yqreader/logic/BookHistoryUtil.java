/*
 * Keeps one reading-history file per user: a JSON map from book id (as text) to BookHistory,
 * written under DIR_PATH with the encrypted uid in its name. Every save re-reads the whole map and
 * removes the book's entry before putting it back, so insertion order always ends with the most
 * recently saved book, then rewrites the file. The static helpers read, look up, list, remove and
 * delete that file. The instances hold a Handler plus book data, dispatch on a request code in
 * a(Integer...), and send results back through the handler with that code as the message's what.
 * getServerOrLocalLastHistory merges the server's progress fields carried on BookInfo with the
 * local record.
 */
package com.ralnelin.yqreader.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.cache.CacheUtils;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.util.FileUtils;
import com.ralnelin.yqreader.util.LogUtils;
import com.minggo.pluto.common.CommonAsyncTask;
import com.minggo.pluto.util.StringUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 阅读历史的异步执行类。<br>
 * requestCode<br>
 * HISTORY_SAVE 保存阅读历史<br>
 * HISTORY_GET_SERVER_OR_LOCAL_LAST_HISTORY 获得服务器或本地的上次阅读<br>
 * HISTORY_GET_BOOKID 通过bookid获得本地阅读历史<br>
 * HISTORY_GET_LIST 获得所有阅读历史<br>
 */
public class BookHistoryUtil extends CommonAsyncTask<Integer, Void, Object>{

	/**
	 * Request codes: the first value passed to a(Integer...), reused as Message.what for the
	 * handler's result.
	 */
	public static final int HISTORY_SAVE = 4;
	public static final int HISTORY_GET_SERVER_OR_LOCAL_LAST_HISTORY = 5;
	public static final int HISTORY_GET_BOOKID = 6;
	public static final int HISTORY_GET_LIST = 7;
	public static final int HISTORY_ADD_NET_HISTORY = 8;

	/**
	 * The file path is rebuilt as DIR_PATH + "book_history" + encrypted uid + ".dat" in every
	 * method that touches the file, so a rename must change all of them together.
	 */
	private static final String  DIR_PATH = AppConfig.SDPATH + "user/";

	/**
	 * Receives results; it must be set for the instance getHistoryByBookId and for the get request
	 * codes, or sending the message throws.
	 */
	private Handler handler = null;
	private int book_id;
	/**
	 * Stored by a(Integer...) so that a(Object) knows which message to send.
	 */
	private int requestCode = 0;
	private BookInfo bookInfo;
	private BookHistory his;

	public BookHistoryUtil(){}
	public BookHistoryUtil(Handler handler){
		this.handler = handler;
	}
	public BookHistoryUtil(Handler handler,BookInfo bookInfo) {		
		this.handler = handler;
		this.bookInfo = bookInfo;
	}
	public BookHistoryUtil(Handler handler,int book_id) {		
		this.book_id = book_id;
		this.handler = handler;
	}
	public BookHistoryUtil(Handler handler,BookInfo bookInfo,BookHistory his) {
		this.handler = handler;
		this.bookInfo = bookInfo;
		this.his = his;
	}


	/**
	 * Saves the captured record as it is, keeping his.readTime, whereas saveNow stamps the current
	 * time first; it runs on the caller's thread.
	 */
	public void saveHistory(){
		save(bookInfo, his);
	}

	/**
	 * 立即保存阅读历史 
	 * @param bookInfo
	 * @param bookHistory
	 */
	private void saveNow(BookInfo bookInfo,BookHistory bookHistory) {
		// readTime is Unix seconds as text, e.g. 1700000000123 ms becomes "1700000000"; the
		// comparator and the server merge parse it back as a long.
		bookHistory.readTime = (System.currentTimeMillis()/1000)+"";
		save(bookInfo,bookHistory);
	}
	/**
	 * 保存阅读历史记录
	 * @param bookHistory
	 * @param bookInfo
	 * @param menuId
	 * @param menuName
	 * @param pagePos
	 * @param percent
	 */
	public static void saveBookHistory(BookHistory bookHistory,BookInfo bookInfo,int menuId,String menuName,int pagePos,String percent){
		// Unlike the two-argument overload, this one calls menuInfoList.size() directly, so
		// menuInfoList must be non-null here.
		bookHistory.authorName = bookInfo.author;
		bookHistory.bookId = bookInfo.bookId;
		bookHistory.bookName = bookInfo.bookName;
		bookHistory.imageUrl = bookInfo.webface;
		// wordsum is parsed only when non-empty; non-numeric text throws NumberFormatException
		// from Integer.valueOf before anything is saved.
		if(!TextUtils.isEmpty(bookInfo.wordsum))
		bookHistory.wordsum = Integer.valueOf(bookInfo.wordsum);
		bookHistory.menuId = menuId;
		bookHistory.maxMenuId = bookInfo.menuInfoList.size();
		bookHistory.ftypeName = bookInfo.ftypeName;
		bookHistory.nativeFilePath = bookInfo.nativeFilePath;
		bookHistory.dependType = bookInfo.dependType;
		bookHistory.menuName = menuName;
		bookHistory.readTime = (System.currentTimeMillis()/1000)+"";
		bookHistory.percent = percent;
		bookHistory.pagePos = pagePos;

		// The threaded save: this method returns before the file is written.
		save(bookHistory);
	}

	/**
	 * 保存阅读历史记录，章节和章节名取自bookInfo的当前章节
	 * @param bookHistory
	 * @param bookInfo
	 */
	public static void saveBookHistory(BookHistory bookHistory,BookInfo bookInfo){
		bookHistory.authorName = bookInfo.author;
		bookHistory.bookId = bookInfo.bookId;
		bookHistory.bookName = bookInfo.bookName;
		bookHistory.imageUrl = bookInfo.webface;
		if(!TextUtils.isEmpty(bookInfo.wordsum))
			bookHistory.wordsum = Integer.valueOf(bookInfo.wordsum);
		//章节序号从1开始，所以当前章节下标加1
		bookHistory.menuId = (bookInfo.getCurrentMenuId() + 1);
        // A missing chapter list records maxMenuId as 0 instead of failing.
        int maxMenuId=0;
        if(bookInfo.menuInfoList!=null){
            maxMenuId = bookInfo.menuInfoList.size();
        }
		bookHistory.maxMenuId=maxMenuId;
		bookHistory.ftypeName = bookInfo.ftypeName;
		bookHistory.nativeFilePath = bookInfo.nativeFilePath;
		bookHistory.dependType = bookInfo.dependType;
		bookHistory.menuName = bookInfo.getCurrentMenu();
		bookHistory.readTime = (System.currentTimeMillis()/1000)+"";
		// Progress is reset to the start of the current chapter: 0.0% and page 1.
		bookHistory.percent = "0.0%";
		bookHistory.pagePos = 1;	// 默认从第1页开始
		save(bookHistory);
	}
	private static void save(final BookHistory bookHistory){
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// One save at a time, so two quick saves cannot both read the old map and lose one
				// update.
				synchronized (BookHistoryUtil.class) {
					// The map is re-read from disk on each save, so records written by other paths
					// are kept.
					LinkedHashMap<String, BookHistory> bookHistoryMap = getLocalHistoryMapByFile();
					if (bookHistoryMap == null || bookHistoryMap.size()<= 0 ) {
						bookHistoryMap = new LinkedHashMap<String, BookHistory>();
					}
					String bookIdS = Integer.toString(bookHistory.bookId);
				
					// LinkedHashMap.put on an existing key keeps the key's old position; removing
					// it first moves the book to the end, which GetList and GetLastBookHistory
					// rely on for "most recent".
					if(bookHistoryMap.containsKey(bookIdS)){
						bookHistoryMap.remove(bookIdS);
					}
					bookHistoryMap.put(bookIdS, bookHistory);
					Gson gson = new GsonBuilder().create();
					String historyJson = gson.toJson(bookHistoryMap,new TypeToken<LinkedHashMap<String,BookHistory>>(){}.getType());
					FileUtils.WriterTxtFile(DIR_PATH, "book_history"+UserDbUtil.getEcryptUid()+".dat", historyJson, false);
					// Event 10002 is posted only after the write, so subscribers that reload see
					// the new record; the synchronous save and removeBookId post nothing.
					MessageEvent<Void> event = new MessageEvent<Void>(10002);
					EventBus.getDefault().post(event);
				}
			}
		});
		t.start();
	}

	/**
	 * 把阅读历史记录保存到文件中
	 * @param bookInfo
	 * @param bookHistory
	 */
	private static synchronized void save(BookInfo bookInfo,BookHistory bookHistory){
		// Same remove-then-put order as the threaded save, but it runs synchronously on the
		// caller's thread, holding the same class lock.
		LogUtils.infoF("saveNow bookHistory.readTime:%s",bookHistory.readTime);
		LogUtils.infoF("bookHistory:%s",bookHistory);

		// An empty or unreadable file yields a fresh map, so the first save creates the file.
		LinkedHashMap<String, BookHistory> bookHistoryMap = getLocalHistoryMapByFile();
		if (bookHistoryMap == null || bookHistoryMap.size()<= 0 ) {
			bookHistoryMap = new LinkedHashMap<String, BookHistory>();
		}

		String bookIdS = Integer.toString(bookHistory.bookId);
		if(bookHistoryMap.containsKey(bookIdS)){
			bookHistoryMap.remove(bookIdS);
		}
		bookHistoryMap.put(bookIdS, bookHistory);

		Gson gson = new GsonBuilder().create();
		String historyJson = gson.toJson(bookHistoryMap,new TypeToken<LinkedHashMap<String,BookHistory>>(){}.getType());

		FileUtils.WriterTxtFile(DIR_PATH, "book_history"+UserDbUtil.getEcryptUid()+".dat", historyJson, false);

		// The history file is already written at this point; a cached BookInfo that fails to parse
		// is only logged.
		if(bookInfo != null){
			String curbookInfoSrt = CacheUtils.getInstance().getDiskCache("BookInfo_"+bookInfo.bookId);
			if(!StringUtils.isEmpty(curbookInfoSrt)){
				try {
					BookInfo curbookInfo = gson.fromJson(curbookInfoSrt,new TypeToken<BookInfo>(){}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static LinkedHashMap<String, BookHistory> getHistoryMapByFile(String pathFileName ){
		// Starts empty, so a missing or blank file returns an empty map.
		LinkedHashMap<String, BookHistory> read_book_history = new LinkedHashMap<String, BookHistory>();
		String readHistory = FileUtils.ReadTxtFile(pathFileName);
		try {
			if(!StringUtils.isEmpty(readHistory)){
				Type type = new TypeToken<LinkedHashMap<String, BookHistory>>(){}.getType();
				Gson gson = new Gson();
				read_book_history = gson.fromJson(readHistory, type);
			}
		} catch (Exception e) {
			// A file that fails to parse is deleted and the empty map is returned, so the next
			// save starts the history over.
			File file = new File(pathFileName);
			if(file.exists()){file.delete();}
			e.printStackTrace();
		}
		return read_book_history;
	}

	/**
	 * The encrypted uid is read on each call, so after a user switch the next call reads that
	 * user's own file.
	 */
	public static LinkedHashMap<String, BookHistory> getLocalHistoryMapByFile(){
		String pathFileName = DIR_PATH + "book_history"+UserDbUtil.getEcryptUid()+".dat";

		return getHistoryMapByFile(pathFileName);
	}

	/**
	 * 获取保存本地阅读历史记录
	 * @param bookId
	 * @return
	 */
	public static BookHistory getHistoryByBookId(int bookId){
		// Returns null when the book has no local record or the history is empty.
		LinkedHashMap<String, BookHistory> bookHistoryMap = getLocalHistoryMapByFile();
		BookHistory history = null;
		if (bookHistoryMap != null && bookHistoryMap.size() > 0 ) {
			String bookIdS = Integer.toString(bookId);
			if (bookHistoryMap.containsKey(bookIdS)) {
				history = bookHistoryMap.get(bookIdS);
			}
		}
		return history;
	}	
	/**
	 * 在新线程中获取本地阅读历史记录，结果发送给handler
	 */
	public void getHistoryByBookId(){
		// Looks up book_id from the constructor on a new thread and sends HISTORY_GET_BOOKID with
		// the record, or null, to the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {	
				handler.obtainMessage(HISTORY_GET_BOOKID, getHistoryByBookId(book_id)).sendToTarget();
			}
		}).start();

	}
	/**
	 * 删除阅读历史记录为某个bookid的记录
	 * @param bookId
	 * @return
	 */
	public static boolean removeBookId (int bookId){
		// The file is rewritten only when the id is present; the result is false for a missing id
		// or an empty history.
		LinkedHashMap<String, BookHistory> bookHistoryMap = getLocalHistoryMapByFile();
		if (bookHistoryMap != null && bookHistoryMap.size() > 0 ) {
			String bookIdS = Integer.toString(bookId);
			if (bookHistoryMap.containsKey(bookIdS)) {
				bookHistoryMap.remove(bookIdS);
				Gson gson = new GsonBuilder().create();
				String historyJson = gson.toJson(bookHistoryMap,new TypeToken<LinkedHashMap<String,BookHistory>>(){}.getType());
				FileUtils.WriterTxtFile(DIR_PATH, "book_history"+UserDbUtil.getEcryptUid()+".dat", historyJson, false);
				return true;
			}
		}
		return false;
	}
	/**
	 * 获取保存所有阅读历史记录
	 * @return
	 */
	public static ArrayList<BookHistory> GetList (){
		// Entries come out in insertion order, oldest save first and newest last; there is no
		// history when this returns null rather than an empty list.
		LinkedHashMap<String, BookHistory> bookHistoryMap = getLocalHistoryMapByFile();
		if (bookHistoryMap != null && bookHistoryMap.size() > 0 ) {			
			ArrayList<BookHistory> historyList = new ArrayList<BookHistory>();
			Iterator<Map.Entry<String, BookHistory>> it = bookHistoryMap.entrySet().iterator();
			while (it.hasNext()) {				
				Map.Entry<String, BookHistory> entry = it.next();
				String bookIdS = entry.getKey();
				historyList.add(bookHistoryMap.get(bookIdS));
			} 
			return historyList;
		}
		return null;
	}

	/**
	 * 获取最后保存的一条阅读历史记录
	 * @return
	 */
	public BookHistory GetLastBookHistory(){
		// Takes the last element of GetList, the record saved most recently.
		ArrayList<BookHistory> bookHistoryList = GetList();
		BookHistory history = null;
		if(bookHistoryList != null && bookHistoryList.size()>0){
			history = bookHistoryList.get(bookHistoryList.size()-1);
		}
		return history;
	}

	/**
	 * Sorts newest first: the larger readTime comes first. For example, "1700000100" sorts before
	 * "1700000000". A readTime that is not numeric counts as 0, the oldest.
	 */
	public static class HistorySortByDate implements Comparator{
		public int compare(Object o1, Object o2) {
			int res=-1;
			BookHistory hi1=(BookHistory)o1;
			BookHistory hi2=(BookHistory)o2;
			long time1 = NumberUtils.toLong(hi1.readTime);
			long time2 = NumberUtils.toLong(hi2.readTime);
			if(time1==time2){
				res=0;
			}else if(time1>time2){
				res=-1;
			}else{
				res=1;
			}
			return res;
		}
	}

	/**
	 * 清除所有阅读记录
	 */
	public static boolean removeAllHistory(){
		// Deletes the current user's whole history file and returns FileUtils.deleteSDFile's
		// result.
		String pathFileName = DIR_PATH + "book_history"+UserDbUtil.getEcryptUid()+".dat";
		return FileUtils.deleteSDFile(pathFileName);
	}
	/**
	 * 最后阅读时间
	 * @return
	 */
	public static long getLastReadTime(){
		// Uses the file's modification time, not any record's readTime; every save and removal
		// rewrites the file.
		String pathFileName = DIR_PATH + "book_history"+UserDbUtil.getEcryptUid()+".dat";
		return FileUtils.getLastModified(pathFileName);
	}

	/**
	 * Sends his's chapter, with the menu name URL-encoded as UTF-8, to
	 * "BookHistory/addBookHistory"; his must be set, and any exception, including a null menuName,
	 * is caught and printed.
	 */
	private void addNetHistory(){
		try {
			String menuNameEncode = URLEncoder.encode(his.menuName, "UTF-8");
			Map<String,Object> param = ApiUtil.addRequiredParam();
			param.put("encryptId", UserDbUtil.getEcryptUid());
			param .put("book_id", his.bookId);
			param .put("menu_id", his.menuId);
			param .put("menu_name", menuNameEncode);
			ApiUtil.getResultListByGetNoCache("BookHistory/addBookHistory", param, BookHistory.class);
			LogUtils.infoF("addNetHistory bookId:%s,menuId:%s,menuName:%s", his.bookId,his.menuId,menuNameEncode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BookHistory getServerOrLocalLastHistory(){
		BookHistory localHistory = getHistoryByBookId(bookInfo.bookId);

		LogUtils.infoF("bookName:%s,bookId:%s", bookInfo.bookName,bookInfo.bookId);
		LogUtils.infoF("  netHistory:%s", bookInfo);
		LogUtils.infoF("localHistory:%s", localHistory);

		// Without a local record the server's progress is the only candidate.
		boolean isServerLast = localHistory == null?true:false;

		// Example: local menuId 5 read at "1700000000", server menu "5" at "1700000500": newer but
		// the same chapter, so the local record (with its page position) is kept; server menu "7"
		// would win.
		if(localHistory != null && !TextUtils.isEmpty(bookInfo.historyReadTime)){
			try {
				int netMenuId = Integer.parseInt(bookInfo.historyMenuId);
				long netReadTime = Long.parseLong(bookInfo.historyReadTime);

				// The local readTime holds Unix seconds as text, like the server's. One that is not
				// a number counts as 0, so any positive server time is newer.
				long localReadTime = NumberUtils.toLong(localHistory.readTime);
				isServerLast = (netReadTime > localReadTime && localHistory.menuId != netMenuId) ? true : false;	// 只有比本地新并且章节不同时才取网络为主
				LogUtils.infoF("diff isServerLast:%b,localMenuId:%s,localMenuName:%s,netMenuId:%s,netMenuName:%s"
						, isServerLast,localHistory.menuId,localHistory.menuName,netMenuId,bookInfo.historyMenuName);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else if(TextUtils.isEmpty(bookInfo.historyReadTime)){
			isServerLast = false;
			LogUtils.info("(bookInfo.historyReadTime) == Empty");
		}
		LogUtils.infoF("isServerLast:%b", isServerLast);

		if(isServerLast){	// 如果是服务器端的进度新，就以服务器为主
			// This branch also covers no local record with a server time, building the record from
			// server fields alone.
			if(localHistory == null) localHistory = new BookHistory();
			int menuId = 1;//章节编号从1开始
			if(bookInfo.historyMenuId != null && !TextUtils.isEmpty(bookInfo.historyMenuId)){
				// This parse is outside the try above, so a non-numeric historyMenuId throws when
				// the server wins.
				menuId = Integer.parseInt(bookInfo.historyMenuId);
			}
			if(bookInfo.historyReadTime != null && !TextUtils.isEmpty(bookInfo.historyReadTime)){
				long unixTime = Long.parseLong(bookInfo.historyReadTime);
				localHistory.readTime = unixTime+"";
			}
			if(bookInfo.historyMenuName != null && !TextUtils.isEmpty(bookInfo.historyMenuName)){
				localHistory.menuName = bookInfo.historyMenuName;
			}

			localHistory.bookId = bookInfo.bookId;
			localHistory.bookName = bookInfo.bookName;
			localHistory.menuId = menuId;
			//默认从此章节第一页开始
			localHistory.bufBegin = 0;
			localHistory.bufEnd = 0;
		}

		LogUtils.infoF("localHistory:%s\nEnd------------", localHistory);

		return localHistory;
	}

	/**
	 * params[0] is the request code; HISTORY_GET_BOOKID reads the id from params[1], not from
	 * book_id. HISTORY_SAVE stamps and saves bookInfo and his synchronously and returns null.
	 */
	@Override
	protected Object a(Integer... params) {
		this.requestCode = params[0];
		if (requestCode == HISTORY_GET_SERVER_OR_LOCAL_LAST_HISTORY) {
			return getServerOrLocalLastHistory();
		}else if (requestCode == HISTORY_SAVE) {
			saveNow(bookInfo,his);
		}else if (requestCode == HISTORY_GET_BOOKID) { 
			return getHistoryByBookId(params[1]);
		}else if (requestCode == HISTORY_GET_LIST) {
			return GetList();
		}else if (requestCode == HISTORY_ADD_NET_HISTORY) {
		}
		return null;
	}

	/**
	 * Only the three get codes send a message, carrying the result, which may be null; a save
	 * sends nothing.
	 */
	@Override
	protected void a(Object result) {
		super.a(result);
		Message msg = null;
		switch (requestCode) {
		case HISTORY_GET_SERVER_OR_LOCAL_LAST_HISTORY:
			msg = handler.obtainMessage(requestCode, result);
			break;
		case HISTORY_GET_BOOKID:
			msg = handler.obtainMessage(requestCode, result);
			break;
		case HISTORY_GET_LIST:
			msg = handler.obtainMessage(requestCode, result);
			break;
		default:
			break;
		}
		if(msg != null)msg.sendToTarget();
	}
}
