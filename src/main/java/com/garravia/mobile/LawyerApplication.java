package com.garravia.mobile;

import android.app.Application;
import android.text.TextUtils;

import com.garravia.mobile.common.util.sys.SystemUtil;
import com.garravia.mobile.config.ExtraOptions;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import org.xutils.x;

/**
 * The app's start: app state, local storage, http, then IM. Lives in this package because
 * NimSDKOptionConfig.getSDKOptions is package-private.
 */
public class LawyerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // First: Preferences, UserPreferences and NimSDKOptionConfig all read AppCache's context.
        AppCache.setContext(this);
        // Hawk's default encryption needs native code; values are kept as plain text.
        Hawk.init(this).setEncryption(new NoEncryption()).build();
        x.Ext.init(this);

        // The login saved by the last session logs in to IM at once (null = not logged in).
        NIMClient.init(this, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(this));

        if (inMainProcess()) {
            NimUIKit.init(this);
            SessionHelper.init(); // 注册自定义消息(红包/分享/猜拳)的消息项及聊天界面的红包按钮
            ExtraOptions.provide();
            MainActivity.initSmallVideo();
        }
    }

    /**
     * The account and token saved at login, or null when either is missing (logout empties the
     * token). A saved login also becomes AppCache's current account.
     */
    private LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            AppCache.setAccount(account);
            return new LoginInfo(account, token);
        }
        return null;
    }

    private boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = SystemUtil.getProcessName(this);
        return packageName.equals(processName);
    }
}
