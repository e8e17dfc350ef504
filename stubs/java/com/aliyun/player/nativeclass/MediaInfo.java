// Stand-in for the Aliyun player SDK's MediaInfo: what is known about the prepared media. A plain
// URL source carries no thumbnail list, so that list is empty.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private int mDuration;
    private final List<Thumbnail> mThumbnails = new ArrayList<>();

    public List<Thumbnail> getThumbnailList() {
        return mThumbnails;
    }

    /**
     * Duration in ms.
     */
    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }
}
