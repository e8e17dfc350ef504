// Stand-in for the LeCloud skin's on-demand video view. It plays a plain "url" or "path" from the
// data-source Bundle, or a "vuid" through the stream address that the system property
// "lecloud.play" gives (a format with %s for the vuid; the LeCloud service, which turns a vuid into
// a stream, is replaced by that setting), with android.media.MediaPlayer into a BaseSurfaceView. It
// reports event 208 when the source is prepared and 210 (Bundle "width"/"height") when the video
// size is known; without a playable source it reports EVENT_PLAY_ERROR and shows "视频不可用".
package com.lecloud.skin.videoview.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class UIVodVideoView extends FrameLayout {
    /** The data source is prepared; the app then calls onStart(). */
    public static final int EVENT_PREPARED = 208;
    /** The video size is known: Bundle ints "width" and "height". */
    public static final int EVENT_VIDEO_SIZE = 210;
    /** No playable source or a playback error: Bundle "errorCode" and "errorMsg". */
    public static final int EVENT_PLAY_ERROR = 205;
    /** Playback reached the end. */
    public static final int EVENT_PLAY_COMPLETE = 202;

    private final BaseSurfaceView mSurfaceView;
    private final TextView mMessage;
    private VideoViewListener mListener;
    private MediaPlayer mPlayer;
    private SurfaceHolder mHolder;
    private boolean mPrepared;
    /** Playback wanted (onStart called, not paused by the app). */
    private boolean mPlayWanted;
    /** Was playing when the screen paused, so onResume continues. */
    private boolean mResumePlay;
    private int mVideoWidth;
    private int mVideoHeight;

    public UIVodVideoView(Context context) {
        this(context, null);
    }

    public UIVodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mSurfaceView = new BaseSurfaceView(context);
        addView(mSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mHolder = holder;
                if (mPlayer != null) {
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mHolder = null;
                if (mPlayer != null) {
                    mPlayer.setDisplay(null);
                }
            }
        });
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setVisibility(GONE);
        addView(mMessage, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setVideoViewListener(VideoViewListener listener) {
        mListener = listener;
    }

    /** Plays Bundle "url" (or "path"); a LeCloud-only source (vuid) cannot be resolved here. */
    public void setDataSource(Bundle bundle) {
        release();
        String source = bundle == null ? null : bundle.getString("url");
        if (TextUtils.isEmpty(source) && bundle != null) {
            source = bundle.getString("path");
        }
        String play = System.getProperty("lecloud.play");
        if (TextUtils.isEmpty(source) && bundle != null && !TextUtils.isEmpty(bundle.getString("vuid"))
                && !TextUtils.isEmpty(play)) {
            source = String.format(play, bundle.getString("vuid"));
        }
        if (TextUtils.isEmpty(source)) {
            fail(-1, "no playable url in the data source");
            return;
        }
        mMessage.setVisibility(GONE);
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
            player.setDataSource(source);
            if (mHolder != null) {
                player.setDisplay(mHolder);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != mPlayer) {
                        return;
                    }
                    mPrepared = true;
                    emit(EVENT_PREPARED, new Bundle());
                    if (mPlayWanted) {
                        mp.start();
                    }
                }
            });
            player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (mp != mPlayer || width <= 0 || height <= 0) {
                        return;
                    }
                    mVideoWidth = width;
                    mVideoHeight = height;
                    Bundle b = new Bundle();
                    b.putInt("width", width);
                    b.putInt("height", height);
                    emit(EVENT_VIDEO_SIZE, b);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp == mPlayer) {
                        emit(EVENT_PLAY_COMPLETE, new Bundle());
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (mp == mPlayer) {
                        release();
                        fail(what, "playback error " + what + "/" + extra);
                    }
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            release();
            fail(-1, String.valueOf(e.getMessage()));
        }
    }

    private void fail(int code, String msg) {
        mMessage.setText("视频不可用");
        mMessage.setVisibility(VISIBLE);
        Bundle b = new Bundle();
        b.putInt("errorCode", code);
        b.putString("errorMsg", msg);
        emit(EVENT_PLAY_ERROR, b);
    }

    private void emit(int event, Bundle bundle) {
        if (mListener != null) {
            mListener.onStateResult(event, bundle);
        }
    }

    /** Starts (or continues) playback; before the source is prepared it starts once prepared. */
    public void onStart() {
        mPlayWanted = true;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void onPause() {
        mResumePlay = mPlayer != null && mPrepared && mPlayer.isPlaying();
        if (mResumePlay) {
            mPlayer.pause();
        }
    }

    public void onResume() {
        if (mResumePlay && mPlayer != null && mPrepared) {
            mPlayer.start();
        }
        mResumePlay = false;
    }

    public void stopAndRelease() {
        mPlayWanted = false;
        release();
    }

    private void release() {
        MediaPlayer player = mPlayer;
        mPlayer = null;
        mPrepared = false;
        mResumePlay = false;
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet: nothing to stop.
            }
            player.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public ISurfaceView getSurfaceView() {
        return mSurfaceView;
    }
}
