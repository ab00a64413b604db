/*
 * Reads a book's chapter directory and chapter texts, keeping both on local storage. getList
 * serves the directory from the disk cache under "bookmenu_<bookId>" or fetches Book/directory and
 * stores the raw JSON, and upd_menu_buyflag rewrites that same cached list. getNetMenuCon treats
 * an existing file bookcon/<bookId>/<menuId>.t under AppConfig.SDPATH as a loaded chapter,
 * otherwise requests Book/content and writes the text there. getCacheList lists the chapter ids
 * found in that folder.
 */
package com.ralnelin.yqreader.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.ralnelin.yqreader.api.ApiClient;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.cache.CacheUtils;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.common.ReaderApplication;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.util.FileUtils;
import com.minggo.pluto.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookMenuUtil {
    public List<BookMenu> getSDList(Context context, int bookId) {
        // Cache-only read: no network, any cache age, and null when nothing usable is cached.
        return getList(context, bookId, false, "", false);
    }

    /**
     * 获得章节目录信息
     *
     * @param context
     * @param bookId
     * @param forceRefresh 是否强制刷新
     * @param bookKey
     * @return
     */
    public List<BookMenu> getList(Context context, int bookId, boolean forceRefresh, String bookKey, boolean networkState) {
        List<BookMenu> list = new ArrayList<BookMenu>();
        Gson gson = new GsonBuilder().create();

        String content = "";
        // Must match the key used by upd_menu_buyflag, which rewrites this entry.
        String cacheKey = "bookmenu_" + bookId;
        CacheUtils cacheUtils = CacheUtils.getInstance();
        // 获取缓存中数据（缓存失败：不处理直接走后台加载）
        try {
            // Offline, the cache is used whatever its age; online, a forced refresh or a cache
            // past the 120 limit passed to isCacheDataFailure skips it. If reading throws, content
            // stays "" and the code goes on to the network.
            if (!networkState) {// 没有网络，走缓存不考虑是否过期
                content = cacheUtils.getDiskCache(cacheKey);
            } else if (forceRefresh || cacheUtils.isCacheDataFailure(cacheKey, 120)) {// 强制刷新或缓存过期，不走缓存
                content = null;
            } else {
                content = cacheUtils.getDiskCache(cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(content)) {
            // Lenient parsing tolerates loosely formed JSON; a null parse result falls through to
            // a fresh request.
            JsonReader reader = new JsonReader(new StringReader(content));
            reader.setLenient(true);
            Type listType1 = new TypeToken<List<BookMenu>>() {
            }.getType();
            list = gson.fromJson(reader, listType1);
            if (list != null) {
                return list;
            }
        }

        // 如果缓存数据为空进行请求
        if (networkState) {

            Map<String, Object> map = ApiUtil.addRequiredParam();
            map.put("bookId", bookId);

            Result ret = null;
            try {
                map.put("encryptId", UserDbUtil.getEcryptUid());
                // Any exception leaves ret null, which returns null.
                ret = ApiClient.http_get("Book/directory", map, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ret == null) {
                return null;
            }

            // 处理返回的内容
            if (ret.success && ret.content != null && !ret.content.equals("")) {
                try {
                    Type listType = new TypeToken<List<BookMenu>>() {
                    }.getType();
                    list = gson.fromJson(ret.content, listType);
                    cacheUtils.setDiskCache(cacheKey, ret.content);//缓存从服务器获取的内容
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }
        } else {
            // Offline with no usable cache returns null rather than an empty list, so callers must
            // check for null.
            return null;
        }
        return list;
    }

    /**
     * 将对应章节（未订阅的 VIP 章节）的 hasOrder 标记置为 1
     *
     * @param context
     * @param menuIds
     */
    public void upd_menu_buyflag(Context context, int bookId, int... menuIds) {
        // Works only on the cached list and never fetches, so nothing changes until a directory
        // has been cached.
        List<BookMenu> mList = getList(context, bookId, false, "", false);
        boolean haschanged = false;
        if (mList != null && mList.size() > 0) {
            int len = mList.size();
            for (int i = 0; i < len; i++) {
                BookMenu menu = mList.get(i);
                for (int menuId : menuIds) {
                    // Only VIP chapters not yet ordered are marked, and the break stops comparing
                    // ids once this chapter matched. For example, ids {7, 9} with chapter 7 VIP
                    // and unordered set its hasOrder to 1.
                    if (menu.menuId == menuId && menu.isVip() && !menu.hasOrder()) {
                        menu.hasOrder = 1;
                        if (!haschanged) {
                            haschanged = true;
                        }
                        break;
                    }
                }
            }
        } else {
            haschanged = false;
        }

        // Without any change the cache is left as is.
        if (haschanged == false) {
            return;
        }

        String cacheKey = "bookmenu_" + bookId;
        try {
            // 更新缓存中的内容
            Gson gson = new GsonBuilder().create();
            Type listType = new TypeToken<List<BookMenu>>() {
            }.getType();
            // The whole list is serialized again and replaces the cached entry.
            String menuListJson = gson.toJson(mList, listType);

            CacheUtils.getInstance().setDiskCache(cacheKey, menuListJson);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean getSDExistMenuCon(boolean forceRefresh, int bookId, int menuId, String cursor) {
        // allowNet is false, so this never calls the server: it is true only when forceRefresh is
        // false and the chapter file exists, and false with "nonet" otherwise.
        Result result = getNetMenuCon(forceRefresh, cursor, 0, bookId, menuId, false, "", "0", "", "2");
        if (result != null && result.success) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param forceRefresh 是不是强制刷新
     * @param serialNumber（手机id）
     * @param versionCode  版本号
     * @param bookId       书id
     * @param menuId       章节id
     * @param allowNet     是否允许加载网络
     * @param imei         androidID
     * @param station      渠道
     * @param encryptId    加密id
     * @param autoBuy      是否自动购买
     * @return
     */
    public Result getNetMenuCon(boolean forceRefresh, String serialNumber, int versionCode, int bookId, int menuId, boolean allowNet, final String imei, final String station, String encryptId, String autoBuy) {
        String filename = AppConfig.SDPATH + "bookcon/" + bookId + "/";

        // The local hit carries no content; callers read the file themselves.
        if (!forceRefresh && FileUtils.checkFileExists(filename + menuId + ".t")) {// 如果是强制刷新或者文件不存在则到服务获取内容
            // 如果本地文件存在，直接视为返回成功
            Result result = new Result();
            result.success = true;
            return result;
        } else if (!allowNet) {
            // 如果网络不存在，直接返回错误信息
            Result r = new Result();
            r.success = false;
            r.errorMsg = "nonet";
            return r;
        } else {


            Map<String, Object> map = ApiUtil.addRequiredParam();
            map.put("book_id", bookId);
            map.put("menu_id", menuId);
            // vipLv is sent only when an encrypted user id exists.
            if (!StringUtils.isEmpty(UserDbUtil.getEcryptUid())) {
                map.put("vipLv", UserDbUtil.getCurrentUser(ReaderApplication.getInstance()).vipLevel);
            }
            map.put("isautobuy", autoBuy);

            Result result = null;
            try {
                map.put("encryptId", UserDbUtil.getEcryptUid());
                result = ApiClient.http_get("Book/content", map, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result == null) {
                return null;
            }

            if (result.success) {
                // The text is saved only when errorMsg is empty or "pass"; a success with another
                // message is returned without a file, so the next call asks the server again.
                if (StringUtils.isEmpty(result.errorMsg) || result.errorMsg.equals("pass")) {
                    FileUtils.WriterTxtFile(filename, menuId + ".t", result.content, false);
                }
            }


            return result;
        }
    }


    public static List<String> getCacheList(int bookId) {
        List<String> list = new ArrayList<String>();
        String filename = AppConfig.SDPATH + "bookcon/" + bookId + "/";
        File bookFile = new File(filename);
        if (bookFile.exists() && bookFile.isDirectory()) {
            File[] files = bookFile.listFiles();
            for (File file : files) {
                // Drops the last two characters, the ".t" extension, so "12.t" gives "12"; a
                // missing folder gives an empty list.
                list.add(file.getName().substring(0, file.getName().length() - 2));
            }
        }
        return list;
    }


}
