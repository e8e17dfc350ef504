// Stand-in for the Aliyun player SDK's TrackInfo: one track of the media. VOD tracks (one per
// definition) come only with video-id sources, which this stand-in does not play.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public enum Type {
        TYPE_VIDEO,
        TYPE_AUDIO,
        TYPE_SUBTITLE,
        TYPE_VOD
    }

    private String mVodDefinition;

    /**
     * The definition name of a VOD track, e.g. "FD" or "HD".
     */
    public String getVodDefinition() {
        return mVodDefinition;
    }
}
