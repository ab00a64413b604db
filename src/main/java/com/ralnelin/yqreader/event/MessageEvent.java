package com.ralnelin.yqreader.event;

/**
 * EventBus 消息：eventCode 区分事件，data 为附带的数据
 * 10001 登录用户 (User) 变化，10002 阅读记录已保存，10003 书籍 (BookInfo) 收藏状态变化
 */
public class MessageEvent<T> {

    private final int eventCode;
    private final T data;

    public MessageEvent(int eventCode) {
        this(eventCode, null);
    }

    public MessageEvent(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
