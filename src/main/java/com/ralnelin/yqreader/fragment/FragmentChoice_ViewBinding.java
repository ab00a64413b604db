/*
 * Connects FragmentChoice to its inflated layout: the constructor looks up each annotated view by
 * id, assigns it to the fragment's field, and gives the six clickable views listeners that forward
 * to onViewClicked. ButterKnife.bind in the fragment's onCreateView creates it, so every field is
 * filled before onViewCreated runs. The required lookups throw if an id is missing, and the
 * description strings name the field or method in that error. unbind reverses the work by nulling
 * the fields and detaching the listeners.
 */
package com.ralnelin.yqreader.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.ShapedImageView;

public class FragmentChoice_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  private FragmentChoice target;

  /**
   * These references are kept only so that unbind can detach their click listeners; disLikeBtn and
   * likeBtn have no field in the fragment, so they are held only here.
   */
  private View ivUserHeadView;
  private View ivUninterestedView;
  private View cdBookBannerView;
  private View cdRecommendTopView;
  private View disLikeBtnView;
  private View likeBtnView;

  @UiThread
  public FragmentChoice_ViewBinding(final FragmentChoice target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Clickable views are found first as plain View and then cast, so the same reference gets the
    // click listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ShapedImageView.class);
    ivUserHeadView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked,
    // which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvChoiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_choice_title, "field 'tvChoiceTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_uninterested, "field 'ivUninterested' and method 'onViewClicked'");
    target.ivUninterested = Utils.castView(view, R.id.iv_uninterested, "field 'ivUninterested'", ImageView.class);
    ivUninterestedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.discover_scrollView = Utils.findRequiredViewAsType(source, R.id.discover_scrollView, "field 'discover_scrollView'", ScrollView.class);
    target.rl_bottom_cover = Utils.findRequiredViewAsType(source, R.id.rl_bottom_cover, "field 'rl_bottom_cover'", RelativeLayout.class);
    target.tvRecommendBook = Utils.findRequiredViewAsType(source, R.id.tv_RecommendBook, "field 'tvRecommendBook'", TextView.class);
    // v_loading is declared as plain View in the fragment, so no cast is needed.
    target.v_loading = Utils.findRequiredView(source, R.id.v_loading, "field 'v_loading'");
    target.iv_moveUp_tips = Utils.findRequiredViewAsType(source, R.id.iv_moveUp_tips, "field 'iv_moveUp_tips'", ImageView.class);
    target.iv_operationTips = Utils.findRequiredViewAsType(source, R.id.iv_operationTips, "field 'iv_operationTips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cd_bookBanner, "field 'cd_bookBanner' and method 'onViewClicked'");
    target.cd_bookBanner = Utils.castView(view, R.id.cd_bookBanner, "field 'cd_bookBanner'", CardView.class);
    cdBookBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_recommend_top, "field 'cd_recommend_top' and method 'onViewClicked'");
    target.cd_recommend_top = Utils.castView(view, R.id.cd_recommend_top, "field 'cd_recommend_top'", CardView.class);
    cdRecommendTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_bookBanner = Utils.findRequiredViewAsType(source, R.id.iv_bookBanner, "field 'iv_bookBanner'", ImageView.class);
    target.tv_bannerDetail = Utils.findRequiredViewAsType(source, R.id.tv_bannerDetail, "field 'tv_bannerDetail'", TextView.class);
    target.tv_bookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tv_bookName'", TextView.class);
    target.tv_bookDetail = Utils.findRequiredViewAsType(source, R.id.tv_bookDetail, "field 'tv_bookDetail'", TextView.class);
    target.iv_bookFace = Utils.findRequiredViewAsType(source, R.id.iv_bookFace, "field 'iv_bookFace'", ImageView.class);
    target.iv_authorImg = Utils.findRequiredViewAsType(source, R.id.iv_authorImg, "field 'iv_authorImg'", ImageView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_readCount = Utils.findRequiredViewAsType(source, R.id.tv_readCount, "field 'tv_readCount'", TextView.class);
    target.tv_likeCount = Utils.findRequiredViewAsType(source, R.id.tv_likeCount, "field 'tv_likeCount'", TextView.class);
    target.iv_messageTip = Utils.findRequiredViewAsType(source, R.id.iv_messageTip, "field 'iv_messageTip'", ImageView.class);
    target.swl_Refresh = Utils.findRequiredViewAsType(source, R.id.swl_Refresh, "field 'swl_Refresh'", SwipeRefreshLayout.class);
    // For these two buttons only the click is bound, because the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.disLikeBtn, "method 'onViewClicked'");
    disLikeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.likeBtn, "method 'onViewClicked'");
    likeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChoice target = this.target;
    // Calling unbind twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that the fragment keeps no references to the views after unbind.
    target.toolbar = null;
    target.ivUserHead = null;
    target.tvChoiceTitle = null;
    target.ivUninterested = null;
    target.discover_scrollView = null;
    target.rl_bottom_cover = null;
    target.tvRecommendBook = null;
    target.v_loading = null;
    target.iv_moveUp_tips = null;
    target.iv_operationTips = null;
    target.cd_bookBanner = null;
    target.cd_recommend_top = null;
    target.iv_bookBanner = null;
    target.tv_bannerDetail = null;
    target.tv_bookName = null;
    target.tv_bookDetail = null;
    target.iv_bookFace = null;
    target.iv_authorImg = null;
    target.tv_author = null;
    target.tv_readCount = null;
    target.tv_likeCount = null;
    target.iv_messageTip = null;
    target.swl_Refresh = null;

    // Detaching the listeners removes the views' references to the fragment held through the
    // anonymous listener classes.
    ivUserHeadView.setOnClickListener(null);
    ivUserHeadView = null;
    ivUninterestedView.setOnClickListener(null);
    ivUninterestedView = null;
    cdBookBannerView.setOnClickListener(null);
    cdBookBannerView = null;
    cdRecommendTopView.setOnClickListener(null);
    cdRecommendTopView = null;
    disLikeBtnView.setOnClickListener(null);
    disLikeBtnView = null;
    likeBtnView.setOnClickListener(null);
    likeBtnView = null;
  }
}
