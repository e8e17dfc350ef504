/*
 * Lets the user top up a wallet. The amount is typed into chargeMoneyEdt under MoneyTextWatcher's
 * rules, and one of two mutually exclusive checkboxes picks Alipay or WeChat. The charge button
 * runs check() and then createOrder(), which gets an order id from WalletDataClient.topUp.
 * CreateAlipayOrder or CreateWxpayOrder then fetches the payment data and passes it to PayUtil. An
 * Alipay outcome comes back as a Message to mHandler. For WeChat, the activity registers itself
 * with PayListenerUtils in onCreate and receives the result through the PayResultListener methods.
 * The money and helper fields carry the amount and the current cancellable request between these
 * steps.
 */
package com.garravia.mobile.main.activity.wallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.alipay.PayResult;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.PayUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.pay.PayListenerUtils;
import com.garravia.mobile.utils.pay.listener.PayResultListener;
import com.garravia.mobile.utils.tagview.Constants;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class RechargeActivity extends BaseActivity implements PayResultListener {

    /**
     * Filled by the ViewBinder during ButterKnife.bind and set back to null by its unbind.
     */
    RelativeLayout back;
    TextView title;
    RelativeLayout nav;
    CheckBox redTypeWechatCbx;
    LinearLayout wxLyt;
    CheckBox redTypeZhifuCbx;
    LinearLayout zhifuLyt;
    TextView chargeFinalTxt;
    EditText chargeMoneyEdt;
    Button chargeBtn;
    /**
     * check() writes money and createOrder() reads it. payresult is written only by backIntent,
     * and alipayOrderInfo only by the Alipay order callback.
     */
    String payresult, alipayOrderInfo, money;

    /**
     * Handle to the request in flight. Each of the three request methods overwrites it, and a
     * progress dialog's cancel listener cancels it and then sets it to null.
     */
    Http.Helper helper;

    /**
     * Starts the screen with an explicit intent that has no extras or flags and asks for no
     * result.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Paired with removeListener in onDestroy, so the activity is registered only while it
        // exists.
        PayListenerUtils.getInstance(this).addListener(this);
        // bind must run after setContentView and before initEvent, because initEvent uses the
        // bound fields.
        ButterKnife.bind(this);
        initEvent();

    }

    private void initEvent() {
        // Paints the title text with the shader that Utils.getLin builds for this view.
        title.getPaint().setShader(Utils.getLin(title));
        title.setText("充值");
        chargeMoneyEdt.addTextChangedListener(new MoneyTextWatcher(chargeMoneyEdt));

        // Makes the two boxes exclusive. Checking one box unchecks the other, and the other box's
        // callback then sees isChecked false and does nothing, so the calls do not loop.
        // Unchecking a box leaves the other one alone, so both can end up clear, and check()
        // rejects that case.
        CompoundButton.OnCheckedChangeListener checkedChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switch (compoundButton.getId()){
                    case R.id.red_type_wechat_cbx:
                        if(isChecked){
                            redTypeZhifuCbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.red_type_zhifu_cbx:
                        if(isChecked){
                            redTypeWechatCbx.setChecked(!isChecked);
                        }
                        break;
                }
            }
        };
        redTypeWechatCbx.setOnCheckedChangeListener(checkedChangeListener);
        redTypeZhifuCbx.setOnCheckedChangeListener(checkedChangeListener);

    }

    /**
     * 充值
     */
    private void createOrder() {
        // Any earlier progress dialog is dismissed first. The new dialog can be cancelled, and its
        // cancel listener aborts the request held in helper. Touching outside the dialog does not
        // cancel it.
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(RechargeActivity.this, null, "提交中", true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // When helper is already null, cancelling does nothing at all, not even
                        // the dismiss.
                        if (helper != null) {
                            if (!helper.getCancelable().isCancelled()) {
                                helper.getCancelable().cancel();
                            }
                            helper = null;
                            DialogMaker.dismissProgressDialog();
                        }
                    }
                }).setCanceledOnTouchOutside(false);


        // check() set money just before this. The returned handle replaces helper, so the dialog
        // above can cancel this call.
        helper = WalletDataClient.getInstance().topUp(money, new MyCallBack<String>() {
            // Set in onSuccess and read in onFinished, to decide whether this callback still owns
            // the progress dialog.
            private boolean paying;

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // Only a msg of success goes on to payment. Any other reply leaves paying false,
                // so onFinished just dismisses the dialog.
                if (map.get("msg").equals("success")) {
                    String orderId = ((Map) map.get("data")).get("order_id").toString();
                    Constants.PAY_POSITION = 4;
                    // check() already required a checked box, so paying is false here only if a
                    // box was cleared while the request was running.
                    paying = redTypeZhifuCbx.isChecked() || redTypeWechatCbx.isChecked();
                    // Alipay is checked first, so it would win if both boxes were ever checked at
                    // once.
                    if(redTypeZhifuCbx.isChecked()){
                        CreateAlipayOrder(money, orderId);
                    } else if(redTypeWechatCbx.isChecked()){
                        CreateWxpayOrder(money, orderId);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                // The payment call has shown its own dialog, which it dismisses itself.
                if (!paying) {
                    DialogMaker.dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Checks the form in this order: empty amount, zero amount, no payment method. At the first
     * failure it shows a toast and returns false. money is assigned as soon as the field is
     * non-empty, even if a later rule then fails.
     */
    private boolean check() {
        if (TextUtils.isEmpty(chargeMoneyEdt.getText())) {
            T.showShort(RechargeActivity.this, "请输入充值金额");
            return false;
        }

        money = chargeMoneyEdt.getText().toString();
        // With the watcher's two-decimal limit and its leading-zero rule, any typed zero amount
        // reduces to one of these strings, with or without the leading zero.
        if (money.equals("0") || money.equals("0.") || money.equals("0.0") || money.equals("0.00")
                || money.equals(".0") || money.equals(".00")) {
            T.showShort(RechargeActivity.this, "充值金额不能为零");
            return false;
        }

        if (!redTypeZhifuCbx.isChecked()&&!redTypeWechatCbx.isChecked()) {
            T.showShort(RechargeActivity.this, "请选择支付方式");
            return false;
        }
        return true;
    }

    /**
     * 调用支付宝充值接口创建订单
     *
     * @param money
     * @param orderId
     */
    private void CreateAlipayOrder(String money, String orderId) {
        // Replaces the dialog from createOrder with a charging one. Cancelling it aborts the
        // payment request that is now in helper, not the top-up call that has already finished.
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(RechargeActivity.this, null, "充值中", true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (helper != null) {
                            if (!helper.getCancelable().isCancelled()) {
                                helper.getCancelable().cancel();
                            }
                            helper = null;
                            DialogMaker.dismissProgressDialog();
                        }
                    }
                }).setCanceledOnTouchOutside(false);

        helper = WalletDataClient.getInstance().makeAliPay(orderId, "充值", "充值", money, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    // The reply's data field is cast to the Alipay order string. ailPay receives
                    // mHandler, so the payment outcome arrives in handleMessage below.
                    alipayOrderInfo = (String) map.get("data");
                    PayUtil.ailPay(RechargeActivity.this, alipayOrderInfo, mHandler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                // The dialog is dismissed whether the request succeeded or failed; after this, the
                // result comes through mHandler.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * 调用微信充值接口创建订单
     */
    private void CreateWxpayOrder(String money, String orderId) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(RechargeActivity.this, null, "充值中", true,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (helper != null) {
                            if (!helper.getCancelable().isCancelled()) {
                                helper.getCancelable().cancel();
                            }
                            helper = null;
                            DialogMaker.dismissProgressDialog();
                        }
                    }
                }).setCanceledOnTouchOutside(false);

        // Follows the same steps as CreateAlipayOrder, but the reply's data is a map that goes to
        // PayUtil.wxPay. mHandler is not passed here, which leaves the PayResultListener methods
        // as the route for the outcome.
        helper =WalletDataClient.getInstance().makeWxPay(orderId, "充值", money, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    Map wxPayMap = (Map) map.get("data");
                    PayUtil.wxPay(RechargeActivity.this, wxPayMap);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                // The dialog is dismissed when the request ends, as in the Alipay flow.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Reads the payresult extra. ok finishes the screen with RESULT_OK, and cancel only dismisses
     * the progress dialog. An empty, missing or other value does nothing.
     */
    private void backIntent(Intent intent) {
        payresult = intent.getStringExtra("payresult");
        if (!TextUtils.isEmpty(payresult)) {
            if (payresult.equals("ok")) {
                setResult(RESULT_OK);
                finish();
            } else if (payresult.equals("cancel")) {
                DialogMaker.dismissProgressDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call made in onCreate.
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    /**
     * Makes getIntent return the newest intent; a null intent keeps the old one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    //支付宝支付结果
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            DialogMaker.dismissProgressDialog();
            if (TextUtils.equals(resultStatus, "9000")) {
                T.showShort(RechargeActivity.this, "充值成功");
                setResult(RESULT_OK);
                finish();
            } else {
                T.showShort(RechargeActivity.this, "充值失败");
            }
        }
    };

    /**
     * Called through the PayListenerUtils registration, and closes the screen in the same way as
     * an Alipay 9000 result.
     */
    @Override
    public void onPaySuccess() {
        T.showShort(RechargeActivity.this, "充值成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Cancel and error are ignored and the screen stays open; onFinished has already dismissed the
     * progress dialog.
     */
    @Override
    public void onPayCancel() {}

    @Override
    public void onPayError() {}

    /**
     * Receives the four debounced clicks that the ViewBinder sets up and acts on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.charge_btn:
                // An order is created only when check() passes, and check() also stores money for
                // createOrder.
                if (check()) {
                    createOrder();
                }
                break;
            // Tapping a row toggles its box, which runs the exclusivity listener from initEvent.
            case R.id.wx_lyt:
                redTypeWechatCbx.toggle();
                break;
            case R.id.zhifu_lyt:
                redTypeZhifuCbx.toggle();
                break;
        }
    }

    /**
     * Limits the amount field as it changes. It allows at most digits places after the point,
     * turns a lone point into 0., and lets a leading zero be followed only by a point. Each
     * correction calls setText, which runs this watcher again on text that already meets the
     * rules.
     */
    public class MoneyTextWatcher implements TextWatcher {
        private EditText editText;
        /**
         * Two decimal places by default. setDigits changes the limit and returns the watcher so
         * calls can be chained.
         */
        private int digits = 2;

        public MoneyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * 设置小数位数控制
         */
        public MoneyTextWatcher setDigits(int d) {
            this.digits = d;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (charSequence.toString().contains(".")) {
                // The number of digits after the point is the length minus one minus the point's
                // index. For 12.345 that is 6 - 1 - 2 = 3, which is above 2, so the text is cut at
                // index 2 + 2 + 1 = 5, giving 12.34, and the cursor moves to the end.
                if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > digits) {
                    charSequence = charSequence
                            .toString()
                            .subSequence(0,
                                    charSequence.toString().indexOf(".") + digits + 1);
                    editText.setText(charSequence);
                    editText.setSelection(charSequence.length());
                }
            }
            // substring(0) returns the whole trimmed text, so this matches a field holding only a
            // point. It turns the field into 0. with the cursor after the point.
            if (charSequence.toString().trim().substring(0).equals(".")) {
                charSequence = "0" + charSequence;
                editText.setText(charSequence);
                editText.setSelection(2);
            }

            // A zero followed by anything other than a point shrinks to the zero alone, so 07
            // becomes 0 while 0.5 is kept.
            if (charSequence.toString().startsWith("0")
                    && charSequence.toString().trim().length() > 1) {
                if (!charSequence.toString().substring(1, 2).equals(".")) {
                    editText.setText(charSequence.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


}
