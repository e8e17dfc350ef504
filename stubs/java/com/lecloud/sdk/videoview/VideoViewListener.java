// Stand-in for the LeCloud SDK's VideoViewListener: player events (code plus a Bundle of values)
// and the choice of a video rate.
package com.lecloud.sdk.videoview;

import android.os.Bundle;

import java.util.LinkedHashMap;

public interface VideoViewListener {
    void onStateResult(int event, Bundle bundle);

    String onGetVideoRateList(LinkedHashMap<String, String> rates);
}
