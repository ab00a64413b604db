/*
 * Looks up the login screen's views under a root view and stores the toolbar, login button, phone
 * and code inputs and code-request button into LoginActivity's fields. Clicks on five views
 * (login, code request, user head, login_qq and login_wx) are all routed to the activity's single
 * onViewClicked(View), which has to tell them apart by id. unbind reverses all of this, and it may
 * run only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which makes this field the flag that rejects a second unbind.
     */
    private LoginActivity target;

    /**
     * Each click-bound view is kept so unbind can detach its listener; the user-head, QQ and wx
     * views get no activity field, so these members are the only references to them.
     */
    private View loginView;

    private View verificationCodeGetView;

    private View userHeadView;

    private View loginQqView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in its message; the same view is then cast for the field and given a listener.
        view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
        target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
        loginView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.etVerificationCodeInput = Utils.findRequiredViewAsType(source, R.id.et_verificationCodeInput, "field 'etVerificationCodeInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_verificationCodeGet, "field 'tvVerificationCodeGet' and method 'onViewClicked'");
        target.tvVerificationCodeGet = Utils.castView(view, R.id.tv_verificationCodeGet, "field 'tvVerificationCodeGet'", TextView.class);
        verificationCodeGetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a click target: no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_user_head, "method 'onViewClicked'");
        userHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_qq, "method 'onViewClicked'");
        loginQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_wx, "method 'onViewClicked'");
        loginWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    private View loginWxView;

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Because target is cleared first, a second unbind reaches this check and throws instead
        // of nulling fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.login = null;
        target.etPhoneNumber = null;
        target.etVerificationCodeInput = null;
        target.tvVerificationCodeGet = null;

        // Each anonymous listener holds the activity, so removing them stops the views from
        // keeping it reachable.
        loginView.setOnClickListener(null);
        loginView = null;
        verificationCodeGetView.setOnClickListener(null);
        verificationCodeGetView = null;
        userHeadView.setOnClickListener(null);
        userHeadView = null;
        loginQqView.setOnClickListener(null);
        loginQqView = null;
        loginWxView.setOnClickListener(null);
        loginWxView = null;
    }
}
