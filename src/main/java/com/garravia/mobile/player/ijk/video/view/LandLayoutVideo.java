/*
 * A GSY video player view that inflates a separate layout while fullscreen and uses the normal
 * sample layout otherwise. Only in fullscreen does it pick its own play or pause icon for the
 * start button from the current playback state. In normal mode, the icon is left to the parent
 * player.
 */
package com.garravia.mobile.player.ijk.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garravia.mobile.R;
import com.shuyu.gsyvideoplayer.video.CustomGSYVideoPlayer;

/**
 * 全屏时使用单独布局的自定义播放器
 */

public class LandLayoutVideo extends CustomGSYVideoPlayer {
    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // mIfCurrentIsFullscreen comes from the parent player and decides which layout is
        // inflated.
        if (mIfCurrentIsFullscreen) {
            return com.garravia.mobile.R.layout.sample_video_land;
        }
        return com.garravia.mobile.R.layout.sample_video;
    }

    @Override
    protected void updateStartImage() {
        if(mIfCurrentIsFullscreen) {
            // Assumes the fullscreen layout's start button is an ImageView; the cast fails
            // otherwise.
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }else{
            super.updateStartImage();
        }
    }

}
