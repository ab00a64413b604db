/*
 * Keeps the current user's collected books as a JSON list in the disk cache and checks membership
 * in it. getCacheKey ties the entry to the encrypted user id, setCollect replaces the whole list
 * and isCollected searches it by book id. RecentReadingTimeComparator orders books newest read
 * first.
 */
package com.ralnelin.yqreader.logic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.cache.CacheUtils;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.util.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

public class CollectionNativeUtil {

    /**
     * 获取在本地内存已经收藏的数据，然后该数据是否包含放入参数（书id）
     */
    public static boolean isCollected(int bookId) {
        String content = CacheUtils.getInstance().getDiskCache(getCacheKey());
        LogUtils.info("Collection Cache", content);
        BookInfo book = null;
        boolean collected = false;
        Gson gson = new Gson();
        // A missing, empty or unparsable cache, or any exception, leaves collected false.
        try {
            Type type = new TypeToken<List<BookInfo>>() {
            }.getType();
            List<BookInfo> collectlist = gson.fromJson(content, type);
            if (collectlist != null && !collectlist.isEmpty()) {
                // Linear scan that stops at the first matching book id.
                for (int j = 0; j < collectlist.size(); j++) {
                    book = collectlist.get(j);
                    if (book.bookId == bookId) {
                        collected = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return collected;
    }


    public static void setCollect(List<BookInfo> list) {
        Gson gson = new Gson();
        try {
            // Overwrites the stored list for this user; an IOException is only printed.
            CacheUtils.getInstance().setDiskCache(getCacheKey(), gson.toJson(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getCacheKey() {
        String encryptId = UserDbUtil.getEcryptUid();

        // One entry per user, so the collections of different accounts do not mix.
        return "book_collection_" + encryptId;
    }



    /**
     * 按最近阅读时间从新到旧排序
     */
    public static class RecentReadingTimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            BookInfo b1 = (BookInfo) lhs;
            BookInfo b2 = (BookInfo) rhs;

            // A missing or non-numeric read time counts as 0, the oldest.
            long readTime1 = NumberUtils.toLong(b1.getReadTime());
            long readTime2 = NumberUtils.toLong(b2.getReadTime());
            // Descending order: times 200 and 100 give -1, placing the book read at 200 first.
            if (readTime1 == readTime2) {
                return 0;
            } else if (readTime1 > readTime2) {
                return -1;
            } else return 1;
        }

    }
}
