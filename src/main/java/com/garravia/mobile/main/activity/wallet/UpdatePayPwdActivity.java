/*
 * Screen for setting a payment password from a phone number, an SMS code and a six-character
 * password entered twice. A send-code click validates the number, requests a code and, on the
 * success code, starts a 60-second countdown that keeps the button disabled. A submit click runs
 * check(), which copies the inputs into fields only when every rule passes, and then submit()
 * sends them under a cancellable progress dialog. The counting flag is shared between the
 * countdown and the phone field's watcher so the watcher cannot re-enable the button
 * mid-countdown.
 */
package com.garravia.mobile.main.activity.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.utils.DownTimer;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class UpdatePayPwdActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    EditText phoneEdt;
    TextView btnGetVf;
    EditText codeEdt;
    EditText pwdEdt;
    EditText pwdAgainEdt;
    Button submitBtn;
    //定时器
    private DownTimer timer;
    /**
     * True from timeStart until the timer's onFinish; while it is set, typing an 11-character
     * number does not re-enable the send-code button.
     */
    private boolean counting;
    /**
     * Written only by a successful check(), so submit() always sends the values from the most
     * recent passing validation.
     */
    private String phoneStr, codeStr, pwdStr;
    /**
     * Handle for the running update request; the dialog's cancel listener uses it to cancel the
     * call and then clears it.
     */
    private Http.Helper helper;


    /**
     * No extras are put on the intent; the screen starts with empty fields.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UpdatePayPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pay_pwd);
        // Must run after setContentView, because bind looks the views up in the inflated layout,
        // and before init(), which uses them.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Single click entry point for the three bound views. Submit only sends the request when
     * check() returns true.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_getVf:
                sendCode();
                break;
            case R.id.submit_btn:
                if (check()) {
                    submit();
                }
                break;
        }
    }


    private void submit() {
        // Dismissing first means a dialog left over from an earlier request is not stacked under
        // the new one.
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "设置密码中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // If the request already ended, helper may still be set but its cancelable is
                // already cancelled, so cancel is skipped; clearing helper stops a second cancel
                // from touching the old request.
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().updatePayPwd(phoneStr, codeStr, pwdStr, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //这里用map去解析下
                Map map = GsonUtils.fromJson(result, Map.class);
                // A "msg" of "success" counts as success: the screen shows a toast and closes. Any
                // other value shows the server's "data" field as the message instead.
                if (map.get("msg").toString().equals("success")) {
                    T.show(UpdatePayPwdActivity.this, "密码设置成功", Toast.LENGTH_SHORT);
                    UpdatePayPwdActivity.this.onBackPressed();
                } else {
                    T.show(UpdatePayPwdActivity.this, map.get("data").toString(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                Toast.makeText(UpdatePayPwdActivity.this, "ERROR:" + ex.getMessage(), Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished runs after either success or error, so the progress dialog is closed
                // on both paths.
                DialogMaker.dismissProgressDialog();
            }


        });

    }


    private void init() {
        title.setText("支付密码");
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a number that reaches 11 characters after an earlier countdown
                // ended re-enables the button. The watcher only enables; the button is disabled in
                // timeStart.
                if (!counting && !btnGetVf.isEnabled() && s.length() == 11) {
                    btnGetVf.setEnabled(true);
                    btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_forget);
                    btnGetVf.setTextColor(0xffc68950);
                }
            }
        });
    }

    /**
     * 校验输入并保存提交参数
     */
    private boolean check() {
        if (TextUtils.isEmpty(phoneEdt.getText())) {
            T.show(this, "手机号不能为空", Toast.LENGTH_SHORT);
            return false;
        }
        // The number is only checked for length; an empty field has already been handled just
        // above.
        if (phoneEdt.getText().length() != 11) {
            T.show(this, "请输入有效手机号码", Toast.LENGTH_SHORT);
            return false;
        }
        if (codeEdt.getText().length() != 4) {
            T.show(this, "验证码为为四位数字", Toast.LENGTH_SHORT);
            return false;
        }

        if (TextUtils.isEmpty(pwdEdt.getText())) {
            T.show(this, "支付密码不能为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (pwdEdt.getText().length() != 6) {
            T.show(this, "支付密码为六位数字", Toast.LENGTH_SHORT);
            return false;
        }

        if (TextUtils.isEmpty(pwdAgainEdt.getText())) {
            T.show(this, "请再次输入支付密码", Toast.LENGTH_SHORT);
            return false;
        }
        if (pwdAgainEdt.getText().length() != 6) {
            T.show(this, "支付密码为六位数字", Toast.LENGTH_SHORT);
            return false;
        }

        // Reached only when both password fields hold exactly six characters.
        if (!pwdAgainEdt.getText().toString().equals(pwdEdt.getText().toString())) {
            T.show(this, "输入的密码不一致", Toast.LENGTH_SHORT);
            return false;
        }

        /**
         * 借口调用时使用
         */
        pwdStr = pwdAgainEdt.getText().toString();
        // pwdStr is taken from the confirmation field, which equals the first field once the
        // comparison above has passed.
        codeStr = codeEdt.getText().toString();
        phoneStr = phoneEdt.getText().toString();
        return true;
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // Same empty and 11-character rules as check(), so a code is only requested for a number
        // that could also pass submit validation.
        if (!TextUtils.isEmpty(phoneEdt.getText())) {
            if (phoneEdt.getText().toString().length() == 11) {
                Utils.sendCode(phoneEdt.getText().toString(), UpdatePayPwdActivity.this, new MyCallBack<String>() {
                    // Gson parses untyped JSON numbers into Double, so the code is read through
                    // toString and compared as a double. Only 1006 starts the countdown; 1009,
                    // 1013 and 1001 each show their own message, and any other value shows a
                    // generic failure.
                    @Override
                    public void onSuccess(String result) {	//请求成功
                        //判断是否发验证码成功
                        Double code = Double.parseDouble(new Gson().fromJson(result, Map.class).get("code").toString());
                        //解析发送短信接口返回的
                        if (code == 1006) {
                            Toast.makeText(UpdatePayPwdActivity.this, "发送短信成功", Toast.LENGTH_SHORT).show();
                            timeStart();
                        } else if (code == 1009) {
                            Toast.makeText(UpdatePayPwdActivity.this, "请求过于频繁超时", Toast.LENGTH_SHORT).show();
                        } else if (code == 1013) {
                            Toast.makeText(UpdatePayPwdActivity.this, "短信验证码错误,", Toast.LENGTH_SHORT).show();
                        } else if (code == 1001) {
                            Toast.makeText(UpdatePayPwdActivity.this, "手机号已存在", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UpdatePayPwdActivity.this, "发送短信失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {//请求异常后的回调方法
                        Toast.makeText(UpdatePayPwdActivity.this, "ERROR:" + ex.getMessage(), Toast.LENGTH_SHORT).show();


                    }

                    // Closes any progress dialog still showing once the request ends, whether it
                    // succeeded or failed.
                    @Override
                    public void onFinished() {
                        //完成后关闭对话框
                        DialogMaker.dismissProgressDialog();
                    }
                });
            } else {
                Toast.makeText(this, "手机号码长度错误", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 定时器开启
     */
    private DownTimer timeStart() {
        // The button is disabled before the timer starts, so a second code cannot be requested
        // during the countdown.
        btnGetVf.setEnabled(false);
        btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_register);
        btnGetVf.setTextColor(0xff979797);
        counting = true;
        timer = new DownTimer();
        timer.setTotalTime(60000L);
        timer.setIntervalTime(1000L);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                // The interval is 1000 ms, so the label updates each second; for example, a
                // remainTime of 30000 shows 30 followed by the seconds suffix.
                btnGetVf.setText(remainTime / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Re-enabled only if the phone field still holds 11 characters; otherwise the
                // label resets and the button stays disabled until the number is corrected.
                counting = false;
                if (phoneEdt.getText().length() == 11) {
                    btnGetVf.setEnabled(true);
                    btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_forget);
                    btnGetVf.setTextColor(0xffc68950);
                }
                btnGetVf.setText("获取验证码");
            }
        });
        timer.start();
        return timer;
    }
}
