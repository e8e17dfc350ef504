/*
 * Signs the user out. It deletes the Hawk entries tied to the account, removes the stored role,
 * and blanks the saved token. It then clears the UI kit's data cache and the app cache and logs
 * out of both the UI kit and the NIM AuthService. The sync-status observer is unregistered first
 * and reset last.
 */
package com.garravia.mobile.main.activity.login;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.config.preference.Preferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.main.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.orhanobut.hawk.Hawk;

/**
 * 登出逻辑
 */

public class LogoutHelper {
    public static void logout() {
        // 清理缓存&注销监听&清除状态
        LoginSyncDataStatusObserver.getInstance().registerLoginSyncDataStatus(false);

        Hawk.delete("law");
        Hawk.delete("law_info");

        Hawk.delete("msg_2");
        Hawk.delete("msg_3");
        Hawk.delete("msg_4");
        Hawk.delete("msg_0");

        Hawk.delete("partInfo");
        
        Hawk.delete("credit");
        Preferences.removeUserRole();

        // The token is overwritten with an empty string rather than removed.
        Preferences.saveUserToken("");
        DataCacheManager.clearDataCache();
        NimUIKit.logout();
        AppCache.clear();
        NIMClient.getService(AuthService.class).logout();

        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
