/*
 * Robolectric tests of the chat flows, run against LocalImServer and the backend store. They start
 * a chat from a user card, send messages and check the recent-session list on both sides. They
 * follow a message notification's tap and a jump extra through WelcomeActivity and MainActivity
 * into MessageActivity, and keep a role "4" login out of the IM tab. State set up in one part of a
 * test, such as the messages kept on LocalImServer, is read after signIn switches to the peer's
 * account.
 */
package com.garravia.mobile.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.WelcomeActivity;
import com.garravia.mobile.main.activity.self.OtherUserProfileActivity;
import com.garravia.mobile.main.fragment.ImFragment;
import com.garravia.mobile.main.fragment.im.RecentContactsFragment;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ImTest {

    /**
     * A chat opened from a card, two messages sent there, the session listed in the IM tab; the
     * peer, signed in, finds them in its own recent list with the unread count and in its chat.
     */
    @Test
    public void chatFromACardIsListedInRecentSessions() {
        // The returned account is used on the peer's side as the session id and as the name in its
        // recent row.
        String me = loginAs("5");
        Store.User peer = user("1");
        // The card is keyed by the peer's phone, so the chat it opens is the P2P session with that
        // phone as id.
        OtherUserProfileActivity card = start(OtherUserProfileActivity.class,
                new Intent().putExtra("accid", peer.tel).putExtra("type", 1));
        click(card, R.id.chat_btn);
        Intent open = next(card);
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer.tel, open.getStringExtra(MessageActivity.EXTRA_SESSION_ID));

        // Built through a controller rather than start so the screen can be paused, stopped and
        // destroyed before the list is read.
        ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, open).setup();
        // Each text goes into the screen's only EditText and is sent by the button labelled 发送, in
        // order.
        for (String text : new String[] {"您好，想咨询合同问题", "请把合同发给我"}) {
            find(chat.get(), EditText.class, null).setText(text);
            tap(find(chat.get(), Button.class, "发送"));
        }
        // Waits until the server holds both messages in the peer's P2P session, so the recent list
        // checked next has them.
        await(() -> LocalImServer.get().getMessages(peer.tel, SessionTypeEnum.P2P).size() == 2);
        chat.pause().stop().destroy();
        // On the sender's side the row names the peer by uname and shows the second, last-sent
        // text.
        recentRow(peer.uname, "请把合同发给我");

        // From here the peer is signed in and sees the session under the sender's account.
        signIn(peer.tel);
        View row = recentRow(me, "请把合同发给我");
        // The unread count is 2 because both messages arrived and the peer has not opened the chat
        // yet.
        assertEquals("2", ((TextView) row.findViewById(R.id.unread)).getText().toString());
        MessageActivity theirs = start(MessageActivity.class, new Intent().putExtra(MessageActivity.EXTRA_SESSION_ID, me));
        // Messages come back in send order, so index 0 is the first text.
        assertEquals("您好，想咨询合同问题", theirs.getMessages().get(0).getContent());
        assertEquals("请把合同发给我", theirs.getMessages().get(1).getContent());
    }

    /** The IM tab's only recent session row, once it shows who and the last text. */
    private View recentRow(String who, String last) {
        // Starts a fresh MainActivity on each call and switches it to the IM tab.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.imView);
        ListView recent = find(page(main, RecentContactsFragment.class).getView(), ListView.class, null);
        // The list must hold exactly one session; the wait ends only at a count of one.
        await(() -> recent.getAdapter().getCount() == 1);
        // Row 0 is built straight from the adapter so its texts can be checked without layout.
        View row = recent.getAdapter().getView(0, null, recent);
        assertShows(row, who);
        assertShows(row, last);
        return row;
    }

    /** A tapped message notification, and a jump extra, open the sender's chat from MainActivity. */
    @Test
    public void notificationOpensTheChat() {
        loginAs("5");
        // Saved before WelcomeActivity runs; the test then expects WelcomeActivity to pass on to
        // MainActivity.
        Preferences.saveString("isFirstInstall", "1");
        Store.User peer = user("1");
        // A text from the peer in the session keyed by the peer's phone; it is expected to post a
        // notification.
        LocalImServer.get().deliverMessage(peer.tel, SessionTypeEnum.P2P, peer.tel, "在吗");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is taken, and its content intent's saved intent is what a
        // tap would launch.
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();

        WelcomeActivity welcome = start(WelcomeActivity.class, tapped);
        Intent home = next(welcome);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // MainActivity gets the intent WelcomeActivity passed on and must itself open the peer's
        // chat.
        MainActivity main = start(MainActivity.class, home);
        Intent open = next(main);
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(peer.tel, open.getStringExtra(MessageActivity.EXTRA_SESSION_ID));
        MessageActivity chat = start(MessageActivity.class, open);
        assertEquals("在吗", chat.getMessages().get(0).getContent());

        // Second route: EXTRA_JUMP_P2P set to true plus a nested "data" intent whose "account"
        // names the peer.
        MainActivity jump = start(MainActivity.class, new Intent().putExtra("EXTRA_JUMP_P2P", true)
                .putExtra("data", new Intent().putExtra("account", peer.tel)));
        assertEquals(peer.tel, next(jump).getStringExtra(MessageActivity.EXTRA_SESSION_ID));
    }

    /** A visitor cannot open the IM tab. */
    @Test
    public void visitorIsKeptOutOfTheImTab() {
        loginAs("4");
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.imView);
        // The toast must appear after the tap on the IM tab.
        awaitToast("游客身份不能使用该功能，请先登录并完善身份信息");
        // No fragment of the main screen may be an ImFragment after the refused tap.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof ImFragment);
        }
    }
}
