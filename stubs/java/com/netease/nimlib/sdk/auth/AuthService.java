// Stand-in for the NIM SDK's AuthService: login and logout against the local IM store.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Succeeds for any non-empty account and token (the app's server issued them), fails with 302
     * otherwise. On success the online status becomes LOGINED.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();

    /** The ClientType of the client that kicked this one out, or 0. */
    int getKickedClientType();
}
