/*
 * A read-only topic entry for a multi-type list, holding its type code, text fields, image and
 * link. getItemType returns itemType as the view type, so the list adapter chooses the large or
 * small layout from it.
 */
package com.ralnelin.yqreader.been;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 专题：itemType 1 为大图，2 为小图；点击打开 linkUrl
 */
public class BookSpecial implements MultiItemEntity {

    private int itemType;
    private String title;
    private String author;
    private String img;
    private String linkUrl;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getImg() {
        return img;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
