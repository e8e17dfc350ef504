// Stand-in for AVChatKit's AVChatActivity: the call screen. There is no media server or camera
// here, so an outgoing call "connects" at once without media. It then drives the committed
// CallPayListenerUtils: on connect the start call and the first pay call, one more pay call at each
// new started minute, and at maxCallSeconds or on hang-up the finish call followed by the
// evaluation call with the call's seconds; a call that cannot be placed makes the error call.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.constant.CallPayListenerUtils;
import com.netease.nim.avchatkit.ui.AVChatVideoUI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatActivity extends Activity implements AVChatVideoUI.TouchZoneCallback {
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    public static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_MAX_SECONDS = "KEY_MAX_SECONDS";
    /** Source of a call placed from inside the app. */
    public static final int FROM_INTERNAL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AVChatVideoUI ui;
    private String account;
    private int maxSeconds;
    private int seconds;
    private boolean callActive;
    private boolean connected;
    private boolean ended;

    /**
     * Calls account; maxCallSeconds above 0 ends the call after that many seconds (the minutes the
     * caller can pay for).
     */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source,
                                    int maxCallSeconds) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(KEY_MAX_SECONDS, maxCallSeconds);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private final Runnable connect = new Runnable() {
        @Override
        public void run() {
            connected = true;
            ui.showConnected(0);
            payListeners().addStart();
            payListeners().addPay();
            handler.postDelayed(tick, 1000);
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            ui.showConnected(seconds);
            if (maxSeconds > 0 && seconds >= maxSeconds) {
                hangUp();
                return;
            }
            if (seconds % 60 == 0) {
                payListeners().addPay();
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(KEY_ACCOUNT);
        if (account == null) {
            // Opened only to bring back a call screen that is not there any more.
            finish();
            return;
        }
        String name = getIntent().getStringExtra(KEY_DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = account;
        }
        int callType = getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue());
        maxSeconds = getIntent().getIntExtra(KEY_MAX_SECONDS, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ui = new AVChatVideoUI(this, name, callType == AVChatType.VIDEO.getValue(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        }, this);
        setContentView(ui.getView());

        if (TextUtils.isEmpty(account) || NIMClient.getStatus() != StatusCode.LOGINED
                || AVChatProfile.getInstance().isAVChatting()) {
            ended = true;
            ui.showEnded("呼叫失败");
            Toast.makeText(this, "呼叫失败", Toast.LENGTH_SHORT).show();
            payListeners().addError();
            finish();
            return;
        }
        callActive = true;
        AVChatProfile.getInstance().setAVChatting(true);
        handler.post(connect);
    }

    @Override
    public void onTouch() {
        ui.toggleControls();
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    @Override
    protected void onDestroy() {
        endCall();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Seconds the call has been connected. */
    public int getCallSeconds() {
        return seconds;
    }

    public boolean isConnected() {
        return connected && !ended;
    }

    private void hangUp() {
        endCall();
        finish();
    }

    private void endCall() {
        if (ended || !callActive) {
            return;
        }
        ended = true;
        handler.removeCallbacks(connect);
        handler.removeCallbacks(tick);
        AVChatProfile.getInstance().setAVChatting(false);
        ui.showEnded("通话结束");
        payListeners().addFinish();
        payListeners().addEva(seconds);
    }

    private CallPayListenerUtils payListeners() {
        return CallPayListenerUtils.getInstance(getApplicationContext());
    }
}
