/*
 * Tests the help request lists under Robolectric with the backend replacement. They cover requests
 * addressed to the user, reached from the self screen, and `HelpFragment`'s two tabs. The tab
 * tests check the all tab and the tab filtered by the user's specialty, its search and post
 * buttons, survival of an activity recreation, and a fetch that finishes after the fragment is
 * gone. Search is tested for help requests and posts, including blank keys, no match and a failed
 * load-more page retried on the next scroll. Data is posted through `HelpTestBase`'s HTTP helpers,
 * and `host` and `tabList` reach a fragment's list the way Android lays it out.
 */
package com.garravia.mobile.help;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.AtmeHelpActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;
import com.garravia.mobile.main.fragment.HelpFragment;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpSearchActivity;
import com.garravia.mobile.main.fragment.help.activity.ReleasePostsActivity;
import com.garravia.mobile.main.fragment.world.activity.PostsDetailActivity;
import com.garravia.mobile.main.msgbox.activity.MsgBoxActivity;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpListsTest extends HelpTestBase {

    /**
     * Collects the title of every data row in display order. `rows` and `row` skip headers and
     * footers.
     */
    private static List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) {
            out.add(((TextView) row(lv, i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    @Test
    public void helpRequestsAddressedToMe() {
        String me = loginAs("1");
        String other = otherUser("1");
        for (int i = 1; i <= 6; i++) {
            // Six requests name the user in `tels`, and one more names nobody. The addressed list
            // shows 5, then 6 after one scroll, and a further scroll gives the last-item toast.
            call(other, "Content/help_send_v4", "title", "请教你" + i, "content", "<p>问题</p>", "majors", "1", "tels", me);
        }
        help(other, "没有邀请你", "1");
        SelfActivity self = start(SelfActivity.class, new Intent());
        drain(self);
        click(self, R.id.qzwd_lyt);
        Intent i = next(self);
        assertEquals(AtmeHelpActivity.class.getName(), i.getComponent().getClassName());
        AtmeHelpActivity a = start(AtmeHelpActivity.class, i);
        ListView lv = a.findViewById(R.id.lv);
        await(() -> rows(lv) == 5);
        scrollToEnd(lv);
        await(() -> rows(lv) == 6);
        List<String> t = titles(lv);
        for (int k = 1; k <= 6; k++) {
            assertTrue(t.contains("请教你" + k));
        }
        scrollToEnd(lv);
        awaitToast("已经是最后一条了");
        lv.performItemClick(row(lv, 0), 0, 0);
        Intent d = next(a);
        assertEquals(HelpDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals(t.get(0), content(d.getStringExtra("rid")).title);
    }

    @Test
    public void nothingAddressedToMe() {
        loginAs("2");
        AtmeHelpActivity a = start(AtmeHelpActivity.class, new Intent());
        // A user with nothing addressed to them gets the empty-list toast instead of rows.
        awaitToast("没有求助过哦");
    }

    /** HelpFragment hosted as Android hosts a fragment: added to a plain activity's content. */
    private static FragmentActivity host(HelpFragment f) {
        // `commitNow` followed by idling the main looper means the fragment's views exist when
        // `host` returns.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static ListView tabList(FragmentActivity a, int page) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // The page's fragment is taken from the pager's adapter, and its list is looked up inside
        // that fragment's view.
        View pageView = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return pageView.findViewById(R.id.lv_swipe_listview);
    }

    @Test
    public void helpTabWithAllAndTurfLists() {
        String other = otherUser("3");
        String mark = help(other, "商标近似判断", "7");
        help(other, "离婚抚养权", "3");
        String me = loginAs("1");
        // The turf tab must list the request whose majors match this specialty, "7", and leave out
        // the one posted with "3".
        store().userByTel(me).specialty = "7";
        HelpFragment f = new HelpFragment();
        FragmentActivity a = host(f);
        ListView all = tabList(a, 0);
        await(() -> rows(all) >= 2);
        // The request posted second is shown first on the all tab.
        assertEquals("离婚抚养权", titles(all).get(0));
        assertEquals("商标近似判断", titles(all).get(1));

        // The tab is found by its label text, and its parent is tapped. The pager must then move
        // to page 1.
        tap((View) withText(a.findViewById(R.id.tabs), "地盘").getParent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        ListView turf = tabList(a, 1);
        await(() -> rows(turf) >= 1);
        assertTrue(titles(turf).contains("商标近似判断"));
        assertFalse(titles(turf).contains("离婚抚养权"));
        turf.performItemClick(row(turf, 0), 0, 0);
        Intent open = next(a);
        assertEquals(HelpDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(mark, open.getStringExtra("rid"));

        tap(pager.getChildAt(0).findViewById(R.id.search_view));
        Intent search = next(a);
        assertEquals(HelpSearchActivity.class.getName(), search.getComponent().getClassName());
        // Search opened from the help tab passes type 2. The same screen with type 1 searches
        // posts further down.
        assertEquals(2, search.getIntExtra("type", 0));
        tap(a.findViewById(R.id.m2));
        assertEquals(ReleasePostsActivity.class.getName(), next(a).getComponent().getClassName());
        tap(a.findViewById(R.id.m1));
        assertEquals(MsgBoxActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** Turning the phone keeps each help tab's list, and the list still takes taps. */
    @Test
    public void helpTabsSurviveARotation() {
        String other = otherUser("3");
        help(other, "商标旋转后判断", "7");
        help(other, "离婚旋转后抚养", "3");
        String me = loginAs("1");
        store().userByTel(me).specialty = "7";
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HelpFragment()).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // `recreate` builds a new activity, so the turf list is looked up again through `c.get()`
        // rather than reused.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView turf = tabList(c.get(), 1);
        await(() -> rows(turf) >= 1);
        assertTrue(titles(turf).contains("商标旋转后判断"));
        assertFalse(titles(turf).contains("离婚旋转后抚养"));
        // A raw touch-up at (10, 10) is dispatched to the recreated list. The test only requires
        // that this does not throw.
        turf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));   // a tap still works
    }

    /** A help tab closed before the fields it fetches arrive keeps them and reports no failure. */
    @Test
    public void aHelpTabClosedBeforeItsFieldsArriveKeepsThem() throws InterruptedException {
        loginAs("1");
        HelpFragment f = new HelpFragment();
        FragmentActivity a = host(f);
        settle();
        // Removing the cached value forces the pull below to fetch it again from the server.
        Hawk.delete("Major");
        refreshListener(a.findViewById(R.id.sryt_swipe_listview)).onRefresh();   // a pull asks for them
        // The fragment is removed right after the fetch starts. The value must still be stored,
        // and the sync-failure toast must not be the latest one.
        a.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        await(() -> Hawk.contains("Major"));
        settle();
        assertNotEquals("同步数据失败，APP无法正常运行", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void visitorsCannotPostFromTheHelpTab() {
        // Logged in with role "4", the post button gives the visitor toast and starts no screen.
        loginAs("4");
        FragmentActivity a = host(new HelpFragment());
        drain(a);
        tap(a.findViewById(R.id.m2));
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        assertNull(next(a));
    }

    private static void search(HelpSearchActivity s, String key) {
        EditText et = s.findViewById(R.id.et_search);
        et.setText(key);
        // Enter is sent as a key down followed by a key up, and the looper is idled so the search
        // request starts before `search` returns.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void searchHelpRequestsAndPosts() {
        String other = otherUser("1");
        String helpId = help(other, "股东出资瑕疵追责", "5");
        String postId = field(call(other, "Content/topic_send", "title", "股东会议纪要分享", "content", "纪要"), "cid");
        loginAs("1");
        HelpSearchActivity helps = start(HelpSearchActivity.class, new Intent().putExtra("type", 2));
        ListView lv = helps.findViewById(R.id.lv);
        // A key of only spaces starts no refresh and leaves the list empty. A key padded with
        // spaces still matches.
        search(helps, "   ");
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) helps.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        assertEquals(0, rows(lv));
        search(helps, " 股东 ");
        await(() -> rows(lv) >= 1);
        assertEquals("股东出资瑕疵追责", ((TextView) row(lv, 0).findViewById(R.id.title)).getText().toString());
        lv.performItemClick(row(lv, 0), 0, 0);
        Intent d = next(helps);
        assertEquals(HelpDetailActivity.class.getName(), d.getComponent().getClassName());
        assertEquals(helpId, d.getStringExtra("rid"));
        search(helps, "没有这样的求助");
        await(() -> rows(lv) == 0);

        HelpSearchActivity posts = start(HelpSearchActivity.class, new Intent().putExtra("type", 1));
        ListView plv = posts.findViewById(R.id.lv);
        search(posts, "股东");
        await(() -> rows(plv) >= 1);
        assertEquals("股东会议纪要分享", ((TextView) row(plv, 0).findViewById(R.id.title)).getText().toString());
        plv.performItemClick(row(plv, 0), 0, 0);
        Intent p = next(posts);
        assertEquals(PostsDetailActivity.class.getName(), p.getComponent().getClassName());
        // The post id only has to appear somewhere in the extras, because the key it is passed
        // under is not checked.
        assertTrue(p.getExtras().toString().contains(postId));
    }

    /**
     * A page of results that fails to load is asked for again by the next load-more; past the last
     * page nothing more is asked for.
     */
    @Test
    public void aFailedSearchPageLoadsOnTheNextTry() throws InterruptedException {
        String other = otherUser("1");
        // Putting the poster's phone number in the key means only these 11 requests match. That
        // gives one full page of 10 and a second page of 1.
        String key = "分页" + other;
        for (int i = 1; i <= 11; i++) {
            help(other, key + "第" + i + "条", "5");
        }
        String me = loginAs("1");
        HelpSearchActivity s = start(HelpSearchActivity.class, new Intent().putExtra("type", 2));
        ListView lv = s.findViewById(R.id.lv);
        search(s, key);
        await(() -> rows(lv) == 10);
        String token = store().userByTel(me).token;
        // With the token replaced, the load-more request for page 2 fails. Restoring the token
        // lets the next scroll load the eleventh row.
        store().userByTel(me).token = "expired";
        scrollToEnd(lv);
        settle();
        store().userByTel(me).token = token;
        scrollToEnd(lv);
        await(() -> rows(lv) == 11);
        // Scrolling past the last page twice must leave no load-more running.
        scrollToEnd(lv);
        settle();
        scrollToEnd(lv);
        assertFalse(loadingMore(lv));
    }
}
