/*
 * Finds the three views of BookFinishRecommendDialog inside an inflated layout, stores them in its
 * fields, and clears them again on unbind.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.widget.ShapedImageView;

public class BookFinishRecommendDialog_ViewBinding implements Unbinder {
  private BookFinishRecommendDialog target;

  @UiThread
  public BookFinishRecommendDialog_ViewBinding(BookFinishRecommendDialog target, View source) {
    this.target = target;

    // Throws if the ID is missing under source or the view has another type; the quoted field name
    // goes into that error.
    target.ivBookFace = Utils.findRequiredViewAsType(source, R.id.iv_bookFace, "field 'ivBookFace'", ShapedImageView.class);
    target.ivDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_dialogClose, "field 'ivDialogClose'", ImageView.class);
    target.tvBookRecommend = Utils.findRequiredViewAsType(source, R.id.tv_bookRecommend, "field 'tvBookRecommend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookFinishRecommendDialog target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookFace = null;
    target.ivDialogClose = null;
    target.tvBookRecommend = null;
  }
}
