// Stand-in for the NIM UIKit's DataCacheManager: builds and clears the UIKit caches around a login.
package com.netease.nim.uikit.impl.cache;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class DataCacheManager {

    /** Fills the caches on the next turn of the main loop. */
    public static void buildDataCacheAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                buildDataCache();
            }
        });
    }

    public static void buildDataCache() {
        NimUserInfoCache.getInstance().buildCache();
    }

    public static void clearDataCache() {
        NimUserInfoCache.getInstance().clear();
    }

    /** Logs a cache event for these accounts. */
    public static void Log(List<String> accounts, String event, String tag) {
        StringBuilder sb = new StringBuilder();
        sb.append(event).append(" : ");
        sb.append(accounts == null ? 0 : accounts.size()).append(" accounts");
        if (accounts != null && !accounts.isEmpty()) {
            sb.append(' ').append(accounts);
        }
        Log.i(tag, sb.toString());
    }
}
