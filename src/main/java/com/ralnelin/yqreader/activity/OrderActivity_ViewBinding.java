/*
 * Binds OrderActivity's tvOpenVip button and sends its clicks to onViewClicked(), sends clicks on
 * iv_back to onBackClicked(), and lets unbind release both exactly once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    private View openVipView;

    private View backView;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // Searches the decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_open_vip, "field 'tvOpenVip' and method 'onViewClicked'");
        target.tvOpenVip = Utils.castView(view, R.id.tv_open_vip, "field 'tvOpenVip'", Button.class);
        openVipView = view;
        // Both handlers take no View, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpenVip = null;

        // Removing each listener drops its hold on the activity.
        openVipView.setOnClickListener(null);
        openVipView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
