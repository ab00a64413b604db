/*
 * Shows the books the user has read, taken from the local list returned by BookHistoryUtil.GetList
 * and sorted with BookHistoryUtil.HistorySortByDate. The whole list loads once in onCreate with no
 * paging. Tapping a row builds a BookInfo from the stored fields and opens BookReadActivity at the
 * saved chapter.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.HistoryReadRecordAdapter;
import com.ralnelin.yqreader.been.BookHistory;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.logic.BookHistoryUtil;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryReadRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.readHistoryRv)
    RecyclerView readHistoryRv;
    private HistoryReadRecordAdapter historyReadRecordAdapter;
    /**
     * Handed to the adapter and read by position in onItemClick, so it must match the rows on
     * screen.
     */
    private List<BookHistory> bookHistorys = new ArrayList<>();
    private View rlError, progressBar, bigImg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        ButterKnife.bind(this);
        initView();
        requestData();
    }

    private void initView(){
        initEmptyView();
        historyReadRecordAdapter = new HistoryReadRecordAdapter(this, bookHistorys);
        readHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        historyReadRecordAdapter.setEmptyView(rlError);
        historyReadRecordAdapter.setLoadMoreView(new CustomLoadMoreView());

        historyReadRecordAdapter.setOnItemClickListener(this);
        readHistoryRv.setAdapter(historyReadRecordAdapter);

    }

    /**
     * Inflated with the list's parent only for layout params; it starts in the loading state until
     * refreshListUI decides.
     */
    private void initEmptyView(){
        rlError = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) readHistoryRv.getParent(), false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
    }

    private void requestData(){
       // The data is local, so the list is filled right away with no network reply to wait for.
       refreshListUI(BookHistoryUtil.GetList());
    }

    private void refreshListUI(List<BookHistory> bookHistories){
        if(bookHistories != null&& !bookHistories.isEmpty()){
            // The sort works in place on the list returned by GetList before it is appended.
            Collections.sort( bookHistories, new BookHistoryUtil.HistorySortByDate()) ;
            historyReadRecordAdapter.addData(bookHistories);
            // Load-more is ended in both branches, since the whole history arrives at once. An
            // empty or null list switches the empty view from loading to no-record.
            historyReadRecordAdapter.loadMoreEnd();
        }else {
            CommonUtil.setEmptyViewLoading(progressBar, bigImg, false);
            historyReadRecordAdapter.loadMoreEnd();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the fields copied here reach the reader, and the stored menuId picks which chapter
        // opens.
        BookHistory bookHistory = bookHistorys.get(position);
        BookInfo bookInfo = new BookInfo();
        bookInfo.bookId = bookHistory.bookId;
        bookInfo.webface = bookHistory.imageUrl;
        bookInfo.bookName = bookHistory.bookName;
        bookInfo.author = bookHistory.authorName;
        bookInfo.ftypeName = bookHistory.ftypeName;

        startBookReadActivity(bookInfo, bookHistory.menuId);
    }

    /**
     * 开始阅读界面
     * @param bookInfo
     */
    public void startBookReadActivity(BookInfo bookInfo, int menuId){
        Intent intent = new Intent(HistoryReadRecordActivity.this, BookReadActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        intent.putExtra("menuId", menuId);
        // The reader is also given the chapter id and the "isInitPagePos" flag set to true.
        intent.putExtra("isInitPagePos", true);
        startActivity(intent);
    }



    @OnClick({R.id.iv_back})
    public void OnMenuClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                onBackPressed();
                break;
        }

    }
}
