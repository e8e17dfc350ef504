// Stand-in for AVChatKit's AVSwitchListener: switching a call between audio and video.
package com.netease.nim.avchatkit.module;

public interface AVSwitchListener {
    void onAudioToVideo();

    void onVideoToAudio();

    void onReceiveAudioToVideoAgree();
}
