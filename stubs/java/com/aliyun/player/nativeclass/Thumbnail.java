// Stand-in for the Aliyun player SDK's Thumbnail: the address of a thumbnail index of the media.
package com.aliyun.player.nativeclass;

public class Thumbnail {
    public String mURL;
}
