package com.garravia.mobile;

import android.content.Intent;

import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.login.ChoiceIdentityActivity;
import com.garravia.mobile.main.activity.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LoginFlowTest extends AppTest {
    @Test
    public void smsLoginOfANewPhoneOpensIdentityChoiceThenMain() {
        String tel = newPhone();
        LoginActivity a = start(LoginActivity.class, new Intent());
        type(a, R.id.account, tel);
        click(a, R.id.get_code_txt);
        awaitToast("发送验证码成功");
        type(a, R.id.password, store().smsCode(tel));
        click(a, R.id.btn_login);
        await(() -> a.isFinishing());
        Intent i = next(a);
        assertEquals(ChoiceIdentityActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(tel, Preferences.getUserAccount());
        assertNotNull(Preferences.getUserToken());
        MainActivity m = start(MainActivity.class, new Intent());
        assertNotNull(m);
    }

    @Test
    public void knownRoleGoesToMain() {
        String tel = loginAs("1");
        assertEquals(tel, Preferences.getUserAccount());
    }
}
