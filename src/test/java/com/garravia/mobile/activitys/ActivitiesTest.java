/*
 * Tests the activity detail screen and what hangs off it. That covers the joiner list, sign-up and
 * its refused states, paid sign-up through the wallet or another payment way, comments, and entry
 * to the activity's IM group. Each test runs against the stub backend. publish, join and
 * setPayPassword call the app's own data clients as whichever user loginAs last selected, so a
 * test switches user with loginAs before each step. open starts the detail screen and waits for it
 * to fill. act and uid read the backend's records to confirm what a tap stored.
 */
package com.garravia.mobile.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.CommentActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.activitys.activity.MoreJoinerActivity;
import com.garravia.mobile.main.fragment.activitys.data.ActDataClient;
import com.garravia.mobile.team.activity.AdvancedTeamJoinActivity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.world.WorldBase;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivitiesTest extends WorldBase {

    static long now() {
        // Epoch seconds; publish adds its relative offsets to this.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The logged-in user publishes an activity through the app's client (times in seconds from
     * now, deadline null for none); returns its id.
     */
    static String publish(String title, String price, String group, long start, long end, Long deadline, int people) {
        // Each offset is added to now() at call time, so start 86400 means one day from this
        // moment. The totals are sent as decimal strings, and a null deadline is sent as an empty
        // string.
        String answer = answer(cb -> ActDataClient.getInstance().addActivity(title, "<p>" + title + "的介绍</p>",
                "北京市朝阳区建国路1号", "" + people, "", price, "" + (now() + start), "" + (now() + end),
                deadline == null ? "" : "" + (now() + deadline), "京城律师协会", "1", group, cb));
        // The reply is JSON whose data object carries the new activity's id under aid.
        Map data = (Map) GsonUtils.fromJson(answer, Map.class).get("data");
        return (String) data.get("aid");
    }

    static String publish(String title, String price, String group) {
        // Starts in one day and ends in two; sign-up closes an hour from now, with room for 30
        // people.
        return publish(title, price, group, 86400, 2 * 86400, 3600L, 30);
    }

    /** The logged-in user signs up through the app's client. */
    static void join(String aid) {
        answer(cb -> ActDataClient.getInstance().joinActivity(aid, cb));
    }

    static ActivityDetailActivity open(String aid) {
        // as ActivityDetailActivity.start(Context, Intent{aid}) starts it from the feed and lists
        ActivityDetailActivity d = start(ActivityDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("aid", aid));
        // The detail loads asynchronously, so the wait lasts until both the title and the sign-up
        // label have text. Asserting sooner would read an empty layout.
        await(() -> d.findViewById(R.id.sign_btn) != null && text(d, R.id.title).length() > 0
                && ((TextView) d.findViewById(R.id.sign_btn)).getText().length() > 0);
        return d;
    }

    Store.Act act(String aid) {
        // The backend keys activities by integer id, so a non-numeric aid throws
        // NumberFormatException here.
        return store().acts.get(Integer.parseInt(aid));
    }

    int uid(String tel) {
        return store().userByTel(tel).id;
    }

    @Test
    public void viewAnActivityAndItsJoiners() {
        loginAs("1");
        String aid = publish("劳动法实务沙龙", "0", "");
        String joiner = loginAs("3");
        join(aid);
        loginAs("5");
        ActivityDetailActivity d = open(aid);
        assertEquals("劳动法实务沙龙", text(d, R.id.title));
        assertEquals("免费", text(d, R.id.consume));
        assertEquals("北京市朝阳区建国路1号", text(d, R.id.addr));
        assertEquals("京城律师协会", text(d, R.id.ls));
        assertEquals("1/30", text(d, R.id.person_num));
        assertEquals("1人已报名", text(d, R.id.sign_txt));
        assertEquals("我要报名", text(d, R.id.sign_btn));
        assertEquals("暂无评论", text(d, R.id.com_count_txt));

        click(d, R.id.sign_lyt);
        MoreJoinerActivity m = start(MoreJoinerActivity.class, started(d, MoreJoinerActivity.class));
        assertEquals("活动报名者", text(m, R.id.title));
        GridView gv = (GridView) m.findViewById(R.id.gv);
        assertEquals(1, gv.getAdapter().getCount());
        // Clicking the first cell opens that joiner's profile, with accid set to the joiner's
        // numeric backend id as text.
        gv.performItemClick(gv.getAdapter().getView(0, null, gv), 0, 0);
        Intent profile = started(m, NewOtherProfileActivity.class);
        assertEquals(String.valueOf(uid(joiner)), profile.getStringExtra("accid"));
    }

    @Test
    public void anActivityWithoutIdIsRefused() {
        loginAs("1");
        ActivityDetailActivity d = start(ActivityDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class));
        assertEquals("aid不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
    }

    @Test
    public void signUpForAFreeActivity() {
        loginAs("1");
        String aid = publish("合同审查工作坊", "0", "");
        String tel = loginAs("2");
        ActivityDetailActivity d = open(aid);
        click(d, R.id.sign_btn);
        await(() -> act(aid).parts.contains(uid(tel)));
        // The backend records the participant first; the count label updates later, so it is
        // awaited separately.
        awaitLater(() -> "1人已报名".equals(text(d, R.id.sign_txt)));
        assertEquals("已报名", text(d, R.id.sign_btn));
        assertFalse(d.findViewById(R.id.sign_btn).isEnabled());
    }

    @Test
    public void signUpStates() throws Exception {
        loginAs("1");
        // Started three days ago, ended two days ago, with sign-up closed a minute before the
        // start. The next three are, in order: still in the future but past its deadline, limited
        // to one place, and a plain default.
        String ended = publish("已结束的讲座", "0", "", -3 * 86400, -2 * 86400, -3 * 86400 - 60L, 30);
        String closed = publish("截止报名的讲座", "0", "", 86400, 2 * 86400, -60L, 30);
        String full = publish("名额一人的讲座", "0", "", 86400, 2 * 86400, 3600L, 1);
        String lowCredit = publish("信用分门槛讲座", "0", "");
        loginAs("3");
        // User "3" takes the single place, so user "2" sees the full state.
        join(full);
        String tel = loginAs("2");
        // Pairs of activity id and the disabled label its sign-up button must show.
        String[][] states = {{ended, "活动已结束"}, {closed, "报名已截止"}, {full, "活动报名已满"}};
        for (String[] st : states) {
            ActivityDetailActivity d = open(st[0]);
            assertEquals(st[1], text(d, R.id.sign_btn));
            assertFalse(d.findViewById(R.id.sign_btn).isEnabled());
        }
        // one that ends in two seconds, opened at once while it is still open
        String open = publish("即将结束的讲座", "0", "", -60, 2, null, 30);
        ActivityDetailActivity d = open(open);
        assertEquals("我要报名", text(d, R.id.sign_btn));
        // The backend's end is in seconds; the loop sleeps until the millisecond clock has passed
        // it. The click then meets an ended activity, while the label was computed while it was
        // still open.
        long end = act(open).end * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        click(d, R.id.sign_btn);
        // Read at once, not awaited: the refusal comes from the click itself.
        assertEquals("活动已经结束", ShadowToast.getTextOfLatestToast());

        // A credit of 50 is below the threshold, so sign-up is refused and no participant is
        // stored.
        store().userByTel(tel).credit = 50;
        d = open(lowCredit);
        click(d, R.id.sign_btn);
        awaitToast("信用分过低,不能参加活动");
        assertTrue(act(lowCredit).parts.isEmpty());

        // Reuses lowCredit, which still has no participants at this point.
        enterVisitor(lowCredit);
    }

    /** A visitor cannot sign up, comment or enter the group. */
    private void enterVisitor(String aid) {
        // Role "4" is the visitor. Sign-up and comment are both refused, and nothing is recorded.
        loginAs("4");
        ActivityDetailActivity d = open(aid);
        click(d, R.id.sign_btn);
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        click(d, R.id.comment_lyt);
        assertNotStarted(d, CommentActivity.class);
        assertTrue(act(aid).parts.isEmpty());
    }

    /** Sets the logged-in user's pay password through the app's wallet client (SMS code from the backend). */
    void setPayPassword(String tel, String password) {
        // sendSMS has to come first, so the backend holds the code that updatePayPwd reads.
        answer(cb -> WalletDataClient.getInstance().sendSMS(tel, cb));
        answer(cb -> WalletDataClient.getInstance().updatePayPwd(tel, store().smsCode(tel), password, cb));
    }

    /** Taps sign-up on a paid activity and chooses a way to pay in the dialog that opens. */
    static void chooseToPay(ActivityDetailActivity d, int wayId) {
        click(d, R.id.sign_btn);
        // The wait covers a showing dialog that contains the wallet row, so an earlier dialog is
        // not mistaken for the payment-way chooser.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yue_lyt) != null);
        Dialog ways = ShadowDialog.getLatestDialog();
        // Selects the payment way, then submits.
        ways.findViewById(wayId).performClick();
        ways.findViewById(R.id.submit_layout).performClick();
        idle();
    }

    @Test
    public void payForAPaidActivityFromTheWalletThenItJoins() {
        String author = loginAs("1");
        String aid = publish("仲裁实务研讨会", "20", "");
        String tel = loginAs("2");
        // A balance of 50 minus the price of 20 should leave 30.00, and the author receives 20.00.
        store().credit(tel, "50");
        setPayPassword(tel, "135790");
        ActivityDetailActivity d = open(aid);
        assertEquals("20.00元", text(d, R.id.consume));
        chooseToPay(d, R.id.yue_lyt);
        Dialog keys = ShadowDialog.getLatestDialog();
        ((TextView) ((ViewGroup) keys.findViewById(R.id.pswView)).getChildAt(0)).setText("135790");
        awaitToast("支付成功");
        awaitLater(() -> act(aid).parts.contains(uid(tel)));
        awaitLater(() -> "已报名".equals(text(d, R.id.sign_btn)));
        assertEquals("30.00", store().balance(tel));
        assertEquals("20.00", store().balance(author));
    }

    @Test
    public void paymentThatDoesNotGoThroughDoesNotJoin() {
        loginAs("1");
        String aid = publish("知识产权论坛", "20", "");
        String tel = loginAs("2");
        // A balance of 10 is below the price of 20, so the wallet way opens a dialog reading 余额不足
        // instead of paying.
        store().credit(tel, "10");
        ActivityDetailActivity d = open(aid);
        chooseToPay(d, R.id.yue_lyt);
        Dialog shortOfMoney = ShadowDialog.getLatestDialog();
        // The message is the first child of the first child of the dialog's content view.
        assertEquals("余额不足", ((TextView) ((ViewGroup) ((ViewGroup) shortOfMoney.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0)).getText().toString());
        shortOfMoney.dismiss();
        chooseToPay(d, R.id.zhifu_lyt);
        // The other payment way cannot complete in tests; either the cancel toast or the failure
        // toast is accepted.
        await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()) || "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The condition already holds, so this only adds the wait. The checks below that nothing
        // was joined or paid then run after any late result.
        awaitLater(() -> true);
        assertTrue(act(aid).parts.isEmpty());
        assertTrue(act(aid).paid.isEmpty());
        assertEquals("10.00", store().balance(tel));
        assertEquals("我要报名", text(d, R.id.sign_btn));
    }

    @Test
    public void commentOnAnActivity() {
        loginAs("1");
        String aid = publish("婚姻家事沙龙", "0", "");
        loginAs("5");
        ActivityDetailActivity d = open(aid);
        click(d, R.id.comment_lyt);
        Intent request = started(d, CommentActivity.class);
        // The comment screen gets the activity id and type "1" as extras.
        assertEquals(aid, request.getStringExtra("id"));
        assertEquals("1", request.getStringExtra("type"));
        CommentActivity c = start(CommentActivity.class, request);
        // A comment of spaces only counts as empty.
        type(c, R.id.et_content, "   ");
        click(c, R.id.btn_validation);
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_content, "期待这次沙龙！");
        click(c, R.id.btn_validation);
        awaitToast("评论成功");
        assertEquals("期待这次沙龙！", act(aid).comments.get(0).content);
        // Passing the comment screen's result back to the detail screen is what lets it refresh
        // the count to one.
        returnResult(d, request, c);
        awaitLater(() -> "评论(1条)".equals(text(d, R.id.com_count_txt)));
        ListView lv = (ListView) d.findViewById(R.id.lv);
        assertEquals("期待这次沙龙！", ((TextView) row(lv, 1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void commentScreenNeedsIdAndType() {
        loginAs("5");
        CommentActivity c = start(CommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class));
        assertEquals("id 或者 type不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
    }

    @Test
    public void onlyParticipantsEnterTheActivityGroup() {
        String author = loginAs("1");
        // Team 6600123 belongs to the author. The second activity names 6600999, for which no team
        // exists, and the third names no group.
        Team team = LocalImServer.get().addTeam("6600123", "律师沙龙群", null, author, null);
        String aid = publish("律师沙龙", "0", "6600123");
        String missing = publish("群已解散的沙龙", "0", "6600999");
        String none = publish("没有群的沙龙", "0", "");
        String tel = loginAs("3");
        ActivityDetailActivity d = open(aid);
        // Before sign-up the number is masked to its first and last digits; after sign-up the full
        // number shows.
        assertEquals("6*****3", text(d, R.id.group_number));
        click(d, R.id.btn_group);
        assertEquals("暂无进群权限,请您先报名活动", ShadowToast.getTextOfLatestToast());
        click(d, R.id.sign_btn);
        awaitLater(() -> "6600123".equals(text(d, R.id.group_number)));
        click(d, R.id.btn_group);
        // A one-slot array, because the lambda can only capture an effectively final variable.
        final Intent[] joinScreen = new Intent[1];
        await(() -> {
            // Launched intents are polled until the team join screen appears; any others seen
            // first are passed over.
            Intent i = next(d);
            if (i != null && AdvancedTeamJoinActivity.class.getName().equals(i.getComponent().getClassName())) {
                joinScreen[0] = i;
            }
            return joinScreen[0] != null;
        });
        AdvancedTeamJoinActivity j = start(AdvancedTeamJoinActivity.class, joinScreen[0]);
        Button apply = find(j.getWindow().getDecorView(), Button.class);
        await(() -> apply.isEnabled() && "申请加入".contentEquals(apply.getText()));
        apply.performClick();
        awaitToast("加入成功");
        // Two members: the author and the user who just joined.
        assertEquals(2, team.getMemberCount());

        // Joining first gives entry permission, so the tap reaches the missing-group check.
        join(missing);
        ActivityDetailActivity m = open(missing);
        click(m, R.id.btn_group);
        awaitToast("该群不存在");
        ActivityDetailActivity n = open(none);
        click(n, R.id.btn_group);
        assertEquals("没有群可加入", ShadowToast.getTextOfLatestToast());
    }
}
