/*
 * Checks the discover tab of the index screen. Its two sub-tab buttons move the ViewPager between
 * page 0 and page 1 and carry the selected state, the search icon starts BookSearchActivity, and
 * the user head opens the left drawer. Each check follows a click on a view found inside the
 * fragment's own view.
 */
package com.ralnelin.yqreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookSearchActivity;
import com.ralnelin.yqreader.activity.IndexActivity;

import org.junit.Test;

public class FragmentDiscoverTest extends HomeTestCase {

    @Test
    public void subTabsSwitchPagesSearchOpensSearchAndHeadOpensDrawer() {
        IndexActivity index = start(IndexActivity.class, null);
        click(index.findViewById(R.id.tab_discover));
        // The fragment's view is read only after the tab click, so the page, buttons and icons
        // below all come from the shown discover page.
        View discover = fragment(index.getSupportFragmentManager(), FragmentDiscover.class).getView();
        ViewPager pages = discover.findViewById(R.id.vpBook);
        View shop = discover.findViewById(R.id.bookShopBtn), special = discover.findViewById(R.id.bookSpecialBtn);
        // Page 0 belongs to the shop button, which starts out selected; page 1 belongs to the
        // special button.
        assertEquals(0, pages.getCurrentItem());
        assertTrue(shop.isSelected());

        click(special);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(special.isSelected());
        assertFalse(shop.isSelected());
        // Going back to the shop checks that the pager also moves in the other direction.
        click(shop);
        assertEquals(0, pages.getCurrentItem());

        click(discover.findViewById(R.id.searchIv));
        started(index, BookSearchActivity.class);
        click(discover.findViewById(R.id.iv_user_head));
        // the drawer slides open as frames go by (Robolectric draws none: computeScroll is the frame)
        waitFor(() -> {
            index.indexDrawer.computeScroll();
            return index.indexDrawer.isDrawerOpen(Gravity.LEFT);
        });
    }
}
