/*
 * Sets a new password for a phone number that has already been verified. start opens the screen
 * with optional extras, and parseIntent closes it unless both "tel" and "code" are present. The
 * done button runs checkForm on the two password fields, then calls RegisterClient.forgetPassword
 * behind a progress dialog. Cancelling the dialog aborts the request through the stored helper.
 * The numeric code in the response decides which toast is shown and whether the screen closes.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

/**
 * 修改密码
 */

public class UpdatePasswordActivity extends BaseActivity {

    RelativeLayout back;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    EditText etNewPwd;
    ImageView clean;
    TextView tipNewPwd;
    EditText etTooPwd;
    ImageView clean2;
    TextView tipTooPwd;
    /**
     * Handle to the request in flight. It is set when forgetPassword is called and cleared in
     * onLoginDone, and the dialog's cancel listener uses it.
     */
    private Http.Helper helper;
    private String tel;
    private String code;

    public static void start(Context context){
        start(context,null);
    }

    /**
     * Any extras on the passed Intent are copied onto the launch intent; a null Intent adds
     * nothing.
     */
    public static void start(Context context, Intent extras){
        Intent intent = new Intent();
        intent.setClass(context,UpdatePasswordActivity.class);
        if (extras!=null){
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        parseIntent();
    }

    /**
     * 传值的获取与处理
     */
    private void parseIntent() {
        tel = getIntent().getStringExtra("tel");
        code = getIntent().getStringExtra("code");
        // Both the phone number and the verification code are required. If either is empty, a
        // toast is shown and the screen closes.
        if (Utils.isEmpty(tel)||Utils.isEmpty(code)){
            Toast.makeText(AppCache.getContext(),"非法调用",Toast.LENGTH_SHORT).show();
            finish();
            return ;
        }

    }

    /**
     * 请求结束，关闭等待框
     */

    private void onLoginDone() {
        // Clearing helper makes a later cancel of the dialog do nothing.
        helper = null;
        DialogMaker.dismissProgressDialog();
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.back : onBackPressed();break;
            case R.id.btn_validation : updatePassword();break;
            case R.id.clean : etNewPwd.setText("");break;
            case R.id.clean2 : etTooPwd.setText("");break;
        }
    }

    private void updatePassword(){
        String newPass = etNewPwd.getText().toString();
        String tooPass = etTooPwd.getText().toString();
        // If the form is invalid, no dialog is shown and no request is sent.
        if (!checkForm(newPass,tooPass))
            return ;

        // Any open dialog is dismissed first, so only one progress dialog is on screen.
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(this,null,"修改密码中...",true, new
                DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (helper!=null){
                            // The request is aborted only if it has not been cancelled already.
                            if (!helper.getCancelable().isCancelled()){
                                helper.getCancelable().cancel();
                            }
                            onLoginDone();
                        }
                    }
                }).setCanceledOnTouchOutside(false);
        helper = RegisterClient.getInstance().forgetPassword(tel, newPass, code, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                // Gson turns JSON numbers in an untyped Map into Double, so the code is read
                // through toString and parseDouble. A response code of 1016 arrives as 1016.0.
                Map<String,Object> map = gson.fromJson(result,Map.class);
                Double code = Double.parseDouble(map.get("code").toString());
                L.i("UpdatePasswordActivity",code+"");

                // 1016 closes the screen with a success toast, 1015 shows the not-registered
                // message, and any other code shows the server's "message" field.
                if (code==1016){
                    com.garravia.mobile.utils.T.showShort(UpdatePasswordActivity.this,"密码修改成功");
                    finish();
                }else if(code==1015){
                    com.garravia.mobile.utils.T.showShort(UpdatePasswordActivity.this,"密码修改失败,请确认该号码是否注册。");
                }else{
                    com.garravia.mobile.utils.T.showShort(UpdatePasswordActivity.this,map.get("message").toString());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The dialog is dismissed here whatever the outcome, because this runs after both
                // success and error.
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * 密码为6-12，验证是否符合：true则继续，false则停止操作
     * @param newPass
     * @param tooPass
     * @return
     */
    private Boolean checkForm(String newPass,String tooPass){
        // The mismatch check comes first, so when the passwords differ neither length tip is
        // changed.
        if (!newPass.equals(tooPass)){
            Toast.makeText(this,"输入的密码不一致",Toast.LENGTH_SHORT).show();
            return false;
        }

//        格式不符合
        if (newPass.length()<6||newPass.length()>12){
            tipNewPwd.setVisibility(View.VISIBLE);
            return false;
        }else {
            tipNewPwd.setVisibility(View.INVISIBLE);
        }
        if (tooPass.length()<6||tooPass.length()>12){
            tipTooPwd.setVisibility(View.VISIBLE);
            return false;
        }else {
            tipTooPwd.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The views are unbound before the base teardown, so the activity keeps no view
        // references.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
