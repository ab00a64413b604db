/*
 * Shows one book's details and chapter list, and lets the user shelve or unshelve the book, open
 * the reader, reverse the chapter order and share a rendered card. onCreate binds the views, then
 * init resolves the book from the intent: a URI query parameter, a serializable extra or push
 * extras. After that, onCreate fires the detail and chapter-list requests. LogicManager delivers
 * their results to uiHandler, and handleUiMessage swaps in the new bookInfo or chapter list and
 * redraws. Shelf state is kept by CollectionNativeUtil and reread by refreshCollectBt after add or
 * delete responses and after returning from the reader. Sharing downloads the cover on a worker
 * thread, then snapshots the share layout into a bitmap.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.BookMenuAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.BookMenu;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.BitmapUtils;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DateUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.LogUtils;
import com.ralnelin.yqreader.util.NetworkUtils;
import com.ralnelin.yqreader.util.QRCodeUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.util.SocializeShareUtils;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.ralnelin.yqreader.widget.HeaderBookDetailLayout;
import com.minggo.pluto.logic.LogicManager;
import com.minggo.pluto.model.Result;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own chapter-click listener, header reverse callback and share-result listener.
 */
public class BookDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, HeaderBookDetailLayout.OnReverseListener, UMShareListener {

	private HeaderBookDetailLayout mHeaderView;

	@BindView(R.id.bookDetailAdd) TextView   bookDetailAdd;
	@BindView(R.id.ll_read_now) LinearLayout llReadNow;
	@BindView(R.id.ll_add_book) LinearLayout llAddBook;
	@BindView(R.id.iv_add_book) ImageView    ivAddBook;

	@BindView(R.id.bookDetailRv) RecyclerView    bookDetailRv;
	@BindView(R.id.stickyRl) RelativeLayout stickyRl;

	/**
	 * Replaced by the list object from each chapter response, so it is not always the list the
	 * adapter was built with.
	 */
	private       List<BookMenu> datas    = new ArrayList<>();
	/**
	 * init overwrites this with whatever getBookInfo returns, and every request reads
	 * bookInfo.bookId directly.
	 */
	@AutoBundleField(required = false)     BookInfo               bookInfo;

	private BookMenuAdapter bookMenuAdapter;

	private View  rlError;
	private View  progressBar;
	private View  bigImg;

	/**
	 * Result code set in onBackPressed, carrying the collect flag and book id back to the caller.
	 */
	public final static int READ_ACTIVITY_COLLECTED = 10010;
	/**
	 * Request code for the reader, so onActivityResult can reread the shelf state when the reader
	 * returns.
	 */
	public static final int READ_BOOK_COLLECTED     = 10011;
	/**
	 * Message code posted by DwnLoadImg; it shares the switch in handleUiMessage with the R.id
	 * request codes.
	 */
	public final static int DOWNLOAD_CODE           = 1;
	/**
	 * Last on-screen Y of the sticky bar, recorded on each scroll-state change and compared
	 * against the header distance in onScrolled.
	 */
	private             int imageY                  = 0;
	private int[]      shareBgs    = {R.mipmap.bg_share_01,R.mipmap.bg_share_02};
	// 书籍详情分享页面控件
	@BindView(R.id.ll) LinearLayout shareLl;
	@BindView(R.id.shareBookImg) ImageView    shareBookImg;
	@BindView(R.id.shareBookName) TextView     shareBookName;
	@BindView(R.id.shareDetailTv) TextView     shareDetailTv;
	@BindView(R.id.shareBookScaleIv) ImageView    shareBookScaleIv;
	@BindView(R.id.sortIv) ImageView    sortIv;
	@BindView(R.id.sortTv) TextView     sortTv;
	@BindView(R.id.imgIv) ImageView    img;

	private Random          random;
	private int             mScreenHeight;  // 屏幕高度
	private int             tvHeight;       // 书籍简介文本高度
	private int             scaleWidth;     // 二维码宽高
	private DwnLoadImg      downLoadImg;
	/**
	 * Starts at chapter 1 and is replaced by the history's menuId when that is positive.
	 */
	private int             lastReadMenu    = 1;  // 最近阅读书籍章节
	/**
	 * Cover downloaded for sharing; once it is non-null, later share taps skip the download, and
	 * onDestroy recycles it.
	 */
	private Bitmap          bitmap;
	private UMShareListener umShareListener;
	/**
	 * Set when the screen is opened from push extras; back navigation then goes to WelcomeActivity
	 * instead of returning a result.
	 */
	private boolean        uMengPush;
	public  final static String EXTRA_PAGE_SOURCE = "EXTRA_PAGE_SOURCE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_detail);
		ButterKnife.bind(this);
		AutoBundle.bind(this);

		// init must run before the requests, because it is init that fills bookInfo.
		init();

		requestData();

		requestBookDirectoryData();

	}

	private void init() {
		// Kept in a field so getViewBitmap can hand this activity to the share helper as the
		// result listener.
		umShareListener = this;

		initEmptyView();

		bookMenuAdapter = new BookMenuAdapter(this, datas);
		bookDetailRv.setLayoutManager(new LinearLayoutManager(this));

		// The empty view shows a loading spinner until refreshListUI turns it off.
		bookMenuAdapter.setEmptyView(rlError);
		bookMenuAdapter.setLoadMoreView(new CustomLoadMoreView());
		bookMenuAdapter.setOnItemClickListener(this);
		bookDetailRv.setAdapter(bookMenuAdapter);

		mHeaderView = new HeaderBookDetailLayout(this, this);
		// Header shelf button follows the same branch as ll_add_book: the selected state of
		// bookDetailAdd, set by refreshCollectBt, chooses between delete and add.
		mHeaderView.findViewById(R.id.ll_like).setOnClickListener(view -> {
			mobClick("joinShelfClick");
			if (UserDbUtil.checkUserExist(this)) {
				if (bookDetailAdd.isSelected()) {
					requestDeleteBook();
				} else {
					requestAddBook();
				}
			} else {
				CommonUtil.startLoginActivity(this, R.string.please_login_first);
			}
		});

		random = new Random();
		// Read before refreshBookDetail and refreshCollectBt, both of which dereference bookInfo.
		bookInfo = getBookInfo(getIntent());

		refreshBookDetail();
		refreshCollectBt();

		bookMenuAdapter.addHeaderView(mHeaderView);

		bookDetailRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Records the sticky bar's screen Y whenever scrolling starts or stops.
				int positonY[] = new int[2];
				stickyRl.getLocationOnScreen(positonY);
				imageY = positonY[1];
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (mHeaderView == null)
					return;
				int headerDistanceY = mHeaderView.getDistanceY();
				// Shows the sticky bar once the header distance reaches the bar's position; with
				// distance 120 and imageY 200 the bar is visible. Otherwise it resets the bar's Y
				// to 0 and hides it.
				if (headerDistanceY <= imageY)
					stickyRl.setVisibility(View.VISIBLE);
				else {
					stickyRl.setY(0);
					stickyRl.setVisibility(View.GONE);
				}
			}
		});
	}

	private BookInfo getBookInfo(Intent intent) {
		BookInfo bookInfo = null;
		String   scheme   = intent.getScheme();
		// A non-null scheme means the screen was opened from a URI, so the book id comes from its
		// bookId query parameter.
		if (scheme != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				String id = uri.getQueryParameter("bookId");
				bookInfo = new BookInfo();
				bookInfo.bookId = Integer.valueOf(id);
			}
		} else {
			Bundle extras = intent.getExtras();
			// Without a scheme, the bookInfo extra is read first; a push book id, when present,
			// replaces it with a bare BookInfo holding only that id.
			if (intent.hasExtra("bookInfo"))
				bookInfo = (BookInfo) intent.getSerializableExtra("bookInfo");
			if (extras != null && extras.containsKey("EXTRA_UMENG_BOOK_ID"))
				try {
					uMengPush = intent.getBooleanExtra("EXTRA_UMENG_WAKE", false);
					// If parsing fails, uMengPush has already been set and bookInfo keeps the
					// value from the bookInfo extra, or null.
					int id = Integer.parseInt(extras.getString("EXTRA_UMENG_BOOK_ID"));
					bookInfo = new BookInfo();
					bookInfo.bookId = id;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
		}
		return bookInfo;
	}

	private void calculateAndFix() {
		// nextInt(2) yields 0 or 1, choosing one of the two share backgrounds.
		int index = random.nextInt(shareBgs.length);
		shareLl.setBackgroundResource(shareBgs[index]);
		shareDetailTv.setText(bookInfo.detail);
		shareBookName.setText(bookInfo.bookName);
		// The QR image is a square 80dp on each side.
		scaleWidth = DisplayUtil.dip2px(this, 80);
		Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("http://a.app.qq.com/o/simple.jsp?pkgname=com.ralnelin.yqreader", scaleWidth, scaleWidth);
		shareBookScaleIv.setImageBitmap(bitmap);

		// 测量书名高度
		Paint paint = new Paint();
		paint.setTextSize(DisplayUtil.sp2px(this, 28));
		Paint.FontMetrics fm   = paint.getFontMetrics();
		// Line height of the 28sp book name, taken as the ceiling of descent minus top.
		int               nameHeight = (int) Math.ceil(fm.descent - fm.top);
		// 书籍详情最多可占高度
		mScreenHeight = DisplayUtil.getScreenHeightPixels(this);
		// Space left for the description after subtracting the fixed margins, cover area, name
		// line, QR height and status bar from the screen height.
		tvHeight = mScreenHeight - getResources().getDimensionPixelSize(R.dimen.y1) * 2 -
				   getResources().getDimensionPixelSize(R.dimen.y2) -
				   getResources().getDimensionPixelSize(R.dimen.y3) * 2 - DisplayUtil.dip2px(this, 145) - nameHeight -
				   DisplayUtil.dip2px(this, 80) - getResources().getDimensionPixelSize(R.dimen.y4) * 2 -
				   DisplayUtil.getStatusBarHeight(this);
		// 测量书籍详情文本的高度
		Paint textpaint = new Paint();
		textpaint.setTextSize(DisplayUtil.sp2px(this, 14));
		Paint.FontMetrics fontMetrics = textpaint.getFontMetrics();
		int               text_height = (int) Math.ceil(fontMetrics.descent - fontMetrics.top);
		text_height = text_height + DisplayUtil.dip2px(this, 8);
		// Integer division gives whole lines: with tvHeight 900 and text_height 50, the text gets
		// 18 lines and any overflow ends in an ellipsis.
		shareDetailTv.setLines(tvHeight / text_height);
		shareDetailTv.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * 获取图书详情
	 */
	private void requestData() {
		// Network-only fetch of a single BookInfo; handleUiMessage replaces bookInfo with the
		// result and redraws the header and share card.
		new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)  //请求的数据类型(网络返回单个bean的类型)
				.setParamClass(MyParam.BookDetailParam.class)                                                // 请求参数的类型
				.setParam(ApiUtil.addRequiredParam())                                                               // 默认所有数据请求都必须带上基本参数
				.setParam("book_id", bookInfo.bookId)
				.setParam("encryptId", UserDbUtil.getEcryptUid())                                               // 用户的encryptId
				.execute();                                                                                     //任务真正执行
	}

	/**
	 * 获取图书章节目录
	 */
	private void requestBookDirectoryData() {
		// Uses a cache key unique to each book. handleUiMessage clears the adapter before adding a
		// list, so a repeated delivery replaces the rows rather than appending to them.
		new LogicManager(uiHandler, BookMenu.class, LogicManager.LogicManagerType.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)  //请求的数据类型
				.setParamClass(MyParam.BookMenuParam.class)                                                               //请求参数的类型
				.setParam(ApiUtil.addRequiredParam())                                                                             //默认所有数据请求都必须带上基本参数
				.setParam("book_id",bookInfo.bookId)
				.setParam("encryptId",UserDbUtil.getEcryptUid())                                                           //用户的encryptId
				.setCacheKey("bookmenu_" + bookInfo.bookId)                                                                  //logic的缓存key，必须单独设置
				.execute();                                                                                                     //任务真正执行
	}

	/**
	 * 添加书籍到书架
	 */
	private void requestAddBook() {
		showLoadingDialog();
		// last_time comes from preferences under a key scoped to the current encryptId, defaulting
		// to the current Unix timestamp. Add and delete differ only in their parameter class.
		String lastTime = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"), "" + DateUtil.getUnixTimestampByCurrentDate());
		new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK).setParamClass(MyParam.BookAddParam.class).setParam(ApiUtil.addRequiredParam()).setParam("book_id", bookInfo.bookId).setParam("encryptId", UserDbUtil.getEcryptUid()).setParam("last_time", lastTime).execute();
	}

	/**
	 * 删除书籍
	 */
	private void requestDeleteBook() {
		showLoadingDialog();
		String lastTime = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"), "" + DateUtil.getUnixTimestampByCurrentDate());
		new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK).setParamClass(MyParam.BookDeleteParam.class).setParam(ApiUtil.addRequiredParam()).setParam("book_id", bookInfo.bookId).setParam("encryptId", UserDbUtil.getEcryptUid()).setParam("last_time", lastTime).execute();
	}

	private void refreshCollectBt() {
		// The local collection store is the source of truth here; the result is pushed into
		// bookInfo, the header and the bottom bar.
		boolean collect = CollectionNativeUtil.isCollected(bookInfo.bookId);
		if (collect) {
			bookInfo.setIsCollected(1);
		} else {
			bookInfo.setIsCollected(0);
		}

		mHeaderView.refreshUI(collect);

		// The selected state set here is what the shelf click handlers read to choose add or
		// delete.
		ivAddBook.setSelected(collect);
		bookDetailAdd.setSelected(collect);

		ivAddBook.setImageResource(collect ? R.mipmap.tabbar_add_book_sel : R.mipmap.tabbar_add_book);
		bookDetailAdd.setText(collect ? R.string.book_collected : R.string.book_detail_add);

		Resources resource = getResources();
		bookDetailAdd.setTextColor(resource.getColor(collect ? R.color._ADAEB6 : R.color
				.paragraph_font));
	}

	private void initEmptyView() {
		// Inflated with the parent only for its layout params and left unattached, because the
		// adapter takes ownership of it as its empty view.
		rlError = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) bookDetailRv.getParent(), false);
		rlError.setEnabled(false);
		progressBar = rlError.findViewById(R.id.progressBar1);
		bigImg = rlError.findViewById(R.id.iv_BgImg);
		CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
	}

	private void refreshBookDetail() {
		calculateAndFix();
		mHeaderView.refreshUI(bookInfo);
	}

	private void refreshListUI() {
		// The full list arrives in one response, so paging is ended in both branches; an empty
		// list only swaps the spinner for the image.
		if (datas.isEmpty()) {
			CommonUtil.setEmptyViewLoading(progressBar, bigImg, false);
			bookMenuAdapter.loadMoreEnd();
		} else {
			bookMenuAdapter.addData(datas);
			bookMenuAdapter.loadMoreEnd();
		}
	}

	@Override
	public void reverse() {
		notifyListData();
	}

	@OnClick({R.id.iv_back, R.id.ll_add_book, R.id.ll_read_now, R.id.sortLl, R.id.shareIv}) public void onMenuClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.ll_add_book:
				mobClick("joinShelfClick");
				if (UserDbUtil.checkUserExist(this)) {
					if (bookDetailAdd.isSelected()) {
						requestDeleteBook();
					} else {
						requestAddBook();
					}
				} else {
					CommonUtil.startLoginActivity(this, R.string.please_login_first);
				}
				break;
			case R.id.ll_read_now:
				mobClick("readBookClick");
				BookHistory bookHistory = BookHistoryUtil.getHistoryByBookId(bookInfo.bookId);
				// The history's menuId is used only when it is positive; otherwise lastReadMenu
				// keeps its previous value.
				if (bookHistory != null && bookHistory.menuId > 0)
					lastReadMenu = bookHistory.menuId;
				startBookReadActivity(lastReadMenu, lastReadMenu < 1 ? 0 : 1);
				break;
			case R.id.sortLl:
				setSortState();
				break;
			case R.id.shareIv:
				mobClick("shareBtnClick");
				// A cover bitmap from an earlier download is reused; otherwise the download runs
				// only when a network is available.
				if (bitmap != null)
					getViewBitmap(shareLl);
				else {
					if (NetworkUtils.isNetworkConnected(this)) {
						showLoadingDialog();
						downLoadImg = new DwnLoadImg();
						downLoadImg.start();
					} else {
						showToast(R.string.network_request_failed);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 启动页面
	 *
	 * @param menuIndex 中第n章
	 * @param pageIndex 中第 m页
	 */
	public void startBookReadActivity(int menuIndex, int pageIndex) {
		// Started for result with READ_BOOK_COLLECTED, so the shelf button is refreshed when the
		// reader closes.
		Intent intent = new Intent(this, BookReadActivity.class);
		intent.putExtra("bookInfo", bookInfo);
		startActivityForResult(intent,READ_BOOK_COLLECTED);
	}

	// 设置书籍目录排序
	private void setSortState() {
		// Toggles the sort icon, asks the header to toggle its own state, then reverses the rows.
		sortIv.setSelected(!sortIv.isSelected());
		mHeaderView.setState();
		notifyListData();
	}

	public void setState() {
		sortIv.setSelected(!sortIv.isSelected());
		// The label follows the icon's new selected state.
		sortTv.setText(sortIv.isSelected() ? R.string.menu_order_normal : R.string.menu_order_reverse);
	}

	// 刷新排序数据
	private void notifyListData() {
		List<BookMenu>mDatas  = bookMenuAdapter.getData();
		// Reverses the adapter's backing list in place. Position 0 holds the header view, so
		// scrolling to 1 lands on the first chapter row.
		Collections.reverse(mDatas);
		bookMenuAdapter.notifyDataSetChanged();
		bookDetailRv.smoothScrollToPosition(1);
	}

	// 点击章节目录进入阅读页面
	@Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		BookMenu bookMenu = (BookMenu) adapter.getData().get(position);

		// A VIP chapter with no local cache needs a logged-in user; an empty or "0"
		// payMonthlyEndTime opens the order screen, and any other value goes straight to reading.
		// Free or cached chapters open directly.
		if (bookMenu.isVip() && !bookMenu.isCache) {
			if (UserDbUtil.checkUserExist(this)) {
				User currentUser = UserDbUtil.getCurrentUser(this);
				if (TextUtils.isEmpty(currentUser.payMonthlyEndTime) || currentUser.payMonthlyEndTime.equals("0")) {
					if (!bookMenu.isCache) {
						startActivityForResult(OrderActivityAutoBundle.builder(bookInfo.bookId, bookMenu.menuId).build(this), 20110);
					}
				} else {
					startBookReadActivity(bookInfo, bookMenu);
				}
			} else {
				CommonUtil.startLoginActivity(this, R.string.please_login_first);
			}
		} else {
			startBookReadActivity(bookInfo, bookMenu);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches the user profile each time the screen becomes visible, when a user is stored.
		requestUserData();
	}

	@Override
	public void handleUiMessage(Message msg) {
		// The loading dialog is dismissed for every message, including responses to requests that
		// never showed it.
		hideLoadingDialog();
		switch (msg.what) {
			case R.id.w_BookMenu:
				if (msg.obj != null) {
					// Cleared before datas is replaced, so refreshListUI adds the new list to an
					// empty adapter.
					bookMenuAdapter.getData().clear();
					bookMenuAdapter.notifyDataSetChanged();
					datas = (List<BookMenu>) msg.obj;
					bookMenuCache(datas);
					refreshListUI();
				}
				break;

			case R.id.w_BookDetail:
				if (msg.obj != null) {
					bookInfo = (BookInfo) msg.obj;
					refreshBookDetail();
				}
				break;

			case R.id.w_LoginAgain:
				if (msg.obj != null) {
					Result result = (Result) msg.obj;
					Gson gson = new Gson();
					String json = gson.toJson(result.content);
					User   user = gson.fromJson(json, User.class);
					// The refreshed encryptId is written to preferences and the stored user is
					// updated, so later requests send the new id.
					SharePreferenceUtils.putString(this, "READER_PREFS", "encryptId", user.encryptId);
                    UserDbUtil.saveOrUpdateUser(this, user);
				}
				break;

			case R.id.w_BookAdd:
				if (msg.obj != null) {
					bookInfo.setIsCollected(1);
					List<BookInfo> datas = (List<BookInfo>) msg.obj;
					// Saves a history record for this book if it appears in the returned shelf
					// list, creating a new record when none exists.
					for (BookInfo info : datas) {
						if (info.getBookId() == bookInfo.getBookId()) {
							BookHistory dbbook = BookHistoryUtil.getHistoryByBookId(bookInfo.bookId);
							if (dbbook == null)
								dbbook = new BookHistory();
							BookHistoryUtil.saveBookHistory(dbbook, bookInfo);
						}
					}
					// The returned list replaces the local collection store, which
					// refreshCollectBt then reads.
					CollectionNativeUtil.setCollect(datas);
					showToast(R.string.book_collected_success);
					refreshCollectBt();
				} else {
					showToast(R.string.book_collected_fail);
				}
				break;

			case R.id.w_BookDelete:
				if (msg.obj != null) {
					bookInfo.setIsCollected(0);
					List<BookInfo> datas = (List<BookInfo>) msg.obj;
					CollectionNativeUtil.setCollect(datas);
					showToast(R.string.delete_success);
					refreshCollectBt();
				} else {
					showToast(R.string.delete_fail);
				}
				break;
			case DOWNLOAD_CODE:
				hideLoadingDialog();
				if (bitmap != null) {
					shareBookImg.setImageBitmap(bitmap);
					getViewBitmap(shareLl);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share SDK so its callbacks can fire.
		UMShareAPI.get(BookDetailActivity.this).onActivityResult(requestCode, resultCode, data);
		if(requestCode == READ_BOOK_COLLECTED){
			refreshCollectBt();
		}
	}

	/**
	 * 获取缓存，标记每个章节是否已缓存
	 */
	private void bookMenuCache(List<BookMenu> datas) {
		if (datas == null)
			return;
		// Marks each chapter as cached when its menuId, as a string, matches a cached file name.
		List<String> cachelist = getCacheList(bookInfo.bookId);
		for (int i = 0; i < datas.size(); i++) {
			BookMenu bookmenu = datas.get(i);
			if (cachelist.contains(bookmenu.menuId + "")) {
				bookmenu.isCache = true;
			}
		}
	}

	/**
	 * 从缓存文件中，获取已缓存的章节列表
	 */
	public static List<String> getCacheList(int bookId) {
		List<String> list = new ArrayList<String>();
		// Each book has its own directory under AppConfig.SDPATH; a missing directory gives an
		// empty list.
		String       dirPath = AppConfig.SDPATH + "bookcon/" + bookId + "/";
		File         dir  = new File(dirPath);
		if (dir.exists()) {
			if (dir.isDirectory()) {
				File[] childs = dir.listFiles();
				for (File file : childs) {
					// Drops the last two characters of each file name, so a 5-character name
					// yields its first 3.
					list.add(file.getName().substring(0, file.getName().length() - 2));
				}
			}
		}
		return list;
	}

	private void requestUserData() {
		User user = UserDbUtil.getCurrentUser(this);
		LogUtils.info("user:" + user);
		if (user != null) {
			new LogicManager(uiHandler, Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK).setParamClass(MyParam.LoginParam.class).setParam(ApiUtil.addRequiredParam()).setParam("encryptId", user.encryptId).execute();
		}
	}

	class DwnLoadImg extends Thread {
		@Override
		public void run() {
			// Runs off the main thread; it writes the field first and then posts DOWNLOAD_CODE, so
			// the UI side finds the bitmap set.
			bitmap = BitmapUtils.getBitmap(bookInfo.webface);
			getmUiHandler().sendEmptyMessage(DOWNLOAD_CODE);
		}
	}

	private void getViewBitmap(View v) {
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		// Copies the drawing cache before it is disabled and destroyed, because destroying it
		// frees the cached bitmap. The local variable shadows the field.
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		v.destroyDrawingCache();
		// 分享功能
		SocializeShareUtils.share(BookDetailActivity.this, bitmap, umShareListener);
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {

	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		showToast(getString(R.string.umengShareSuccess, share_media));
	}

	@Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		// A null throwable leaves the message as an empty string.
		String message = "";
		if (throwable != null)
			message = throwable.getMessage();
		showToast(getString(R.string.umengShareError, share_media, TextUtils.isEmpty(message) ? message : "\n" + message));
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		showToast(getString(R.string.umengShareCancel, share_media));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the downloaded cover once the screen is gone.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}

	private void startBookReadActivity(BookInfo info, BookMenu bookMenu) {
		Intent intent = new Intent(this, BookReadActivity.class);
		intent.putExtra("bookInfo", info);
		// Passes the chosen chapter along with a flag for the reader's initial page position;
		// unlike the public overload, no result is awaited.
		intent.putExtra("menuId", bookMenu.menuId);
		intent.putExtra("isInitPagePos", true);
		startActivity(intent);
	}

	private void mobClick(String name) {
		// Events are skipped when no book was resolved; the book id is sent as a string parameter.
		if (bookInfo != null) {
			Map<String, String> map = new HashMap<>();
			map.put("bookId", bookInfo.bookId + "");
			mobClickAgentEventWithParam(name, map);
		}
	}

	@Override
	public void onBackPressed() {
		// Posts the book on the event bus before leaving. A push launch goes to WelcomeActivity
		// and finishes; any other launch returns the collect flag and book id. super is called in
		// both cases.
		EventBus.getDefault().post(new MessageEvent<>(10003, bookInfo));
		if (uMengPush) {
			Intent intent = new Intent(this, WelcomeActivity.class);
			startActivity(intent);
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			Intent intent = new Intent();
			intent.putExtra("isCollect", bookInfo.getIsCollected());
			intent.putExtra("bookId", bookInfo.getBookId());
			setResult(READ_ACTIVITY_COLLECTED, intent);
		}
		super.onBackPressed();
	}
}
