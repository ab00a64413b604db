/*
 * Binds the reading screen's settings panel and turns taps on it into stored preferences and
 * Handler messages that the reading activity's handler applies to the page. The constructor must
 * run first. It binds the views, restores font size, line spacing, brightness, the day/night
 * label, the background choice and the font name from SharedPreferences, and hooks the chapter
 * seek bar to the activity's jumpChapter. Each setting handler saves its value and posts a message
 * whose what is a code constant and whose obj is the new value. Visibility helpers show or hide
 * the menu, function bar and config panel and switch the system bars in and out of full screen;
 * orderChapter posts a delayed launch of the order screen.
 */
package com.ralnelin.yqreader.widget.read;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.activity.OrderActivityAutoBundle;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.setting.ReadFontSize;
import com.ralnelin.yqreader.been.setting.ReadLineSpace;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.util.LightUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.util.StateListDrawableUtil;
import com.ralnelin.yqreader.util.UI;
import com.minggo.pluto.bitmap.BitmapDisplayConfig;
import com.minggo.pluto.bitmap.FinalBitmap;
import com.minggo.pluto.util.StringUtils;

/**
 * 阅读界面设置类
 */
public class BookReadSettingUi implements View.OnClickListener {
    /**
     * DAY and NIGHT travel as the obj of a NIGHT_OR_DAY message and name the mode the handler
     * should switch to, not the current one.
     */
    public static final int DAY = 1;
    public static final int NIGHT = 2;
    /**
     * 背景刷新
     */
    public static final int BG_REFRESH = 10016;
    /**
     * 字体大小
     */
    public static final int WORD_SIZE = 10017;
    /**
     * 夜间或白天模式
     */
    public static final int NIGHT_OR_DAY = 10018;
    public static final int REFRESH_MENU_ID = 10019;
    public static final int REQUEST_MENU = 1001;
    public static final int REQUEST_SETTING = 1002;
    /**
     * 行间距
     */
    public static final int LINE_SPACE = 10021;

    @BindView(R.id.ll_EyesMode)
    public LinearLayout ll_EyesMode;
    @BindView(R.id.iv_EyesMode)
    public ImageView iv_EyesMode;
    @BindView(R.id.button_EyesMode)
    public TextView button_EyesMode;
    /**
     * Array position is the background index: it is stored under "readstyle", sent as the
     * BG_REFRESH obj, and used by initReadBgUI to pick the view, so this order must match the
     * stored values.
     */
    @BindViews({R.id.v_ReadBg1, R.id.v_ReadBg2, R.id.v_ReadBg3, R.id.v_ReadBg4})
    View[] v_ReadBgs;
    @BindViews({R.id.v_Barrage1, R.id.v_Barrage2})
    View[] v_BarrageArray;

    @BindView(R.id.tv_FontSizeMinus)
    public TextView tv_FontSizeMinus;//文字大小减
    @BindView(R.id.tv_FontSize)
    public TextView tv_FontSize;//文字大小
    @BindView(R.id.tv_FontSizeAdd)
    public TextView tv_FontSizeAdd;//文字大小加
    @BindView(R.id.ib_lineSpaceMin)
    public ImageButton ib_lineSpaceMin;
    @BindView(R.id.ib_lineSpaceSecond)
    public ImageButton ib_lineSpaceSecond;
    @BindView(R.id.ib_lineSpaceThird)
    public ImageButton ib_lineSpaceThird;


    /**
     * The bar's progress is passed straight to jumpChapter as the chapter position, and its range
     * is set from outside through setSeekBar_ChapterProgressMax.
     */
    @BindView(R.id.seekBar_ChapterProgress)
    public SeekBar seekBar_ChapterProgress;//章节进度条
    @BindView(R.id.textView_ChapterProgress)
    public TextView textView_ChapterProgress;//章节进度TextView


    @BindView(R.id.linearLayout_ReadConfig)
    public LinearLayout linearLayout_ReadConfig;//阅读设置
    @BindView(R.id.linearLayout_FunctionBar)
    public LinearLayout linearLayout_FunctionBar;
    @BindView(R.id.iv_AuthorAvatar)
    public ImageView iv_AuthorAvatar;//作者头像
    @BindView(R.id.fl_CommentBarragePanel)
    FrameLayout fl_CommentBarragePanel;//评论弹幕面板
    /**
     * Overlay root of the menu; hiddenSettingUI acts only while it is not GONE, and tapping it
     * hides the menu through onClick.
     */
    @BindView(R.id.lo_reading_setting)
    public View settingMenuLayout;
    @BindView(R.id.ll_bookChapter)
    public LinearLayout ll_bookChapter;
    @BindView(R.id.ll_ReadConfig)
    public LinearLayout ll_ReadConfig;
    /**
     * Progress runs 0..9 and maps to brightness levels 1..10, shown as 10%..100%.
     */
    @BindView(R.id.seekBar_Light)
    public SeekBar seekBar_Light;//亮度条
    @BindView(R.id.textView_Light)
    public TextView textView_Light;//亮度百分比
    /**
     * Selected means the window follows system brightness and the light seek bar is disabled.
     */
    @BindView(R.id.tv_LightSystem)
    TextView tv_LightSystem;//是否开启系统亮度
    @BindView(R.id.tv_LickCount)
    public TextView tv_LickCount;//喜欢的人数

    @BindView(R.id.tv_CurFontName)
    TextView tv_CurFontName;//当前字体名称

    /**
     * The seek bar max is MAX_LIGHT - 1, so progress p stands for level p + 1 and window
     * brightness (p + 1) * 0.1.
     */
    private static final int MAX_LIGHT = 10;
    private static final int MIN_LIGHT = 1;
    private BitmapDisplayConfig barrageBitmapDisplayConfig;
    /**
     * Avatar config: the same default user icon serves as both the loading and the load-failed
     * image.
     */
    private BitmapDisplayConfig bitmapDisplayConfig;
    private FinalBitmap fb;
    /**
     * Read by setCollectionCount, onClickLike and orderChapter, so it must be non-null before
     * those run; setBookInfo replaces it.
     */
    private BookInfo bookInfo;
    private BookReadActivity activity;
    /**
     * Every setting change goes out through this handler, and orderChapter also uses it for
     * delayed posts.
     */
    private Handler handler;

    public BookReadSettingUi(BookReadActivity activity, View view, Handler handler, BookInfo bookInfo) {
        this.activity = activity;
        this.handler = handler;
        this.bookInfo = bookInfo;
        // Must come before any field access: it fills every @BindView field and wires the @OnClick
        // methods, which initLightValue relies on when it calls performClick.
        ButterKnife.bind(this, view);

        fb = FinalBitmap.create(activity);
        //头像
        bitmapDisplayConfig = new BitmapDisplayConfig();
        bitmapDisplayConfig.setAnimation(null);
        bitmapDisplayConfig.setAnimationType(1);
        bitmapDisplayConfig.setLoadingBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.user_icon_normal));
        bitmapDisplayConfig.setLoadfailBitmap(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.user_icon_normal));

        initFontSizeAndLineSpaceUI();
        initLightValue();
        // With no stored "nightstyle" flag the label starts in day mode.
        setEyesModeUI(SharePreferenceUtils.getBooleanPrefByPackage(activity, "nightstyle", false));
        initReadBgUI();
        String curFontName = SharePreferenceUtils.getStringByDefaultSP(activity, "SP_STR_READ_FONT_NAME", "默认字体");
        tv_CurFontName.setText(curFontName);

        setCollectionCount();
        activity.setTitle("");


        // The config panel always starts hidden and is toggled only from the ll_ReadConfig entry.
        linearLayout_ReadConfig.setVisibility(View.GONE);

        seekBar_ChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Jumping only when the finger lifts means dragging across many chapters loads just
            // the final one, and calls to setChapterSeekBarAndText never trigger a jump.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                BookReadSettingUi.this.activity.jumpChapter(progress);
            }
        });
    }

    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /**
     * Shows bookInfo.collectCount with a white or plain heart depending on the local collected
     * check.
     */
    public void setCollectionCount() {
        tv_LickCount.setText(bookInfo.collectCount + "");
        Drawable drawable;
        if (CollectionNativeUtil.isCollected(bookInfo.bookId)) {
            drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.nav_like_white);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.nav_like);
        }

        if (drawable != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_LickCount.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Sets up the brightness bar and the system-brightness toggle, then restores the saved level.
     */
    private void initLightValue() {
        // The listener is not attached yet, so these calls set the range without applying any
        // brightness.
        seekBar_Light.setProgress(MIN_LIGHT);
        seekBar_Light.setMax(MAX_LIGHT - 1);
        seekBar_Light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Shifts the 0..9 progress to the 1..10 level; e.g. progress 4 becomes level 5,
                // brightness 0.5, label 50%.
                progress++;
                // User drags always apply and save the brightness; changes made in code apply only
                // while system brightness is off, so the restore below does not override system
                // mode.
                if (fromUser || !LightUtils.getLocalSystemLight(getActivity(), true)) {
                    lightChangeAndSave(progress);
                }
                String percent = getActivity().getString(R.string.book_setting_light_format, progress * 10);
                textView_Light.setText(percent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Restore path: a saved value of 0.5 gives 5, progress 4, and the listener then reapplies
        // 0.5 unless system brightness is on.
        double curLightValue = LightUtils.getActivityWindowLight(getActivity());
        final int lightProgress = (int) (LightUtils.getLocalLight(getActivity(), curLightValue) * 10);
        seekBar_Light.setProgress(lightProgress - 1);

        // The first matching state wins, so the selected entry must come before the empty set,
        // which matches every state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        int[] colors = new int[]{ContextCompat.getColor(getActivity(), R.color.readSetting_Select), ContextCompat.getColor(getActivity(), R.color.white)};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        tv_LightSystem.setTextColor(colorStateList);

        // performClick runs onClickLightSystem, which flips the still-unselected toggle to
        // selected, disables the bar and opens system brightness.
        if (LightUtils.getLocalSystemLight(getActivity(), true)) {
            tv_LightSystem.performClick();
        }
    }

    /**
     * Takes a level of 1..10, applies it to this activity's window as 0.1..1.0 and saves it; e.g.
     * level 7 gives 0.7.
     */
    private void lightChangeAndSave(int progress) {
        double lightValue = progress * 0.1;
        LightUtils.setCurrentActivityLight(getActivity(), lightValue);
        LightUtils.saveLocalLight(getActivity(), lightValue);
    }

    public void setSeekBar_ChapterProgressMax(int max) {
        seekBar_ChapterProgress.setMax(max);
    }

    /**
     * Calls setProgress only when the value differs from the current progress.
     */
    private void setSeekBar_ChapterProgressValue(int value) {
        if (value != seekBar_ChapterProgress.getProgress()) {
            seekBar_ChapterProgress.setProgress(value);
        }
    }

    private void setTextView_ChapterProgressStr(String progressStr) {
        textView_ChapterProgress.setText(progressStr);
    }

    /**
     * Entry point for the activity to sync the bar and label with the current chapter; it does not
     * fire jumpChapter.
     */
    public void setChapterSeekBarAndText(int value, String progressStr) {
        setSeekBar_ChapterProgressValue(value);
        setTextView_ChapterProgressStr(progressStr);
    }

    /**
     * Picking a background also forces day mode: it clears "nightstyle" and resets the label, but
     * the only message posted is BG_REFRESH.
     */
    private void bgSelected(int index) {
        SharePreferenceUtils.setPrefByPackage(activity, "readstyle", Integer.toString(index));
        handler.obtainMessage(BG_REFRESH, index).sendToTarget();
        SharePreferenceUtils.setBooleanPrefByPackage(activity, "nightstyle", false);
        setEyesModeUI(false);
    }

    /**
     * Each line-space button gets a state-list icon, so refreshLineSpaceTypeUI can swap icons
     * through setSelected alone.
     */
    private void initFontSizeAndLineSpaceUI() {
        refreshFontSizeUI(ReadFontSize.getFontSizeBySP(getActivity()));
        ib_lineSpaceSecond.setImageDrawable(new StateListDrawableUtil().addSelectedState(getActivity(), R.mipmap.btn_fourrow_selected).addNormalState(getActivity(), R.mipmap.btn_fourrow_nor).create());
        ib_lineSpaceThird.setImageDrawable(new StateListDrawableUtil().addSelectedState(getActivity(), R.mipmap.btn_threerow_selected).addNormalState(getActivity(), R.mipmap.btn_threerow_nor).create());
        ib_lineSpaceMin.setImageDrawable(new StateListDrawableUtil().addSelectedState(getActivity(), R.mipmap.btn_tworow_selected).addNormalState(getActivity(), R.mipmap.btn_tworow_nor).create());
        refreshLineSpaceTypeUI(ReadLineSpace.getLineSpaceTypeBySP(getActivity()));
    }

    private void refreshFontSizeUI(int curFontSize) {
        tv_FontSize.setText(activity.getString(R.string.readSetting_FontSizeFormat, curFontSize));
    }

    /**
     * Type codes map 0 to ib_lineSpaceSecond, 2 to ib_lineSpaceThird and 3 to ib_lineSpaceMin; any
     * other value leaves all three unselected.
     */
    private void refreshLineSpaceTypeUI(int lineSpaceType) {
        ib_lineSpaceSecond.setSelected(lineSpaceType == 0);
        ib_lineSpaceThird.setSelected(lineSpaceType == 2);
        ib_lineSpaceMin.setSelected(lineSpaceType == 3);
    }

    /**
     * 获取字体大小
     */
    public int getFontSizeBySP() {
        return ReadFontSize.getFontSizeBySP(getActivity());
    }

    /**
     * 夜间模式 UI 设置
     */
    private void setEyesModeUI(boolean nightStyle) {
        // True shows the moon icon with the night label, false the sun icon with the day label;
        // only the label changes here, not the page.
        if (nightStyle) {
            iv_EyesMode.setImageResource(R.mipmap.icon_moon);
            button_EyesMode.setText(R.string.book_setting_night);
        } else {
            iv_EyesMode.setImageResource(R.mipmap.icon_sun);
            button_EyesMode.setText(R.string.book_setting_day);
        }
    }

    /**
     * Only the overlay id has a case, so tapping the menu background hides the whole settings UI.
     */
    @OnClick({R.id.lo_reading_setting, R.id.btn_AddBarrage})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lo_reading_setting:
                hiddenSettingUI();
                break;
        }
    }

    @OnClick(R.id.tv_LightSystem)
    void onClickLightSystem(View view) {
        switch (view.getId()) {
            case R.id.tv_LightSystem:
                tv_LightSystem.setSelected(!tv_LightSystem.isSelected());
                boolean isSelected = tv_LightSystem.isSelected();
                seekBar_Light.setEnabled(isSelected ? false : true);
                if (isSelected) {
                    LightUtils.openSystemLight(getActivity());
                } else {
                    LightUtils.closeSystemLight(getActivity());
                    lightChangeAndSave(seekBar_Light.getProgress() + 1);
                }
                break;
        }
    }

    @OnClick({R.id.tv_FontSizeMinus, R.id.tv_FontSizeAdd})
    public void onClickFontSizeBar(View view) {
        if (view instanceof TextView) {
            int tmpFontSize = ReadFontSize.getFontSizeBySP(activity);
            switch (view.getId()) {
                case R.id.tv_FontSizeMinus:
                    tmpFontSize--;
                    break;
                case R.id.tv_FontSizeAdd:
                    tmpFontSize++;
                    break;


            }
            int formatFontSize = ReadFontSize.formatFontSize(tmpFontSize);
            if (tmpFontSize == formatFontSize) {
                refreshFontSizeUI(formatFontSize);
                ReadFontSize.saveFontSizeBySP(getActivity(), formatFontSize);
                handler.obtainMessage(WORD_SIZE, formatFontSize).sendToTarget();
            }
        }
    }

    @OnClick({R.id.ib_lineSpaceMin, R.id.ib_lineSpaceThird, R.id.ib_lineSpaceSecond})
    public void onClickLineSpace(View view) {
        if (view instanceof ImageButton) {
            if (!view.isSelected()) {
                // This default is kept only if the view's id matches none of the three cases.
                int lineSpaceType = ReadLineSpace.getDefaultLineSpaceType();
                switch (view.getId()) {
                    case R.id.ib_lineSpaceMin:
                        lineSpaceType = 3;
                        break;
                    case R.id.ib_lineSpaceThird:
                        lineSpaceType = 2;
                        break;
                    case R.id.ib_lineSpaceSecond:
                        lineSpaceType = 0;
                        break;
                }
                refreshLineSpaceTypeUI(lineSpaceType);
                ReadLineSpace.saveLineSpaceTypeBySP(getActivity(), lineSpaceType);
                int mLineSpace = ReadLineSpace.getLineSpaceCount(getActivity(), lineSpaceType);
                handler.obtainMessage(LINE_SPACE, mLineSpace).sendToTarget();
            }
        }
    }

    @OnClick({R.id.v_ReadBg1, R.id.v_ReadBg2, R.id.v_ReadBg3, R.id.v_ReadBg4})
    void onClickReadBg(View view) {
        int selIndexReadBg = 0;
        for (int i = 0; i < v_ReadBgs.length; i++) {
            View vBg = v_ReadBgs[i];
            if (view.getId() == vBg.getId()) {
                vBg.setSelected(true);
                selIndexReadBg = i;
            } else vBg.setSelected(false);
        }
        bgSelected(selIndexReadBg);
    }

    @OnClick(R.id.tv_Red)
    public void onClickTestPanel(View view) {
        switch (view.getId()) {
            case R.id.tv_Red:
                break;

        }
    }

    @OnClick(R.id.tv_LickCount)
    public void onClickLike(View view) {
        switch (view.getId()) {
            case R.id.tv_LickCount:
                if (CollectionNativeUtil.isCollected(bookInfo.bookId)) {
                    showToast("您已经收藏了该本书");
                } else {
                    activity.collectBookNet();
                    activity.collectionBackUp = false;
                }
                break;
        }
    }

    @OnClick({R.id.button_PreviousChapter, R.id.button_NextChapter})
    public void onClickChapterBar(View v) {
        switch (v.getId()) {
            case R.id.button_PreviousChapter:
                activity.preChapter();
                break;
            case R.id.button_NextChapter:
                activity.nextChapter();
                break;
        }
    }

    @OnClick({R.id.ll_bookChapter, R.id.ll_EyesMode, R.id.ll_ReadConfig})
    public void onClickFunctionBar(View view) {
        switch (view.getId()) {
            case R.id.ll_bookChapter:
                // Opening the chapter drawer also hides the settings menu.
                activity.readDrawer.openDrawer(Gravity.LEFT);
                hiddenSettingUI();
                break;
            case R.id.ll_EyesMode:
                // Posts the target mode (DAY when currently night), then stores the inverted flag
                // and updates the label to match.
                boolean isNight = SharePreferenceUtils.getBooleanPrefByPackage(activity, "nightstyle", false);
                if (isNight) {
                    handler.obtainMessage(NIGHT_OR_DAY, DAY).sendToTarget();
                } else {
                    handler.obtainMessage(NIGHT_OR_DAY, NIGHT).sendToTarget();
                }
                SharePreferenceUtils.setBooleanPrefByPackage(activity, "nightstyle", !isNight);
                setEyesModeUI(!isNight);
                break;
            case R.id.ll_ReadConfig:
                // Hides the function bar and toggles the config panel; isShown is also false when
                // any parent is hidden, in which case the panel is made visible.
                isShowFunctionBar(false);
                if (linearLayout_ReadConfig.isShown()) {
                    linearLayout_ReadConfig.setVisibility(View.GONE);
                } else {
                    linearLayout_ReadConfig.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Sets the bar to VISIBLE or GONE as the flag says; it does not return the current state.
     */
    public void isShowFunctionBar(boolean isShow) {
        linearLayout_FunctionBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The stored index defaults to "1". A non-numeric value throws NumberFormatException, and
     * anything outside 0..3 overruns v_ReadBgs.
     */
    private void initReadBgUI() {
        int selIndex = Integer.parseInt(SharePreferenceUtils.getPrefByPackage(activity, "readstyle", "1"));
        v_ReadBgs[selIndex].setSelected(true);
    }

    /**
     * Hides the action bar, navigation and status bars; IMMERSIVE_STICKY lets a swipe show the
     * bars briefly without leaving full screen.
     */
    public void setFullScreen() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        activity.getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the action bar again and replaces all flags with LAYOUT_FULLSCREEN alone, so the bars
     * reappear while the layout still extends under the status bar.
     */
    public void exitFullScreen() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null)
            actionBar.show();
        activity.getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Returns true only when the menu was visible and got hidden; if it is already GONE nothing
     * changes, including the system bars.
     */
    public boolean hiddenSettingUI() {
        boolean isHidden = false;
        if (settingMenuLayout.getVisibility() != View.GONE) {
            setFullScreen();
            settingMenuLayout.setVisibility(View.GONE);
            isShowFunctionBar(false);
            linearLayout_ReadConfig.setVisibility(View.GONE);
            isHidden = true;
        }
        return isHidden;
    }

    /**
     * Counter read and reset by the auto-buy runnable in orderChapter.
     */
    private int reloadCount = 0;

    /**
     * The preference key joins the user id string with the book id. A stored "1" takes the
     * auto-buy path after 1000 ms; a missing or other value opens the order screen after 500 ms.
     * Both exit full screen first and start the order activity for result with request code 20110.
     */
    public void orderChapter(final int chapterId, final ErrMsgView errMsgView) {
        final String autoBuy = "IS_AUTO_BUY" + UserDbUtil.getEcryptUid() + bookInfo.bookId;
        String isAutoBuy = SharePreferenceUtils.getString(activity, "DUANYANQING", autoBuy);
        if (!StringUtils.isEmpty(isAutoBuy) && isAutoBuy.equals("1")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // From its starting value of 0 the counter is at most 3, so this branch
                    // removes pending posts of this runnable, opens the order screen and resets
                    // the counter to 0.
                    if (reloadCount > 3) {
                        onClick(errMsgView.getOperationBtn(R.id.btn_Refresh));
                        reloadCount++;
                    } else {
                        handler.removeCallbacks(this);
                        exitFullScreen();
                        Intent orderIntent = OrderActivityAutoBundle.createIntentBuilder(bookInfo.bookId, chapterId).build(activity);
                        activity.startActivityForResult(orderIntent, 20110);
                        reloadCount = 0;
                    }
                }
            }, 1000);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitFullScreen();
                    Intent orderIntent = OrderActivityAutoBundle.createIntentBuilder(bookInfo.bookId, chapterId).build(activity);
                    activity.startActivityForResult(orderIntent, 20110);
                }
            }, 500);
        }

    }

    /**
     * Returns the activity given to the constructor; the name mirrors the fragment-style call used
     * throughout.
     */
    private BookReadActivity getActivity() {
        return activity;
    }

    /**
     * Both toast overloads hand off to the activity.
     */
    public void showToast(int resId) {
        activity.showToast(resId);
    }

    public void showToast(String content) {
        activity.showToast(content);
    }

    /**
     * Uses the avatar from the parameter, not the stored bookInfo, and loads it as a round image
     * with the default icon as placeholder.
     */
    public void showAuthorAvatar(final BookInfo bookInfo) {
        fb.displayRound(iv_AuthorAvatar, bookInfo.authorAvatar, bitmapDisplayConfig, true);
    }

    /**
     * The avatar is shown only when the flag is true and is GONE, taking no space, otherwise.
     */
    public void isShowAuthorPanel(boolean isLogin) {
        if (isLogin) {
            UI.visible(iv_AuthorAvatar);
        } else {
            UI.gone(iv_AuthorAvatar);
        }
    }
}
