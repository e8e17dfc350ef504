package com.garravia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.main.activity.login.LoginActivity;
import com.netease.nimlib.local.LocalImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Server;
import stubserver.Store;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend replacement runs in-process on a loopback port and the app is
 * pointed at it (api.server) before any client is created. Each test gets fresh phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 100000));
    protected static Server server;

    static {
        try {
            server = Server.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("api.server", server.baseUrl());
        System.setProperty("lecloud.play", server.baseUrl() + "files/%s.mp4");
    }

    protected Store store() {
        return server.store();
    }

    @Before
    public void resetIm() throws Exception {
        LocalImServer.get().reset();
        store().smsResend = 0;
        // Screens of earlier tests are never destroyed, so they would stay subscribed and reload on
        // this test's events; a fresh default bus leaves them out.
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Lets the answers to requests a test leaves open arrive before the test ends, so that they are
     * not delivered into the next test's start.
     */
    @After
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            quiet = server.busy() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    /** A phone number no other test uses. */
    protected static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /**
     * Logs a new user with the given role in through the app's own login screen (SMS code read from
     * the backend replacement) and returns the phone number; the app then holds the account, token,
     * uid and role exactly as after a user's login.
     */
    protected String loginAs(String role) {
        final String tel = newPhone();
        store().createUser(tel).role = role;
        signIn(tel);
        return tel;
    }

    /** Logs an existing user in again through the app's login screen. */
    protected void signIn(final String tel) {
        final LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.account, tel);
        click(a, R.id.get_code_txt);
        await(() -> store().smsCode(tel) != null);
        type(a, R.id.password, store().smsCode(tel));
        click(a, R.id.btn_login);
        await(() -> a.isFinishing());
    }

    /** The first view under root (depth first) of the given type that, when text is given, shows it. */
    protected static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = find(g.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on it). */
    protected static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    protected static void awaitToast(final String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The next Activity the given one started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Scrolls a list to its end as a finger would, which asks the screen for its next page. */
    protected static void scrollToEnd(AbsListView lv) {
        AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        l.onScroll(lv, 0, lv.getCount(), lv.getCount());
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a list's footer shows that a next page is being loaded. */
    protected static boolean loadingMore(ListView lv) {
        ArrayList<View> shown = new ArrayList<>();
        for (int i = lv.getCount() - lv.getFooterViewsCount(); i < lv.getCount(); i++) {
            lv.getAdapter().getView(i, null, lv).findViewsWithText(shown, "加载中…", View.FIND_VIEWS_WITH_TEXT);
        }
        return !shown.isEmpty();
    }
}
