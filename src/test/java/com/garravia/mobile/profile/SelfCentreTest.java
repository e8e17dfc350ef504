/*
 * Tests the personal centre, SelfActivity, against the backend replacement store. It covers the
 * profile fields, the prompt for a lawyer without a firm, blocking of visitors and offline use,
 * the online/offline toggle with its confirmation, and the points and credit screens. Most tests
 * edit the store's user record before openCentre so the screen loads the edited values, then wait
 * on one field as the sign that loading finished.
 */
package com.garravia.mobile.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.self.CreditActivity;
import com.garravia.mobile.main.activity.self.IntDetailActivity;
import com.garravia.mobile.main.activity.self.MUserProfileActivity;
import com.garravia.mobile.main.activity.self.SelfActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Personal centre, online status, points and credit. */
public class SelfCentreTest extends ProfileBase {

    @Test
    public void personalCentreShowsTheServersProfile() {
        // Role "2" shows as 法务, and every store value is set before the centre opens so its first
        // load picks them up.
        String tel = login("2");
        Store.User u = store().userByTel(tel);
        u.company = "某某公司";
        u.integral = 35;
        u.credit = 88;
        // directTime 150 must show as 2分钟: 150 / 60 = 2.5, shown as 2.
        u.directTime = 150;
        // Sets the balance that yue_txt shows exactly as written.
        store().credit(tel, "12.50");
        SelfActivity s = openCentre();
        await(() -> text(s, R.id.int_txt).equals("35"));
        assertEquals(u.uname, text(s, R.id.name_txt));
        assertEquals("法务", text(s, R.id.type_txt));
        assertEquals("某某公司", text(s, R.id.law_name_txt));
        assertEquals("12.50", text(s, R.id.yue_txt));
        assertEquals("88", text(s, R.id.credit_int_txt));
        assertEquals("2分钟", text(s, R.id.live_time_txt));
    }

    @Test
    public void lawyerWithoutFirmIsSentToChooseOne() {
        // A role "1" user whose record names no firm gets the removed-from-firm alert, and OK
        // sends them to MUserProfileActivity.
        login("1");
        SelfActivity s = openCentre();
        await(() -> "律师".equals(text(s, R.id.type_txt)));
        assertEquals("您已被所属律所管理员移出该律所，请您重新选择您的所属律所", alertMessage());
        alertOk();
        assertEquals(MUserProfileActivity.class.getName(), next(s).getComponent().getClassName());
    }

    @Test
    public void visitorsAndOfflineAreStopped() {
        login("4");
        // Started directly rather than through openCentre, so no home screen is involved. A
        // visitor's tap on self_lyt toasts and starts nothing.
        SelfActivity s = start(SelfActivity.class, new Intent());
        click(s, R.id.self_lyt);
        assertEquals("游客身份不能使用该功能，请先登录并完善身份信息", ShadowToast.getTextOfLatestToast());
        assertNull(next(s));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the toast appears on start alone, with no tap needed.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(SelfActivity.class, new Intent());
        assertEquals("请检查网络连接是否正常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goOnlineAndOffline() {
        String tel = login("1");
        // Gives the lawyer a firm so the removed-from-firm alert does not cover the toggle's
        // dialogs.
        store().userByTel(tel).law = newFirm("测试律所").id;
        SelfActivity s = openCentre();
        // Waits for both fields, because the identity and the online state arrive with the same
        // load.
        await(() -> "离线".equals(text(s, R.id.is_online_txt)) && "律师".equals(text(s, R.id.type_txt)));
        click(s, R.id.online_cbx);
        assertEquals("状态切换至在线，您将可以收到其他用户发送的视频求助申请。", alertMessage());
        alertOk();
        await(() -> "在线".equals(text(s, R.id.is_online_txt)));
        // Going online stores "1", and going offline stores "2".
        assertEquals("1", store().userByTel(tel).onlineStatus);
        click(s, R.id.online_cbx);
        // The negative button cancels the switch, so the stored status stays "1".
        alertButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", store().userByTel(tel).onlineStatus);
        click(s, R.id.online_cbx);
        alertOk();
        await(() -> "离线".equals(text(s, R.id.is_online_txt)));
        assertEquals("2", store().userByTel(tel).onlineStatus);
    }

    @Test
    public void pointsAndCreditOpenTheirScreens() {
        String tel = login("5");
        store().userByTel(tel).integral = 42;
        store().userByTel(tel).credit = 75;
        SelfActivity s = openCentre();
        await(() -> "42".equals(text(s, R.id.int_txt)));
        click(s, R.id.int_lyt);
        // Each child screen is started from the intent the centre started. The centre stays
        // clickable afterwards, so both entries are tapped from it in turn.
        IntDetailActivity d = start(IntDetailActivity.class, next(s));
        assertEquals("42", text(d, R.id.int_txt));
        click(s, R.id.credit_int_lyt);
        CreditActivity c = start(CreditActivity.class, next(s));
        // 75 falls in the good band, which creditBands shows to run from 61 to 89.
        assertEquals("75", text(c, R.id.credit_score_txt));
        assertEquals("信用良好", text(c, R.id.credit_txt));
    }

    @Test
    public void creditBands() {
        // Band edges: 60 is fair, 61 and 89 are good, and 90 is excellent. Each score is passed
        // straight in as the "int" extra, with no server load.
        String[][] bands = {{"60", "信用一般"}, {"61", "信用良好"}, {"89", "信用良好"}, {"90", "信用优秀"}};
        for (String[] b : bands) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), CreditActivity.class);
            i.putExtra("int", Integer.parseInt(b[0]));
            CreditActivity c = start(CreditActivity.class, i);
            assertEquals(b[1], text(c, R.id.credit_txt));
        }
    }
}
