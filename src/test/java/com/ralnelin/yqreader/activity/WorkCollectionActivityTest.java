/*
 * Opens a card's work collection and checks its name and its two books in order, then walks the
 * collect flow. Logged out, the collect button asks for login. Logged in, one book is collected
 * through its shelf icon, the rest through the collect button, a toast appears when nothing is
 * left, and one book is removed again. Each step is checked both on the icons' selected state and
 * on the user's shelf as the server reports it.
 */
package com.ralnelin.yqreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.yqreader.HomeTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class WorkCollectionActivityTest extends HomeTestCase {

    @Test
    public void listsTheCardsBooksAndCollectsOneOrAll() {
        WorkCollectionActivity works = start(WorkCollectionActivity.class,
                WorkCollectionActivityAutoBundle.builder("冒险之书", "冒险", 2).build(app()));
        RecyclerView list = works.findViewById(R.id.bookCollectionRv);
        waitFor(() -> !texts(list, R.id.bookTitleTv).isEmpty());
        assertEquals("冒险之书", ((TextView) works.findViewById(R.id.bookCollectionNameTv)).getText().toString());
        // Compared as one comma-joined string, so both the titles and their order are fixed.
        assertEquals("星海拾遗,山河剑录", texts(list, R.id.bookTitleTv));
        click(works.findViewById(R.id.collectBtnTv));
        assertAskedToLogIn(works);

        User user = login("13644440003");
        // Only the second row's book is shelved here; the server's shelf then holds book 13 alone.
        click(shelfIcon(list, 1));
        waitFor(() -> shelfIcon(list, 1).isSelected());
        assertEquals(Arrays.asList(13), shelf(user.encryptId));
        // Collect-all adds only the missing book, 12, and the second icon stays selected.
        click(works.findViewById(R.id.collectBtnTv));
        waitFor(() -> shelfIcon(list, 0).isSelected());
        assertTrue(shelfIcon(list, 1).isSelected());
        assertEquals(Arrays.asList(12, 13), shelf(user.encryptId));
        // nothing left to add: a toast says so
        click(works.findViewById(R.id.collectBtnTv));
        assertTrue(ShadowToast.showedToast(works.getString(R.string.no_book_collect)));

        // Tapping a selected icon removes that book, leaving 13 alone on the shelf.
        click(shelfIcon(list, 0));
        waitFor(() -> !shelfIcon(list, 0).isSelected());
        assertEquals(Arrays.asList(13), shelf(user.encryptId));
    }
}
