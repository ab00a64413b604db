/*
 * Fetches one chapter of a book and caches chapter text as files under AppConfig.SDPATH +
 * "bookcon/<bookId>/<menuId>.t". a(Void...) loads chapter pos first, then starts a separate
 * AsyncTask that prefetches every later chapter, followed by earlier chapters that are free or
 * already ordered. Only the first chapter's Result is posted to the handler under messageWhat.
 * Prefetch results are dropped, and their only effect is the cached files. getReadContent is
 * shared by both paths and skips the network whenever the chapter file already exists.
 */
package com.ralnelin.yqreader.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ralnelin.yqreader.api.ApiClient;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.common.ReaderApplication;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.util.FileUtils;
import com.ralnelin.yqreader.util.NetworkUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.minggo.pluto.common.CommonAsyncTask;
import com.minggo.pluto.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 预加载带下载的小说,通过handler接收
 */
public class BookContentUtil extends CommonAsyncTask<Void, Void, Result> {

    public static final int GET_BOOK_CONTENT = 10001;
    public static final int GET_BOOK_CONTENT_UPDATE = 1002;
    private Handler handler;
    private List<BookMenu> chapters;
    private String mid;
    private Context mContext;
    private Result result;
    /**
     * A menuId, not a list index: the chapter filters compare menuId against it.
     */
    private int pos;
    private int bookId;
    private int messageWhat;

    public BookContentUtil(Context context, Handler handler, int messageWhat, int bookId,
                           List<BookMenu> chapters, int pos) {
        this.mContext = context;
        this.handler = handler;
        this.messageWhat = messageWhat;
        this.bookId = bookId;
        this.chapters = chapters;
        this.pos = pos;
        this.mid = AppContext.getInstance().getAndroidId(0);
        if (chapters != null) {
            // Sorts the caller's list in place by ascending menuId, so prefetching walks chapters
            // in order.
            Collections.sort(this.chapters, new MenuIdComparator());
        }
    }

    @Override
    protected Result a(Void... params) {
        // The current chapter is fetched before the prefetch task starts, so the reader's chapter
        // is not queued behind the others.
        result = getReadContent("" + pos);
        loadNextContent();
        return result;
    }


    @Override
    protected void a(Result result) {
        super.a(result);
        handler.obtainMessage(messageWhat, result).sendToTarget();
    }

    private List<BookMenu> getNextChapters() {
        List<BookMenu> nextChapters = new ArrayList<BookMenu>();
        if (this.chapters == null)
            return nextChapters;
        for (int i = 0; i < this.chapters.size(); i++) {
            // For example, with menuIds 1 to 5 and pos 3, this returns 4 and 5, and getPreChapters
            // returns 1 and 2; pos itself is in neither list.
            if (this.chapters.get(i).menuId > pos) {
                nextChapters.add(this.chapters.get(i));
            }
        }
        return nextChapters;
    }

    private List<BookMenu> getPreChapters() {
        List<BookMenu> preChapters = new ArrayList<BookMenu>();
        if (this.chapters == null)
            return preChapters;
        for (int i = 0; i < this.chapters.size(); i++) {
            if (this.chapters.get(i).menuId < pos) {
                preChapters.add(this.chapters.get(i));
            }
        }
        return preChapters;
    }

    private Result getReadContent(String menuid) {
        // The auto-buy flag is stored per user and book under a key built from the encrypted uid
        // and bookId; if it was never set, it falls back to "0".
        String isAutoBuy=SharePreferenceUtils.getString(mContext,"DUANYANQING","IS_AUTO_BUY"+UserDbUtil.getEcryptUid() + bookId);
        if(StringUtils.isEmpty(isAutoBuy)){//如果未设置默认为非自动购买
            isAutoBuy="0";
        }
        String bookFilePath = AppConfig.SDPATH + "bookcon/" + bookId + "/";
        // An existing file counts as success with no content set, so callers can't read the text
        // from this Result.
        if (FileUtils.checkFileExists(bookFilePath + menuid + ".t")) {
            Result result = new Result();
            result.success = true;
            return result;
        }
        // Without a network, the result is a failed Result with errorMsg "nonet" rather than null.
        if (!NetworkUtils.isNetworkConnected(mContext)) {
            Result result = new Result();
            result.success = false;
            result.errorMsg = "nonet";
            return result;
        }
        Map<String, Object> params = ApiUtil.addRequiredParam();
        params.put("book_id", bookId);
        params.put("menu_id", menuid);
        if(!StringUtils.isEmpty(UserDbUtil.getEcryptUid())) {
            // vipLv is sent only when an encrypted uid exists, i.e. for a logged-in user.
            params.put("vipLv", UserDbUtil.getCurrentUser(ReaderApplication.getInstance()).vipLevel);
        }
        params.put("isautobuy", isAutoBuy);
        Result result = null;
        try {
            params.put("encryptId", UserDbUtil.getEcryptUid());
            result = ApiClient.http_get("Book/content", params,false,false);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        // A request that throws yields null, and the chapter is not cached.
        if (result == null)
            return null;

        // Text is cached only on success with an empty errorMsg or "pass"; any other message
        // returns the Result but writes no file.
        if (result.success && (StringUtils.isEmpty(result.errorMsg)||result.errorMsg.equals("pass"))) {
            // The regex matches the literal characters backslash-r-backslash-n, so text like
            // a\r\nb becomes "a", a newline, then "b".
            String txt = result.content.replaceAll("\\\\r\\\\n", "\n");
            FileUtils.WriterTxtFile(bookFilePath, menuid + ".t", txt, false);
        }
        return result;
    }

    // 预加载后面的章节，以及前面的免费或已订阅章节

    private void loadNextContent() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                List<BookMenu> nextChapters = getNextChapters();
                List<BookMenu> prechapters = getPreChapters();
                // When pos is the last chapter, the method returns here, so earlier chapters are
                // not prefetched either.
                if (nextChapters.size() <= 0)
                    return null;
                int lenth = nextChapters.size();
                for (int j = 0; j < lenth; j++) {
                    BookContentUtil.this.getReadContent(nextChapters.get(j).menuId + "");
                }
                for (int j = 0; j < prechapters.size(); j++) {
                    // Earlier chapters are prefetched only if they are not VIP (isVip != 1) or are
                    // already ordered (hasOrder == 1).
                    if (prechapters.get(j).isVip != 1 || prechapters.get(j).hasOrder == 1) {
                        BookContentUtil.this.getReadContent(prechapters.get(j).menuId + "");
                    }
                }
                return null;
            }

        }.execute();
    }


    private class MenuIdComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            BookMenu first = (BookMenu) o1;
            BookMenu second = (BookMenu) o2;
            // Orders chapters by ascending menuId.
            return first.menuId - second.menuId;
        }

    }

    /**
     * 生成订单
     *
     * @param bookId  书ID
     * @param mid  设备ID
     * @param menuId  章节菜单ID
     * @param batchCount  批量订阅的章节数
     * @return 是否下单成功
     */
    private boolean addOrder(String bookId, String mid, int menuId, int batchCount) {
        String ecyptUid=UserDbUtil.getEcryptUid();
        // Uses the same per-user, per-book auto-buy flag as getReadContent and sends it as "auto".
        String isAutoBuy=SharePreferenceUtils.getString(mContext,"DUANYANQING","IS_AUTO_BUY"+UserDbUtil.getEcryptUid() + bookId);
        if(StringUtils.isEmpty(isAutoBuy)){//如果未设置默认为非自动购买
            isAutoBuy="0";
        }

        Result result = null;

        Map<String, Object> params = ApiUtil.addRequiredParam();
        params.put("bookId", bookId);
        params.put("menuId", menuId);
        params.put("mid", mid);
        params.put("auto", isAutoBuy);
        params.put("batch_num", batchCount);
        params.put("encryptId",ecyptUid);
        result = ApiUtil.getResultOnly("BookOrder/addDifferentOrder", params);
        // Yields false both when no Result is returned and when the Result reports failure.
        return result != null && result.success ? true : false;
    }
}
