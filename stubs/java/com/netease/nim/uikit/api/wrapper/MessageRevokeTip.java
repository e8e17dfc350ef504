// Stand-in for the NIM UIKit's MessageRevokeTip: the tip shown in place of a revoked message.
package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageRevokeTip {

    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String from = item.getFromAccount();
        String me = NimUIKit.getAccount();
        String who;
        if (from != null && from.equals(me)) {
            who = "你";
        } else if (item.getSessionType() == SessionTypeEnum.P2P) {
            who = "对方";
        } else {
            who = TeamDataCache.getInstance().getTeamMemberDisplayName(item.getSessionId(), from);
        }
        if (item.getSessionType() == SessionTypeEnum.Team && revokeAccount != null && !revokeAccount.equals(from)) {
            String admin = revokeAccount.equals(me) ? "你"
                    : TeamDataCache.getInstance().getTeamMemberDisplayName(item.getSessionId(), revokeAccount);
            return admin + "撤回了" + who + "的一条消息";
        }
        return who + "撤回了一条消息";
    }
}
