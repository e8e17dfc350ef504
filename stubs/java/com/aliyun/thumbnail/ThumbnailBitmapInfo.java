// Stand-in for the Aliyun player SDK thumbnail library's ThumbnailBitmapInfo: one thumbnail picture.
package com.aliyun.thumbnail;

import android.graphics.Bitmap;

public class ThumbnailBitmapInfo {
    private final Bitmap mThumbnailBitmap;

    ThumbnailBitmapInfo(Bitmap thumbnailBitmap) {
        mThumbnailBitmap = thumbnailBitmap;
    }

    public Bitmap getThumbnailBitmap() {
        return mThumbnailBitmap;
    }
}
