/*
 * Tests the record lists: the personal centre's answers, help requests, joined activities and
 * favourites, another user's answers reached from their card, the drawer's six-entry records menu,
 * and the TA records that pass another user's id. Data is seeded through call requests to the
 * backend replacement. Each list is opened by tapping its entry, checking the class of the started
 * screen, starting it and waiting for its rows.
 */
package com.garravia.mobile.records;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.my.MyPostsActivity;
import com.garravia.mobile.main.activity.my.MyRecordActivity;
import com.garravia.mobile.main.activity.self.MyAllFavActivity;
import com.garravia.mobile.main.activity.self.MyAnswerActivity;
import com.garravia.mobile.main.activity.self.MyHdActivity;
import com.garravia.mobile.main.activity.self.MyHelpActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.search.Steps;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/**
 * Uses Steps' call, made, user, rows, tapRow and forgetStarted helpers.
 */
public class RecordsTest extends Steps {

    /** Opens the screen the tapped entry starts and waits for its list to hold n rows. */
    private <A extends Activity> A open(Activity from, int entry, Class<A> type, int n) {
        // Clicks the entry, asserts the started screen's class and starts it. It waits for at
        // least n title rows; callers then compare the rows exactly.
        click(from, entry);
        Intent i = next(from);
        assertEquals(type.getName(), i.getComponent().getClassName());
        A a = start(type, i);
        ListView lv = (ListView) a.findViewById(R.id.lv);
        awaitTime(() -> rows(lv, R.id.title).size() >= n);
        return a;
    }

    /** My answers, help requests, favourites and joined activities, each row to its detail. */
    @Test
    public void myListsFromThePersonalCentre() {
        Store.User me = store().userByTel(loginAs("1"));
        Store.User other = user("5");
        // Seeds each list: my answer to another's request, my own request, a joined activity, and
        // two favourites (that request and that activity).
        String help = made(call(other, "Content/help_send_v4", "title", "房屋租赁纠纷", "content", "押金不退"), "cid");
        call(me, "Content/comment_posts", "rid", help, "content", "可以起诉");
        call(me, "Content/help_send_v4", "title", "合同违约求助", "content", "对方逾期交货");
        long now = System.currentTimeMillis() / 1000;
        String act = made(call(other, "Content/activity_send", "title", "普法讲座", "peoples", "10",
                "star_time", "" + (now + 3600), "end_time", "" + (now + 7200)), "aid");
        call(me, "Content/activity_join", "aid", act);
        call(me, "Content/favorite_topic", "rid", help, "status", "1");
        call(me, "Content/favorite_activity", "aid", act, "status", "1");

        SelfActivity self = start(SelfActivity.class, new Intent());
        // Drops intents started at launch so next(self) returns the tapped entry's intent.
        forgetStarted(self);
        MyAnswerActivity answers = open(self, R.id.wdhd_lyt, MyAnswerActivity.class, 1);
        assertEquals("我的回答", text(answers, R.id.title));
        ListView lv = (ListView) answers.findViewById(R.id.lv);
        assertEquals(Arrays.asList("房屋租赁纠纷"), rows(lv, R.id.title));
        assertEquals(Arrays.asList("可以起诉"), rows(lv, R.id.content));
        tapRow(lv, 0);
        assertEquals(help, next(answers).getStringExtra("rid"));

        MyHelpActivity helps = open(self, R.id.wdqz_lyt, MyHelpActivity.class, 1);
        assertEquals(Arrays.asList("合同违约求助"), rows((ListView) helps.findViewById(R.id.lv), R.id.title));

        MyHdActivity acts = open(self, R.id.cydhd_lyt, MyHdActivity.class, 1);
        ListView al = (ListView) acts.findViewById(R.id.lv);
        assertEquals(Arrays.asList("普法讲座"), rows(al, R.id.title));
        // An activity starting an hour from now shows as 报名中.
        assertEquals(Arrays.asList("报名中"), rows(al, R.id.baomintxt));

        MyAllFavActivity favs = open(self, R.id.wdsc_lyt, MyAllFavActivity.class, 2);
        ListView fl = (ListView) favs.findViewById(R.id.lv);
        HashSet<String> opened = new HashSet<>();
        // The order of the favourites is not fixed, so the opened targets are compared as a set. A
        // missing extra joins in as "null", giving class:help-id plus "null" for the request and
        // class:"null" plus the activity id for the activity.
        for (int k = 0; k < 2; k++) {
            tapRow(fl, k);
            Intent i = next(favs);
            opened.add(i.getComponent().getClassName() + ":" + i.getStringExtra("rid") + i.getStringExtra("aid"));
        }
        assertEquals(new HashSet<>(Arrays.asList(HelpDetailActivity.class.getName() + ":" + help + "null",
                ActivityDetailActivity.class.getName() + ":null" + act)), opened);
    }

    /** Another user's answers from his profile page; empty lists say so. */
    @Test
    public void anotherUsersAnswersAndEmptyLists() {
        Store.User lawyer = user("1");
        lawyer.uname = "王律师";
        Store.User asker = user("5");
        String help = made(call(asker, "Content/help_send_v4", "title", "工伤认定", "content", "如何申请"), "cid");
        call(lawyer, "Content/comment_posts", "rid", help, "content", "先做工伤认定");
        // Logs in as a fresh role "5" user, so this user's own lists are empty in the second half
        // of the test.
        loginAs("5");

        // Opens the lawyer's card directly, keyed by id with type 2.
        NewOtherProfileActivity p = start(NewOtherProfileActivity.class,
                new Intent().putExtra("accid", String.valueOf(lawyer.id)).putExtra("type", 2));
        forgetStarted(p);
        // Also checks that the view exists, because the header may not be built yet when polling
        // starts.
        awaitTime(() -> p.findViewById(R.id.name_txt) != null && "王律师".equals(text(p, R.id.name_txt)));
        p.findViewById(R.id.aou_ta_anslin).performClick();
        Intent i = next(p);
        // Another user's answers are keyed by tid and titled TA的回答.
        assertEquals(lawyer.id, i.getIntExtra("tid", -1));
        MyAnswerActivity theirs = start(MyAnswerActivity.class, i);
        assertEquals("TA的回答", text(theirs, R.id.title));
        ListView lv = (ListView) theirs.findViewById(R.id.lv);
        awaitTime(() -> rows(lv, R.id.title).equals(Collections.singletonList("工伤认定")));

        // The logged-in user has made nothing, so each of the four lists toasts its own empty
        // message.
        SelfActivity self = start(SelfActivity.class, new Intent());
        forgetStarted(self);
        click(self, R.id.wdhd_lyt);
        start(MyAnswerActivity.class, next(self));
        awaitToast("没有回答过哦");
        click(self, R.id.wdqz_lyt);
        start(MyHelpActivity.class, next(self));
        awaitToast("没有求助过哦");
        click(self, R.id.wdsc_lyt);
        start(MyAllFavActivity.class, next(self));
        awaitToast("没有收藏过，快去收藏");
        click(self, R.id.cydhd_lyt);
        start(MyHdActivity.class, next(self));
        awaitToast("没有活动哦");
    }

    /** The drawer's records menu; each entry lists what I did, and a row opens its detail. */
    @Test
    @SuppressWarnings("unchecked")
    public void myRecordsMenu() {
        Store.User me = store().userByTel(loginAs("2"));
        Store.User other = user("5");
        // Takes the first news item already in the store. The comment below needs one to exist, or
        // news.id throws.
        Store.Content news = null;
        for (Store.Content c : store().contents.values()) {
            if ("news".equals(c.kind) && news == null) {
                news = c;
            }
        }
        String help = made(call(other, "Content/help_send_v4", "title", "借款不还", "content", "已过两年"), "cid");
        call(me, "Content/comment_posts", "rid", help, "content", "注意诉讼时效");
        call(me, "Content/help_send_v4", "title", "公司注销流程", "content", "需要哪些材料");
        call(me, "Content/topic_send", "title", "执业心得", "content", "分享几点体会");
        call(me, "Content/comment_posts", "rid", "" + news.id, "content", "很有帮助");
        call(me, "Content/favorite_topic", "rid", help, "status", "1");
        long now = System.currentTimeMillis() / 1000;
        String act = made(call(other, "Content/activity_send", "title", "法律沙龙", "peoples", "5",
                "star_time", "" + (now + 3600), "end_time", "" + (now + 7200)), "aid");
        call(me, "Content/activity_join", "aid", act);

        MainActivity m = start(MainActivity.class, new Intent());
        forgetStarted(m);
        click(m, R.id.my_record_view);
        MyRecordActivity records = start(MyRecordActivity.class, next(m));
        assertEquals("我的记录", text(records, R.id.title));
        ListView menu = (ListView) records.findViewById(R.id.lv_my_record);
        // Columns: menu label, list id, row text view id, the single expected row text, and the
        // detail class, or null when the row is not tapped.
        Object[][] entries = {
                {"我的提问", R.id.lv_my_problem, R.id.mypr_problem_title, "公司注销流程", HelpDetailActivity.class},
                {"我的回答", R.id.lv_my_answer, R.id.ans_com1, "回答:注意诉讼时效", HelpDetailActivity.class},
                {"我的发帖", R.id.lv_my_posts, R.id.myp_posts_title, "执业心得", PostsDetailActivity.class},
                {"我的评论", R.id.lv_my_comments, R.id.myco_com_com1, "评论:很有帮助", InformationDetailActivity.class},
                {"我的收藏", R.id.lv_my_collection, R.id.myc_coll_title, "借款不还", HelpDetailActivity.class},
                {"我的活动", R.id.lv_my_activities, R.id.mya_title, "法律沙龙", null}};
        for (Object[] e : entries) {
            // Finds each entry by its label, so the test does not depend on the menu order.
            tapRow(menu, rows(menu, R.id.myr_title).indexOf(e[0]));
            Intent i = next(records);
            // Each entry opens a different screen, so the class is resolved from the intent's
            // component name.
            Activity list = start((Class<Activity>) classOf(i), i);
            ListView lv = (ListView) list.findViewById((Integer) e[1]);
            // Answer and comment rows are prefixed 回答: and 评论: before the text.
            awaitTime(() -> rows(lv, (Integer) e[2]).equals(Collections.singletonList(e[3])));
            if (e[4] != null) {
                tapRow(lv, 0);
                assertEquals(((Class<?>) e[4]).getName(), next(list).getComponent().getClassName());
            }
        }
    }

    /** "TA的记录" passes the other user's id on to each list. */
    @Test
    public void anotherUsersRecords() {
        Store.User other = user("1");
        call(other, "Content/topic_send", "title", "办案随笔", "content", "记录一天");
        loginAs("5");
        // The uid extra switches the menu to TA labels and is passed on to each list.
        MyRecordActivity records = start(MyRecordActivity.class, new Intent().putExtra("uid", other.id));
        assertEquals("TA的记录", text(records, R.id.title));
        ListView menu = (ListView) records.findViewById(R.id.lv_my_record);
        tapRow(menu, rows(menu, R.id.myr_title).indexOf("TA的发帖"));
        Intent i = next(records);
        // The post list receives the other user's id as tid and titles itself TA的帖子.
        assertEquals(other.id, i.getIntExtra("tid", -1));
        MyPostsActivity posts = start(MyPostsActivity.class, i);
        assertEquals("TA的帖子", text(posts, R.id.title));
        ListView lv = (ListView) posts.findViewById(R.id.lv_my_posts);
        awaitTime(() -> rows(lv, R.id.myp_posts_title).equals(Collections.singletonList("办案随笔")));
    }

    /**
     * Turns an unknown class name into an AssertionError so the test fails outright instead of
     * throwing a checked exception.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
