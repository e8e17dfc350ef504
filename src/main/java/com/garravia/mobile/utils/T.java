package com.garravia.mobile.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. showShort(Context, CharSequence) comes from the UIKit's T, the one toast helper of the
 * app; this adds the call with an explicit duration.
 */
public class T extends com.netease.nim.uikit.common.util.T {

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. Empty text shows nothing.
     */
    public static void show(Context context, CharSequence message, int duration) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context, message, duration).show();
    }
}
