// Stand-in for the Aliyun short-video common demo module's FileUtils.
package com.aliyun.svideo.common.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * The app's own files folder on external storage, or the internal one when there is none.
     * No trailing separator, so callers append "/name".
     */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
