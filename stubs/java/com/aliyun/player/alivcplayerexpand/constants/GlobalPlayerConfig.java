// Stand-in for the Aliyun player demo module's GlobalPlayerConfig: app-wide player settings that
// the player screen copies into PlayerConfig and CacheConfig before playing.
package com.aliyun.player.alivcplayerexpand.constants;

import com.aliyun.player.IPlayer;

public class GlobalPlayerConfig {

    /** Cache folder, appended to the app's files folder. */
    public static String CACHE_DIR_PATH = "/player_cache";
    public static boolean mEnableHardDecodeType = true;
    public static IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    public static IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;

    /**
     * Values for PlayerConfig (times in ms).
     */
    public static class PlayConfig {
        public static int mStartBufferDuration = 500;
        public static int mHighBufferDuration = 3000;
        public static int mMaxBufferDuration = 50000;
        public static int mMaxDelayTime = 5000;
        public static int mNetworkTimeout = 15000;
        public static int mMaxProbeSize = -1;
        public static String mReferrer = "";
        public static String mHttpProxy = "";
        public static int mNetworkRetryCount = 2;
        public static boolean mEnableSei = false;
        public static boolean mEnableClearWhenStop = false;
    }

    /**
     * Values for CacheConfig.
     */
    public static class PlayCacheConfig {
        public static boolean mEnableCache = false;
        public static String mDir = "";
        public static int mMaxDurationS = 100;
        public static int mMaxSizeMB = 200;
    }
}
