/*
 * Wires AboutActivity's annotated fields and click handler to views found in a layout, and later
 * clears them. The constructor looks up each required view from the source root and assigns four
 * views to the activity's fields. It also attaches debouncing click listeners to three rows, all
 * forwarding to onMenuClick, and keeps those rows so unbind can detach their listeners. unbind may
 * run only once, because it nulls target first and a second call then throws.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View qqRlView;

  private View telePhoneRlView;

  private View ivBackView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife puts the description string in the error it raises when the view is missing or
    // has the wrong type.
    target.versionCodeTv = Utils.findRequiredViewAsType(source, R.id.versionCodeTv, "field 'versionCodeTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.qqTv, "field 'qqTv'", TextView.class);
    target.telePhoneTv = Utils.findRequiredViewAsType(source, R.id.telePhoneTv, "field 'telePhoneTv'", TextView.class);
    target.aboutLl = Utils.findRequiredViewAsType(source, R.id.aboutLl, "field 'aboutLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.QQRl, "method 'onMenuClick'");
    qqRlView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.telePhoneRl, "method 'onMenuClick'");
    telePhoneRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMenuClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target before the rest makes a repeated unbind fail fast instead of touching views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionCodeTv = null;
    target.qqTv = null;
    target.telePhoneTv = null;
    target.aboutLl = null;

    // Removing the listeners stops the rows from holding this binding and, through it, the
    // activity.
    qqRlView.setOnClickListener(null);
    qqRlView = null;
    telePhoneRlView.setOnClickListener(null);
    telePhoneRlView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
