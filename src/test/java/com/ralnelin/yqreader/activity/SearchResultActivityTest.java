/*
 * A test of the search result screen, which is started with a key and a type through the generated
 * AutoBundle builder. open() checks that the title shows the key and returns the result list. The
 * test adds a matching book to the shelf, shows the empty view for a key that finds nothing, and
 * checks that both keys went into the search screen's history.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;

import org.junit.Test;

import java.util.Arrays;

public class SearchResultActivityTest extends HomeTestCase {

    private static RecyclerView open(String key) {
        SearchResultActivity result = start(SearchResultActivity.class,
                SearchResultActivityAutoBundle.builder(key).type("2").build(app()));
        assertEquals(key, ((TextView) result.findViewById(R.id.searchNameTv)).getText().toString());
        return result.findViewById(R.id.SearchResultRv);
    }

    @Test
    public void showsOnlyBooksMatchingTheIntentsKeyAndRemembersTheKey() {
        User user = login("13644440005");
        RecyclerView list = open("冒险");
        waitFor(() -> !texts(list, R.id.bookTitleTv).isEmpty());
        assertEquals("星海拾遗,山河剑录", texts(list, R.id.bookTitleTv));
        // The first row of the results for this key is book 12.
        click(shelfIcon(list, 0));
        waitFor(() -> shelfIcon(list, 0).isSelected());
        assertEquals(Arrays.asList(12), shelf(user.encryptId));

        // a key that matches nothing: the empty view leaves its loading state
        RecyclerView none = open("无此书");
        // With no matches, the list's only row is the empty view, and its background image shows
        // once loading has ended.
        waitFor(() -> rows(none).get(0).findViewById(R.id.iv_BgImg).getVisibility() == View.VISIBLE);
        // both keys went to the search screen's history
        BookSearchActivity search = start(BookSearchActivity.class, null);
        // The history lists the newest key first.
        assertEquals("无此书,冒险", texts(search.findViewById(R.id.rvSearchHistory), R.id.tv_History));
    }
}
