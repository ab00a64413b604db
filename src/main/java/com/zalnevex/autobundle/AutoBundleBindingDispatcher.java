/*
 * Routes an activity object and a Bundle to the helper class for that activity's runtime type,
 * calling the helper's static bind or pack method. Both methods test the same seven activity types
 * in the same order and return true on the first match, or false when none matches. The
 * one-argument bind overload for fragments handles no type.
 */
package com.zalnevex.autobundle;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralnelin.yqreader.activity.BookDetailActivity;
import com.ralnelin.yqreader.activity.BookDetailActivityAutoBundle;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.activity.BookReadActivityAutoBundle;
import com.ralnelin.yqreader.activity.OrderActivity;
import com.ralnelin.yqreader.activity.OrderActivityAutoBundle;
import com.ralnelin.yqreader.activity.RankListActivity;
import com.ralnelin.yqreader.activity.RankListActivityAutoBundle;
import com.ralnelin.yqreader.activity.SearchResultActivity;
import com.ralnelin.yqreader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.yqreader.activity.WebViewActivity;
import com.ralnelin.yqreader.activity.WebViewActivityAutoBundle;
import com.ralnelin.yqreader.activity.WorkCollectionActivity;
import com.ralnelin.yqreader.activity.WorkCollectionActivityAutoBundle;

public final class AutoBundleBindingDispatcher implements AutoBundleDispatcher {
  /**
   * Dispatches by instanceof so each helper receives an activity already cast to its own type,
   * together with the same bundle object.
   */
  @Override
  public boolean bind(@NonNull Object activity, @NonNull Bundle bundle) {
    // Checks run top to bottom and the first match returns, so exactly one helper is called. If
    // one listed activity class extended another, whichever appears first would claim it.
    if (activity instanceof BookDetailActivity) {
      BookDetailActivityAutoBundle.bind((BookDetailActivity) activity, bundle);
      return true;
    }
    if (activity instanceof BookReadActivity) {
      BookReadActivityAutoBundle.bind((BookReadActivity) activity, bundle);
      return true;
    }
    if (activity instanceof OrderActivity) {
      OrderActivityAutoBundle.bind((OrderActivity) activity, bundle);
      return true;
    }
    if (activity instanceof RankListActivity) {
      RankListActivityAutoBundle.bind((RankListActivity) activity, bundle);
      return true;
    }
    if (activity instanceof SearchResultActivity) {
      SearchResultActivityAutoBundle.bind((SearchResultActivity) activity, bundle);
      return true;
    }
    if (activity instanceof WebViewActivity) {
      WebViewActivityAutoBundle.bind((WebViewActivity) activity, bundle);
      return true;
    }
    if (activity instanceof WorkCollectionActivity) {
      WorkCollectionActivityAutoBundle.bind((WorkCollectionActivity) activity, bundle);
      return true;
    }
    // Reached for any object that is none of the seven types, so callers can tell an unhandled
    // object from a handled one.
    return false;
  }

  /**
   * Mirrors bind with the same type order, calling pack instead; a new activity needs a branch in
   * both chains.
   */
  @Override
  public boolean pack(@NonNull Object activity, @NonNull Bundle bundle) {
    if (activity instanceof BookDetailActivity) {
      BookDetailActivityAutoBundle.pack((BookDetailActivity) activity, bundle);
      return true;
    }
    if (activity instanceof BookReadActivity) {
      BookReadActivityAutoBundle.pack((BookReadActivity) activity, bundle);
      return true;
    }
    if (activity instanceof OrderActivity) {
      OrderActivityAutoBundle.pack((OrderActivity) activity, bundle);
      return true;
    }
    if (activity instanceof RankListActivity) {
      RankListActivityAutoBundle.pack((RankListActivity) activity, bundle);
      return true;
    }
    if (activity instanceof SearchResultActivity) {
      SearchResultActivityAutoBundle.pack((SearchResultActivity) activity, bundle);
      return true;
    }
    if (activity instanceof WebViewActivity) {
      WebViewActivityAutoBundle.pack((WebViewActivity) activity, bundle);
      return true;
    }
    if (activity instanceof WorkCollectionActivity) {
      WorkCollectionActivityAutoBundle.pack((WorkCollectionActivity) activity, bundle);
      return true;
    }
    return false;
  }

  /**
   * No fragment types are listed, so every call returns false without using the object.
   */
  @Override
  public boolean bind(@NonNull Object fragment) {
    return false;
  }
}
