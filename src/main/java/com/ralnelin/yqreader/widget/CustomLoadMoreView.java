/*
 * Gives the adapter library's load-more footer the item_pull_footer_new layout and the ids of its
 * loading, failed and end child views, which the library switches between according to the load
 * state.
 */
package com.ralnelin.yqreader.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ralnelin.yqreader.R;

public class CustomLoadMoreView extends LoadMoreView {
    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pull_footer_new;
    }

    @Override
    public boolean isLoadEndGone() {
        // Returning true hides the end view once loading has finished.
        return true;
    }
}
