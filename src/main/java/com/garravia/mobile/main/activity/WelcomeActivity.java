package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.LoginActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 启动页: the launcher and the entrance of IM notifications. Shows nothing; it picks the first
 * screen and closes: the guide on the first run, the home page when a login is saved, otherwise
 * the login page.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Extras MainActivity.onParseIntent acts on: an IM notification's message, an incoming call,
     * a P2P chat to open (with its "data" Intent carrying "account").
     */
    private static final List<String> FORWARDED = Arrays.asList(
            "com.netease.nim.EXTRA.NOTIFY_CONTENT", "INTENT_ACTION_AVCHAT", "EXTRA_JUMP_P2P", "data");

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GuideActivity saves "1" when its last page is tapped; it then starts this screen again.
        if (!"1".equals(Preferences.getString("isFirstInstall"))) {
            GuideActivity.start(this, false);
        } else if (!TextUtils.isEmpty(Preferences.getUserAccount())
                && !TextUtils.isEmpty(Preferences.getUserToken())) {
            MainActivity.start(this, forwardedExtras());
        } else {
            LoginActivity.start(this);
        }
        finish();
    }

    /**
     * The notification / call / P2P extras this screen was started with, unchanged, for
     * MainActivity; null when there are none.
     */
    private Intent forwardedExtras() {
        Bundle received = getIntent().getExtras();
        if (received == null) {
            return null;
        }
        Bundle extras = new Bundle(received);
        for (String key : received.keySet()) {
            if (!FORWARDED.contains(key)) {
                extras.remove(key);
            }
        }
        return extras.isEmpty() ? null : new Intent().putExtras(extras);
    }
}
