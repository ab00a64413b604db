/*
 * Connects FragmentDiscover's annotated fields to the views found under the source view and routes
 * clicks on four views to onMenuClick. Utils throws if a required id is missing or its view has
 * the wrong type, and the description string names the field or method in that error. The View
 * fields keep each clickable view so unbind can detach its listener. unbind clears everything
 * once, and a second call throws IllegalStateException.
 */
package com.ralnelin.yqreader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.ReaderViewPager;
import com.ralnelin.yqreader.widget.ShapedImageView;

/**
 * @类名 FragmentDiscover_ViewBinding
 */

public class FragmentDiscover_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings are already cleared. unbind checks this before doing anything
   * else.
   */
  private FragmentDiscover target;

  private View ivUserHeadView;

  /**
   * The fragment has no field for the search icon, so this reference exists only so unbind can
   * remove its listener.
   */
  private View searchIvView;

  private View bookShopBtnView;

  private View bookSpecialBtnView;

  @UiThread
  public FragmentDiscover_ViewBinding(final FragmentDiscover target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The message text names both the field and the click method, so a missing view reports what
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onMenuClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ShapedImageView.class);
    ivUserHeadView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. The clicked view is passed
    // through so onMenuClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.vpBook = Utils.findRequiredViewAsType(source, R.id.vpBook, "field 'vpBook'", ReaderViewPager.class);
    view = Utils.findRequiredView(source, R.id.bookShopBtn, "field 'bookShopBtn' and method 'onMenuClick'");
    target.bookShopBtn = Utils.castView(view, R.id.bookShopBtn, "field 'bookShopBtn'", TextView.class);
    bookShopBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bookSpecialBtn, "field 'bookSpecialBtn' and method 'onMenuClick'");
    target.bookSpecialBtn = Utils.castView(view, R.id.bookSpecialBtn, "field 'bookSpecialBtn'", TextView.class);
    bookSpecialBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.iv_messageTip = Utils.findRequiredViewAsType(source, R.id.iv_messageTip, "field 'iv_messageTip'", ImageView.class);
    // This view is found only for its click handler and is not assigned to any fragment field.
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onMenuClick'");
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before clearing anything else makes a repeated unbind fail at the check above
    // instead of running twice.
    FragmentDiscover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivUserHead = null;
    target.vpBook = null;
    target.bookShopBtn = null;
    target.bookSpecialBtn = null;
    target.iv_messageTip = null;

    // Removing the listeners drops the anonymous classes' references to the fragment along with
    // the view references.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    bookShopBtnView.setOnClickListener(null);
    bookShopBtnView = null;
    bookSpecialBtnView.setOnClickListener(null);
    bookSpecialBtnView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
