package com.ralnelin.yqreader.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.readpage.PageView;
import com.ralnelin.yqreader.widget.read.LoadingContentView;

/**
 * Copies views from a source tree into the target's fields and routes their clicks to its
 * handlers. unbind reverses both steps. The binding keeps a reference to the target until unbind
 * runs.
 */
public class BookReadActivity2_ViewBinding<T extends BookReadActivity2> implements Unbinder {
  protected T target;

  /**
   * Each field of this kind holds a view that was given a click listener, so unbind can detach it
   * later. Views bound only as target fields are not stored here.
   */
  private View view2131493048;

  private View view2131493346;

  private View view2131493348;

  private View view2131493355;

  private View view2131493354;

  private View view2131493353;

  private View view2131493356;

  private View view2131493357;

  private View view2131493358;

  private View view2131493359;

  private View view2131493374;

  private View view2131493266;

  private View view2131493370;

  private View view2131493372;

  private View view2131493367;

  private View view2131493369;

  private View view2131493349;

  private View view2131493350;

  private View view2131493351;

  private View view2131493352;

  private View view2131493047;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id throws, and so does a view
   * of the wrong type. The quoted description string names the field or method in that error.
   */
  @UiThread
  public BookReadActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, so the view is
    // looked up only once.
    View view;
    target.read_rl = Utils.findRequiredView(source, R.id.read_rl, "field 'read_rl'");
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", RelativeLayout.class);
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.loadingContentView = Utils.findRequiredViewAsType(source, R.id.progressbarView1, "field 'loadingContentView'", LoadingContentView.class);
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.lo_reading_setting, "field 'mLlBottomMenu'", RelativeLayout.class);
    target.dayOrNightIv = Utils.findRequiredViewAsType(source, R.id.iv_EyesMode, "field 'dayOrNightIv'", ImageView.class);
    target.button_EyesMode = Utils.findRequiredViewAsType(source, R.id.button_EyesMode, "field 'button_EyesMode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_LickCount, "field 'tv_LickCount' and method 'onViewClicked'");
    target.tv_LickCount = Utils.castView(view, R.id.tv_LickCount, "field 'tv_LickCount'", TextView.class);
    view2131493048 = view;
    // A debouncing listener drops a repeat tap that arrives before the previous click has finished
    // dispatching, so a handler is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout_ReadConfig = Utils.findRequiredViewAsType(source, R.id.linearLayout_ReadConfig, "field 'linearLayout_ReadConfig'", LinearLayout.class);
    // Minus and add both go to onClickFontSizeBar, which has to tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.tv_FontSizeMinus, "field 'tv_FontSizeMinus' and method 'onClickFontSizeBar'");
    target.tv_FontSizeMinus = Utils.castView(view, R.id.tv_FontSizeMinus, "field 'tv_FontSizeMinus'", TextView.class);
    view2131493346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFontSizeBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_FontSizeAdd, "field 'tv_FontSizeAdd' and method 'onClickFontSizeBar'");
    target.tv_FontSizeAdd = Utils.castView(view, R.id.tv_FontSizeAdd, "field 'tv_FontSizeAdd'", TextView.class);
    view2131493348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFontSizeBar(p0);
      }
    });
    target.tv_FontSize = Utils.findRequiredViewAsType(source, R.id.tv_FontSize, "field 'tv_FontSize'", TextView.class);
    // All three line-space buttons share onClickLineSpace and are told apart by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond' and method 'onClickLineSpace'");
    target.ib_lineSpaceSecond = Utils.castView(view, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond'", ImageButton.class);
    view2131493355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird' and method 'onClickLineSpace'");
    target.ib_lineSpaceThird = Utils.castView(view, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird'", ImageButton.class);
    view2131493354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin' and method 'onClickLineSpace'");
    target.ib_lineSpaceMin = Utils.castView(view, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin'", ImageButton.class);
    view2131493353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineSpace(p0);
      }
    });
    // The four read_mode views share onClickModeSpace, so that handler must distinguish them by
    // the view argument.
    view = Utils.findRequiredView(source, R.id.read_mode_1, "field 'read_mode_1' and method 'onClickModeSpace'");
    target.read_mode_1 = Utils.castView(view, R.id.read_mode_1, "field 'read_mode_1'", TextView.class);
    view2131493356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModeSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_2, "field 'read_mode_2' and method 'onClickModeSpace'");
    target.read_mode_2 = Utils.castView(view, R.id.read_mode_2, "field 'read_mode_2'", TextView.class);
    view2131493357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModeSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_3, "field 'read_mode_3' and method 'onClickModeSpace'");
    target.read_mode_3 = Utils.castView(view, R.id.read_mode_3, "field 'read_mode_3'", TextView.class);
    view2131493358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModeSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_4, "field 'read_mode_4' and method 'onClickModeSpace'");
    target.read_mode_4 = Utils.castView(view, R.id.read_mode_4, "field 'read_mode_4'", TextView.class);
    view2131493359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickModeSpace(p0);
      }
    });
    target.linearLayout_FunctionBar = Utils.findRequiredViewAsType(source, R.id.linearLayout_FunctionBar, "field 'linearLayout_FunctionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_EyesMode, "field 'll_EyesMode' and method 'onMenuClick'");
    target.ll_EyesMode = Utils.castView(view, R.id.ll_EyesMode, "field 'll_EyesMode'", LinearLayout.class);
    view2131493374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.seekBar_ChapterProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_ChapterProgress, "field 'seekBar_ChapterProgress'", SeekBar.class);
    target.readDrawer = Utils.findRequiredViewAsType(source, R.id.read_drawer, "field 'readDrawer'", DrawerLayout.class);
    target.rvBookMenu = Utils.findRequiredViewAsType(source, R.id.rv_BookMenu, "field 'rvBookMenu'", RecyclerView.class);
    // sortLl calls the no-argument onViewClicked overload, unlike tv_LickCount and nav_back, which
    // pass the clicked view.
    view = Utils.findRequiredView(source, R.id.sortLl, "field 'sortLl' and method 'onViewClicked'");
    target.sortLl = Utils.castView(view, R.id.sortLl, "field 'sortLl'", LinearLayout.class);
    view2131493266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sortIv, "field 'sortIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", TextView.class);
    // These views get a click listener but no field on the target.
    view = Utils.findRequiredView(source, R.id.ll_bookChapter, "method 'onMenuClick'");
    view2131493370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ReadConfig, "method 'onMenuClick'");
    view2131493372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_PreviousChapter, "method 'onClickChapterBar'");
    view2131493367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChapterBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_NextChapter, "method 'onClickChapterBar'");
    view2131493369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChapterBar(p0);
      }
    });
    // The four background views get listeners here. They are looked up again below to build
    // v_ReadBgs, so the array holds the same instances.
    view = Utils.findRequiredView(source, R.id.v_ReadBg1, "method 'onClickReadBg'");
    view2131493349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg2, "method 'onClickReadBg'");
    view2131493350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg3, "method 'onClickReadBg'");
    view2131493351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg4, "method 'onClickReadBg'");
    view2131493352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onViewClicked'");
    view2131493047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The array order is v_ReadBg1 through v_ReadBg4, so index 0 is v_ReadBg1. Reordering these
    // lookups shifts every index the target uses.
    target.v_ReadBgs = Utils.arrayOf(Utils.findRequiredView(source, R.id.v_ReadBg1, "field 'v_ReadBgs'"), Utils.findRequiredView(source, R.id.v_ReadBg2, "field 'v_ReadBgs'"), Utils.findRequiredView(source, R.id.v_ReadBg3, "field 'v_ReadBgs'"), Utils.findRequiredView(source, R.id.v_ReadBg4, "field 'v_ReadBgs'"));
  }

  /**
   * Call this only once: it clears target at the end, so a second call throws. Subclasses that
   * override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the target's references to the view tree.
    target.read_rl = null;
    target.mAblTopMenu = null;
    target.mPvPage = null;
    target.loadingContentView = null;
    target.mLlBottomMenu = null;
    target.dayOrNightIv = null;
    target.button_EyesMode = null;
    target.tv_LickCount = null;
    target.linearLayout_ReadConfig = null;
    target.tv_FontSizeMinus = null;
    target.tv_FontSizeAdd = null;
    target.tv_FontSize = null;
    target.ib_lineSpaceSecond = null;
    target.ib_lineSpaceThird = null;
    target.ib_lineSpaceMin = null;
    target.read_mode_1 = null;
    target.read_mode_2 = null;
    target.read_mode_3 = null;
    target.read_mode_4 = null;
    target.linearLayout_FunctionBar = null;
    target.ll_EyesMode = null;
    target.seekBar_ChapterProgress = null;
    target.readDrawer = null;
    target.rvBookMenu = null;
    target.sortLl = null;
    target.sortIv = null;
    target.sortTv = null;
    target.v_ReadBgs = null;

    // Each anonymous listener captures target. Detaching them keeps any view that outlives this
    // binding from keeping the activity reachable.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493346.setOnClickListener(null);
    view2131493346 = null;
    view2131493348.setOnClickListener(null);
    view2131493348 = null;
    view2131493355.setOnClickListener(null);
    view2131493355 = null;
    view2131493354.setOnClickListener(null);
    view2131493354 = null;
    view2131493353.setOnClickListener(null);
    view2131493353 = null;
    view2131493356.setOnClickListener(null);
    view2131493356 = null;
    view2131493357.setOnClickListener(null);
    view2131493357 = null;
    view2131493358.setOnClickListener(null);
    view2131493358 = null;
    view2131493359.setOnClickListener(null);
    view2131493359 = null;
    view2131493374.setOnClickListener(null);
    view2131493374 = null;
    view2131493266.setOnClickListener(null);
    view2131493266 = null;
    view2131493370.setOnClickListener(null);
    view2131493370 = null;
    view2131493372.setOnClickListener(null);
    view2131493372 = null;
    view2131493367.setOnClickListener(null);
    view2131493367 = null;
    view2131493369.setOnClickListener(null);
    view2131493369 = null;
    view2131493349.setOnClickListener(null);
    view2131493349 = null;
    view2131493350.setOnClickListener(null);
    view2131493350 = null;
    view2131493351.setOnClickListener(null);
    view2131493351 = null;
    view2131493352.setOnClickListener(null);
    view2131493352 = null;
    view2131493047.setOnClickListener(null);
    view2131493047 = null;

    // Cleared last, so the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
