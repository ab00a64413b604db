/*
 * Binds FragmentSpecial's two annotated view fields to views found by id in the given root,
 * failing if either is missing or of the wrong type. unbind nulls those fields and the stored
 * target. A second unbind call throws IllegalStateException because the target is already cleared.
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

public class FragmentSpecial_ViewBinding implements Unbinder {
  private FragmentSpecial target;

  @UiThread
  public FragmentSpecial_ViewBinding(FragmentSpecial target, View source) {
    this.target = target;

    target.specialRv = Utils.findRequiredViewAsType(source, R.id.specialRv, "field 'specialRv'", RecyclerView.class);
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSpecial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.specialRv = null;
    target.swl_Refresh = null;
  }
}
