package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.self.PwdQusetActivity;
import com.garravia.mobile.utils.T;

/**
 * 变更手机号 (LoginActivity change_number_txt, SettingActivity pwd_qus). The screen and its work
 * are PwdQusetActivity's: new number + SMS code, then User/change_mobile, logout and the login
 * page. ButterKnife binds it with PwdQusetActivity's ViewBinder.
 * The change is made for the logged-in account, so without a saved login the user is asked to
 * log in with the old number first.
 */
public class UpdateNumberActivity extends PwdQusetActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UpdateNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(Preferences.getUserAccount()) || TextUtils.isEmpty(Preferences.getUserToken())) {
            T.showShort(this, "请先使用原手机号登录，再在设置中变更手机号");
            finish();
        }
    }
}
