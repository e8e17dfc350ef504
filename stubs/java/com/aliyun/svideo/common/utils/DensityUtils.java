// Stand-in for the Aliyun short-video common demo module's DensityUtils.
package com.aliyun.svideo.common.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * px to dp, rounded. Example: 30 px at density 3 gives 10.
     */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
