// Stand-in for AVChatKit's AVChatVideoUI: the call screen's view, built in code: the peer's name
// and call state, the call time, and a control bar with the hang-up button. A tap on the video zone
// goes to the TouchZoneCallback.
package com.netease.nim.avchatkit.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class AVChatVideoUI {

    public interface TouchZoneCallback {
        void onTouch();
    }

    private final FrameLayout root;
    private final TextView stateView;
    private final TextView timeView;
    private final LinearLayout controls;
    private final Button hangUpButton;
    private final String displayName;

    /**
     * Here video only picks the label text, and no camera or peer video is shown, unlike
     * AVChatKit's video call screen, which renders the local and remote video.
     */
    public AVChatVideoUI(Context context, String displayName, boolean video, View.OnClickListener hangUpListener,
                         final TouchZoneCallback touchZoneCallback) {
        this.displayName = displayName;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        root = new FrameLayout(context);
        root.setBackgroundColor(0xFF1E1E1E);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchZoneCallback != null) {
                    touchZoneCallback.onTouch();
                }
            }
        });

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setPadding(pad, pad * 4, pad, pad);
        TextView kind = new TextView(context);
        kind.setText(video ? "视频通话" : "语音通话");
        kind.setTextColor(0xFFAAAAAA);
        info.addView(kind);
        stateView = new TextView(context);
        stateView.setTextColor(0xFFFFFFFF);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        stateView.setPadding(0, pad, 0, pad / 2);
        info.addView(stateView);
        timeView = new TextView(context);
        timeView.setTextColor(0xFFFFFFFF);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        info.addView(timeView);
        root.addView(info, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        controls = new LinearLayout(context);
        controls.setGravity(Gravity.CENTER);
        controls.setPadding(pad, pad, pad, pad * 3);
        hangUpButton = new Button(context);
        hangUpButton.setText("挂断");
        hangUpButton.setTextColor(0xFFFFFFFF);
        hangUpButton.setBackgroundColor(0xFFE53935);
        hangUpButton.setOnClickListener(hangUpListener);
        controls.addView(hangUpButton);
        root.addView(controls, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showCalling();
    }

    public View getView() {
        return root;
    }

    public Button getHangUpButton() {
        return hangUpButton;
    }

    public void showCalling() {
        stateView.setText("正在呼叫 " + displayName);
        timeView.setText("");
    }

    public void showConnected(int seconds) {
        stateView.setText("与 " + displayName + " 通话中");
        timeView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void showEnded(String text) {
        stateView.setText(text);
    }

    /** Shows or hides the control bar. */
    public void toggleControls() {
        controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
