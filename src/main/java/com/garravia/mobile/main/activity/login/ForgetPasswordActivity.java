/*
 * Password recovery screen. The user enters an 11-character phone number, requests an SMS code,
 * types the 4-character code and submits both for checking. On success, both values are passed to
 * UpdatePasswordActivity and this screen closes. A TextWatcher and focus listeners show or hide
 * the hint views and the clear icon. After a successful send, a 60-second DownTimer keeps the code
 * button disabled. Each request is kept in helper so that cancelling its progress dialog can
 * cancel it. timer is shared by the watcher, the countdown and the back and destroy paths.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.http.LoginClient;
import com.garravia.mobile.utils.DownTimer;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

/**
 * 忘记密码页面
 */
public class ForgetPasswordActivity extends BaseActivity {

    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetPasswordActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the stack instead of
        // opening a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Extras are copied from the given intent only when one is passed.
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    RelativeLayout nav;
    EditText etAccount;
    ImageView clean;
    EditText etVf;
    TextView btnGetVf;
    TextView tipAccount;
    TextView tipVf;
    RelativeLayout btnValidation;
    RelativeLayout back;

    /**
     * Handle of the request in flight, used by the dialog's cancel listener. It is replaced by
     * each new request and set to null by onLoginDone.
     */
    private Http.Helper helper;
    /**
     * Countdown started after a successful send. It is null until then, and the watcher checks it
     * so typing cannot re-enable the button mid-countdown.
     */
    DownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // The code button starts disabled, with the inactive background and grey text; the watcher
        // enables it once the number reaches 11 characters.
        btnGetVf.setEnabled(false);
        btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_register);
        btnGetVf.setTextColor(0xff979797);
        initEvents();
    }

    private void initEvents() {
        etAccount.addTextChangedListener(watcher);
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // focus 获得 和 失去
                if (hasFocus == true) {
                    tipAccount.setVisibility(View.INVISIBLE);
                } else {
                    // On losing focus, the hint appears for any length other than 11, including an
                    // empty field.
                    if (etAccount.getText().toString().length() != 11)
                        tipAccount.setVisibility(View.VISIBLE);
                }
            }
        });
        etVf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // focus 获得 和 失去
                if (hasFocus == true) {
                    tipVf.setVisibility(View.INVISIBLE);
                } else {
                    // The code field is checked the same way, but against exactly 4 characters.
                    if (etVf.getText().toString().length() != 4)
                        tipVf.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getVf:
                // 获取验证码
                sendCode();
                break;
            case R.id.btn_validation:
                // 验证
                if (!checkForm()) {
                    return;
                }
                doResetPwd();
                break;
            case R.id.clean:
                etAccount.setText("");
                break;
        }
    }

    private void doResetPwd() {
        // Any dialog left open is closed first, so only one progress dialog is shown at a time.
        DialogMaker.dismissProgressDialog();
        // Cancelling the dialog cancels the pending check unless it is already cancelled, then
        // clears helper through onLoginDone. Touching outside the dialog does not cancel it.
        DialogMaker.showProgressDialog(this, null, "验证中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
        String mobile = etAccount.getText().toString();
        String smsCode = etVf.getText().toString();
        helper = LoginClient.getInstance().checkSMS(mobile, smsCode, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson gson = new Gson();
                // The body is parsed into a raw Map. msg "error" shows the data entry as a toast,
                // msg "success" moves on, and any other msg does nothing.
                Map map = gson.fromJson(s, Map.class);
                if (map.get("msg").equals("error")) {
                    T.show(ForgetPasswordActivity.this, map.get("data").toString(),Toast.LENGTH_SHORT);
                } else if(map.get("msg").equals("success")){
                    Intent intent = new Intent();
                    // The trimmed number and code travel to the next screen in the "tel" and
                    // "code" extras.
                    intent.putExtra("tel", etAccount.getText().toString().trim());
                    intent.putExtra("code", etVf.getText().toString().trim());
                    UpdatePasswordActivity.start(ForgetPasswordActivity.this, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                T.show(ForgetPasswordActivity.this, "注册失败：" + throwable.getMessage(),Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after either success or error, so the dialog closes in both cases.
                DialogMaker.dismissProgressDialog();
            }
        });

    }


    private void onLoginDone() {
        helper = null;
        DialogMaker.dismissProgressDialog();
    }

    private void sendCode() {
        String userId = etAccount.getText().toString();
        // Only emptiness is checked here; the button itself is enabled only when the field has 11
        // characters.
        if (TextUtils.isEmpty(userId)) {
            tipAccount.setVisibility(View.VISIBLE);
            return ;
        } else {
            tipAccount.setVisibility(View.INVISIBLE);
        }
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this, null, "发送短信中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                    onLoginDone();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = LoginClient.getInstance().sendSMS(userId, new MyCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Map map = gson.fromJson(json, Map.class);
                // Gson reads JSON numbers in a raw Map as Double, so the code goes through its
                // string form and is compared with values such as 1006.0.
                Double code = Double.parseDouble(map.get("code").toString());
                //code : 1006   发送成功
                //code : 1009   请求过于频繁超时
                //code : 1013   短信验证码错误
                //code : 1001   手机号已存在
                L.i("ForgetPasswordActivity", code + " " + map.get("msg"));
                if (code == 1006.0) {
                    Toast.makeText(ForgetPasswordActivity.this, "发送短信成功", Toast.LENGTH_SHORT).show();
                    // Only a successful send starts the countdown; every other code leaves the
                    // button as it was.
                    timeStart();
                } else if (code == 1009.0) {
                    Toast.makeText(ForgetPasswordActivity.this, "请求过于频繁超时", Toast.LENGTH_SHORT).show();
                } else if (code == 1013.0) {
                    Toast.makeText(ForgetPasswordActivity.this, "短信验证码错误,", Toast.LENGTH_SHORT).show();
                } else if (code == 1001.0) {
                    Toast.makeText(ForgetPasswordActivity.this, "手机号已存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ForgetPasswordActivity.this, "发送短信失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any request failure gets the same network toast; the throwable is not shown.
                Toast.makeText(ForgetPasswordActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Runs on each change to the account field, where it toggles the clear icon and the code
     * button's state.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int length = etAccount.getText().toString().length();
            if (length > 0) {
                clean.setVisibility(View.VISIBLE);
            } else {
                clean.setVisibility(View.GONE);
            }
            if (length == 11) {
                // The button is re-enabled only when it is disabled and timer is null or finished.
                // Typing back to 11 characters during a countdown therefore leaves it disabled.
                if (!btnGetVf.isEnabled() && (timer == null || timer.isFinish()) ) {
                    btnGetVf.setEnabled(true);
                    btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_forget);
                    btnGetVf.setTextColor(getResources().getColor(R.color.textColor));
                }
            } else if (btnGetVf.isEnabled()) {
                btnGetVf.setEnabled(false);
                btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_register);
                btnGetVf.setTextColor(0xff979797);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Checks the number first and returns at the first failure, so only that field's hint is
     * shown. For example, a 10-character number with a good code shows only tipAccount.
     */
    private Boolean checkForm() {
        if (etAccount.getText().toString().length() != 11) {
            tipAccount.setVisibility(View.VISIBLE);
            return false;
        } else tipAccount.setVisibility(View.INVISIBLE);
        if (etVf.getText().length() != 4) {
            tipVf.setVisibility(View.VISIBLE);
            return false;
        } else {
            tipVf.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * Disables the button, then counts down 60000 ms in 1000 ms steps. The button shows l / 1000,
     * so 45000 ms left shows 45.
     */
    private DownTimer timeStart() {
        btnGetVf.setEnabled(false);
        btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_register);
        btnGetVf.setTextColor(0xff979797);
        timer = new DownTimer();
        timer.setTotalTime((long) 60 * 1000);
        timer.setIntervalTime(1000L);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long l) {
                btnGetVf.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // At the end, the button is re-enabled only if the number still has 11 characters;
                // otherwise the watcher enables it later. The label is reset either way.
                if (etAccount.getText().length() == 11) {
                    btnGetVf.setEnabled(true);
                    btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_forget);
                    btnGetVf.setTextColor(getResources().getColor(R.color.textColor));
                }
                btnGetVf.setText("获取验证码");
            }
        });
        timer.start();
        return timer;
    }


    /**
     * Bound to the back view by the binder; stops any running countdown before going back.
     */
    public void onClick() {
        if (timer != null) {
            timer.cancel();
        }
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogMaker.dismissProgressDialog();
        ButterKnife.unbind(this);
        // A countdown still running when the screen is destroyed is cancelled here, along with any
        // dialog left open.
        if(timer!=null) {
            timer.cancel();
        }
    }
}
