/*
 * Shows the dialog_takephotos sheet with cancel, album and camera options. The constructor calls
 * show(), so the two listeners are attached afterwards through their setters. An album tap calls
 * onSelectVideo.select(), and a camera tap calls onLuZhiVideo.luzhi().
 */
package com.garravia.mobile.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garravia.mobile.R;

public class SelectVideoDialog extends Dialog {

    /**
     * Both listeners start null and may stay so; each click handler checks before calling.
     */
    onSelectVideo onSelectVideo;
    onLuZhiVideo onLuZhiVideo;

    public SelectVideoDialog(Context context) {
        super(context);
        this.show();
    }

    public SelectVideoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_takephotos);
        findViewById(R.id.dt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Album and camera taps do not dismiss the dialog and do nothing while their listener is
        // null; only cancel closes it here.
        findViewById(R.id.dt_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectVideo != null) {
                    onSelectVideo.select();
                }
            }
        });
        findViewById(R.id.dt_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLuZhiVideo != null) {
                    onLuZhiVideo.luzhi();
                }
            }
        });
    }

    public SelectVideoDialog.onSelectVideo getOnSelectVideo() {
        return onSelectVideo;
    }

    public void setOnSelectVideo(SelectVideoDialog.onSelectVideo onSelectVideo) {
        this.onSelectVideo = onSelectVideo;
    }

    public SelectVideoDialog.onLuZhiVideo getOnLuZhiVideo() {
        return onLuZhiVideo;
    }

    public void setOnLuZhiVideo(SelectVideoDialog.onLuZhiVideo onLuZhiVideo) {
        this.onLuZhiVideo = onLuZhiVideo;
    }

    /**
     * Called on an album tap.
     */
    public interface onSelectVideo {
        void select();
    }

    /**
     * Called on a camera tap.
     */
    public interface onLuZhiVideo {
        void luzhi();
    }

}
