// Stand-in for the Aliyun player demo module's OnScreenCostingSingleTagListener (first-frame and
// seek timing). The app uses it only as a field type.
package com.aliyun.player.alivcplayerexpand.listener;

public interface OnScreenCostingSingleTagListener {
}
