// Stand-in for small-video-record2's JianXiCamera: keeps the small-video settings (cache folder,
// debug flag, log folder) and creates the folders.
package com.mabeijianxi.smallvideorecord2;

import java.io.File;

public class JianXiCamera {
    private static String sVideoCachePath;
    private static boolean sDebug;
    private static String sLogPath;

    /** Folder that recorded videos are written to; created if missing. */
    public static void setVideoCachePath(String path) {
        sVideoCachePath = path;
        if (path != null) {
            new File(path).mkdirs();
        }
    }

    public static String getVideoCachePath() {
        return sVideoCachePath;
    }

    /** isDebug: verbose recorder logging; logPath (may be null): a folder for log files. */
    public static void initialize(boolean isDebug, String logPath) {
        sDebug = isDebug;
        sLogPath = logPath;
        if (sVideoCachePath != null) {
            new File(sVideoCachePath).mkdirs();
        }
        if (logPath != null) {
            new File(logPath).mkdirs();
        }
    }
}
