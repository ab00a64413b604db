/*
 * Shows paged search results for the keyword passed in through the intent, and lets the user
 * collect or uncollect a book from any result row. onCreate binds views and extras, initView
 * builds the adapter and records the keyword in the search history cache, then requestData fetches
 * page pageNow. The network reply comes back through uiHandler into handleUiMessage, which appends
 * the page via refreshListUI. The adapter's load-more callback bumps pageNow and calls requestData
 * again. A collect tap stores the row index in pos, so the add or delete reply can update that
 * same row's collect flag.
 */
package com.ralnelin.yqreader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.SearchResultAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DateUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.minggo.pluto.logic.LogicManager;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述：搜索详情
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size sent as "ps"; a reply shorter than this is read as the last page.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.searchNameTv)
    TextView searchNameTv;
    @BindView(R.id.SearchResultRv)
    RecyclerView SearchResultRv;
    /**
     * Filled by AutoBundle.bind and required; it is shown as the title, sent as the search term
     * and saved in the search history.
     */
    @AutoBundleField
    String key;
    @AutoBundleField(required = false)
    String type;

    private SearchResultAdapter searchResultAdapter;
    /**
     * Holds only the most recently received page; it is cleared before every request and replaced
     * by the reply.
     */
    private List<BookInfo> tempList;
    /**
     * Backing list of the adapter; pages are appended to it through addData, and onClick,
     * onItemClick and updateOne look rows up in it by index.
     */
    private List<BookInfo> searchList = new ArrayList<>();
    /**
     * One-based page number sent as "pn"; only onLoadMoreRequested increments it.
     */
    private int pageNow = 1;
    /**
     * Index of the row whose collect button was last tapped; read back when the add or delete
     * reply arrives.
     */
    private int pos;

    private View progressBar;
    private View bigImg;
    private View rlError;//空布局view

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Both binds must run before initView, which reads searchNameTv, SearchResultRv and key.
        ButterKnife.bind(this);
        AutoBundle.bind(this);

        // initView must come first because it creates tempList, which requestData clears.
        initView();
        requestData();
    }

    private void initView() {
        tempList = new ArrayList<>();

        searchNameTv.setText(key);

        Map<String, String> params = new HashMap<>();
        params.put("searchResultClick", key);
        mobClickAgentEventWithParam("searchResultClick", params);

        // The empty view has to exist before it is handed to the adapter below.
        initEmptyView();

        searchResultAdapter = new SearchResultAdapter(this, this, searchList);
        SearchResultRv.setLayoutManager(new LinearLayoutManager(this));
        searchResultAdapter.setEmptyView(rlError);
        searchResultAdapter.setLoadMoreView(new CustomLoadMoreView());
        searchResultAdapter.setOnLoadMoreListener(this, SearchResultRv);
        searchResultAdapter.setOnItemClickListener(this);
        SearchResultRv.setAdapter(searchResultAdapter);

        //保存历史搜索
        List<String> listData = CommonUtil.getListDataByCache("yq_search_history", String.class);
        // Move-to-front keeps duplicates out: with history [a,b,c,d,e], key c gives [c,a,b,d,e],
        // while key f gives [f,a,b,c,d,e], which the loop trims to [f,a,b,c,d].
        int index = listData.indexOf(key);
        if (index > -1) {
            listData.remove(index);
        }
        listData.add(0, key);
        // Keeps at most five entries, dropping the oldest from the end.
        while (listData.size() > 5) {
            listData.remove(listData.size() - 1);
        }
        CommonUtil.setListDataByCache("yq_search_history", listData);

    }

    private void initEmptyView() {
        //列表出错，或没有列表项时显示
        rlError = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) SearchResultRv.getParent(), false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        // Starts in the loading state; refreshListUI turns that off when a page comes back empty.
        CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
    }


    private void requestData() {
        // Clearing first means a reply with a null payload leaves tempList empty, so refreshListUI
        // treats it as an empty page and ends paging.
        tempList.clear();

        LogicManager manager = new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        try {
            // The key is URL-encoded as UTF-8; if that throws, the exception is only printed, no
            // request is sent, and the list stays in its loading state.
            manager.setParamClass(MyParam.BookSearchListParam.class).setParam(ApiUtil.addRequiredParam())
                    .setParam("pn", pageNow).setParam("ps", PAGE_SIZE).setParam("key", URLEncoder.encode(key, "utf-8"))
                    .setParam("encryptId", UserDbUtil.getEcryptUid()).execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加到书架
     */
    private void requestAddBook(String bookId) {
        showLoadingDialog();
        // The stored last exit time is sent as "last_time"; when none is stored, the current Unix
        // timestamp is used instead.
        String lastExitTime = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"),
                DateUtil.getUnixTimestampByCurrentDate() + "");
        LogicManager manager = new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        manager.setParamClass(MyParam.BookAddParam.class).setParam(ApiUtil.addRequiredParam()).setParam("book_id", bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid()).setParam("last_time", lastExitTime).execute();
    }

    /**
     * 删除收藏
     *
     * @param id 书籍Id
     */
    private void requestDeleteBook(String id) {
        showLoadingDialog();
        // Same "last_time" lookup and fallback as requestAddBook.
        String lastExit = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"),
                DateUtil.getUnixTimestampByCurrentDate() + "");
        LogicManager manager = new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        manager.setParamClass(MyParam.BookDeleteParam.class).setParam(ApiUtil.addRequiredParam()).setParam("book_id", id)
                .setParam("encryptId", UserDbUtil.getEcryptUid()).setParam("last_time", lastExit).execute();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Every reply, whatever its id, hides the loading dialog that the collect requests show.
        hideLoadingDialog();
        switch (msg.what) {
            case R.id.w_BookAdd://收藏
                if (msg.obj != null) {
                    List<BookInfo> bookInfoList = (List<BookInfo>) msg.obj;
                    if (bookInfoList != null) {
                        // The returned list goes to CollectionNativeUtil.setCollect, then only the
                        // row at pos is redrawn with its new flag.
                        CollectionNativeUtil.setCollect(bookInfoList);
                        showToast(R.string.book_collected_success);
                        updateOne(pos, 1);//更改操作的这本书的收藏状态
                    }
                } else {
                    // A null payload is treated as a failed collect.
                    showToast(R.string.book_collected_fail);
                }
                break;
            case R.id.w_BookDelete:
                if (msg.obj != null) {
                    List<BookInfo> bookInfoList = (List<BookInfo>) msg.obj;
                    if (bookInfoList != null) {
                        CollectionNativeUtil.setCollect(bookInfoList);
                        showToast(R.string.delete_success);
                        updateOne(pos, 0);//更改操作的这本数的收藏状态
                    }
                } else {
                    showToast(R.string.delete_fail);
                }
                break;
            case R.id.w_BookSearchList:
                if (msg.obj != null) {
                    // On a null payload tempList keeps its cleared, empty state.
                    tempList = (List<BookInfo>) msg.obj;
                }
                refreshListUI();
                break;
        }
    }

    /**
     * 渲染到UI
     */
    private void refreshListUI() {
        // Three outcomes: an empty page stops the empty view's spinner and ends load-more; a short
        // page, e.g. 7 of 10, is appended and ends load-more; a full page of 10 is appended,
        // marked complete so another page can be asked for, and load-more is disabled if the rows
        // do not fill the screen.
        if (tempList.isEmpty()) {//如果返回为空
            CommonUtil.setEmptyViewLoading(progressBar, bigImg, false);
            searchResultAdapter.loadMoreEnd();
        } else {
            if (tempList.size() < PAGE_SIZE) {
                searchResultAdapter.addData(tempList);
                searchResultAdapter.loadMoreEnd();
            } else {
                searchResultAdapter.addData(tempList);
                searchResultAdapter.loadMoreComplete();
                searchResultAdapter.disableLoadMoreIfNotFullPage(SearchResultRv);
            }
        }
    }


    @OnClick({R.id.iv_back})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collectionIv://收藏按钮
                // The button's tag must hold the row index as an Integer; it is kept in pos for
                // handleUiMessage.
                pos = (int) view.getTag();
                BookInfo bean = searchList.get(pos);
                // Users who are not logged in are sent to login instead. Otherwise isCollected 1
                // means the book is already collected, so the tap toggles it.
                if (UserDbUtil.checkUserExist(this)) {
                    if (bean.isCollected == 1) {
                        requestDeleteBook(bean.bookId + "");
                    } else {
                        requestAddBook(bean.bookId + "");
                    }
                } else {
                    CommonUtil.startLoginActivity(this, R.string.please_login_first);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to searchList.size() is skipped, since get would be out of range for
        // it.
        if (searchList.size() != position) {
            startActivity(
                    BookDetailActivityAutoBundle.builder().bookInfo(searchList.get(position)).build(this));
            overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, and its reply is appended after the earlier rows.
        pageNow += 1;
        requestData();
    }

    private void updateOne(int position, int isCollect) {
        // Changes the BookInfo in place and redraws one row; position must still be a valid index
        // in searchList.
        BookInfo bookInfo = searchList.get(position);
        bookInfo.isCollected = isCollect;
        searchResultAdapter.notifyItemChanged(position);
    }
}
