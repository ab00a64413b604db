/*
 * Reads and writes whole text files as UTF-8, copies files and streams, and formats sizes. Every
 * I/O method prints and swallows its IOException, reporting failure only through its result ("" or
 * false), or not at all for the write.
 */
package com.ralnelin.yqreader.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文本文件读写 (UTF-8)
 */
public class FileUtils {

    public static boolean checkFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 把文本写入 dirPath/fileName，目录不存在时创建
     *
     * @param append true 追加，false 覆盖
     */
    public static void WriterTxtFile(String dirPath, String fileName, String content, boolean append) {
        File dir = new File(dirPath);
        // The result is ignored; an existing directory is fine and a failure surfaces as an
        // IOException when the file is opened.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, fileName), append)) {
            // Failures are printed only, so callers cannot tell whether the text was written.
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取整个文件，文件不存在或读取失败返回 ""
     */
    public static String ReadTxtFile(String path) {
        File file = new File(path);
        // Also true for a directory, which likewise returns "".
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // two 8 KB reads still decodes correctly.
            return bos.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean deleteSDFile(String path) {
        // Returns false when the file is missing or the path is a non-empty directory.
        return new File(path).delete();
    }

    /**
     * 文件最后修改时间 (毫秒)，不存在为 0
     */
    public static long getLastModified(String path) {
        // File.lastModified gives 0 for a missing file.
        return new File(path).lastModified();
    }

    /**
     * 复制文件，目标所在目录不存在时创建
     */
    public static boolean copyFile(String srcPath, String destPath) {
        try {
            // A missing source throws FileNotFoundException here and returns false; an opened
            // stream is closed by the overload.
            return copyFile(new FileInputStream(srcPath), destPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把流写进文件（写完关闭流），目标所在目录不存在时创建
     */
    public static boolean copyFile(InputStream src, String destPath) {
        File dest = new File(destPath);
        // getParentFile is null for a bare file name, which is written relative to the working
        // directory.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        // Listing src in the try closes the caller's stream too, so ownership passes to this
        // method.
        try (InputStream in = src; OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件大小文本，如 1536 为 "1.50KB"
     */
    public static String formatFileSize(long size) {
        // Always two decimals; the integer part is not padded since every divided value is at
        // least 1.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            // Under 1024 the exact byte count is shown, such as 512 giving "512B".
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            // 1024 * 1024 * 1024 is 1073741824, still inside int range, so the comparison does not
            // overflow; 5242880 gives "5.00MB".
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }
}
