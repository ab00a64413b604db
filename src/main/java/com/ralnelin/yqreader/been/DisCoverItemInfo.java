/*
 * One row of the discover feed, holding either card fields or advert fields under a single type
 * code. getItemType feeds the multi-type adapter, and that type decides which group of fields
 * applies; the other group is left unset. Every value is read-only, and the counts stay strings as
 * received.
 */
package com.ralnelin.yqreader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 发现页列表项：itemType 1 为作品卡片 (至少两本书)，2 为广告图片
 */
public class DisCoverItemInfo implements MultiItemEntity {

    private int itemType;
    //卡片
    private String cardTitle;
    private String cardCount;   //作品数
    private String hitCount;    //阅读数
    private String cardWord;
    private String cardKey;
    private int cardType;
    /**
     * Books shown on the card; stays null when nothing sets it, as for an advert item.
     */
    private List<BookInfo> bookList;
    //广告
    private String img;
    private String url;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardCount() {
        return cardCount;
    }

    public String getHitCount() {
        return hitCount;
    }

    public String getCardWord() {
        return cardWord;
    }

    public String getCardKey() {
        return cardKey;
    }

    public int getCardType() {
        return cardType;
    }

    public List<BookInfo> getBookList() {
        return bookList;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
