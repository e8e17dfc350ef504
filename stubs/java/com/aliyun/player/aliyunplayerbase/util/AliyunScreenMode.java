// Stand-in for the Aliyun player base demo module's AliyunScreenMode: small (in the page) or full screen.
package com.aliyun.player.aliyunplayerbase.util;

public enum AliyunScreenMode {
    Small,
    Full
}
