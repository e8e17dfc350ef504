// Stand-in for the NIM UIKit's NimUIKit: the UIKit entry point (account, chat screens, message
// view holders, session customizations, contact selector, profile-change observable).
package com.netease.nim.uikit.api;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.user.UserInfoObservable;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class NimUIKit {
    private static Context context;
    private static String account;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static final UserInfoObservable userInfoObservable = new UserInfoObservable();

    private NimUIKit() {
    }

    public static void init(Context appContext) {
        // Only the context is stored and ScreenUtil set up; the UIKit's own init also sets up its
        // caches and data providers.
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        ScreenUtil.init(appContext);
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String newAccount) {
        account = newAccount;
    }

    /** The account set by setAccount, else the one logged in to the IM store. */
    public static String getAccount() {
        // The fallback to the IM store's logged-in account is this stub's own; the UIKit returns
        // just the account given to setAccount.
        return !TextUtils.isEmpty(account) ? account : LocalImServer.get().getAccount();
    }

    public static void logout() {
        account = null;
    }

    public static void startP2PSession(Context context, String account) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context context, String teamId) {
        MessageActivity.start(context, teamId, SessionTypeEnum.Team);
    }

    /** Messages whose attachment is an attachClass (or a subclass) are shown by viewHolder. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachClass,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        MsgViewHolderFactory.register(attachClass, viewHolder);
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static SessionCustomization getCommonP2PSessionCustomization() {
        return commonP2PSessionCustomization;
    }

    public static SessionCustomization getCommonTeamSessionCustomization() {
        return commonTeamSessionCustomization;
    }

    /** Opens the contact selector; its result comes to onActivityResult with requestCode. */
    public static void startContactSelector(Context context, ContactSelectActivity.Option option, int requestCode) {
        ContactSelectActivity.startActivityForResult(context, option, requestCode);
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }
}
