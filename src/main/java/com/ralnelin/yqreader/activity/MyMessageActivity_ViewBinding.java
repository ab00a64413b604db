/*
 * Binds MyMessageActivity's RecyclerView and title fields from a root view and forwards clicks on
 * the back and clean views to onViewClicked(View). unbind clears the fields and listeners and may
 * run only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
    private MyMessageActivity target;

    /**
     * The back and clean views have no activity fields; they are kept here only so unbind can
     * remove their listeners.
     */
    private View backView;

    private View cleanView;

    @UiThread
    public MyMessageActivity_ViewBinding(MyMessageActivity target) {
        // Searches from the decor view, so setContentView must come first, as
        // MyMessageActivity.onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
        this.target = target;

        View view;
        target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv_message'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
        cleanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageActivity target = this.target;
        // target doubles as the bound flag, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_message = null;
        target.title = null;

        // Each listener captures the activity, so removing it drops that reference.
        backView.setOnClickListener(null);
        backView = null;
        cleanView.setOnClickListener(null);
        cleanView = null;
    }
}
