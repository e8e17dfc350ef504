// Stand-in for small-video-record2's Log: forwards to android.util.Log.
package com.mabeijianxi.smallvideorecord2;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg == null ? "null" : msg);
    }
}
