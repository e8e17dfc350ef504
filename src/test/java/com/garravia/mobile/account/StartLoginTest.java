/*
 * Drives the app's start and login screens in Robolectric against the stub backend reached through
 * store(). It covers the first-run welcome and guide, SMS-code login for a new and a known user,
 * and the login form's refusals. It also covers the agreement screen and the forced-logout notice.
 * Each test starts an activity and acts on its views. It then checks the intent launched next and
 * what login wrote to Preferences, Hawk and the local IM server. tapGuidePage serves both guide
 * tests.
 */
package com.garravia.mobile.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.GuideActivity;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.WelcomeActivity;
import com.garravia.mobile.main.activity.login.ChoiceIdentityActivity;
import com.garravia.mobile.main.activity.login.LoginActivity;
import com.garravia.mobile.main.activity.login.ProtocolActivity;
import com.garravia.mobile.main.activity.self.SettingActivity;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.auth.ClientType;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guide, SMS login, agreement, kicked-out notice. */
public class StartLoginTest extends AccountTestBase {

    /**
     * Pages the guide without animation and taps that page's image. The main looper is idled after
     * each step, so the page's view is there before it is looked up and the click's effects have
     * run before the caller asserts.
     */
    private static void tapGuidePage(GuideActivity g, int page) {
        ViewPager vp = g.findViewById(R.id.vp);
        vp.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((FragmentPagerAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunGuideEndsOnItsLastPageThenLoginOpens() {
        WelcomeActivity w = start(WelcomeActivity.class, new Intent());
        Intent i = nextOf(w, GuideActivity.class);
        // isShow false marks the first-run guide; the replay from settings in the next test
        // carries true.
        assertFalse(i.getBooleanExtra("isShow", true));
        GuideActivity g = start(GuideActivity.class, i);
        assertEquals(3, ((ViewPager) g.findViewById(R.id.vp)).getAdapter().getCount());
        tapGuidePage(g, 0);
        assertFalse(g.isFinishing());
        // Index 2 is the last of the three pages counted above, and only its tap ends the guide.
        tapGuidePage(g, 2);
        assertTrue(g.isFinishing());
        // With this flag stored, the second WelcomeActivity below opens LoginActivity instead of
        // the guide.
        assertEquals("1", Preferences.getString("isFirstInstall"));
        WelcomeActivity again = start(WelcomeActivity.class, nextOf(g, WelcomeActivity.class));
        nextOf(again, LoginActivity.class);
    }

    @Test
    public void guideReplayedFromSettingsOnlyCloses() {
        SettingActivity st = start(SettingActivity.class, new Intent());
        click(st, R.id.guide_layout);
        Intent i = nextOf(st, GuideActivity.class);
        // The replay only closes: next(g) is null after the last page, so nothing else is
        // launched.
        assertTrue(i.getBooleanExtra("isShow", false));
        GuideActivity g = start(GuideActivity.class, i);
        tapGuidePage(g, 2);
        assertTrue(g.isFinishing());
        assertNull(next(g));
    }

    @Test
    public void smsLoginOfANewPhoneOpensIdentityChoice() {
        String tel = newPhone();
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.account, tel);
        click(a, R.id.get_code_txt);
        awaitToast("发送验证码成功");
        // After a successful send the button stays unclickable; loginFormChecks has to re-enable
        // it by hand to reach the resend limit.
        assertFalse(a.findViewById(R.id.get_code_txt).isClickable());
        type(a, R.id.password, store().smsCode(tel));
        click(a, R.id.btn_login);
        // Login answers asynchronously, so the test waits for the screen to finish before reading
        // the intent it launched.
        await(() -> a.isFinishing());
        Intent next = nextOf(a, ChoiceIdentityActivity.class);
        Store.User u = store().userByTel(tel);
        assertEquals(tel, Preferences.getUserAccount());
        assertEquals(u.token, Preferences.getUserToken());
        // myId holds the backend's numeric user id as decimal text.
        assertEquals(String.valueOf(u.id), Hawk.get("myId"));
        assertEquals(tel, LocalImServer.get().getAccount());
        start(ChoiceIdentityActivity.class, next);
    }

    @Test
    public void knownRoleGoesToMain() {
        String tel = newPhone();
        // A user who already has role "1" skips the identity choice and lands on MainActivity.
        store().createUser(tel).role = "1";
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.account, tel);
        click(a, R.id.get_code_txt);
        // Here the code is awaited in the backend store rather than through the success toast.
        await(() -> store().smsCode(tel) != null);
        type(a, R.id.password, store().smsCode(tel));
        click(a, R.id.btn_login);
        await(() -> a.isFinishing());
        Intent next = nextOf(a, MainActivity.class);
        assertEquals("1", Hawk.get("myRole"));
        start(MainActivity.class, next);
    }

    @Test
    public void loginFormChecks() {
        String tel = newPhone();
        LoginActivity a = start(LoginActivity.class, new Intent());
        click(a, R.id.get_code_txt);
        awaitToast("手机号不能为空");
        // Dropping the first digit leaves a number too short to pass the phone check.
        type(a, R.id.account, tel.substring(1));
        type(a, R.id.password, "1234");
        click(a, R.id.btn_login);
        awaitToast("手机号填写不正确");
        type(a, R.id.account, tel);
        // Codes of 3 and of 5 digits get the same refusal, so only exactly 4 digits get through.
        type(a, R.id.password, "123");
        click(a, R.id.btn_login);
        awaitToast("请输入4位验证码");
        type(a, R.id.password, "12345");
        click(a, R.id.btn_login);
        awaitToast("请输入4位验证码");
        assertNull(store().userByTel(tel));

        // A 60-second resend window makes the second request below fail with the too-frequent
        // message.
        store().smsResend = 60;
        click(a, R.id.get_code_txt);
        awaitToast("发送验证码成功");
        String code = store().smsCode(tel);
        // Re-enabled by hand because the first send left the button unclickable.
        a.findViewById(R.id.get_code_txt).setClickable(true);
        click(a, R.id.get_code_txt);
        awaitToast("获取短信失败，请勿频繁获取");
        // Picks a wrong code that surely differs from the real one: "1111" when the real code is
        // "0000", otherwise "0000".
        type(a, R.id.password, code.equals("0000") ? "1111" : "0000");
        click(a, R.id.btn_login);
        awaitToast("验证码错误");
        assertFalse(a.isFinishing());
        assertNull(store().userByTel(tel));

        // With the backend offline, even the right code ends in the network toast and the screen
        // stays open.
        offline();
        type(a, R.id.password, code);
        click(a, R.id.btn_login);
        awaitToast("检查网络是否正常");
        assertFalse(a.isFinishing());
    }

    @Test
    public void agreementOpensFromLogin() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        click(a, R.id.protocol_txt);
        ProtocolActivity p = start(ProtocolActivity.class, nextOf(a, ProtocolActivity.class));
        click(p, R.id.back);
        assertTrue(p.isFinishing());
    }

    @Test
    public void kickFromAnotherClientLogsOutAndShowsTheNotice() {
        loginAs("1");
        MainActivity m = start(MainActivity.class, new Intent());
        // A kick from the Web client type has to clear the token to "" and remove myRole. It must
        // then reopen login with KICK_OUT set, and login shows a notice whose message names the
        // web client.
        assertTrue(LocalImServer.get().kick(ClientType.Web));
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = nextOf(m, LoginActivity.class);
        assertTrue(i.getBooleanExtra("KICK_OUT", false));
        assertEquals("", Preferences.getUserToken());
        assertNull(Hawk.get("myRole"));
        start(LoginActivity.class, i);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(d).getMessage().toString().contains("网页端"));
        assertEquals("下线通知", shadowOf(d).getTitle().toString());
    }
}
