/*
 * A checked wrapper for request failures, created only through the http and network factories.
 * Both factories wrap the cause the same way, and the object itself does not record which one made
 * it.
 */
package com.ralnelin.yqreader.common;

/**
 * 请求异常
 */
public class AppException extends Exception {

    private AppException(Exception cause) {
        super(cause);
    }

    /**
     * HTTP 协议错误
     */
    public static AppException http(Exception e) {
        return new AppException(e);
    }

    /**
     * 网络读写错误 (连接失败、超时等)
     */
    public static AppException network(Exception e) {
        return new AppException(e);
    }
}
