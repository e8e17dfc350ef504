// Stand-in for the Aliyun player SDK's InfoCode: the kinds of player information that
// AliyunRenderView reports through OnInfoListener.
package com.aliyun.player.bean;

public enum InfoCode {
    /** Extra value: how far the stream is buffered, in ms. */
    BufferedPosition,
    /** Extra value: the playing position, in ms. */
    CurrentPosition,
    /** Playback started by itself after prepare because auto-play is on. */
    AutoPlayStart
}
