// Stand-in for the Aliyun player demo module's AliyunVodPlayerView. The app plays through
// AliyunRenderView and uses only this view's nested listener types.
package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AliyunVodPlayerView extends RelativeLayout {

    /**
     * The play/pause button was pressed; playerState is the state code at that moment.
     */
    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    /** Used by the app only as a field type. */
    public interface OnFinishListener {
    }

    /** Used by the app only as a field type. */
    public interface OnTimeExpiredErrorListener {
    }

    /** Used by the app only as a field type. */
    public interface OnSoftKeyHideListener {
    }

    /** Used by the app only as a field type. */
    public interface NetConnectedListener {
    }

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
