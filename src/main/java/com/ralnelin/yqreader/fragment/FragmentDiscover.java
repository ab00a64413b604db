/*
 * Shows a toolbar with the user's avatar and two tab buttons above a two-page pager that holds a
 * book-shop page and a special-topics page; pages change only through the tab buttons.
 * onCreateView inflates and binds the layout, and onViewCreated gives it to the base class and
 * then builds the pager in iniWidget. iniWidget casts the host to IndexActivity, so the fragment
 * throws a ClassCastException in any other activity. While resumed, the fragment listens on the
 * default EventBus for code 10001 and reloads the avatar. Tapping the avatar opens the activity's
 * drawer, and tapping the search icon starts the book search screen.
 */
package com.ralnelin.yqreader.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookSearchActivity;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.adapter.ReaderPagerAdapter;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.widget.ReaderViewPager;
import com.ralnelin.yqreader.widget.ShapedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类名 FragmentDiscover
 */
public class FragmentDiscover extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_user_head)
    ShapedImageView ivUserHead;
    @BindView(R.id.vpBook)
    ReaderViewPager vpBook;
    @BindView(R.id.bookShopBtn)
    TextView bookShopBtn;
    @BindView(R.id.bookSpecialBtn)
    TextView bookSpecialBtn;
    @BindView(R.id.iv_messageTip)
    public ImageView iv_messageTip;

    /**
     * Inflated in onCreateView but handed to the base class only in onViewCreated through
     * setContentView, because onCreateView returns the base class's own view.
     */
    private View mainView;
    /**
     * Pager pages in tab order: index 0 is the book shop and index 1 is the special topics.
     * setPageSetting and the titles array rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * String resource ids that run parallel to fragments, one title per page, passed to the pager
     * adapter.
     */
    private int[] titles;

    private FragmentSpecial fragmentSpecial;
    private BookShopFragment bookShopFragment;
    /**
     * Set in iniWidget. onResume, the event handler and the click handler all read it, so they
     * depend on onViewCreated having run first.
     */
    private IndexActivity indexActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, mainView);
        setStatistics(false);
        // Returns the base class's view rather than mainView. mainView is installed later in
        // onViewCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContentView(mainView);
        iniWidget();
    }

    private void iniWidget() {
        this.indexActivity =(IndexActivity)getActivity();
        // On API 23 and up, the toolbar grows by the status bar height and gets the same top
        // padding, so its content sits below the status bar. For example, a 56 px action bar and a
        // 24 px status bar give an 80 px toolbar with 24 px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            toolbar.getLayoutParams().height = DisplayUtil.getActonBarSize(getActivity()) + DisplayUtil.getStatusHeight(getActivity());
            toolbar.setPadding(0, DisplayUtil.getStatusHeight(getActivity()), 0, 0);
        }
        // Called before the pager has an adapter, so its main effect here is to show the book-shop
        // tab as selected.
        setPageSetting(0);
        initFragments();
        vpBook.setAdapter(new ReaderPagerAdapter(getActivity(), getChildFragmentManager(), fragments, titles));
        // A limit equal to the page count (2) keeps both pages alive, so switching tabs does not
        // rebuild them.
        vpBook.setOffscreenPageLimit(fragments.size());
        vpBook.setScrollable(false);
    }

    private void initFragments() {
        //书店
        bookShopFragment = new BookShopFragment();
        //精品专题
        fragmentSpecial = new FragmentSpecial();

        // Clearing first keeps the list at exactly two pages if this method runs again.
        fragments.clear();
        fragments.add(bookShopFragment);
        fragments.add(fragmentSpecial);

        titles = new int[]{R.string.action_bar_book_shop, R.string.action_bar_special};
    }

    @Override
    protected void showAndRequestData() {
        setContentShownNoAnimation(true);
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so events arrive only while the fragment is
        // resumed. The default EventBus throws if the same subscriber is registered twice without
        // an unregister in between.
        EventBus.getDefault().register(this);
        // user is null when no one is signed in; the avatar then keeps whatever image the layout
        // gives it.
        if(indexActivity.user!=null){
            GlideUtil.loadImg(indexActivity, indexActivity.user.avatar, R.mipmap.nav_head, ivUserHead);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventCode()) {
            // The cast assumes that events with code 10001 always carry a User.
            case 10001:
                User user = (User)messageEvent.getData();
                GlideUtil.loadImg(indexActivity, user.getAvatar(), R.mipmap.nav_head,ivUserHead);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.iv_user_head, R.id.searchIv, R.id.bookShopBtn, R.id.bookSpecialBtn })
    public void onMenuClick(View view) {
        switch (view.getId()) {
            // The two tab buttons map to pages 0 and 1.
            case R.id.bookShopBtn:
                setPageSetting(0);
                break;
            case R.id.bookSpecialBtn:
                setPageSetting(1);
                break;
            case R.id.iv_user_head:
                indexActivity.indexDrawer.openDrawer(Gravity.LEFT);
                break;
            case R.id.searchIv:
                mobClickAgentEvent("searchBtnClick");
                CommonUtil.startActivity(getActivity(), BookSearchActivity.class);
                break;
        }
    }

    /**
     * Only indexes 0 and 1 do anything. The chosen tab is marked selected and turns white, the
     * other one turns grey, and the pager moves to the matching page.
     */
    private void setPageSetting(int index) {
        switch (index) {
            case 0:
                bookShopBtn.setSelected(true);
                bookSpecialBtn.setSelected(false);
                bookShopBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                bookSpecialBtn.setTextColor(getActivity().getResources().getColor(R.color._ADAEB6));
                vpBook.setCurrentItem(0);
                break;
            case 1:
                bookSpecialBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                bookShopBtn.setTextColor(getActivity().getResources().getColor(R.color._ADAEB6));
                bookShopBtn.setSelected(false);
                bookSpecialBtn.setSelected(true);
                vpBook.setCurrentItem(1);
                break;
        }
    }

    private void requestData() {
    }


}
