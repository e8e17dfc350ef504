/*
 * Runs the new-user registration screen, which takes a phone number, a password and an SMS
 * verification code. Focus listeners show a hint under a field when it loses focus with text of
 * the wrong length. A text watcher enables the send-code button only for an 11-character phone
 * number while no countdown is running. A send counts as successful only when the server replies
 * with code 1006, and that starts a 60-second DownTimer. Register validates the form, requires the
 * agreement toggle on ck2, shows a cancellable progress dialog and finishes the activity when the
 * server reports success.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.utils.DownTimer;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class RegisterActivity extends BaseActivity {

    /*************************************************
     **********************工具模块*******************
     ************************************************/
    public static void start(Context context) {
        // Same as the two-argument form with no extra values added to the intent.
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterActivity.class);
        // With SINGLE_TOP, an instance already at the top of the task is reused instead of
        // stacking a second registration screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
    /*************************************************
     **********************属性定义*******************
     ************************************************/
    /**
     * 是否同意注册协议  默认不同意
     */
    private Boolean isAgree = false;
    /**
     * Keeps the handle of the latest register request so that the dialog's cancel listener can
     * cancel it; it is null until the first register call.
     */
    private Http.Helper helper;
    /*************************************************
     **********************视图定义*******************
     ************************************************/
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    EditText etAccount;
    ImageView clean;
    TextView tipAccount;
    EditText etPwd;
    ImageView clean2;
    TextView tipPwd;
    EditText etVf;
    TextView btnGetVf;
    TextView tipVf;
    CheckBox ck;
    TextView agreement;
    ImageView ck2;

    /**
     * Null until the first successful SMS send. The text watcher treats a null or finished timer
     * as "no countdown running".
     */
    DownTimer timer;



    /*************************************************
     **********************生命周期*******************
     ************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView because it looks the views up in the inflated layout; until
        // then every view field is null.
        ButterKnife.bind(this);

        //初始化title
        title.setText("新用户注册");

        //初始化同意文案样式
        agreement.getPaint().setFlags(agreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //添加监听
        initEvents();
    }
    /*************************************************
     **********************视图事件*******************
     ************************************************/
    private void initEvents() {
        //监听etAccount焦点变化
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){  //获得焦点
                    tipAccount.setVisibility(View.INVISIBLE);
                }else{  //失去焦点
                    // For example, leaving the field with "12345" shows tipAccount. Regaining
                    // focus always hides it again.
                    if (etAccount.getText().toString().length()!=11){
                        tipAccount.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //监听etPwd焦点变化
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){  //获得焦点
                    tipPwd.setVisibility(View.INVISIBLE);
                }else{  //失去焦点
                    int len = etPwd.getText().toString().length();
                    // Accepts lengths 6 to 12 inclusive, so 5 or 13 characters show tipPwd.
                    if (len < 6 || len > 12){
                        tipPwd.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //监听etVf焦点变化
        etVf.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){  //获得焦点
                    tipVf.setVisibility(View.INVISIBLE);
                }else{  //失去焦点
                    // The code must be exactly 4 characters long for its hint to stay hidden.
                    if (etVf.getText().toString().length()!=4){
                        tipVf.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //监听 etAccount 内容变化
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = etAccount.getText().toString().length();
                if (len >0){
                    // INVISIBLE keeps the clear icon's space in the layout, whereas clean2 below
                    // uses GONE and collapses its space.
                    clean.setVisibility(View.VISIBLE);
                }else{
                    clean.setVisibility(View.INVISIBLE);
                }

                if (len == 11){
                    // Re-enables only a disabled button with no countdown running, so typing
                    // during a countdown cannot bring it back early; the timer's onFinish
                    // re-enables it in that case.
                    if (!btnGetVf.isEnabled() && (timer == null || timer.isFinish())){
                        //设置可用
                        btnGetVf.setEnabled(true);
                        //设置样式
                        btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_forget);
                        btnGetVf.setTextColor(0xffc68950);

                    }


                }else{
                    // Any length other than 11 disables the button, even in the middle of a
                    // countdown.
                    if (btnGetVf.isEnabled()){
                        //设置不可用
                        btnGetVf.setEnabled(false);
                        //设置样式
                        btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_register);
                        btnGetVf.setTextColor(0xff979797);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听某处 etPwd文本变化
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = etPwd.getText().toString().length();
                if(len >0){
                    clean2.setVisibility(View.VISIBLE);
                }else{
                    clean2.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /*************************************************
     **********************点击事件*******************
     ************************************************/
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                String phone = etAccount.getText().toString();
                String pwd = etPwd.getText().toString();
                String vf = etVf.getText().toString();

                // checkForm shows the hint for the first field that fails, so doRegister runs only
                // when the form passes.
                if (!checkForm(phone,pwd,vf)){
                    return;
                }

                doRegister(phone,pwd,vf);
                break;
            case R.id.clean:    //清空输入账号按钮
                etAccount.setText("");
                break;
            case R.id.clean2:    //清空输入密码按钮
                etPwd.setText("");
                break;
            case R.id.btn_getVf:
                String account  = etAccount.getText().toString();
                // A second length guard, because the button can also be clicked while it is
                // enabled.
                if (account.length()!=11){
                    return;
                }
                RegisterClient.getInstance().sendSMS(account, new MyCallBack<String>(){
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Gson reads JSON numbers into a Map as Double, so the code is compared as
                        // 1006.0. Any other code shows the failure toast and leaves the button
                        // enabled.
                        Map map = (Map) new Gson().fromJson(result, Map.class);
                        double code = Double.valueOf(map.get("code").toString());
                        if (code!=1006.0){
                            Toast.makeText(RegisterActivity.this,"发送短信失败",Toast.LENGTH_SHORT).show();

                        }else{
                            timeStart();
                        }
                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        T.showShort(RegisterActivity.this,"请检查网络连接");
                    }
                });

                break;
            case R.id.ck2:
                // The assignment flips isAgree first and then tests the new value; starting from
                // false, the first click sets it to true and shows the selected image.
                if(isAgree = !isAgree){
                    ck2.setImageResource(R.mipmap.radio_button_register_selected);
                }else{
                    ck2.setImageResource(R.mipmap.radio_button_register_noamal);
                }

                break;


        }
    }

    private void doRegister(String phone, String pwd, String vf) {

        //显示取消对话框
        DialogMaker.showProgressDialog(this, null, "注册中~~~", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The null check covers a cancel made before any request handle has been stored.
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
            }
        }).setCanceledOnTouchOutside(false);

        // Arguments are passed as phone, vf, pwd, which differs from the parameter order of
        // doRegister.
        helper = RegisterClient.getInstance().register(phone,vf, pwd, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map  map = (Map) new Gson().fromJson(result,Map.class);
                // A msg of "error" shows the server's data text, and "success" toasts and closes
                // the screen. Any other msg only leads to the dialog being dismissed in
                // onFinished.
                if (map.get("msg").equals("error")){
                    T.show(RegisterActivity.this,map.get("data").toString(), Toast.LENGTH_SHORT);
                }else if (map.get("msg").equals("success")){
                    T.show(RegisterActivity.this,"注册成功", Toast.LENGTH_SHORT);
                    finish();
                }

         }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.show(RegisterActivity.this, "注册失败：" + ex.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // onFinished follows both the success path and the error path, so the progress
                // dialog is dismissed either way.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /*************************************************
     **********************工具方法*******************
     ************************************************/

    /**
     * 检查注册信息是否符合格式
     * @param phone 手机号
     * @param pwd   密码
     * @param vf    验证码
     * @return      是否可以注册
     */
    private Boolean checkForm(String phone,String pwd,String vf){
        //检查手机号
        if (Utils.isEmpty(phone)|| phone.length()!=11){
            tipAccount.setVisibility(View.VISIBLE);
            return false;
        }
        tipAccount.setVisibility(View.INVISIBLE);

        //检查密码
        if (Utils.isEmpty(pwd)|| pwd.length()<6 ||pwd.length()>12){
            tipPwd.setVisibility(View.VISIBLE);
            return false;
        }
        tipPwd.setVisibility(View.INVISIBLE);

        if (!isAgree){
            // The shake is played on ck, not on ck2 where the agreement is toggled.
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            ck.startAnimation(shake);
            return false;
        }
        return true;
    }


    /**
     * Disables the button first so it cannot be pressed again while a new countdown starts. A
     * total of 60000 ms ticked every 1000 ms updates the label about once a second; for example,
     * remainTime 45000 shows "45秒".
     */
    private DownTimer timeStart(){
        btnGetVf.setEnabled(false);
        //设置样式
        btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_register);
        btnGetVf.setTextColor(0xff979797);
        // Each call replaces the field with a new timer, and this is the instance the text watcher
        // checks.
        timer = new DownTimer();
        timer.setTotalTime(60000L);
        timer.setIntervalTime(1000L);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onInterval(long remainTime) {
                btnGetVf.setText(remainTime/1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button only if the phone field still holds 11 characters, but
                // always resets the label.
                if (etAccount.getText().length()==11) {
                    //设置可用
                    btnGetVf.setEnabled(true);
                    //设置样式
                    btnGetVf.setBackgroundResource(R.drawable.btn_getvf_bg_forget);
                    btnGetVf.setTextColor(0xffc68950);
                }
                btnGetVf.setText("获取验证码");
            }
        });
        timer.start();
        return timer;
    }


    /**
     * The overload that the binder calls for clicks on agreement.
     */
    public void onClick() {

    }
}
