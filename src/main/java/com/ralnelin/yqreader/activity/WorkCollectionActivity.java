/*
 * Lists the works in one collection card and lets a logged-in user add them to or remove them from
 * their shelf. onCreate fills collectName, cardKey and cardType from the launching intent, builds
 * the list with a loading placeholder, and requests the works. Each request posts its result
 * through uiHandler to handleUiMessage, which branches on the result id. Add and delete requests
 * come from a row's collection icon or from the collect-all button. Their results update
 * isCollected locally, and pos and isAll record which rows the pending request covered.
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
import com.ralnelin.yqreader.adapter.WorksCollectionAdapter;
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
import java.util.List;

public class WorkCollectionActivity extends BaseActivity implements View.OnClickListener,  BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.bookCollectionRv) RecyclerView bookCollectionRv;
    @BindView(R.id.bookCollectionNameTv) TextView bookCollectionNameTv;
    /**
     * Filled by AutoBundle.bind from the extras, and WorkCollectionActivityAutoBundle requires all
     * three keys.
     */
    @AutoBundleField String collectName;
    @AutoBundleField String cardKey;
    @AutoBundleField int cardType;
    private WorksCollectionAdapter worksCollectionAdapter;
    private List<BookInfo> bookInfos = new ArrayList<>();
    private List<BookInfo> tempBookInfos=new ArrayList<>();
    private View rlError;
    private View progressBar;
    private View bigImg;
    /**
     * Row index of the book whose icon was tapped last, read back when the add or delete result
     * arrives.
     */
    private int pos;
    /**
     * True when the pending add came from the collect-all button, so success marks every row
     * instead of only pos.
     */
    private boolean isAll = false;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_collection);
        ButterKnife.bind(this);
        // Must run before initView and requestData, which read collectName, cardKey and cardType.
        AutoBundle.bind(this);
        initView();
        requestData();

    }
    private void initView() {
        bookCollectionNameTv.setText(collectName);
        // The empty view has to exist before setEmptyView is called below.
        initEmptyView();
        worksCollectionAdapter = new WorksCollectionAdapter (this, this, bookInfos);
        bookCollectionRv.setLayoutManager(new LinearLayoutManager(this));
        worksCollectionAdapter.setEmptyView(rlError);
        worksCollectionAdapter.setLoadMoreView(new CustomLoadMoreView());
        worksCollectionAdapter.setOnItemClickListener(this);
        bookCollectionRv.setAdapter(worksCollectionAdapter);
    }
    private void initEmptyView() {
        // Inflated against the list's parent for its layout parameters but not attached, because
        // the adapter shows it as the empty view.
        rlError = LayoutInflater.from(this).inflate(R.layout.include_tip, (ViewGroup) bookCollectionRv.getParent(), false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        // The placeholder starts in loading mode, and refreshListUI switches that off when an
        // empty result comes back.
        CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
    }
    private void requestData() {
        // Cleared so that a null result leaves an empty list and the empty state appears.
        tempBookInfos.clear();
         LogicManager collectionLogic = new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK);
        try {
            // The card key is URL-encoded as UTF-8, a charset every Java platform must support, so
            // the catch below is not expected to run.
            collectionLogic.setParamClass(MyParam.AllWorksParam.class).setParam(ApiUtil.addRequiredParam())
                    .setParam("cardType", cardType).setParam("cardKey", URLEncoder.encode(cardKey,"utf-8")).setParam("encryptId", UserDbUtil.getEcryptUid())
                    .execute();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void requestAddBook(String book_ids) {
        showLoadingDialog();
        // Sends the last exit time stored under the current user's key, falling back to the
        // current Unix timestamp when none is stored.
        String last_time = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"), "" + DateUtil.getUnixTimestampByCurrentDate());
        new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK).setParamClass(MyParam.BookAddParam.class).setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", book_ids)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", last_time)
                .execute();
    }
    private void requestDeleteBook(String book_ids) {
        showLoadingDialog();
        String last_time = SharePreferenceUtils.getStringByDefaultSP(this, CommonUtil.getSPEncryptIdKey("last_exit_time"), "" + DateUtil.getUnixTimestampByCurrentDate());
        new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK).setParamClass(MyParam.BookDeleteParam.class).setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", book_ids)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", last_time)
                .execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        // Every result, including a failure, closes the loading dialog opened by the add and
        // delete requests.
        hideLoadingDialog();
        switch (msg.what) {
            case R.id.w_AllWorks:
                 if (msg.obj!=null){
                     // A null result keeps the empty list from requestData, so refreshListUI shows
                     // the empty state.
                     tempBookInfos= (List<BookInfo>) msg.obj;
                 }
                 refreshListUI();
                break;
            case R.id.w_BookAdd:
                if (msg.obj != null) {
                    List<BookInfo> bookInfoList = (List<BookInfo>)msg.obj;
                    if (bookInfoList != null) {
                        // The returned list is passed to CollectionNativeUtil before the rows are
                        // updated.
                        CollectionNativeUtil.setCollect(bookInfoList);
                        showToast(R.string.book_collected_success);
                        if (isAll) {
                            updateAll();
                        } else {
                            updateOne(pos, 1);
                        }
                    }
                } else {
                    showToast(R.string.book_collected_fail);
                }
                break;
            case R.id.w_BookDelete:
                if (msg.obj != null) {
                    List<BookInfo> bookInfoList = (List<BookInfo>)msg.obj;
                    if (bookInfoList != null) {
                        CollectionNativeUtil.setCollect(bookInfoList);
                        showToast(R.string.delete_success);
                        // Deletes come only from a single row, so isAll is not consulted here.
                        updateOne(pos, 0);
                    }
                }else{
                    showToast(R.string.delete_fail);
                }
                break;
        }
    }

    private void refreshListUI() {
        if (tempBookInfos.isEmpty()) {
            CommonUtil.setEmptyViewLoading(progressBar,bigImg,false);
            // loadMoreEnd in both branches tells the adapter there are no further pages, since the
            // whole collection arrives in one response.
            worksCollectionAdapter.loadMoreEnd();
        }else{
            worksCollectionAdapter.addData(tempBookInfos);
            worksCollectionAdapter.loadMoreEnd();

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as an index into bookInfos.
        startActivity(BookDetailActivityAutoBundle.builder().bookInfo(bookInfos.get(position)).build
                (WorkCollectionActivity.this));
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
    @OnClick({R.id.collectBtnTv, R.id.iv_back})
    public void OnMenuClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.collectBtnTv:
                if (UserDbUtil.checkUserExist(this)) {
                    isAll = true;
                    // An empty string means no listed book is uncollected, or the list is empty,
                    // so no request is sent.
                    if (getBookIds().equals("")) {
                        showToast(R.string.no_book_collect);
                    } else {
                        requestAddBook(getBookIds());
                    }
                } else {
                    CommonUtil.startLoginActivity(this,  R.string.please_login_first);
                }
                break;
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collectionIv) {
            if (UserDbUtil.checkUserExist(this)) {
                isAll = false;
                // The icon's tag must hold the row position as an Integer, or this cast fails.
                pos = (int) v.getTag();
                BookInfo bookInfo = bookInfos.get(pos);
                // isCollected 1 means the book is already on the shelf, so the tap removes it, and
                // any other value adds it.
                if (bookInfo.isCollected == 1) {
                    requestDeleteBook( "" + bookInfo.bookId);
                } else {
                    requestAddBook("" + bookInfo.bookId);
                }

            } else {
                CommonUtil.startLoginActivity(this,  R.string.please_login_first);
            }
        }
    }

    private String getBookIds() {
        String book_ids = "";
        // Builds a comma-separated list of uncollected ids: for ids 11, 12 and 13 with only 12
        // collected, it returns "11,13".
        for (int i = 0; i < bookInfos.size(); i++) {
            if (bookInfos.get(i).isCollected == 0) {
                if (book_ids.equals("")) {
                    book_ids = "" + bookInfos.get(i).bookId;
                } else {
                    book_ids += "," + bookInfos.get(i).bookId;
                }
            }
        }
        return book_ids;
    }

    private void updateOne(int pos, int isCollected) {
        // Only the changed row is redrawn.
        bookInfos.get(pos).isCollected = isCollected;
        worksCollectionAdapter.notifyItemChanged(pos);
    }

    private void updateAll() {
        for (int i = 0; i < bookInfos.size(); i++) {
            // Marks every row collected, matching getBookIds, which sent every uncollected id.
            bookInfos.get(i).isCollected = 1;
        }
        worksCollectionAdapter.notifyDataSetChanged();
    }

}
