/*
 * Shows a paged, pull-to-refresh list of BookSpecial items and opens a tapped item's link in a web
 * view. Each fetch, whether the first load, a refresh or a load-more, goes through requestData
 * with the current pageNow. The reply comes back as a handler message to handleUiMessage, which
 * passes the list to refreshUI. refreshUI appends the list to the adapter and decides whether more
 * pages can be requested. Refresh and load-more share pageNow and the bookSpecials list, so the
 * swipe-refresh state is what tells refreshUI to replace the rows instead of appending them.
 */
package com.ralnelin.yqreader.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.WebViewActivityAutoBundle;
import com.ralnelin.yqreader.adapter.SpecialAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookSpecial;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.minggo.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentSpecial extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Page size sent as "ps"; refreshUI also compares each reply against it to decide whether
     * another page may exist.
     */
    private static final int PAGE_SIZE = 10;
    @BindView(R.id.specialRv)
    RecyclerView specialRv;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    private View mainView;
    private SpecialAdapter specialAdapter;
    /**
     * One-based page number sent as "pn"; reset to 1 by onRefresh and raised by one on each
     * load-more.
     */
    private int pageNow = 1;
    private List<BookSpecial> bookSpecials = new ArrayList<>();
    private View progressBar;
    private View bigImg;

    private View rlError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mainView because super.onCreateView's return value is
        // handed back instead, and onViewCreated later installs mainView as the content.
        mainView = inflater.inflate(R.layout.fragment_special, container, false);
        ButterKnife.bind(this, mainView);
        setStatistics(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mainView must be set as content and already bound before init, because init uses the
        // bound specialRv and swl_Refresh fields.
        setContentView(mainView);
        init();
    }

    private void init() {
        // Must run before setEmptyView below, since it creates rlError.
        initEmptyView();
        specialAdapter = new SpecialAdapter(getActivity(), bookSpecials);
        specialRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        specialAdapter.setEmptyView(rlError);
        specialAdapter.setLoadMoreView(new CustomLoadMoreView());
        specialAdapter.setOnLoadMoreListener(this, specialRv);
        specialRv.setAdapter(specialAdapter);


        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
        specialAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {
        setContentShownNoAnimation(true);
        requestData();
    }

    private void requestData() {
        // Builds a list request for BookSpecial with the app's required parameters plus the page
        // number and size; the result is delivered to handler.
        new LogicManager(handler, BookSpecial.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK).setParamClass(MyParam.SpecialParam.class).setParam(ApiUtil.addRequiredParam()).setParam("pn", pageNow).setParam("ps", PAGE_SIZE).execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case R.id.w_Special:
                // A null payload is ignored, so the list and load-more state stay as they were.
                if (msg.obj != null) {
                    refreshUI((List<BookSpecial>) msg.obj);
                }
                break;

        }
    }

    private void refreshUI(List<BookSpecial> bookSpecialList) {
        // Only a swipe refresh clears the old rows, so a page-1 reply replaces the list while
        // load-more replies append to it.
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            bookSpecials.clear();
            specialAdapter.notifyDataSetChanged();
        }
        // With no rows left, the empty view's progress indicator is switched off and load-more is
        // ended.
        if (bookSpecialList.isEmpty()) {
            CommonUtil.setEmptyViewLoading(progressBar, bigImg, false);
            specialAdapter.loadMoreEnd();
        }
        // 数据小于单页数据则不显示加载更多
        else if (bookSpecialList.size() < PAGE_SIZE) {
            specialAdapter.addData(bookSpecialList);
            specialAdapter.loadMoreEnd();
        } else {
            specialAdapter.addData(bookSpecialList);
            specialAdapter.loadMoreComplete();
            specialAdapter.disableLoadMoreIfNotFullPage(specialRv);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNow = pageNow + 1;
        requestData();
    }

    @Override
    public void onRefresh() {
        pageNow = 1;
        requestData();
    }

    private void initEmptyView() {
        // Inflated against specialRv's parent for its layout params but not attached; the adapter
        // shows it as the empty view.
        rlError = LayoutInflater.from(getActivity()).inflate(R.layout.include_tip, (ViewGroup) specialRv.getParent(), false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        // The empty view starts in its loading state until refreshUI receives an empty reply.
        CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes bookSpecials, so the lookup matches the tapped row only while the
        // adapter shows that same list.
        startActivity(WebViewActivityAutoBundle.builder().url(bookSpecials.get(position).getLinkUrl()).title(getString(R.string.action_bar_special)).build(getActivity()));
    }
}
