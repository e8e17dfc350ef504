// Stand-in for GSYVideoPlayer's CustomGSYVideoPlayer: a FrameLayout that plays a URL with the
// platform VideoView, inflates the subclass's getLayoutId() on top for its controls, and toggles
// play/pause from the start button (the view with id "start", or a plain button it adds), keeping
// mCurrentState and calling updateStartImage() on every change.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * State changes go through setState, which redraws the start icon; VideoView prepare, completion
 * and error callbacks drive it, and the start button only pauses, resumes or replays.
 */
public class CustomGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected boolean mIfCurrentIsFullscreen;
    protected View mStartButton;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    private VideoView mVideoView;

    public CustomGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init();
    }

    public CustomGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public CustomGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Layout with the player's controls; 0 means none (only the start button is added). */
    public int getLayoutId() {
        return 0;
    }

    private void init() {
        mVideoView = new VideoView(getContext());
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (getLayoutId() != 0) {
            inflate(getContext(), getLayoutId(), this);
        }
        int startId = getResources().getIdentifier("start", "id", getContext().getPackageName());
        mStartButton = startId == 0 ? null : findViewById(startId);
        if (mStartButton == null) {
            mStartButton = new ImageView(getContext());
            addView(mStartButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in NORMAL, PREPAREING or ERROR do nothing here, unlike GSYVideoPlayer,
                // where a tap in NORMAL or ERROR starts playback.
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    mVideoView.pause();
                    setState(CURRENT_STATE_PAUSE);
                } else if (mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    mVideoView.start();
                    setState(CURRENT_STATE_PLAYING);
                }
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.start();
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        updateStartImage();
    }

    /** Starts loading and playing url. */
    public void setUp(String url) {
        // Here setUp also starts playing once prepared; GSYVideoPlayer's setUp only stores the URL
        // and waits for startPlayLogic or a start tap.
        setState(CURRENT_STATE_PREPAREING);
        mVideoView.setVideoPath(url);
    }

    private void setState(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    /** Shows pause while playing and play otherwise. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }
}
