/*
 * Checks that the special sub-tab of the discover tab lists three special titles from the test
 * server, and that tapping the second row starts WebViewActivity with that special's page address
 * and the title extra.
 */
package com.ralnelin.yqreader.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.activity.WebViewActivity;

import org.junit.Test;

public class FragmentSpecialTest extends HomeTestCase {

    @Test
    public void listsSpecialsAndATapOpensItsPage() {
        IndexActivity index = start(IndexActivity.class, null);
        click(index.findViewById(R.id.tab_discover));
        FragmentDiscover discover = fragment(index.getSupportFragmentManager(), FragmentDiscover.class);
        click(discover.getView().findViewById(R.id.bookSpecialBtn));
        // FragmentSpecial sits inside the discover fragment, so it is looked up in that fragment's
        // child fragment manager and not in the activity's.
        RecyclerView list = fragment(discover.getChildFragmentManager(), FragmentSpecial.class).getView().findViewById(R.id.specialRv);
        // The titles arrive after a request, so the test polls until any text shows before it
        // compares the joined titles.
        waitFor(() -> texts(list, R.id.specialTitle).length() > 0);
        assertEquals("雨天适合读的书,向远方出发,夜读悬疑", texts(list, R.id.specialTitle));

        click(rows(list).get(1));
        Intent web = started(index, WebViewActivity.class);
        assertEquals(server.url() + "page/special/2", web.getStringExtra("url"));
        assertEquals("专题", web.getStringExtra("title"));
    }
}
