/*
 * A reading screen for one book, which draws its pages through a PageLoader taken from the
 * PageView and wraps them in top and bottom menus, a chapter drawer, settings panels, a collect
 * button and paid-chapter ordering. onCreate reads the intent extras and requests either the
 * chapter list or, for a later chapter or when asked, the book detail first. Network results come
 * back as messages to UiHandler, which puts the chapter list into the loader, seek bar and drawer.
 * Chapter loads and purchases run as BookContentUtil tasks whose message codes match UiHandler
 * cases. The isOrder and isOrderPre flags, which onResume resets, decide when a purchase may
 * start.
 */
package com.ralnelin.yqreader.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.BookMenuAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.BookReadSource;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.Result;
import com.ralnelin.yqreader.been.setting.ReadFontSize;
import com.ralnelin.yqreader.been.setting.ReadLineSpace;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.listener.ReadActionListener;
import com.ralnelin.yqreader.logic.BookContentUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.readpage.PageLoader;
import com.ralnelin.yqreader.readpage.PageView;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DateUtil;
import com.ralnelin.yqreader.util.DeviceUtils;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.LightUtils;
import com.ralnelin.yqreader.util.ReadSettingManager;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.util.StateListDrawableUtil;
import com.ralnelin.yqreader.util.SystemBarUtils;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.ralnelin.yqreader.widget.ReaderDialog;
import com.ralnelin.yqreader.widget.dialog.BookFinishRecommendDialog;
import com.ralnelin.yqreader.widget.read.LoadingContentView;
import com.ralnelin.yqreader.widget.read.ReadModeSelectPopupWin;
import com.minggo.pluto.common.CommonAsyncTask;
import com.minggo.pluto.logic.LogicManager;
import com.minggo.pluto.util.StringUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.zalnevex.autobundle.AutoBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * Also serves as the drawer's item-click listener and as the PageLoader's ReadActionListener,
 * which calls back for ordering a chapter and for running past the first or last page.
 */
public class BookReadActivity extends AppCompatActivity
        implements BaseQuickAdapter.OnItemClickListener, ReadActionListener {
    /**
     * Request code for OrderActivity, and also the message code passed to BookContentUtil in
     * onLoadChapter, so both paths end in the same UiHandler case.
     */
    public static final int ORDER_REQUEST = 10001;
    public static final int REQUEST_CODE_BOOK_DETAIL = 1000;
    /**
     * Static and set to true in onResume; nothing in this class sets it back to false.
     */
    public static boolean isResume = false;
    @BindView(R.id.iv_EyesMode) ImageView dayOrNightIv;
    @BindView(R.id.rv_BookMenu) public RecyclerView rvBookMenu;
    public BookMenuAdapter bookMenuAdapter;
    @BindView(R.id.read_abl_top_menu) RelativeLayout mAblTopMenu;
    @BindView(R.id.button_EyesMode) TextView button_EyesMode;
    @BindView(R.id.seekBar_ChapterProgress) public SeekBar seekBar_ChapterProgress;
    public static final int REQUEST_SETTING = 1000;
    protected Timer timer;
    protected ReaderDialog pageDialog;
    BookInfo bookInfo;
    // extras bound by BookReadActivityAutoBundle
    int menuid, continueRead, buf_begin;
    BookReadSource source;
    /**
     * book_detail_menuid is the chapter to open once the chapter list arrives; requestOrder and
     * onNewIntent overwrite it.
     */
    private int bookId, book_detail_menuid = 0;
    private boolean isNeedRequestBookDetail = false, isInitPagePos = false;
    private Toast toast = null;
    /**
     * Every BookContentUtil started here is kept in this list so onDestroy can cancel the ones
     * still running.
     */
    private List<CommonAsyncTask> logicUtils = new ArrayList<>();
    private SimpleDateFormat dateFormat;
    private int timerPeriod = 1000;
    protected Timer readTimer;
    private int readTimerPeriod = 1000;
    @BindView(R.id.sortTv) public TextView sortTv;
    private boolean isFirstCalCul = false;
    /**
     * 是否跳转章节
     */
    private boolean isSkip = false;
    private boolean isNoLastChapterTip = true;

    @BindView(R.id.read_drawer) public DrawerLayout readDrawer;
    @BindView(R.id.sortLl) public LinearLayout sortLl;
    @BindView(R.id.sortIv) public ImageView sortIv;
    /**
     * isOrder is a one-shot gate for requestOrder. isOrderPre marks a chapter list that was
     * reloaded after an automatic purchase, so the list handler jumps to the bought chapter
     * instead of reopening the book.
     */
    private boolean isOrder = false, isOrderPre = false;
    /**
     * Read by the W_BookAdd case: true closes the screen after collecting, false only refreshes
     * the collect count.
     */
    public boolean collectionBackUp = true;
    /**
     * Backing list shared with bookMenuAdapter; it holds a copy of the loaded chapters, reversed
     * while sortIv is selected.
     */
    private List<BookMenu> bookMenus = new ArrayList<>();
    @BindView(R.id.linearLayout_FunctionBar) public LinearLayout linearLayout_FunctionBar;
    @BindView(R.id.linearLayout_ReadConfig) public LinearLayout linearLayout_ReadConfig;
    @BindView(R.id.ll_EyesMode) public LinearLayout ll_EyesMode;
    @BindView(R.id.tv_LickCount)
    TextView tv_LickCount;
    @BindView(R.id.lo_reading_setting) RelativeLayout mLlBottomMenu;
    @BindView(R.id.read_pv_page) PageView mPvPage;//书页控件

    private PageLoader mPageLoader;

    @BindView(R.id.ib_lineSpaceMin) public ImageButton ib_lineSpaceMin;
    @BindView(R.id.ib_lineSpaceSecond) public ImageButton ib_lineSpaceSecond;
    @BindView(R.id.ib_lineSpaceThird) public ImageButton ib_lineSpaceThird;
    @BindView(R.id.tv_FontSize) public TextView tv_FontSize;
    @BindView(R.id.tv_FontSizeAdd) public TextView tv_FontSizeAdd;
    @BindView(R.id.tv_FontSizeMinus) public TextView tv_FontSizeMinus;

    /**
     * The index in this array is the background theme number saved by readSettingManager, so there
     * are four themes, 0 to 3.
     */
    @BindViews({R.id.v_ReadBg1, R.id.v_ReadBg2, R.id.v_ReadBg3, R.id.v_ReadBg4}) View[] v_ReadBgs;
    @BindView(R.id.progressbarView1) LoadingContentView loadingContentView;
    private ReadSettingManager readSettingManager;
    // 視圖模式
    @BindView(R.id.read_mode_1) public TextView read_mode_1;
    @BindView(R.id.read_mode_2) public TextView read_mode_2;
    @BindView(R.id.read_mode_3) public TextView read_mode_3;
    @BindView(R.id.read_mode_4) public TextView read_mode_4;

    private ReaderDialog readerDialog;
    // 內容字體(文字的類型)
    public String fontName;
    /**
     * readPageMode and fontName hold the values in force, so onActivityResult can tell whether the
     * settings screen changed them.
     */
    private int readPageMode;

    private PushAgent pushAgent;
    @BindView(R.id.read_rl) View read_rl;

    /**
     * 第一次视图设置
     */
    private ReadModeSelectPopupWin readModeSelectPopupWin;

    private Animation mTopInAnim, mTopOutAnim, mBottomInAnim, mBottomOutAnim;

    /**
     * Created in init before any request is made, since every LogicManager and BookContentUtil
     * here is given this handler.
     */
    private Handler handler;

    /**
     * Receives the results of the network and content tasks started by this activity and turns
     * each message code into a UI step. Message handling runs on the thread of the Looper the
     * handler was created on, here the main thread.
     */
    @SuppressLint("HandlerLeak")
    private class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The chapter list arrived. Seek bar max becomes the chapter count, the list goes
                // to the loader and bookInfo, and the book is either opened at book_detail_menuid
                // or, after an automatic purchase, moved to that chapter.
                case R.id.w_BookMenu:
                    if (CommonUtil.resultIsNotEmptyList(msg)) {
                        List<BookMenu> bookMenus = CommonUtil.getResultList(msg);
                        if (bookMenus != null && bookMenus.size() > 0) {
                            seekBar_ChapterProgress.setMax(bookMenus.size());
                            seekBar_ChapterProgress.setProgress(mPageLoader.getChapterPos());
                            mPageLoader.setChapterList(bookMenus);
                            bookInfo.menuInfoList = bookMenus;
                            // Example: requestOrder bought chapter 12 through case 1002, which set
                            // isOrderPre; here it is cleared, isOrder reopens and the loader skips
                            // to chapter 12.
                            if (isOrderPre) {
                                isOrderPre = false;
                                isOrder = true;
                                mPageLoader.skipToChapter(book_detail_menuid);
                            } else {
                                mPageLoader.openBook(bookInfo, book_detail_menuid, isInitPagePos);
                            }
                        }
                        // Called for every non-empty result, so the drawer is rebuilt even when
                        // the loader is not updated.
                        notifyBookMenuAdapter(bookMenus);
                    }
                    break;
                // Book detail arrived. bookInfo is replaced and the chapter list is requested
                // next, so the detail always comes before the menu on this path.
                case R.id.w_BookDetail:
                    if (msg.obj != null) {
                        bookInfo = (BookInfo) msg.obj;
                        requestBookMenu();
                    }
                    break;
                // A random book came back after the reader ran past the last chapter; it is
                // offered with the current book in a recommendation dialog.
                case R.id.w_IndexBookRand:
                    if (msg.obj != null) {
                        BookInfo nxtBookInfo = (BookInfo) msg.obj;
                        BookFinishRecommendDialog dialog = BookFinishRecommendDialog.newInstance(BookReadActivity.this, bookInfo, nxtBookInfo);
                        dialog.show(getSupportFragmentManager(), "MissionCardDialog", dialog);
                    }
                    break;
                case C.W_BOOK_READ_BACK:
                    finish();
                    break;
                case C.W_BOOK_NOT_COLLECT:
                    // Offers to collect the book before leaving: choice 1 closes the screen,
                    // choice 2 starts collectBookNet, whose result is then handled in the
                    // W_BookAdd case.
                    readerDialog = new ReaderDialog(BookReadActivity.this, R.style.readerDialog, 3, getString(R.string.downapp_04_str), getString(R.string.addBookCollectTip), new ReaderDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(int which) {
                            readerDialog.dismiss();
                            switch (which) {
                                case 1:
                                    handler.obtainMessage(C.W_BOOK_READ_BACK).sendToTarget();
                                    break;
                                case 2:
                                    collectBookNet();
                                    break;
                            }
                        }
                    });
                    readerDialog.show();
                    // Not cancelable, so the user must pick one of the two buttons to leave the
                    // dialog.
                    readerDialog.setCancelable(false);
                    break;
                // A non-null result is stored as the local collection list before the success
                // toast; after it, collectionBackUp decides between closing and refreshing the
                // count.
                case R.id.w_BookAdd:
                    if (msg.obj != null) {
                        CollectionNativeUtil.setCollect((List) msg.obj);
                        showToast(R.string.book_collected_success);
                    } else {
                        showToast(R.string.book_collected_fail);
                    }
                    if (collectionBackUp) {
                        handler.obtainMessage(C.W_BOOK_READ_BACK).sendToTarget();
                    } else {
                        setCollectionCount();
                    }
                    break;
                // Result of the automatic purchase started in requestOrder with this code.
                // isOrderPre is set first, so the chapter list fetched on success jumps to the
                // bought chapter.
                case 1002:
                    isOrderPre = true;
                    if (msg.obj != null) {
                        Result result = (Result) msg.obj;
                        if (result.success) {
                            requestBookMenu();
                        } else {
                            dealFailOrder(result.errorMsg);
                        }
                    }
                    break;
                // Result of a chapter load from onLoadChapter. On success the current chapter is
                // opened again only while the loader reports page status 1.
                case ORDER_REQUEST:
                    if (msg.obj != null) {
                        Result result = (Result) msg.obj;
                        if (result.success) {
                            if (mPageLoader.getPageStatus() == 1 && mPvPage != null) {
                                mPageLoader.openChapter();
                            }
                        } else {
                            dealFailOrder(result.errorMsg);
                        }
                    }
                    break;
            }
        }

        /**
         * Turns a purchase failure string into an action: "nonet" reopens the order gate and shows
         * a toast, "no_order" opens OrderActivity at the current chapter, and "no_money" does the
         * same with a balance toast. Any other string only gets the delayed refresh.
         */
        private void dealFailOrder(String errorMsg) {
            switch (errorMsg) {
                case "nonet":
                    isOrder = true;
                    Toast.makeText(BookReadActivity.this, R.string.network_request_failed, Toast.LENGTH_SHORT).show();
                    break;
                case "no_order":
                    Intent intent = OrderActivityAutoBundle.builder(bookId, mPageLoader.getChapterPos()).build(BookReadActivity.this);
                    startActivityForResult(intent, ORDER_REQUEST);
                    break;
                case "no_money":
                    intent = OrderActivityAutoBundle.builder(bookId, mPageLoader.getChapterPos()).build(BookReadActivity.this);
                    startActivityForResult(intent, ORDER_REQUEST);
                    Toast.makeText(BookReadActivity.this, R.string.order_tip_no_money, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Runs on every path, including an unknown error string: half a second later the page
            // is redrawn with status 2.
            mPvPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPageLoader.refreshPage(2);
                }
            }, 500);
        }
    }

    /**
     * AutoBundle and ButterKnife bind before init, since init reads bound views and builds the
     * PageLoader that initClick and the requests need.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setActivityStatusBarFullTranslucent(this);
        setContentView(R.layout.activity_book_read2);
        AutoBundle.bind(this);
        ButterKnife.bind(this);
        init();
        initTopMenu();
        initClick();
        // Example: extras with menuId 0 or 1 and no detail flag load the chapter list at once with
        // the bookInfo passed in. menuId 5 or the flag set fetches the book detail first, which
        // then requests the list.
        if (book_detail_menuid <= 1 && !isNeedRequestBookDetail) {
            requestBookMenu();
        } else {
            requestBookInfoData(bookInfo);
        }
        initMenuDrawer();
        //第一次选择模式
        if (readSettingManager.isSelectModeFirst(BookReadActivity.this)) {
            // Shown only while readSettingManager reports that the page mode has not yet been
            // chosen; the popup gets the loader so a pick can take effect.
            readModeSelectPopupWin = new ReadModeSelectPopupWin(BookReadActivity.this, mPageLoader);
            readModeSelectPopupWin.show(readDrawer);
        }
    }

    /**
     * Reads the launch extras and sets up the settings UI, the page loader, the clock receiver and
     * screen brightness. The "bookInfo" extra must be present, since bookId is read from it
     * straight away.
     */
    private void init() {
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        book_detail_menuid = getIntent().getIntExtra("menuId", 0);
        isNeedRequestBookDetail = getIntent().getBooleanExtra("isNeedRequestDetail", false);
        isInitPagePos = getIntent().getBooleanExtra("isInitPagePos", false);
        bookId = bookInfo.bookId;
        linearLayout_ReadConfig.setVisibility(View.GONE);
        // The seek bar's progress is used as a chapter number, with its max set to the chapter
        // count when the list arrives.
        seekBar_ChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Only the release of the thumb moves to a chapter, so dragging across many chapters
            // does not load each one on the way.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekbarValue = seekBar.getProgress();
                mPageLoader.skipToChapter(seekbarValue);
            }
        });
        readSettingManager = ReadSettingManager.getInstance();
        initReadBgUI();
        initFontSizeAndLineSpaceUI();
        // Built before pushTags and the first request in onCreate, because the requests post their
        // results to this handler.
        handler = new UiHandler();

        pushTags();
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The loader comes from the page view and gets the loading view and this activity as its
        // ReadActionListener; everything below that uses mPageLoader depends on this line.
        mPageLoader = mPvPage.getPageLoader(false, loadingContentView, this);
        // 夜間模式
        toggleNightMode();
        readPageMode = readSettingManager.getPageMode(this);
        fontName = readSettingManager.getReadFont(this);

        setCollectionCount();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered at runtime,
        // as here; each tick updates the time shown on the page. onDestroy unregisters it.
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);

        // Automatic brightness hands control back to the system. Otherwise the saved level is
        // applied to this window, with 1.0 when none is stored.
        if (readSettingManager.isBrightnessAuto(this)) {
            LightUtils.openSystemLight(this);
        } else {
            LightUtils.closeSystemLight(this);
            LightUtils.setCurrentActivityLight(this, LightUtils.getLocalLight(this, 1.0));
        }
    }

    private void initMenuDrawer() {
        // The adapter shares the bookMenus list, so notifyBookMenuAdapter and setSortState change
        // its data in place and only need to notify it.
        bookMenuAdapter = new BookMenuAdapter(this, bookMenus);
        rvBookMenu.setLayoutManager(new LinearLayoutManager(this));
        bookMenuAdapter.setLoadMoreView(new CustomLoadMoreView());
        bookMenuAdapter.setOnItemClickListener(this);
        rvBookMenu.setAdapter(bookMenuAdapter);

        readDrawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void initFontSizeAndLineSpaceUI() {
        // 初始化字体大小显示
        refreshFontSizeUI(ReadFontSize.getFontSizeBySP(this));

        // Each line-spacing button gets a drawable with selected and normal images, so
        // refreshLineSpaceTypeUI only toggles selection.
        ib_lineSpaceSecond.setImageDrawable(new StateListDrawableUtil()
                .addSelectedState(BookReadActivity.this, R.mipmap.btn_fourrow_selected)
                .addNormalState(BookReadActivity.this, R.mipmap.btn_fourrow_nor).create());
        ib_lineSpaceThird.setImageDrawable(new StateListDrawableUtil()
                .addSelectedState(BookReadActivity.this, R.mipmap.btn_threerow_selected)
                .addNormalState(BookReadActivity.this, R.mipmap.btn_threerow_nor).create());
        ib_lineSpaceMin.setImageDrawable(new StateListDrawableUtil()
                .addSelectedState(BookReadActivity.this, R.mipmap.btn_tworow_selected)
                .addNormalState(BookReadActivity.this, R.mipmap.btn_tworow_nor).create());

        // 初始化行间距的ui
        int lineSpaceType = ReadLineSpace.getLineSpaceTypeBySP(this);
        refreshLineSpaceTypeUI(lineSpaceType);

        //初始化模式的ui
        int pageMode = ReadSettingManager.getInstance().getPageMode(this);
        refreshModeUI(pageMode);
    }

    /**
     * 刷新移动模式这一块的UI
     *
     * @param pageMode
     */
    private void refreshModeUI(int pageMode) {
        // Modes 0 to 3 map to read_mode_1 to read_mode_4. The matching view is selected and
        // tinted, and any other value leaves all four plain.
        int ORIGIN = getResources().getColor(R.color.paragraph_font);
        int SELECT = getResources().getColor(R.color._ADAEB6);
        read_mode_1.setSelected(pageMode == 0);
        read_mode_2.setSelected(pageMode == 1);
        read_mode_3.setSelected(pageMode == 2);
        read_mode_4.setSelected(pageMode == 3);
        read_mode_1.setTextColor(pageMode == 0 ? SELECT : ORIGIN);
        read_mode_2.setTextColor(pageMode == 1 ? SELECT : ORIGIN);
        read_mode_3.setTextColor(pageMode == 2 ? SELECT : ORIGIN);
        read_mode_4.setTextColor(pageMode == 3 ? SELECT : ORIGIN);
    }


    private void refreshFontSizeUI(int fontSize) {
        // Shows the size in the readSetting_FontSizeFormat text, with the number filled in.
        tv_FontSize.setText(getString(R.string.readSetting_FontSizeFormat, fontSize));
    }

    /**
     * Type 0 selects the "second" button, 2 the "third" and 3 the "min" button; any other type,
     * such as 1, leaves all three unselected.
     */
    private void refreshLineSpaceTypeUI(int lineSpaceType) {
        ib_lineSpaceSecond.setSelected(lineSpaceType == 0);
        ib_lineSpaceThird.setSelected(lineSpaceType == 2);
        ib_lineSpaceMin.setSelected(lineSpaceType == 3);
    }

    // 初始化文章背景
    private void initReadBgUI() {
        // The saved theme is used straight as an index into v_ReadBgs, so it has to lie in 0 to 3.
        int readBgTheme = readSettingManager.getReadBgTheme(this);
        v_ReadBgs[readBgTheme].setSelected(true);
    }

    /**
     * Called by the page loader when a chapter needs buying. Only the first call after the gate
     * opens does anything; the gate reopens in onResume, on a "nonet" failure and after an
     * automatic purchase reloads the list.
     */
    @Override
    public void requestOrder(int chapterPos) {
        if (!isOrder) return;
        isOrder = false;
        book_detail_menuid = chapterPos;
        // The auto-buy choice is stored per user and per book: the key joins "IS_AUTO_BUY", the
        // encrypted uid and bookId.
        String IS_AUTO_BUY = SharePreferenceUtils.getString(this, "DUANYANQING", "IS_AUTO_BUY" + UserDbUtil.getEcryptUid() + bookId);
        // No stored value or "0" sends the reader to OrderActivity; its result comes back in
        // onActivityResult under ORDER_REQUEST.
        if (StringUtils.isEmpty(IS_AUTO_BUY) || IS_AUTO_BUY.equals("0")) {
            Intent intent = OrderActivityAutoBundle.builder(bookId, chapterPos).build(this);
            startActivityForResult(intent, ORDER_REQUEST);
        } else {
            // Any other value buys straight away: the page shows status 1 while BookContentUtil
            // runs, and it reports back with code 1002.
            mPageLoader.refreshPage(1);
            book_detail_menuid = chapterPos;
            BookContentUtil bookContentUtil = new BookContentUtil(
                    BookReadActivity.this, handler, 1002, bookInfo.bookId, null, chapterPos);
            logicUtils.add(bookContentUtil);
            bookContentUtil.execute();
        }
    }

    @Override
    public void hasNoNextPage() {
        requestRecommend();
    }

    /**
     * Debounces the "first chapter" toast: the flag is cleared at once and set again 200 ms later,
     * so repeated calls in that window show one toast.
     */
    @Override
    public void hasNoPrePage() {
        if (isNoLastChapterTip) {
            isNoLastChapterTip = false;
            mPvPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isNoLastChapterTip = true;
                    Toast.makeText(BookReadActivity.this, R.string.reading_first, Toast.LENGTH_SHORT).show();
                }
            }, 200);
        }

    }

    public void setSeekBar_ChapterProgressMax(int max) {
        seekBar_ChapterProgress.setMax(max);
    }

    /**
     * Skips setProgress when the bar already shows this value.
     */
    private void setSeekBar_ChapterProgressValue(int progress) {
        if (progress == seekBar_ChapterProgress.getProgress()) return;
        seekBar_ChapterProgress.setProgress(progress);

    }

    @OnClick(R.id.sortLl)
    public void onViewClicked() {
        setSortState();
    }

    /**
     * Drawer positions start at 0 and chapters at 1. Example with 100 chapters: position 0 opens
     * chapter 1 in normal order and chapter 100 when reversed, by 100 - 0.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        readDrawer.closeDrawer(Gravity.LEFT);
        if (!sortIv.isSelected()) {
            mPageLoader.skipToChapter(position + 1);
        } else {
            mPageLoader.skipToChapter(bookMenus.size() - position);
        }
    }

    @OnClick({R.id.ll_bookChapter, R.id.ll_ReadConfig, R.id.ll_EyesMode})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bookChapter:
                readDrawer.openDrawer(Gravity.LEFT);
                hidePopup();
                break;
            case R.id.ll_ReadConfig:
                // The function bar is hidden whenever the settings panel is toggled, so the two
                // never share the bottom area.
                isShowFunctionBar(false);
                if (linearLayout_ReadConfig.isShown()) {
                    linearLayout_ReadConfig.setVisibility(View.GONE);
                } else {
                    linearLayout_ReadConfig.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_EyesMode:
                // The new mode is the opposite of the stored one. toggleNightMode reads the stored
                // value again, so the icon changes only if that setting was updated by
                // setNightMode.
                boolean isNightMode = !readSettingManager.isNightMode(this);
                mPageLoader.setNightMode(isNightMode);
                toggleNightMode();
                break;
        }
    }

    public void isShowFunctionBar(boolean isShow) {
        linearLayout_FunctionBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Both buttons first toggle the menu with the system bars hidden, then move one chapter back
     * or forward.
     */
    @OnClick({R.id.button_PreviousChapter, R.id.button_NextChapter})
    public void onClickChapterBar(View view) {
        toggleMenu(true);
        switch (view.getId()) {
            case R.id.button_PreviousChapter:
                mPageLoader.skipToChapter(mPageLoader.getChapterPos() - 1);
                break;
            case R.id.button_NextChapter:
                // Chapters run from 1, so a position at or past the list size is the last chapter.
                // Example with 50 chapters: at 50 the next button asks for a recommendation
                // instead of skipping to 51.
                if (mPageLoader.getChapterPos() >= mPageLoader.getChapterList().size()) {
                    requestRecommend();
                    return;
                }
                mPageLoader.skipToChapter(mPageLoader.getChapterPos() + 1);
                break;
        }
    }

    /**
     * Steps the saved size by one and applies it only if formatFontSize returns the stepped value
     * unchanged. Example: 20 becomes 21, which is shown, saved and sent to the loader if
     * formatFontSize(21) is 21; otherwise the press does nothing.
     */
    @OnClick({R.id.tv_FontSizeMinus, R.id.tv_FontSizeAdd})
    public void onClickFontSizeBar(View view) {
        if (view instanceof TextView) {
            int fontSizeBySP = ReadFontSize.getFontSizeBySP(this);
            switch (view.getId()) {
                case R.id.tv_FontSizeMinus:
                    fontSizeBySP--;
                    break;
                case R.id.tv_FontSizeAdd:
                    fontSizeBySP++;
                    break;
            }
            int fontSize = ReadFontSize.formatFontSize(fontSizeBySP);
            // If the formatted value differs, nothing is saved or redrawn.
            if (fontSizeBySP == fontSize) {
                refreshFontSizeUI(fontSize);
                ReadFontSize.saveFontSizeBySP(this, fontSize);
                tv_FontSize.setText(getString(R.string.readSetting_FontSizeFormat, fontSize));
                mPageLoader.setTextSize(fontSizeBySP);
            }
        }
    }

    /**
     * Maps the pressed button to a type (min 3, third 2, second 0) and saves it to both
     * ReadLineSpace and readSettingManager before the loader re-lays the text.
     */
    @OnClick({R.id.ib_lineSpaceMin, R.id.ib_lineSpaceThird, R.id.ib_lineSpaceSecond})
    public void onClickLineSpace(View view) {
        if (view instanceof ImageButton) {
            // Pressing the button already selected returns at once, so nothing is saved or
            // redrawn.
            if (((ImageButton) view).isSelected()) return;
            int lineSpaceType = readSettingManager.getReadLineSpace(this);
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
            ReadLineSpace.saveLineSpaceTypeBySP(this, lineSpaceType);
            readSettingManager.setReadLineSpace(this, lineSpaceType);
            mPageLoader.setReadLineSpace();
        }

    }

    /**
     * 修改视图模式
     *
     * @param view
     */
    @OnClick({R.id.read_mode_1, R.id.read_mode_2, R.id.read_mode_3, R.id.read_mode_4})
    public void onClickModeSpace(View view) {
        // Each button passes mode 0 to 3 to the loader with a second argument of true.
        switch (view.getId()) {
            case R.id.read_mode_1:
                mPageLoader.setPageMode(0, true);
                break;
            case R.id.read_mode_2:
                mPageLoader.setPageMode(1, true);
                break;
            case R.id.read_mode_3:
                mPageLoader.setPageMode(2, true);
                break;
            case R.id.read_mode_4:
                mPageLoader.setPageMode(3, true);
                break;
        }
        // The UI follows the mode read back from the settings, not the button pressed, so it shows
        // what was stored.
        refreshModeUI(ReadSettingManager.getInstance().getPageMode(this));
    }

    // 背景颜色
    @OnClick({R.id.v_ReadBg1, R.id.v_ReadBg2, R.id.v_ReadBg3, R.id.v_ReadBg4})
    void onClickReadBg(View view) {
        // The loop selects the pressed view, clears the other three and records the pressed view's
        // position; 0 stays if no id matches.
        int bgIndex = 0;
        for (int i = 0; i < v_ReadBgs.length; i++) {
            View v = v_ReadBgs[i];
            if (view.getId() != v.getId()) {
                v.setSelected(false);
            } else {
                bgIndex = i;
                v.setSelected(true);
            }
        }
        bgSelected(bgIndex);
    }


    /**
     * The back arrow goes through onBackPressed, so it gets the same collect prompt. The count
     * view collects the book unless it is already in the local collection.
     */
    @OnClick({R.id.nav_back, R.id.tv_LickCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_back:
                onBackPressed();
                break;
            case R.id.tv_LickCount:
                if (CollectionNativeUtil.isCollected(bookInfo.bookId)) {
                    showToast("您已经收藏了该本书");
                } else {
                    collectBookNet();
                    // collectBookNet ends by setting collectionBackUp to true, so it is set to
                    // false after the call; the result then refreshes the count and the screen
                    // stays open.
                    collectionBackUp = false;
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Only a logged-in user with an uncollected book is asked to collect it. Every other case
        // finishes at once through message W_BOOK_READ_BACK.
        if (UserDbUtil.checkUserExist(this)) {
            if (CollectionNativeUtil.isCollected(bookInfo.bookId)) {
                handler.obtainMessage(C.W_BOOK_READ_BACK).sendToTarget();
            } else {
                handler.obtainMessage(C.W_BOOK_NOT_COLLECT).sendToTarget();
            }
        } else {
            handler.obtainMessage(C.W_BOOK_READ_BACK).sendToTarget();
        }
    }

    /**
     * Flips the arrow and its label, then reverses the shared list in place, so a second tap
     * restores the original order.
     */
    private void setSortState() {
        sortIv.setSelected(!sortIv.isSelected());
        sortTv.setText(!sortIv.isSelected() ? R.string.menu_order_normal : R.string.menu_order_reverse);
        Collections.reverse(bookMenus);
        bookMenuAdapter.notifyDataSetChanged();
    }

    /**
     * 背景颜色
     *
     * @param bgIndex
     */
    private void bgSelected(int bgIndex) {
        // Picking a background turns night mode off first, so the chosen colour shows and the
        // night-mode button shows the moon again.
        if (readSettingManager.isNightMode(this)) {
            readSettingManager.setNightMode(this, false);
            toggleNightMode();
        }
        mPageLoader.setBgColor(bgIndex);
    }

    /**
     * Copies the new chapters into the shared list rather than replacing it, since the adapter
     * holds this list.
     */
    public void notifyBookMenuAdapter(List<BookMenu> bookMenus_) {
        bookMenus.clear();
        bookMenus.addAll(bookMenus_);
        // A reversed drawer stays reversed.
        if (sortIv.isSelected()) {
            Collections.reverse(bookMenus);
        }
        bookMenuAdapter.notifyDataSetChanged();
    }

    private void initTopMenu() {
        // With no notch, the top menu is padded down by the status bar height so it starts below
        // the transparent bar.
        if (!DisplayUtil.hasNotchInScreen(this)) {
            mAblTopMenu.setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0);
        }

        // 隐藏StatusBar
        mPvPage.post(new Runnable() {
            // Posted to the page view so the menus and bars are hidden on a later pass of the main
            // loop, after the views have been laid out.
            @Override
            public void run() {
                hidePopup();
            }
        });

        // 沉浸式状态栏
        SystemBarUtils.transparentStatusBar(this);
    }

    /**
     * Wires the loader and the page view to this screen. Chapter changes move the seek bar, and a
     * chapter that needs content starts a BookContentUtil task.
     */
    private void initClick() {
        mPageLoader.setOnPageChangeListener(
                new PageLoader.OnPageChangeListener() {
                    @Override
                    public void onChapterChange(int pos) {
                        if (mPageLoader.getPageStatus() != PageLoader.STATUS_LOADING) {
                            if (mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                            }
                        }
                        // The seek bar moves only once the chapter list is loaded, so an early
                        // chapter change keeps its progress.
                        if (mPageLoader.getChapterList().size() > 0) {
                            seekBar_ChapterProgress.setProgress(pos);
                        }
                    }

                    @Override
                    public void onLoadChapter(List<BookMenu> list, int chapterIndex) {
                        if (mPageLoader.getPageStatus() != PageLoader.STATUS_LOADING) {
                            if (mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                            }
                        }

                        // Message code 10001 is ORDER_REQUEST, so the task's result is handled by
                        // that UiHandler case; the task is also kept in logicUtils for cancelling.
                        if (null != list && list.size() > 0) {
                            BookContentUtil bookContentUtil = new BookContentUtil(
                                    BookReadActivity.this, handler, 10001, bookInfo.bookId, list, chapterIndex);
                            logicUtils.add(bookContentUtil);
                            bookContentUtil.execute();
                        }
                    }

                    @Override
                    public void onCategoryFinish(List<BookMenu> chapters) {
                    }

                    @Override
                    public void onPageCountChange(int count) {
                    }

                    @Override
                    public void onPageChange(int chapterPos, int pagePos) {
                    }
                });
        // Touch rules for the page: a tap in the centre opens or closes the menus unless the page
        // is loading or in error, and paging and sliding are always allowed.
        mPvPage.setTouchListener(
                new PageView.TouchListener() {
                    @Override
                    public void center() {
                        // 加载中或出错时不弹出菜单
                        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                                || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                        } else {
                            toggleMenu(true);
                        }

                    }

                    // hideReadMenu returns true when this touch closed an open menu, so the page
                    // view gets false then and true otherwise.
                    @Override
                    public boolean onTouch() {
                        return !hideReadMenu();
                    }

                    @Override
                    public boolean prohibitedSlide() {
                        return false;
                    }

                    @Override
                    public boolean prePage() {
                        return true;
                    }

                    @Override
                    public boolean nextPage() {
                        return true;
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    /**
     * Tags this device with the current book id in the push service; the result callback is empty.
     * onNewIntent calls it again for a new book.
     */
    private void pushTags() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent
                .getTagManager()
                .addTags(
                        new TagManager.TCallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                            }
                        },
                        "BookId", "" + bookInfo.bookId);
    }

    // 隐藏菜单与系统栏
    private void hidePopup() {
        // Hides the system bars and, if the top menu is showing, closes both menus with the same
        // toggle.
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
        }
    }

    /**
     * 设置夜间/日间模式按钮的图标与文字
     */
    public void toggleNightMode() {
        if (readSettingManager.isNightMode(this)) {
            dayOrNightIv.setImageResource(R.mipmap.icon_sun);
            button_EyesMode.setText(R.string.book_setting_day);
        } else {
            dayOrNightIv.setImageResource(R.mipmap.icon_moon);
            button_EyesMode.setText(R.string.book_setting_night);
        }
    }

    /**
     * The status bar is always hidden; the navigation bar only when the full-screen setting is on.
     * showSystemBar follows the same rule.
     */
    private void hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this);
        if (readSettingManager.isFullScreen(this)) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    private void showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this);
        if (readSettingManager.isFullScreen(this)) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    /**
     * Shows or hides the top and bottom menus together. The top menu's visibility decides the
     * direction, and hideStatusBar only matters when hiding.
     */
    private void toggleMenu(boolean hideStatusBar) {
        initMenuAnim();
        // When hiding, the slide-out animation starts and the views become GONE at once; when
        // showing, they become VISIBLE before their slide-in starts.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            mAblTopMenu.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mAblTopMenu.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);

            if (hideStatusBar) {
                hideSystemBar();
            }
        } else {
            mAblTopMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);

            showSystemBar();
        }
    }

    //初始化菜单动画
    private void initMenuAnim() {
        // Loads the four animations once; mTopInAnim being set means all four exist.
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        // Only the two slide-out animations are set to 200 ms; the slide-in ones keep their
        // resource durations.
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * Returns true only when the top menu was open and has just been closed. Otherwise it resets
     * the bottom area, with the function bar shown and the settings panel hidden, so the next menu
     * opening starts there.
     */
    private boolean hideReadMenu() {
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else {
            mLlBottomMenu.setVisibility(View.GONE);
            linearLayout_FunctionBar.setVisibility(View.VISIBLE);
            linearLayout_ReadConfig.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Fetches the book detail for the given book id, using the cached copy first and then the
     * network, under the key "bookinfo_" plus the id. A null argument starts nothing.
     */
    private void requestBookInfoData(BookInfo bookInfoLite) {
        if (bookInfoLite != null)
            new LogicManager(
                    handler,
                    BookInfo.class,
                    LogicManager.LogicManagerType.GET__MODEL__CACHE_ADVANCE_AND_NETWORK_RETURN)
                    .setParamClass(MyParam.BookDetailParam.class)
                    .setParam(ApiUtil.addRequiredParam())
                    .setCacheKey("bookinfo_" + bookInfoLite.bookId)
                    .setParam("book_id", bookInfoLite.bookId)
                    .setParam("encryptId", UserDbUtil.getEcryptUid())
                    .execute();
    }

    /**
     * Asks for the chapter list from the network with the current bookInfo's id; the list is used
     * in UiHandler's w_BookMenu case.
     */
    private void requestBookMenu() {
        new LogicManager(
                handler,
                BookMenu.class,
                LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookMenuParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookInfo.bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setCacheKey("bookmenu_" + bookInfo.bookId)
                .execute();
    }

    /**
     * Asks for a random book to recommend, sending the device id in place of the encrypted uid;
     * the result opens the dialog in the w_IndexBookRand case.
     */
    private void requestRecommend() {
        new LogicManager(
                handler,
                BookInfo.class,
                LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.IndexBookRandParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("encryptId", DeviceUtils.getDeviceId(this))
                .execute();
    }

    /**
     * Sends an add-to-collection request; the result arrives in UiHandler's w_BookAdd case.
     */
    public void collectBookNet() {
        // Uses the stored last-exit time, or the current Unix timestamp when none is stored.
        String unixTimeStamp_lastExit = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"), "" + DateUtil.getUnixTimestampByCurrentDate());
        new LogicManager(
                handler,
                BookInfo.class,
                LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookAddParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookInfo.bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", unixTimeStamp_lastExit)
                .execute();
        // Set after the request starts, so by default a collect closes the screen once the result
        // arrives; the count button sets it back to false straight after calling this.
        collectionBackUp = true;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    mPageLoader.updateTime();
                    break;
            }
        }
    };

    /**
     * Each return to the screen hides the menus, opens the order gate and clears a pending
     * post-purchase jump.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hidePopup();
        isSkip = true;
        isOrder = true;
        isOrderPre = false;
        isResume = true;
    }

    /**
     * Handles a new launch of this running activity. The extras are read again; a different book
     * is reloaded from its detail, and the same book is reloaded only for a different positive
     * chapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        BookInfo bookInfoLite_ = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        book_detail_menuid = getIntent().getIntExtra("menuId", 0);
        isNeedRequestBookDetail = getIntent().getBooleanExtra("isNeedRequestDetail", false);
        isInitPagePos = getIntent().getBooleanExtra("isInitPagePos", false);
        // A different book id resets the page to loading and swaps bookInfo, then fetches the
        // detail, which leads to the chapter list.
        if (bookId != bookInfoLite_.bookId) {
            mPageLoader.refreshPage(PageLoader.STATUS_LOADING);
            bookId = bookInfoLite_.bookId;
            bookInfo = bookInfoLite_;
            requestBookInfoData(bookInfo);
        } else if (book_detail_menuid > 0 && book_detail_menuid != mPageLoader.getChapterPos()
                && bookId == bookInfoLite_.bookId) {
            // Example: reading chapter 3 and a new intent asks for chapter 7 of the same book, so
            // the list is fetched again and the book opens at 7. A menuId of 0 or 3 reloads
            // nothing.
            mPageLoader.refreshPage(PageLoader.STATUS_LOADING);
            bookId = bookInfoLite_.bookId;
            requestBookMenu();
        }
        pushTags();
    }

    /**
     * Shows the book's collect count with a heart icon chosen by whether the book is in the local
     * collection.
     */
    public void setCollectionCount() {
        tv_LickCount.setText(bookInfo.collectCount + "");
        //未收藏
        Drawable drawable_Left = null;
        if (!CollectionNativeUtil.isCollected(bookInfo.bookId)) {
            drawable_Left = ContextCompat.getDrawable(this, R.mipmap.nav_like);
        } else {
            drawable_Left = ContextCompat.getDrawable(this, R.mipmap.nav_like_white);
        }
        if (drawable_Left != null) {
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // own size first.
            drawable_Left.setBounds(0, 0, drawable_Left.getMinimumWidth(), drawable_Left.getMinimumHeight());
            tv_LickCount.setCompoundDrawables(drawable_Left, null, null, null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The reading position is saved each time the screen leaves the foreground.
        this.mPageLoader.saveRecord();
        if (readTimer != null) {
            readTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        unregisterReceiver(mReceiver);
        // Cancels every content task still running so none posts to the handler after the screen
        // is gone.
        cancelTasks(logicUtils.toArray(new CommonAsyncTask[logicUtils.size()]));

        mPageLoader.closeBook();
        // The loader is closed and dropped last, after the receiver that calls into it has been
        // unregistered.
        mPageLoader = null;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    public void startBookDetailActivity(BookInfo bookInfo_) {

        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo_);
        intent.putExtra("EXTRA_PAGE_SOURCE", BookReadSource.READ);
        startActivityForResult(intent, REQUEST_CODE_BOOK_DETAIL);
    }

    /**
     * REQUEST_SETTING and REQUEST_CODE_BOOK_DETAIL are both 1000, so a result from the book detail
     * screen also takes the settings branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING) {
            String readFont = readSettingManager.getReadFont(this);
            int pageMode = readSettingManager.getPageMode(this);
            // Only a font or page mode that differs from the saved copy is applied, so an
            // unchanged return does not re-lay the page.
            if (!readFont.equals(fontName)) {
                // 切换字体
                fontName = readFont;
                mPageLoader.setPaintFont();
            }
            if (readPageMode != pageMode) {
                // 切换翻页模式
                readPageMode = pageMode;
                mPageLoader.setPageMode(pageMode, true);
            }
            return;
        }

        // Result code 1000 from OrderActivity refreshes the page with status 1 and reloads the
        // chapter list. Any other result redraws the page with status 2.
        if (requestCode == ORDER_REQUEST) {
            // 订阅页面的反馈
            if (resultCode == 1000) {
                // 刷新章节目录
                mPageLoader.refreshPage(1);
                requestBookMenu();
            } else {
                mPageLoader.refreshPage(2);
            }
            return;
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Skips null and already-cancelled tasks; cancel(true) also lets a running task's thread be
     * interrupted.
     */
    protected void cancelTasks(CommonAsyncTask<?, ?, ?>... tasks) {
        for (CommonAsyncTask<?, ?, ?> task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
    }

    private void showToast(int sourceId) {
        showToast(getString(sourceId));
    }

    /**
     * Runs on the UI thread, so it may be called from any thread. One Toast is reused, so a new
     * message replaces the text of the current one instead of queueing another.
     */
    public void showToast(final String str) {
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (toast == null) {
                            toast = Toast.makeText(BookReadActivity.this, str, Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(str);
                            toast.setDuration(Toast.LENGTH_SHORT);
                        }
                        toast.show();
                    }
                });
    }
}
