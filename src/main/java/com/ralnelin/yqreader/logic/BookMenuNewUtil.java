/*
 * Loads a book's chapter list from "Book/directory", passing a cache key "bookmenu_" + id and a
 * cache time of 168 to ApiUtil. Each chapter whose content file exists under the book's folder is
 * marked isCache. a(List) posts GET_BOOK_MENU_OK with the list, or GET_BOOK_MENU_FAILED when the
 * list is null. refresh stays false, so a null result always reports failure. The Context argument
 * is not stored.
 */
package com.ralnelin.yqreader.logic;

import android.content.Context;
import android.os.Handler;

import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.minggo.pluto.common.CommonAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookMenuNewUtil extends CommonAsyncTask<Void, Void, List<BookMenu>>{

    public static final int GET_BOOK_MENU_OK = 10002;
    public static final int GET_BOOK_MENU_FAILED = 10004;

    private Handler handler;
    private int bookid;
    private boolean refresh = false;

    public BookMenuNewUtil(Context context,int bookid,Handler handler) {		
        this.bookid = bookid;
        this.handler = handler;
    }

    @Override
    protected List<BookMenu> a(Void... params) {
        List<BookMenu> menus = null;

        //缓存期限
        int cacheTime = 168;
        Map<String, Object> requestParam = ApiUtil.addRequiredParam();
        requestParam.put("bookId", bookid);
        requestParam.put("uid", UserDbUtil.getEcryptUid());

        menus = ApiUtil.getResultListByGetLimitTime("Book/directory", requestParam,"bookmenu_"+bookid, handler, GET_BOOK_MENU_OK, cacheTime, BookMenu.class);
        if(menus == null){
            return menus;
        }else{
            // 标记已下载到本地的章节
            List<String> cacheList = getCacheList(bookid);
            for (int i = 0; i < menus.size(); i++) {
                BookMenu menu = menus.get(i);
                if(cacheList.contains(menu.menuId+"")){
                    menu.isCache = true;
                }
            }
        }

        return menus;
    }

    @Override
    protected void a(List<BookMenu>result) {
        super.a(result);
        if(result == null){
            if(!refresh){
                handler.obtainMessage(GET_BOOK_MENU_FAILED, result).sendToTarget();
            }
        }else{
            handler.obtainMessage(GET_BOOK_MENU_OK, result).sendToTarget();
        }
    }

    /**
     * 获得已经下载好的可缓存章节列表
     */
    public static List<String> getCacheList(int bookId) {
        List<String> menuIDList = new ArrayList<String>();

        // 获取图书存储文件夹
        String path = AppConfig.SDPATH + "bookcon/" + bookId + "/";
        File bookDir = new File(path);

        // 读取图书的所有文件
        if (!bookDir.exists() || !bookDir.isDirectory())
            return menuIDList;

        for (File chapterFile : bookDir.listFiles()) {
            // Each name loses its last two characters, e.g. a file named "37ab" yields chapter id
            // "37"; a name shorter than two characters throws.
            menuIDList.add(chapterFile.getName().substring(0, chapterFile.getName().length() - 2));
        }
        return menuIDList;
    }
}
