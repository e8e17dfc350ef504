// Stand-in for the NIM SDK's UserService: user profiles in the local IM store.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;

public interface UserService {
    /** Every account gets a profile; an unknown one is created with its account as name. */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /** Null when the store has no profile for the account. */
    NimUserInfo getUserInfo(String account);

    List<NimUserInfo> getAllUserInfo();

    /** Changes the logged-in account's own profile. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
