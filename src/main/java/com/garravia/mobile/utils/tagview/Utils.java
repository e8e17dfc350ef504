package com.garravia.mobile.utils.tagview;

import android.content.Context;

/**
 * Unit conversion for the tag view (and for screens that size views in dp).
 */
public class Utils {

    private Utils() {
    }

    /**
     * dp to pixels, rounded to the nearest pixel.
     */
    public static int dipToPx(Context c, float dipValue) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
