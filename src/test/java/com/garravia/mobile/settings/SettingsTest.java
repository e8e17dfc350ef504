/*
 * Robolectric tests of the settings screen and of the screens reached from it or from the main
 * screen's drawer: guide, password screens, phone-number visibility, feedback, about-us pages,
 * blacklist and common websites. Most tests log in, reach settings through the settings() helper
 * and click an entry. They then check either the Intent it started, or a toast together with the
 * state held in the stub server's Store. Server refusals are produced by replacing the user's
 * token in the Store, and visitor limits by logging in with id "4". The opened helper ties a click
 * to the next started Intent and checks its target class.
 */
package com.garravia.mobile.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.im.ImTest;
import com.garravia.mobile.main.activity.AboutUsActivity;
import com.garravia.mobile.main.activity.CommonWebActivity;
import com.garravia.mobile.main.activity.GuideActivity;
import com.garravia.mobile.main.activity.IdeaActivity;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.PrivacyActivity;
import com.garravia.mobile.main.activity.UpdateNumberActivity;
import com.garravia.mobile.main.activity.contact.activity.BlackListActivity;
import com.garravia.mobile.main.activity.login.ForgetPasswordActivity;
import com.garravia.mobile.main.activity.self.NewOtherProfileActivity;
import com.garravia.mobile.main.activity.self.SettingActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends ImTest {

    /** The settings screen, opened from the main screen's drawer entry. */
    private static SettingActivity settings() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Chains two navigations: opened clicks the drawer entry on the main screen and returns
        // its Intent, which start then launches, since started Intents are not followed
        // automatically.
        return start(SettingActivity.class, opened(main, R.id.sys_setting_view, SettingActivity.class));
    }

    /** Clicks the view and returns the Intent of the screen of the given class it started. */
    static Intent opened(Activity a, int id, Class<?> screen) {
        // Fails the test unless this click started the given screen; next is read right after the
        // click, so an Intent left over from earlier steps would be returned instead.
        click(a, id);
        Intent i = next(a);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Settings entries of other areas open their screens; "check for updates" only answers. */
    @Test
    public void entriesOpenTheirScreens() {
        loginAs("5");
        SettingActivity s = settings();
        // The guide opened from settings must carry isShow=true; the false default makes the
        // assertion fail if the extra is missing.
        assertTrue(opened(s, R.id.guide_layout, GuideActivity.class).getBooleanExtra("isShow", false));
        opened(s, R.id.find_pwd, ForgetPasswordActivity.class);
        opened(s, R.id.pwd_qus, UpdateNumberActivity.class);
        opened(s, R.id.paypass, UpdatePayPwdActivity.class);
        // The stub server's version is not newer here, so the update check only answers with a
        // toast and opens nothing.
        click(s, R.id.version);
        awaitToast("当前已是最新版本");
        click(s, R.id.login_out);
        // Logging out first asks for confirmation; the test checks only the dialog's message and
        // does not confirm.
        assertEquals("退出当前账号?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The switch hides, then shows again, my phone number on the server. */
    @Test
    public void phoneNumberIsHiddenAndShown() {
        // loginAs returns the phone number, which finds the server-side user whose fields are
        // checked after each toggle.
        Store.User me = store().userByTel(loginAs("5"));
        SettingActivity s = settings();
        click(s, R.id.show_phone);
        awaitToast("已隐藏手机号");
        // isHide on the server and phoneShowStatus in local Hawk storage change together: "1"
        // after the first click and "0" after the second, so the switch starts from a shown
        // number.
        assertEquals("1", me.isHide);
        assertEquals("1", Hawk.get("phoneShowStatus"));
        click(s, R.id.show_phone);
        awaitToast("已公开手机号");
        assertEquals("0", me.isHide);
        assertEquals("0", Hawk.get("phoneShowStatus"));
    }

    /** Refusals of the server (session no longer valid) are reported and change nothing. */
    @Test
    public void serverRefusalsAreReported() {
        Store.User me = store().userByTel(loginAs("5"));
        SettingActivity s = settings();
        // Replacing the stored token makes the stub server refuse the session the app still holds
        // on every later call.
        me.token = "replaced";
        click(s, R.id.show_phone);
        awaitToast("设置失败");
        // isHide is still "0", so a refused toggle leaves the server unchanged.
        assertEquals("0", me.isHide);
        IdeaActivity idea = start(IdeaActivity.class, opened(s, R.id.idea, IdeaActivity.class));
        int before = store().feedback.size();
        type(idea, R.id.et_content, "希望增加合同模板下载功能");
        click(idea, R.id.btn_validation);
        awaitToast("提交失败");
        // The count taken before submitting proves no feedback row was added, and the screen stays
        // open so the user can try again.
        assertEquals(before, store().feedback.size());
        assertFalse(idea.isFinishing());
    }

    /** Feedback of at least ten characters reaches the server; shorter text is refused. */
    @Test
    public void feedbackIsSent() {
        Store.User me = store().userByTel(loginAs("5"));
        IdeaActivity idea = start(IdeaActivity.class, opened(settings(), R.id.idea, IdeaActivity.class));
        int before = store().feedback.size();
        // The text is 11 characters with its two leading and three trailing spaces but only 6
        // without them, so the refusal shows that spaces do not count toward the 10-character
        // minimum.
        type(idea, R.id.et_content, "  太短了的反馈   ");
        click(idea, R.id.btn_validation);
        awaitToast("最少输入10个字");
        // Twelve characters, enough to pass the minimum.
        type(idea, R.id.et_content, "希望增加合同模板下载功能");
        click(idea, R.id.btn_validation);
        awaitToast("非常感谢您的反馈，祝您生活愉快");
        assertTrue(idea.isFinishing());
        assertEquals(before + 1, store().feedback.size());
        // The new entry is appended at index before, where it is read; uid is the logged-in user's
        // server id as a string.
        assertEquals(String.valueOf(me.id), store().feedback.get(before).get("uid"));
        assertEquals("希望增加合同模板下载功能", store().feedback.get(before).get("content"));
    }

    /** About us leads to the service agreement and the privacy policy pages. */
    @Test
    public void aboutUsOpensAgreementAndPrivacyPages() {
        loginAs("5");
        AboutUsActivity about = start(AboutUsActivity.class, opened(settings(), R.id.about, AboutUsActivity.class));
        Intent page = opened(about, R.id.privacy_text, PrivacyActivity.class);
        assertEquals("《隐私政策》", page.getStringExtra("title"));
        PrivacyActivity privacy = start(PrivacyActivity.class, page);
        assertEquals("《隐私政策》", text(privacy, R.id.privacy_title));
        WebView web = (WebView) privacy.findViewById(R.id.privacy_web);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        // Only the ending of the page address is checked.
        assertTrue(page.getStringExtra("url").endsWith("/privacy.html"));
        Intent other = opened(about, R.id.agreement_text, PrivacyActivity.class);
        assertEquals("《服务协议》", other.getStringExtra("title"));
        assertTrue(other.getStringExtra("url").endsWith("/agreement.html"));
    }

    /** A blocked user is listed and taken off the blacklist. */
    @Test
    public void blockedUserIsRemovedFromTheBlacklist() {
        loginAs("5");
        Store.User peer = user("1");
        // Blocks the peer through the IM SDK before the blacklist screen opens, so the list has
        // exactly one row to load.
        NIMClient.getService(FriendService.class).addToBlackList(peer.tel);
        BlackListActivity black = start(BlackListActivity.class,
                opened(settings(), R.id.black_list, BlackListActivity.class));
        ListView list = find(black, ListView.class, null);
        // The list fills asynchronously, so the test waits for the single row before building its
        // view.
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertShows(row, peer.uname);
        // Tapping the row opens the peer's profile with the phone number as accid; the remove
        // button inside the same row is tapped separately below.
        tap(row);
        Intent card = next(black);
        assertEquals(NewOtherProfileActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(peer.tel, card.getStringExtra("accid"));
        tap(row.findViewById(R.id.remove));
        awaitToast("已移出黑名单");
        assertTrue(NIMClient.getService(FriendService.class).getBlackList().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
        // After the removal, the SDK list, the adapter and the empty-state text all show an empty
        // blacklist.
        assertEquals(View.VISIBLE, find(black, TextView.class, "黑名单为空").getVisibility());
    }

    /** A visitor gets no blacklist. */
    @Test
    public void visitorHasNoBlacklist() {
        loginAs("4");
        SettingActivity s = settings();
        // Drains the Intents started while reaching settings, so the final assertNull sees only
        // what the blacklist click started.
        while (next(s) != null) {
            // screens opened before
        }
        click(s, R.id.black_list);
        awaitToast("游客身份不能使用该功能，请先登录并完善身份信息");
        assertNull(next(s));
    }

    /** The common websites come from the server and a row opens its address in a browser. */
    @Test
    public void commonWebsiteOpensInTheBrowser() {
        loginAs("5");
        MainActivity main = start(MainActivity.class, new Intent());
        CommonWebActivity web = start(CommonWebActivity.class,
                opened(main, R.id.common_web_view, CommonWebActivity.class));
        ListView list = (ListView) web.findViewById(R.id.lv_common_web);
        // Waits until every link from the stub server is listed, which also shows that the list
        // comes from the server.
        await(() -> list.getAdapter().getCount() == store().webLinks.size());
        // Each link is a name and an address; the second row is used, so its position and id in
        // the click are both 1.
        String[] site = store().webLinks.get(1);
        View row = list.getAdapter().getView(1, null, list);
        assertShows(row, site[0]);
        assertShows(row, site[1]);
        list.performItemClick(row, 1, 1);
        Intent browse = next(web);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // The row opens the address with a plain ACTION_VIEW and no package set.
        assertEquals(site[1], browse.getDataString());
    }
}
