package com.garravia.mobile.session.action;

import android.app.Activity;

import com.garravia.mobile.R;
import com.garravia.mobile.red.activity.SendRedActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Chat screen button "红包": opens SendRedActivity for the open session (P2P: the other account,
 * team: the team id). SendRedActivity sends the red packet message itself once it is paid.
 */
public class RedPacketAction extends BaseAction {

    public RedPacketAction() {
        super(0, R.string.im_action_red_packet);
    }

    @Override
    public void onClick() {
        Activity activity = getActivity();
        SessionTypeEnum sessionType = getSessionType();
        if (activity == null || sessionType == null) {
            return;
        }
        SendRedActivity.start(activity, sessionType.getValue(), getAccount());
    }
}
