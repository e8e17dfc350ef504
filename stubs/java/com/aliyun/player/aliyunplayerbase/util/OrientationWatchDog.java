// Stand-in for the Aliyun player base demo module's OrientationWatchDog. The app never creates one (its
// field stays null) and only calls destroy() on it.
package com.aliyun.player.aliyunplayerbase.util;

public class OrientationWatchDog {

    /**
     * Frees what the watchdog holds. This stand-in never watches the sensor, so it holds nothing.
     */
    public void destroy() {
    }
}
