/*
 * Assigns each annotated field of FragmentCollection to its view in a root view, and routes clicks
 * on five views to onViewClicked. unbind undoes both. The constructor must run on the UI thread
 * before the fragment uses its fields, and unbind can run only once.
 */
package com.ralnelin.yqreader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.ShapedImageView;

public class FragmentCollection_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null value marks the bindings as cleared.
   */
  private FragmentCollection target;

  /**
   * References to the clickable views, kept only so unbind can detach their listeners.
   */
  private View ivUserHeadView;
  private View tvSelectAllView;
  private View tvCancelView;
  private View bookshelfBottomRootView;
  private View ivEditView;

  @UiThread
  public FragmentCollection_ViewBinding(final FragmentCollection target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, naming the field in the message.
    target.bookCollectRv = Utils.findRequiredViewAsType(source, R.id.bookCollectRv, "field 'bookCollectRv'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ShapedImageView.class);
    ivUserHeadView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been let
    // through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvDelete, iv_Empty and iv_messageTip are bound as fields only and get no click listener.
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookshelf_bottom_root, "field 'bookshelfBottomLl' and method 'onViewClicked'");
    target.bookshelfBottomLl = Utils.castView(view, R.id.bookshelf_bottom_root, "field 'bookshelfBottomLl'", LinearLayout.class);
    bookshelfBottomRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_Empty = Utils.findRequiredViewAsType(source, R.id.iv_Empty, "field 'iv_Empty'", ImageView.class);
    target.iv_messageTip = Utils.findRequiredViewAsType(source, R.id.iv_messageTip, "field 'iv_messageTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_Edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_Edit, "field 'ivEdit'", ImageView.class);
    ivEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCollection target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the fragment no longer holds the old views.
    target.bookCollectRv = null;
    target.toolbar = null;
    target.ivUserHead = null;
    target.tvSelectAll = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.bookshelfBottomLl = null;
    target.iv_Empty = null;
    target.iv_messageTip = null;
    target.ivEdit = null;

    // Removes the listeners so the views can no longer call into the fragment.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    tvSelectAllView.setOnClickListener(null);
    tvSelectAllView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    bookshelfBottomRootView.setOnClickListener(null);
    bookshelfBottomRootView = null;
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
