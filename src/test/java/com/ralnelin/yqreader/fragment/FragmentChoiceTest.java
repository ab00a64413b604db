/*
 * Exercises the pick tab of IndexActivity. open starts the activity, finds FragmentChoice, keeps
 * its view in pick and waits until a book name is shown. The tests check that scrolling past the
 * card with no book keeps the tab title, and that like asks for login before shelving the book and
 * opening the reader. They also check that refresh, not-interested and dislike each load a new
 * pick, and that tapping the card opens the reader on the shown book, whose first chapter the card
 * shows whole.
 */
package com.ralnelin.yqreader.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minggo.pluto.Pluto;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.BookReadActivity;
import com.ralnelin.yqreader.api.ApiUrl;
import com.ralnelin.yqreader.activity.IndexActivity;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class FragmentChoiceTest extends HomeTestCase {
    private IndexActivity index;
    private View pick;

    private FragmentChoice open() {
        index = start(IndexActivity.class, null);
        FragmentChoice choice = fragment(index.getSupportFragmentManager(), FragmentChoice.class);
        pick = choice.getView();
        // name() looks the view up in pick on each call, so waitFor sees the text as soon as the
        // fragment sets it.
        waitFor(() -> name().length() > 0);
        return choice;
    }

    private TextView name() {
        return pick.findViewById(R.id.tv_bookName);
    }

    @Test
    public void withNoBookScrollingPastTheCardKeepsTheTitle() {
        // Points both the app's and the Pluto library's base URL at a path on the server with no
        // book, so this test sees the empty case.
        ApiUrl.URL_DOMAIN = Pluto.URL_DOMAIN = server.url() + "none/";
        index = start(IndexActivity.class, null);
        View view = fragment(index.getSupportFragmentManager(), FragmentChoice.class).getView();
        // v_loading going GONE marks that the empty reply has been handled.
        waitFor(() -> view.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        ScrollView scroll = view.findViewById(R.id.discover_scrollView);
        // Measuring and laying out at 320 by 50 gives the scroll view a viewport smaller than its
        // content, so scrollTo can move it.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 320, 50);
        scroll.scrollTo(0, 5000);
        // scrollTo alone does not notify scroll-changed listeners; the view tree's dispatch method
        // is called by reflection so the fragment's listener runs.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // This proves the scroll went past the recommend card, where the listener would act.
        assertTrue(scroll.getScrollY() > view.findViewById(R.id.cd_recommend_top).getHeight());
        assertEquals(index.getString(R.string.index_choice_title), ((TextView) view.findViewById(R.id.tv_choice_title)).getText().toString());
    }

    @Test
    public void likeAsksToLogInThenShelvesTheBookAndOpensTheReader() {
        open();
        click(pick.findViewById(R.id.likeBtn));
        assertAskedToLogIn(index);

        User user = login("13644440001");
        click(pick.findViewById(R.id.likeBtn));
        waitFor(() -> shadowOf(index).peekNextStartedActivity() != null);
        BookInfo book = (BookInfo) started(index, BookReadActivity.class).getSerializableExtra("bookInfo");
        assertEquals(name().getText().toString(), book.bookName);
        // The shelf now holds exactly the book the reader was opened with.
        assertEquals(Arrays.asList(book.bookId), shelf(user.encryptId));
    }

    @Test
    public void refreshUninterestedAndDislikeEachFetchABookAndATapOpensTheReader() {
        FragmentChoice choice = open();
        View uninterested = pick.findViewById(R.id.iv_uninterested);
        // The same screen goes through a pull refresh, then the not-interested icon, then the
        // dislike button.
        Runnable[] actions = {choice::onRefresh, () -> click(uninterested), () -> click(pick.findViewById(R.id.disLikeBtn))};
        for (Runnable action : actions) {
            // Clearing the name first makes the wait below prove that a new load finished, even if
            // it brings the same title.
            name().setText("");
            action.run();
            waitFor(() -> name().length() > 0);
            // The not-interested icon must be clickable again after each load, so it cannot stay
            // disabled between fetches.
            assertTrue(uninterested.isClickable());
        }
        click(pick.findViewById(R.id.cd_recommend_top));
        BookInfo book = (BookInfo) started(index, BookReadActivity.class).getSerializableExtra("bookInfo");
        assertEquals(name().getText().toString(), book.bookName);
        // the pick is where chapter 1 is read (the reader opens at chapter 2): it shows it whole
        assertEquals(get("Book/content?book_id=" + book.bookId + "&menu_id=1").get("content").getAsString(),
                ((TextView) pick.findViewById(R.id.tv_RecommendBook)).getText().toString());
    }
}
