/*
 * Lets the user create and pay for a red packet in a one-to-one or team chat, then posts it into
 * that chat as a custom message. TextWatchers on the count and amount fields cap and tidy the
 * input, then call compute, which keeps mainRedMoney and its label up to date. Submitting runs
 * check, asks the server to create the packet through makePersonRed or makeTeamRed, and saves the
 * returned bonus id, balance, password flag and order numbers in fields. It then opens the
 * pay-type dialog. A balance payment goes through the password keyboard and pay. A WeChat payment
 * is confirmed by polling in onResume and an Alipay payment through mHandler, and each success
 * path ends in sendAction.
 */
package com.garravia.mobile.red.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.alipay.PayResult;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.viewholder.PayKeyBordViewHolder;
import com.garravia.mobile.main.viewholder.PayTypePopViewHolder;
import com.garravia.mobile.red.http.RedDataClient;
import com.garravia.mobile.session.extension.RedAttachment;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.PayUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.pay.PayListenerUtils;
import com.garravia.mobile.utils.pay.listener.PayResultListener;
import com.garravia.mobile.utils.tagview.Constants;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Implements PayResultListener so the shared pay listener registry can report payment results
 * here. The activity registers in onCreate and unregisters in onDestroy.
 */
public class SendRedActivity extends BaseActivity implements PayResultListener {

    RelativeLayout back;
    TextView title;
    EditText redNumEdt;
    TextView finalMoneyTxt;
    EditText redMoneyEdt;
    CheckBox redTypeCbx;
    EditText redTitleEdt;
    TextView redMainmoneyTxt;
    RelativeLayout submitLayout;

    /**
     * Session type value read from the intent. It is compared against SessionTypeEnum.P2P and Team
     * values throughout, and it stays -1 when the extra is absent.
     */
    int sType = -1;
    String id;
    /**
     * Packet mode. It is 0 for one-to-one and 1 when the team checkbox is checked, meaning the
     * typed amount is the total. It is 2 when the checkbox is unchecked, meaning the typed amount
     * is per packet. It is sent to the server and stored in the chat attachment.
     */
    int rType = 2;
    /**
     * Total the user will pay, recomputed by compute on every edit. It is passed to the
     * create-packet calls and the order calls, and it is shown in both pay dialogs.
     */
    double mainRedMoney = 0;
    /**
     * Wallet balance reported by the create-packet response. The pay-type dialog shows it, and
     * isEnough is computed from it.
     */
    double yue = 0;
    String redtitleStr = "恭喜发财，大吉大利！";
    /**
     * Set from the create-packet response when it carries a money value. If it is false, choosing
     * balance payment opens the no-balance dialog instead of the password keyboard.
     */
    boolean isEnough = true;
    Dialog paytypeDialog;
    /**
     * True until the server reports that a pay password exists. While it is true, the keyboard
     * dialog shows only a link to set a password and no input.
     */
    boolean isFirstPwd = true;
    /**
     * Packet id from the create-packet response. pay sends it to the server, and sendAction puts
     * it into the chat message as rId.
     */
    String bonus_id;
    /**
     * Handle of the current network request. Each progress dialog's cancel listener cancels it.
     * Each new request overwrites it, so only the latest request can be cancelled.
     */
    Http.Helper helper;
    String orderId;
    RelativeLayout redNumLayout;
    RelativeLayout redMoneyLayout;
    RelativeLayout redTypeLayout;
    RelativeLayout redTitleLayout;
    String payresult;
    /**
     * Order number from the create-packet response. When it is non-empty and payType is 1,
     * onResume asks the server for this order's status.
     */
    String wxordernum = "";

    String alipayOrderInfo;
    /*1微信，2支付宝*/
    int payType=0;

    /**
     * Starts the activity with the session type and target account. The account is a user id for
     * P2P and a team id for Team, because both are used as the message target.
     */
    public static void start(Context context, int sType, String accid) {
        Intent intent = new Intent();
        intent.putExtra("sType", sType);
        intent.putExtra("id", accid);
        intent.setClass(context, SendRedActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red);
        ButterKnife.bind(this);
        // Registers before any payment can start so that onPayError and onPayCancel reach this
        // activity. It is removed again in onDestroy.
        PayListenerUtils.getInstance(this).addListener(this);
        initIntent();
        initView();
    }

    /**
     * Reads the session type and target id. An empty id is reported and closes the screen, but
     * onCreate still continues into initView because onBackPressed does not return early from the
     * caller.
     */
    private void initIntent() {
        sType = getIntent().getIntExtra("sType", -1);
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            T.showShort(this, "参数错误:id");
            onBackPressed();
        }
    }

    /**
     * Shapes the form for the session type. One-to-one hides the count and type rows and forces
     * rType to 0. Team shows every row and starts in per-packet mode. Any other value leaves the
     * layout unchanged.
     */
    private void initView() {
        title.setText("红包");
        title.getPaint().setShader(Utils.getLin(title));
        if (sType == SessionTypeEnum.P2P.getValue()) {
            rType = 0;
            redNumLayout.setVisibility(View.GONE);
            redTypeLayout.setVisibility(View.GONE);
            redMoneyLayout.setVisibility(View.VISIBLE);
            redTitleLayout.setVisibility(View.VISIBLE);
        } else if (sType == SessionTypeEnum.Team.getValue()) {
            rType = 2;
            redNumLayout.setVisibility(View.VISIBLE);
            redTypeLayout.setVisibility(View.VISIBLE);
            redMoneyLayout.setVisibility(View.VISIBLE);
            redTitleLayout.setVisibility(View.VISIBLE);
        } else if (sType == SessionTypeEnum.None.getValue()) {
            // finish only schedules closing, so the listeners below are still attached.
            finish();
        }
        // Switching mode changes both the label and how compute reads the amount. Recomputing
        // straight away keeps the shown total in step. For example, "2" with 3 packets shows 6.0
        // unchecked and 2.0 checked.
        redTypeCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rType = 1;
                    finalMoneyTxt.setText("总金额");
                } else {
                    rType = 2;
                    finalMoneyTxt.setText("单个金额");
                }
                compute();
            }
        });
        setPricePoint(redMoneyEdt);
        setNumPoint(redNumEdt);

    }

    /**
     * Caps the packet count at 100 and recomputes the total on each change.
     */
    public void setNumPoint(EditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    // Typing "150" makes setText replace it with "100". That setText runs this
                    // watcher again, so compute also runs for the capped value.
                    if (Integer.parseInt(s.toString()) > 100) {
                        redNumEdt.setText("100");
                    }
                }
                compute();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Keeps the amount a well-formed decimal with at most two places and caps it by mode, then
     * recomputes the total. Every setText here fires this watcher again with the corrected text,
     * so the later checks and compute run on that text too.
     */
    public void setPricePoint(EditText edt) {
        edt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the point. For "12.345" the point is at 2 and the
                    // length is 6, so 6-1-2=3 is more than 2 and the text is cut to "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        edt.setText(s);
                        edt.setSelection(s.length());
                    }
                }
                // Matches only text that is exactly "." after trimming, and turns it into "0."
                // with the cursor after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    edt.setText(s);
                    edt.setSelection(2);
                }

                // A leading zero must be followed by a point. "05" becomes "0" and the method
                // returns without computing, while "0.5" passes. The re-entered watcher call
                // already computed for "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        edt.setText(s.subSequence(0, 1));
                        edt.setSelection(1);
                        return;
                    }
                }

                if (!TextUtils.isEmpty(s)) {
                    double price = Double.parseDouble(s.toString());
                    // Team per-packet amounts are capped at 200 and team totals at 20000, and
                    // one-to-one amounts are capped at 200. For example, typing "250" in team
                    // per-packet mode becomes "200".
                    if (sType == SessionTypeEnum.Team.getValue()) {
                        if (rType == 2) {
                            if (price > 200) {
                                edt.setText("200");
                            }
                        } else if (rType == 1) {
                            if (price > 20000) {
                                edt.setText("20000");
                            }
                        }
                    } else if (sType == SessionTypeEnum.P2P.getValue()) {
                        if (price > 200) {
                            edt.setText("200");
                        }
                    }

                }
                // Runs after every correction, so mainRedMoney follows whatever text is finally in
                // the field.
                compute();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Derives mainRedMoney from the fields and shows it. For Team, an empty amount or count gives
     * 0. Otherwise the total is the amount itself in mode 1, or the amount times the count in mode
     * 2. For one-to-one the total is just the amount.
     */
    private void compute() {
        if (sType == SessionTypeEnum.Team.getValue()) {
            if (TextUtils.isEmpty(redMoneyEdt.getText()) || TextUtils.isEmpty(redNumEdt.getText())) {
                mainRedMoney = 0;
            } else {
                String str1 = redMoneyEdt.getText().toString();
                String str2 = redNumEdt.getText().toString();
                if (rType == 1) {
                    mainRedMoney = Double.parseDouble(str1);
                } else if (rType == 2) {
                    // BigDecimal does the multiplication to avoid binary rounding on the product.
                    // For example, "0.1" times 3 gives 0.3 rather than 0.30000000000000004.
                    mainRedMoney = new BigDecimal(str1).multiply(new BigDecimal(Integer.parseInt(str2))).doubleValue();
                }
            }
        } else if (sType == SessionTypeEnum.P2P.getValue()) {
            if (TextUtils.isEmpty(redMoneyEdt.getText())) {
                mainRedMoney = 0;
            } else {
                mainRedMoney = Double.parseDouble(redMoneyEdt.getText().toString());
            }
        }
        // A zero total shows "0.00". Any other value shows the double's own text, so 4.5 appears
        // as "4.5".
        if (mainRedMoney == 0) {
            redMainmoneyTxt.setText("0.00");
        } else {
            redMainmoneyTxt.setText(mainRedMoney + "");
        }

    }

    /**
     * Builds the chooser for balance, WeChat or Alipay and stores it in paytypeDialog, which
     * sendAction later dismisses.
     */
    private void showPayTypeDialog() {
        paytypeDialog = new Dialog(SendRedActivity.this, R.style.dialog_default_style);
        View view = LayoutInflater.from(paytypeDialog.getContext()).inflate(R.layout.red_pay_pop, null, false);
        PayTypePopViewHolder viewHolder = new PayTypePopViewHolder(view);
        viewHolder.yueTxt.setText("余额(" + yue + "元)");
        // A tap on a whole row toggles that row's checkbox, so the row and the box behave the
        // same.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.yue_lyt:
                        viewHolder.redTypeYueCbx.toggle();
                        break;
                    case R.id.wechat_lyt:
                        viewHolder.redTypeWechatCbx.toggle();
                        break;
                    case R.id.zhifu_lyt:
                        viewHolder.redTypeZhifuCbx.toggle();
                        break;
                }
            }
        };
        viewHolder.yueLyt.setOnClickListener(listener);
        viewHolder.wechatLyt.setOnClickListener(listener);
        viewHolder.zhifuLyt.setOnClickListener(listener);
        // Makes the three boxes mutually exclusive. Checking one unchecks the other two, while
        // unchecking leaves all three clear, which submit reports as no method chosen.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.red_type_yue_cbx:
                        if (isChecked) {
                            viewHolder.redTypeWechatCbx.setChecked(false);
                            viewHolder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_wechat_cbx:
                        if (isChecked) {
                            viewHolder.redTypeYueCbx.setChecked(false);
                            viewHolder.redTypeZhifuCbx.setChecked(false);
                        }
                        break;
                    case R.id.red_type_zhifu_cbx:
                        if (isChecked) {
                            viewHolder.redTypeYueCbx.setChecked(false);
                            viewHolder.redTypeWechatCbx.setChecked(false);
                        }
                        break;
                }
            }
        };
        viewHolder.redTypeYueCbx.setOnCheckedChangeListener(checkedChangeListener);
        viewHolder.redTypeWechatCbx.setOnCheckedChangeListener(checkedChangeListener);
        viewHolder.redTypeZhifuCbx.setOnCheckedChangeListener(checkedChangeListener);
        // Shows the total as it was when the dialog was built, using the same double text as
        // compute.
        viewHolder.redMoneyAgainTxt.setText("￥" + mainRedMoney);
        viewHolder.submitAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser closes before dispatch, so the no-balance, keyboard or progress
                // dialog appears on its own.
                paytypeDialog.dismiss();
                if (viewHolder.redTypeYueCbx.isChecked()) { //余额支付
                    // isEnough and isFirstPwd come from the create-packet response that opened
                    // this dialog.
                    if (!isEnough) {
                        showPayNoYueDialog();
                    } else {
                        showPayKeyBordDialog(isFirstPwd);
                    }
                } else if (viewHolder.redTypeWechatCbx.isChecked()) { //微信支付
                    // Both external methods set the shared Constants.PAY_POSITION before creating
                    // the order, and both pass the orderId from the create-packet response.
                    Constants.PAY_POSITION = 3;
                    CreateWxpayOrder(mainRedMoney + "",  orderId);
                } else if (viewHolder.redTypeZhifuCbx.isChecked()) { //支付宝支付
                    Constants.PAY_POSITION = 3;
                    CreateAlipayOrder(mainRedMoney + "", orderId);
                } else {
                    T.showShort(SendRedActivity.this, "请选择支付方式");
                }
            }
        });
        paytypeDialog.setContentView(view);
        paytypeDialog.show();
    }

    /*支付宝支付*/
    private void CreateAlipayOrder(String amount, String order_id) {
        /*生成服务器订单*/
        DialogMaker.dismissProgressDialog();
        // The progress dialog can be cancelled but not closed by tapping outside, so the only way
        // out is a cancel that also aborts the request in helper.
        DialogMaker.showProgressDialog(SendRedActivity.this, null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户取消
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled())
                        helper.getCancelable().cancel();
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Asks the server for Alipay order info. On a "success" msg, the data string is handed to
        // PayUtil.ailPay with mHandler, and the result comes back in handleMessage.
        helper = WalletDataClient.getInstance().makeAliPay(order_id, "红包", "红包", amount, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // payType is set before msg is checked, so any reply marks the last attempt as
                // Alipay. This keeps onResume from polling the WeChat order.
                payType = 2;
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    alipayOrderInfo = (String) map.get("data");
                    PayUtil.ailPay(SendRedActivity.this, alipayOrderInfo, mHandler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /*微信支付*/
    private void CreateWxpayOrder(String amount, String order_id) {
        /*生成服务器订单*/
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(SendRedActivity.this, null, "支付中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户取消
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled())
                        helper.getCancelable().cancel();
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Asks the server for WeChat pay parameters as a string map and hands them to
        // PayUtil.wxPay. Nothing comes back through a callback here; the result is checked by
        // onResume through queryOrderStatus.
        helper = WalletDataClient.getInstance().makeWxPay(order_id, "红包", amount, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Marks WeChat as the pending method, so the next onResume queries wxordernum.
                payType = 1;
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    Map<String, String> wxinfo = (Map<String, String>) map.get("data");
                    PayUtil.wxPay(SendRedActivity.this, wxinfo);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();

            }
        });
    }

    /**
     * Shows the balance-payment keyboard. With no pay password set, it offers only a link to
     * create one. Otherwise it takes the password, and a completed entry closes the dialog and
     * calls pay.
     */
    private void showPayKeyBordDialog(boolean isFirst) {
        final Dialog dialog = new Dialog(SendRedActivity.this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_pay_keybord_pop, null, false);
        PayKeyBordViewHolder viewHolder = new PayKeyBordViewHolder(view);
        viewHolder.redMoneyTxt.setText("￥" + mainRedMoney);
        if (isFirst) {
            viewHolder.bottomNohaveLyt.setVisibility(View.VISIBLE);
            viewHolder.bottomHaveLyt.setVisibility(View.GONE);
            viewHolder.setPwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(SendRedActivity.this);
                }
            });
        } else {
            viewHolder.bottomNohaveLyt.setVisibility(View.GONE);
            viewHolder.bottomHaveLyt.setVisibility(View.VISIBLE);
            viewHolder.forgetPaypwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(SendRedActivity.this);
                }
            });
            // onInputFinish fires once the grid is full, so pay receives the complete password.
            viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String psw) {

                }

                @Override
                public void onInputFinish(String psw) {
                    dialog.dismiss();
                    pay(psw);
                }
            });
        }
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Pays for bonus_id from the balance with the given password. The type string is "person" for
     * P2P, "group" for Team, and null for any other session type. A "success" msg posts the
     * message through sendAction, while an "error" msg shows the server's data text.
     */
    private void pay(String password) {
        DialogMaker.dismissProgressDialog();
        DialogInterface.OnCancelListener listener = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户取消
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled())
                        helper.getCancelable().cancel();
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        };
        DialogMaker.showProgressDialog(SendRedActivity.this, null, "支付中", true, listener).setCanceledOnTouchOutside(false);
        String type = null;
        if (sType == SessionTypeEnum.P2P.getValue()) {
            type = "person";
        } else if (sType == SessionTypeEnum.Team.getValue()) {
            type = "group";
        }
        // Reassigning helper here lets the progress dialog's cancel listener abort this request.
        helper = WalletDataClient.getInstance().redPay(type, bonus_id, password, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").toString().equals("success")) {
                    sendAction();
                } else if (map.get("msg").toString().equals("error")) {
                    if (!TextUtils.isEmpty(map.get("data").toString())) {
                        T.showShort(SendRedActivity.this, map.get("data").toString());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(SendRedActivity.this, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });

    }


    /**
     * Posts the paid packet into the chat. It builds an attachment with the title, packet id, mode
     * and isGet false, sends it as a custom message to id, tells the message list to add it, and
     * closes the activity. It relies on paytypeDialog having been created by showPayTypeDialog.
     */
    private void sendAction() {
        paytypeDialog.dismiss();
        RedAttachment redAttachment = new RedAttachment();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("title", redtitleStr);
        jsonObject.put("rId", bonus_id);
        jsonObject.put("rType", rType);
        jsonObject.put("isGet", false);
        redAttachment.fromJson(jsonObject);
        SessionTypeEnum sessionTypeEnum = null;
        // The session enum is picked from sType in the same way as in pay, so the message goes to
        // a user or a team to match the packet.
        if (sType == SessionTypeEnum.P2P.getValue()) {
            sessionTypeEnum = SessionTypeEnum.P2P;
        } else if (sType == SessionTypeEnum.Team.getValue()) {
            sessionTypeEnum = SessionTypeEnum.Team;
        }
        IMMessage message = MessageBuilder.createCustomMessage(id, sessionTypeEnum, redAttachment);
        // The false argument is the SDK's resend flag, so this is sent as a new message.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        // Adds the message to the open chat list straight away instead of waiting for a sync.
        MessageListPanelHelper.getInstance().notifyAddMessage(message);
        finish();
    }

    /**
     * Only informs the user that the balance is too low. It has no buttons wired here, so no
     * payment is started from it.
     */
    private void showPayNoYueDialog() {
        final Dialog dialog = new Dialog(SendRedActivity.this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_pay_noyue_pop, null, false);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Creates a one-to-one packet on the server, then prepares payment from the reply. Each field
     * in data is copied only when it is present and non-empty, so a missing field keeps the value
     * from an earlier attempt. The pay-type dialog opens whenever data is present, even if
     * bonus_id was missing.
     */
    private void makePersonRed(String memberId, double total_money, String note) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(SendRedActivity.this, null, "塞钱中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户取消
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled())
                        helper.getCancelable().cancel();
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        helper = RedDataClient.getInstance().sendPersionRed(memberId, total_money + "", note, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    if (map.get("data") != null) {
                        Map redinfo = (Map) map.get("data");
                        // The string cast expects bonus_id as a JSON string, while the emptiness
                        // check uses toString.
                        if (redinfo.get("bonus_id") != null && !TextUtils.isEmpty(redinfo.get("bonus_id").toString())) {
                            bonus_id = (String) redinfo.get("bonus_id");
                        } else {
                            T.showShort(SendRedActivity.this, "塞钱失败");
                        }

                        if (redinfo.get("money") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("money").toString())) {
                                yue = Double.parseDouble(redinfo.get("money").toString());
                                // Compares the balance with the total. For example, a balance of
                                // 3.0 against a total of 4.5 gives -1.5, so isEnough becomes
                                // false.
                                if (yue - total_money < 0) {
                                    isEnough = false;
                                } else {
                                    isEnough = true;
                                }
                            }
                        }

                        // Values other than "1" and "0" leave isFirstPwd unchanged.
                        if (redinfo.get("is_paypasswd") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("is_paypasswd").toString())) {
                                //1有密码   0无密码
                                String is_paypasswd = redinfo.get("is_paypasswd").toString();
                                if (is_paypasswd.equals("1")) {
                                    isFirstPwd = false;
                                } else if (is_paypasswd.equals("0")) {
                                    isFirstPwd = true;
                                }

                            }
                        }
                        if (redinfo.get("order_id") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("order_id").toString())) {
                                orderId = redinfo.get("order_id").toString();
                            }
                        }
                        // order_sn goes into wxordernum, which onResume polls after a WeChat
                        // payment.
                        if (redinfo.get("order_sn") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("order_sn").toString())) {
                                wxordernum = redinfo.get("order_sn").toString();
                            }
                        }
                        // Payment can only start after these fields are filled, so the chooser
                        // opens last.
                        showPayTypeDialog();
                    } else {
                        T.showShort(SendRedActivity.this, "塞钱失败");
                    }

                } else if (map.get("msg").equals("error")) {
                    T.showShort(SendRedActivity.this, "塞钱失败");
                } else {
                    T.showShort(SendRedActivity.this, "塞钱失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(SendRedActivity.this, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Creates a team packet, then handles the reply exactly as makePersonRed does. The caller
     * passes the team member count as num and the typed packet count as amount. The type string is
     * rType, either "1" or "2".
     */
    private void makeTeamRed(String teamId, int num, int amount, double total_amount, String type, String note) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(SendRedActivity.this, null, "塞钱中...", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //用户取消
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled())
                        helper.getCancelable().cancel();
                    helper = null;
                    DialogMaker.dismissProgressDialog();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // Each number is sent as text. The total uses double concatenation, so 4.5 is sent as
        // "4.5".
        helper = RedDataClient.getInstance().sendTeamRed(teamId, num + "", amount + "", total_amount + "", type, note, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    if (map.get("data") != null) {
                        Map redinfo = (Map) map.get("data");
                        if (redinfo.get("bonus_id") != null && !TextUtils.isEmpty(redinfo.get("bonus_id").toString())) {
                            bonus_id = (String) redinfo.get("bonus_id");
                        } else {
                            T.showShort(SendRedActivity.this, "塞钱失败");
                        }
                        if (redinfo.get("money") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("money").toString())) {
                                yue = Double.parseDouble(redinfo.get("money").toString());
                                if (yue - total_amount < 0) {
                                    isEnough = false;
                                } else {
                                    isEnough = true;
                                }
                            }
                        }
                        if (redinfo.get("is_paypasswd") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("is_paypasswd").toString())) {
                                //1有密码   0无密码
                                String is_paypasswd = redinfo.get("is_paypasswd").toString();
                                if (is_paypasswd.equals("1")) {
                                    isFirstPwd = false;
                                } else if (is_paypasswd.equals("0")) {
                                    isFirstPwd = true;
                                }

                            }
                        }
                        if (redinfo.get("order_id") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("order_id").toString())) {
                                orderId = redinfo.get("order_id").toString();
                            }
                        }
                        if (redinfo.get("order_sn") != null) {
                            if (!TextUtils.isEmpty(redinfo.get("order_sn").toString())) {
                                wxordernum = redinfo.get("order_sn").toString();
                            }
                        }
                        showPayTypeDialog();
                    } else {
                        T.showShort(SendRedActivity.this, "塞钱失败");
                    }
                } else {
                    T.showShort(SendRedActivity.this, "塞钱失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(SendRedActivity.this, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });


    }

    /**
     * Rejects an empty or zero amount. If the trimmed title is non-blank it becomes redtitleStr;
     * otherwise the default greeting is kept for the message.
     */
    private boolean check() {
        if (TextUtils.isEmpty(redMoneyEdt.getText())) {
            T.showShort(SendRedActivity.this, "请输入红包金额");
            return false;
        }
        // Because of the watcher, "0." or "0.0" is still possible text here, and both parse to
        // zero and are rejected.
        if (Double.parseDouble(redMoneyEdt.getText().toString()) == 0) {
            T.showShort(SendRedActivity.this, "红包金额不能为0");
            return false;
        }
        if (!TextUtils.isEmpty(redTitleEdt.getText())) {
            if (!TextUtils.isEmpty(redTitleEdt.getText().toString().trim())) {
                redtitleStr = redTitleEdt.getText().toString().trim();
            }

        }
        return true;
    }

    /**
     * Target of the bound click listeners on back and submit_layout.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.submit_layout:
                // check runs first, so a blank title and an empty or zero amount are dealt with
                // before either kind of create-packet request.
                if (!check()) return;
                if (sType == SessionTypeEnum.P2P.getValue()) {
                    makePersonRed(id, mainRedMoney, redtitleStr);
                } else if (sType == SessionTypeEnum.Team.getValue()) {
                    if (TextUtils.isEmpty(redNumEdt.getText())) {
                        T.showShort(SendRedActivity.this, "请输入红包个数");
                        return;
                    }
                    if (Double.parseDouble(redNumEdt.getText().toString()) == 0) {
                        T.showShort(SendRedActivity.this, "红包个数不能为0");
                        return;
                    }
                    // The member count comes from the local team cache using the same id that the
                    // message is later sent to.
                    TeamDataCache cache = TeamDataCache.getInstance();
                    Team team = cache.getTeamById(id);
                    int member = team.getMemberCount();
                    int num = Integer.parseInt(redNumEdt.getText().toString());
                    // mainRedMoney is already the total in both team modes, because compute
                    // multiplied it in per-packet mode.
                    makeTeamRed(id, member, num, mainRedMoney, rType + "", redtitleStr);
                }
                break;
        }
    }


    /**
     * Replacing the stored intent makes later getIntent calls return the newest one instead of the
     * one the activity was started with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    private void backIntent(Intent intent) {
        payresult = intent.getStringExtra("payresult");
        if (!TextUtils.isEmpty(payresult)) {
            if (payresult.equals("ok")) {
                sendAction();
            } else if (payresult.equals("cancel")) {
                DialogMaker.dismissProgressDialog();
            }
        }
    }

    /**
     * Asks the server for the status of a WeChat order. A "success" msg means the packet is paid,
     * so it is posted through sendAction.
     */
    public void queryOrderStatus(String orderSn) {
        HelpDataClient.getInstance().queryPayResult(orderSn, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                if (map.get("msg").equals("success")) {
                    sendAction();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the addListener in onCreate so the registry stops calling into this destroyed
        // activity.
        PayListenerUtils.getInstance(this).removeListener(this);
    }

    @Override
    public void onPaySuccess() {

    }

    /**
     * Called through the registry set up in onCreate, and only reports the failure; the packet is
     * not posted.
     */
    @Override
    public void onPayError() {
        T.showShort(this, "支付失败");
    }

    @Override
    public void onPayCancel() {
        T.showShort(this, "支付取消");
    }

    /**
     * Returning from the WeChat app resumes this activity. The order is checked only when the last
     * attempt was WeChat and the server gave an order number. This check repeats on every resume
     * while both conditions hold.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(payType==1&&!wxordernum.equals("")){
            queryOrderStatus(wxordernum);
        }
    }

    /**
     * Receives the Alipay result that PayUtil.ailPay posts. msg.obj is a string map, and it is
     * wrapped in PayResult to read the status and info.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            DialogMaker.dismissProgressDialog();
            // On success the packet is posted and the activity closes. Any other status is shown
            // together with its info text.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(SendRedActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                sendAction();
            } else {
                Toast.makeText(SendRedActivity.this, "支付失败" + resultStatus + " " + resultInfo, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
