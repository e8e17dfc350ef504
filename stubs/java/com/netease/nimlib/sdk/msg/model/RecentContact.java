// Stand-in for the NIM SDK's RecentContact: one entry of the recent-sessions list (its last
// message and unread count).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface RecentContact {
    String getContactId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** Text of the last message ("" for a custom message; see getAttachment). */
    String getContent();

    /** Attachment of the last message, or null. */
    MsgAttachment getAttachment();

    /** Milliseconds. */
    long getTime();

    int getUnreadCount();
}
