// Stand-in for the NIM SDK's ChatRoomInfo: a chat room as the local IM store keeps it.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public interface ChatRoomInfo extends Serializable {
    String getRoomId();

    String getName();

    int getOnlineUserCount();
}
