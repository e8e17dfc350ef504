// Stand-in for the NIM UIKit's PickImageHelper: opens the image picker. The result intent holds
// "from_local" (true), "photos" (ArrayList of file paths) and "file_path" (the first one).
package com.netease.nim.uikit.common.media.picker;

import android.content.Context;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;

import java.io.Serializable;

public class PickImageHelper {

    public static class PickImageOption implements Serializable {
        /** Title of the picker. */
        public int titleResId;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        /** Single pick only: centre-crop and scale to cropOutputImageWidth x cropOutputImageHeight. */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
    }

    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        PickImageActivity.start(context, requestCode, option == null ? new PickImageOption() : option);
    }
}
