// Stand-in for the LeCloud SDK's BaseSurfaceView: the SurfaceView a LeCloud player renders into.
// Once it knows the video size it measures itself to the video's aspect ratio (display mode
// DISPLAY_MODE_FIT) or fills its parent (DISPLAY_MODE_FILL).
package com.lecloud.sdk.surfaceview.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.lecloud.sdk.surfaceview.ISurfaceView;

public class BaseSurfaceView extends SurfaceView implements ISurfaceView {
    public static final int DISPLAY_MODE_FILL = 0;
    public static final int DISPLAY_MODE_FIT = 1;

    private int mDisplayMode = DISPLAY_MODE_FIT;
    private int mVideoWidth;
    private int mVideoHeight;

    public BaseSurfaceView(Context context) {
        super(context);
    }

    public BaseSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayMode(int mode) {
        mDisplayMode = mode;
        requestLayout();
    }

    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        if (width > 0 && height > 0) {
            getHolder().setFixedSize(width, height);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mDisplayMode == DISPLAY_MODE_FIT && mVideoWidth > 0 && mVideoHeight > 0) {
            // Largest box of the video's aspect ratio inside the available space.
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}
