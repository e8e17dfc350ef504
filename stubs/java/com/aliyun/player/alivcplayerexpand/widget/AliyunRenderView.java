// Stand-in for the Aliyun player demo module's AliyunRenderView: a RelativeLayout that plays a
// UrlSource with android.media.MediaPlayer on a SurfaceView or TextureView child (kept at the
// bottom, under any views the app adds) and reports states and events through the IPlayer
// listeners. Every listener is called on the main thread; control calls from other threads are
// moved there.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;

import java.util.HashMap;
import java.util.Map;

public class AliyunRenderView extends RelativeLayout {
    private static final String TAG = "AliyunRenderView";

    /**
     * The view the picture is drawn on. Mirror and rotate modes take effect on TEXTURE_VIEW only.
     */
    public enum SurfaceType {
        TEXTURE_VIEW,
        SURFACE_VIEW
    }

    // State codes passed to OnStateChangedListener.
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;
    private static final int STATE_COMPLETION = 6;
    private static final int STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // Player
    private MediaPlayer mMediaPlayer;
    private int mState = STATE_IDLE;
    private boolean mPreparing;
    private boolean mStartWhenPrepared;
    private long mSeekWhenPrepared = -1;
    private IPlayer.SeekMode mSeekModeWhenPrepared = IPlayer.SeekMode.Accurate;
    private boolean mAutoPlay;
    private boolean mLoading;
    private int mBufferPercent;
    private long mDuration;
    private UrlSource mUrlSource;
    private MediaInfo mMediaInfo;
    private PlayerConfig mPlayerConfig = new PlayerConfig();
    private CacheConfig mCacheConfig;

    // Picture
    private SurfaceType mSurfaceType;
    private View mRenderView;
    private SurfaceHolder mSurfaceHolder;
    private Surface mTextureSurface;
    private int mVideoWidth;
    private int mVideoHeight;
    private IPlayer.ScaleMode mScaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private IPlayer.MirrorMode mMirrorMode = IPlayer.MirrorMode.MIRROR_MODE_NONE;
    private IPlayer.RotateMode mRotateMode = IPlayer.RotateMode.ROTATE_0;

    // Listeners
    private IPlayer.OnPreparedListener mOnPreparedListener;
    private IPlayer.OnLoadingStatusListener mOnLoadingStatusListener;
    private IPlayer.OnStateChangedListener mOnStateChangedListener;
    private IPlayer.OnCompletionListener mOnCompletionListener;
    private IPlayer.OnRenderingStartListener mOnRenderingStartListener;
    private IPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IPlayer.OnInfoListener mOnInfoListener;
    private IPlayer.OnSeiDataListener mOnSeiDataListener;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mState == STATE_STARTED) {
                reportProgress();
                if (mMediaPlayer != null && mState == STATE_STARTED) {
                    mMainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
                }
            }
        }
    };

    private final Runnable mPrepareTimeout = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mPreparing) {
                Log.w(TAG, "prepare timed out: " + sourceUri());
                fail();
            }
        }
    };

    public AliyunRenderView(Context context) {
        this(context, null);
    }

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.BLACK);
        }
    }

    /************************************************ settings ************************************************/

    public void setSurfaceType(SurfaceType surfaceType) {
        if (surfaceType == mSurfaceType && mRenderView != null) {
            return;
        }
        mSurfaceType = surfaceType;
        createRenderView();
    }

    public void setScaleModel(IPlayer.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
        requestLayout();
    }

    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        mMirrorMode = mirrorMode;
        applyTransform();
    }

    public void setRotateModel(IPlayer.RotateMode rotateMode) {
        mRotateMode = rotateMode;
        applyTransform();
        requestLayout();
    }

    /**
     * MediaPlayer picks its decoders itself (the platform codecs, hardware where the device has
     * them) and offers no switch, so the request changes nothing here.
     */
    public void enableHardwareDecoder(boolean enable) {
    }

    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    /**
     * Used on the next prepare: mReferrer is sent as the Referer header, mNetworkTimeout times
     * (1 + mNetworkRetryCount) bounds the prepare, and mClearFrameWhenStop clears the picture on
     * stop. MediaPlayer has no buffer-size, probe, proxy or SEI settings, so the rest has no effect.
     */
    public void setPlayerConfig(PlayerConfig playerConfig) {
        if (playerConfig != null) {
            mPlayerConfig = playerConfig;
        }
    }

    /**
     * Kept with the player; MediaPlayer keeps only its own in-memory buffer and writes no cache
     * files, so nothing is stored in the configured folder.
     */
    public void setCacheConfig(CacheConfig cacheConfig) {
        mCacheConfig = cacheConfig;
    }

    /**
     * With auto-play on, playback starts by itself once prepared and an AutoPlayStart info is sent.
     */
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    /**
     * Takes the source for the next prepare().
     */
    public void setDataSource(UrlSource urlSource) {
        mUrlSource = urlSource;
    }

    /************************************************ control ************************************************/

    /**
     * Opens the source and prepares it in the background: state 1, then 2 and onPrepared, or 7
     * when the source cannot be opened or prepared. Any earlier playback is dropped.
     */
    public void prepare() {
        if (!onMainThread()) {
            mMainHandler.post(this::prepare);
            return;
        }
        releasePlayer();
        mMediaInfo = null;
        mDuration = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mLoading = false;
        mStartWhenPrepared = false;
        mSeekWhenPrepared = -1;
        String uri = sourceUri();
        if (TextUtils.isEmpty(uri)) {
            Log.w(TAG, "prepare without a data source");
            fail();
            return;
        }
        if (mRenderView == null) {
            setSurfaceType(SurfaceType.TEXTURE_VIEW);
        }
        // Local media is all there at once; network media reports its buffering.
        mBufferPercent = isNetworkUri(uri) ? 0 : 100;

        MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(this::onPlayerPrepared);
        mediaPlayer.setOnCompletionListener(this::onPlayerCompletion);
        mediaPlayer.setOnErrorListener(this::onPlayerError);
        mediaPlayer.setOnInfoListener(this::onPlayerInfo);
        mediaPlayer.setOnBufferingUpdateListener(this::onPlayerBufferingUpdate);
        mediaPlayer.setOnSeekCompleteListener(this::onPlayerSeekComplete);
        mediaPlayer.setOnVideoSizeChangedListener(this::onPlayerVideoSizeChanged);
        try {
            Map<String, String> headers = new HashMap<>();
            if (!TextUtils.isEmpty(mPlayerConfig.mReferrer)) {
                headers.put("Referer", mPlayerConfig.mReferrer);
            }
            mediaPlayer.setDataSource(getContext(), Uri.parse(uri), headers);
            attachSurface(mediaPlayer);
            setState(STATE_INITIALIZED);
            if (mediaPlayer != mMediaPlayer) {
                return;
            }
            mPreparing = true;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // IOException, IllegalArgumentException, IllegalStateException, SecurityException:
            // the source cannot be played.
            Log.w(TAG, "cannot open " + uri, e);
            if (mediaPlayer == mMediaPlayer) {
                fail();
            }
            return;
        }
        if (mPlayerConfig.mNetworkTimeout > 0) {
            long timeout = (long) mPlayerConfig.mNetworkTimeout * (1 + Math.max(0, mPlayerConfig.mNetworkRetryCount));
            mMainHandler.postDelayed(mPrepareTimeout, timeout);
        }
    }

    /**
     * Starts or resumes playback (state 3). While preparing, playback starts once prepared; after
     * stop, the source is prepared again first. Without a prepared source nothing happens.
     */
    public void start() {
        if (!onMainThread()) {
            mMainHandler.post(this::start);
            return;
        }
        if (mState == STATE_STOPPED && mMediaPlayer == null && mUrlSource != null) {
            prepare();
            mStartWhenPrepared = true;
            return;
        }
        MediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        if (mPreparing) {
            mStartWhenPrepared = true;
            return;
        }
        if (mState == STATE_PREPARED || mState == STATE_PAUSED || mState == STATE_COMPLETION) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, "start failed", e);
                fail();
                return;
            }
            setState(STATE_STARTED);
            mMainHandler.removeCallbacks(mProgressTick);
            mMainHandler.post(mProgressTick);
        }
    }

    /**
     * Pauses playback (state 4). While preparing, a pending start is dropped.
     */
    public void pause() {
        if (!onMainThread()) {
            mMainHandler.post(this::pause);
            return;
        }
        MediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        if (mPreparing) {
            mStartWhenPrepared = false;
            return;
        }
        if (mState == STATE_STARTED) {
            mMainHandler.removeCallbacks(mProgressTick);
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                Log.w(TAG, "pause failed", e);
                fail();
                return;
            }
            reportProgress();
            if (mediaPlayer == mMediaPlayer) {
                setState(STATE_PAUSED);
            }
        }
    }

    /**
     * Stops playback and frees the decoder (state 5). The media info and duration stay known;
     * start() prepares the source again.
     */
    public void stop() {
        if (!onMainThread()) {
            mMainHandler.post(this::stop);
            return;
        }
        if (mMediaPlayer == null) {
            return;
        }
        releasePlayer();
        if (mPlayerConfig.mClearFrameWhenStop && mRenderView != null) {
            // A new drawing surface starts out empty.
            createRenderView();
        }
        setState(STATE_STOPPED);
    }

    /**
     * Frees the player. Nothing is reported afterwards; the view can prepare again.
     */
    public void release() {
        if (!onMainThread()) {
            mMainHandler.post(this::release);
            return;
        }
        releasePlayer();
        mMainHandler.removeCallbacksAndMessages(null);
        mState = STATE_IDLE;
        mMediaInfo = null;
        mDuration = 0;
        if (mTextureSurface != null) {
            mTextureSurface.release();
            mTextureSurface = null;
        }
    }

    /**
     * Seeks to position (ms, clamped to the duration); onSeekComplete follows. While preparing,
     * the seek is done once prepared.
     */
    public void seekTo(long position, IPlayer.SeekMode seekMode) {
        if (!onMainThread()) {
            mMainHandler.post(() -> seekTo(position, seekMode));
            return;
        }
        MediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        if (mPreparing) {
            mSeekWhenPrepared = position;
            mSeekModeWhenPrepared = seekMode;
            return;
        }
        if (mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED
                || mState == STATE_COMPLETION) {
            doSeek(mediaPlayer, position, seekMode);
        }
    }

    private void doSeek(MediaPlayer mediaPlayer, long position, IPlayer.SeekMode seekMode) {
        long target = Math.max(0, position);
        if (mDuration > 0) {
            target = Math.min(target, mDuration);
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(target, seekMode == IPlayer.SeekMode.Inaccurate
                        ? MediaPlayer.SEEK_PREVIOUS_SYNC : MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo((int) target);
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "seek failed", e);
        }
    }

    /************************************************ queries ************************************************/

    /**
     * Duration in ms; 0 until prepared and for live streams.
     */
    public long getDuration() {
        if (mMediaPlayer != null && !mPreparing && mState != STATE_INITIALIZED) {
            try {
                int duration = mMediaPlayer.getDuration();
                if (duration > 0) {
                    mDuration = duration;
                }
            } catch (IllegalStateException e) {
                // keep the last known duration
            }
        }
        return mDuration;
    }

    /**
     * The prepared media's info; null before the first prepare has finished. The same object is
     * returned until the next prepare or release.
     */
    public MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    /**
     * The track of the given TrackInfo.Type (by ordinal) that is playing. URL sources carry no VOD
     * definitions and MediaPlayer's own tracks are not listed here, so there is none.
     */
    public TrackInfo currentTrack(int type) {
        return null;
    }

    /************************************************ listeners ************************************************/

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnLoadingStatusListener(IPlayer.OnLoadingStatusListener listener) {
        mOnLoadingStatusListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        mOnRenderingStartListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /**
     * MediaPlayer does not hand out SEI data, so this listener is kept but never called.
     */
    public void setOnSeiDataListener(IPlayer.OnSeiDataListener listener) {
        mOnSeiDataListener = listener;
    }

    /************************************************ MediaPlayer events ************************************************/

    private void onPlayerPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        mPreparing = false;
        mMainHandler.removeCallbacks(mPrepareTimeout);
        mDuration = 0;
        getDuration();
        mMediaInfo = new MediaInfo();
        mMediaInfo.setDuration((int) mDuration);
        if (mSeekWhenPrepared >= 0) {
            doSeek(mediaPlayer, mSeekWhenPrepared, mSeekModeWhenPrepared);
            mSeekWhenPrepared = -1;
        }
        setState(STATE_PREPARED);
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        boolean autoPlay = mAutoPlay;
        if (autoPlay || mStartWhenPrepared) {
            mStartWhenPrepared = false;
            // start() does nothing if the prepared listener already started playback.
            start();
            if (autoPlay && mediaPlayer == mMediaPlayer && mState == STATE_STARTED) {
                sendInfo(InfoCode.AutoPlayStart, 0);
            }
        }
    }

    private void onPlayerCompletion(MediaPlayer mediaPlayer) {
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        mMainHandler.removeCallbacks(mProgressTick);
        reportProgress();
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        setState(STATE_COMPLETION);
        if (mediaPlayer == mMediaPlayer && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    private boolean onPlayerError(MediaPlayer mediaPlayer, int what, int extra) {
        if (mediaPlayer == mMediaPlayer) {
            Log.w(TAG, "playback error " + what + "/" + extra + ": " + sourceUri());
            fail();
        }
        // Handled: no completion event follows.
        return true;
    }

    private boolean onPlayerInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (mediaPlayer != mMediaPlayer) {
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mLoading = true;
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onLoadingBegin();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            mLoading = false;
            if (mOnLoadingStatusListener != null) {
                mOnLoadingStatusListener.onLoadingEnd();
            }
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (mOnRenderingStartListener != null) {
                mOnRenderingStartListener.onRenderingStart();
            }
        }
        return false;
    }

    private void onPlayerBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        mBufferPercent = percent;
        if (mLoading && mOnLoadingStatusListener != null) {
            // MediaPlayer does not tell the download speed.
            mOnLoadingStatusListener.onLoadingProgress(percent, 0f);
        }
    }

    private void onPlayerSeekComplete(MediaPlayer mediaPlayer) {
        if (mediaPlayer != mMediaPlayer || mPreparing) {
            return;
        }
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete();
        }
        if (mediaPlayer == mMediaPlayer) {
            reportProgress();
        }
    }

    private void onPlayerVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        requestLayout();
    }

    /************************************************ helpers ************************************************/

    private void setState(int state) {
        mState = state;
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(state);
        }
    }

    /**
     * Drops the player after an error and reports state 7.
     */
    private void fail() {
        releasePlayer();
        setState(STATE_ERROR);
    }

    /**
     * Sends the playing position and how far the media is buffered (both in ms).
     */
    private void reportProgress() {
        MediaPlayer mediaPlayer = mMediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        long position;
        try {
            position = mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return;
        }
        long duration = getDuration();
        if (duration > 0) {
            position = Math.min(position, duration);
        }
        sendInfo(InfoCode.CurrentPosition, position);
        if (mediaPlayer != mMediaPlayer) {
            return;
        }
        long buffered = Math.max(position, duration * mBufferPercent / 100);
        sendInfo(InfoCode.BufferedPosition, buffered);
    }

    private void sendInfo(InfoCode code, long value) {
        if (mOnInfoListener == null) {
            return;
        }
        InfoBean infoBean = new InfoBean();
        infoBean.setCode(code);
        infoBean.setExtraValue(value);
        mOnInfoListener.onInfo(infoBean);
    }

    private void releasePlayer() {
        mMainHandler.removeCallbacks(mProgressTick);
        mMainHandler.removeCallbacks(mPrepareTimeout);
        mPreparing = false;
        MediaPlayer mediaPlayer = mMediaPlayer;
        mMediaPlayer = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "release failed", e);
            }
        }
    }

    private String sourceUri() {
        return mUrlSource == null ? null : mUrlSource.getUri();
    }

    private static boolean isNetworkUri(String uri) {
        String lower = uri.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("rtmp://")
                || lower.startsWith("rtsp://");
    }

    private static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /************************************************ picture ************************************************/

    /**
     * Replaces the drawing view with a new one of mSurfaceType, at the bottom of the children.
     */
    private void createRenderView() {
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurfaceType == SurfaceType.SURFACE_VIEW) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    mSurfaceHolder = holder;
                    if (mMediaPlayer != null) {
                        attachSurface(mMediaPlayer);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    // The player scales to any surface size.
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mSurfaceHolder == holder) {
                        mSurfaceHolder = null;
                        detachSurface();
                    }
                }
            });
            mRenderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                    if (mTextureSurface != null) {
                        mTextureSurface.release();
                    }
                    mTextureSurface = new Surface(surfaceTexture);
                    if (mMediaPlayer != null) {
                        attachSurface(mMediaPlayer);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                    // The player scales to any surface size.
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    detachSurface();
                    if (mTextureSurface != null) {
                        mTextureSurface.release();
                        mTextureSurface = null;
                    }
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                    // Each new frame; nothing to do.
                }
            });
            mRenderView = textureView;
        }
        mSurfaceHolder = null;
        if (mTextureSurface != null) {
            mTextureSurface.release();
            mTextureSurface = null;
        }
        detachSurface();
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mRenderView, 0, params);
        applyTransform();
    }

    private void attachSurface(MediaPlayer mediaPlayer) {
        try {
            if (mSurfaceType == SurfaceType.SURFACE_VIEW) {
                if (mSurfaceHolder != null) {
                    mediaPlayer.setDisplay(mSurfaceHolder);
                }
            } else if (mTextureSurface != null) {
                mediaPlayer.setSurface(mTextureSurface);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot attach the surface", e);
        }
    }

    private void detachSurface() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setDisplay(null);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot detach the surface", e);
        }
    }

    private void applyTransform() {
        if (!(mRenderView instanceof TextureView)) {
            return;
        }
        mRenderView.setScaleX(mMirrorMode == IPlayer.MirrorMode.MIRROR_MODE_HORIZONTAL ? -1f : 1f);
        mRenderView.setScaleY(mMirrorMode == IPlayer.MirrorMode.MIRROR_MODE_VERTICAL ? -1f : 1f);
        mRenderView.setRotation(rotationDegrees());
    }

    private int rotationDegrees() {
        if (!(mRenderView instanceof TextureView) || mRotateMode == null) {
            return 0;
        }
        switch (mRotateMode) {
            case ROTATE_90:
                return 90;
            case ROTATE_180:
                return 180;
            case ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Size of the drawing view inside a box of width x height, by scale mode and rotation. For a
     * quarter turn the view is laid out with its sides swapped, so it covers the box once turned.
     */
    private int[] renderSize(int width, int height) {
        boolean quarterTurn = rotationDegrees() % 180 != 0;
        int boxWidth = quarterTurn ? height : width;
        int boxHeight = quarterTurn ? width : height;
        if (mScaleMode == IPlayer.ScaleMode.SCALE_TO_FILL || mVideoWidth <= 0 || mVideoHeight <= 0
                || width <= 0 || height <= 0) {
            return new int[]{boxWidth, boxHeight};
        }
        float scaleX = (float) boxWidth / mVideoWidth;
        float scaleY = (float) boxHeight / mVideoHeight;
        float scale = mScaleMode == IPlayer.ScaleMode.SCALE_ASPECT_FILL
                ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        return new int[]{Math.round(mVideoWidth * scale), Math.round(mVideoHeight * scale)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRenderView != null) {
            int[] size = renderSize(getMeasuredWidth(), getMeasuredHeight());
            mRenderView.measure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mRenderView != null) {
            // Centred; may reach past the edges with SCALE_ASPECT_FILL (clipped by this view).
            int width = mRenderView.getMeasuredWidth();
            int height = mRenderView.getMeasuredHeight();
            int left = (r - l - width) / 2;
            int top = (b - t - height) / 2;
            mRenderView.layout(left, top, left + width, top + height);
        }
    }
}
