/*
 * Binds a WorkCollectionActivity's views once its layout is set. The constructors find the book
 * list and the title view, store them in the activity's fields, and send clicks on the back icon
 * and the collect button to the activity's OnMenuClick. unbind undoes all of this and may run only
 * once per binding.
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

public class WorkCollectionActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared.
     */
    private WorkCollectionActivity target;

    private View viewIvBack;
    private View viewCollectBtnTv;

    @UiThread
    public WorkCollectionActivity_ViewBinding(WorkCollectionActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkCollectionActivity_ViewBinding(final WorkCollectionActivity target, View source) {
        this.target = target;

        View view;
        target.bookCollectionRv = Utils.findRequiredViewAsType(source, R.id.bookCollectionRv, "field 'bookCollectionRv'", RecyclerView.class);
        target.bookCollectionNameTv = Utils.findRequiredViewAsType(source, R.id.bookCollectionNameTv, "field 'bookCollectionNameTv'", TextView.class);
        // Throws if the id is absent from the layout; the string only names the member in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnMenuClick'");
        viewIvBack = view;
        // Both click views share OnMenuClick, so it has to branch on the clicked view's id. The
        // debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.collectBtnTv, "method 'OnMenuClick'");
        viewCollectBtnTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnMenuClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkCollectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookCollectionRv = null;
        target.bookCollectionNameTv = null;

        // Removing the listeners lets these views drop their reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewCollectBtnTv.setOnClickListener(null);
        viewCollectBtnTv = null;
    }
}
