/*
 * Robolectric tests that custom share cards (ShareAttachment messages) open the screen their ctype
 * names, with the shared id in that screen's extra. One test shares a real help request through
 * the share board and the contact selector, then checks it along with cards of every other ctype
 * as the receiving peer. Another enters a seeded free live room from a card, sends two messages
 * there, and taps the home banner of c_type 7. The share helper delivers cards through
 * LocalImServer, and tapCard binds one chat row and taps its title to read the started intent.
 */
package com.garravia.mobile.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.main.widget.BannerImageView;
import com.garravia.mobile.player.le.activity.LePlayActivity;
import com.garravia.mobile.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class ShareCardTest extends ImTest {

    /** Screen and id extra each share ctype "1" to "7" opens. */
    private static final Object[][] TARGETS = {
            {NewOtherProfileActivity.class, "accid"},
            {ActivityDetailActivity.class, "aid"},
            {HelpDetailActivity.class, "rid"},
            {InformationDetailActivity.class, "cid"},
            {LePlayActivity.class, "vid"},
            {LawDetailActivity.class, "lid"},
            {ChatRoomActivity.class, "ROOM_ID"},
    };

    /**
     * A help request shared to a friend reaches the friend, who opens it from its own chat; a
     * card of each other kind opens its screen with the shared id.
     */
    @Test
    public void eachSharedCardOpensItsScreen() {
        String me = loginAs("5");
        Store.User peer = user("1");
        // The peer is made a friend so that it can be picked in the contact selector.
        befriend(peer.tel);
        // The answer's cid keys the store's contents, and that content's id becomes the rid the
        // help screen is opened with.
        Store.Content help = store().contents.get(store().addVideoAnswer(peer.tel, me, "借款纠纷如何起诉").cid);
        help.content = "<p>朋友借钱不还，有欠条。</p>";
        String rid = String.valueOf(help.id);
        // Waits until the help title shows, then taps btn_validation and the share entry of the
        // popup menu.
        Activity host = open(HelpDetailActivity.class, new Intent().putExtra("rid", rid), "借款纠纷如何起诉",
                R.id.btn_validation, true);
        board(FRIEND);
        // Request code 10 must match the one the help screen started the selector with.
        pick(host, 10, peer.uname);

        signIn(peer.tel);
        // Cards of ctypes 1 to 7 but 3 come from the sender, titled "card" + c with id "10" + c;
        // ctype 5, for example, gets "105".
        for (int c = 1; c <= 7; c++) {
            if (c != 3) {
                share(me, String.valueOf(c), "card" + c, "10" + c);
            }
        }
        MessageActivity chat = start(MessageActivity.class, new Intent()
                .putExtra(MessageActivity.EXTRA_SESSION_ID, me));
        // The real help card arrived first and sits at row 0, and p numbers the other cards in
        // delivery order. Trace: c 1 gives row 1, c 2 row 2, c 3 row 0, c 4 row 3, and so on up to
        // c 7 at row 6.
        for (int c = 1, p = 1; c <= 7; c++) {
            Intent opened = c == 3 ? tapCard(chat, 0, "求助：借款纠纷如何起诉") : tapCard(chat, p++, "card" + c);
            assertEquals(((Class<?>) TARGETS[c - 1][0]).getName(), opened.getComponent().getClassName());
            // ctype 3 must carry the real help id, and every other card its "10" + c id.
            assertEquals(c == 3 ? rid : "10" + c, opened.getStringExtra((String) TARGETS[c - 1][1]));
        }
    }

    /** The live-room card and the home banner of c_type 7 enter the seeded free room; two messages sent. */
    @Test
    public void liveRoomCardEntersTheRoom() {
        loginAs("5");
        Store.User peer = user("1");
        // The first seeded live with amount 0; get fails the test if the store has none.
        Store.Live live = store().lives.values().stream().filter(l -> l.amount == 0).findFirst().get();
        // The room and one message exist before the card is tapped, so the room screen can show
        // the title and the peer's line.
        LocalImServer.get().createChatRoom(live.roomId, live.title);
        LocalImServer.get().deliverChatRoomMessage(live.roomId, peer.tel, "直播马上开始");
        // Shared by the peer, so the card lands in the chat keyed by the peer's phone that is
        // opened next.
        share(peer.tel, "7", "直播间", live.roomId);
        MessageActivity chat = start(MessageActivity.class, new Intent()
                .putExtra(MessageActivity.EXTRA_SESSION_ID, peer.tel));

        ChatRoomActivity room = start(ChatRoomActivity.class, tapCard(chat, 0, "直播间"));
        await(() -> find(room.getWindow().getDecorView(), TextView.class, live.title) != null);
        find(room, TextView.class, "在线 2 人");
        ListView messages = find(room, ListView.class, null);
        // Row 0 is the seeded message, shown as the sender's uname, a colon and the text.
        assertShows(messages.getAdapter().getView(0, null, messages), peer.uname + ": 直播马上开始");
        for (String text : new String[]{"老师好", "几点开始？"}) {
            find(room, EditText.class, null).setText(text);
            tap(find(room, Button.class, "发送"));
        }
        // Three rows: the seeded message plus the two just sent, which are shown with the prefix
        // 我.
        await(() -> messages.getAdapter().getCount() == 3);
        assertShows(messages.getAdapter().getView(1, null, messages), "我: 老师好");
        assertShows(messages.getAdapter().getView(2, null, messages), "我: 几点开始？");

        MainActivity home = start(MainActivity.class, new Intent());
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The banners load asynchronously, so the test waits until a page of c_type 7 exists.
        await(() -> banner(pager, "7") != null);
        // Drains intents already started so that next(home) after the tap returns the banner's
        // intent.
        while (next(home) != null) {
            // screens started before the tap
        }
        tap(banner(pager, "7"));
        Intent i = next(home);
        assertEquals(ChatRoomActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(live.roomId, i.getStringExtra("ROOM_ID"));
    }

    /** The page of the home banner of this c_type, or null. */
    private static BannerImageView banner(ViewPager pager, String cType) {
        // Only pages the pager has as children are searched, so a banner not yet created yields
        // null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            BannerImageView b = pager.getChildAt(i).findViewById(R.id.image);
            if (cType.equals(b.getDataBean().getC_type())) {
                return b;
            }
        }
        return null;
    }

    /**
     * The card's info is its title plus "的分享", and its path is empty. It is delivered as a P2P
     * custom message in the session keyed by the sender, which is the chat the receiver opens with
     * that account.
     */
    private static void share(String from, String ctype, String title, String id) {
        ShareAttachment card = new ShareAttachment();
        card.setCtype(ctype);
        card.setTitle(title);
        card.setInfo(title + "的分享");
        card.setId(id);
        card.setPath("");
        LocalImServer.get().deliverCustomMessage(from, SessionTypeEnum.P2P, from, card);
    }

    /** Binds row position of the chat's list as the list would and taps the card titled title. */
    private static Intent tapCard(MessageActivity chat, int position, String title) {
        RecyclerView list = find(chat, RecyclerView.class, null);
        RecyclerView.Adapter adapter = list.getAdapter();
        // Rows may not be laid out, so a holder of the adapter's own view type for that position
        // is created and bound directly.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        TextView card = find(row.itemView, TextView.class, title);
        // The matched text must be the card's title view, not another text equal to it.
        assertEquals(R.id.title, card.getId());
        tap(card);
        // The intent the card's tap started.
        return next(chat);
    }
}
