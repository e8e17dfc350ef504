package com.garravia.mobile.session;

import android.content.Context;
import android.text.TextUtils;

import com.garravia.mobile.session.action.RedPacketAction;
import com.garravia.mobile.session.extension.GuessAttachment;
import com.garravia.mobile.session.extension.RedAttachment;
import com.garravia.mobile.session.extension.ShareAttachment;
import com.garravia.mobile.session.viewholder.MsgViewHolderGuess;
import com.garravia.mobile.session.viewholder.MsgViewHolderRed;
import com.garravia.mobile.session.viewholder.MsgViewHolderShare;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

/**
 * The app's side of the IM chat screens: how its custom messages (red packet, share card, guess)
 * are shown, the extra buttons of P2P and team chats, and opening a chat.
 */
public class SessionHelper {

    /**
     * Called once by the Application after NimUIKit.init.
     */
    public static void init() {
        registerViewHolders();
        NimUIKit.setCommonP2PSessionCustomization(buildCustomization());
        NimUIKit.setCommonTeamSessionCustomization(buildCustomization());
    }

    public static void startP2PSession(Context context, String account) {
        if (context == null || TextUtils.isEmpty(account)) {
            return;
        }
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String tid) {
        if (context == null || TextUtils.isEmpty(tid)) {
            return;
        }
        NimUIKit.startTeamSession(context, tid);
    }

    private static void registerViewHolders() {
        NimUIKit.registerMsgItemViewHolder(RedAttachment.class, MsgViewHolderRed.class);
        NimUIKit.registerMsgItemViewHolder(ShareAttachment.class, MsgViewHolderShare.class);
        NimUIKit.registerMsgItemViewHolder(GuessAttachment.class, MsgViewHolderGuess.class);
    }

    /**
     * P2P and team chats offer the same buttons; each gets its own action objects, since an
     * action remembers the chat screen it was clicked in.
     */
    private static SessionCustomization buildCustomization() {
        SessionCustomization customization = new SessionCustomization();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new RedPacketAction());
        customization.actions = actions;
        return customization;
    }
}
