// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: written from this app's calls.
package com.chad.library.adapter.base.entity;

/** 多类型列表项：getItemType 选 addItemType 登记的布局 */
public interface MultiItemEntity {
    int getItemType();
}
