package com.garravia.mobile.chatroom.event;

/**
 * EventBus event posted when the user is logged out (e.g. kicked out): open video and chat room
 * screens close on it.
 */
public class CloseVideoEvent {
}
