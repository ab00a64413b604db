/*
 * Looks up rankRv in the source view, assigns it to the fragment, and clears it in unbind. Utils
 * throws if the view is missing or has the wrong type. unbind nulls its target first, so a second
 * call throws IllegalStateException.
 */
package com.ralnelin.yqreader.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

/**
 * @类名 FragmentRank_ViewBinding
 */

public class FragmentRank_ViewBinding implements Unbinder {
  private FragmentRank target;

  @UiThread
  public FragmentRank_ViewBinding(FragmentRank target, View source) {
    this.target = target;

    target.rankRv = Utils.findRequiredViewAsType(source, R.id.rankRv, "field 'rankRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentRank target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankRv = null;
  }
}
