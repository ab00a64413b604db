/*
 * Shows the user's bookshelf as a vertical list, which switches to a three-column grid in edit
 * mode so books can be marked and removed. requestData sends the shelf request through
 * LogicManager with the fragment's handler. The reply arrives in handleUiMessage, which copies
 * each book's local read time, sorts the books and refills the shared bookInfos list that the
 * adapter draws from. Edit state is split between isEdit and each BookInfo's isDelete flag, so
 * selecting, the bottom delete bar and deleteData all read that same list. Reloads come from the
 * first lazy load, from resuming or becoming visible (each delayed 300 ms), and from an EventBus
 * event.
 */
package com.ralnelin.yqreader.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.adapter.FragmentCollectionAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.common.AppContext;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.util.NetworkUtils;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.util.UI;
import com.ralnelin.yqreader.widget.ShapedImageView;
import com.ralnelin.yqreader.widget.dialog.ProgressDialog;
import com.minggo.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the adapter's item click listener, so the same tap either toggles a book's
 * selection or opens the reader, depending on isEdit.
 */
public class FragmentCollection extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.bookCollectRv)
    RecyclerView bookCollectRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_user_head)
    ShapedImageView ivUserHead;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_delete)
    public TextView tvDelete;
    @BindView(R.id.bookshelf_bottom_root)
    LinearLayout bookshelfBottomLl;
    /**
     * Shown whenever the list is empty after a shelf load or a delete, and hidden otherwise.
     */
    @BindView(R.id.iv_Empty)
    ImageView iv_Empty;
    @BindView(R.id.iv_messageTip)
    public ImageView iv_messageTip;

    @BindView(R.id.iv_Edit)
    public ImageView ivEdit;

    private FragmentCollectionAdapter mFragmentCollectionAdapter;
    /**
     * Passed by reference to the adapter and only ever cleared and refilled, never reassigned, so
     * the adapter always sees the current contents.
     */
    private List<BookInfo> bookInfos = new ArrayList<>();

    /**
     * True while in selection mode. Only refreshEditUI sets it, and onItemClick reads it to choose
     * between selecting and opening.
     */
    public boolean isEdit;
    /**
     * Both layout managers are created once in initWidget, and setLayoutStyle swaps between them.
     */
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * The item type currently in use. It is reapplied to each freshly loaded book, so a reload
     * keeps whichever list or grid the user is on.
     */
    private int currentItemType;

    private Context context;

    private View mainView;

    private IndexActivity indexActivity;

    /**
     * Stops the first visible onResume from sending a second request right after the lazy load.
     * Both loadLazyData and that onResume clear it.
     */
    private boolean firstShow = true;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainView=inflater.inflate(R.layout.fragment_collection, container, false);
        // Views are bound here, so the @BindView fields are already set when onViewCreated calls
        // initWidget.
        ButterKnife.bind(this, mainView);
        // 注册事件，广播
        EventBus.getDefault().register(this);
        setStatistics(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflated layout is handed to the base class here instead of being returned from
        // onCreateView.
        setContentView(mainView);
        initWidget();
    }

    private void initWidget() {
        linearLayoutManager=new LinearLayoutManager(getActivity());
        // Three columns per row, used only while in edit mode.
        gridLayoutManager=new GridLayoutManager(getActivity(),3);
        // Requires the host to be an IndexActivity; any other host makes this cast throw. The
        // user, the drawer and the network check all go through this reference.
        indexActivity=(IndexActivity)getActivity();
        context = indexActivity;
        // From API 23 the toolbar is made taller by the status bar height and padded down by the
        // same amount, so its content starts below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.getLayoutParams().height = DisplayUtil.getActonBarSize(context) + DisplayUtil.getStatusHeight(getActivity());
            toolbar.setPadding(0, DisplayUtil.getStatusHeight(context), 0, 0);
        }

        mFragmentCollectionAdapter =new FragmentCollectionAdapter(getActivity(),this,bookInfos);
        bookCollectRv.setLayoutManager(linearLayoutManager);
        // Starts in list mode to match the layout manager set just above.
        currentItemType= BookInfo.LINEAR_LAYOUT;
        bookCollectRv.setAdapter(mFragmentCollectionAdapter);
        mFragmentCollectionAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void loadLazyData() {
        setContentShownNoAnimation(true);
        requestData();
        // Clearing the flag keeps the next onResume from requesting the shelf again.
        firstShow=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is loaded only when the activity has a user; otherwise the view keeps what it
        // already shows.
        if(indexActivity.user!=null){
            GlideUtil.loadImg(indexActivity,indexActivity.user.avatar,R.mipmap.nav_head,ivUserHead);
        }
        if(getUserVisibleHint()){
            if(!firstShow){
                // Reloads after resume, but only when visible and not on the first show, posting
                // the request 300 ms later on the fragment's handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                },300);
            }
            firstShow=false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventCode()) {
            case 10001:
                // Code 10001 casts the event data to User and reloads the avatar; code 10002
                // reloads the shelf. Any other code is ignored.
                User mUser = (User) event.getData();
                GlideUtil.loadImg(indexActivity,mUser.getAvatar(),R.mipmap.nav_head,ivUserHead);
                break;
            case 10002:
                requestData();
                break;

        }
    }


    /**
     * 当前Fragment显示的时候会被调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reacts only when the fragment is already resumed and is becoming visible; before that
        // point onResume handles the reload.
        if (isResumed() && isVisibleToUser) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Redraws the current items first, then requests fresh data, which replaces
                    // them when the reply arrives.
                    mFragmentCollectionAdapter.notifyDataSetChanged();
                    requestData();
                }
            },300);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求书架数据
     */
    private void requestData() {
        AppContext app = AppContext.getInstance();
        // The cache key includes the encrypted user id, so each user's shelf is cached separately.
        // The "attr" preference defaults to 1 when it has never been saved, and the result comes
        // back to handleUiMessage through handler.
        new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__CACHE_ADVANCE_AND_NETWORK_RETURN)
                .setParamClass(MyParam.BookShelfParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setCacheKey("book_collection_"+ UserDbUtil.getEcryptUid())
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", CommonUtil.getLastExitTime(getActivity()))
                .setParam("attr", SharePreferenceUtils.getInt(getActivity(), "BOOK_COLLECT_SEX_INT", 1))
                .setParam("versionCode", app.getPackageInfo().versionCode)
                .execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        setContentShownNoAnimation(true);
        switch (msg.what) {
            case R.id.w_BookShelf:
                if (msg.obj != null) {
                    List<BookInfo> mBookInfos = CommonUtil.getResultList(msg);
                    for (BookInfo mBookInfo:mBookInfos){
                        // Books with no local history keep whatever read time the response gave
                        // them.
                        BookHistory mBookHistory= BookHistoryUtil.getHistoryByBookId(mBookInfo.getBookId());
                        if(mBookHistory!=null){
                            mBookInfo.setReadTime(mBookHistory.readTime);
                        }
                    }
                    // Sorted after the read times are copied in, so the order reflects local
                    // reading times.
                    Collections.sort(mBookInfos,new CollectionNativeUtil.RecentReadingTimeComparator());

                    bookInfos.clear();
                    bookInfos.addAll(mBookInfos);
                    // Stamps the new objects with the current item type; without this, a reload
                    // during edit mode would not match the grid.
                    setLayoutStyle(currentItemType);
                    mFragmentCollectionAdapter.notifyDataSetChanged();
                    if (bookInfos.size() != 0) {
                        UI.gone(iv_Empty);
                    } else {
                        UI.visible(iv_Empty);
                    }
                } else{
                    // A null result counts as an empty shelf only when the network is up. While
                    // offline, the current list stays on screen.
                    if (NetworkUtils.isNetworkConnected(indexActivity)) {
                        bookInfos.clear();
                        mFragmentCollectionAdapter.notifyDataSetChanged();
                        UI.visible(iv_Empty);
                    }
                }
                break;
            case R.id.w_DeleteBook:
                // Closes the progress dialog that deleteData opened, whether the delete succeeded
                // or failed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (msg.obj != null) {
                    // Leaves edit mode before the list is replaced, which also clears the marks
                    // and restores the bottom menu.
                    refreshEditUI(false);
                    // The reply is taken as the updated shelf: it replaces the list and is also
                    // saved through CollectionNativeUtil.setCollect.
                    List<BookInfo> mBookInfos = CommonUtil.getResultList(msg);
                    bookInfos.clear();
                    bookInfos.addAll(mBookInfos);
                    mFragmentCollectionAdapter.notifyDataSetChanged();
                    CollectionNativeUtil.setCollect(bookInfos);
                    showToast(R.string.delete_success);
                    if (bookInfos.size() != 0) {
                        UI.gone(iv_Empty);
                    } else {
                        UI.visible(iv_Empty);
                    }
                } else {
                    showToast(R.string.delete_fail);
                }
                break;
        }
    }


    @OnClick({R.id.iv_user_head, R.id.tv_select_all, R.id.tv_cancel, R.id.bookshelf_bottom_root,R.id.iv_Edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                indexActivity.indexDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_Edit:
                refreshEditUI(true);
                break;
            case R.id.tv_select_all:
                // If every book is already marked, this unmarks them all; otherwise it marks them
                // all. An empty list counts as all marked, so this sets false.
                setSelectState(!isSelectAll());
                setVisibleDelete();
                refreshAdapter();
                break;
            case R.id.tv_cancel:
                refreshEditUI(false);
                break;
            case R.id.bookshelf_bottom_root:
                deleteData();
                break;
        }
    }




    /**
     * 刷新编辑模式UI
     */
    public void refreshEditUI(boolean isEdit) {
        // Entering edit mode swaps the avatar and edit icon for the select-all and cancel controls
        // and switches to the grid. The delete bar stays hidden until a book is marked.
        if (isEdit) {
            UI.gone(ivUserHead);
            UI.gone(ivEdit);
            UI.visible(tvSelectAll);
            UI.visible(tvCancel);
            tvDelete.setText("删除");
            setLayoutStyle(BookInfo.GRID_LAYOUT);
            refreshAdapter();
        } else {
            UI.visible(ivUserHead);
            UI.visible(ivEdit);
            UI.gone(tvSelectAll);
            UI.gone(tvCancel);
            // Leaving edit mode also hides the delete bar, because the marks are cleared below.
            UI.gone(bookshelfBottomLl);
            setLayoutStyle(BookInfo.LINEAR_LAYOUT);
            refreshAdapter();
        }
        // isEdit changes only after the layout switch. The marks are cleared in both directions,
        // and the activity's bottom menu is hidden while editing.
        this.isEdit = isEdit;
        setSelectState(false);
        CommonUtil.showBottomMenu(getActivity(), !isEdit);
        refreshAdapter();
    }

    /**
     * 设置显示状态
     */
    public void setSelectState(boolean isChoose) {
        // Sets the isDelete mark on every loaded book; an empty list is a no-op.
        for (int i = 0; i < bookInfos.size(); i++) {
            bookInfos.get(i).isDelete = isChoose;
        }
    }

    /**
     * 设置布局样式
     */
    public void setLayoutStyle(int type) {
        // Stamps every item with the type, then switches the layout manager. A type other than the
        // two known values changes the items but leaves the manager and padding as they were.
        for (int i = 0; i < bookInfos.size(); i++) {
            bookInfos.get(i).setItemType(type);
        }
        switch (type) {
            case BookInfo.LINEAR_LAYOUT:
                currentItemType = BookInfo.LINEAR_LAYOUT;
                bookCollectRv.setLayoutManager(linearLayoutManager);
                // The list gets 70 dp of bottom padding converted to pixels; the grid gets none.
                bookCollectRv.setPadding(0, 0, 0, DisplayUtil.dip2px(getActivity(), 70));
                break;
            case BookInfo.GRID_LAYOUT:
                currentItemType = BookInfo.GRID_LAYOUT;
                bookCollectRv.setLayoutManager(gridLayoutManager);
                bookCollectRv.setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * 刷新适配器
     */
    private void refreshAdapter() {
        mFragmentCollectionAdapter.notifyDataSetChanged();
    }


    /**
     * 显示操作底部Bar
     */
    @SuppressLint("SetTextI18n")
    private void showOperationBottom(int number) {
        // For example, 3 marked books give the label 删除(3) and show the bar; 0 restores the plain
        // label and hides the bar.
        if (number != 0) {
            tvDelete.setText("删除(" +number+ ")");
            UI.visible(bookshelfBottomLl);
        } else {
            tvDelete.setText("删除");
            UI.gone(bookshelfBottomLl);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isEdit) {
            // Toggles the mark at this position, then recounts all marks so the bar and its count
            // stay in step.
            bookInfos.get(position).isDelete = !bookInfos.get(position).isDelete;
            setVisibleDelete();
            refreshAdapter();
        } else {
            final BookInfo bookInfo = bookInfos.get(position);
            // Looks up the last read chapter first and opens the reader from the callback. It uses
            // the history's menuId, or 0 when there is no history.
            BookHistoryUtil mBookHistoryUtil= new BookHistoryUtil(new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    BookHistory bookHistory = (BookHistory) msg.obj;
                    if (bookHistory != null) {
                        startBookReadActivity(bookInfo, bookHistory.menuId);
                    } else {
                        startBookReadActivity(bookInfo, 0);
                    }
                    return false;
                }
            }),bookInfo);
            mBookHistoryUtil.execute(BookHistoryUtil.HISTORY_GET_SERVER_OR_LOCAL_LAST_HISTORY);
        }
    }

    /**
     * 返回全选
     */
    private boolean isSelectAll() {
        // Stops at the first unmarked book; an empty list returns true.
        boolean isSelectAll = true;
        for (BookInfo mBookInfo : bookInfos) {
            if (!mBookInfo.isDelete) {
                isSelectAll = false;
                break;
            }
        }
        return isSelectAll;
    }

    /**
     * 设置删除控件显示状态
     */
    private void setVisibleDelete() {
        // Counts the marked books each time rather than keeping a running total.
        int number=0;
        for (BookInfo mBookInfo : bookInfos) {
            if (mBookInfo.isDelete) {
                number++;
            }
        }
        showOperationBottom(number);
    }


    public void startBookReadActivity(BookInfo bookInfo, int menuId) {
        Intent intent = new Intent(getActivity(), BookReadActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        intent.putExtra("menuId", menuId);
        // The book is passed as an extra, so BookInfo must be serializable or parcelable for
        // putExtra to accept it.
        getActivity().startActivity(intent);
    }

    /**
     * 删除数据
     */
    public void deleteData() {
        // Nothing to delete on an empty shelf, and no toast is shown.
        if (bookInfos == null || bookInfos.isEmpty()) {
            return;
        }
        tempBookIds.clear();
        String bookIds = "";
        // Joins the marked ids with commas; for example, marked ids 12 and 40 give "12,40".
        for (int i = 0; i < bookInfos.size(); i++) {
            if (bookInfos.get(i).isDelete) {
                if (bookIds.equals("")) {
                    bookIds = bookIds + bookInfos.get(i).bookId;
                } else {
                    bookIds = bookIds + "," + bookInfos.get(i).bookId;
                }
                tempBookIds.add(bookInfos.get(i).bookId + "");
            }
        }
        if (!bookIds.equals("")) {
            // The dialog cannot be cancelled, so it stays up until handleUiMessage dismisses it
            // when the reply arrives.
            dialog = new ProgressDialog(getActivity()).setCancelable(false).setTitle(R.string.deleting_collection).show();
            // Network-only request carrying the joined ids; its reply is handled in
            // handleUiMessage.
            new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                    .setParamClass(MyParam.DeleteBookParam.class)
                    .setParam(ApiUtil.addRequiredParam())
                    .setParam("encryptId", UserDbUtil.getEcryptUid())
                    .setParam("last_time", CommonUtil.getLastExitTime(getActivity()))
                    .setParam("book_id", bookIds)
                    .execute();
        } else {
            // Shown when edit mode is on but no book is marked.
            showToast(R.string.no_select_book);
        }
    }

    /**
     * Kept as a field so the delete reply handler can dismiss it.
     */
    private ProgressDialog dialog;
    /*缓存删除中的书*/
    private List<String> tempBookIds = new ArrayList<>();

}
