/*
 * One chapter of a book's table of contents, with its VIP and purchase flags and a private reading
 * position that toString also prints.
 */
package com.ralnelin.yqreader.been;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookMenu {
    public int menuId;
    public int bookId;
    public String menuName;
    public String commentCount;
    public String addTime;
    public int isVip; // 1是 0 非
    public int hasOrder; //1已订阅 0 表示未订阅
    public String contentLittle;
    public boolean isCache;//是否已下载
    /**************自定义属性*************/
    private int curChapterPos;  //当前的章节书内容,自定义属性,记录当前阅读的进度

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Only exactly 1 counts as true here and in hasOrder; 0, 2 or -1 all read as false.
     */
    public boolean isVip() {
        return isVip == 1;
    }

    public boolean hasOrder() {
        return hasOrder == 1;
    }

    public int getCurChapterPos() {
        return curChapterPos;
    }

    public void setCurChapterPos(int curChapterPos) {
        this.curChapterPos = curChapterPos;
    }
}
