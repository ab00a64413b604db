/*
 * Tests for the ranking screen, which is started with a title and a sort and shows one
 * FragmentRank per time span. open() builds the start intent with the generated AutoBundle
 * builder, and tab() finds the fragment of a given type and waits until its list has titles. One
 * test checks the book order in the day, month and week tabs, and the other toggles the shelf from
 * a ranking row.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.fragment.FragmentRank;

import org.junit.Test;

import java.util.Arrays;

public class RankListActivityTest extends HomeTestCase {

    private static RankListActivity open(String title, int sort) {
        return start(RankListActivity.class, RankListActivityAutoBundle.builder(title, sort).build(app()));
    }

    /** The list of a tab, once its books have come. */
    private static RecyclerView tab(RankListActivity rank, int type) {
        // Only fragments already attached are searched, so a tab whose fragment is not created yet
        // fails with the AssertionError below.
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentRank && ((FragmentRank) f).type == type) {
                RecyclerView list = f.getView().findViewById(R.id.rankRv);
                waitFor(() -> !texts(list, R.id.bookTitleTv).isEmpty());
                return list;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void eachTabListsTheBooksInTheAskedOrder() {
        RankListActivity read = open("阅读榜", RankListActivity.READ_RANK);
        assertEquals("阅读榜", ((TextView) read.findViewById(R.id.rankListTitleTv)).getText().toString());
        // The day tab is read without tapping a button, so it is the tab shown first.
        RecyclerView day = tab(read, RankListActivity.DAY_RANK);
        assertEquals("雾港疑案,星海拾遗,雨落长安,青石巷的灯,山河剑录", texts(day, R.id.bookTitleTv));
        // the first three rows show medals, the others their place
        assertEquals("4,5", texts(day, R.id.indexTv));
        // Tapping the month button selects it and shows the month list, whose order differs from
        // the day list.
        click(read.findViewById(R.id.monthRankBtn));
        assertTrue(read.findViewById(R.id.monthRankBtn).isSelected());
        assertEquals("山河剑录,青石巷的灯,星海拾遗,雨落长安,雾港疑案", texts(tab(read, RankListActivity.MONTH_RANK), R.id.bookTitleTv));

        RankListActivity collect = open("收藏榜", RankListActivity.COLLECT_RANK);
        click(collect.findViewById(R.id.weekRankBtn));
        assertEquals("星海拾遗,雨落长安,青石巷的灯,山河剑录,雾港疑案", texts(tab(collect, RankListActivity.WEEK_RANK), R.id.bookTitleTv));
    }

    @Test
    public void shelfToggleAsksToLogInThenAddsAndRemovesTheBook() {
        RankListActivity rank = open("收藏榜", RankListActivity.COLLECT_RANK);
        RecyclerView day = tab(rank, RankListActivity.DAY_RANK);
        // Logged out, the shelf toggle on row 1 asks the user to log in.
        click(shelfIcon(day, 1));
        assertAskedToLogIn(rank);

        User user = login("13644440002");
        click(shelfIcon(day, 1));
        waitFor(() -> shelfIcon(day, 1).isSelected());
        click(shelfIcon(day, 0));
        waitFor(() -> shelfIcon(day, 0).isSelected());
        // Removing row 1 below leaves only 15, so row 1 holds book 13 and row 0 book 15, and the
        // shelf lists 15 first although it was added later.
        assertEquals(Arrays.asList(15, 13), shelf(user.encryptId));
        click(shelfIcon(day, 1));
        waitFor(() -> !shelfIcon(day, 1).isSelected());
        assertEquals(Arrays.asList(15), shelf(user.encryptId));
    }
}
