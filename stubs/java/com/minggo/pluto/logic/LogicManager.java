// Stands in for the Pluto library (not served by any registry), written from the app's calls.
package com.minggo.pluto.logic;

import android.os.AsyncTask;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.minggo.pluto.Pluto;
import com.minggo.pluto.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求接口 Pluto.URL_DOMAIN + URL，解析信封后以 what=WHAT 发给 handler：
 * MODEL 为 content 解析出的 T，LIST 为 List&lt;T&gt;，失败为 null；T 本身是信封类（有 success、content 字段）时发整个信封。
 * 设了缓存键时成功结果写入文件缓存；CACHE_ADVANCE 类型先发缓存里的值，再发网络的值。
 */
public class LogicManager<P, T> extends AsyncTask<Object, Object, Object> {

    public enum LogicManagerType {
        GET__MODEL__ONLY_NETWORK, GET__LIST__ONLY_NETWORK, POST__MODEL__ONLY_NETWORK,
        GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN, GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN
    }

    private static final Gson gson = new Gson();
    private final Handler handler;
    private final Class<T> clazz;
    private final LogicManagerType type;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private int what;
    private String url;
    private String cacheKey;

    public LogicManager(Handler handler, Class<T> clazz, LogicManagerType type) {
        this.handler = handler;
        this.clazz = clazz;
        this.type = type;
    }

    public LogicManager<P, T> setParamClass(Class<?> paramClass) {
        try {
            what = paramClass.getField("WHAT").getInt(null);
            url = (String) paramClass.getField("URL").get(null);
        } catch (Exception e) {
            throw new IllegalArgumentException(paramClass + " needs static WHAT and URL", e);
        }
        return this;
    }

    public LogicManager<P, T> setParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public LogicManager<P, T> setParam(Map<String, Object> map) {
        params.putAll(map);
        return this;
    }

    public LogicManager<P, T> setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    private boolean isList() {
        return type.name().contains("__LIST__");
    }

    private Type valueType() {
        return isList() ? TypeToken.getParameterized(List.class, clazz).getType() : clazz;
    }

    @Override
    protected Object doInBackground(Object... v) {
        if (cacheKey != null && type.name().contains("CACHE_ADVANCE")) {
            File f = Pluto.getCacheFile(cacheKey);
            try {
                if (f.exists()) {
                    Object cached = gson.fromJson(new String(read(new FileInputStream(f)), "UTF-8"), valueType());
                    publishProgress(cached);
                }
            } catch (Exception e) {
                LogUtils.info("LogicManager", "cache " + cacheKey + ": " + e);
            }
        }
        try {
            JsonObject env = JsonParser.parseString(request()).getAsJsonObject();
            if (isEnvelope()) return gson.fromJson(env, clazz);
            if (!env.has("success") || !env.get("success").getAsBoolean()) return null;
            JsonElement content = env.get("content");
            if (isList() && (content == null || content.isJsonNull())) content = new JsonArray();
            Object value = gson.fromJson(content, valueType());
            if (cacheKey != null && value != null) {
                OutputStream out = new FileOutputStream(Pluto.getCacheFile(cacheKey));
                out.write(content.toString().getBytes("UTF-8"));
                out.close();
            }
            return value;
        } catch (Exception e) {
            LogUtils.info("LogicManager", url + ": " + e);
            return null;
        }
    }

    private boolean isEnvelope() {
        try {
            clazz.getField("success");
            clazz.getField("content");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    private String request() throws Exception {
        boolean post = type.name().startsWith("POST");
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            String value = String.valueOf(e.getValue());
            // GET 的值按调用方给的原样拼接（需要编码的参数调用方已编码）
            q.append(q.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(post ? URLEncoder.encode(value, "UTF-8") : value);
        }
        String address = Pluto.URL_DOMAIN + url + (post ? "" : "?" + q);
        LogUtils.info("LogicManager", (post ? "POST " : "GET ") + address);
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(q.toString().getBytes("UTF-8"));
            out.close();
        }
        try {
            String body = new String(read(conn.getInputStream()), "UTF-8");
            LogUtils.info("LogicManager", body);
            return body;
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        in.close();
        return bos.toByteArray();
    }

    @Override
    protected void onProgressUpdate(Object... cached) {
        handler.obtainMessage(what, cached[0]).sendToTarget();
    }

    @Override
    protected void onPostExecute(Object result) {
        handler.obtainMessage(what, result).sendToTarget();
    }
}
