/*
 * Connects BookSearchActivity to its layout: each field is filled with the view found by id in the
 * source view, and a missing or wrongly typed view throws, naming the field. The clear, cancel and
 * clear-history views all call OnMenuClick through ButterKnife's debouncing listener. unbind
 * undoes all of this and can run only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.ExpandableGridView;

public class BookSearchActivity_ViewBinding implements Unbinder {
  private BookSearchActivity target;

  private View clickIvClean;

  private View clickTvCancel;

  private View clickClearHistoryIv;

  @UiThread
  public BookSearchActivity_ViewBinding(BookSearchActivity target) {
    // With no source given, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookSearchActivity_ViewBinding(final BookSearchActivity target, View source) {
    this.target = target;

    View view;
    target.ivGridView = Utils.findRequiredViewAsType(source, R.id.ivGridView, "field 'ivGridView'", ExpandableGridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.flexRecommended = Utils.findRequiredViewAsType(source, R.id.flex_recommended, "field 'flexRecommended'", FlexboxLayout.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rvSearchHistory, "field 'rvSearchHistory'", RecyclerView.class);
    target.SearchResultRv = Utils.findRequiredViewAsType(source, R.id.SearchResultRv, "field 'SearchResultRv'", RecyclerView.class);
    // The clear icon is needed as both a field and a click target, so it is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'OnMenuClick'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    clickIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnMenuClick'");
    clickTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clearHistoryIv, "method 'OnMenuClick'");
    clickClearHistoryIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGridView = null;
    target.scrollView = null;
    target.flexRecommended = null;
    target.rvSearchHistory = null;
    target.SearchResultRv = null;
    target.ivClean = null;
    target.edSearch = null;

    clickIvClean.setOnClickListener(null);
    clickIvClean = null;
    clickTvCancel.setOnClickListener(null);
    clickTvCancel = null;
    clickClearHistoryIv.setOnClickListener(null);
    clickClearHistoryIv = null;
  }
}
