/*
 * Base fragment that wraps each subclass layout in a frame holding a hidden content area and a
 * centered progress bar. onCreateView builds that frame, the subclass calls setContentView from
 * onViewCreated, and onActivityCreated marks the view ready. Lazy loading then runs once, when the
 * view is ready and the fragment is visible, calling loadLazyData, loadData and showAndRequestData
 * in turn until an override stops the chain. A weakly held handler passes messages to
 * handleUiMessage only while the view exists. Resume and pause report page views to Umeng while
 * statistics is on.
 */
package com.ralnelin.yqreader.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

/**
 * 抽象fragment：根布局由onCreateView返回，子类在onViewCreated里用setContentView放入内容；
 * 内容先隐藏、显示进度圈，第一次对用户可见时懒加载一次。
 */
public abstract class BaseFragment extends Fragment implements IFragment {

    /**
     * Holds the fragment weakly, so pending messages do not keep a finished fragment in memory.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<BaseFragment> mFragmentReference;

        UiHandler(BaseFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = mFragmentReference.get();
            // 视图已销毁后到达的消息丢弃
            if (fragment != null && fragment.contentView != null) {
                fragment.handleUiMessage(msg);
            }
        }
    }

    /**
     * 同一个Handler，子类以不同的名字使用
     */
    protected final Handler uiHandler = new UiHandler(this);
    protected final Handler handler = uiHandler;

    private FrameLayout contentView;
    private View progressView;
    private boolean statistics = true;
    /**
     * Together these limit the lazy load to at most one run for each lifetime of the view.
     */
    private boolean viewReady, lazyLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        contentView = new FrameLayout(getActivity());
        // Content starts hidden while the progress bar shows; setContentShownNoAnimation(true),
        // which showAndRequestData calls by default, swaps them.
        contentView.setVisibility(View.GONE);
        root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(getActivity());
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    /**
     * 把子类的布局放进根布局
     */
    protected void setContentView(View view) {
        // Old children are removed, so a second call replaces the layout instead of stacking on
        // it; contentView is null before onCreateView and after onDestroyView, so this only works
        // between them.
        contentView.removeAllViews();
        contentView.addView(view);
    }

    protected void setContentShownNoAnimation(boolean shown) {
        contentView.setVisibility(shown ? View.VISIBLE : View.GONE);
        progressView.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 子类的onViewCreated(控件初始化)已完成
        viewReady = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can change before the view exists, so lazyLoad itself checks
        // viewReady; for a fragment that is already visible when created, the call from
        // onActivityCreated does the loading.
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: a pager page created offscreen has viewReady true but the hint false, so
        // nothing loads until setUserVisibleHint(true) arrives when the user reaches it.
        if (viewReady && !lazyLoaded && getUserVisibleHint()) {
            // Set before loadLazyData runs, so a visibility change during loading cannot start a
            // second load.
            lazyLoaded = true;
            loadLazyData();
        }
    }

    /**
     * 懒加载入口，子类覆盖其中任意一个：loadLazyData -> loadData -> showAndRequestData
     */
    protected void loadLazyData() {
        loadData();
    }

    protected void loadData() {
        showAndRequestData();
    }

    protected void showAndRequestData() {
        // The default end of the chain only reveals the content; a subclass that fetches data
        // overrides one step and shows the content when its results arrive.
        setContentShownNoAnimation(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图重建后重新懒加载
        viewReady = false;
        lazyLoaded = false;
        contentView = null;
        // Clears pending messages so none reach handleUiMessage for the old view; UiHandler also
        // drops any later ones, because contentView is now null.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 是否做友盟页面统计
     */
    protected void setStatistics(boolean statistics) {
        this.statistics = statistics;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statistics) {
            // The page name is the runtime subclass's simple name, so each subclass is tracked on
            // its own, and onPause ends the same name.
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statistics) {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    public void showToast(@StringRes int resId) {
        // Skipped while detached, because getActivity then returns null.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    public void mobClickAgentEvent(String event) {
        MobclickAgent.onEvent(getActivity(), event);
    }

    public void mobClickAgentEventWithParam(String event, Map<String, String> params) {
        MobclickAgent.onEvent(getActivity(), event, params);
    }

    /**
     * Empty defaults, so a subclass overrides only the hooks it uses.
     */
    @Override
    public void setupActions(ArrayList<String> actions) {
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
    }

    @Override
    public void handleUiMessage(Message msg) {
    }
}
