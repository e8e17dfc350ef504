/*
 * Implements the touch-zone callback and the audio/video switch listener with empty bodies, so
 * every callback does nothing.
 */
package com.netease.nim.avchatkit.activity;

import com.netease.nim.avchatkit.module.AVSwitchListener;
import com.netease.nim.avchatkit.ui.AVChatVideoUI;

public class Test implements AVChatVideoUI.TouchZoneCallback, AVSwitchListener {
    @Override
    public void onTouch() {

    }

    @Override
    public void onAudioToVideo() {

    }

    @Override
    public void onVideoToAudio() {

    }

    @Override
    public void onReceiveAudioToVideoAgree() {

    }
}
