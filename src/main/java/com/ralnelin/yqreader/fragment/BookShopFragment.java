/*
 * Book shop screen: a pull-to-refresh list under a banner header, filled by three network requests
 * sent through LogicManager, whose replies come back to handleUiMessage by message id. The banner
 * reply goes straight to the header view. The ad and card replies each set a flag, and the list is
 * merged only after both flags are set, with one ad placed after every third card. Load-more
 * raises pageNow and fetches cards only, while refresh goes back to page 1, empties the adapter
 * and sends all three requests again.
 */
package com.ralnelin.yqreader.fragment;

import android.content.Intent;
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
import com.ralnelin.yqreader.activity.BookDetailActivityAutoBundle;
import com.ralnelin.yqreader.activity.WebViewActivityAutoBundle;
import com.ralnelin.yqreader.activity.WorkCollectionActivityAutoBundle;
import com.ralnelin.yqreader.adapter.DisCoverAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.DisCoverItemInfo;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.widget.CustomLoadMoreView;
import com.ralnelin.yqreader.widget.DiscoverHeadView;
import com.minggo.pluto.logic.LogicManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 书店
 */
public class BookShopFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * A card page holding fewer than this many cards is treated as the last page.
     */
    private static final int PAGE_SIZE = 3;
    @BindView(R.id.discoverRv)
    RecyclerView discoverRv;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;
    //mainlayout
    private View mainView;
    //任务数据
    private List<DisCoverItemInfo> itemLists = new ArrayList<>();
    private DisCoverAdapter disCoverAdapter; //适配器
    // 头部banner
    private View headView;
    //空布局 imageview
    private View bigImg;
    //空布局 进度条
    private View progressBar;
    //空布局 所有
    private View rlError;
    private DiscoverHeadView discoverHeadView;
    /**
     * Sent as the "pn" parameter of the card request; it starts at 1 and is reset to 1 on refresh.
     */
    private int pageNow = 1;
    /**
     * Set when the ad or card reply arrives, even if it carries no list; buildUpData waits until
     * both are true.
     */
    private boolean isAdvSuccess, isItemSuccess;
    /**
     * Ads not yet placed; buildUpData takes them from the front, so an ad is shown only once.
     */
    private List<DisCoverItemInfo> advInfos = new ArrayList<>();
    private List<DisCoverItemInfo> disCoverItemInfos = new ArrayList<>();
    /**
     * Merged cards and ads for the current page, handed to the adapter.
     */
    private List<DisCoverItemInfo> buildDatas = new ArrayList<>();
    //跳转Activity Intent
    private Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_book_shop, container, false);
        // Inflated without a parent because the adapter adds it as a header view.
        headView = inflater.inflate(R.layout.discover_head, null);
        ButterKnife.bind(this, mainView);
        setStatistics(false);
        // mainView is not returned here; it is handed to setContentView in onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setContentView(mainView);
        iniWidget();
    }

    private void iniWidget() {
        //头部banner
        discoverHeadView = new DiscoverHeadView(getActivity(), headView);
        // Must run before the adapter is set up, because it creates the rlError view passed to
        // setEmptyView.
        initEmptyView();
        disCoverAdapter = new DisCoverAdapter(getActivity(), this, itemLists);
        discoverRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        disCoverAdapter.setEmptyView(rlError);
        disCoverAdapter.setLoadMoreView(new CustomLoadMoreView());
        disCoverAdapter.setOnLoadMoreListener(this, discoverRv);
        disCoverAdapter.addHeaderView(headView);
        discoverRv.setAdapter(disCoverAdapter);

        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
    }

    //获取页面数据
    private void requestData() {
        // Resetting the flags makes buildUpData wait for fresh ad and card replies before merging.
        isAdvSuccess = false;
        isItemSuccess = false;
        advInfos.clear();
        buildDatas.clear();
        requestHeadData();
        requestAdData();
        requestItemData();
    }

    //获取bannerlist
    private void requestHeadData() {
        // The banner reply only feeds the header and never holds back the list merge.
        new LogicManager(uiHandler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.DiscoverTopParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .execute();
    }


    private void requestAdData() {
        advInfos.clear();
        new LogicManager(uiHandler, DisCoverItemInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.DiscoverAdParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .execute();
    }

    private void requestItemData() {
        disCoverItemInfos.clear();
        new LogicManager(uiHandler, DisCoverItemInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.DiscoverCardParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("pn", pageNow)
                .execute();
    }

    /**
     * Example: 7 cards and 2 ads give c0 c1 c2 a0 c3 c4 c5 a1 c6. With 7 cards and 3 ads, the
     * third ad stays in advInfos for the next page.
     */
    private void buildUpData() {
        //两个网络都走完，才开始处理数据
        if (isAdvSuccess && isItemSuccess) {
            //没有广告的时候直接刷新
            if (advInfos.size() == 0) {
                refreshListUI(disCoverItemInfos);
            } else {
                for (int i = 0; i < disCoverItemInfos.size(); i++) {
                    buildDatas.add(disCoverItemInfos.get(i));
                    // True after the 3rd, 6th, 9th and later cards, as long as an ad is left.
                    if ((i % 3 == 2) && advInfos.size() > 0) {
                        buildDatas.add(advInfos.get(0));
                        // Consuming the ad keeps it from being placed again; requestItemData does
                        // not clear advInfos, so the remaining ads carry over to later pages.
                        advInfos.remove(advInfos.get(0));
                    }
                }
                refreshListUI(buildDatas);
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            //头部banner数据
            case R.id.w_DiscoverTop:
                if (msg.obj != null) {
                    List<BookInfo> bannerInfos = (List<BookInfo>) msg.obj;
                    discoverHeadView.refreshUI(bannerInfos);
                }
                break;
            //广告数据
            case R.id.w_DiscoverAd:
                if (msg.obj != null) {
                    // A null reply keeps the list that requestData cleared, and the flag is still
                    // set, so the merge goes ahead without ads.
                    advInfos = (List<DisCoverItemInfo>) msg.obj;
                }
                isAdvSuccess = true;
                buildUpData();
                break;
            //推荐列表数据
            case R.id.w_DiscoverCard:
                if (msg.obj != null) {
                    disCoverItemInfos = (List<DisCoverItemInfo>) msg.obj;
                }
                isItemSuccess = true;
                buildUpData();
                break;
        }
    }

    //刷新主页列表
    private void refreshListUI(List<DisCoverItemInfo> data) {
        //取消下拉进度条
        if (swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
        }
        //判断是否为空
        if (data.isEmpty()) {
            CommonUtil.setEmptyViewLoading(progressBar, bigImg, false);
            disCoverAdapter.loadMoreEnd();
        } else {
            // Checks the page's card count, not data, so ads do not count toward the page size: 2
            // cards plus 1 ad still ends loading.
            if (disCoverItemInfos.size() < PAGE_SIZE) {
                disCoverAdapter.addData(data);
                disCoverAdapter.loadMoreEnd();
            } else {
                disCoverAdapter.addData(data);
                disCoverAdapter.loadMoreComplete();

                // Turns load-more off when the first page does not fill the screen, so it does not
                // start by itself.
                disCoverAdapter.disableLoadMoreIfNotFullPage(discoverRv);
            }
        }
    }

    private void initEmptyView() {
        // Inflated against the RecyclerView's parent to get layout params but not attached; the
        // adapter shows it when it has no data.
        rlError = LayoutInflater.from(getActivity()).inflate(R.layout
                        .include_tip,
                (ViewGroup) discoverRv.getParent(),
                false);
        rlError.setEnabled(false);
        progressBar = rlError.findViewById(R.id.progressBar1);
        bigImg = rlError.findViewById(R.id.iv_BgImg);
        // The empty view starts in its loading state; refreshListUI turns this off when a reply is
        // empty.
        CommonUtil.setEmptyViewLoading(progressBar, bigImg, true);
    }

    @Override
    protected void loadData() {
        setContentShownNoAnimation(true);
        requestData();

    }

    @Override
    public void onLoadMoreRequested() {
        // Only cards are requested; isAdvSuccess is still true from the first load, so buildUpData
        // merges as soon as the cards arrive, using any leftover ads.
        pageNow++;
        disCoverItemInfos.clear();
        buildDatas.clear();
        requestItemData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //推荐bookbean
            case R.id.llOne:
            case R.id.llTwo:
                // The clicked view's tag must hold a BookInfo, or the cast throws.
                BookInfo mBookInfo = (BookInfo) v.getTag();
                intent = BookDetailActivityAutoBundle.builder().bookInfo(mBookInfo).build(getActivity());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            //全部跳转按钮
            case R.id.allWorksBtn:
                DisCoverItemInfo disCoverItemInfo = (DisCoverItemInfo) v.getTag();
                // The card's title, key and type become the arguments of the collection screen.
                intent = WorkCollectionActivityAutoBundle.builder(disCoverItemInfo.getCardTitle(), disCoverItemInfo.getCardKey(), disCoverItemInfo.getCardType()).build(getActivity());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            //广告
            case R.id.advIv:
                // The advert view's tag holds the URL opened in the web view.
                String url = (String) v.getTag();
                intent = WebViewActivityAutoBundle.builder().url(url).title("详情").build(getActivity());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageNow = 1;
        // addData appends, so the old rows are cleared first; otherwise the page-1 results would
        // be added after them.
        disCoverAdapter.getData().clear();
        disCoverAdapter.notifyDataSetChanged();
        requestData();
    }


}
