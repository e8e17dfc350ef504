package com.garravia.mobile.im;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garravia.mobile.AppTest;
import com.garravia.mobile.main.fragment.ImFragment;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import stubserver.Store;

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
}
