/*
 * Describes an available app release and fetches it. get adds versionName and versionCode to the
 * required parameters from ApiUtil, calls Version/getNewVersion through ApiClient.http_get, and
 * decodes the returned Result content into a new UpdateApp with Gson. It returns null when the
 * request throws AppException, yields no Result, reports failure, or carries empty content, so
 * callers must check for null.
 */
package com.ralnelin.yqreader.been;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.yqreader.api.ApiClient;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.common.AppException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 更新类
 *
 */
public class UpdateApp implements Serializable {

    private static final long serialVersionUID = -1932598399864546800L;

    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateLog;
    /**
     * Gson matches JSON keys to field names as written, so the response must use is_coerce with
     * the underscore; renaming any field here breaks parsing of that key.
     */
    private int is_coerce; // 强制更新,0不是,1是强制更新


    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getIs_coerce() {
        return is_coerce;
    }

    public void setIs_coerce(int is_coerce) {
        this.is_coerce = is_coerce;
    }

    /**
     * @return 返回类型
     * @Description: 获取新版本
     */
    public static UpdateApp get(String platform, String os, String version, int code, String channel) {
        try {
            // Encoded before it goes into params, so "1.2 beta" is sent as "1.2+beta"; if encoding
            // throws, the caught exception leaves version as passed in.
            version = URLEncoder.encode(version, "UTF-8");
            URLEncoder.encode(platform, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = ApiUtil.addRequiredParam();
        params.put("versionName", version);
        params.put("versionCode", code);

        Result res = null;
        try {
            res = ApiClient.http_get("Version/getNewVersion", params, false, false);
        } catch (AppException e) {
            e.printStackTrace();
        }

        if (res == null) {
            return null;
        }
        UpdateApp updateInfo = null;
        if (res.success) {
            if (res.content != null && !res.content.equals("")) {
                Type type = new TypeToken<UpdateApp>() {
                }.getType();
                updateInfo = new Gson().fromJson(res.content, type);
            }
        }

        return updateInfo;
    }


}
