// Stand-in for the NIM UIKit's NimUserInfoCache: user profiles by account, read from the IM store
// and kept current by its profile-change observer.
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NimUserInfoCache {
    private static final NimUserInfoCache instance = new NimUserInfoCache();

    public static NimUserInfoCache getInstance() {
        return instance;
    }

    private final Map<String, NimUserInfo> cache = new ConcurrentHashMap<>();
    private boolean observing;

    private final Observer<List<NimUserInfo>> updateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            List<String> accounts = new ArrayList<>();
            for (NimUserInfo user : users) {
                cache.put(user.getAccount(), user);
                accounts.add(user.getAccount());
            }
            NimUIKit.getUserInfoObservable().notifyUserInfoChanged(accounts);
        }
    };

    /** Loads every known profile and starts following changes. */
    public void buildCache() {
        cache.clear();
        for (NimUserInfo user : NIMClient.getService(UserService.class).getAllUserInfo()) {
            cache.put(user.getAccount(), user);
        }
        if (!observing) {
            NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(updateObserver, true);
            observing = true;
        }
    }

    public void clear() {
        cache.clear();
        if (observing) {
            NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(updateObserver, false);
            observing = false;
        }
    }

    /** Null when the account has no profile yet. */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        NimUserInfo user = cache.get(account);
        // On a cache miss this stub asks UserService and keeps the answer, while the UIKit's cache
        // only reads its own map. As a result, hasUser and getUserDisplayName here can see
        // profiles that buildCache never loaded.
        if (user == null) {
            user = NIMClient.getService(UserService.class).getUserInfo(account);
            if (user != null) {
                cache.put(account, user);
            }
        }
        return user;
    }

    public boolean hasUser(String account) {
        return getUserInfo(account) != null;
    }

    /** The profile name, else the account. */
    public String getUserDisplayName(String account) {
        NimUserInfo user = getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }
}
