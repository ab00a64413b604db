/*
 * Shows one ranking list of books, chosen by the sort and type arguments, loads it page by page,
 * and lets the user collect or uncollect a book from its row. newInstance stores the arguments,
 * onCreate reads them, and init builds the adapter with an empty view that shows a loading state.
 * showAndRequestData asks for the first page, and each scroll to the end asks for the next one.
 * The results are handled in handleUiMessage, keyed by msg.what: list pages are appended through
 * refreshListUI, and add or delete replies update the row saved in pos. While the view exists, an
 * EventBus subscription keeps the collected flags in step with changes made elsewhere.
 */
package com.ralnelin.yqreader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BaseActivity;
import com.ralnelin.yqreader.activity.BookDetailActivityAutoBundle;
import com.ralnelin.yqreader.adapter.RankListAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DateUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.minggo.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜列表页
 */

public class FragmentRank extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rankRv)
    RecyclerView rankRv;

    private View mainView;
    private View rlError;
    /**
     * 0 picks the uv_* orders and 1 picks the collect_* orders. Any other value makes requestData
     * return without sending a request.
     */
    public int sort;
    /**
     * 2, 3 and 4 mean daily, weekly and monthly rankings. Other values leave order unchanged.
     */
    public int type;
    private View progressBar,bigImg;

    /**
     * Sent as "ps". A reply shorter than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Starts at 1 and is incremented before each load-more request. Nothing resets it.
     */
    private int pageNow = 1;
    private String order;
    private RankListAdapter rankListAdapter;
    /**
     * Holds the row and book of the most recent collect tap. The add or delete reply updates that
     * row when it arrives.
     */
    private int pos;
    private BookInfo bookInfo;
    /**
     * The list given to the adapter. onClick and onItemClick index into it by row position.
     */
    private List<BookInfo> bookInfos = new ArrayList<>();
    /**
     * The latest page received. requestData clears it, and a non-null list reply replaces it.
     */
    private List<BookInfo> tempBookInfos = new ArrayList<>();


    /**
     * Arguments are used instead of constructor fields so that the system can recreate the
     * fragment with the same values.
     */
    public static FragmentRank newInstance(int sort, int type, String statisticsName) {
        FragmentRank fragmentRank = new FragmentRank();
        Bundle bundle = new Bundle();
        bundle.putInt("sort", sort);
        bundle.putInt("type", type);
        bundle.putString("statisticsName", statisticsName);
        fragmentRank.setArguments(bundle);
        return fragmentRank;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Expects arguments set by newInstance. Without them getArguments returns null and this
        // line throws.
        this.sort = bundle.getInt("sort");
        this.type = bundle.getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainView = inflater.inflate(R.layout.fragment_rank_list, container, false);
        ButterKnife.bind(this, mainView);
        // Paired with unregister in onDestroyView, so the subscription lasts as long as the view.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(mainView);
        init();
    }

    private void init() {
        initEmptyView();
        rankListAdapter = new RankListAdapter(getActivity(), this, bookInfos);
        rankRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view shows a spinner until refreshListUI stops it on an empty reply.
        rankListAdapter.setEmptyView(rlError);
        rankListAdapter.setLoadMoreView(new CustomLoadMoreView());
        rankListAdapter.setOnLoadMoreListener(this, rankRv);
        rankListAdapter.setOnItemClickListener(this);
        rankRv.setAdapter(rankListAdapter);
    }

    private void initEmptyView() {
        // The parent is passed only for layout parameters; false keeps the view unattached, and
        // the adapter places it.
        rlError = LayoutInflater.from(getActivity()).inflate(R.layout.include_tip, (ViewGroup) rankRv.getParent(), false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        CommonUtil.setEmptyViewLoading(progressBar,bigImg,true);
    }

    private void requestData() {
        // Clearing first means a reply with a null msg.obj leaves this list empty, so
        // refreshListUI treats it as the end of the list.
        this.tempBookInfos.clear();
        int attr = 2;
        switch (sort) {
            case 0:
                switch (type) {
                    //日榜
                    case 2:
                        this.order = "uv_day";
                        break;
                    //周榜
                    case 3:
                        this.order = "uv_week";
                        break;
                    //月榜
                    case 4:
                        this.order = "uv_month";
                        break;
                }
                break;
            case 1:
                switch (type) {
                    //日榜
                    case 2:
                        this.order = "collect_day";
                        break;
                    //周榜
                    case 3:
                        this.order = "collect_week";
                        break;
                    //月榜
                    case 4:
                        this.order = "collect_month";
                        break;
                }
                break;
            // With an unknown sort, no request is sent, so the empty view stays in its loading
            // state.
            default:
                return;
        }
        // For example, sort 1, type 3 and page 2 send pn=2, ps=10, attr=2 and order=collect_week.
        new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.RankListParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("pn", pageNow)
                .setParam("ps", PAGE_SIZE)
                .setParam("attr", attr)
                .setParam("order", order)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .execute();
    }

    private void requestAddBook(String bookId) {
        ((BaseActivity) getActivity()).showLoadingDialog();
        // last_time is read from shared preferences under a key built for the current user, and
        // falls back to the current Unix timestamp as a string.
        String spKey = CommonUtil.getSPEncryptIdKey("last_exit_time");
        String lastTime = SharePreferenceUtils.getStringByDefaultSP(getActivity(), spKey, DateUtil.getUnixTimestampByCurrentDate() + "");
        new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookAddParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", lastTime)
                .execute();
    }

    private void requestDeleteBook(String bookId) {
        ((BaseActivity) getActivity()).showLoadingDialog();
        String spKey = CommonUtil.getSPEncryptIdKey("last_exit_time");
        String lastTime = SharePreferenceUtils.getStringByDefaultSP(getActivity(), spKey, DateUtil.getUnixTimestampByCurrentDate() + "");
        new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookDeleteParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", lastTime)
                .execute();
    }

    /**
     * There are three outcomes. An empty reply stops the spinner and ends loading. A short reply,
     * for example 7 books, is appended and ends loading. A full reply of 10 books is appended, and
     * loading stays open for another page unless the list does not fill the screen.
     */
    private void refreshListUI() {
        if (this.tempBookInfos.isEmpty()) {
            CommonUtil.setEmptyViewLoading(progressBar,bigImg,false);
            rankListAdapter.loadMoreEnd();
        } else {
            if (this.tempBookInfos.size() < PAGE_SIZE) {
                rankListAdapter.addData(tempBookInfos);
                rankListAdapter.loadMoreEnd();
            } else {
                rankListAdapter.addData(tempBookInfos);
                rankListAdapter.loadMoreComplete();
                rankListAdapter.disableLoadMoreIfNotFullPage(rankRv);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        ((BaseActivity) getActivity()).hideLoadingDialog();
        List<BookInfo> bookInfoList;
        switch (msg.what) {
            case R.id.w_RankList:
                if (msg.obj != null) {
                    tempBookInfos = (List<BookInfo>) msg.obj;
                }
                refreshListUI();
                break;
            case R.id.w_BookAdd:
                if (msg.obj != null) {
                    bookInfoList = (List<BookInfo>) msg.obj;
                    if(bookInfoList != null) {
                        //更新图书历史记录
                        for (BookInfo book : bookInfoList) {
                            // Saves reading history only for the book that was tapped, and creates
                            // a new history record if none exists for it.
                            if (bookInfo != null && bookInfo.getBookId() == book.getBookId()) {
                                BookHistory bookHistory = BookHistoryUtil.getHistoryByBookId(bookInfo.bookId);
                                if (bookHistory == null) {
                                    bookHistory = new BookHistory();
                                }
                                BookHistoryUtil.saveBookHistory(bookHistory, bookInfo);
                            }
                        }
                        //本地收藏图书标识
                        CollectionNativeUtil.setCollect(bookInfoList);
                        showToast(R.string.book_collected_success);
                        // Sets the tapped row's flag to 1 (collected); the delete branch below
                        // sets it to 0.
                        updateOne(pos, 1);
                    }
                } else {
                    showToast(R.string.book_collected_fail);
                }
                break;
            case R.id.w_BookDelete:
                if (msg.obj != null) {
                    bookInfoList = (List<BookInfo>) msg.obj;
                    if(bookInfoList != null) {
                        CollectionNativeUtil.setCollect(bookInfoList);
                        showToast(R.string.delete_success);
                        updateOne(pos, 0);
                    }
                } else {
                    showToast(R.string.delete_fail);
                }
                break;
        }
    }

    @Override
    protected void showAndRequestData() {
        setContentShownNoAnimation(true);
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collectionIv:
                if (UserDbUtil.checkUserExist(getActivity())) {
                    //点击收藏
                    pos = (int) v.getTag();
                    bookInfo = bookInfos.get(pos);
                    // A value of 1 means the book is already collected, so the tap removes it; any
                    // other value adds it.
                    if (bookInfo.isCollected == 1) {//已收藏，则删除
                        requestDeleteBook(bookInfo.bookId + "");
                    } else {
                        requestAddBook(bookInfo.bookId + "");
                    }
                } else {
                    CommonUtil.startLoginActivity(getActivity(), R.string.please_login_first);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        startActivity(BookDetailActivityAutoBundle.builder().bookInfo(bookInfos.get(position)).build(getActivity()));
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number goes up before the request is sent, so a failed load is not retried with
        // the same page number.
        pageNow++;
        requestData();
    }

    /**
     * Changes only this row's flag and redraws that one row.
     */
    private void updateOne(int pos, int isCollected) {
        //更新显示
        bookInfos.get(pos).isCollected = isCollected;
        rankListAdapter.notifyItemChanged(pos);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventCode()) {
            // Code 10003 carries a BookInfo whose collected flag changed somewhere else.
            case 10003:
                //收藏变化刷新收藏标识
                BookInfo changeBook = (BookInfo)messageEvent.getData();
                // Finds the first book in the list with the same id. The list is updated and
                // redrawn only when its flag differs from the event's flag.
                Optional<BookInfo> optionalBook = Stream.of(rankListAdapter.getData()).filter(e -> e.getBookId() == changeBook.getBookId()).findFirst();
                if (optionalBook.isPresent() && optionalBook.get().getIsCollected() != changeBook.getIsCollected()) {
                    optionalBook.get().setIsCollected(changeBook.getIsCollected());
                    rankListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
