// Stand-in for the NIM SDK's IMMessage: one message of a P2P or team session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getUuid();

    /** The other account for P2P, the team id for Team, the room id for ChatRoom. */
    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();

    void setContent(String content);

    /** Milliseconds. */
    long getTime();

    MsgDirectionEnum getDirect();

    /** Null for a text message. */
    MsgAttachment getAttachment();
}
