/*
 * Gives files under the app's external images directory and turns them into Uris for other apps.
 * getFile makes sure the directory exists; getUri picks a FileProvider content Uri on API 24 and
 * up and a plain file Uri below.
 */
package com.ralnelin.yqreader.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 拍照、裁剪用的图片文件及其 Uri
 * 文件放在应用外部私有目录 images/ 下 (res/xml/file_paths.xml)，7.0 起经 FileProvider 对外提供
 */
public class ProviderUtil {

    private final Context context;

    private ProviderUtil(Context context) {
        // Holds the application context so this helper keeps no Activity alive.
        this.context = context.getApplicationContext();
    }

    public static ProviderUtil getInstance(Context context) {
        return new ProviderUtil(context);
    }

    /**
     * images/ 目录下的文件 (目录不存在时创建)
     */
    public File getFile(String fileName) {
        File dir = context.getExternalFilesDir("images");
        // Any missing parent directories are created; an existing one is left alone.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * 文件的 content:// Uri，authority 为 "<applicationId>.fileprovider"；7.0 以下为 file:// Uri
     */
    public Uri getUri(File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must equal the FileProvider authority declared for this app, otherwise
            // getUriForFile throws.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
