/*
 * Drives the account screens through their password reset, registration, phone number change and
 * logout flows, the way a user would. Each test types into fields and taps buttons, then checks
 * one of two things: the toast or inline tip the screen shows, or the user record the in-process
 * backend holds afterwards. Verification codes are read from that backend's store. Activities
 * started by a screen are taken from its shadow and launched by hand. Tests that need a session
 * get one through logIn, which leaves the token and account in Preferences.
 */
package com.garravia.mobile.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.UpdateNumberActivity;
import com.garravia.mobile.main.activity.login.ForgetPasswordActivity;
import com.garravia.mobile.main.activity.login.LoginActivity;
import com.garravia.mobile.main.activity.login.RegisterActivity;
import com.garravia.mobile.main.activity.login.UpdatePasswordActivity;
import com.garravia.mobile.main.activity.self.SettingActivity;
import com.netease.nimlib.local.LocalImServer;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.security.MessageDigest;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset the password, register, change the phone number, log out. */
public class ChangeAndLogoutTest extends AccountTestBase {

    /** The password as the server stores it (the app sends its MD5). */
    private static String md5(String s) throws Exception {
        // The app sends the MD5 of the password, so the expected stored value is built the same
        // way from UTF-8 bytes.
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, and %032x pads them back, so the result is always
        // the 32 hex digits of the 16-byte digest.
        return String.format("%032x", new BigInteger(1, d));
    }

    /**
     * Gives a code that surely differs from the real one: "0000" becomes "1111", and any other
     * code becomes "0000".
     */
    private static String otherCode(String code) {
        return code.equals("0000") ? "1111" : "0000";
    }

    private static boolean shown(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void passwordResetBySmsFromSettings() throws Exception {
        String tel = logIn("1");
        SettingActivity st = start(SettingActivity.class, new Intent());
        click(st, R.id.find_pwd);
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, nextOf(st, ForgetPasswordActivity.class));
        // The get-code button stays disabled until an account number has been typed.
        assertFalse(f.findViewById(R.id.btn_getVf).isEnabled());
        type(f, R.id.et_account, tel);
        assertTrue(f.findViewById(R.id.btn_getVf).isEnabled());
        click(f, R.id.btn_getVf);
        awaitToast("发送短信成功");
        type(f, R.id.et_vf, store().smsCode(tel));
        click(f, R.id.btn_validation);
        // The check of the code answers asynchronously, so the test waits for the next screen
        // instead of reading it at once.
        Intent i = awaitNext(f, UpdatePasswordActivity.class);
        assertEquals(tel, i.getStringExtra("tel"));
        UpdatePasswordActivity u = start(UpdatePasswordActivity.class, i);
        type(u, R.id.et_new_pwd, "abc123");
        type(u, R.id.et_too_pwd, "abc124");
        // Two different passwords are refused with a toast before anything is sent.
        click(u, R.id.btn_validation);
        awaitToast("输入的密码不一致");
        type(u, R.id.et_new_pwd, "abc12");
        type(u, R.id.et_too_pwd, "abc12");
        click(u, R.id.btn_validation);
        // A five-character password is refused locally and shows the tip under the new-password
        // field.
        assertTrue(shown(u, R.id.tip_new_pwd));
        type(u, R.id.et_new_pwd, "abc123");
        type(u, R.id.et_too_pwd, "abc123");
        click(u, R.id.btn_validation);
        awaitToast("密码修改成功");
        assertTrue(u.isFinishing());
        // The store keeps only the MD5, so the new password is compared in that form.
        assertEquals(md5("abc123"), store().userByTel(tel).password);
    }

    @Test
    public void passwordResetRefusals() {
        // Without a "tel" extra the reset screen refuses to run and finishes itself.
        UpdatePasswordActivity bare = start(UpdatePasswordActivity.class, new Intent());
        awaitToast("非法调用");
        assertTrue(bare.isFinishing());

        String tel = newPhone();
        ForgetPasswordActivity f = start(ForgetPasswordActivity.class, new Intent());
        type(f, R.id.et_account, tel);
        // A three-character code is rejected locally by its tip, before any request is made.
        type(f, R.id.et_vf, "123");
        click(f, R.id.btn_validation);
        assertTrue(shown(f, R.id.tip_vf));
        click(f, R.id.btn_getVf);
        awaitToast("发送短信成功");
        String code = store().smsCode(tel);
        type(f, R.id.et_vf, otherCode(code));
        click(f, R.id.btn_validation);
        awaitToast("验证码错误");
        type(f, R.id.et_vf, code);
        click(f, R.id.btn_validation);
        UpdatePasswordActivity u = start(UpdatePasswordActivity.class, awaitNext(f, UpdatePasswordActivity.class));
        type(u, R.id.et_new_pwd, "abc123");
        type(u, R.id.et_too_pwd, "abc123");
        click(u, R.id.btn_validation);
        awaitToast("密码修改失败,请确认该号码是否注册。");
        // The reset was refused for a number with no account, and no account was created by it.
        assertNull(store().userByTel(tel));
    }

    @Test
    public void registerNeedsTheAgreementThenCreatesTheAccount() throws Exception {
        String tel = newPhone();
        RegisterActivity r = start(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Dropping the first digit leaves ten digits, which keeps the get-code button disabled and
        // shows the account tip on submit.
        type(r, R.id.et_account, tel.substring(1));
        assertFalse(r.findViewById(R.id.btn_getVf).isEnabled());
        click(r, R.id.btn_validation);
        assertTrue(shown(r, R.id.tip_account));
        type(r, R.id.et_account, tel);
        click(r, R.id.btn_getVf);
        await(() -> store().smsCode(tel) != null);
        type(r, R.id.et_pwd, "pw123");
        type(r, R.id.et_vf, store().smsCode(tel));
        click(r, R.id.btn_validation);
        // "pw123" has five characters, so the password tip appears even though the code is right.
        assertTrue(shown(r, R.id.tip_pwd));
        type(r, R.id.et_pwd, "pw1234");
        click(r, R.id.btn_validation);
        // With the agreement box (ck2) unchecked, the submit shows no dialog and creates no user.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(store().userByTel(tel));
        click(r, R.id.ck2);
        click(r, R.id.btn_validation);
        awaitToast("注册成功");
        assertTrue(r.isFinishing());
        assertEquals(md5("pw1234"), store().userByTel(tel).password);

        RegisterActivity again = start(RegisterActivity.class, new Intent());
        type(again, R.id.et_account, tel);
        type(again, R.id.et_pwd, "pw5678");
        type(again, R.id.et_vf, "1234");
        click(again, R.id.ck2);
        click(again, R.id.btn_validation);
        // A second registration with the same number is turned down as a number that already
        // exists.
        awaitToast("手机号已存在");
    }

    @Test
    public void phoneNumberChangeFromSettings() {
        String tel = logIn("1");
        Store.User me = store().userByTel(tel);
        // The second login takes over the app's stored session, and this number then serves as one
        // that is already registered.
        String taken = logIn("5");
        // Puts the first user's account and token back, so that the settings screen acts as that
        // user.
        Preferences.saveUserAccount(tel);
        Preferences.saveUserToken(me.token);
        SettingActivity st = start(SettingActivity.class, new Intent());
        click(st, R.id.pwd_qus);
        UpdateNumberActivity u = start(UpdateNumberActivity.class, nextOf(st, UpdateNumberActivity.class));
        assertEquals("变更手机号", text(u, R.id.title));

        type(u, R.id.et_new_number, taken);
        click(u, R.id.btn_getcode);
        await(() -> store().smsCode(taken) != null);
        type(u, R.id.et_code, store().smsCode(taken));
        click(u, R.id.submit_btn);
        awaitToast("该手机号已注册");

        String fresh = newPhone();
        type(u, R.id.et_new_number, fresh);
        // Makes the code button clickable again, so a code for the new number can be requested at
        // once.
        u.findViewById(R.id.btn_getcode).setClickable(true);
        click(u, R.id.btn_getcode);
        awaitToast("发送验证码成功");
        String code = store().smsCode(fresh);
        type(u, R.id.et_code, otherCode(code));
        click(u, R.id.submit_btn);
        awaitToast("验证码错误");
        type(u, R.id.et_code, code);
        click(u, R.id.submit_btn);
        awaitToast("手机号变更成功，请使用新手机号登录");
        nextOf(u, LoginActivity.class);
        // The store changes the same User object in place, so its tel now holds the new number and
        // the record is indexed under it.
        assertEquals(fresh, me.tel);
        assertEquals(me, store().userByTel(fresh));
        assertNull(store().userByTel(tel));
        // After the change the saved token is emptied, so the user has to log in again with the
        // new number.
        assertEquals("", Preferences.getUserToken());
    }

    @Test
    public void phoneNumberChangeFromLoginAsksToLogInFirst() {
        LoginActivity a = start(LoginActivity.class, new Intent());
        click(a, R.id.change_number_txt);
        UpdateNumberActivity u = start(UpdateNumberActivity.class, nextOf(a, UpdateNumberActivity.class));
        // From the login screen there is no session, so the change screen asks the user to log in
        // first and closes.
        awaitToast("请先使用原手机号登录，再在设置中变更手机号");
        assertTrue(u.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheLoginAndReturnsToLogin() {
        String tel = logIn("1");
        MainActivity m = start(MainActivity.class, new Intent());
        click(m, R.id.sys_setting_view);
        SettingActivity st = start(SettingActivity.class, nextOf(m, SettingActivity.class));
        click(st, R.id.login_out);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出当前账号?", shadowOf(d).getMessage().toString());
        // Confirming the dialog finishes both the settings screen and the main screen and opens
        // the login screen.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(st.isFinishing());
        assertTrue(m.isFinishing());
        nextOf(m, LoginActivity.class);
        assertEquals("", Preferences.getUserToken());
        assertNull(Hawk.get("myRole"));
        assertNull(LocalImServer.get().getAccount());
        // Logout clears the token, the stored role and the IM account, but keeps the account
        // number.
        assertEquals(tel, Preferences.getUserAccount());
    }
}
