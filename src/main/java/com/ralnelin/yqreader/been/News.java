/*
 * A notice as received, plus two local flags. Only read and delete have setters, so the parsed
 * fields never change while the flags follow what the user does with the list.
 */
package com.ralnelin.yqreader.been;

/**
 * 消息通知；read、delete 为本地标记，随消息列表存在 SP 中
 */
public class News {

    private int noticeId;
    private String title;
    private String notice_content;
    private long editTime;  //编辑时间,Unix秒
    private boolean read;
    private boolean delete;

    public int getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public long getEditTime() {
        return editTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
