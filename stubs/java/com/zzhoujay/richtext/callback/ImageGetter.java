// Stand-in for the RichText library's ImageGetter: loads the bitmap of an <img> source for
// RichText. Implementations work off the main thread and answer on the main thread.
package com.zzhoujay.richtext.callback;

import android.content.Context;
import android.graphics.Bitmap;

public interface ImageGetter {

    interface Callback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception e);
    }

    void getBitmap(Context context, String source, Callback callback);
}
