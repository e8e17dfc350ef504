/*
 * Tests the main screen: tab fragments, start-up caching, the paged home feed, banners, field
 * chips, the publish menu, the drawer and the limits on visitor logins. Two helpers read state the
 * tests share. shown finds the one visible fragment in the tab container, and home starts the main
 * screen and waits until its first refresh has ended. Tests that change the stub server's banner
 * list do so under the store's lock and restore the saved list in a finally block, so later tests
 * see it unchanged.
 */
package com.garravia.mobile.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.chatroom.activity.ChatRoomActivity;
import com.garravia.mobile.help.HelpTestBase;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.CommonWebActivity;
import com.garravia.mobile.main.activity.TagListActivity;
import com.garravia.mobile.main.activity.my.MyRecordActivity;
import com.garravia.mobile.main.activity.self.SettingActivity;
import com.garravia.mobile.main.activity.wallet.MyWalletActivity;
import com.garravia.mobile.main.fragment.activitys.activity.CommitActActivity;
import com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity;
import com.garravia.mobile.main.fragment.information.activity.ReleaseInforBeforeActivity;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.fragment.ImFragment;
import com.garravia.mobile.main.fragment.IndexSearchFragment;
import com.garravia.mobile.main.fragment.InformationFragment;
import com.garravia.mobile.main.fragment.NewIndexFragment;
import com.garravia.mobile.main.fragment.activitys.activity.ActivityDetailActivity;
import com.garravia.mobile.main.fragment.help.activity.HelpDetailActivity;
import com.garravia.mobile.main.fragment.information.activity.InformationDetailActivity;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.main.widget.BannerImageView;
import com.garravia.mobile.video.activity.VideoPlayerActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.garravia.mobile.config.preference.Preferences;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HelpTestBase {

    private static Fragment shown(MainActivity m) {
        Fragment found = null;
        // Every fragment in the tab container is checked. A second visible one fails the test, so
        // at most one tab is shown at a time.
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.f1 && f.isAdded() && !f.isHidden()) {
                assertNull("two tabs shown", found);
                found = f;
            }
        }
        return found;
    }

    private MainActivity home() {
        MainActivity m = start(MainActivity.class, new Intent());
        // Waiting for the first refresh to end means the first page of the feed is loaded before
        // any test reads its rows.
        await(() -> !((SwipeRefreshLayout) m.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        drain(m);
        return m;
    }

    @Test
    public void mainTabsAndStartUpJobs() {
        loginAs("1");
        MainActivity m = home();
        // The start-up jobs cache the field list and the live tab list in Hawk asynchronously, so
        // both keys are awaited before reading.
        await(() -> Hawk.get("live_tab_json") != null && Hawk.get("Major") != null);
        assertTrue(Hawk.get("Major").toString().contains("婚姻家庭"));
        assertTrue(Hawk.get("live_tab_json").toString().contains("实务课程"));
        // the pop-up ad of Activity/pop_ad
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.start_img) != null);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertTrue(shown(m) instanceof NewIndexFragment);
        click(m, R.id.SearchView);
        assertTrue(shown(m) instanceof IndexSearchFragment);
        click(m, R.id.imView);
        assertTrue(shown(m) instanceof ImFragment);
        click(m, R.id.informationView);
        assertTrue(shown(m) instanceof InformationFragment);
        click(m, R.id.indexView);
        assertTrue(shown(m) instanceof NewIndexFragment);
    }

    @Test
    public void imTabIsClosedToVisitorsAndSyncDialogWaitsForIm() {
        String tel = loginAs("4");
        // Resetting the local IM server leaves the login unsynced, so the main screen opens with
        // the sync dialog. The dialog closes only after the IM login with the stored user token.
        LocalImServer.get().reset();
        MainActivity m = home();
        assertTrue(DialogMaker.isShowing());
        NIMClient.getService(AuthService.class).login(new LoginInfo(tel, Preferences.getUserToken()));
        await(() -> !DialogMaker.isShowing());
        click(m, R.id.imView);
        // For this login the IM tab is refused with a toast, and the index tab stays shown.
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(m) instanceof NewIndexFragment);
    }

    private static String title(ListView lv, int i) {
        return ((TextView) row(lv, i).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void homeFeedPagesRefreshesAndOpensRows() {
        String other = otherUser("1");
        List<String> ids = new ArrayList<>();
        // Thirteen requests in field "3". The first page holds twelve, newest first: row 0 is
        // request 13 and row 11 is request 2. Scrolling loads request 1 as row 12.
        for (int i = 1; i <= 13; i++) {
            ids.add(help(other, "首页求助" + i, "3"));
        }
        String me = loginAs("1");
        MainActivity m = home();
        ListView lv = m.findViewById(R.id.lv);
        assertEquals(12, rows(lv));
        assertEquals("首页求助13", title(lv, 0));
        assertEquals("首页求助2", title(lv, 11));
        assertTrue(texts(row(lv, 0)).contains("#婚姻家庭#"));
        scrollToEnd(lv);
        await(() -> rows(lv) > 12);
        assertEquals("首页求助1", title(lv, 12));

        // pull to refresh shows what was posted meanwhile, my own request among them; with no
        // fields cached (as on the first start) the refresh fetches them and remakes the list
        help(me, "我的首页求助", "1");
        // Removing the cached fields makes the refresh fetch them again, as on a first start.
        Hawk.delete("Major");
        SwipeRefreshLayout srl = m.findViewById(R.id.swipeRefreshLayout);
        srl.setRefreshing(true);
        refreshListener(srl).onRefresh();
        await(() -> !srl.isRefreshing() && Hawk.get("Major") != null);
        assertEquals("我的首页求助", title(lv, 0));
        // After the refresh the list starts again from the first page: twelve rows, with the new
        // own request on top.
        assertEquals(12, rows(lv));

        // Item click positions count the list's header views, so the header count is added to the
        // row index.
        lv.performItemClick(row(lv, 1), 1 + lv.getHeaderViewsCount(), 0);
        Intent detail = next(m);
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        // With the own request on top, row 1 is the thirteenth request made above, which is
        // ids.get(12).
        assertEquals(ids.get(12), detail.getStringExtra("rid"));

        tap(row(lv, 1).findViewById(R.id.ava));
        Intent card = next(m);
        assertEquals(NewOtherProfileActivity.class.getName(), card.getComponent().getClassName());
        // The other user's profile is opened with that user's numeric store id as a string.
        assertEquals(String.valueOf(store().userByTel(other).id), card.getStringExtra("accid"));
        tap(row(lv, 0).findViewById(R.id.ava));
        assertEquals(MUserProfileActivity.class.getName(), next(m).getComponent().getClassName());
    }

    @Test
    public void everyBannerTargetOpensItsScreen() {
        List<Map<String, Object>> saved = new ArrayList<>(store().banners);
        String[] types = {"1", "2", "3", "4", "5", "6", "7"};
        // The stub server reads the same banner list, so it is edited under the store's lock.
        synchronized (store()) {
            store().banners.clear();
            for (String t : types) {
                // Each banner copies the first saved banner and overrides its type, its cid ("90"
                // plus the type, e.g. "903"), and a room id that only type 7 gets.
                Map<String, Object> b = new LinkedHashMap<>(saved.get(0));
                b.put("c_type", t);
                b.put("cid", "90" + t);
                b.put("roomid", "7".equals(t) ? "room7" : "");
                store().banners.add(b);
            }
        }
        try {
            loginAs("1");
            MainActivity m = home();
            ViewPager pager = m.findViewById(R.id.viewpager);
            await(() -> pager.getAdapter() != null);
            Map<String, Intent> opened = new HashMap<>();
            // The pager holds only some pages as child views. Each step taps every unseen type
            // among them, then advances one page. It runs at most seven steps and stops once all
            // seven types are opened.
            for (int step = 0; step < types.length && opened.size() < types.length; step++) {
                for (int i = 0; i < pager.getChildCount(); i++) {
                    BannerImageView img = pager.getChildAt(i).findViewById(R.id.image);
                    String t = img.getDataBean().getC_type();
                    if (!opened.containsKey(t)) {
                        tap(img);
                        opened.put(t, next(m));
                    }
                }
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            assertTarget(opened.get("1"), InformationDetailActivity.class, "cid", "901");
            assertTarget(opened.get("2"), HelpDetailActivity.class, "rid", "902");
            assertTarget(opened.get("3"), ActivityDetailActivity.class, "aid", "903");
            assertTarget(opened.get("4"), VideoPlayerActivity.class, "vid", "904");
            assertTarget(opened.get("5"), LawDetailActivity.class, "lid", "905");
            assertTarget(opened.get("6"), NewOtherProfileActivity.class, "accid", "906");
            assertTarget(opened.get("7"), ChatRoomActivity.class, null, null);
            // The room id is read from the first extra, whatever its key.
            assertEquals("room7", opened.get("7").getExtras().get(opened.get("7").getExtras().keySet().iterator().next()));
        } finally {
            synchronized (store()) {
                store().banners.clear();
                store().banners.addAll(saved);
            }
        }
    }

    /** With no banners from the server the home tab still shows its feed. */
    @Test
    public void homeWithoutBannersStillShowsTheFeed() {
        help(otherUser("1"), "没有横幅的首页", "3");
        // The banner list is saved and emptied, then restored in the finally block.
        List<Map<String, Object>> saved = new ArrayList<>(store().banners);
        synchronized (store()) {
            store().banners.clear();
        }
        try {
            loginAs("1");
            MainActivity m = home();
            ListView lv = m.findViewById(R.id.lv);
            await(() -> rows(lv) > 0);
            assertEquals("没有横幅的首页", title(lv, 0));
        } finally {
            synchronized (store()) {
                store().banners.addAll(saved);
            }
        }
    }

    private static void assertTarget(Intent i, Class<?> screen, String key, String value) {
        assertNotNull(screen.getSimpleName() + " not opened", i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        if (key != null) {
            assertEquals(value, i.getStringExtra(key));
        }
    }

    @Test
    public void helpRequestsOfOneFieldWithKeyword() {
        String other = otherUser("2");
        // The phone suffix from index 7 on is added to the title, so the keyword search below
        // matches only this request.
        String mark = other.substring(7);
        String want = help(other, "劳动仲裁时效问题" + mark, "4,1");
        help(other, "加班费怎么算", "4");
        help(other, "商标被抢注", "7");
        loginAs("1");
        // the list reads the cached fields when it is made: a later start (the first one caches them)
        home();
        MainActivity m = home();
        ListView home = m.findViewById(R.id.lv);
        // the first field chip of a request opens the list of that field
        TextView chip = row(home, 2).findViewById(R.id.tag_1);
        assertEquals("劳动争议", chip.getText().toString());
        tap(chip);
        Intent i = next(m);
        assertEquals(TagListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("4", i.getStringExtra("mid"));
        TagListActivity t = start(TagListActivity.class, i);
        ListView lv = t.findViewById(R.id.lv);
        await(() -> rows(lv) >= 2);
        assertEquals("劳动争议", text(t, R.id.title));
        List<String> titles = new ArrayList<>();
        for (int r = 0; r < rows(lv); r++) {
            titles.add(((TextView) row(lv, r).findViewById(R.id.title)).getText().toString());
        }
        assertTrue(titles.contains("加班费怎么算") && !titles.contains("商标被抢注"));
        // The keyword is typed with spaces on both sides and still matches exactly one row.
        type(t, R.id.et_search, " 仲裁时效问题" + mark + " ");
        click(t, R.id.search_submit_exc);
        await(() -> rows(lv) == 1);
        assertEquals("劳动仲裁时效问题" + mark, ((TextView) row(lv, 0).findViewById(R.id.title)).getText().toString());
        scrollToEnd(lv);
        // The single row is the whole result, so scrolling to the end brings the last-item toast.
        awaitToast("已经是最后一条了");
        lv.performItemClick(row(lv, 0), 0, 0);
        assertEquals(want, next(t).getStringExtra("rid"));

        // Without a mid extra the list shows its toast and finishes at once.
        TagListActivity none = start(TagListActivity.class, new Intent().putExtra("name", "x"));
        assertEquals("专业id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    private static Class<?> opened(android.app.Activity a) {
        // Fails when nothing was started; otherwise it loads the started screen's class by name so
        // tests can compare classes directly.
        Intent i = next(a);
        assertNotNull("nothing opened", i);
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the animated publish menu and waits until its three buttons are in place. */
    private static void openMenu(MainActivity m) {
        click(m, R.id.release_view);
        // Two seconds of idle time let the menu animation finish before its buttons are checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, m.findViewById(R.id.activity_btn).getVisibility());
    }

    @Test
    public void publishMenuButtonsOpenWhatTheCodeSays() {
        loginAs("1");
        MainActivity m = home();
        // The release button opens the help form directly, without the menu.
        click(m, R.id.release_btn);
        assertEquals(ReleaseHelpActivity.class, opened(m));
        openMenu(m);
        click(m, R.id.help_btn);
        assertEquals(ReleaseInforBeforeActivity.class, opened(m));
        // After the help button, the menu's overlay is hidden again.
        assertEquals(View.GONE, m.findViewById(R.id.release_after_view).getVisibility());
        openMenu(m);
        click(m, R.id.new_btn);
        assertEquals(ReleaseHelpActivity.class, opened(m));
        openMenu(m);
        click(m, R.id.activity_btn);
        assertEquals(CommitActActivity.class, opened(m));
        openMenu(m);
        // Tapping the dark background closes the menu without starting anything.
        click(m, R.id.black_bg);
        assertEquals(View.GONE, m.findViewById(R.id.help_btn).getVisibility());
        assertNull(next(m));
    }

    @Test
    public void drawerShortcuts() {
        loginAs("1");
        // The cached "law" value becomes the lid of the firm entry, and a stored "msg_0" shows the
        // system message dot.
        Hawk.put("law", "77");
        Hawk.put("msg_0", "0");
        MainActivity m = home();
        assertEquals(View.VISIBLE, m.findViewById(R.id.sys_msg_dot).getVisibility());
        click(m, R.id.ava);
        assertEquals(MUserProfileActivity.class, opened(m));
        click(m, R.id.personal_info_view);
        assertEquals(MUserProfileActivity.class, opened(m));
        click(m, R.id.sys_msg_view);
        assertEquals(SystMsgActivity.class, opened(m));
        // Opening system messages hides the dot and deletes the "msg_0" key.
        assertEquals(View.GONE, m.findViewById(R.id.sys_msg_dot).getVisibility());
        assertNull(Hawk.get("msg_0"));
        click(m, R.id.common_web_view);
        assertEquals(CommonWebActivity.class, opened(m));
        click(m, R.id.my_record_view);
        assertEquals(MyRecordActivity.class, opened(m));
        click(m, R.id.firm_op_view);
        Intent firm = next(m);
        assertEquals(LawDetailActivity.class.getName(), firm.getComponent().getClassName());
        assertEquals("77", firm.getStringExtra("lid"));
        click(m, R.id.sys_setting_view);
        assertEquals(SettingActivity.class, opened(m));
        click(m, R.id.my_wallet_view);
        assertEquals(MyWalletActivity.class, opened(m));
        // Posting "adminChange" on the default event bus hides the firm entry.
        org.greenrobot.eventbus.EventBus.getDefault().post("adminChange");
        assertEquals(View.GONE, m.findViewById(R.id.firm_op_view).getVisibility());
    }

    @Test
    public void visitorsGetNoWalletNoProfileAndNoPublishing() {
        loginAs("4");
        MainActivity m = home();
        click(m, R.id.my_wallet_view);
        assertEquals("不可访问钱包", ShadowToast.getTextOfLatestToast());
        click(m, R.id.ava);
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        click(m, R.id.release_btn);
        // The visitor login gets toasts for the wallet and profile, and the release button starts
        // no screen.
        assertNull(next(m));
    }
}
