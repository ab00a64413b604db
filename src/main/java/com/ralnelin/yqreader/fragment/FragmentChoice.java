/*
 * Shows one recommended book at a time, fetched from the network, and lets the user skip to
 * another, collect the current one, or open it in the reader. requestData and requestAddBook send
 * requests through LogicManager, and the replies come back to handleUiMessage keyed by msg.what;
 * that method fills the views and stores bookInfo, which the click handlers, the analytics events
 * and the scroll-driven title then read. A scroll listener keeps scrollPY current, swaps the
 * toolbar title, and slides the host's header and the bottom cover with the two animators built in
 * setAnimationView. It also fires a request that was put off until the scroll view reaches the
 * top. iniWidget runs from onViewCreated, so indexActivity and the animators are set before
 * onResume or any scroll event uses them, and EventBus registration is paired between onResume and
 * onPause.
 */
package com.ralnelin.yqreader.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.logic.CollectionNativeUtil;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DateUtil;
import com.ralnelin.yqreader.util.DeviceUtils;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.util.UI;
import com.ralnelin.yqreader.widget.ShapedImageView;
import com.ralnelin.yqreader.widget.dialog.ProgressDialog;
import com.minggo.pluto.logic.LogicManager;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so that a pull gesture on swl_Refresh reaches onRefresh; iniWidget
 * registers this fragment as the listener.
 */
public class FragmentChoice extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_user_head)
    ShapedImageView ivUserHead;
    @BindView(R.id.tv_choice_title)
    TextView tvChoiceTitle;
    @BindView(R.id.iv_uninterested)
    ImageView ivUninterested;
    @BindView(R.id.discover_scrollView)
    ScrollView discover_scrollView;
    @BindView(R.id.rl_bottom_cover)
    RelativeLayout rl_bottom_cover;
    @BindView(R.id.tv_RecommendBook)
    TextView tvRecommendBook;
    @BindView(R.id.v_loading)
    View v_loading;
    @BindView(R.id.iv_moveUp_tips)
    ImageView iv_moveUp_tips;
    @BindView(R.id.iv_operationTips)
    ImageView iv_operationTips;
    @BindView(R.id.cd_bookBanner)
    CardView cd_bookBanner;
    @BindView(R.id.cd_recommend_top)
    CardView cd_recommend_top;
    @BindView(R.id.iv_bookBanner)
    ImageView iv_bookBanner;
    @BindView(R.id.tv_bannerDetail)
    TextView tv_bannerDetail;
    @BindView(R.id.tv_bookName)
    TextView tv_bookName;
    @BindView(R.id.tv_bookDetail)
    TextView tv_bookDetail;
    @BindView(R.id.iv_bookFace)
    ImageView iv_bookFace;
    @BindView(R.id.iv_authorImg)
    ImageView iv_authorImg;
    @BindView(R.id.tv_author)
    TextView tv_author;
    @BindView(R.id.tv_readCount)
    TextView tv_readCount;
    @BindView(R.id.tv_likeCount)
    TextView tv_likeCount;
    @BindView(R.id.iv_messageTip)
    public ImageView iv_messageTip;
    @BindView(R.id.swl_Refresh)
    SwipeRefreshLayout swl_Refresh;

    /**
     * The same object as indexActivity; both are assigned in one statement in iniWidget.
     */
    private Context context;

    private View mainView;
    private boolean defaultTitleShown=true;
    private boolean barsShown=true;
    /**
     * Recomputed on every scroll event as the top card's height plus 50dp, and used as the scroll
     * offset at which the title switches.
     */
    private int headHeight=0;
    private ValueAnimator hiddenAnim;
    private ValueAnimator appearAnim;

    /**
     * The offset seen by the previous scroll event; the next event subtracts its own offset from
     * it to get the scroll direction.
     */
    int lastScrollY = 0;//初始滑动y轴距离

    private IndexActivity indexActivity;
    /**
     * Set when a skip is asked for while the list is scrolled down; the scroll listener sends the
     * request once the offset reaches 0 and then clears this flag, so the request goes out only
     * once.
     */
    private boolean isRequest;
    /**
     * The last book received. It stays null until the first successful reply, which is why the
     * click handlers and mobClick check it before use.
     */
    private BookInfo bookInfo;
    private ProgressDialog progressDialog;
    private boolean isSwitch;
    /**
     * A copy of the latest scroll offset made by the scroll listener, read by
     * scrollToTopAndRequest to decide whether to request now or defer.
     */
    private int scrollPY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mainView and handed to setContentView in onViewCreated,
        // while the view returned here comes from the base class.
        mainView=inflater.inflate(R.layout.fragment_choice,container,false);
        // Creates FragmentChoice_ViewBinding, which fills every @BindView field and wires the
        // @OnClick handler, so the views are usable from here on.
        ButterKnife.bind(this,mainView);
        setStatistics(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound views must be in place before iniWidget, which touches the toolbar, the scroll
        // view and the swipe layout.
        setContentView(mainView);
        iniWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so avatar updates arrive only while the
        // fragment is resumed.
        EventBus.getDefault().register(this);
        // indexActivity was assigned in iniWidget, which runs from onViewCreated before the first
        // onResume.
        if (indexActivity.user != null) {
            GlideUtil.loadImg(indexActivity,indexActivity.user.avatar,R.mipmap.nav_head,ivUserHead);
        }
    }

    //在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Only code 10001 is handled; its payload is cast to User and its avatar replaces the head
        // image, with nav_head as the placeholder. Other codes are ignored.
        switch (msg.getEventCode()){
            case 10001:
                User user = (User) msg.getData();
                GlideUtil.loadImg(indexActivity,user.getAvatar(),R.mipmap.nav_head,ivUserHead);
                break;
        }
    }

    //一个onResume对应一个onPause
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_uninterested,R.id.iv_user_head,R.id.disLikeBtn,R.id.cd_bookBanner,R.id.cd_recommend_top,R.id.likeBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                indexActivity.indexDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.iv_uninterested:
                // The operation tip is hidden on the first skip made through this icon. The skip
                // icon stays unclickable until handleUiMessage re-enables it for the next reply.
                if (iv_operationTips.getVisibility()==View.VISIBLE) {
                    iv_operationTips.setVisibility(View.GONE);
                }
                ivUninterested.setClickable(false);//接口返回前不允许点击
                isSwitch = true;
                scrollToTopAndRequest();
                break;
            case R.id.likeBtn:
                mobClick("likeClick");
                // A user who is not logged in is sent to the login screen. A logged-in user tap
                // before any book has loaded does nothing.
                if (UserDbUtil.checkUserExist(indexActivity)) {
                    if(bookInfo != null) {
                        requestAddBook();
                    }
                }else {
                    CommonUtil.startLoginActivity(indexActivity,R.string.please_login_first);
                }
                break;
            case R.id.disLikeBtn:
                // Works like the uninterested icon, but it also logs an analytics event and leaves
                // the operation tip as it is.
                ivUninterested.setClickable(false);//接口返回前不允许点击
                isSwitch = true;
                mobClick("disLikeClick");
                scrollToTopAndRequest();
                break;
            // Both cards open the reader for the same current book.
            case R.id.cd_recommend_top:
                startBookReadActivity();
                break;
            case R.id.cd_bookBanner:
                startBookReadActivity();
                break;

        }
    }

    public void startBookReadActivity() {
        // bookInfo is null until a reply has arrived, so a tap before then shows the
        // network-failure toast instead.
        if (bookInfo != null) {
            Intent intent = new Intent(getActivity(), BookReadActivity.class);
            intent.putExtra("bookInfo", bookInfo);
            startActivity(intent);
        } else {
            showToast(R.string.network_request_failed);
        }
    }

    //初始化控件
    private void iniWidget() {
        context=indexActivity = (IndexActivity) getActivity();
        // The flag defaults to true and is written false at once, so the two tip images appear
        // only on the first launch of this screen.
        if (SharePreferenceUtils.getBooleanByDefaultSP(context, "INDEX_CHOICE_TIP", true)) {
            UI.visible(iv_moveUp_tips);
            UI.visible(iv_operationTips);
            SharePreferenceUtils.putBooleanByDefaultSP(context, "INDEX_CHOICE_TIP", false);
        }
        // On API 23 and above, the toolbar is made taller by the status bar height and padded by
        // the same amount, so its content sits below the status bar.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            toolbar.getLayoutParams().height= DisplayUtil.getActonBarSize(context)+DisplayUtil.getStatusHeight(getActivity());
            toolbar.setPadding(0, DisplayUtil.getStatusHeight(context), 0, 0);
        }
        UI.gone(v_loading);
        setNestedScrollViewListener();
        // The animators move the host activity's abl_head together with rl_bottom_cover.
        setAnimationView(indexActivity.abl_head);
        int screenWidth = DisplayUtil.getScreenWidthPixels(getActivity());
        ViewGroup.LayoutParams layoutParams = iv_bookBanner.getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps the banner at a fixed aspect ratio of 2.17; for example, a screen 1080 px wide
        // gives a height of (int)(1080 / 2.17) = 497 px.
        layoutParams.height = (int) (screenWidth/2.17f);
        iv_bookBanner.setLayoutParams(layoutParams);

        swl_Refresh.setColorSchemeResources(R.color.colorPrimary);
        swl_Refresh.setOnRefreshListener(this);
    }

    //刷新数据
    @Override
    protected void loadData() {
        // Shows the content area with the loading view over it; handleUiMessage hides the loading
        // view again whatever the reply is.
        setContentShownNoAnimation(true);
        UI.visible(v_loading);
        requestData();
    }

    private void scrollToTopAndRequest() {
        // smoothScrollTo animates, so scrollPY still holds the old offset here. When it is already
        // 0 there will be no scroll event to catch, so the request goes out at once; otherwise the
        // scroll listener sends it when the top is reached.
        discover_scrollView.smoothScrollTo(0,0);//切换前滚动到头部
        if (scrollPY==0) {
            swl_Refresh.setRefreshing(true);
            requestData();
        }else {
            isRequest=true;
        }
    }

    //网络获取首页数据
    private void requestData() {
        // Network-only fetch of a single BookInfo model, sent with the common parameters and the
        // device id as encryptId.
        new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .setParamClass(MyParam.IndexBookRandParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("encryptId", DeviceUtils.getDeviceId(getActivity()))
                .execute();
    }

    @Override
    public void handleUiMessage(Message msg) {
        // The loading view is hidden for every message, including the add-book reply.
        UI.gone(v_loading);
        switch (msg.what) {
            case R.id.w_IndexBookRand:
                setContentShownNoAnimation(true);
                // Re-enables the skip icon that was disabled when the request was sent, and stops
                // the refresh spinner if it was showing.
                ivUninterested.setClickable(true);
                if (swl_Refresh.isRefreshing()) {
                    swl_Refresh.setRefreshing(false);
                }
                discover_scrollView.smoothScrollTo(0,0);
                // Only this reply type shows the top card and hides the banner.
                switchContent();
                // On a null reply the previous bookInfo and views are left as they were, and only
                // a toast is shown.
                if (msg.obj != null) {
                    bookInfo = (BookInfo) msg.obj;
                    GlideUtil.loadImg(indexActivity, bookInfo.webface, R.mipmap.book_default, iv_bookFace);
                    GlideUtil.loadImg(indexActivity, bookInfo.authorAvatar, R.mipmap.nav_head, iv_authorImg);
                    // The Java literal "\\\\r\\\\n" is the text of two backslashes, r, two
                    // backslashes, n; each occurrence of that text in the content becomes a blank
                    // line.
                    String bookContent =bookInfo.content.replace("\\\\r\\\\n","\n\n");

                    tvRecommendBook.setText(bookContent);
                    tv_bookDetail.setText(bookInfo.detail);
                    tv_bookName.setText(bookInfo.bookName);
                    tv_author.setText(bookInfo.author);

                    tv_readCount.setText(bookInfo.uv);
                    // Concatenating with "" turns the count into a String, so the CharSequence
                    // overload of setText is used rather than the one that takes a resource id.
                    tv_likeCount.setText("" + bookInfo.collectCount);
                }else {
                    showToast(R.string.network_request_failed);
                }
                break;
            // Fills the banner card instead of the top card, and only scrolls to the top when the
            // reply is non-null.
            case R.id.w_IndexBookRecommend:
                setContentShownNoAnimation(true);
                ivUninterested.setClickable(true);
                if (swl_Refresh.isRefreshing()) {
                    swl_Refresh.setRefreshing(false);
                }
                if (msg.obj != null) {
                    discover_scrollView.smoothScrollTo(0,0);
                    bookInfo = (BookInfo) msg.obj;
                    GlideUtil.loadImg(indexActivity, bookInfo.webface, R.mipmap.bg_default, iv_bookBanner);
                    String bookContent =bookInfo.content.replace("\\\\r\\\\n","\n\n");

                    tvRecommendBook.setText(bookContent);
                    tv_bannerDetail.setText(bookInfo.detail);
                }else {
                    showToast(R.string.network_request_failed);
                }
                break;
            case R.id.w_BookAdd:
                // progressDialog is created only in requestAddBook, so this case relies on that
                // request having been sent.
                progressDialog.dismiss();
                if(msg.obj != null) {
                    //收藏成功之后更新
                    CollectionNativeUtil.setCollect((List) msg.obj);
                    showToast(R.string.book_collected_success);
                    Intent intent = new Intent(getActivity(), BookReadActivity.class);
                    intent.putExtra("bookInfo", bookInfo);
                    intent.putExtra("menuId", 2);
                    startActivity(intent);
                }else {
                    showToast(R.string.book_collected_fail);
                }
                break;
        }
    }

    private void switchContent() {

        cd_recommend_top.setVisibility(View.VISIBLE);
        cd_bookBanner.setVisibility(View.GONE);
    }

    private void mobClick(String clickName) {
        // No event is sent before a book has loaded, because the bookId parameter comes from
        // bookInfo.
        if (bookInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("bookId", bookInfo.bookId+"");
            mobClickAgentEventWithParam(clickName, map);
        }
    }

    private void requestAddBook() {
        // The dialog cannot be cancelled, which blocks further taps until the reply dismisses it
        // in handleUiMessage.
        progressDialog = new ProgressDialog(getActivity())
                .setCancelable(false)
                .setTitle(R.string.loading)
                .show();
        String spEncryptIdKey = CommonUtil.getSPEncryptIdKey("last_exit_time");
        // The stored last-exit timestamp is read under a key derived from "last_exit_time"; if
        // none is stored, the current Unix timestamp is used instead.
        String timeStamp = SharePreferenceUtils.getStringByDefaultSP(indexActivity,spEncryptIdKey,DateUtil.getUnixTimestampByCurrentDate()+"");
        new LogicManager(handler, BookInfo.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.BookAddParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .setParam("book_id", bookInfo.bookId)
                .setParam("encryptId", UserDbUtil.getEcryptUid())
                .setParam("last_time", timeStamp)
                .execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //监听滑动事件
    private void setNestedScrollViewListener() {
        if (discover_scrollView != null) {
            discover_scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = discover_scrollView.getScrollY();
                    scrollPY = scrollY;
                    // Pull-to-refresh is enabled only at the very top, so a downward drag in the
                    // middle of the content scrolls it instead of refreshing.
                    swl_Refresh.setEnabled(scrollY == 0);
                    if (scrollY==0 && isRequest){
                        swl_Refresh.setRefreshing(true);
                        requestData();
                        isRequest=false;
                    }
                    // For example, a card 600 px tall on a density-3 screen gives 600 + 150 = 750;
                    // the title changes to the book name past 750, and back to the default below
                    // it. An offset of exactly 750 changes nothing.
                    headHeight = cd_recommend_top.getHeight() + DisplayUtil.dip2px(context, 50.0f);
                    // defaultTitleShown keeps the title to one setText per crossing, not one per
                    // scroll event.
                    if (scrollY > headHeight && defaultTitleShown && bookInfo != null) {
                        tvChoiceTitle.setText(bookInfo.bookName);
                        defaultTitleShown = false;
                    } else if (! defaultTitleShown && (scrollY < headHeight)) {
                        tvChoiceTitle.setText(R.string.index_choice_title);
                        defaultTitleShown = true;
                    }

                    // delta is positive when the content moves back toward the top and negative
                    // when it moves down; for example, going from 100 to 120 gives -20. The band
                    // of ±5 px ignores small jitter.
                    int delta = lastScrollY - scrollY;
                    lastScrollY = scrollY;
                    // barsShown records whether the bars are shown. This stops the same
                    // animation restarting on every scroll event in one direction.
                    if(delta < -5 && barsShown){
                        hiddenAnim.start();
                        barsShown = false;
                    }else if(delta > 5 && ! barsShown){
                        appearAnim.start();
                        barsShown = true;
                    }
                    // The move-up tip is hidden on any downward step of more than 5 px, whether or
                    // not the bars were already hidden.
                    if(delta < -5){
                        iv_moveUp_tips.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setAnimationView(final View animationView){

        // Slides the target and the bottom cover down by 50dp over 400 ms; appearAnim below runs
        // the same distance in reverse. Both listeners move the two views together, so they stay
        // aligned.
        hiddenAnim = ValueAnimator.ofFloat(0.0f, DisplayUtil.dip2px(indexActivity, 50.0f));
        hiddenAnim.setDuration(400);
        hiddenAnim.setTarget(animationView);
        hiddenAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast is valid because the animator was built with ofFloat.
                float currentY = (float) animation.getAnimatedValue();
                animationView.setTranslationY(currentY);
                rl_bottom_cover.setTranslationY(currentY);
            }
        });

        appearAnim = ValueAnimator.ofFloat(DisplayUtil.dip2px(indexActivity, 50.0f),0.0f);
        appearAnim.setDuration(400);
        appearAnim.setTarget(animationView);
        appearAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentY = (float) animation.getAnimatedValue();
                animationView.setTranslationY(currentY);
                rl_bottom_cover.setTranslationY(currentY);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The swipe layout shows its own spinner for a pull, so, unlike scrollToTopAndRequest,
        // this only disables the skip icon and sends the request.
        ivUninterested.setClickable(false);
        isSwitch = true;
        requestData();
    }
}
