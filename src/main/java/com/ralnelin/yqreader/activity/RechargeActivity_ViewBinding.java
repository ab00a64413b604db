/*
 * Connects RechargeActivity's four tier rows to its LinearLayout fields and sends clicks from
 * those rows, the two payment rows and the back icon to OnMenuClick. The constructor finds each id
 * under a root view and keeps every clicked view locally. unbind uses those references to detach
 * all seven listeners and null the activity's fields. The activity's onCreate calls
 * ButterKnife.bind after setContentView, which the decor-view lookup depends on.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it to null the activity fields and uses
   * null to detect a second call.
   */
  private RechargeActivity target;

  private View rechargeItemOneView;
  private View rechargeItemTwoView;
  private View rechargeItemThreeView;
  private View rechargeItemFourView;
  /**
   * The payment rows and the back icon have no field on the activity, so these references are the
   * only way unbind can reach them.
   */
  private View weChatPayView;
  private View aliPayView;
  private View backButtonView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity activity) {
    // With the decor view as root, ids are searched across the whole window; a missing id makes
    // findRequiredView throw with the description string that names the field or method.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity activity, View source) {
    target = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.rechargeItemOneLl, "field 'rechargeItemOneLl' and method 'OnMenuClick'");
    // castView checks that the view is a LinearLayout, the field type that setPressState selects
    // on.
    activity.rechargeItemOneLl = Utils.castView(view, R.id.rechargeItemOneLl, "field 'rechargeItemOneLl'", LinearLayout.class);
    rechargeItemOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeItemTwoLl, "field 'rechargeItemTwoLl' and method 'OnMenuClick'");
    activity.rechargeItemTwoLl = Utils.castView(view, R.id.rechargeItemTwoLl, "field 'rechargeItemTwoLl'", LinearLayout.class);
    rechargeItemTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeItemThreeLl, "field 'rechargeItemThreeLl' and method 'OnMenuClick'");
    activity.rechargeItemThreeLl = Utils.castView(view, R.id.rechargeItemThreeLl, "field 'rechargeItemThreeLl'", LinearLayout.class);
    rechargeItemThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeItemFourLl, "field 'rechargeItemFourLl' and method 'OnMenuClick'");
    activity.rechargeItemFourLl = Utils.castView(view, R.id.rechargeItemFourLl, "field 'rechargeItemFourLl'", LinearLayout.class);
    rechargeItemFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    // Only findRequiredView is used here, with no cast, since this row serves only for clicks.
    view = Utils.findRequiredView(source, R.id.weChatPayRl, "method 'OnMenuClick'");
    weChatPayView = view;
    // Each listener passes on the clicked view itself so OnMenuClick can switch on its id; the
    // debouncing base class ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayRl, "method 'OnMenuClick'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.OnMenuClick(clickedView);
      }
    });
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the exception above instead of touching
    // nulled views.
    this.target = null;

    target.rechargeItemOneLl = null;
    target.rechargeItemTwoLl = null;
    target.rechargeItemThreeLl = null;
    target.rechargeItemFourLl = null;

    // Removing the listeners drops the views' references to the anonymous classes, which capture
    // the activity.
    rechargeItemOneView.setOnClickListener(null);
    rechargeItemOneView = null;
    rechargeItemTwoView.setOnClickListener(null);
    rechargeItemTwoView = null;
    rechargeItemThreeView.setOnClickListener(null);
    rechargeItemThreeView = null;
    rechargeItemFourView.setOnClickListener(null);
    rechargeItemFourView = null;
    weChatPayView.setOnClickListener(null);
    weChatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
