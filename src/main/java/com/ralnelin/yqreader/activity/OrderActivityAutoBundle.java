/*
 * Moves OrderActivity's bookId and menuId between the activity and Bundle extras under the keys
 * "bookId" and "menuId". Builder packs them into a launch Intent, bind reads them back and
 * requires both keys, and pack writes out the current field values.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class OrderActivityAutoBundle {
  @NonNull
  public static Builder builder(int bookId, int menuId) {
    return new Builder(bookId,menuId);
  }  
  
  public static void bind(@NonNull OrderActivity target, @NonNull Intent intent) {
    // An intent with no extras leaves the fields untouched rather than failing.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull OrderActivity target, @NonNull Bundle bundle) {
    // Presence is checked first because getInt returns 0 for a missing key, which would hide an
    // absent argument.
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    target.bookId = bundle.getInt("bookId");

    if (!bundle.containsKey("menuId")) {
      throw new IllegalStateException("menuId is required, but not found in the bundle.");
    }
    target.menuId = bundle.getInt("menuId");
  }

  public static void pack(@NonNull OrderActivity source, @NonNull Bundle bundle) {
    bundle.putInt("bookId", source.bookId);
    bundle.putInt("menuId", source.menuId);
  }

  public static final class Builder {
    private final Bundle args = new Bundle();

    public Builder(int bookId, int menuId) {
      args.putInt("bookId", bookId);
      args.putInt("menuId", menuId);
    }

    @NonNull
    public Intent build(@NonNull Context context) {
      Intent intent = new Intent(context, OrderActivity.class);
      intent.putExtras(args);
      return intent;
    }

    @NonNull
    public Intent build(@NonNull Intent intent) {
      intent.putExtras(args);
      return intent;
    }

    /**
     * Returns the builder's own Bundle, so changes to it show up in later build calls.
     */
    @NonNull
    public Bundle bundle() {
      return args;
    }
  }
}
