/*
 * Connects the rank list screen's views to RankListActivity fields and sends clicks from the day,
 * week and month tabs and the back icon to its OnMenuClick handler. The constructor looks up each
 * id under a root view, stores the typed views on the activity and keeps its own references to
 * every clicked view. unbind later uses those references to detach the listeners and null
 * everything. Binding has to run after the layout is inflated, and unbind can succeed only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.ReaderViewPager;

public class RankListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can null the activity's view fields; null afterwards marks the binding
   * as cleared.
   */
  private RankListActivity target;

  /**
   * Each of these four keeps a clicked view so unbind can remove its listener; the back icon has
   * no activity field, so backButtonView is its only reference.
   */
  private View dayRankBtnView;
  private View weekRankBtnView;
  private View monthRankBtnView;
  private View backButtonView;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity activity) {
    // Searching from the window's decor view means setContentView must already have run, or the
    // required lookups below fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(final RankListActivity activity, View source) {
    target = activity;

    View view;
    activity.rankListTitleTv = Utils.findRequiredViewAsType(source, R.id.rankListTitleTv, "field 'rankListTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dayRankBtn, "field 'dayRankBtn' and method 'OnMenuClick'");
    activity.dayRankBtn = Utils.castView(view, R.id.dayRankBtn, "field 'dayRankBtn'", TextView.class);
    dayRankBtnView = view;
    // ButterKnife's debouncing listener drops clicks that follow a handled one in quick
    // succession, so a double tap reaches OnMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.weekRankBtn, "field 'weekRankBtn' and method 'OnMenuClick'");
    activity.weekRankBtn = Utils.castView(view, R.id.weekRankBtn, "field 'weekRankBtn'", TextView.class);
    weekRankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthRankBtn, "field 'monthRankBtn' and method 'OnMenuClick'");
    activity.monthRankBtn = Utils.castView(view, R.id.monthRankBtn, "field 'monthRankBtn'", TextView.class);
    monthRankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    activity.rankVp = Utils.findRequiredViewAsType(source, R.id.rankVp, "field 'rankVp'", ReaderViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnMenuClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    RankListActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on references that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankListTitleTv = null;
    target.dayRankBtn = null;
    target.weekRankBtn = null;
    target.monthRankBtn = null;
    target.rankVp = null;

    dayRankBtnView.setOnClickListener(null);
    dayRankBtnView = null;
    weekRankBtnView.setOnClickListener(null);
    weekRankBtnView = null;
    monthRankBtnView.setOnClickListener(null);
    monthRankBtnView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
