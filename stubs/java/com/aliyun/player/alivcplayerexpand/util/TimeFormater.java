// Stand-in for the Aliyun player demo module's TimeFormater: formats a time in ms as "mm:ss".
package com.aliyun.player.alivcplayerexpand.util;

import java.util.Locale;

public class TimeFormater {

    /**
     * Example: 65000 gives "01:05". Minutes are not wrapped at 60, so 3725000 gives "62:05".
     * Negative times count as 0.
     */
    public static String formatMs(long ms) {
        long totalSeconds = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
