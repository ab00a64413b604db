/*
 * Carries RankListActivity's title and sort through Bundle extras under the keys "title" and
 * "sort". Builder creates the launch Intent, bind copies the values into the activity and requires
 * both keys, and pack writes them out.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class RankListActivityAutoBundle {
  @NonNull
  public static Builder builder(@NonNull String title, int sort) {
    return new Builder(title,sort);
  }  
  
  public static void bind(@NonNull RankListActivity target, @NonNull Intent intent) {
    // With no extras nothing is bound and nothing fails; the fields keep their defaults.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull RankListActivity target, @NonNull Bundle bundle) {
    // Only key presence is checked, so a present key holding null still sets title to null.
    if (!bundle.containsKey("title")) {
      throw new IllegalStateException("title is required, but not found in the bundle.");
    }
    target.title = bundle.getString("title");

    if (!bundle.containsKey("sort")) {
      throw new IllegalStateException("sort is required, but not found in the bundle.");
    }
    target.sort = bundle.getInt("sort");
  }

  public static void pack(@NonNull RankListActivity source, @NonNull Bundle bundle) {
    // A null title makes pack fail instead of writing a null string.
    if (source.title == null) {
      throw new IllegalStateException("title must not be null.");
    }
    bundle.putString("title", source.title);
    bundle.putInt("sort", source.sort);
  }

  public static final class Builder {
    private final Bundle args = new Bundle();

    public Builder(@NonNull String title, int sort) {
      args.putString("title", title);
      args.putInt("sort", sort);
    }

    @NonNull
    public Intent build(@NonNull Context context) {
      Intent intent = new Intent(context, RankListActivity.class);
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Intent build(@NonNull Intent intent) {
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Bundle bundle() {
      // Returns the same Bundle the build methods use, not a copy.
      return args;
    }
  }
}
