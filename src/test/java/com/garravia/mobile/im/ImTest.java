package com.garravia.mobile.im;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.main.fragment.ImFragment;
import com.garravia.mobile.R;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the IM area's tests: users on both sides and views the stand-ins build in code. */
public abstract class ImTest extends AppTest {

    /** A user of the backend with this role, known to the IM cloud by phone and name. */
    protected Store.User user(String role) {
        Store.User u = store().createUser(newPhone());
        u.role = role;
        LocalImServer.get().putUserInfo(u.tel, u.uname, "");
        return u;
    }

    /** The logged-in account asks account for friendship and account accepts. */
    protected static void befriend(String account) {
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, ""));
        shadowOf(Looper.getMainLooper()).idle();
        LocalImServer.get().acceptFriendRequest(account);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends View> T find(Activity a, Class<T> type, String text) {
        T v = find(a.getWindow().getDecorView(), type, text);
        assertNotNull(type.getSimpleName() + " " + text, v);
        return v;
    }

    /** Fails unless a text view under root shows text. */
    protected static void assertShows(View root, String text) {
        assertNotNull("shows " + text, find(root, TextView.class, text));
    }

    /** The page of the IM tab of main with this class (MainActivity's ImFragment holds the pages). */
    protected static <T extends Fragment> T page(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImFragment) {
                for (Fragment p : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(p)) {
                        return type.cast(p);
                    }
                }
            }
        }
        throw new AssertionError("no IM page " + type.getSimpleName());
    }

    /** Taps the view, or the nearest parent that takes taps. */
    protected static void tap(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Board entries in the order ShareUtils lists them. */
    protected static final int SINA = 0, WEIXIN = 1, CIRCLE = 2, EMAIL = 3, FRIEND = 4, TEAM = 5;

    /**
     * Opens the host, waits (letting time pass) until it shows text, then taps its share control,
     * in the host's menu when menu is true.
     */
    protected static <T extends Activity> T open(Class<T> type, Intent extras, String text, int share, boolean menu) {
        T host = start(type, extras);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return find(host.getWindow().getDecorView(), TextView.class, text) != null;
        });
        click(host, share);
        if (menu) {
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.share_layout));
        }
        return host;
    }

    /** Taps the entry of the share board just opened. */
    protected static void board(int entry) {
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, board.getListView().getAdapter().getCount());
        shadowOf(board).clickOnItem(entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the entry named name in the selector the host opened with requestCode and hands the host its answer. */
    protected static void pick(Activity host, int requestCode, String name) {
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ContactSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        ContactSelectActivity selector = start(ContactSelectActivity.class, asked.intent);
        ListView list = find(selector, ListView.class, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                list.performItemClick(null, i, i);
            }
        }
        tap(find(selector, Button.class, "确定(1)"));
        shadowOf(host).receiveResult(asked.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
