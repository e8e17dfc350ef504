package com.garravia.mobile;

import com.netease.nimlib.sdk.ServerAddresses;

/**
 * IM private-deployment settings. The app talks to the public IM servers with the app key of its
 * manifest, so there is no private key and no private server list: both getters answer null,
 * which NimSDKOptionConfig reads as "keep the defaults".
 */
public class PrivatizationConfig {

    /**
     * App key of a private deployment, or null to use the one from the manifest.
     */
    public static String getAppKey() {
        return null;
    }

    /**
     * Server addresses of a private deployment, or null to use the default servers.
     */
    public static ServerAddresses getServerAddresses() {
        return null;
    }
}
