package com.ralnelin.yqreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minggo.pluto.Pluto;
import com.ralnelin.yqreader.api.ApiUrl;
import com.ralnelin.yqreader.been.BookInfo;
import com.ralnelin.yqreader.been.User;
import com.ralnelin.yqreader.db.dao.UserDbUtil;
import com.ralnelin.yqreader.logic.GetAuthCodeUtil;
import com.ralnelin.yqreader.logic.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server: the server starts once, and every
 * test points both copies of the base URL (ApiUrl's and Pluto's) at it, with the permissions that
 * the splash asks for granted.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StandInServer server;

    @Before
    public void pointAtStandIn() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        ApiUrl.URL_DOMAIN = server.url();
        Pluto.URL_DOMAIN = server.url();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // The manifest declares no service, so a bind finds none, as on a device; Robolectric would
        // otherwise connect it with a null name, which the push SDK's connection can't take.
        ComponentName noService = new ComponentName(app(), "none");
        shadowOf(app()).setComponentNameAndServiceForBindService(noService, null);
        shadowOf(app()).declareComponentUnbindable(noService);
    }

    /** Lets the clicks that ButterKnife held back for this test's last click come free again. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (network replies arrive
     * from other threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs a new user in through the app's own code (GetAuthCodeUtil, then LoginUtil with the code
     * that the stand-in logged), as the log-in screen does, and returns the stored user.
     */
    protected static User login(String mobile) {
        List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> replies.add(Message.obtain(msg)));
        new GetAuthCodeUtil(handler, mobile).execute();
        waitFor(() -> !replies.isEmpty());
        new LoginUtil(app(), handler, mobile, server.codeFor(mobile), "", true).execute();
        waitFor(() -> UserDbUtil.getCurrentUser(app()) != null);
        return UserDbUtil.getCurrentUser(app());
    }

    /** The server's reply to a request, as it holds its data. */
    protected static JsonObject get(String path) {
        try (InputStream in = new URL(server.url() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The ids of the books on this user's shelf, as the server holds it. */
    protected static List<Integer> shelf(String encryptId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : get("BookCollect/bookCollectList?encryptId=" + encryptId).getAsJsonArray("content")) {
            ids.add(e.getAsJsonObject().get("bookId").getAsInt());
        }
        return ids;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        return controller.setup().get();
    }

    /** Clicks as a user does, then runs the main looper (ButterKnife takes one click a turn). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static BookInfo book(int id) {
        BookInfo b = new BookInfo();
        b.bookId = id;
        return b;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row of the list whose view with this id shows this text. */
    protected static View row(RecyclerView rv, int id, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null && text.contentEquals(t.getText())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The intent of the activity that the given one started last, which must be of this class. */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The activity that the given one started last, started in turn. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started");
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(cls, intent);
    }

    /** Every text shown on screen, in view order, one per line. */
    protected static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
