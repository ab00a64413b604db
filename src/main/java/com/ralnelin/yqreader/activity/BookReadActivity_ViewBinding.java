/*
 * Connects BookReadActivity to its reading-screen layout. The constructor finds each required view
 * under a root and stores it in the activity's field. It attaches debounced click listeners that
 * forward to handlers grouped by control: font size, line spacing, read mode, chapter buttons,
 * background swatches, menus and navigation. The four background views are also gathered into the
 * v_ReadBgs array. unbind reverses all of this through the binder's own references and may run
 * only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.readpage.PageView;
import com.ralnelin.yqreader.widget.read.LoadingContentView;

public class BookReadActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private BookReadActivity target;

  /**
   * The click* fields mirror the views given listeners, including those with no field on the
   * activity, so unbind can detach all twenty-one.
   */
  private View clickTvLickCount;

  private View clickTvFontSizeMinus;

  private View clickTvFontSizeAdd;

  private View clickIbLineSpaceSecond;

  private View clickIbLineSpaceThird;

  private View clickIbLineSpaceMin;

  private View clickReadMode1;

  private View clickReadMode2;

  private View clickReadMode3;

  private View clickReadMode4;

  private View clickLlEyesMode;

  private View clickLlBookChapter;

  private View clickLlReadConfig;

  private View clickButtonPreviousChapter;

  private View clickButtonNextChapter;

  private View clickReadBg1;

  private View clickReadBg2;

  private View clickReadBg3;

  private View clickReadBg4;

  private View clickSortLl;

  private View clickNavBack;

  @UiThread
  public BookReadActivity_ViewBinding(BookReadActivity target) {
    // Binds against the window's decor view, which only holds the layout's views after the content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookReadActivity_ViewBinding(final BookReadActivity target, View source) {
    this.target = target;

    View view;
    // read_rl is stored as a plain View with no class check, unlike the typed lookups that follow.
    target.read_rl = Utils.findRequiredView(source, R.id.read_rl, "field 'read_rl'");
    // The top menu must be a RelativeLayout in the layout, and the cast is checked during the
    // lookup.
    target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", RelativeLayout.class);
    // The page view is checked against PageView, so a layout with another view type under this id
    // fails at bind time rather than at first use.
    target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
    target.loadingContentView = Utils.findRequiredViewAsType(source, R.id.progressbarView1, "field 'loadingContentView'", LoadingContentView.class);
    // mLlBottomMenu is looked up by id lo_reading_setting and must be a RelativeLayout.
    target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.lo_reading_setting, "field 'mLlBottomMenu'", RelativeLayout.class);
    // dayOrNightIv is bound to id iv_EyesMode; neither it nor button_EyesMode gets a listener
    // here.
    target.dayOrNightIv = Utils.findRequiredViewAsType(source, R.id.iv_EyesMode, "field 'dayOrNightIv'", ImageView.class);
    target.button_EyesMode = Utils.findRequiredViewAsType(source, R.id.button_EyesMode, "field 'button_EyesMode'", TextView.class);
    // tv_LickCount and nav_back call onViewClicked with the clicked view, while sortLl calls a
    // no-argument onViewClicked. The activity therefore has two overloads, and the sort handler
    // cannot see which view fired.
    view = Utils.findRequiredView(source, R.id.tv_LickCount, "field 'tv_LickCount' and method 'onViewClicked'");
    target.tv_LickCount = Utils.castView(view, R.id.tv_LickCount, "field 'tv_LickCount'", TextView.class);
    clickTvLickCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearLayout_ReadConfig = Utils.findRequiredViewAsType(source, R.id.linearLayout_ReadConfig, "field 'linearLayout_ReadConfig'", LinearLayout.class);
    // The minus and plus font views share onClickFontSizeBar, which receives the view and must
    // branch on it. Each tap passes through the debouncer first.
    view = Utils.findRequiredView(source, R.id.tv_FontSizeMinus, "field 'tv_FontSizeMinus' and method 'onClickFontSizeBar'");
    target.tv_FontSizeMinus = Utils.castView(view, R.id.tv_FontSizeMinus, "field 'tv_FontSizeMinus'", TextView.class);
    clickTvFontSizeMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSizeBar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_FontSizeAdd, "field 'tv_FontSizeAdd' and method 'onClickFontSizeBar'");
    target.tv_FontSizeAdd = Utils.castView(view, R.id.tv_FontSizeAdd, "field 'tv_FontSizeAdd'", TextView.class);
    clickTvFontSizeAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFontSizeBar(v);
      }
    });
    target.tv_FontSize = Utils.findRequiredViewAsType(source, R.id.tv_FontSize, "field 'tv_FontSize'", TextView.class);
    // The three line-spacing buttons bind in the order second, third, min, and all route to
    // onClickLineSpace.
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond' and method 'onClickLineSpace'");
    target.ib_lineSpaceSecond = Utils.castView(view, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond'", ImageButton.class);
    clickIbLineSpaceSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird' and method 'onClickLineSpace'");
    target.ib_lineSpaceThird = Utils.castView(view, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird'", ImageButton.class);
    clickIbLineSpaceThird = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin' and method 'onClickLineSpace'");
    target.ib_lineSpaceMin = Utils.castView(view, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin'", ImageButton.class);
    clickIbLineSpaceMin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLineSpace(v);
      }
    });
    // read_mode_1 to read_mode_4 each forward to onClickModeSpace with their own view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.read_mode_1, "field 'read_mode_1' and method 'onClickModeSpace'");
    target.read_mode_1 = Utils.castView(view, R.id.read_mode_1, "field 'read_mode_1'", TextView.class);
    clickReadMode1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_2, "field 'read_mode_2' and method 'onClickModeSpace'");
    target.read_mode_2 = Utils.castView(view, R.id.read_mode_2, "field 'read_mode_2'", TextView.class);
    clickReadMode2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_3, "field 'read_mode_3' and method 'onClickModeSpace'");
    target.read_mode_3 = Utils.castView(view, R.id.read_mode_3, "field 'read_mode_3'", TextView.class);
    clickReadMode3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeSpace(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_mode_4, "field 'read_mode_4' and method 'onClickModeSpace'");
    target.read_mode_4 = Utils.castView(view, R.id.read_mode_4, "field 'read_mode_4'", TextView.class);
    clickReadMode4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickModeSpace(v);
      }
    });
    target.linearLayout_FunctionBar = Utils.findRequiredViewAsType(source, R.id.linearLayout_FunctionBar, "field 'linearLayout_FunctionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_EyesMode, "field 'll_EyesMode' and method 'onMenuClick'");
    target.ll_EyesMode = Utils.castView(view, R.id.ll_EyesMode, "field 'll_EyesMode'", LinearLayout.class);
    clickLlEyesMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // The chapter progress seek bar, drawer and chapter list are bound as plain fields; this class
    // attaches no listener to them.
    target.seekBar_ChapterProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_ChapterProgress, "field 'seekBar_ChapterProgress'", SeekBar.class);
    target.readDrawer = Utils.findRequiredViewAsType(source, R.id.read_drawer, "field 'readDrawer'", DrawerLayout.class);
    target.rvBookMenu = Utils.findRequiredViewAsType(source, R.id.rv_BookMenu, "field 'rvBookMenu'", RecyclerView.class);
    // sortLl is both a field and a click target, but its listener ignores the view argument it
    // receives.
    view = Utils.findRequiredView(source, R.id.sortLl, "field 'sortLl' and method 'onViewClicked'");
    target.sortLl = Utils.castView(view, R.id.sortLl, "field 'sortLl'", LinearLayout.class);
    clickSortLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sortIv, "field 'sortIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", TextView.class);
    // ll_bookChapter and ll_ReadConfig feed the same onMenuClick as ll_EyesMode but have no field
    // on the activity.
    view = Utils.findRequiredView(source, R.id.ll_bookChapter, "method 'onMenuClick'");
    clickLlBookChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ReadConfig, "method 'onMenuClick'");
    clickLlReadConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMenuClick(v);
      }
    });
    // Previous and next chapter share onClickChapterBar and differ only by the view passed in.
    view = Utils.findRequiredView(source, R.id.button_PreviousChapter, "method 'onClickChapterBar'");
    clickButtonPreviousChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChapterBar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_NextChapter, "method 'onClickChapterBar'");
    clickButtonNextChapter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChapterBar(v);
      }
    });
    // Each background swatch gets a listener here and is looked up again below for the array; both
    // lookups return the same view from the tree.
    view = Utils.findRequiredView(source, R.id.v_ReadBg1, "method 'onClickReadBg'");
    clickReadBg1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReadBg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg2, "method 'onClickReadBg'");
    clickReadBg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReadBg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg3, "method 'onClickReadBg'");
    clickReadBg3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReadBg(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg4, "method 'onClickReadBg'");
    clickReadBg4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReadBg(v);
      }
    });
    // nav_back has no activity field, so clickNavBack is the only reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.nav_back, "method 'onViewClicked'");
    clickNavBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The array keeps the order v_ReadBg1 to v_ReadBg4, so index 0 is the first swatch and index 3
    // the fourth. arrayFilteringNull drops null entries, but each entry comes from a required
    // lookup that throws on a missing view. The array therefore always has four elements.
    target.v_ReadBgs = Utils.arrayFilteringNull(
        Utils.findRequiredView(source, R.id.v_ReadBg1, "field 'v_ReadBgs'"), 
        Utils.findRequiredView(source, R.id.v_ReadBg2, "field 'v_ReadBgs'"), 
        Utils.findRequiredView(source, R.id.v_ReadBg3, "field 'v_ReadBgs'"), 
        Utils.findRequiredView(source, R.id.v_ReadBg4, "field 'v_ReadBgs'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    BookReadActivity target = this.target;
    // The local copy plus early clearing makes a second unbind throw instead of touching an
    // activity whose fields are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled, so the activity must not use these views after
    // unbind.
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
    // Only the array reference is dropped here; the swatch views lose their listeners through
    // their click* fields below.
    target.v_ReadBgs = null;

    // Removing each listener cuts the link from views that may outlive this binding to the
    // listeners that hold the activity.
    clickTvLickCount.setOnClickListener(null);
    clickTvLickCount = null;
    clickTvFontSizeMinus.setOnClickListener(null);
    clickTvFontSizeMinus = null;
    clickTvFontSizeAdd.setOnClickListener(null);
    clickTvFontSizeAdd = null;
    clickIbLineSpaceSecond.setOnClickListener(null);
    clickIbLineSpaceSecond = null;
    clickIbLineSpaceThird.setOnClickListener(null);
    clickIbLineSpaceThird = null;
    clickIbLineSpaceMin.setOnClickListener(null);
    clickIbLineSpaceMin = null;
    clickReadMode1.setOnClickListener(null);
    clickReadMode1 = null;
    clickReadMode2.setOnClickListener(null);
    clickReadMode2 = null;
    clickReadMode3.setOnClickListener(null);
    clickReadMode3 = null;
    clickReadMode4.setOnClickListener(null);
    clickReadMode4 = null;
    clickLlEyesMode.setOnClickListener(null);
    clickLlEyesMode = null;
    clickSortLl.setOnClickListener(null);
    clickSortLl = null;
    clickLlBookChapter.setOnClickListener(null);
    clickLlBookChapter = null;
    clickLlReadConfig.setOnClickListener(null);
    clickLlReadConfig = null;
    clickButtonPreviousChapter.setOnClickListener(null);
    clickButtonPreviousChapter = null;
    clickButtonNextChapter.setOnClickListener(null);
    clickButtonNextChapter = null;
    // The swatches lose their listeners here; these are the same views that the array nulled above
    // referred to.
    clickReadBg1.setOnClickListener(null);
    clickReadBg1 = null;
    clickReadBg2.setOnClickListener(null);
    clickReadBg2 = null;
    clickReadBg3.setOnClickListener(null);
    clickReadBg3 = null;
    clickReadBg4.setOnClickListener(null);
    clickReadBg4 = null;
    clickNavBack.setOnClickListener(null);
    clickNavBack = null;
  }
}
