package com.garravia.mobile.utils;

import android.content.Context;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;

/**
 * Network state.
 */
public class NetUtils {

    /**
     * Whether a network connection is available (the same check as the UIKit's NetworkUtil).
     */
    public static boolean isConnected(Context context) {
        return NetworkUtil.isNetAvailable(context);
    }
}
