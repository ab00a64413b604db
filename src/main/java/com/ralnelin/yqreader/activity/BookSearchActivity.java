/*
 * Runs the book search screen: a panel of recommended search tags and the last five searches,
 * swapped for a paged result list once a search starts. Recommendations, result pages and collect
 * or uncollect replies all arrive in handleUiMessage and are told apart by msg.what. A search
 * always goes through requestSearchResults, which writes the term into the box, moves it to the
 * top of the cached history and asks for page pageNow. Each reply page lands in tempList and is
 * appended to searchList by refreshSearchAdapter. The row index saved in pos tells the collect
 * reply which row to update.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.RecommendGridViewAdapter;
import com.ralnelin.yqreader.adapter.SearchHistoryAdapter;
import com.ralnelin.yqreader.adapter.SearchResultAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.SearchRecommendKey;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DateUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.util.UI;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.ralnelin.yqreader.widget.ExpandableGridView;
import com.minggo.pluto.logic.LogicManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class BookSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Cache key for the search history list; onStart reads it and createHistoryList and the
     * clear-history button write it.
     */
    public static final String C_SEARCH_HISTORY = "yq_search_history";//搜索历史
    /**
     * Sent as "ps" with each search; refreshSearchAdapter also treats a reply shorter than this as
     * the last page.
     */
    private static final int PAGE_SIZE = 10;//搜索每页显示数量
    @BindView(R.id.ivGridView)
    ExpandableGridView ivGridView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.flex_recommended)
    FlexboxLayout flexRecommended;
    @BindView(R.id.rvSearchHistory)
    RecyclerView rvSearchHistory;
    @BindView(R.id.SearchResultRv)
    RecyclerView SearchResultRv;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.edSearch)
    EditText edSearch;
    private RecommendGridViewAdapter recommendGridViewAdapter;//推荐搜索适配器
    private SearchHistoryAdapter searchHistoryAdapter;//搜索历史适配器
    private SearchResultAdapter searchResultAdapter;//搜索结果适配器
    /**
     * Backs the result adapter and is read by adapter position in the click handlers, so it must
     * stay in the same order as the rows.
     */
    private List<BookInfo> searchList = new ArrayList<>();
    /**
     * Holds only the most recent reply page; it is cleared before each request.
     */
    private List<BookInfo> tempList = new ArrayList<>();
    public static final int READ_ACTIVITY_COLLECTED = 10010;
    /**
     * One-based page sent as "pn"; load-more raises it, and cleanSearchData and a history click
     * reset it to 1.
     */
    private int pageNow = 1;//页码
    private List<SearchRecommendKey> recommendTitle = new ArrayList<>();//搜索推荐列表
    private List<String> historyList = new ArrayList<>();//搜索历史列表
    /**
     * Row index of the last tapped collect icon, read when the add or delete reply arrives.
     */
    private int pos;
    /**
     * Empty view for the result list plus its spinner and image, which
     * CommonUtil.setEmptyViewLoading switches between loading and no-result states.
     */
    private View rlError, progressBar, bigImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);
        ButterKnife.bind(this);
        init();
        requestData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The history is reloaded each time the screen becomes visible, and the list is refreshed
        // only when the cached content differs from what is shown.
        List<String> list = CommonUtil.getListDataByCache(C_SEARCH_HISTORY, String.class);
        if (!historyList.equals(list)) {
            historyList.clear();
            historyList.addAll(list);
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void init() {
        //解决scrollview和recyclerview滑动冲突
        rvSearchHistory.setNestedScrollingEnabled(false);

        searchHistoryAdapter = new SearchHistoryAdapter(historyList);
        searchHistoryAdapter.setOnItemClickListener(this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(searchHistoryAdapter);

        initEmptyView();
        searchResultAdapter = new SearchResultAdapter(this, this, searchList);
        SearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter.setEmptyView(rlError);
        searchResultAdapter.setLoadMoreView(new CustomLoadMoreView());
        searchResultAdapter.setOnLoadMoreListener(this, SearchResultRv);
        // A position equal to searchList.size() is past the last book, such as the load-more row,
        // so it opens nothing. Otherwise the detail screen opens with a request code so its
        // collect change can be read back in onActivityResult.
        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (searchList.size() != position) {
                startActivityForResult(BookDetailActivityAutoBundle.builder().bookInfo(searchList.get(position)).build(this), READ_ACTIVITY_COLLECTED);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
            }
        });
        SearchResultRv.setAdapter(searchResultAdapter);
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Empty input shows a toast for any editor action and returns false. A non-empty
            // search action clears old results and paging first and returns true to consume the
            // key.
            if (TextUtils.isEmpty(edSearch.getText().toString())) {
                showToast(R.string.search_no_input);
            } else if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                cleanSearchData();
                requestSearchResults(edSearch.getText().toString());
                return true;
            }
            return false;
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or through the clear icon, drops the results and
                // page number and shows the recommendation and history panel again.
                if (!TextUtils.isEmpty(edSearch.getText())) {
                    UI.visible(ivClean);
                } else {
                    cleanSearchData();
                    UI.gone(ivClean);
                    UI.gone(SearchResultRv);
                    UI.visible(scrollView);
                }
            }
        });
    }

    private void initEmptyView() {
        // Inflated against the list's parent only for layout params and not attached; the adapter
        // shows it when there are no rows.
        rlError = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) SearchResultRv.getParent(), false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        // The view starts in the loading state so an in-flight first search shows a spinner rather
        // than a no-result picture.
        CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
    }

    private void requestData() {
        // The dialog opened here is closed by handleUiMessage, which hides it for every message it
        // receives.
        showLoadingDialog();
        recommendTitle.clear();
        //请求搜索推荐数据
        new LogicManager<>(uiHandler, SearchRecommendKey.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookSearchRecommendParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        hideLoadingDialog();
        switch (msg.what) {
            //搜索推荐排行
            case R.id.w_BookSearchRecommend:
                if (msg.obj != null) {
                    recommendTitle = (List<SearchRecommendKey>) msg.obj;
                }
                refreshListUI();
                break;

            //搜索结果
            case R.id.w_BookSearchList:
                if (msg.obj != null) {
                    tempList = (List<BookInfo>) msg.obj;
                }
                refreshSearchAdapter();
                break;

            //收藏
            case R.id.w_BookAdd:
                if (msg.obj != null) {
                    List ids = (List) msg.obj;
                    CollectionNativeUtil.setCollect(ids);
                    // On success the reply's id list is passed to CollectionNativeUtil.setCollect,
                    // and only the row at pos is redrawn with the new flag.
                    showToast(R.string.book_collected_success);
                    updateOne(pos, 1);
                } else {
                    showToast(R.string.book_collected_fail);
                }

                break;

            //取消收藏
            case R.id.w_BookDelete:
                if (msg.obj != null) {
                    List ids = (List) msg.obj;
                    CollectionNativeUtil.setCollect(ids);
                    showToast(R.string.delete_success);
                    updateOne(pos, 0);
                } else {
                    showToast(R.string.delete_fail);
                }
                break;
        }
    }

    /**
     * With PAGE_SIZE 10, a reply of 0 books switches the empty view to no-result and ends paging.
     * A reply of 7 books is appended and ends paging. A reply of 10 books is appended and leaves
     * load-more open, unless those rows do not fill the screen.
     */
    private void refreshSearchAdapter() {
        if (tempList.isEmpty()) {
            CommonUtil.setEmptyViewLoading(progressBar, bigImg, false);
            searchResultAdapter.loadMoreEnd();
        } else if (tempList.size() < PAGE_SIZE) {
            searchResultAdapter.addData(tempList);
            searchResultAdapter.loadMoreEnd();
        } else {
            searchResultAdapter.addData(tempList);
            searchResultAdapter.loadMoreComplete();
            searchResultAdapter.disableLoadMoreIfNotFullPage(SearchResultRv);
        }
    }

    /**
     * pos must index searchList; it updates the model flag first so the rebind of that row reads
     * the new value.
     */
    private void updateOne(int pos, int isCollect) {
        //修改集合
        searchList.get(pos).isCollected = isCollect;
        //通知列表刷新
        searchResultAdapter.notifyItemChanged(pos);
    }

    private void refreshListUI() {
        // Old tags are removed so repeated replies do not stack duplicates. A key with type "1"
        // gets the green style, and any other type keeps the gray default. Tapping a tag searches
        // for its text.
        flexRecommended.removeAllViews();
        //生成搜索推荐标签
        recommendTitle.forEach(item -> {
            TextView textView = createTextView();
            if (item.getType().equals("1")) {
                textView.setBackgroundResource(R.drawable.search_book_green);
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            textView.setText(item.getKey());
            textView.setOnClickListener(v -> requestSearchResults(textView.getText().toString()));
            flexRecommended.addView(textView);
        });

    }

    /**
     * Each tag gets 8dp vertical and 10dp horizontal padding, plus 10dp left and top margins that
     * space the tags inside the flex layout.
     */
    private TextView createTextView() {
        int paddingVertical = DisplayUtil.dip2px(this, 8f);
        int paddingHorizontal = DisplayUtil.dip2px(this, 10f);
        //每个标题TextView设置
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setTextColor(getResources().getColor(R.color.paragraph_font));

        textView.setBackgroundResource(R.drawable.search_book_gray);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(paddingHorizontal, paddingHorizontal, 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }

    //搜索推荐点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks the key up by position in recommendTitle, so the clicked list must be built from
        // that same list in the same order.
        requestSearchResults(recommendTitle.get(position).getKey());
    }

    @OnClick({R.id.clearHistoryIv, R.id.iv_clean, R.id.tv_cancel})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Setting empty text fires the text watcher, which clears the results and restores
                // the panel.
                edSearch.setText("");
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.clearHistoryIv:
                // The emptied list is also written to the cache, so onStart later finds the same
                // empty content and skips a refresh.
                historyList.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                CommonUtil.setListDataByCache(C_SEARCH_HISTORY, historyList);
                break;
        }
    }

    //搜索历史点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against a position past the end of the history list; the page is reset so the new
        // term starts at page 1.
        if (historyList != null && historyList.size() > position) {
            pageNow = 1;
            requestSearchResults(historyList.get(position));
        }
    }

    /**
     * Every search path runs through here: recommendation tags, history rows, the keyboard search
     * key and load-more. Writing the term into the box keeps load-more, which rereads the box, on
     * the same query. The term is URL-encoded as UTF-8, a charset every Java platform must
     * support, and the user's encrypted id is sent along, presumably so results carry collect
     * flags.
     */
    private void requestSearchResults(String searchTitle) {

        if ((TextUtils.isEmpty(searchTitle))) {
            Toast.makeText(context, getResources().getString(R.string.search_no_input), Toast.LENGTH_SHORT).show();
            return;
        }
        hideKeyboard(this);

        UI.visible(SearchResultRv);
        UI.gone(scrollView);
        edSearch.setText(searchTitle);
        edSearch.setSelection(edSearch.getText().toString().length());
        tempList.clear();
        // Load-more also passes through here, so paging again only moves an already-present term
        // back to the front of the history.
        createHistoryList(searchTitle);

        LogicManager manager = new LogicManager<>(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        try {
            manager.setParamClass(MyParam.BookSearchListParam.class)
                    .setParam(ApiUtil.addRequiredParam())
                    .setParam("pn", pageNow)
                    .setParam("ps", PAGE_SIZE)
                    .setParam("key", URLEncoder.encode(searchTitle, "utf-8"))
                    .setParam("encryptId", UserDbUtil.getEcryptUid())
                    .execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the history unique, newest first, and at most five entries. With [a,b,c,d,e],
     * searching "c" gives [c,a,b,d,e]. Searching "f" gives [f,a,b,c,d,e], which is trimmed to
     * [f,a,b,c,d].
     */
    private void createHistoryList(String searchTitle) {
        //处理搜索历史列表
        int searchIndex = historyList.indexOf(searchTitle);

        if (searchIndex > -1) {
            historyList.remove(searchIndex);
        }
        historyList.add(0, searchTitle);

        //控制长度为5
        while (historyList.size() > 5) {
            historyList.remove(historyList.size() - 1);
        }

        searchHistoryAdapter.notifyDataSetChanged();
        CommonUtil.setListDataByCache(C_SEARCH_HISTORY, historyList);
    }

    private void requestAddBook(String bookID) {
        showLoadingDialog();
        // The last exit time is read from preferences under a per-user key, and defaults to the
        // current Unix timestamp when nothing is stored.
        String timeStr = SharePreferenceUtils.getStringByDefaultSP(this
                , CommonUtil.getSPEncryptIdKey("last_exit_time")
                , "" + DateUtil.getUnixTimestampByCurrentDate());

        //添加收藏
        new LogicManager<MyParam.BookAddParam, BookInfo>(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookAddParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookID)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", timeStr) //上次退出应用时间
                .execute();
    }

    private void requestDeleteBook(String bookID) {
        showLoadingDialog();

        String timeStr = SharePreferenceUtils.getStringByDefaultSP(this
                , CommonUtil.getSPEncryptIdKey("last_exit_time")
                , "" + DateUtil.getUnixTimestampByCurrentDate());

        new LogicManager<MyParam.BookDeleteParam, BookInfo>(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookDeleteParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookID)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", timeStr) //上次退出应用时间
                .execute();
    }

    @Override
    public void onClick(View v) {
        // The collect icon's tag is read as the row position. Guests are sent to login, and a
        // logged-in user's tap toggles the book's state from its current isCollected value, where
        // 1 means collected.
        switch (v.getId()) {
            case R.id.collectionIv:
                pos = (int) v.getTag();
                BookInfo bookInfo = searchList.get(pos);

                if (UserDbUtil.checkUserExist(this)) {
                    if ((bookInfo.isCollected == 1)) {
                        requestDeleteBook("" + bookInfo.bookId);
                    } else {
                        requestAddBook("" + bookInfo.bookId);
                    }
                } else {
                    CommonUtil.startLoginActivity(this, R.string.please_login_first);
                }
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNow = pageNow + 1;
        requestSearchResults(edSearch.getText().toString());
    }

    /**
     * Resets paging and empties both the page buffer and the shown results before a new query or
     * when the box is cleared.
     */
    private void cleanSearchData() {
        pageNow = 1;
        tempList.clear();
        searchList.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //同步详情页中修改的收藏状态
        if (requestCode == READ_ACTIVITY_COLLECTED && data != null) {
            int isCollect = data.getIntExtra("isCollect", 0);
            int bookId = data.getIntExtra("bookId", 0);

            Optional<Integer> itemPosOpt = Stream.range(0, searchList.size()).filter(i -> searchList.get(i).getBookId() == bookId).findFirst();
            if (itemPosOpt.isPresent()) {
                updateOne(itemPosOpt.get(), isCollect);
            }

        }

    }
}
