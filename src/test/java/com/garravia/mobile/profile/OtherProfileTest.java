/*
 * Tests the card that shows another user's profile, run against the backend replacement store and
 * the local IM server. Each test logs in with a role, seeds a lawyer, a firm, answered help
 * requests or evaluations in the store, and opens the card from a shared home screen through
 * openCard. It then waits for the header name to load before reading header text views or tapping
 * them. Results are checked through the intent the card starts next, toasts, dialogs or friend
 * state on LocalImServer. All header helpers read adapter position 0 of the list, so they depend
 * on the header being the list's first row.
 */
package com.garravia.mobile.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.activity.self.GetEvaActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.widget.AddFriendDialog;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's card, add or remove a friend, a picture full screen (from the card's avatar). */
public class OtherProfileTest extends ProfileBase {

    /**
     * Home screen that cards are launched from. openCard creates it lazily, and JUnit makes a new
     * instance per test, so it never carries over between tests.
     */
    private MainActivity home;

    /**
     * Opens a card from the home screen with the call its list avatars make (user id and 2; the
     * help and world lists pass the phone and 1).
     */
    private NewOtherProfileActivity openCard(String accid, int type) {
        // Only the first card in a test starts the home screen. Later cards (the second card in
        // addThenRemoveAFriend and friendRequestRules) are launched from the same home activity.
        if (home == null) {
            home = start(MainActivity.class, new Intent());
        }
        // The card's own static start builds the intent from home. follow takes the intent home
        // started next, asserts that it targets NewOtherProfileActivity and starts it, so a wrong
        // target fails here; the one-slot array is follow's unused out parameter.
        NewOtherProfileActivity.start(home, accid, type);
        return follow(home, NewOtherProfileActivity.class, new Intent[1]);
    }

    private static View header(Activity a) {
        // The list's adapter is a HeaderViewListAdapter, as the first test asserts. For a header
        // position it hands back the header view itself, so reads and clicks act on the live
        // header rather than on a copy.
        ListView lv = (ListView) a.findViewById(R.id.lv);
        return lv.getAdapter().getView(0, null, lv);
    }

    private static String headerText(Activity a, int id) {
        // Throws if the id is missing from the header or is not a TextView, which fails the
        // calling test.
        return ((TextView) header(a).findViewById(id)).getText().toString();
    }

    private static void tap(Activity a, int id) {
        // performClick runs the listener at once, and idle then drains the main looper. Posted
        // work such as toasts, dialogs and started intents is therefore in place before the caller
        // asserts.
        header(a).findViewById(id).performClick();
        idle();
    }

    /**
     * A role "1" user with status, online status, firm, price, specialty and icon filled in, so
     * every header field has a value. The price 300 is expected to show as 3.00 per minute.
     */
    private Store.User certifiedLawyer() {
        Store.User b = otherUser("1");
        b.uname = "李律师";
        b.status = "1";
        b.onlineStatus = "1";
        b.law = newFirm("名片律所").id;
        b.directPrice = 300;
        b.specialty = "1,2";
        // The avatar test expects this exact URL back as the "path" extra.
        b.icon = server.baseUrl() + "files/none.png";
        return b;
    }

    @Test
    public void viewAnotherUsersCard() {
        String tel = login("5");
        Store.User me = store().userByTel(tel);
        Store.User b = certifiedLawyer();
        // Two answers by the lawyer to my requests. The second becomes a video answer (type "1",
        // video 77), and tapping it must start an intent whose vid ends in ?vu=77.
        Store.Comment text = answeredHelp(me, b, "合同纠纷怎么办", "先协商");
        Store.Comment video = answeredHelp(me, b, "劳动仲裁流程", "");
        video.type = "1";
        video.video = 77;
        // One good ("0") and one bad ("1") evaluation from two different writers, giving good and
        // bad counts of 1 each.
        evaluation(me, b, "0", "好");
        evaluation(otherUser("5"), b, "1", "差");
        NewOtherProfileActivity a = openCard(String.valueOf(b.id), 2);
        // The header fills only after the card's load reaches the stub server, so the test waits
        // on the name before checking anything else.
        await(() -> "李律师".equals(headerText(a, R.id.name_txt)));
        assertEquals("律师", headerText(a, R.id.shenfen));
        assertEquals("名片律所", headerText(a, R.id.law_txt));
        assertEquals("● 在线", headerText(a, R.id.line_txt));
        assertEquals("3.00/分钟", headerText(a, R.id.money_txt));
        // Answer count 2 comes from the two answeredHelp records above.
        assertEquals("2", headerText(a, R.id.aou_ta_ans));
        assertEquals("1", headerText(a, R.id.aou_ta_good));
        assertEquals("1", headerText(a, R.id.aou_ta_bad));
        assertEquals(2, ((RecyclerView) header(a).findViewById(R.id.aou_recycleview)).getAdapter().getItemCount());
        ListView lv = (ListView) a.findViewById(R.id.lv);
        // The wrapped adapter leaves out the header, so its count is just the two answer rows.
        assertEquals(2, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());

        // Position 0 is the header and position 1 is the video answer (checked below), so position
        // 2 is the text answer. The help detail must receive that answer's help request id as rid.
        lv.performItemClick(null, 2, 2);
        Intent detail = next(a);
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(text.cid), detail.getStringExtra("rid"));
        View videoRow = lv.getAdapter().getView(1, null, lv);
        assertEquals("劳动仲裁流程", ((TextView) videoRow.findViewById(R.id.title)).getText().toString());
        videoRow.findViewById(R.id.content_img).performClick();
        assertTrue(next(a).getStringExtra("vid").endsWith("?vu=77"));
        // The answers block opens a list keyed by tid, and the good-rating block opens
        // GetEvaActivity keyed by uid; both carry the lawyer's id.
        tap(a, R.id.aou_ta_anslin);
        assertEquals(b.id, next(a).getIntExtra("tid", -1));
        tap(a, R.id.aou_ta_goodlin);
        Intent eva = next(a);
        assertEquals(GetEvaActivity.class.getName(), eva.getComponent().getClassName());
        assertEquals(b.id, eva.getIntExtra("uid", -1));
    }

    @Test
    public void avatarOpensFullScreenAndATapCloses() {
        login("5");
        Store.User b = certifiedLawyer();
        NewOtherProfileActivity a = openCard(String.valueOf(b.id), 2);
        await(() -> "李律师".equals(headerText(a, R.id.name_txt)));
        tap(a, R.id.icon);
        Intent pic = next(a);
        assertEquals(b.icon, pic.getStringExtra("path"));
        // The full-screen viewer is started with the card's own intent, so it shows the same path,
        // and a single tap on the picture must finish it.
        PinchImageActivity p = start(PinchImageActivity.class, pic);
        p.findViewById(R.id.pic).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void addThenRemoveAFriend() {
        login("5");
        Store.User b = certifiedLawyer();
        // Opens the card by phone with type 1, the way the help and world lists do, because the
        // friend calls are keyed by phone.
        NewOtherProfileActivity a = openCard(b.tel, 1);
        await(() -> "李律师".equals(headerText(a, R.id.name_txt)));
        assertEquals("加好友", headerText(a, R.id.add_btn));
        tap(a, R.id.add_btn);
        awaitToast("添加好友请求发送成功");
        // The request is recorded as pending on the local IM server. Accepting it stands in for
        // the lawyer's reply and must return true.
        assertEquals(b.tel, LocalImServer.get().getPendingFriendRequests().get(0));
        assertTrue(LocalImServer.get().acceptFriendRequest(b.tel));

        // A freshly opened card re-reads friend state, so its button must now offer removal.
        NewOtherProfileActivity again = openCard(b.tel, 1);
        await(() -> "删除好友".equals(headerText(again, R.id.add_btn)));
        tap(again, R.id.add_btn);
        // Removal asks for confirmation first, and only the positive button goes on to remove.
        assertEquals("删除后，你们将不再是好友，确定删除吗？", alertMessage());
        alertOk();
        awaitToast("删除好友成功");
        assertEquals("加好友", headerText(again, R.id.add_btn));
        // Removal clears the friend list on the IM server as well as relabelling the button.
        assertTrue(LocalImServer.get().getService(FriendService.class).getFriendAccounts().isEmpty());
    }

    @Test
    public void friendRequestRules() {
        String tel = login("5");
        // Opening the card with one's own phone shows the role "5" identity and refuses a self-add
        // with a toast.
        NewOtherProfileActivity mine = openCard(tel, 1);
        await(() -> "普通用户".equals(headerText(mine, R.id.shenfen)));
        tap(mine, R.id.add_btn);
        assertEquals("不能加自己为好友", ShadowToast.getTextOfLatestToast());

        Store.User b = certifiedLawyer();
        NewOtherProfileActivity a = openCard(b.tel, 1);
        await(() -> "李律师".equals(headerText(a, R.id.name_txt)));
        // The second button on a lawyer's card also adds a friend, but through AddFriendDialog,
        // whose add button sends the request.
        tap(a, R.id.live_btn);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AddFriendDialog);
        d.findViewById(R.id.add).performClick();
        awaitToast("添加好友请求发送成功");

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the add button fails with the network toast before any request is
        // made.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(a, R.id.add_btn);
        assertEquals("网络连接失败，请检查你的网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorsCannotAddAndBadCardsSayso() {
        // Role "4" counts as a visitor, and both add paths must stop with the visitor toast.
        login("4");
        Store.User b = otherUser("5");
        NewOtherProfileActivity a = openCard(b.tel, 1);
        await(() -> "普通用户".equals(headerText(a, R.id.shenfen)));
        tap(a, R.id.add_btn);
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        Store.User lawyer = certifiedLawyer();
        NewOtherProfileActivity live = openCard(lawyer.tel, 1);
        await(() -> "李律师".equals(headerText(live, R.id.name_txt)));
        // The toast from the first add is the same text, so without a reset the later check would
        // pass even if the second button showed nothing.
        ShadowToast.reset();
        tap(live, R.id.live_btn);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AddFriendDialog);
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        // Neither path reached the IM server.
        assertTrue(LocalImServer.get().getPendingFriendRequests().isEmpty());

        // An empty accid first toasts a parameter error; showedToast checks every toast shown, not
        // just the latest. The card then finishes, and the last toast reports that loading failed.
        NewOtherProfileActivity none = openCard("", 2);
        assertTrue(ShadowToast.showedToast("错误参数"));
        await(() -> none.isFinishing());
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
    }
}
