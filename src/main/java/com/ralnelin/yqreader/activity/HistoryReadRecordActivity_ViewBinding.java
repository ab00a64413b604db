/*
 * Binds the views of a HistoryReadRecordActivity. The constructor finds the history RecyclerView
 * and the back button under the source view, stores the list on the activity, and sends debounced
 * back-button clicks to OnMenuClick. unbind then clears the list reference, the listener and the
 * held button, and may run only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class HistoryReadRecordActivity_ViewBinding implements Unbinder {
  private HistoryReadRecordActivity target;

  private View backView;

  @UiThread
  public HistoryReadRecordActivity_ViewBinding(HistoryReadRecordActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryReadRecordActivity_ViewBinding(final HistoryReadRecordActivity target, View source) {
    this.target = target;

    View view;
    target.readHistoryRv = Utils.findRequiredViewAsType(source, R.id.readHistoryRv, "field 'readHistoryRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnMenuClick'");
    backView = view;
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
    HistoryReadRecordActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.readHistoryRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
