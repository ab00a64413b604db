/*
 * Butter Knife binding for BookShopFragment: the constructor finds the RecyclerView and
 * SwipeRefreshLayout in the source view by id and stores them in the fragment's fields, failing if
 * either is absent or of the wrong type. unbind nulls those fields and the target, and a second
 * call throws.
 */
package com.ralnelin.yqreader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class BookShopFragment_ViewBinding implements Unbinder {
  private BookShopFragment target;

  @UiThread
  public BookShopFragment_ViewBinding(BookShopFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view cannot be found.
    target.discoverRv = Utils.findRequiredViewAsType(source, R.id.discoverRv, "field 'discoverRv'", RecyclerView.class);
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverRv = null;
    target.swl_Refresh = null;
  }
}
