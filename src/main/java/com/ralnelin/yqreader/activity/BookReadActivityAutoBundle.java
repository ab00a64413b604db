/*
 * Carries the book-reading screen's launch arguments between an Intent or Bundle and a
 * BookReadActivity. IntentBuilder puts the book under the required key, adds the optional ints and
 * source, and build attaches that Bundle to an intent. bind copies the keys back onto the
 * activity's fields, and pack writes the fields out under the same keys.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.BookReadSource;

public final class BookReadActivityAutoBundle {
  public static IntentBuilder createIntentBuilder(BookInfo bookInfo) {
    return new IntentBuilder(bookInfo);
  }

  /**
   * An intent with no extras is skipped entirely, so no exception is raised and the fields keep
   * their defaults.
   */
  public static void bind(BookReadActivity target, Intent intent) {
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  /**
   * Fails fast when bookInfo is absent; every other key is copied only if present, so a missing
   * key leaves that field's current value instead of resetting it to zero.
   */
  public static void bind(BookReadActivity target, Bundle state) {
    if (!state.containsKey("bookInfo")) {
      throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
    }
    target.bookInfo = (com.ralnelin.yqreader.been.BookInfo) state.getSerializable("bookInfo");
    if (state.containsKey("menuid")) {
      target.menuid = state.getInt("menuid");
    }
    if (state.containsKey("continueRead")) {
      target.continueRead = state.getInt("continueRead");
    }
    if (state.containsKey("buf_begin")) {
      target.buf_begin = state.getInt("buf_begin");
    }
    if (state.containsKey("source")) {
      target.source = (com.ralnelin.yqreader.been.BookReadSource) state.getSerializable("source");
    }
  }

  /**
   * All three ints are always written, but source is written only when non-null, so binding the
   * result leaves target.source unchanged.
   */
  public static void pack(BookReadActivity source, Bundle state) {
    if (source.getBookInfo() == null) {
      throw new IllegalStateException("bookInfo must not be null.");
    }
    state.putSerializable("bookInfo", source.getBookInfo());
    state.putInt("menuid", source.menuid);
    state.putInt("continueRead", source.continueRead);
    state.putInt("buf_begin", source.buf_begin);
    if (source.source != null) {
      state.putSerializable("source", source.source);
    }
  }

  public static final class IntentBuilder {
    final Bundle mBundle = new Bundle();

    public IntentBuilder(BookInfo bookInfo) {
      mBundle.putSerializable("bookInfo", bookInfo);
    }

    public IntentBuilder menuid(int menuid) {
      mBundle.putInt("menuid", menuid);
      return this;
    }

    public IntentBuilder continueRead(int continueRead) {
      mBundle.putInt("continueRead", continueRead);
      return this;
    }

    public IntentBuilder buf_begin(int buf_begin) {
      mBundle.putInt("buf_begin", buf_begin);
      return this;
    }

    /**
     * A null source adds no key, so a later bind keeps whatever source the activity already holds.
     */
    public IntentBuilder source(BookReadSource source) {
      if (source != null) {
        mBundle.putSerializable("source", source);
      }
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, BookReadActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    /**
     * Adds the extras to a caller-supplied intent, which keeps its own target.
     */
    public Intent build(Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }
  }
}
