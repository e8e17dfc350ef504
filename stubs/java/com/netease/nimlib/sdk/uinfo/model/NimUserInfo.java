// Stand-in for the NIM SDK's NimUserInfo: a user's profile as kept by the IM store.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
