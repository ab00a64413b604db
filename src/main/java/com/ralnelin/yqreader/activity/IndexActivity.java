/*
 * Runs the home screen: a pager of three fragments that only the bottom tabs can switch, plus a
 * left drawer with account and navigation entries. onCreate sends every click target to the one
 * onClick, loads the current user from the local database, sets C.USER_REFRESH and starts a
 * network request for the message list. onResume rereads the user each time it runs. When the flag
 * is set and a user exists, it requests fresh user data once. handleUiMessage handles the user and
 * message replies: a user reply is saved, drawn in the drawer and posted over EventBus, and a
 * message reply decides whether the unread dots inside the three fragments show.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.adapter.ReaderPagerAdapter;
import com.ralnelin.yqreader.api.ApiUtil;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.been.News;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.event.MessageEvent;
import com.ralnelin.yqreader.fragment.FragmentChoice;
import com.ralnelin.yqreader.fragment.FragmentCollection;
import com.ralnelin.yqreader.fragment.FragmentDiscover;
import com.ralnelin.yqreader.logic.MyParam;
import com.ralnelin.yqreader.util.CommonUtil;
import com.ralnelin.yqreader.util.DisplayUtil;
import com.ralnelin.yqreader.util.GlideUtil;
import com.ralnelin.yqreader.util.SharePreferenceUtils;
import com.ralnelin.yqreader.widget.ReaderViewPager;
import com.minggo.pluto.logic.LogicManager;
import com.minggo.pluto.model.Result;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页：今日精选、书架、发现三个tab，底部tab栏，左侧抽屉(登录/账号、消息、阅读记录、充值、关于)
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener {

    public DrawerLayout indexDrawer;
    /**
     * 底部tab栏，精选页滚动时上下滑动隐藏，书架编辑时隐藏
     */
    public View abl_head;
    /**
     * Current user from the local database, or null when nobody is logged in; onClick uses null to
     * choose between login and account screens.
     */
    public User user;

    private ReaderViewPager indexVp;
    /**
     * Tab labels in pager order, so an array index is the same page index that selectTab receives.
     */
    private TextView[] tabs;
    private ImageView ivDrawerHead;
    private TextView tvDrawerName;
    /**
     * Fragments are kept as fields so showMessageTip can reach their iv_messageTip views directly.
     */
    private FragmentChoice fragmentChoice = new FragmentChoice();
    private FragmentCollection fragmentCollection = new FragmentCollection();
    private FragmentDiscover fragmentDiscover = new FragmentDiscover();

    /**
     * Matched in onActivityResult to clear the unread dot after the message list returns.
     */
    private static final int REQUEST_MESSAGE = 1;
    /**
     * Every id here goes to onClick; an id with no case there only closes the drawer.
     */
    private static final int[] CLICK_IDS = {R.id.tab_choice, R.id.tab_collection, R.id.tab_discover, R.id.ll_drawerUser,
            R.id.tv_drawerMessage, R.id.tv_drawerHistory, R.id.tv_drawerRecharge, R.id.tv_drawerAbout};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // 各tab的toolbar自己让出状态栏高度
        DisplayUtil.setActivityStatusBarFullTranslucent(this);
        indexDrawer = findViewById(R.id.indexDrawer);
        abl_head = findViewById(R.id.abl_head);
        indexVp = findViewById(R.id.indexVp);
        ivDrawerHead = findViewById(R.id.iv_drawerHead);
        tvDrawerName = findViewById(R.id.tv_drawerName);
        tabs = new TextView[]{findViewById(R.id.tab_choice), findViewById(R.id.tab_collection), findViewById(R.id.tab_discover)};
        for (int id : CLICK_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        user = UserDbUtil.getCurrentUser(this);

        List<Fragment> fragments = Arrays.<Fragment>asList(fragmentChoice, fragmentCollection, fragmentDiscover);
        indexVp.setAdapter(new ReaderPagerAdapter(this, getSupportFragmentManager(), fragments,
                new int[]{R.string.index_choice_title, R.string.index_tab_shelf, R.string.index_tab_discover}));
        // 三页都保留，切换tab不重建
        indexVp.setOffscreenPageLimit(fragments.size());
        // Swiping is off, so pages change only through selectTab and the tab highlight cannot
        // drift from the shown page.
        indexVp.setScrollable(false);
        selectTab(0);
        // 进入首页先刷新一次用户信息(VIP等)
        C.USER_REFRESH = true;
        // 查询是否有未读消息
        new LogicManager(uiHandler, News.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .setParamClass(MyParam.MessageParam.class)
                .setParam(ApiUtil.addRequiredParam())
                .execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从登录、账号、充值页返回时重新读取当前用户
        user = UserDbUtil.getCurrentUser(this);
        refreshDrawerUser();
        // The flag is cleared before the request so later resumes do not repeat it; with no user
        // the flag stays set, and the request fires on the first resume after a login.
        if (user != null && C.USER_REFRESH) {
            C.USER_REFRESH = false;
            // Sends the stored encryptId along with the common required parameters.
            new LogicManager(uiHandler, Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                    .setParamClass(MyParam.LoginParam.class)
                    .setParam(ApiUtil.addRequiredParam())
                    .setParam("encryptId", user.encryptId)
                    .execute();
        }
    }

    private void refreshDrawerUser() {
        if (user != null) {
            GlideUtil.loadImg(this, user.avatar, R.mipmap.nav_head, ivDrawerHead);
            // Shows the nickname when it is non-empty, otherwise the user name.
            tvDrawerName.setText(TextUtils.isEmpty(user.nickName) ? user.userName : user.nickName);
        } else {
            ivDrawerHead.setImageResource(R.mipmap.nav_head);
            tvDrawerName.setText(R.string.drawer_login);
        }
    }

    private void selectTab(int index) {
        // False switches pages without the scroll animation.
        indexVp.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // The selected tab gets the primary color; every other tab gets the gray one.
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color._ADAEB6));
        }
    }

    /**
     * 显示或隐藏底部tab栏
     */
    public void setBottomMenuState(boolean visible) {
        abl_head.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_choice:
                selectTab(0);
                break;
            case R.id.tab_collection:
                selectTab(1);
                break;
            case R.id.tab_discover:
                selectTab(2);
                break;
            case R.id.ll_drawerUser:
                // The drawer header opens login when no user is loaded, otherwise the account
                // screen; onResume rereads the user on return.
                CommonUtil.startActivity(this, user == null ? LoginActivity.class : UserAccountActivity.class);
                break;
            case R.id.tv_drawerMessage:
                CommonUtil.startActivityFResult(this, MyMessageActivity.class, REQUEST_MESSAGE);
                break;
            case R.id.tv_drawerHistory:
                CommonUtil.startActivity(this, HistoryReadRecordActivity.class);
                break;
            case R.id.tv_drawerRecharge:
                if (user == null) {
                    CommonUtil.startLoginActivity(this, R.string.please_login_first);
                } else {
                    CommonUtil.startActivity(this, RechargeActivity.class);
                }
                break;
            case R.id.tv_drawerAbout:
                CommonUtil.startActivity(this, AboutActivity.class);
                break;
        }
        // Runs after every case, including tab clicks made while the drawer is already closed.
        indexDrawer.closeDrawer(Gravity.LEFT);
    }

    @Override
    public void handleUiMessage(Message msg) {
        switch (msg.what) {
            case R.id.w_LoginAgain:
                Result result = (Result) msg.obj;
                // A failed or empty reply keeps the current user and drawer unchanged.
                if (result != null && result.success && result.content != null) {
                    Gson gson = new Gson();
                    // Content is written back to JSON and parsed again to turn Gson's generic
                    // object into a User.
                    user = gson.fromJson(gson.toJson(result.content), User.class);
                    UserDbUtil.saveOrUpdateUser(this, user);
                    refreshDrawerUser();
                    // Posts the refreshed user under event code 10001 to EventBus subscribers.
                    EventBus.getDefault().post(new MessageEvent<>(10001, user));
                }
                break;
            case R.id.w_Message:
                // 有不在缓存里、或缓存里未读且未删除的消息即显示红点
                boolean unread = false;
                // A null list leaves unread false, which hides the dots.
                if (msg.obj != null) {
                    // Local copy of earlier messages, with read and deleted flags, stored under
                    // the key "message".
                    List<News> cached = SharePreferenceUtils.getPreferenceList(this, "message");
                    for (News news : (List<News>) msg.obj) {
                        boolean seen = false;
                        for (News old : cached) {
                            // Matched by notice id. Example: the server returns ids 5 and 7 and
                            // the cache holds only 5, marked read; 5 counts as seen, 7 has no
                            // match, so unread becomes true.
                            if (old.getNoticeId() == news.getNoticeId()) {
                                seen = old.isRead() || old.isDelete();
                                break;
                            }
                        }
                        // OR-accumulates, so one unseen message is enough to keep unread true.
                        unread |= !seen;
                    }
                }
                showMessageTip(unread);
                break;
        }
    }

    private void showMessageTip(boolean unread) {
        // A fragment whose view is not built yet has a null tip and is skipped.
        for (ImageView tip : new ImageView[]{fragmentChoice.iv_messageTip, fragmentCollection.iv_messageTip, fragmentDiscover.iv_messageTip}) {
            if (tip != null) {
                tip.setVisibility(unread ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 看过消息列表后红点消失
        if (requestCode == REQUEST_MESSAGE && resultCode == RESULT_OK) {
            // Only RESULT_OK clears the dot; any other result leaves it as it was.
            showMessageTip(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (indexDrawer.isDrawerOpen(Gravity.LEFT)) {
            indexDrawer.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }
}
