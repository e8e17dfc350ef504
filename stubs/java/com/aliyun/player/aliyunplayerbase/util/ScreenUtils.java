// Stand-in for the Aliyun player base demo module's ScreenUtils.
package com.aliyun.player.aliyunplayerbase.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * Current screen width in px (follows the orientation).
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
