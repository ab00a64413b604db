/*
 * Carries a WebViewActivity's optional url and title through Intent extras under the keys "url"
 * and "title". The Builder collects non-null values into a Bundle and attaches it to an Intent.
 * bind copies the values back into the activity's fields, and pack writes the current fields into
 * a Bundle.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WebViewActivityAutoBundle {
  public static void bind(@NonNull WebViewActivity target, @NonNull Intent intent) {
    // An intent without extras leaves both fields unchanged.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull WebViewActivity target, @NonNull Bundle bundle) {
    // A key absent from the bundle leaves the field's current value, while a key present with a
    // null value still assigns null.
    if (bundle.containsKey("url")) {
      target.url = bundle.getString("url");
    }
    if (bundle.containsKey("title")) {
      target.title = bundle.getString("title");
    }
  }

  public static void pack(@NonNull WebViewActivity target, @NonNull Bundle bundle) {
    if (target.url != null) {
      bundle.putString("url", target.url);
    }
    if (target.title != null) {
      bundle.putString("title", target.title);
    }
  }

  @NonNull
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private final Bundle args;

    public Builder() {
      args = new Bundle();
    }

    @NonNull
    public Builder url(@Nullable String url) {
      // A null argument adds nothing, so bind later leaves that field as it was.
      if (url != null) {
        args.putString("url", url);
      }
      return this;
    }

    @NonNull
    public Builder title(@Nullable String title) {
      if (title != null) {
        args.putString("title", title);
      }
      return this;
    }

    @NonNull
    public Intent build(@NonNull Context context) {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Intent build(@NonNull Intent reuseIntent) {
      reuseIntent.putExtras(args);
      return reuseIntent;
    }

    @NonNull
    public Bundle bundle() {
      // Returns the builder's own Bundle, so later setter calls still change it.
      return args;
    }
  }
}
