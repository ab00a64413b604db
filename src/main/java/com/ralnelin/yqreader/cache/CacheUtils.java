/*
 * A singleton over cache entries stored as files and keyed by string. It reads and writes whole
 * text files and judges freshness by each file's modification time.
 */
package com.ralnelin.yqreader.cache;

import com.minggo.pluto.Pluto;
import com.ralnelin.yqreader.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 磁盘缓存，与 Pluto 的 LogicManager 共用同一套缓存文件（Pluto.getCacheFile），
 * 所以 LogicManager 按某个 key 缓存的内容（content 的 JSON）在这里按同一个 key 读得到。
 */
public class CacheUtils {
    private static final CacheUtils instance = new CacheUtils();

    public static CacheUtils getInstance() {
        return instance;
    }

    /** 没有缓存时返回 null，读取失败时返回 "" */
    public String getDiskCache(String key) {
        File file = Pluto.getCacheFile(key);
        // Existence is checked first, so a missing entry returns null without going through
        // FileUtils.
        return file.exists() ? FileUtils.ReadTxtFile(file.getPath()) : null;
    }

    public void setDiskCache(String key, String json) throws IOException {
        // try-with-resources closes the stream even when the write throws; the file is overwritten
        // rather than appended, and its new modification time restarts the freshness window.
        try (OutputStream out = new FileOutputStream(Pluto.getCacheFile(key))) {
            out.write(json.getBytes("UTF-8"));
        }
    }

    /** 缓存不存在或已超过 seconds 秒即为失效 */
    public boolean isCacheDataFailure(String key, int seconds) {
        File file = Pluto.getCacheFile(key);
        // seconds is widened to long before the multiplication, so large spans do not overflow
        // int; with 3600, an entry written 3,601,000 ms ago counts as expired.
        return !file.exists() || System.currentTimeMillis() - file.lastModified() > seconds * 1000L;
    }
}
