// Stand-in for the NIM SDK's ChatRoomService: chat rooms in the local IM store. Any room id can be
// entered; an unknown room is created.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public interface ChatRoomService {
    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    void exitChatRoom(String roomId);

    /** Fails with 13002 when the room has not been entered. */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /** The room's messages, oldest first. */
    InvocationFuture<List<ChatRoomMessage>> queryMessageHistory(String roomId);
}
