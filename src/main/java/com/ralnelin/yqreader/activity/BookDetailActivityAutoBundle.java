/*
 * Carries one BookInfo to BookDetailActivity under the "bookInfo" key. Builder puts the value into
 * a Bundle and wraps it in an Intent. bind reads it back into the activity's field. pack writes
 * that field into a Bundle.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnelin.yqreader.been.BookInfo;

public final class BookDetailActivityAutoBundle {

  @NonNull
  public static BookDetailActivityAutoBundle.Builder builder() {
    return new BookDetailActivityAutoBundle.Builder();
  }

  public static void bind(@NonNull BookDetailActivity target, @NonNull Intent source) {
    // An Intent without extras leaves the target's bookInfo unchanged rather than clearing it.
    if (source.getExtras() != null) {
      bind(target, source.getExtras());
    }
  }

  public static void bind(@NonNull BookDetailActivity target, @NonNull Bundle source) {
    // The key check means a Bundle without "bookInfo" keeps the existing field value instead of
    // overwriting it with null.
    if (source.containsKey("bookInfo")) {
      target.bookInfo = (com.ralnelin.yqreader.been.BookInfo) source.getSerializable("bookInfo");
    }
  }

  public static void pack(@NonNull BookDetailActivity source, @NonNull Bundle target) {
    // A null field is skipped, so the key stays absent and a later bind keeps whatever value its
    // target already holds.
    if (source.bookInfo != null) {
      target.putSerializable("bookInfo", source.bookInfo);
    }
  }

  public static final class Builder {
    private final Bundle mBundle = new Bundle();

    /**
     * Set value of field "bookInfo".
     */
    @NonNull
    public BookDetailActivityAutoBundle.Builder bookInfo(@Nullable BookInfo bookInfo) {
      // Passing null adds nothing, so build still succeeds and the resulting Intent simply has no
      // "bookInfo" extra.
      if (bookInfo != null) {
        mBundle.putSerializable("bookInfo", bookInfo);
      }
      return this;
    }

    @NonNull
    public Intent build(@NonNull Context context) {
      final Intent intent = new Intent(context, BookDetailActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    @NonNull
    public Intent build(@NonNull Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }

    @NonNull
    public Bundle bundle() {
      return mBundle;
    }
  }
}
