/*
 * Wires a WebViewActivity's layout to its fields by looking up the web view, a loading view kept
 * as a plain View, and a title text view by id. The back button is routed through a debouncing
 * listener to the activity's OnMenuClick. unbind clears those fields and the listener and can
 * succeed only once.
 */
package com.ralnelin.yqreader.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.webview.X5ObserveWebView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View viewBack;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", X5ObserveWebView.class);
    // Looked up without a type check, so any View subclass fits.
    target.v_loading = Utils.findRequiredView(source, R.id.v_loading, "field 'v_loading'");
    target.webTitleTv = Utils.findRequiredViewAsType(source, R.id.webTitleTv, "field 'webTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnMenuClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnMenuClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled viewBack.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.v_loading = null;
    target.webTitleTv = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
