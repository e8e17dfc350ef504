// Stand-in for the Aliyun player demo module's TrailersView. The app uses only its nested click
// listener, as a field type.
package com.aliyun.player.alivcplayerexpand.view.trailers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TrailersView extends RelativeLayout {

    public interface OnTrailerViewClickListener {
    }

    public TrailersView(Context context) {
        super(context);
    }

    public TrailersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
