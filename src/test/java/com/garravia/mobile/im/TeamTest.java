/*
 * Drives the IM contact list through Robolectric. A create row on ContactListFragment starts
 * ContactSelectActivity for a result, and the test ticks friends there. It then hands the
 * selector's result back to MainActivity, which makes a team on LocalImServer and opens its chat.
 * create builds on pick and stores the started chat intent in opened, which the first test then
 * starts as MessageActivity. Team data and messages are read from LocalImServer rather than from
 * screens, and signing in as a second member shows the message reaching them.
 */
package com.garravia.mobile.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.fragment.im.ContactListFragment;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends ImTest, from which loginAs, user, befriend, start, find, tap, click and await are
 * inherited.
 */
public class TeamTest extends ImTest {

    /**
     * The contact list's "create" rows open the contact selector for MainActivity; the friends
     * picked there become a normal or an advanced team whose chat opens; a member, signed in, reads
     * the text sent there.
     */
    @Test
    public void normalAndAdvancedTeamsFromTheContactSelector() {
        // The signed-in account id is kept to check the team's creator and the sender of the
        // message.
        String me = loginAs("5");
        Store.User a = user("1");
        Store.User b = user("3");
        // befriend makes both users friends of the signed-in account, the people the selector
        // offers.
        befriend(a.tel);
        befriend(b.tel);
        MainActivity main = start(MainActivity.class, new Intent());
        // Shows the IM tab, whose ContactListFragment holds the create rows.
        click(main, R.id.imView);

        // Request code 1 goes with the normal team row; its members are the creator plus a and b,
        // hence the count of 3 below.
        Team normal = create(main, "创建讨论组", 1, a.uname, b.uname);
        awaitToast("创建讨论组成功");
        assertEquals(TeamTypeEnum.Normal, normal.getType());
        assertEquals(3, normal.getMemberCount());
        assertEquals(me, normal.getCreator());
        // Opens the chat with the very intent the app started, as Android would.
        MessageActivity chat = start(MessageActivity.class, opened);
        find(chat, EditText.class, null).setText("大家好");
        tap(find(chat, Button.class, "发送"));
        // The send counts only once the server holds exactly one message for this team session.
        await(() -> LocalImServer.get().getMessages(normal.getId(), SessionTypeEnum.Team).size() == 1);

        // Request code 2 with one friend gives 2 members: the creator and b.
        Team advanced = create(main, "创建高级群", 2, b.uname);
        awaitToast("创建高级群成功");
        assertEquals(TeamTypeEnum.Advanced, advanced.getType());
        assertEquals(2, advanced.getMemberCount());

        // b was picked for the normal team, so after signing in as b its chat loads the earlier
        // message.
        signIn(b.tel);
        MessageActivity theirs = start(MessageActivity.class, new Intent()
                .putExtra(MessageActivity.EXTRA_SESSION_ID, normal.getId())
                .putExtra(MessageActivity.EXTRA_SESSION_TYPE, SessionTypeEnum.Team.getValue()));
        assertEquals("大家好", theirs.getMessages().get(0).getContent());
        assertEquals(me, theirs.getMessages().get(0).getFromAccount());
    }

    /** Confirming the selector with nobody chosen creates no normal team. */
    @Test
    public void emptySelectionIsRejected() {
        loginAs("5");
        befriend(user("1").tel);
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.imView);
        // With no names the confirm button is plain 确定 and the result list is empty.
        pick(main, "创建讨论组", 1);
        awaitToast("请选择至少一个联系人！");
        // The refused selection leaves the signed-in user in no team at all.
        assertTrue(LocalImServer.get().getMyTeams().isEmpty());
    }

    /** The team chat the last create opened. */
    private Intent opened;

    /** Runs the create row, picks the named friends, and returns the team whose chat opened. */
    private Team create(MainActivity main, String row, int requestCode, String... names) {
        pick(main, row, requestCode, names);
        // The screen started in answer to the selector's result is taken as the new team's chat.
        opened = next(main);
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(SessionTypeEnum.Team.getValue(), opened.getIntExtra(MessageActivity.EXTRA_SESSION_TYPE, -1));
        // The team is looked up by the chat's session id on the local IM server, not read from the
        // screen.
        return LocalImServer.get().getTeam(opened.getStringExtra(MessageActivity.EXTRA_SESSION_ID));
    }

    /**
     * Taps the create row and checks that MainActivity asked for ContactSelectActivity with this
     * request code. It runs that selector with the given names ticked and hands its result back to
     * MainActivity. It then drains the main looper so the app's reaction has run before the caller
     * checks.
     */
    private void pick(MainActivity main, String row, int requestCode, String... names) {
        ListView contacts = find(page(main, ContactListFragment.class).getView(), ListView.class, null);
        // Rows fill in after loading, so the create row is searched only once the adapter has any.
        await(() -> contacts.getAdapter().getCount() > 0);
        int position = position(contacts, row);
        // getView with a null convertView builds a fresh row to pass as the clicked view; the
        // position also serves as the item id.
        contacts.performItemClick(contacts.getAdapter().getView(position, null, contacts), position, position);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ContactSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);

        ContactSelectActivity selector = start(ContactSelectActivity.class, asked.intent);
        ListView list = find(selector, ListView.class, null);
        for (String name : names) {
            int p = position(list, name);
            list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        }
        // The confirm label carries the tick count, so two names give 确定(2); with none it shows no
        // count.
        tap(find(selector, Button.class, names.length == 0 ? "确定" : "确定(" + names.length + ")"));
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        List<String> chosen = shadowOf(selector).getResultIntent().getStringArrayListExtra("displayName");
        // The result lists display names in the order they were ticked, which must equal names.
        assertEquals(Arrays.asList(names), chosen);
        // Delivers the selector's OK result to MainActivity as the answer to the request it made.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row whose freshly built view holds a TextView with this text; a text that
     * matches no row fails the test instead of returning -1.
     */
    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (find(list.getAdapter().getView(i, null, list), TextView.class, text) != null) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
