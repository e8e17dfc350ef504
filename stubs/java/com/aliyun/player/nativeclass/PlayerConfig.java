// Stand-in for the Aliyun player SDK's PlayerConfig: network and buffer settings of the player.
// AliyunRenderView applies mReferrer (sent as the Referer header), mNetworkTimeout and
// mNetworkRetryCount (together they bound how long a prepare may take) and mClearFrameWhenStop.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    /** Buffer needed before playback starts, in ms. */
    public int mStartBufferDuration;
    /** Buffer needed to resume after stalling, in ms. */
    public int mHighBufferDuration;
    /** Largest buffer, in ms. */
    public int mMaxBufferDuration;
    /** Largest delay of a live stream, in ms. */
    public int mMaxDelayTime;
    /** Network time-out, in ms. */
    public int mNetworkTimeout;
    /** Largest probe size, in bytes (-1: default). */
    public int mMaxProbeSize;
    public String mReferrer;
    public String mHttpProxy;
    public int mNetworkRetryCount;
    public boolean mEnableSEI;
    /** Clear the last picture when the player stops. */
    public boolean mClearFrameWhenStop;
}
