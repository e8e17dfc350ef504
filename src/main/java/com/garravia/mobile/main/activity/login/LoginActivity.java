/*
 * Phone-number login screen: the user requests an SMS code, types it into the password field and
 * taps login. A tap on login checks the network and the form, and then getToken sends the number
 * and the code to the app server. On a success reply with code 1004, the reply's profile values
 * are cached in Hawk, and login signs in to the NIM AuthService with the token the server
 * returned. goMainInit then saves the account, sets up notifications and the data cache, and opens
 * ChoiceIdentityActivity or MainActivity according to the role before it finishes this screen. A
 * single progress dialog covers these steps; it is closed by onLoginDone or by the HTTP callback's
 * onFinished.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.config.preference.UserPreferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.UpdateNumberActivity;
import com.garravia.mobile.main.activity.login.http.LoginClient;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.utils.DownTimer;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.PermissionUtils;
import com.garravia.mobile.utils.StatusBarUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.ClientType;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.hawk.Hawk;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnKeyListener, View.OnLayoutChangeListener {

    /**
     * Intent extra key; when it is true, onParseIntent shows the kicked-out notice.
     */
    private static final String KICK_OUT = "KICK_OUT";
    /**
     * Phone number input; the password field below holds the 4-digit SMS code that checkForm
     * checks.
     */
    EditText account;
    EditText password;
    TextView btnLogin;
    TextView protocolTxt;
    TextView changeNumberTxt;
    TextView getCodeTxt;


    /**
     * Pending NIM login; it is set in login and cleared by onLoginDone, and while it is set,
     * cancelling the progress dialog aborts it.
     */
    private AbortableFuture<LoginInfo> loginRequest;

    /**
     * Current countdown for the get-code link; it is kept so that onDestroy can cancel it.
     */
    DownTimer timer;

    /**
     * Handle of the most recent LoginClient call; getToken and getCode both overwrite it, and
     * getCode's cancel handler cancels through it.
     */
    private Http.Helper helper;


    public SystemBarTintManager tintManager;


    /**
     * Shows a toast naming the granted permission for request codes 0 to 8; any other code shows
     * nothing.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 0:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_RECORD_AUDIO",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_GET_ACCOUNTS",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_READ_PHONE_STATE",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_CALL_PHONE",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_CAMERA",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_ACCESS_FINE_LOCATION",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_ACCESS_COARSE_LOCATION",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_READ_EXTERNAL_STORAGE",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 8:
                    Toast.makeText(LoginActivity.this, "Result Permission Grant CODE_WRITE_EXTERNAL_STORAGE",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Opens the screen without the kicked-out notice.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, an existing LoginActivity in the task is brought forward
        // and the activities above it are closed, so no second login screen is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity2);

        // ButterKnife.bind fills the six view fields that the following lines read, so it must
        // come before them.
        x.view().inject(this);
        ButterKnife.bind(this);

        StatusBarUtils.setImage(this);
        // setFlags replaces the paint's whole flag set with underline alone, which is why the next
        // line turns anti-aliasing back on.
        protocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        protocolTxt.getPaint().setAntiAlias(true);//抗锯齿

        onParseIntent();

        initEvent();

        initPermiss();
        initWindow();
    }

    private void initEvent(){
        // ORing the flag adds the underline while keeping the paint's existing flags, such as
        // anti-aliasing.
        changeNumberTxt.getPaint().setFlags(changeNumberTxt.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线

        protocolTxt.getPaint().setFlags(protocolTxt.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    public void initWindow() {
    }

    private void onParseIntent() {
        Log.d("login",getIntent().getBooleanExtra(KICK_OUT, false) + "");
        // The notice appears only when start was called with kickOut true; a plain start passes
        // false.
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            String clientType = "移动端";
            // Asks the SDK which client type took over the session: Web and Windows each get their
            // own label, and every other type keeps the first label.
            int client = NIMClient.getService(AuthService.class).getKickedClientType();
            switch (client) {
                case ClientType.Web:
                    clientType = "网页端";
                    break;
                case ClientType.Windows:
                    clientType = "电脑端";
                    break;
                default:
                    break;
            }

            // The client label fills the placeholder in kickout_content; the dialog has a single
            // OK button and no click listener.
            EasyAlertDialogHelper.showOneButtonDiolag(this, getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), clientType), getString(R.string.ok), true, null);
        }
    }

    /**
     * 获取token
     */
    private void getToken(final String account, final String password) {
        // The dialog can be cancelled but not by touching outside it; cancelling aborts a NIM
        // login only when loginRequest is set, and then clears it through onLoginDone.
        DialogMaker.showProgressDialog(this, null,
                getString(R.string.logining), true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (loginRequest != null) {
                            loginRequest.abort();
                            onLoginDone();
                        }
                    }
                }).setCanceledOnTouchOutside(false);
        // helper keeps the handle of this call, and the server reply arrives in the callback
        // below.
        helper = LoginClient.getInstance().login(
                account, password, new MyCallBack<String>() {

        @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("Login",result+"");
                Map map = GsonUtils.fromJson(result, HashMap.class);
                // A msg of error shows the server's data text; a msg of success with code 1004
                // goes on to the NIM login; any other reply does nothing beyond closing the
                // dialog.
                if(map.get("msg").equals("error")){
                    com.garravia.mobile.utils.T.show(LoginActivity.this,map.get("data").toString(),Toast.LENGTH_SHORT);
                }else if(map.get("msg").equals("success") && Integer.parseInt(map.get("code").toString()) == 1004){
                    Map map2 = (Map)map.get("data");
                    String token = map2.get("token").toString();    //网易云信token
                    String role = map2.get("role")+"";         //身份
                    String isHide = map2.get("is_hide")+"";     //是否隐藏信息
                    String uid = map2.get("uid").toString();        //用户uid
                    // role and is_hide are joined with an empty string, so a missing value is
                    // stored as the text null, which goMainInit treats like no role.
                    Hawk.put("myId",map2.get("uid").toString());
                    Hawk.put("myRole",role);
                    Hawk.put("phoneShowStatus",isHide);
                    Hawk.put("credit",map2.get("credit").toString());
                    // law 和 law_info 都有时才缓存到 hawk
                    if(!(map2.get("law") == null ||map2.get("law_info") == null)){
                        Hawk.put("law",map2.get("law").toString());
                        // law_info is stored as JSON text so that a nested object survives the
                        // string-only storage.
                        Hawk.put("law_info",GsonUtils.toJson(map2.get("law_info")));
                    }

                    // The typed phone number becomes the NIM account, paired with the server
                    // token.
                    login(account,token,role,uid);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the dialog once the request has ended, whether it succeeded or failed.
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                com.garravia.mobile.utils.T.showShort(LoginActivity.this, "请检查网络连接");
            }
        });
    }

    /**
     * 获取专业领域
     * @param account
     * @param password
     */
    private void getMajor(final String account, final String password) {

        RegisterClient.getInstance().selectMajor(
                "", "1", account, password, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // Only a reply with code 1020 is cached, and it is stored whole under Major as the
                // raw JSON text.
                if (map.get("code").toString().equals("1020")) {
                    Hawk.put("Major", result);
                    Log.i("专业领域缓存成功",""+result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }
        });
    }


    public void onClick(View view) {
        // Receives every tap that the view binder routes here and dispatches on the view id.
        switch (view.getId()){
            case R.id.btn_login:

                // With no connection, the tap ends here with a toast before the form is read.
                if(!com.garravia.mobile.utils.NetUtils.isConnected(this)){
                    Toast.makeText(this, "检查网络是否正常", Toast.LENGTH_SHORT).show();
                    break;
                }

                String account = this.account.getText().toString();
                String password = this.password.getText().toString();

                // checkForm has already shown its own toast when it fails.
                if (!checkForm(account, password)) { //若校验不通过，结束操作
                    return;
                }

                getToken(account,password);

                break;
            case R.id.change_number_txt:
                UpdateNumberActivity.start(this);
                break;
            case R.id.get_code_txt:
                getCode();
                break;
            case R.id.protocol_txt:
                ProtocolActivity.start(this);
                break;
        }
    }

    /**
     * 初始化权限设置
     */
    private void initPermiss() {

        new Thread() {
            @Override
            public void run() {
                // Looper.prepare() lets code on this thread create Toasts or Handlers.
                // The looper is asked to quit once already queued messages are handled, so
                // Looper.loop() returns and this thread ends.
                Looper.prepare();

                PermissionUtils.requestMultiPermissions(LoginActivity.this, mPermissionGrant);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }.start();
    }

    // 校验手机号和验证码
    private Boolean checkForm(String phone, String msg) {

        Boolean flag = false;

        // Checks run in order and the first failure returns false with a toast; for example, a
        // 10-digit number fails here before the code is looked at.
        if (Utils.isEmpty(phone) || phone.length() != 11) {
            Toast.makeText(this, "手机号填写不正确", Toast.LENGTH_SHORT).show();
            return flag;
        }

        // Lengths below 4 and above 4 both fail, so only a length of exactly 4 passes.
        if (Utils.isEmpty(msg) || (msg.length() < 4 || msg.length() > 4)) { //验证码位数
            Toast.makeText(this, "请输入4位验证码", Toast.LENGTH_SHORT).show();
            return flag;
        }
        return true;
    }

    //获取验证码
    private void getCode() {
        // Only emptiness is checked here; the 11-character rule applies only at login.
        if (TextUtils.isEmpty(account.getText())) {
            com.garravia.mobile.utils.T.showShort(LoginActivity.this, "手机号不能为空");
            return;
        }
        DialogMaker.showProgressDialog(LoginActivity.this, null,
                "提交中", true, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog cancels the code request unless it is already
                        // cancelled.
                        if (helper != null && !helper.getCancelable().isCancelled()) {
                            helper.getCancelable().cancel();
                        }
                    }
                }).setCanceledOnTouchOutside(false);
        helper= LoginClient.getInstance().getCode(account.getText().toString(), new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                Gson gson = new Gson();
                // Gson maps JSON numbers in a raw Map to Double, so code is read with
                // Double.parseDouble; a reply code of 1006 becomes 1006.0, which compares equal to
                // 1006.
                Map map = gson.fromJson(result, Map.class);

                Double code = Double.parseDouble(map.get("code").toString());
                if (code == 1006) {
                    // The link stays unclickable until the countdown's onFinish makes it clickable
                    // again.
                    getCodeTxt.setClickable(false); //不可点击
                    timeStart();
                    com.garravia.mobile.utils.T.showShort(LoginActivity.this, "发送验证码成功");
                } else if (code == 1013) {
                    com.garravia.mobile.utils.T.showShort(LoginActivity.this, "获取短信失败，请勿频繁获取");
                } else {
                    Toast.makeText(LoginActivity.this, "发送短信失败:" + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                com.garravia.mobile.utils.T.showShort(LoginActivity.this, "请检查网络连接");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();

            }
        });

    }

    /**
     * Each call replaces timer with a new 60-second countdown that ticks every second; onDestroy
     * cancels whichever timer is current.
     */
    private DownTimer timeStart() {            //开启倒计时
        timer = new DownTimer();
        timer.setTotalTime(60000);
        timer.setIntervalTime(1000);
        timer.setTimerLiener(new DownTimer.TimeListener() {

            public void onInterval(long l)                  //每隔1000毫秒显示一次倒计时
            {
                // l / 1000 turns milliseconds into whole seconds; for example, 59000 shows as 59
                // followed by the seconds label.
                getCodeTxt.setText(l / 1000 + "秒");
            }

            public void onFinish()                          //倒计时结束
            {
                getCodeTxt.setClickable(true);
                getCodeTxt.setText("获取验证码");
            }
        });
        timer.start();
        return timer;
    }

    /**
     * 登录
     *
     * @param account
     * @param token
     */
    private void login(final String account, final String token, final String role, final String userid) {

        // The server token is used as the NIM login token for the typed account.
        LoginInfo info = new LoginInfo(account, token); //网易云信登陆
        // The request is kept in loginRequest so that cancelling the dialog can abort it.
        loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                goMainInit(account, token, role, userid);
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Codes 302 and 404 show the login_failed text; any other code is shown as a
                // number after the failure text.
                if (code == 302 || code == 404) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only clears the request and closes the dialog, without showing a
                // message.
                onLoginDone();
            }
        });
    }

    /**
     * 网易云信登陆成功
     *
     * @param account
     * @param token
     * @param role
     */
    private void goMainInit(final String account, final String token, final String role, final String userid) {

        // 登录成功后,初始化信息
        AppCache.setAccount(account);

        // Account, token and uid are written to Preferences; the role stays only in Hawk.
        saveLoginInfo(account, token, userid);

        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

        // 构建缓存
        DataCacheManager.buildDataCacheAsync();
        // 进入主界面
        onLoginDone();
        // An empty role, the text null, or role 4 opens ChoiceIdentityActivity, and any other
        // number opens MainActivity; for example, role "2" opens MainActivity.
        if (!Utils.isEmpty(role)) {
            if (!role.equals("null")){
                if(Integer.parseInt(role) == 4){
                    ChoiceIdentityActivity.start(this);
                }else{
                    MainActivity.start(this, null);
                }
            }else{
                ChoiceIdentityActivity.start(this);
            }
        }else{
            ChoiceIdentityActivity.start(this);
        }
        // Finishing removes the login screen, so pressing back on the next screen does not return
        // here.
        finish();
    }

    private void onLoginDone() {
        // With loginRequest cleared, a later cancel of the dialog has no NIM login left to abort.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    private void saveLoginInfo(final String account, final String token, final String uid) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
        Preferences.saveUserUID(uid);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to the default handling.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, so after this point nothing may touch them.
        ButterKnife.unbind(this);

        helper = null;
        // Stopping the countdown keeps its callbacks from writing to getCodeTxt after the screen
        // is gone.
        if (timer != null)
            timer.cancel();

        super.onDestroy();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // A softInputMode of 0 means both the state and the adjust mode are unspecified; only then
        // does a layout change show the toast.
        if (getWindow().getAttributes().softInputMode == 0) {
            Toast.makeText(AppCache.getContext(), "open", Toast.LENGTH_SHORT).show();
        }
    }
}
