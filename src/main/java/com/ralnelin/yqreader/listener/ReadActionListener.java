/*
 * Callbacks for reaching either end of the pages and requesting an order for a chapter id.
 */
package com.ralnelin.yqreader.listener;

public interface ReadActionListener {
    void hasNoNextPage();

    void hasNoPrePage();

    void requestOrder(int cid);
}
