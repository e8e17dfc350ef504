// Stand-in for the NetEase live player's IMediaFormat: the key/value view of a media format that
// the committed AndroidMediaFormat implements.
package com.netease.neliveplayer.misc;

public interface IMediaFormat {
    int getInteger(String name);

    String getString(String name);
}
