package com.garravia.mobile.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * Sizes the video player.
 */
public class VideoLayoutParams {

    /**
     * Layout params as wide as the parent, with the height that keeps the ratio width : height
     * (e.g. 16, 9) at the portrait screen width.
     */
    public static ViewGroup.LayoutParams computeContainerSize(Context context, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        int containerHeight = width > 0 ? screenWidth * height / width : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeight);
    }
}
