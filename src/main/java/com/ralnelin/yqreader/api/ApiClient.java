/*
 * Sends HTTP GET and multipart POST requests through Apache Commons HttpClient 3 and turns the
 * replies into strings, Gson-parsed Result objects or Bitmaps. Each request method builds a fresh
 * client with getHttpClient and a method object with getHttpGet or getHttpPost. Most of them first
 * prefix the URL with ApiUrl.URL_DOMAIN. They then run the call, read the body through toString
 * when the status is one they accept, and release the connection in a finally block. The only
 * shared state is the cached user agent. Transport errors become AppException.http or
 * AppException.network, except in http_getString, which returns an empty string instead.
 */
package com.ralnelin.yqreader.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.common.AppException;
import com.ralnelin.yqreader.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class ApiClient {
    public static final String UTF_8 = "UTF-8";
    public static final String DESC = "descend";
    public static final String ASC = "ascend";
    
    /**
     * Built once by getUserAgent and then reused by every request for the rest of the process.
     */
    private static String appUserAgent;

    /**
     * Both timeouts are in milliseconds, so connecting and waiting for data each give up after 15
     * seconds.
     */
    private final static int TIMEOUT_CONNECTION = 15000;
    private final static int TIMEOUT_SOCKET = 15000;
    private final static int RETRY_TIME = 0;

    /**
     * Lazily builds a string of the form "/Android/<release>/<model>/<locale>", stores it in
     * appUserAgent and returns the stored value on later calls.
     */
    private static String getUserAgent() {
        if (appUserAgent == null || appUserAgent == "") {
            StringBuilder ua = new StringBuilder("/Android");

            ua.append('/' + Build.VERSION.RELEASE);// 系统版本
            ua.append('/' + Build.MODEL);
            ua.append('/' + Locale.getDefault().toString());
            appUserAgent = ua.toString();
        }

        return appUserAgent;
    }

    /**
     * 获取HttpClient对象
     * 
     * @return
     */
    private static HttpClient getHttpClient() {
        // A new client is created on every request, so no connection pool or cookie state carries
        // over from one call to the next.
        HttpClient httpClient = new HttpClient();
        // 设置 默认的cookie 策略，这里是 兼容 cookie规范
        httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
        // 设置 默认的超时重试处理策略
        httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
        // 设置 连接超时时间
        httpClient.getHttpConnectionManager().getParams()
                .setConnectionTimeout(TIMEOUT_CONNECTION);
        // The socket timeout is set here both as a generic parameter and through setSoTimeout
        // below, so either lookup path sees 15 seconds.
        httpClient.getHttpConnectionManager().getParams()
                .setParameter(HttpMethodParams.SO_TIMEOUT, TIMEOUT_SOCKET);
        // 设置 读数据超时时间
        httpClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
        // Request bodies, including the multipart string parts built in _post, are encoded as
        // UTF-8 by default.
        httpClient.getParams().setContentCharset(UTF_8);
        return httpClient;
    }

    /**
     * Sets the method-level read timeout and the Keep-Alive and User-Agent headers, and returns
     * the method without running it; the caller must execute it and release its connection.
     */
    private static GetMethod getHttpGet(String url, String cookie, String userAgent) {
        GetMethod httpGet = new GetMethod(url);
        httpGet.getParams().setSoTimeout(TIMEOUT_SOCKET);
        httpGet.setRequestHeader("Connection", "Keep-Alive");
        httpGet.setRequestHeader("User-Agent", userAgent);
        return httpGet;
    }

    private static PostMethod getHttpPost(String url, String cookie, String userAgent) {
        PostMethod httpPost = new PostMethod(url);
        httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
        httpPost.setRequestHeader("Connection", "Keep-Alive");
        httpPost.setRequestHeader("User-Agent", userAgent);
        return httpPost;
    }

    /**
     * Appends every map entry as name=value without encoding, in the map's own iteration order;
     * params must not be null. Example: "a/b" with {x=1, y=2} gives "a/b?&x=1&y=2", which the
     * final replace turns into "a/b?x=1&y=2". "a?m=1" with {x=1} gives "a?m=1&x=1".
     */
    public static String _MakeURL(String p_url, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(p_url);
        // Adding "?" only when it is missing lets callers pass URLs that already carry a query
        // string.
        if (url.indexOf("?") < 0)
            url.append('?');

        for (String name : params.keySet()) {
            url.append('&');
            url.append(name);
            url.append('=');
            url.append(String.valueOf(params.get(name)));
            // 不做URLEncoder处理
        }

        // Every parameter is written with a leading '&', so the first one leaves "?&" behind; this
        // replace removes the stray '&'. With an empty map the result ends in a bare "?".
        return url.toString().replace("?&", "?");
    }

    /**
     * get请求, 返回结果按json解析
     * keepResponeSting: 是否在每行后保留换行
     */
    public static Result http_get(String url, Map<String, Object> params, boolean urlHost,
            boolean keepResponeSting) throws AppException {
        // Always asks for JSON parsing by passing true for requestJson.
        return http_get(url, params, urlHost, true, keepResponeSting);
    }

    /**
     * Unlike http_get, only a 200 status yields a body, and any I/O failure is printed and turned
     * into an empty string instead of an exception. Callers therefore cannot tell a failed request
     * from an empty reply.
     */
    public static String http_getString(String url, Map<String, Object> params, boolean keepResponeSting)
            throws AppException {

        // A random number from 0 to 9999 is put in every log line of this request so that its URL,
        // status and result lines can be matched up.
        int tag = new Random().nextInt(10000);

        String userAgent = getUserAgent();
        String responseBody = "";
        GetMethod httpGet = null;
        try {
            // Any URL containing "http" is used as given, and so is the one fixed literal;
            // anything else is treated as a path under ApiUrl.URL_DOMAIN.
            if (!url.equals("https://m.reader.example?m=ApkDomain&a=getList") && !url.contains("http")) {
                url = ApiUrl.URL_DOMAIN + url;
            }

            url = _MakeURL(url, params);
            LogUtils.infoF("Get.%d.URL:%s", tag, url);
            HttpClient httpClient = getHttpClient();
            httpGet = getHttpGet(url, null, userAgent);// 拿到httpGet

            int statusCode = httpClient.executeMethod(httpGet);

            LogUtils.infoF("Get.%d.StatusCode:%d", tag, statusCode);
            if (statusCode == HttpStatus.SC_OK) {
                responseBody = toString(httpGet.getResponseBodyAsStream(), "utf-8", keepResponeSting);
                LogUtils.infoF("Get.%d.Result:%s", tag, responseBody);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Releasing in finally returns the connection even when the body was not read or an
            // exception was thrown.
            if (httpGet != null) {
                httpGet.releaseConnection();
            }
        }
        return responseBody;
    }

    /*************** http_get ****************/

    /**
     * get请求, requestJson为true时把结果解析为Result
     * 
     * @param url
     * @param params
     * @param urlHost
     * @param requestJson
     * @param keepResponeSting
     * @return
     * @throws AppException
     */
    public static Result http_get(String url, Map<String, Object> params, boolean urlHost,
            boolean requestJson, boolean keepResponeSting) throws AppException {

        // Returns null when the body is empty, which happens for any status outside the accepted
        // set. It also returns null when requestJson is true and Gson cannot parse the body.
        // Otherwise it returns a Result holding either the raw text or the parsed fields.
        int tag = new Random().nextInt(10000);

        String userAgent = getUserAgent();
        String responseBody = "";
        GetMethod httpGet = null;
        try {
            if (!url.equals("https://m.reader.example?m=ApkDomain&a=getList") && !url.contains("http")) {
                url = ApiUrl.URL_DOMAIN + url;
            }

            url = _MakeURL(url, params);
            LogUtils.info("Get." + tag + ".URL:" + url);
            HttpClient httpClient = getHttpClient();
            httpGet = getHttpGet(url, null, userAgent);// 拿到httpGet

            int statusCode = httpClient.executeMethod(httpGet);

            LogUtils.info("Get." + tag + ".StatusCode:" + statusCode);
            // Redirects, 404 and gateway errors are read like a 200, so a server error page can
            // reach the JSON parser below; every other status leaves responseBody empty.
            if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NOT_FOUND
                    || statusCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || statusCode == HttpStatus.SC_GATEWAY_TIMEOUT
                    || statusCode == HttpStatus.SC_BAD_GATEWAY) {
                responseBody = toString(httpGet.getResponseBodyAsStream(), "utf-8", keepResponeSting);
                LogUtils.info("Get." + tag + ".Result:" + responseBody);
            }

        } catch (HttpException e) {
            // HttpException extends IOException in this library, so it must be caught first to be
            // reported as an HTTP error rather than a network one.
            e.printStackTrace();
            throw AppException.http(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } finally {
            if (httpGet != null) {
                httpGet.releaseConnection();
            }
        }

        String htmlResult = responseBody;

        if (htmlResult != null && htmlResult != "") {
            // With requestJson false, no parsing happens and the whole text, line breaks included
            // if kept, goes into content.
            if (!requestJson) {
                Result result = new Result();
                result.content = htmlResult;
                return result;
            } else {
                Gson gson = new Gson();
                Result res = null;

                String result = null;
                if (htmlResult != null) {
                    result = htmlResult.toString();

                } else {
                    LogUtils.info("reader", "Exceptiom-->JSONValue.parse(responseBody)=null,没有json返回");
                }
                try {

                    // Parse errors are caught and printed, so malformed JSON makes this method
                    // return null instead of throwing.
                    res = gson.fromJson(result, Result.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return res;

            }
        }
        return null;
    }

    /**
     * 用完整地址发起get请求
     * @param url
     * @param urlHost
     * @param requestJson
     * @param keepResponeSting
     * @return
     * @throws AppException
     */
    public static Result http_getWithFullUrl(String url, boolean urlHost, boolean requestJson,
            boolean keepResponeSting) throws AppException {

        // The URL is sent exactly as given: no domain prefix and no parameters are added, so the
        // caller must build the complete query string.
        String userAgent = getUserAgent();
        String responseBody = "";
        GetMethod httpGet = null;
        try {
            System.out.println("加密完的url==> " + url);
            HttpClient httpClient = getHttpClient();
            httpGet = getHttpGet(url, null, userAgent);// 拿到httpGet

            int statusCode = httpClient.executeMethod(httpGet);

            if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NOT_FOUND
                    || statusCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || statusCode == HttpStatus.SC_GATEWAY_TIMEOUT
                    || statusCode == HttpStatus.SC_BAD_GATEWAY) {
                responseBody = toString(httpGet.getResponseBodyAsStream(), "utf-8", keepResponeSting);
            }

        } catch (HttpException e) {
            e.printStackTrace();
            throw AppException.http(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } finally {
            if (httpGet != null) {
                httpGet.releaseConnection();
            }
        }
        // Logging of the URL and body happens only after a non-empty body has been read.
        String htmlResult = responseBody;
        if (htmlResult != null && htmlResult != "") {
            LogUtils.info("reader", "url_bookinfo:" + url);
            LogUtils.info("reader", "response-->" + responseBody);
            if (!requestJson) {
                Result result = new Result();
                result.content = htmlResult;
                return result;
            } else {
                Gson gson = new Gson();
                Result res = null;

                if (htmlResult == null) {
                    LogUtils.info("reader", "Exceptiom-->JSONValue.parse(responseBody)=null,没有json返回");
                }
                try {

                    // As in http_get, a body that is not valid JSON ends in a null return instead
                    // of an exception.
                    res = gson.fromJson(htmlResult, Result.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return res;

            }
        }
        return null;
    }

    /**
     * http_post
     * 
     * @param url
     * @param params
     * @param files
     * @return
     * @throws AppException
     */
    public static Result _post(String url, Map<String, Object> params, Map<String, File> files,
            boolean keepResponeSting) throws AppException {
        // Passes false for urlHost; no other behaviour differs from the full overload.
        return _post(url, params, files, false, keepResponeSting);
    }
    
    /*************** http_post ****************/

    public static Result _post(String url, Map<String, Object> params, Map<String, File> files, boolean urlHost, boolean keepResponeSting)
            throws AppException {

        int tag = new Random().nextInt(10000);

        String userAgent = getUserAgent();
        // The array is sized to the number of string parameters plus files, and the two loops
        // below fill it in that order, so every slot is used.
        Part[] parts = new Part[(params == null ? 0 : params.size()) + (files == null ? 0 : files.size())];

        int i = 0;
        if (params != null)
            for (String name : params.keySet()) {
                // Each value is converted with String.valueOf, so a null map value is sent as the
                // text "null".
                parts[i++] = new StringPart(name, String.valueOf(params.get(name)), UTF_8);
            }

        if (files != null)
            for (String file : files.keySet()) {
                try {
                    // A file that cannot be opened stops the call here, before any connection is
                    // made, and is reported as a network error.
                    parts[i++] = new FilePart(file, files.get(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw AppException.network(e);
                }
            }
        
        String htmlResult = "";
        PostMethod httpPost = null;
        
        try {
            // This check looks for "https", so a plain "http" URL is also prefixed with
            // ApiUrl.URL_DOMAIN, unlike the GET methods.
            if (!url.equals("https://m.reader.example?m=ApkDomain&a=getList") && !url.contains("https")) {
                url = ApiUrl.URL_DOMAIN + url;
            }

            HttpClient httpClient = getHttpClient();
            httpPost = getHttpPost(url, null, userAgent);// 拿httpPost

            // 添加参数
            httpPost.setRequestEntity(new MultipartRequestEntity(parts, httpPost.getParams()));
            // Only the string parameters are logged; the file parts are not.
            LogUtils.info("Post." + tag + ".URL:" + url);
            showPostParams(tag, params);

            // 返回
            int statusCode = httpClient.executeMethod(httpPost);
            LogUtils.info("Post." + tag + ".StatusCode:" + statusCode);

            // 有返回
            if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NOT_FOUND
                    || statusCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || statusCode == HttpStatus.SC_GATEWAY_TIMEOUT
                    || statusCode == HttpStatus.SC_BAD_GATEWAY) {
                // When the status is outside this set, htmlResult stays empty and is still handed
                // to Gson below.
                htmlResult = toString(httpPost.getResponseBodyAsStream(), "utf-8", keepResponeSting);
                LogUtils.info("Post." + tag + ".Result:" + htmlResult);
            }
        } catch (HttpException e) {
            e.printStackTrace();
            throw AppException.http(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } catch (Exception e) {
            // Any other exception thrown while building or sending the request, such as one from
            // the multipart entity, is also reported as a network error.
            e.printStackTrace();
            throw AppException.network(e);
        } finally {
            if (httpPost != null) {
                httpPost.releaseConnection();
            }
        }

        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // This parse is outside any try block, so a Gson syntax exception reaches the caller
        // unchecked instead of becoming an AppException or null.
        return gson.fromJson(htmlResult, Result.class);
    }

    /**
     * 下载图片
     * 
     * @param imageUrl
     * @return
     * @throws AppException
     */
    public static Bitmap getNetBitmap(String imageUrl) throws AppException {
        // Stays null when the status is not accepted, so callers must check the returned bitmap.
        Bitmap bitmap = null;// 防止空指针
        HttpClient httpClient = null;
        GetMethod httpGet = null;
        try {
            // Every image URL except the one fixed literal gets the domain prefix, even one that
            // already starts with "http".
            if (!imageUrl.equals("https://m.reader.example?m=ApkDomain&a=getList")) {
                imageUrl = ApiUrl.URL_DOMAIN + imageUrl;
            }
            // 建立httpClient
            httpClient = getHttpClient();
            // 建立httpGet
            httpGet = getHttpGet(imageUrl, null, null);
            // The request carries the default headers but passes a null User-Agent instead of the
            // cached one.
            int statusCode = httpClient.executeMethod(httpGet);
            if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_NOT_FOUND
                    || statusCode == HttpStatus.SC_MOVED_TEMPORARILY
                    || statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || statusCode == HttpStatus.SC_GATEWAY_TIMEOUT
                    || statusCode == HttpStatus.SC_BAD_GATEWAY) {
                // 接收一个inputStream
                InputStream in = httpGet.getResponseBodyAsStream();
                // BitmapFactory returns null when the bytes are not a decodable image, so a 404 or
                // error page yields a null bitmap and no exception.
                bitmap = BitmapFactory.decodeStream(in);
                in.close();// 流一定要关
                LogUtils.info("domain", "不需要切换域名，正常");
            }
        } catch (HttpException e) {
            e.printStackTrace();
            throw AppException.http(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw AppException.network(e);
        } finally {
            if (httpGet != null) {
                httpGet.releaseConnection();
            }
        }
        return bitmap;
    }

    /*********************** toString ***************************/
    private static final String toString(InputStream is, String charset, boolean keepResponeSting) {
        // Reads the whole stream line by line and always closes it. It returns "" for a null
        // stream and for an I/O error while reading.
        if (is == null) {
            return "";
        }
        // An empty or null charset falls back to UTF-8.
        if (TextUtils.isEmpty(charset)) {
            charset = "utf-8";
        }

        StringBuilder htmlStr = new StringBuilder();
        InputStreamReader is_r = null;
        BufferedReader buff_r = null;
        try {

            is_r = new InputStreamReader(is, charset);
            buff_r = new BufferedReader(is_r);

            // readLine drops \n and \r\n terminators. With keepResponeSting the body "a\r\nb"
            // becomes "a\nb\n", and without it "ab", so line breaks inside JSON strings are lost.
            for (String line; (line = buff_r.readLine()) != null;) {
                if (keepResponeSting) {
                    htmlStr.append(line + "\n");
                } else {
                    htmlStr.append(line);
                }
            }

        } catch (UnsupportedEncodingException e) {
            // An unknown charset fails before any line is read, so the builder is empty and the
            // method ends up returning "".
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
            // A body cut off partway is no body.
            return "";
        } finally {
            // The nested finally blocks make sure each of the three closes is still attempted when
            // an earlier one throws.
            try {
                if (is != null) {
                    is.close();
                    is = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is_r != null) {
                        is_r.close();
                        is_r = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (buff_r != null) {
                            buff_r.close();
                            buff_r = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return htmlStr.toString();
    }

    /**
     * Logs the string parameters as one line in the form "Post.<tag>.Params:a=1&b=2". The values
     * are formatted with %s, so null shows as "null".
     */
    private static void showPostParams(int tag, Map<String, Object> params) {
        String postParam = "Post." + tag + ".Params:";
        StringBuilder s = new StringBuilder();

        s.append(postParam);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String name = entry.getKey();
                Object value = entry.getValue();
                s.append("&").append(String.format(Locale.getDefault(), "%s=%s", name, value));
            }
        }
        // Every entry was written with a leading '&', and the prefix holds none, so the first '&'
        // found is the one after the colon. Example: "Post.7.Params:&a=1&b=2" becomes
        // "Post.7.Params:a=1&b=2".
        int indexOf = s.indexOf("&");
        if(indexOf != -1) {
            s.deleteCharAt(indexOf);
        }
        LogUtils.info(s.toString());
    }
}
