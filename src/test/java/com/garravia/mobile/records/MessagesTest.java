/*
 * Tests the message surfaces: the system notice list and its clear-all, the standalone notice
 * detail fed from a JSON extra, the four-tab message box, and push broadcasts that set badges and
 * Hawk flags. Data is built through call requests to the backend replacement, and made picks a
 * named field out of the reply to use as the new record's id. Screens are then opened and checked
 * by waiting on row texts.
 */
package com.garravia.mobile.records;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.fragment.NewIndexFragment;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.msgbox.activity.MsgBoxActivity;
import com.garravia.mobile.main.msgbox.activity.SysMsgDetailActivity;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.main.msgbox.fragment.MsgFragment;
import com.garravia.mobile.search.Steps;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends Steps {

    /** The home bell opens the system notices the server wrote; 清空 empties them. */
    @Test
    public void systemNotificationsClearAll() {
        // Deciding the certification is what produces the one system notice the list must show.
        String tel = loginAs("1");
        store().decideCertification(tel, true);
        MainActivity m = start(MainActivity.class, new Intent());
        // Drops the intents the home screen started while launching, so next(m) returns the bell's
        // intent.
        forgetStarted(m);
        fragment(m, NewIndexFragment.class).getView().findViewById(R.id.m1).performClick();
        Intent i = next(m);
        assertEquals(SystMsgActivity.class.getName(), i.getComponent().getClassName());
        SystMsgActivity s = start(SystMsgActivity.class, i);
        ListView lv = (ListView) s.findViewById(R.id.lv);
        awaitTime(() -> rows(lv, R.id.title).equals(Collections.singletonList("认证结果")));
        assertEquals(Collections.singletonList("您的身份认证已通过"), rows(lv, R.id.info));
        click(s, R.id.btn_validation);
        // Clearing empties the list and also deletes every store notice for my user id.
        await(() -> rows(lv, R.id.title).isEmpty());
        Store.User me = store().userByTel(tel);
        assertFalse(store().sysMsgs.stream().anyMatch(x -> x.uid == me.id));
    }

    /** The orphan detail page: one notice passed as JSON; without it the page says so and closes. */
    @Test
    public void systemNoticeDetail() {
        loginAs("1");
        // All fields of the notice JSON, including the id and send time, are passed as strings.
        SysMsgDetailActivity d = start(SysMsgDetailActivity.class, new Intent().putExtra("data",
                "{\"id\":\"7\",\"title\":\"律所通知\",\"content\":\"您已成为管理员\",\"send_time\":\"1700000000\"}"));
        assertEquals("律所通知", text(d, R.id.title2));
        assertEquals("您已成为管理员", text(d, R.id.content));
        // Without the data extra the page toasts and finishes.
        SysMsgDetailActivity empty = start(SysMsgDetailActivity.class, new Intent());
        awaitToast("数据不能为空");
        assertTrue(empty.isFinishing());
    }

    /**
     * Finds the box's list for one tab type (1 to 4). It returns null while that tab's fragment or
     * its view does not exist yet, so callers wait for a non-null result.
     */
    private static ListView tab(MsgBoxActivity box, int type) {
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.lv);
            }
        }
        return null;
    }

    /** The four tabs of the message box list what others did to my content; rows open it. */
    @Test
    public void messageBoxTabs() {
        // Seeds one row per tab from another user's actions: an answer to my help request, a help
        // request naming my phone, a comment on my post, and a join on my activity.
        Store.User me = store().userByTel(loginAs("1"));
        Store.User other = user("5");
        String mine = made(call(me, "Content/help_send_v4", "title", "遗嘱效力", "content", "自书遗嘱"), "cid");
        call(other, "Content/comment_posts", "rid", mine, "content", "需要见证人");
        String invite = made(call(other, "Content/help_send_v4", "title", "请律师看看", "content", "合同条款",
                "tels", me.tel), "cid");
        String post = made(call(me, "Content/topic_send", "title", "今日开庭", "content", "顺利"), "cid");
        call(other, "Content/comment_posts", "rid", post, "content", "辛苦了");
        long now = System.currentTimeMillis() / 1000;
        // The activity starts an hour from now and ends two hours from now, so it is still open to
        // join.
        String act = made(call(me, "Content/activity_send", "title", "律师沙龙", "peoples", "8",
                "star_time", "" + (now + 3600), "end_time", "" + (now + 7200)), "aid");
        call(other, "Content/activity_join", "aid", act);

        // The same start intent is reused below to open a second box.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MsgBoxActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        MsgBoxActivity box = start(MsgBoxActivity.class, start);
        assertEquals("消息盒子", text(box, R.id.title));
        forgetStarted(box);
        // Columns: tab label, row title, expected new-count text or null, detail class, extra key,
        // and expected id.
        String[][] expected = {{"回答我", "遗嘱效力", "有1条新回答", HelpDetailActivity.class.getName(), "rid", mine},
                {"求助我", "请律师看看", null, HelpDetailActivity.class.getName(), "rid", invite},
                {"评论我", "今日开庭", "有1条新评论", PostsDetailActivity.class.getName(), "id", post},
                {"响应我", "律师沙龙", null, ActivityDetailActivity.class.getName(), "aid", act}};
        // t is the tab type that tab() matches against the fragment argument, so its expected row
        // is at index t - 1.
        for (int t = 1; t <= 4; t++) {
            String[] e = expected[t - 1];
            clickText(box.findViewById(R.id.tabs), e[0]);
            final int type = t;
            awaitTime(() -> tab(box, type) != null && rows(tab(box, type), R.id.title).equals(Collections.singletonList(e[1])));
            ListView lv = tab(box, t);
            // Only the answer and comment tabs show a new count.
            if (e[2] != null) {
                assertEquals(Collections.singletonList(e[2]), rows(lv, R.id.new_num));
            }
            tapRow(lv, 0);
            Intent i = next(box);
            assertEquals(e[3], i.getComponent().getClassName());
            assertEquals(e[5], i.getStringExtra(e[4]));
        }
        // Tab 4's row reports one person responding, from the single join.
        assertEquals(Collections.singletonList("有1人响应"), rows(tab(box, 4), R.id.msg));

        // After the activity is deleted its row is still listed, but tapping it toasts that the
        // activity was deleted and starts nothing.
        call(me, "Content/activity_del", "aid", act);
        MsgBoxActivity again = start(MsgBoxActivity.class, start);
        clickText(again.findViewById(R.id.tabs), "响应我");
        awaitTime(() -> tab(again, 4) != null && rows(tab(again, 4), R.id.title).size() == 1);
        forgetStarted(again);
        tapRow(tab(again, 4), 0);
        awaitToast("活动已删除");
        assertNull(next(again));
    }

    /**
     * Sets the app's package on the broadcast so only the app's receivers get it. The extras carry
     * the push type under txt.type, and the looper is drained so the receivers run before
     * returning.
     */
    private static void push(String type) {
        Intent push = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(MainActivity.KEY_EXTRAS, "{\"txt\":{\"type\":\"" + type + "\"}}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Pushes while the main screen is open light the home bell, the drawer dot and the box tab's dot. */
    @Test
    public void pushBadges() {
        loginAs("1");
        MainActivity m = start(MainActivity.class, new Intent());
        View home = fragment(m, NewIndexFragment.class).getView();
        assertEquals(View.GONE, m.findViewById(R.id.sys_msg_dot).getVisibility());

        // Push type "0" lights the drawer's system dot and stores "0" under msg_0, and type "3"
        // lights the home bell's badge and stores it under msg_3.
        push("0");
        assertEquals(View.VISIBLE, m.findViewById(R.id.sys_msg_dot).getVisibility());
        assertEquals("0", Hawk.get("msg_0"));
        push("3");
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge_img).getVisibility());
        assertEquals("0", Hawk.get("msg_3"));

        // Tapping the bell hides the badge, and opening the system notices hides the dot and
        // removes msg_0.
        home.findViewById(R.id.m1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.findViewById(R.id.badge_img).getVisibility());
        forgetStarted(m);
        click(m, R.id.sys_msg_view);
        assertEquals(View.GONE, m.findViewById(R.id.sys_msg_dot).getVisibility());
        assertNull(Hawk.get("msg_0"));

        // Opening the box consumes msg_3 and shows a dot only on tab index 2, the third tab, which
        // is where push type "3" lands.
        MsgBoxActivity box = start(MsgBoxActivity.class, new Intent());
        assertEquals(View.VISIBLE, ((com.flyco.tablayout.CommonTabLayout) box.findViewById(R.id.tabs)).getMsgView(2).getVisibility());
        assertNull(Hawk.get("msg_3"));
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE, View.GONE), Arrays.asList(
                dot(box, 0), dot(box, 1), dot(box, 2), dot(box, 3)));
    }

    /**
     * Visibility of a tab's message dot, with tabs counted from 0.
     */
    private static int dot(MsgBoxActivity box, int tab) {
        return ((com.flyco.tablayout.CommonTabLayout) box.findViewById(R.id.tabs)).getMsgView(tab).getVisibility();
    }
}
