/*
 * Serializable holder for the shelf's book list; the getter and setter pass the list reference
 * through uncopied, and it may be null.
 */
package com.ralnelin.yqreader.been;

import java.io.Serializable;
import java.util.List;

/**
 * 书架列表
 */
public class BooksShelfModel implements Serializable{


    private List<BookInfo> bookCollectList;

    public List<BookInfo> getBookCollectList() {
        return bookCollectList;
    }

    public void setBookCollectList(List<BookInfo> bookCollectList) {
        this.bookCollectList = bookCollectList;
    }
}
