/*
 * Screen that plays a LeCloud on-demand video. It reads a "vid" string extra and takes its vu=
 * query value as the video id. It builds a Bundle of account fields around that id and hands it to
 * a UIVodVideoView placed inside the bound container. The view receives the activity's lifecycle
 * callbacks and configuration changes. Its listener routes SDK state events to handlers, where
 * only player events 208 and 210 are acted on. The title bar is hidden in landscape and shown in
 * portrait.
 */
package com.garravia.mobile.player.le.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.skin.videoview.vod.UIVodVideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeTvPlayActivity extends AppCompatActivity {
    private String videoPath;
    private UIVodVideoView videoView;
    RelativeLayout videoContainer;
    RelativeLayout mBack;
    RelativeLayout titleRel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_le_tv_play);
        // Must run before initView, which dereferences mBack and videoContainer that this binding
        // fills in.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Each SDK state event passes through all three handlers in turn, and the video-info and live
     * handlers currently do nothing.
     */
    VideoViewListener mVideoViewListener = new VideoViewListener() {

        @Override
        public void onStateResult(int event, Bundle bundle) {

            handleVideoInfoEvent(event, bundle);

            handlePlayerEvent(event, bundle);

            handleLiveEvent(event, bundle);

        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> linkedHashMap) {
            for (Map.Entry<String, String> entry : linkedHashMap.entrySet()) {
                if (entry.getValue().equals("高清")) {
                    return entry.getKey();
                }
            }
            return "";
        }
    };

    void initView() {
        titleRel = (RelativeLayout) findViewById(R.id.titleview);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The intent is expected to carry this extra, since videoPath is dereferenced below
        // without a null check.
        videoPath = getIntent().getStringExtra("vid");

        videoView = new UIVodVideoView(this);
        videoView.setVideoViewListener(mVideoViewListener);

        videoContainer.addView(videoView);
        // Concatenating with an empty string makes a missing path log as "null".
        Log.i("VUID", videoPath + "");

        // Without a vu= parameter the view is still added, but no data source is set.
        if ((videoPath).indexOf("vu=") != -1) {
            // 取出地址中 vu= 参数的值作为 vuid
            videoPath = videoPath.substring(videoPath.indexOf("vu=") + 3);
            int end = videoPath.indexOf("&");

            Bundle bundle = new Bundle();
            String uuid = "YOUR_LECLOUD_UUID";
            String vuid = end != -1 ? videoPath.substring(0, end) : videoPath;
            String checkCode = "";
            String payname = "0";
            String userkey = "YOUR_LECLOUD_USERKEY";
            String businessline = "101";
            bundle.putString("uuid", uuid);
            bundle.putString("vuid", vuid);
            bundle.putString("checkCode", checkCode);
            bundle.putString("payname", payname);
            bundle.putString("userkey", userkey);
            bundle.putString("businessline", businessline);
            videoView.setDataSource(bundle);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources, not from newConfig.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            Log.i("LePlay", "横屏");
            titleRel.setVisibility(View.GONE);


        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            Log.i("LePlay", "横屏");
            titleRel.setVisibility(View.VISIBLE);


        }
        // Forwarding the change lets the video view adjust its own player layout to the new
        // orientation.
        if (videoView != null) {

            Log.i("LePlay", "aaaa");
            videoView.onConfigurationChanged(newConfig);
        }
    }

    private void handlePlayerEvent(int event, Bundle bundle) {
        switch (event) {

            case 208:
                if (videoView != null) {
                    videoView.onStart();
                }
                break;
            case 210://VideoSizeChanged
                Log.i("LePlay", "VideoHeight:" + videoView.getVideoHeight() + " getVideoWidth:" + videoView.getVideoWidth());
                if (videoView != null && videoView instanceof UIVodVideoView) {

                    ISurfaceView isurface = videoView.getSurfaceView();
                    if (isurface != null && isurface instanceof BaseSurfaceView) {
                        BaseSurfaceView surfaceview = (BaseSurfaceView) isurface;
                        surfaceview.setDisplayMode(1);
                        // Passes the width and height from the event bundle so the surface can
                        // recompute its drawing size.
                        surfaceview.onVideoSizeChanged(bundle.getInt("width"), bundle.getInt("height"));
                    }
                }
                break;
        }
    }

    private void handleVideoInfoEvent(int event, Bundle bundle) {


    }

    private void handleLiveEvent(int event, Bundle bundle) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initView having created videoView; onPause below has the same dependency.
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the activity's own teardown runs.
        if (videoView != null)
            videoView.stopAndRelease();
        super.onDestroy();
    }
}
