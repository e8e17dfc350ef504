// Stand-in for the Aliyun player base demo module's NetWatchdog: holds the network-change listeners.
// The app never starts watching, so no system receiver is registered and nothing is reported.
package com.aliyun.player.aliyunplayerbase.util;

import android.content.Context;

public class NetWatchdog {

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private NetChangeListener mNetChangeListener;
    private NetConnectedListener mNetConnectedListener;

    /**
     * The context would serve the connectivity receiver, which only a started watch registers.
     */
    public NetWatchdog(Context context) {
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        mNetConnectedListener = listener;
    }

    /**
     * Stops reporting: both listeners are dropped, so nothing reaches them afterwards.
     */
    public void stopWatch() {
        mNetChangeListener = null;
        mNetConnectedListener = null;
    }
}
