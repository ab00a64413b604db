/*
 * Carries SearchResultActivity's extras. Builder packs a required "key" and an optional "type"
 * into a Bundle and an Intent for that activity, and bind copies them back into the activity's
 * fields. pack does the reverse, from an activity instance into a Bundle. A missing "key" makes
 * bind throw and a null key makes pack throw, while "type" is written only when it is non-null.
 */
package com.ralnelin.yqreader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SearchResultActivityAutoBundle {
    @NonNull
    public static Builder builder(@NonNull String key) {
        return new Builder(key);
    }

    public static void bind(@NonNull SearchResultActivity target, @NonNull Intent source) {
        // An intent with no extras leaves the fields untouched instead of raising the missing-key
        // error.
        Bundle extras = source.getExtras();
        if (extras != null) {
            SearchResultActivityAutoBundle.bind(target, extras);
        }
    }

    public static void bind(@NonNull SearchResultActivity target, @NonNull Bundle source) {
        if (!source.containsKey("key")) {
            throw new IllegalStateException("key is required, but not found in the bundle.");
        }
        target.key = source.getString("key");
        // When "type" is absent, the field keeps its current value.
        if (source.containsKey("type")) {
            target.type = source.getString("type");
        }
    }

    public static void pack(@NonNull SearchResultActivity source, @NonNull Bundle target) {
        if (source.key == null) {
            throw new IllegalStateException("key must not be null.");
        }
        target.putString("key", source.key);
        if (source.type != null) {
            target.putString("type", source.type);
        }
    }

    public static final class Builder {
        private final Bundle args;

        public Builder(@NonNull String key) {
            this.args = new Bundle();
            args.putString("key", key);
        }

        @NonNull
        public Builder type(@Nullable String type) {
            if (type != null) {
                args.putString("type", type);
            }
            return this;
        }

        @NonNull
        public Intent build(@NonNull Context context) {
            final Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtras(args);
            return intent;
        }

        @NonNull
        public Intent build(@NonNull Intent defaultIntent) {
            defaultIntent.putExtras(args);
            return defaultIntent;
        }

        @NonNull
        public Bundle bundle() {
            // Returns the builder's own Bundle, so later type calls still change it.
            return args;
        }
    }
}
