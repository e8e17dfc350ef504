// Stand-in for the NIM SDK's NIMClient: the entry point. The IM cloud is replaced by the
// in-process LocalImServer; getService hands out its service implementations.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Starts the local IM store. A non-empty loginInfo logs in at once (the login saved from an
     * earlier session).
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        LocalImServer.get().init(context, options);
        if (loginInfo != null) {
            LocalImServer.get().autoLogin(loginInfo);
        }
    }

    /** One implementation per service interface; throws IllegalArgumentException for others. */
    public static <T> T getService(Class<T> clazz) {
        return LocalImServer.get().getService(clazz);
    }

    public static StatusCode getStatus() {
        return LocalImServer.get().getStatus();
    }

    /** Turns the status bar notification of new messages on or off. */
    public static void toggleNotification(boolean on) {
        LocalImServer.get().setNotificationEnabled(on);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        LocalImServer.get().setNotificationConfig(config);
    }
}
