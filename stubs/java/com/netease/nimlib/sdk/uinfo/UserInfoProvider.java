// Stand-in for the NIM SDK's UserInfoProvider: where the SDK gets display names and avatars for
// notifications.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    /** Null when the account is unknown. */
    UserInfo getUserInfo(String account);
}
