package com.ralnelin.yqreader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.activity.LoginActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the home area's tests (home tabs, shop, rankings, card collection, search). */
public abstract class HomeTestCase extends AppTestCase {

    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A logged-out action: a toast asks to log in and the log-in screen opens. */
    protected static void assertAskedToLogIn(Activity from) {
        assertTrue(ShadowToast.showedToast(app().getString(R.string.please_login_first)));
        started(from, LoginActivity.class);
    }

    /** Lays the list out big enough for every row and returns its rows. */
    protected static List<View> rows(RecyclerView rv) {
        int size = View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 5000, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** The non-empty texts of the given view id, row by row, joined with commas. */
    protected static String texts(RecyclerView rv, int id) {
        StringBuilder sb = new StringBuilder();
        for (View row : rows(rv)) {
            TextView tv = row.findViewById(id);
            if (tv != null && tv.length() > 0) {
                sb.append(sb.length() == 0 ? "" : ",").append(tv.getText());
            }
        }
        return sb.toString();
    }

    /** The shelf toggle of a book row. */
    protected static View shelfIcon(RecyclerView rv, int row) {
        return rows(rv).get(row).findViewById(R.id.collectionIv);
    }

}
