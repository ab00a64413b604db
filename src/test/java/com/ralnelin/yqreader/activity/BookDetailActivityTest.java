package com.ralnelin.yqreader.activity;

import static com.ralnelin.yqreader.fragment.FragmentCollectionTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ralnelin.yqreader.AppTestCase;
import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.common.AppConfig;
import com.ralnelin.yqreader.db.dao.UserDbUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A tall screen, so that the header and every chapter row are laid out at once. */
@Config(qualifiers = "w360dp-h1400dp")
public class BookDetailActivityTest extends AppTestCase {

    static BookDetailActivity open(Intent intent) {
        BookDetailActivity a = start(BookDetailActivity.class, intent);
        // Waits for at least five bound chapter rows, since the tests look up chapters as far as
        // the fifth by name; without the wait, row() could search a list that is not yet filled.
        waitFor(() -> texts(a.findViewById(R.id.bookDetailRv), R.id.menuNameTv).size() >= 5);
        return a;
    }

    static Intent forBook(int id) {
        // The book travels in the "bookInfo" extra, the same key that the reader's intent is
        // checked for later.
        return new Intent(app(), BookDetailActivity.class).putExtra("bookInfo", book(id));
    }

    static View chapter(BookDetailActivity a, String name) {
        return row(a.findViewById(R.id.bookDetailRv), R.id.menuNameTv, name);
    }

    /** Taps a chapter and returns the screen that it opened. */
    static Intent tap(BookDetailActivity a, String name) {
        chapter(a, name).performClick();
        // getNextStartedActivity also removes the intent from the queue, so a second tap returns
        // its own intent and not this one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void showsTheServedBookAndChaptersAndTogglesTheShelf() throws Exception {
        User user = login("13800000101");
        BookDetailActivity a = open(forBook(11));
        assertEquals("青石巷的灯", text(a, R.id.bookDetailNameTv));
        assertEquals("林晚舟", text(a, R.id.bookDetailAuthorTv));
        assertTrue(text(a, R.id.tv_introduce).startsWith("离开十年的许知微"));
        List<String> served = new ArrayList<>();
        // Builds the expected names from the server's directory response, so the screen must show
        // exactly those names in the same order.
        for (JsonElement m : get("Book/directory?book_id=11").getAsJsonArray("content")) {
            served.add(m.getAsJsonObject().get("menuName").getAsString());
        }
        RecyclerView rv = a.findViewById(R.id.bookDetailRv);
        assertEquals(served, texts(rv, R.id.menuNameTv));
        // Index 4 is the fifth chapter: its row shows the lock icon, while the first chapter's row
        // does not.
        assertTrue(chapter(a, served.get(4)).findViewById(R.id.readLockIv).isShown());
        assertTrue(!chapter(a, served.get(0)).findViewById(R.id.readLockIv).isShown());

        // The label reads, for example, "12收藏"; stripping the suffix gives 12, and after adding
        // the book the label must read "13收藏".
        int collects = Integer.parseInt(text(a, R.id.bookDeatilCollectionCountTv).replace("收藏", ""));
        click(a.findViewById(R.id.ll_add_book));
        waitFor(() -> a.findViewById(R.id.bookDetailAdd).isSelected());
        // The server side is checked too: the user's shelf holds exactly book 11, and after the
        // second click it is empty.
        assertEquals(asList(11), shelf(user.encryptId));
        assertEquals("已加入书架", ShadowToast.getTextOfLatestToast());
        assertEquals("已在书架", text(a, R.id.bookDetailAdd));
        assertEquals((collects + 1) + "收藏", text(a, R.id.bookDeatilCollectionCountTv));

        click(a.findViewById(R.id.ll_add_book));
        waitFor(() -> !a.findViewById(R.id.bookDetailAdd).isSelected());
        assertEquals(asList(), shelf(user.encryptId));
        assertEquals("加入书架", text(a, R.id.bookDetailAdd));

        click(a.findViewById(R.id.ll_read_now));
        Intent reader = started(a, BookReadActivity.class);
        assertEquals(11, ((BookInfo) reader.getSerializableExtra("bookInfo")).bookId);

        // The chapter order toggles; back hands the shelf state to the caller.
        click(rv.findViewById(R.id.sortLl));
        // After the sort toggle the first row is the fifth chapter, so the list is reversed.
        waitFor(() -> texts(rv, R.id.menuNameTv).get(0).equals(served.get(4)));
        a.onBackPressed();
        // isCollect is 0 because the second click took the book back off the shelf.
        assertEquals(BookDetailActivity.READ_ACTIVITY_COLLECTED, shadowOf(a).getResultCode());
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("isCollect", -1));
        assertEquals(11, shadowOf(a).getResultIntent().getIntExtra("bookId", -1));
    }

    @Test
    public void vipChapterAsksForLoginThenForMonthlyVip() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yqreader://book?bookId=12"));
        // The deep link must resolve to this activity through the package manager before the test
        // opens it.
        assertEquals(BookDetailActivity.class.getName(),
                app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        BookDetailActivity a = open(link);
        assertEquals("星海拾遗", text(a, R.id.bookDetailNameTv));
        // For a guest, the first chapter opens with menuId 1, while the shelf button leads to
        // login.
        assertEquals(1, tap(a, "第一章 拾荒者").getIntExtra("menuId", 0));
        click(a.findViewById(R.id.ll_add_book));
        started(a, LoginActivity.class);

        // Without login, the locked fourth chapter leads to login with a toast instead of to the
        // reader.
        Intent next = tap(a, "第四章 最后的录音");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // A VIP chapter already saved on the device opens without any check.
        File saved = new File(AppConfig.SDPATH + "bookcon/12/5.t");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        // The finally block removes the file even if an assertion fails, so later tests do not
        // find a saved chapter 5.
        try {
            BookDetailActivity b = open(link);
            next = tap(b, "第五章 回航");
            assertEquals(BookReadActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(5, next.getIntExtra("menuId", 0));
        } finally {
            saved.delete();
        }

        User user = login("13800000102");
        // Once logged in without VIP, the same chapter leads to the order screen for book 12,
        // chapter 4.
        next = tap(a, "第四章 最后的录音");
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("bookId", 0));
        assertEquals(4, next.getIntExtra("menuId", 0));

        // Once the server holds the user as a monthly VIP, the detail's refresh on resume lets the chapter open.
        server.setVip(user.encryptId, true);
        BookDetailActivity c = open(link);
        // Waits until the locally stored user's payMonthlyEndTime is no longer "0", which shows
        // that the refresh has written the server's VIP state.
        waitFor(() -> !"0".equals(UserDbUtil.getCurrentUser(app()).payMonthlyEndTime));
        next = tap(c, "第四章 最后的录音");
        assertEquals(BookReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("menuId", 0));
        assertEquals(12, ((BookInfo) next.getSerializableExtra("bookInfo")).bookId);
    }

    @Test
    public void shareDrawsTheCardWithCoverAndQrCode() {
        BookDetailActivity a = open(forBook(13));
        // The share card is drawn when the detail opens, so its cover image already holds a
        // bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) a.findViewById(R.id.shareBookScaleIv)).getDrawable()).getBitmap());
        assertEquals("山河剑录", text(a, R.id.shareBookName));
        // a cover that can't be had leaves the share to be tried again
        String cover = a.bookInfo.webface;
        // Points the cover at a path the server does not serve; the first share click must end
        // with the loading dialog closed.
        a.bookInfo.webface = server.url() + "img/none";
        click(a.findViewById(R.id.shareIv));
        waitFor(() -> !a.loadingDialogIsShow());
        // With the real cover restored, the second click gets as far as the platform list.
        a.bookInfo.webface = cover;
        click(a.findViewById(R.id.shareIv));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(((ImageView) a.findViewById(R.id.shareBookImg)).getDrawable() instanceof BitmapDrawable);
        AlertDialog platforms = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser offers four platforms; tapping the first one ends in a toast containing
        // 分享失败.
        assertEquals(4, platforms.getListView().getAdapter().getCount());
        shadowOf(platforms).clickOnItem(0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("分享失败"));
    }
}
