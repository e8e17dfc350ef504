// Stand-in for the Aliyun player SDK's IPlayer: the listener interfaces and the enums the app's
// player screen uses. The player itself is AliyunRenderView in the demo module stand-in.
package com.aliyun.player;

import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    /**
     * The data source has been prepared; duration and media info are known.
     */
    interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Buffering while playing: begin, progress (percent, speed in kbps) and end.
     */
    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    /**
     * Player state codes: 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped,
     * 6 completed, 7 error.
     */
    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    /**
     * The first video frame has been drawn.
     */
    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /**
     * Periodic and one-off player information (positions, auto-play start).
     */
    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    /**
     * SEI data carried in the video stream.
     */
    interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }

    /**
     * Used by the app only as a field type.
     */
    interface OnErrorListener {
    }

    /**
     * Used by the app only as a field type.
     */
    interface OnTrackChangedListener {
    }

    /**
     * How the picture fills the player view.
     */
    enum ScaleMode {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_TO_FILL
    }

    /**
     * Accurate seeks land on the exact position; inaccurate ones on the nearest earlier key frame.
     */
    enum SeekMode {
        Accurate,
        Inaccurate
    }

    enum MirrorMode {
        MIRROR_MODE_NONE,
        MIRROR_MODE_HORIZONTAL,
        MIRROR_MODE_VERTICAL
    }

    enum RotateMode {
        ROTATE_0,
        ROTATE_90,
        ROTATE_180,
        ROTATE_270
    }
}
