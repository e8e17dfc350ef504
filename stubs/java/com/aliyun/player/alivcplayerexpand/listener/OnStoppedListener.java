// Stand-in for the Aliyun player demo module's OnStoppedListener.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnStoppedListener {
    void onStop();
}
