// Stand-in for the Aliyun player demo module's OnAutoPlayListener.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnAutoPlayListener {
    void onAutoPlayStarted();
}
