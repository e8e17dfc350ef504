/*
 * Screen for changing the account's phone number. The user enters a new 11-digit number and
 * requests an SMS code through LoginClient.getCode, which locks the button behind a 60-second
 * countdown. The user then submits the number with a 4-digit code through
 * ProfileClient.changeMobile. On success it logs out, finishes every activity tracked in
 * AppCache.activities and opens the login screen.
 */
package com.garravia.mobile.main.activity.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.LoginActivity;
import com.garravia.mobile.main.activity.login.LogoutHelper;
import com.garravia.mobile.main.activity.login.http.LoginClient;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.utils.DownTimer;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class PwdQusetActivity extends BaseActivity {


    RelativeLayout back;
    TextView title;
    EditText etNewNumber;
    EditText etCode;
    TextView btnGetcode;
    Button submitBtn;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PwdQusetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_quset);
        ButterKnife.bind(this);
        initEven();
    }

    private void initEven() {
        title.setText("变更手机号");

    }


    /**
     * Single handler for the three clickable views wired by the ViewBinder; any other id falls
     * through and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_getcode:
                getCode();
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    /**
     * Created only after a code is sent successfully; onDestroy cancels it so it stops updating
     * the button.
     */
    DownTimer timer;

    // 给新手机号发验证码 (login/loginV4, 60 s countdown as on the login screen)
    private void getCode() {
        String tel = etNewNumber.getText().toString().trim();
        // Requires exactly 11 digits; an empty field gets its own message.
        if (!tel.matches("\\d{11}")) {
            T.showShort(this, tel.length() == 0 ? "手机号不能为空" : "手机号填写不正确");
            return;
        }
        // Disabled before the request so repeated taps cannot send twice; it is re-enabled on a
        // failed send, on a network error, or when the countdown finishes.
        btnGetcode.setClickable(false);
        LoginClient.getInstance().getCode(tel, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed into a Map, where Gson stores JSON numbers as Double, so the
                // code is read back as a Double and compared numerically.
                Double code = Double.parseDouble(GsonUtils.fromJson(result, Map.class).get("code").toString());
                if (code == 1006) {
                    T.showShort(PwdQusetActivity.this, "发送验证码成功");
                    timer = new DownTimer();
                    timer.setTotalTime(60000);
                    timer.setIntervalTime(1000);
                    timer.setTimerLiener(new DownTimer.TimeListener() {
                        public void onInterval(long l) {
                            // The value passed to onInterval is divided by 1000 for display, e.g.
                            // 59000 shows "59秒".
                            btnGetcode.setText(l / 1000 + "秒");
                        }

                        public void onFinish() {
                            btnGetcode.setClickable(true);
                            btnGetcode.setText("获取验证码");
                        }
                    });
                    timer.start();
                } else {
                    btnGetcode.setClickable(true);
                    T.showShort(PwdQusetActivity.this, code == 1013 ? "获取短信失败，请勿频繁获取" : "发送短信失败:" + code);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                btnGetcode.setClickable(true);
                T.showShort(PwdQusetActivity.this, "请检查网络连接");
            }
        });
    }

    // 提交新手机号: the IM account is the phone, so after the change the user logs in again
    private void submit() {
        String tel = etNewNumber.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (!tel.matches("\\d{11}")) {
            T.showShort(this, "手机号填写不正确");
            return;
        }
        // The code must be exactly four digits before any request is made.
        if (!code.matches("\\d{4}")) {
            T.showShort(this, "请输入4位验证码");
            return;
        }
        // The dialog cannot be dismissed by the user; onFinished closes it after both success and
        // error.
        DialogMaker.showProgressDialog(this, "提交中", false);
        ProfileClient.getInstance().changeMobile(Preferences.getUserAccount(), Preferences.getUserToken(), tel, code, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // The code is compared as a string, so a reply whose code field is 1024 counts as
                // success.
                if ("1024".equals(String.valueOf(map.get("code")))) {
                    // Uses the app context for the toast because every activity, this one
                    // included, is about to be finished.
                    T.showShort(AppCache.getContext(), "手机号变更成功，请使用新手机号登录");
                    LogoutHelper.logout();
                    for (Activity act : AppCache.activities) {
                        act.finish();
                    }
                    LoginActivity.start(PwdQusetActivity.this);
                } else {
                    // When msg is "error", the server's data field is shown as the message;
                    // otherwise a generic failure text is shown.
                    T.showShort(PwdQusetActivity.this, "error".equals(map.get("msg")) ? String.valueOf(map.get("data")) : "手机号变更失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                T.showShort(PwdQusetActivity.this, "请检查网络连接");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch btnGetcode after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
