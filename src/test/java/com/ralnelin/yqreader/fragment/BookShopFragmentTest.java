/*
 * Opens the discover tab's BookShopFragment in IndexActivity and checks its list. A header row
 * holds the rank cards and a carousel, cards come in threes with an ad after each three, and a
 * load-more footer appends the next page. open must run first in each test, because it sets index,
 * shop and list and waits for the first page to show. The first test also covers refresh. The
 * second taps the rank cards, a carousel book, a card's book, its all-works button and an ad, and
 * checks the Intent each one starts.
 */
package com.ralnelin.yqreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookDetailActivity;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.activity.RankListActivity;
import com.ralnelin.yqreader.activity.WebViewActivity;
import com.ralnelin.yqreader.activity.WorkCollectionActivity;
import com.ralnelin.yqreader.been.BookInfo;

import org.junit.Test;

public class BookShopFragmentTest extends HomeTestCase {
    /**
     * These three fields are set by open and used by the helpers and tests; they are null until
     * open runs.
     */
    private IndexActivity index;
    private BookShopFragment shop;
    private RecyclerView list;

    private void open() {
        index = start(IndexActivity.class, null);
        click(index.findViewById(R.id.tab_discover));
        // The shop fragment sits in FragmentDiscover's child fragment manager, so it is found in
        // two steps after the discover tab is clicked.
        shop = fragment(fragment(index.getSupportFragmentManager(), FragmentDiscover.class).getChildFragmentManager(),
                BookShopFragment.class);
        list = shop.getView().findViewById(R.id.discoverRv);
        // header, 3 cards, an ad, and the load-more footer once the screen proved not full
        waitFor(() -> list.getAdapter().getItemCount() == 6);
    }

    /** The rows below the carousel: C a card, A an ad. */
    private String kinds() {
        StringBuilder sb = new StringBuilder();
        for (View row : rows(list)) {
            // A row with authorWorks counts as a card and one with advIv as an ad; header and
            // footer add nothing, so the string describes only cards and ads in order.
            sb.append(row.findViewById(R.id.authorWorks) != null ? "C" : row.findViewById(R.id.advIv) != null ? "A" : "");
        }
        return sb.toString();
    }

    @Test
    public void showsCarouselAndCardsWithAnAdAfterEveryThirdThenLoadsMoreAndRefreshes() {
        open();
        // The carousel inside the header shows four rows.
        assertEquals(4, rows(list.findViewById(R.id.item_picker)).size());
        // Only the first four kinds are checked here, since load-more may already be appending
        // rows.
        assertEquals("CCCA", kinds().substring(0, 4));
        // the footer came on screen: the next page is appended, and the ad left over follows no card
        waitFor(() -> kinds().equals("CCCACC"));
        // Five cards in all: three from the first page, then two from the page load-more appended.
        assertEquals("林晚舟作品集,陆遥作品集,冒险之书,温情时刻,城市夜读", texts(list, R.id.authorWorks));
        // The pattern checks the first card's works count and read count in full and only needs a
        // comma before the rest.
        assertTrue(texts(list, R.id.worksDetail).matches("\\d+部作品 · \\d+次阅读,.*"));

        // onRefresh empties the cards at once, before the new page arrives, as the empty text
        // right after shows.
        shop.onRefresh();
        assertEquals("", texts(list, R.id.authorWorks));
        // page 1 again, and load more comes back: the footer returns once the screen proved not full
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        // After refresh only the first page's three cards are listed again.
        assertEquals("林晚舟作品集,陆遥作品集,冒险之书", texts(list, R.id.authorWorks));
        waitFor(() -> kinds().equals("CCCACC"));
    }

    @Test
    public void rankCardsBooksAllWorksAndAdsOpenTheirScreens() {
        open();
        rows(list);
        click(list.findViewById(R.id.read_rank_cd));
        Intent rank = started(index, RankListActivity.class);
        // Each rank card passes its title and a sort constant: READ_RANK for the read rank card,
        // COLLECT_RANK for the collection card.
        assertEquals("阅读榜", rank.getStringExtra("title"));
        assertEquals(RankListActivity.READ_RANK, rank.getIntExtra("sort", -1));
        click(list.findViewById(R.id.collection_rank_cd));
        assertEquals(RankListActivity.COLLECT_RANK, started(index, RankListActivity.class).getIntExtra("sort", -1));

        RecyclerView carousel = list.findViewById(R.id.item_picker);
        View first = rows(carousel).get(0);
        click(first.findViewById(R.id.headCard));
        // The book passed on is matched by name against the name the carousel row shows.
        assertEquals(((TextView) first.findViewById(R.id.bookNameRecommend)).getText().toString(),
                ((BookInfo) started(index, BookDetailActivity.class).getSerializableExtra("bookInfo")).bookName);

        // Row 0 is the header, so row 1 is the first card.
        View card = rows(list).get(1);
        click(card.findViewById(R.id.llTwo));
        assertEquals("雨落长安", ((BookInfo) started(index, BookDetailActivity.class).getSerializableExtra("bookInfo")).bookName);
        click(card.findViewById(R.id.allWorksBtn));
        Intent works = started(index, WorkCollectionActivity.class);
        assertEquals("林晚舟作品集", works.getStringExtra("collectName"));
        assertEquals("林晚舟", works.getStringExtra("cardKey"));
        // The all-works button passes the card's name, its key and its type as separate extras.
        assertEquals(1, works.getIntExtra("cardType", 0));

        // Row 4 is the ad after the third card: the header is at 0 and the cards at 1 to 3.
        click(rows(list).get(4).findViewById(R.id.advIv));
        assertEquals(server.url() + "page/special/2", started(index, WebViewActivity.class).getStringExtra("url"));
    }
}
