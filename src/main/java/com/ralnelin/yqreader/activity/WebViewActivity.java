/*
 * Shows one web page in an X5 web view, with its own title bar and loading overlay. onCreate binds
 * the views and the optional url and title fields, then lets a push-wake extra replace url before
 * initWebView sets up the clients and starts loading. The web view client keeps link clicks inside
 * the same view and hides the overlay when a page finishes. The chrome client fills the title only
 * when none was passed. Back goes through the page history first, and an instance woken by a push
 * opens WelcomeActivity instead of just closing.
 */
package com.ralnelin.yqreader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.C;
import com.ralnelin.yqreader.util.UI;
import com.ralnelin.yqreader.widget.webview.X5ObserveWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 网页：加载url，标题为title，没有title时用网页自己的标题；
 * 推送唤醒时加载推送的网页，返回时进入应用
 */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    X5ObserveWebView webView;
    @BindView(R.id.v_loading)
    View v_loading;
    @BindView(R.id.webTitleTv)
    TextView webTitleTv;

    @AutoBundleField(required = false)
    String url;
    @AutoBundleField(required = false)
    String title;
    /**
     * Set from the push-wake extra; decides whether leaving the last page starts WelcomeActivity
     * rather than simply returning.
     */
    private boolean uMengPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
        uMengPush = getIntent().getBooleanExtra(C.EXTRA_UMENG_WAKE, false);
        // Checked with hasExtra so that, without a push URL, the url bound by AutoBundle stays as
        // it is; this must run before initWebView, which loads url.
        if (getIntent().hasExtra(C.EXTRA_UMENG_PAGE_URL)) {
            url = getIntent().getStringExtra(C.EXTRA_UMENG_PAGE_URL);
        }
        initWebView();
    }

    private void initWebView() {
        webTitleTv.setText(title);
        // JavaScript is enabled before any load, so the first page already runs its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接仍在本页打开
                view.loadUrl(url);
                // Returning true marks the URL as handled here, so navigation stays in this view
                // instead of leaving the app.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                UI.gone(v_loading);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // A title passed by the caller wins; the page's own title is shown only when title
                // is null or empty.
                if (TextUtils.isEmpty(title)) {
                    webTitleTv.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(url);
    }

    /**
     * The back icon goes through onBackPressed, so it also steps back through the web history.
     */
    @OnClick(R.id.iv_back)
    public void OnMenuClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 先在网页内后退
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (uMengPush) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web view's resources before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
}
