// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.util;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /** 应用外部私有目录下的子目录，外部存储不可用时退回内部 files 目录 */
    public static File getExternalFilesDir(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        if (dir == null) dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
