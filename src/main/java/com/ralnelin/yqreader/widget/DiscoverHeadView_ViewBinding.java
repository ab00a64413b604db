/*
 * Connects DiscoverHeadView to its layout. It finds the required RecyclerView and the two rank
 * card views, and gives each card a debounced click listener that forwards to OnMenuClick. unbind
 * undoes this by clearing the target's field and the listeners. It can run only once, and a second
 * call throws IllegalStateException.
 */
package com.ralnelin.yqreader.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class DiscoverHeadView_ViewBinding implements Unbinder {
    private DiscoverHeadView target;

    private View readRankView;
    private View collectionRankView;

    @UiThread
    public DiscoverHeadView_ViewBinding(final DiscoverHeadView discoverHeadView, View source) {
        this.target = discoverHeadView;

        View view;
        // The findRequired calls throw if the id is missing from source; the description string
        // names the field or method in that error.
        discoverHeadView.item_picker = Utils.findRequiredViewAsType(source, R.id.item_picker, "field 'item_picker'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.read_rank_cd, "method 'OnMenuClick'");
        readRankView = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so a quick
        // double tap opens only one rank list.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                discoverHeadView.OnMenuClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.collection_rank_cd, "method 'OnMenuClick'");
        collectionRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                discoverHeadView.OnMenuClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverHeadView discoverHeadView = this.target;
        if (discoverHeadView == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call fail the check above.
        this.target = null;

        discoverHeadView.item_picker = null;
        // Removing the listeners stops the views from holding references to the target.
        readRankView.setOnClickListener(null);
        readRankView = null;
        collectionRankView.setOnClickListener(null);
        collectionRankView = null;
    }
}
