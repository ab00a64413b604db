/*
 * Wires SearchResultActivity's views by id. The constructor fills searchNameTv and SearchResultRv
 * and routes back-button clicks to OnMenuClick through a debouncing listener, and unbind undoes
 * all of it. The one-argument constructor looks the views up under the window's decor view.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View ivBackView;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once when the id is missing from the layout or has another view
    // type.
    target.SearchResultRv = Utils.findRequiredViewAsType(source, R.id.SearchResultRv, "field 'SearchResultRv'", RecyclerView.class);
    target.searchNameTv = Utils.findRequiredViewAsType(source, R.id.searchNameTv, "field 'searchNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnMenuClick'");
    ivBackView = view;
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
    SearchResultActivity target = this.target;
    // unbind may run only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.SearchResultRv = null;
    target.searchNameTv = null;

    // The listener is detached so the stored view no longer calls back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
