// Stand-in for the Aliyun player SDK's CacheConfig: where and how much of played media to cache.
package com.aliyun.player.nativeclass;

public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    /** Longest video that is cached, in seconds. */
    public long mMaxDurationS;
    /** Largest cache size, in MB. */
    public int mMaxSizeMB;
}
