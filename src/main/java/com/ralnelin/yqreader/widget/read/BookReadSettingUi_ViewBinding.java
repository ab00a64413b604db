/*
 * Binds the reading-settings panel's widgets and click handlers onto a BookReadSettingUi instance,
 * using Butter Knife's helpers. The constructor looks up every view by id under a source root,
 * stores typed references in the target's fields, and attaches debouncing click listeners that
 * forward to the target's handler methods. Each view that gets a listener is also kept in a
 * private field here, so unbind can later detach those listeners. unbind then clears the target's
 * fields, removes the listeners and drops the target, so the binder works only once and must be
 * created before it is unbound.
 */
package com.ralnelin.yqreader.widget.read;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;

/**
 * T is bounded by BookReadSettingUi so a subclass of the panel can reuse this binding; the fields
 * and handler methods on the target must be visible from this package because they are accessed
 * directly.
 */
public class BookReadSettingUi_ViewBinding<T extends BookReadSettingUi> implements Unbinder {
  /**
   * Held from construction until unbind; unbind sets it back to null, which is the marker that
   * makes a second unbind call fail.
   */
  protected T target;

  /**
   * Each of these private View fields holds a view that received a click listener, so unbind can
   * remove that listener without going through the target's fields, some of which don't exist for
   * method-only bindings.
   */
  private View settingMenuLayoutView;

  private View tvLightSystemView;

  private View tvFontSizeMinusView;

  private View tvFontSizeAddView;

  private View ibLineSpaceSecondView;

  private View ibLineSpaceThirdView;

  private View ibLineSpaceMinView;

  private View llBookChapterView;

  private View llReadConfigView;

  private View llEyesModeView;

  private View tvLickCountView;

  private View tvSettingMoreView;

  /**
   * The four background swatches are stored one by one for listener removal, and the same views
   * are also gathered into target.v_ReadBgs further down.
   */
  private View vReadBg1View;

  private View vReadBg2View;

  private View vReadBg3View;

  private View vReadBg4View;

  private View tvLightLabelView;

  private View buttonPreviousChapterView;

  private View buttonNextChapterView;

  @UiThread
  public BookReadSettingUi_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // settingMenuLayout is bound as a plain View and shares onClick with tv_SettingMore, so
    // onClick has to tell the two apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.lo_reading_setting, "field 'settingMenuLayout' and method 'onClick'");
    target.settingMenuLayout = view;
    settingMenuLayoutView = view;
    // The anonymous listener captures the final target parameter, so the view keeps a path back to
    // the panel until unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearLayout_ReadConfig = Utils.findRequiredViewAsType(source, R.id.linearLayout_ReadConfig, "field 'linearLayout_ReadConfig'", LinearLayout.class);
    target.linearLayout_FunctionBar = Utils.findRequiredViewAsType(source, R.id.linearLayout_FunctionBar, "field 'linearLayout_FunctionBar'", LinearLayout.class);
    target.textView_Light = Utils.findRequiredViewAsType(source, R.id.textView_Light, "field 'textView_Light'", TextView.class);
    target.seekBar_Light = Utils.findRequiredViewAsType(source, R.id.seekBar_Light, "field 'seekBar_Light'", SeekBar.class);
    // The untyped view is fetched first so the same object can both get the listener and be cast
    // with castView, which checks that it really is a TextView before assigning the typed field.
    view = Utils.findRequiredView(source, R.id.tv_LightSystem, "field 'tv_LightSystem' and method 'onClickLightSystem'");
    target.tv_LightSystem = Utils.castView(view, R.id.tv_LightSystem, "field 'tv_LightSystem'", TextView.class);
    tvLightSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLightSystem(p0);
      }
    });
    // Both font-size buttons call onClickFontSizeBar. For example, a tap on the minus button
    // delivers p0 with id tv_FontSizeMinus, and the handler must branch on that id to decide the
    // direction.
    view = Utils.findRequiredView(source, R.id.tv_FontSizeMinus, "field 'tv_FontSizeMinus' and method 'onClickFontSizeBar'");
    target.tv_FontSizeMinus = Utils.castView(view, R.id.tv_FontSizeMinus, "field 'tv_FontSizeMinus'", TextView.class);
    tvFontSizeMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFontSizeBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_FontSizeAdd, "field 'tv_FontSizeAdd' and method 'onClickFontSizeBar'");
    target.tv_FontSizeAdd = Utils.castView(view, R.id.tv_FontSizeAdd, "field 'tv_FontSizeAdd'", TextView.class);
    tvFontSizeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFontSizeBar(p0);
      }
    });
    target.tv_FontSize = Utils.findRequiredViewAsType(source, R.id.tv_FontSize, "field 'tv_FontSize'", TextView.class);
    // The three line-spacing buttons all share onClickLineSpace, so the chosen spacing is decided
    // from p0's id inside the handler.
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond' and method 'onClickLineSpace'");
    target.ib_lineSpaceSecond = Utils.castView(view, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond'", ImageButton.class);
    ibLineSpaceSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird' and method 'onClickLineSpace'");
    target.ib_lineSpaceThird = Utils.castView(view, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird'", ImageButton.class);
    ibLineSpaceThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineSpace(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin' and method 'onClickLineSpace'");
    target.ib_lineSpaceMin = Utils.castView(view, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin'", ImageButton.class);
    ibLineSpaceMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLineSpace(p0);
      }
    });
    // The chapter list, read-config and eyes-mode entries of the function bar all route to
    // onClickFunctionBar and are distinguished by id there.
    view = Utils.findRequiredView(source, R.id.ll_bookChapter, "field 'll_bookChapter' and method 'onClickFunctionBar'");
    target.ll_bookChapter = Utils.castView(view, R.id.ll_bookChapter, "field 'll_bookChapter'", LinearLayout.class);
    llBookChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ReadConfig, "field 'll_ReadConfig' and method 'onClickFunctionBar'");
    target.ll_ReadConfig = Utils.castView(view, R.id.ll_ReadConfig, "field 'll_ReadConfig'", LinearLayout.class);
    llReadConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_EyesMode, "field 'll_EyesMode' and method 'onClickFunctionBar'");
    target.ll_EyesMode = Utils.castView(view, R.id.ll_EyesMode, "field 'll_EyesMode'", LinearLayout.class);
    llEyesModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFunctionBar(p0);
      }
    });
    // These views get only a field binding and no listener, so unbind only has to null them on the
    // target.
    target.tv_CurFontName = Utils.findRequiredViewAsType(source, R.id.tv_CurFontName, "field 'tv_CurFontName'", TextView.class);
    target.fl_CommentBarragePanel = Utils.findRequiredViewAsType(source, R.id.fl_CommentBarragePanel, "field 'fl_CommentBarragePanel'", FrameLayout.class);
    target.textView_ChapterProgress = Utils.findRequiredViewAsType(source, R.id.textView_ChapterProgress, "field 'textView_ChapterProgress'", TextView.class);
    target.seekBar_ChapterProgress = Utils.findRequiredViewAsType(source, R.id.seekBar_ChapterProgress, "field 'seekBar_ChapterProgress'", SeekBar.class);
    target.button_EyesMode = Utils.findRequiredViewAsType(source, R.id.button_EyesMode, "field 'button_EyesMode'", TextView.class);
    target.iv_EyesMode = Utils.findRequiredViewAsType(source, R.id.iv_EyesMode, "field 'iv_EyesMode'", ImageView.class);
    target.iv_AuthorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_AuthorAvatar, "field 'iv_AuthorAvatar'", ImageView.class);
    // The like counter is both stored on the target and wired to onClickLike.
    view = Utils.findRequiredView(source, R.id.tv_LickCount, "field 'tv_LickCount' and method 'onClickLike'");
    target.tv_LickCount = Utils.castView(view, R.id.tv_LickCount, "field 'tv_LickCount'", TextView.class);
    tvLickCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike(p0);
      }
    });
    // Method-only bindings follow: no target field is assigned, and the description string names
    // just the method, for use in the error message if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_SettingMore, "method 'onClick'");
    tvSettingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg1, "method 'onClickReadBg'");
    vReadBg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg2, "method 'onClickReadBg'");
    vReadBg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg3, "method 'onClickReadBg'");
    vReadBg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_ReadBg4, "method 'onClickReadBg'");
    vReadBg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReadBg(p0);
      }
    });
    // The light label is not stored on the target; its only binding is the click route to
    // onClickTestPanel.
    view = Utils.findRequiredView(source, R.id.tv_LightLabel, "method 'onClickTestPanel'");
    tvLightLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTestPanel(p0);
      }
    });
    // Previous and next chapter buttons share onClickChapterBar, which has to read p0's id to know
    // which way to move.
    view = Utils.findRequiredView(source, R.id.button_PreviousChapter, "method 'onClickChapterBar'");
    buttonPreviousChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChapterBar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_NextChapter, "method 'onClickChapterBar'");
    buttonNextChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChapterBar(p0);
      }
    });
    // The same ids are looked up again, so the array holds the very views that already carry
    // listeners. The order fixes the indices: v_ReadBgs[0] is v_ReadBg1 and v_ReadBgs[3] is
    // v_ReadBg4.
    target.v_ReadBgs = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.v_ReadBg1, "field 'v_ReadBgs'"), 
        Utils.findRequiredView(source, R.id.v_ReadBg2, "field 'v_ReadBgs'"), 
        Utils.findRequiredView(source, R.id.v_ReadBg3, "field 'v_ReadBgs'"), 
        Utils.findRequiredView(source, R.id.v_ReadBg4, "field 'v_ReadBgs'"));
    // The two barrage views are reachable only through this array; they have no listeners and no
    // private field here.
    target.v_BarrageArray = Utils.arrayOf(
        Utils.findRequiredView(source, R.id.v_Barrage1, "field 'v_BarrageArray'"), 
        Utils.findRequiredView(source, R.id.v_Barrage2, "field 'v_BarrageArray'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reading this.target into a local and checking it makes a second call throw instead of
    // hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields stops the panel object from holding on to views of a layout that
    // is being discarded.
    target.settingMenuLayout = null;
    target.linearLayout_ReadConfig = null;
    target.linearLayout_FunctionBar = null;
    target.textView_Light = null;
    target.seekBar_Light = null;
    target.tv_LightSystem = null;
    target.tv_FontSizeMinus = null;
    target.tv_FontSizeAdd = null;
    target.tv_FontSize = null;
    target.ib_lineSpaceSecond = null;
    target.ib_lineSpaceThird = null;
    target.ib_lineSpaceMin = null;
    target.ll_bookChapter = null;
    target.ll_ReadConfig = null;
    target.ll_EyesMode = null;
    target.tv_CurFontName = null;
    target.fl_CommentBarragePanel = null;
    target.textView_ChapterProgress = null;
    target.seekBar_ChapterProgress = null;
    target.button_EyesMode = null;
    target.iv_EyesMode = null;
    target.iv_AuthorAvatar = null;
    target.tv_LickCount = null;
    target.v_ReadBgs = null;
    target.v_BarrageArray = null;

    // Each listener captures target, so clearing it breaks the view-to-panel reference. Nulling
    // the private field afterwards releases this binder's own hold on the view.
    settingMenuLayoutView.setOnClickListener(null);
    settingMenuLayoutView = null;
    tvLightSystemView.setOnClickListener(null);
    tvLightSystemView = null;
    tvFontSizeMinusView.setOnClickListener(null);
    tvFontSizeMinusView = null;
    tvFontSizeAddView.setOnClickListener(null);
    tvFontSizeAddView = null;
    ibLineSpaceSecondView.setOnClickListener(null);
    ibLineSpaceSecondView = null;
    ibLineSpaceThirdView.setOnClickListener(null);
    ibLineSpaceThirdView = null;
    ibLineSpaceMinView.setOnClickListener(null);
    ibLineSpaceMinView = null;
    llBookChapterView.setOnClickListener(null);
    llBookChapterView = null;
    llReadConfigView.setOnClickListener(null);
    llReadConfigView = null;
    llEyesModeView.setOnClickListener(null);
    llEyesModeView = null;
    tvLickCountView.setOnClickListener(null);
    tvLickCountView = null;
    tvSettingMoreView.setOnClickListener(null);
    tvSettingMoreView = null;
    vReadBg1View.setOnClickListener(null);
    vReadBg1View = null;
    vReadBg2View.setOnClickListener(null);
    vReadBg2View = null;
    vReadBg3View.setOnClickListener(null);
    vReadBg3View = null;
    vReadBg4View.setOnClickListener(null);
    vReadBg4View = null;
    tvLightLabelView.setOnClickListener(null);
    tvLightLabelView = null;
    buttonPreviousChapterView.setOnClickListener(null);
    buttonPreviousChapterView = null;
    buttonNextChapterView.setOnClickListener(null);
    buttonNextChapterView = null;

    // Done last, after the listeners are detached, so that any later unbind call sees null and
    // throws.
    this.target = null;
  }
}
