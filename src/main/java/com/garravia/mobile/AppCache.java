package com.garravia.mobile;

import android.app.Activity;
import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide state: the application context, the IM account that is logged in, the live activities
 * and the notification config.
 */
public class AppCache {

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    /**
     * Every BaseActivity adds itself in onCreate and removes itself in onDestroy. A copy-on-write
     * list, so a caller may finish activities while it iterates.
     */
    public static List<Activity> activities = new CopyOnWriteArrayList<>();

    /**
     * Called by the Application at start-up; the application context is kept, never an activity.
     */
    public static void setContext(Context context) {
        AppCache.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AppCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        AppCache.notificationConfig = notificationConfig;
    }

    /**
     * Logout: forgets the account. The context and the notification config stay.
     */
    public static void clear() {
        account = null;
    }
}
