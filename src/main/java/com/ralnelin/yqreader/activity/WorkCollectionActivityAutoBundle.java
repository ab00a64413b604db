/*
 * Passes the three values WorkCollectionActivity needs (collectName, cardKey and cardType) through
 * Intent extras and back. The Builder takes all three up front and stores them in a Bundle that
 * build attaches to an Intent. bind reads them into the activity's fields and throws
 * IllegalStateException if any key is missing. pack writes the fields back out and rejects null
 * strings.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class WorkCollectionActivityAutoBundle {
  public static void bind(@NonNull WorkCollectionActivity target, @NonNull Intent intent) {
    // Without extras nothing is checked or assigned, so the fields keep their defaults.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(@NonNull WorkCollectionActivity target, @NonNull Bundle bundle) {
    // Keys are checked one at a time, so a missing cardKey throws after collectName has already
    // been assigned.
    if (!bundle.containsKey("collectName")) {
      throw new IllegalStateException("collectName is required, but not found in the bundle.");
    }
    target.collectName = bundle.getString("collectName");
    if (!bundle.containsKey("cardKey")) {
      throw new IllegalStateException("cardKey is required, but not found in the bundle.");
    }
    target.cardKey = bundle.getString("cardKey");
    if (!bundle.containsKey("cardType")) {
      throw new IllegalStateException("cardType is required, but not found in the bundle.");
    }
    target.cardType = bundle.getInt("cardType");
  }

  public static void pack(@NonNull WorkCollectionActivity target, @NonNull Bundle bundle) {
    if (target.collectName == null) {
      throw new IllegalStateException("collectName must not be null.");
    }
    bundle.putString("collectName", target.collectName);
    if (target.cardKey == null) {
      throw new IllegalStateException("cardKey must not be null.");
    }
    bundle.putString("cardKey", target.cardKey);
    // cardType is a primitive int, so it needs no null check and is always written.
    bundle.putInt("cardType", target.cardType);
  }

  @NonNull
  public static Builder builder(@NonNull String collectName, @NonNull String cardKey, int cardType) {
    return new Builder(collectName, cardKey, cardType);
  }

  public static final class Builder {
    private final Bundle args;

    /**
     * All three keys are written here, so an intent built by this Builder always passes bind's
     * checks.
     */
    public Builder(@NonNull String collectName, @NonNull String cardKey, int cardType) {
      args = new Bundle();
      args.putString("collectName", collectName);
      args.putString("cardKey", cardKey);
      args.putInt("cardType", cardType);
    }

    @NonNull
    public Intent build(@NonNull Context context) {
      Intent intent = new Intent(context, WorkCollectionActivity.class);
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
      return args;
    }
  }
}
