// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: written from this app's calls.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/** 加载更多的底部视图：子类给出布局和三个状态视图的 id */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1, STATUS_LOADING = 2, STATUS_END = 4;
    private int status = STATUS_DEFAULT;

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public void convert(BaseViewHolder holder) {
        holder.setGone(getLoadingViewId(), status == STATUS_LOADING)
                .setGone(getLoadEndViewId(), status == STATUS_END)
                .setGone(getLoadFailViewId(), false);
    }

    /** true：没有更多时底部整个移除，而不是显示“没有更多” */
    public boolean isLoadEndGone() {
        // Fixed false here, unlike the library's setLoadMoreEndGone flag, so loadMoreEnd always
        // keeps the footer.
        return false;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
