// Stand-in for the NIM SDK's ChatRoomMessageBuilder: makes outgoing chat room messages.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.local.LocalImServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return (ChatRoomMessage) LocalImServer.get().newChatRoomMessage(roomId, null, text);
    }
}
