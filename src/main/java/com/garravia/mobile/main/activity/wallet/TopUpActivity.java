/*
 * Withdraws wallet balance to an account the user enters. The balance, an earlier account, a
 * minimum amount and identity data come from intent extras. The button first checks the account
 * and amount. It then opens a dialog where the user asks for an SMS code sent to the stored user
 * account and types a 4-digit code, and finally posts the withdrawal. The helper field holds the
 * newest request so a progress dialog's cancel can abort it. The dialog's view fields are
 * reassigned each time the dialog opens.
 */
package com.garravia.mobile.main.activity.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.utils.DownTimer;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class TopUpActivity extends BaseActivity {
    RelativeLayout back;
    TextView titleView;
    EditText zhufubaoIdEdt;
    EditText topupMoneyEdt;
    Button topupBtn;
    /**
     * Balance from the "money" extra. check compares the amount against it and fails when it is
     * empty or missing.
     */
    String moneyStr;
    DownTimer timer;

    TextView zhifubaoTxt;
    TextView getCodeTxt;
    TextView numberTxt;
    EditText codeEdt;
    Button okBtn;
    String idCard;
    String name;

    /**
     * Handle of the newest SMS or withdrawal request. Each call overwrites it, so cancelling
     * affects only the latest request.
     */
    private Http.Helper helper;
    Dialog dialog;
    String oldzhifubaoStr;
    /**
     * Optional minimum amount; when empty, check skips the minimum test.
     */
    String miniMumStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        // Views must be bound before ininEvent, which dereferences titleView and both edit texts.
        ButterKnife.bind(this);
        initIntent();
        ininEvent();
    }

    /**
     * Any extra may be null; later code tests with TextUtils.isEmpty before use.
     */
    private void initIntent() {
        moneyStr = getIntent().getStringExtra("money");
        oldzhifubaoStr = getIntent().getStringExtra("oldzhifubaoStr");
        miniMumStr = getIntent().getStringExtra("miniMum");
        idCard = getIntent().getStringExtra("id_card");
        name = getIntent().getStringExtra("name");
    }

    private void ininEvent() {
        titleView.getPaint().setShader(Utils.getLin(titleView));
        // A previously used account is prefilled only when one was passed.
        if (!TextUtils.isEmpty(oldzhifubaoStr)) {
            zhufubaoIdEdt.setText(oldzhifubaoStr);
        }
        if (!TextUtils.isEmpty(miniMumStr)) {
            topupMoneyEdt.setHint("提现金额不能少于"+miniMumStr);
        } else {
            topupMoneyEdt.setHint("提现金额不能少于0");
        }
    }

    /**
     * 检查数据
     */
    private boolean check() {
        String zhifubao = zhufubaoIdEdt.getText().toString();
        String price = topupMoneyEdt.getText().toString();
        if (TextUtils.isEmpty(zhifubao)) {
            T.showShort(this, "支付宝账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(price)) {
            T.showShort(this, "提现金额不能为空");
            return false;
        }
        // The test compares numerically, so "0.00" is rejected the same as "0".
        if (Double.parseDouble(price) == 0) {
            T.showShort(this, "提现金额不得为0");
            return false;
        }
        if (!TextUtils.isEmpty(miniMumStr)) {
            // Example: with a minimum of "10", an amount of "9.5" is rejected and "10" passes.
            if (Double.parseDouble(price) < Double.parseDouble(miniMumStr)) {
                T.showShort(this, "提现金额最低为" + miniMumStr + "元");
                return false;
            }
        }
        // The comparison is strict, so with a balance of "50" an amount of "50" passes and "50.01"
        // is rejected.
        if (TextUtils.isEmpty(moneyStr) || Double.parseDouble(moneyStr) < Double.parseDouble(price)) {
            T.showShort(this, "您的余额小于提现金额");
            return false;
        }

        return true;
    }


    /**
     * Called from the debounced listeners set in the view binder.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.topup_btn:
                if (!check()) {
                    return;
                }
                // The verification dialog opens only after every check has passed.
                showDialog();
                break;
        }
    }

    /**
     * A new dialog is built on every press. loadpopView fills the shared dialog fields before the
     * content is set.
     */
    private void showDialog() {
        dialog = new Dialog(this, R.style.dialog_default_style);
        View rootview = LayoutInflater.from(dialog.getContext()).inflate(R.layout.withdrawal_validation_pop, null, false);
        loadpopView(rootview);
        dialog.setContentView(rootview);
        dialog.show();
        dialog.show();
    }

    private void loadpopView(View view) {
        zhifubaoTxt = (TextView) view.findViewById(R.id.zhifubao_txt);
        // The dialog shows the entered account, and takeMoney later reads it from this text view,
        // not from the edit text.
        zhifubaoTxt.setText(zhufubaoIdEdt.getText());
        getCodeTxt = (TextView) view.findViewById(R.id.get_code_txt);
        numberTxt = (TextView) view.findViewById(R.id.number_txt);
        // The stored user account is shown and later used as the phone number for the SMS code and
        // the withdrawal.
        numberTxt.setText(Preferences.getUserAccount());
        codeEdt = (EditText) view.findViewById(R.id.code_edt);
        okBtn = (Button) view.findViewById(R.id.ok_btn);
        // One listener serves both the get-code text and the OK button, switching on the clicked
        // id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.get_code_txt:
                        getCode();
                        break;
                    case R.id.ok_btn:
                        if (TextUtils.isEmpty(codeEdt.getText())) {
                            T.showShort(TopUpActivity.this, "验证码不能为空");
                            return;
                        }
                        // Only the length is tested, so any 4 characters pass.
                        if (codeEdt.getText().length() != 4) {
                            T.showShort(TopUpActivity.this, "验证码为4位数字");
                            return;
                        }
                        // The dialog closes before the request so the progress dialog replaces it.
                        // The amount is read from the edit text at this moment.
                        dialog.dismiss();
                        takeMoney(zhifubaoTxt.getText().toString(),
                                topupMoneyEdt.getText().toString(),
                                codeEdt.getText().toString(),
                                Preferences.getUserAccount());
                        break;
                }
            }
        };
        okBtn.setOnClickListener(onClickListener);
        getCodeTxt.setOnClickListener(onClickListener);
    }

    private void getCode() {
        if (TextUtils.isEmpty(numberTxt.getText())) {
            T.showShort(this, "手机号不能为空");
            return;
        }
        // The progress dialog can be cancelled by back but not by touching outside. Its listener
        // reads helper when it fires, so it sees the request assigned just below.
        DialogMaker.showProgressDialog(this, null, "提交中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();// 尝试中断http请求
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().sendSMS(numberTxt.getText().toString(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Gson turns JSON numbers into Double, so "code":1006 becomes 1006.0. The value is
                // reparsed from its string and compared numerically.
                Map map = new Gson().fromJson(result, Map.class);
                Double msg = Double.parseDouble(map.get("code").toString());
                if (msg == 1006) {
                    // The get-code text stays unclickable until the timer's onFinish restores it.
                    getCodeTxt.setClickable(false);
                    timeStart();
                    T.showShort(TopUpActivity.this, "发送验证码成功");
                } else if (msg == 1013) {
                    T.showShort(TopUpActivity.this, "获取短信失败，请勿频繁获取");
                } else {
                    Toast.makeText(TopUpActivity.this, "发送短信失败:" + msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(TopUpActivity.this, "请检查网络连接");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the progress dialog after the request has finished.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Runs a 60-second countdown with 1-second ticks on the get-code text. Example: a remaining
     * time of 59000 ms shows "59" followed by the seconds unit.
     */
    private DownTimer timeStart() {
        timer = new DownTimer();
        timer.setTotalTime(60000);
        timer.setIntervalTime(1000);
        timer.setTimerLiener(new DownTimer.TimeListener() {
            @Override
            public void onFinish() {
                getCodeTxt.setClickable(true);
                getCodeTxt.setText("获取验证码");
            }

            @Override
            public void onInterval(long remainTime) {
                getCodeTxt.setText(remainTime / 1000 + "秒");
            }
        });
        timer.start();

        return timer;
    }

    /**
     * 提现接口
     *
     * @param card_number 支付宝账号
     * @param money       提现金额
     * @param code        验证码
     */
    private void takeMoney(String card_number, String money, String code, String telephone) {

        // Same cancellable progress dialog as getCode, tied to the withdrawal request through
        // helper.
        DialogMaker.showProgressDialog(this, null, "提交中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();// 尝试中断http请求
                }
            }
        }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().takeAccount(card_number, money, code, telephone, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // A response with "error" shows its data text. A response with "success" returns
                // RESULT_OK to the caller and closes the screen. Any other msg shows nothing.
                if (map.get("msg").equals("error")) {
                    T.showShort(TopUpActivity.this, map.get("data").toString());
                } else if (map.get("msg").equals("success")) {
                    T.showShort(TopUpActivity.this, "提现成功，两个工作日内到账");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

                // Only this exact exception message gets the generic server message; any other
                // message is shown as it is.
                if ("Internel Servers Errors".equals(ex.getMessage())) {
                    T.showShort(TopUpActivity.this, "服务器错误");
                } else {

                    T.showShort(TopUpActivity.this, "错误:" + ex.getMessage());
                }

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
        // Views are unbound before the base class is destroyed, and the request handle is
        // released.
        ButterKnife.unbind(this);
        this.helper = null;
        super.onDestroy();
    }
}
