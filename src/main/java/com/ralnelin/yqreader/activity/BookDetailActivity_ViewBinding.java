/*
 * Connects BookDetailActivity to its layout. The constructor looks up each required view under a
 * root view and assigns it to the activity's matching field. It also routes five clickable views
 * to the activity's onMenuClick. unbind later nulls those fields and detaches the listeners
 * through the binder's own view references, and a second unbind throws.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private BookDetailActivity target;

  /**
   * Each click* field holds a view that received a listener, kept only so unbind can remove that
   * listener later.
   */
  private View clickLlAddBook;

  private View clickLlReadNow;

  private View clickIvBack;

  private View clickShareIv;

  private View clickSortLl;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the tree or the view is not of the
    // stated class; the quoted text names the field in that error.
    target.bookDetailRv = Utils.findRequiredViewAsType(source, R.id.bookDetailRv, "field 'bookDetailRv'", RecyclerView.class);
    target.stickyRl = Utils.findRequiredViewAsType(source, R.id.stickyRl, "field 'stickyRl'", RelativeLayout.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sortIv, "field 'sortIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", TextView.class);
    // The shareLl field is filled from the view with id ll, not from an id matching its own name.
    target.shareLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'shareLl'", LinearLayout.class);
    target.shareDetailTv = Utils.findRequiredViewAsType(source, R.id.shareDetailTv, "field 'shareDetailTv'", TextView.class);
    target.shareBookImg = Utils.findRequiredViewAsType(source, R.id.shareBookImg, "field 'shareBookImg'", ImageView.class);
    target.shareBookName = Utils.findRequiredViewAsType(source, R.id.shareBookName, "field 'shareBookName'", TextView.class);
    target.shareBookScaleIv = Utils.findRequiredViewAsType(source, R.id.shareBookScaleIv, "field 'shareBookScaleIv'", ImageView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imgIv, "field 'img'", ImageView.class);
    target.ivAddBook = Utils.findRequiredViewAsType(source, R.id.iv_add_book, "field 'ivAddBook'", ImageView.class);
    target.bookDetailAdd = Utils.findRequiredViewAsType(source, R.id.bookDetailAdd, "field 'bookDetailAdd'", TextView.class);
    // Views that are both a field and a click target are found once as a plain View and then cast,
    // so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.ll_add_book, "field 'llAddBook' and method 'onMenuClick'");
    target.llAddBook = Utils.castView(view, R.id.ll_add_book, "field 'llAddBook'", LinearLayout.class);
    clickLlAddBook = view;
    // All five listeners are debounced and pass the clicked view, so onMenuClick has to tell the
    // buttons apart from its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_now, "field 'llReadNow' and method 'onMenuClick'");
    target.llReadNow = Utils.castView(view, R.id.ll_read_now, "field 'llReadNow'", LinearLayout.class);
    clickLlReadNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The back, share and sort views have no field on the activity; only the binder's reference
    // keeps them reachable for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMenuClick'");
    clickIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareIv, "method 'onMenuClick'");
    clickShareIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortLl, "method 'onMenuClick'");
    clickSortLl = view;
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
    BookDetailActivity target = this.target;
    // Reading the target into a local and clearing this.target first makes a repeat call fail fast
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookDetailRv = null;
    target.stickyRl = null;
    target.sortIv = null;
    target.sortTv = null;
    target.shareLl = null;
    target.shareDetailTv = null;
    target.shareBookImg = null;
    target.shareBookName = null;
    target.shareBookScaleIv = null;
    target.img = null;
    target.ivAddBook = null;
    target.bookDetailAdd = null;
    target.llAddBook = null;
    target.llReadNow = null;

    // Removing each listener drops the link from the view to its anonymous listener, which holds
    // the activity.
    clickLlAddBook.setOnClickListener(null);
    clickLlAddBook = null;
    clickLlReadNow.setOnClickListener(null);
    clickLlReadNow = null;
    clickIvBack.setOnClickListener(null);
    clickIvBack = null;
    clickShareIv.setOnClickListener(null);
    clickShareIv = null;
    clickSortLl.setOnClickListener(null);
    clickSortLl = null;
  }
}
