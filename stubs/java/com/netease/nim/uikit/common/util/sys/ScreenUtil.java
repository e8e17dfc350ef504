// Stand-in for the NIM UIKit's ScreenUtil: screen size in pixels and dp conversion.
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    static {
        read(Resources.getSystem().getDisplayMetrics());
    }

    /** Reads the metrics of the app's display (NimUIKit.init calls it). */
    public static void init(Context context) {
        read(context.getResources().getDisplayMetrics());
    }

    public static int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private static void read(DisplayMetrics metrics) {
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
    }
}
