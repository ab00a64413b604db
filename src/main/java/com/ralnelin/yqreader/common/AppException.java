package com.ralnelin.yqreader.common;

/**
 * 请求异常，type 区分出错的环节
 */
public class AppException extends Exception {

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_HTTP = 2;

    private final int type;

    private AppException(int type, Exception cause) {
        super(cause);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * HTTP 协议错误
     */
    public static AppException http(Exception e) {
        return new AppException(TYPE_HTTP, e);
    }

    /**
     * 网络读写错误 (连接失败、超时等)
     */
    public static AppException network(Exception e) {
        return new AppException(TYPE_NETWORK, e);
    }
}
