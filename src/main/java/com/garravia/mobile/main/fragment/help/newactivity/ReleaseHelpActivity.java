/*
 * Composes and publishes a help request: a title, rich-editor HTML with uploaded images inlined,
 * an anonymity flag, chosen majors, up to six mentioned contacts and an optional reward. The
 * submit button runs check, which copies the inputs into fields, then submit, which sends them.
 * Without a reward, a successful reply ends the screen via back. With a reward, the reply supplies
 * cid, balance, password state and order numbers and opens the payment-method dialog. Balance
 * payment goes through the password keyboard to pay, Alipay answers through mHandler, and WeChat
 * is confirmed by polling from onResume.
 */
package com.garravia.mobile.main.fragment.help.newactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.alipay.PayResult;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.activity.wallet.http.WalletDataClient;
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.main.viewholder.PayKeyBordViewHolder;
import com.garravia.mobile.main.viewholder.PayTypePopViewHolder;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.HtmlRegexpUtil;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.PayUtil;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.pay.listener.PayResultListener;
import com.garravia.mobile.utils.tagview.Constants;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.greenrobot.eventbus.EventBus;

public class ReleaseHelpActivity extends BaseActivity implements PayResultListener {
    /**
     * Request codes let onActivityResult tell apart the results of the contact picker, the image
     * picker and the major picker.
     */
    private static final int REQUEST_CODE_HELP = 100;
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    private static final int REQUEST_CODE_MAJOR = 102;
    /**
     * Bound by ButterKnife.bind in onCreate and set to null in onDestroy; clicks on the eight ids
     * listed in onViewClicked's annotation are routed there.
     */
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;
    @Bind(R.id.title_edt)
    EditText titleEdt;
    @Bind(R.id.content_editor)
    RichEditor mEditor;
    @Bind(R.id.nym_check)
    CheckBox nymCheck;
    @Bind(R.id.nym_txt)
    TextView nymTxt;
    @Bind(R.id.nym_layout)
    RelativeLayout nymLayout;
    @Bind(R.id.at_img)
    ImageView atImg;
    @Bind(R.id.add_lyt)
    RelativeLayout addLyt;
    @Bind(R.id.at_num_txt)
    TextView atNumTxt;
    @Bind(R.id.at_lyt)
    RelativeLayout atLyt;
    @Bind(R.id.major_txt)
    TextView majorTxt;
    @Bind(R.id.reward_lyt)
    RelativeLayout rewardLyt;
    @Bind(R.id.reward_img)
    ImageView rewardImg;

    /**
     * Handle of the most recent publish or payment call. Each of those calls overwrites it, so
     * cancelling whichever progress dialog is showing stops the latest request. The submit
     * dialog's cancel leaves it set, while the payment dialogs' cancels also null it.
     */
    Http.Helper helper;
    private int isNym = 0;  //是否匿名  0  否  1  是
    /**
     * Order string taken from the Alipay order reply and passed to PayUtil.ailPay.
     */
    String alipayOrderInfo;
    /**
     * Comma-joined ids returned by the major picker; check refuses to submit while it is null or
     * empty.
     */
    private String majorId;
    /**
     * Set from data.cid of a reward submission's reply and passed as the id to rewardPay in pay.
     * The WeChat and Alipay calls use orderId instead.
     */
    private String cid;
    PopupWindow popupWindow;
    /**
     * Holds "0" or "1", set by check from reward. In submit's reply it decides whether to finish
     * or start payment, and in onResume whether a WeChat order may be polled.
     */
    private String isRewardMoney = "0";
    /**
     * True when the reply's balance covers reward. It stays false when the reply has no money
     * value, and while false, balance payment opens the insufficient-balance dialog.
     */
    private boolean isEnough;
    /**
     * Balance from the submit reply, shown beside the balance option in the payment dialog.
     */
    private double yue = 0;
    /**
     * True when the reply's is_paypasswd is "0". The keyboard dialog then offers only the
     * set-password link instead of password entry.
     */
    private boolean isFirstPwd;
    /**
     * Accounts chosen in the contact picker. Each picker result replaces the whole list, and check
     * joins it into accidStr.
     */
    private ArrayList<String> accidList = new ArrayList<>();
    /**
     * Reward amount shared by the reward dialog, check, submit and the payment calls; 0 means no
     * reward.
     */
    double reward = 0;
    /**
     * order_sn from the reward submission's reply; while it is empty, onResume has nothing to
     * poll.
     */
    String wxordernum = "";

    /**
     * Filled by check and sent by submit, so submit must run after a successful check.
     */
    String titleStr;
    String contextStr;
    String accidStr;
    /**
     * order_id from the reward submission's reply, passed to the WeChat and Alipay order calls.
     */
    private String orderId;
    String payresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_help);
        // Must follow setContentView, because the binder looks the views up in the content that
        // call inflated.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initView();
        replaceShearPateStr();
    }

    private void initView() {
        titleView.setText("发布你的求助");
        titleView.getPaint().setShader(Utils.getLin(titleView));

        // Keeps isNym in step when the box itself is tapped. The row and text clicks in
        // onViewClicked toggle the box, which also lands here.
        nymCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNym = 1;
                } else {
                    isNym = 0;
                }
            }
        });
        // 文本编辑器框初始化设置
        mEditor.setEditorFontSize(16);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPlaceholder("请把想要求助的内容描述清楚...");
    }

    /**
     * Replaces the clipboard's first item with its text passed through HtmlRegexpUtil.filterHtml,
     * so a later paste brings the filtered text into the editor. It runs from init and from every
     * onResume, posted through a new Handler so it runs after the current callback returns. A
     * missing clip, or empty text in the first item, leaves the clipboard unchanged.
     */
    private void replaceShearPateStr() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    //有数据
                    if (cmb.getPrimaryClip() != null && cmb.getPrimaryClip().getItemAt(0) != null && !TextUtils.isEmpty(cmb.getPrimaryClip().getItemAt(0).getText())) {
                        //替换一下
                        String text = HtmlRegexpUtil.filterHtml(cmb.getPrimaryClip().getItemAt(0).getText().toString());
                        // The new clip holds only this one plain-text item, so any other items or
                        // formats in the original clip are lost.
                        cmb.setPrimaryClip(ClipData.newPlainText("AAA", text));
                    }
                }
            }
        });
    }

    /**
     * Exactly 0 shows the off image and any other value shows the on image; Glide loads the
     * drawable into rewardImg.
     */
    private void toggleRewardButton(double reward) {
        if (reward == 0) {
            Glide.with(this).load(R.mipmap.reward_help_off).into(rewardImg);
        } else {
            Glide.with(this).load(R.mipmap.reward_help_on).into(rewardImg);
        }
    }

    /**
     * Shows the reward picker: five preset boxes, of which at most one stays checked, plus a free
     * amount field limited by MoneyTextWatcher. On submit a typed amount overrides any checked
     * box; for example, box 20 checked with "3.5" typed gives 3.5.
     */
    private void showRewardDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.reward_pay_pop, null, false);
        final PopRewardViewHolder viewHolder = new PopRewardViewHolder(view);
        viewHolder.rewardEdt.addTextChangedListener(new MoneyTextWatcher(viewHolder.rewardEdt));
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.submit_layout:
                        // Saved so that a rejected submission can restore the reward that was in
                        // force before this attempt.
                        double previousReward = reward;
                        // The first checked box in 5, 10, 20, 50, 100 order wins. No checked box
                        // gives 0, which typed text below may still override.
                        if (viewHolder.reward5Cbx.isChecked()) {
                            reward = 5;
                        } else if (viewHolder.reward10Cbx.isChecked()) {
                            reward = 10;
                        } else if (viewHolder.reward20Cbx.isChecked()) {
                            reward = 20;
                        } else if (viewHolder.reward50Cbx.isChecked()) {
                            reward = 50;
                        } else if (viewHolder.reward100Cbx.isChecked()) {
                            reward = 100;
                        } else {
                            reward = 0;
                        }
                        if (!TextUtils.isEmpty(viewHolder.rewardEdt.getText())) {
                            // This local shadows the field, which is why the field is written
                            // through ReleaseHelpActivity.this. Inputs such as "0." or "0.00"
                            // parse to 0 and take the zero branch.
                            double reward = Double.parseDouble(viewHolder.rewardEdt.getText().toString());
                            // A typed zero keeps the dialog open and leaves the field at its
                            // earlier value.
                            if (reward == 0) {
                                ReleaseHelpActivity.this.reward = previousReward;
                                T.showShort(dialog.getContext(), "赏金不能为零元");
                            } else {
                                ReleaseHelpActivity.this.reward = reward;
                                toggleRewardButton(ReleaseHelpActivity.this.reward);
                                dialog.dismiss();
                            }
                        } else {
                            // With no typed amount and no checked box, the earlier reward is
                            // restored, a warning is shown and the dialog stays open. A checked
                            // box instead updates the icon and closes the dialog.
                            if (reward == 0) {
                                reward = previousReward;
                                T.showShort(dialog.getContext(), "请输入或选择悬赏金额，会以输入金额为优先");
                            } else {
                                toggleRewardButton(reward);
                                dialog.dismiss();
                            }
                        }
                        break;
                    // Cancel clears the reward to 0 even if one was chosen earlier, so the request
                    // is then sent without a reward.
                    case R.id.cancel_layout:
                        reward = 0;
                        toggleRewardButton(reward);
                        dialog.dismiss();
                        break;
                }
            }
        };
        viewHolder.submitLyt.setOnClickListener(onClickListener);
        viewHolder.cancelLyt.setOnClickListener(onClickListener);
        // Recolors each box on change, and when one becomes checked, unchecks the other four.
        // Those unchecks re-enter this listener with isChecked false and only recolor, so the
        // chain stops there.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(getResources().getColor(R.color.defaultTextColor));
                } else {
                    buttonView.setTextColor(getResources().getColor(R.color.enableColor));
                }
                switch (buttonView.getId()) {
                    case R.id.reward_5_cbx:
                        if (isChecked) {
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_10_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_20_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_50_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward100Cbx.setChecked(!isChecked);
                        }
                        break;
                    case R.id.reward_100_cbx:
                        if (isChecked) {
                            viewHolder.reward5Cbx.setChecked(!isChecked);
                            viewHolder.reward10Cbx.setChecked(!isChecked);
                            viewHolder.reward20Cbx.setChecked(!isChecked);
                            viewHolder.reward50Cbx.setChecked(!isChecked);
                        }
                        break;
                }
            }
        };
        viewHolder.reward5Cbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.reward10Cbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.reward20Cbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.reward50Cbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.reward100Cbx.setOnCheckedChangeListener(onCheckedChangeListener);

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 限制小数位数
     */
    public class MoneyTextWatcher implements TextWatcher {

        private EditText editText;
        /**
         * Number of digits allowed after the decimal point. It is 2 unless changed through
         * setDigits, which returns this for chaining.
         */
        private int digits = 2;

        public MoneyTextWatcher(EditText et) {
            editText = et;
        }

        public MoneyTextWatcher setDigits(int d) {
            digits = d;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Applies three rules, each rewriting the field with setText. setText re-enters this
         * method with the corrected text, which already meets the rules, so the nested call
         * changes nothing further.
         */
        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            if (text.toString().contains(".")) {
                // Extra decimals are cut off. With digits 2, "12.345" has 3 digits after the point
                // at index 2, so it is cut to its first 2 + 2 + 1 = 5 characters, "12.34", and the
                // cursor moves to the end.
                if (text.length() - 1 - text.toString().indexOf(".") > digits) {
                    text = text.toString().subSequence(0,
                            text.toString().indexOf(".") + digits + 1);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            // A lone point becomes "0." with the cursor after it, at position 2.
            if (text.toString().trim().substring(0).equals(".")) {
                text = "0" + text;
                editText.setText(text);
                editText.setSelection(2);
            }

            // A leading zero not followed by a point collapses to "0"; for example, "05" becomes
            // "0", so such amounts cannot be entered.
            if (text.toString().startsWith("0")
                    && text.toString().trim().length() > 1) {
                if (!text.toString().substring(1, 2).equals(".")) {
                    editText.setText(text.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @OnClick({R.id.back, R.id.btn_validation, R.id.nym_txt, R.id.nym_layout, R.id.add_lyt,
            R.id.at_lyt, R.id.major_txt, R.id.reward_lyt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // check also copies the inputs into fields and sets the isRewardMoney value that
                // submit relies on, so it must run before submit.
                if (check()) {
                    submit();
                }
                break;
            case R.id.major_txt: //选择专业
                Intent majorintent = new Intent(ReleaseHelpActivity.this, SelectMajorActivity.class);
                // The picker's choices come back under REQUEST_CODE_MAJOR as the majorList extra.
                majorintent.putExtra("maxSize", 3);
                startActivityForResult(majorintent, REQUEST_CODE_MAJOR);
                break;
            case R.id.nym_layout:
            case R.id.nym_txt:
                // toggle fires nymCheck's change listener, which already sets isNym; the branch
                // below sets the same value again.
                nymCheck.toggle();
                if (nymCheck.isChecked()) {
                    isNym = 1;
                } else {
                    isNym = 0;
                }
                break;
            case R.id.add_lyt:
                // 图库选取
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.release_help;
                option.crop = false;
                option.multiSelect = false;
                // A single uncropped image is picked; its path comes back under
                // REQUEST_CODE_PICK_IMAGE as the file_path extra.
                PickImageHelper.pickImage(this, REQUEST_CODE_PICK_IMAGE, option);
                break;
            case R.id.at_lyt:
                ContactSelectActivity.Option option2 = TeamHelper.getCreateContactSelectOption(null, 50);
                // Selection is capped at six contacts, with maxSelectedTip as the message for that
                // cap. The chosen accounts come back as the RESULT_DATA list.
                option2.maxSelectNum = 6;
                option2.maxSelectedTip = "只能向6个人求助哦";
                NimUIKit.startContactSelector(this, option2, REQUEST_CODE_HELP);
                break;
            case R.id.reward_lyt:
                showRewardDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier contacts, majors and images stay as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_HELP:
                accidList.clear();
                // The list is replaced, not appended to. The count badge then shows the new size,
                // for example 3, or is hidden when the new selection is empty.
                accidList.addAll(data.getStringArrayListExtra("RESULT_DATA"));
                if (accidList.size() != 0) {
                    atNumTxt.setVisibility(View.VISIBLE);
                    atNumTxt.setText(accidList.size() + "");
                } else {
                    atNumTxt.setVisibility(View.INVISIBLE);
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                String path = data.getStringExtra("file_path");

                // The popup anchored to add_lyt stays up while the upload runs; uploadImg closes
                // it on success.
                showPopupWindow(addLyt);
                uploadImg(path);
                break;
            case REQUEST_CODE_MAJOR:
                // The major text is recolored even when no data came back.
                majorTxt.setTextColor(getResources().getColor(R.color.textColor));
                if (data != null) {
                    // Reset before joining so earlier picks do not pile up. Ids 3 and 7 build
                    // "3,7," and the last character is then dropped, giving "3,7".
                    majorId = "";
                    ArrayList<Major.DataBean> list = data.getParcelableArrayListExtra("majorList");
                    for (Major.DataBean majorBean : list) {
                        majorId += majorBean.getId() + ",";
                    }
                    majorId = majorId.substring(0, majorId.length() - 1);
                }
                break;
        }
    }

    private void insertImage(String url) {
        // The suffix closes the src value and adds a style attribute, so when the editor wraps the
        // url in a quoted src, the image is drawn at full width.
        url += "\" style=\"width:100%;";
        mEditor.insertImage(url, "alt");
    }

    /**
     * Compresses the picked file and uploads it with the stored account and token. A "success"
     * reply inserts data.path into the editor and closes the upload popup. Code 1021 shows the
     * too-large message, and any other code is shown as "error:" plus the code. A transport error
     * is only logged, so this method closes the popup only after a success.
     */
    private void uploadImg(final String imgPath) {
        String imgpath = Utils.compressImg(imgPath);
        ProfileClient.getInstance().upLoadHead(Preferences.getUserAccount(), Preferences.getUserToken(), imgpath, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map<String, Object> stringMap = new Gson().fromJson(result, Map.class);
                if (stringMap.get("msg").equals("success")) {
                    Map<String, String> dataMap = (Map<String, String>) stringMap.get("data");
                    insertImage(dataMap.get("path").toString());
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    if (stringMap.get("code").equals("1021")) {
                        T.showShort(ReleaseHelpActivity.this, "上传图片太大，请重新上传");
                    } else {
                        T.showShort(ReleaseHelpActivity.this, "error:" + stringMap.get("code"));

                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                L.i("onError", ex.getMessage());
            }
        });
    }

    /**
     * 提交求助
     */
    private void submit() {
        // Progress dialog for the publish call; cancelling it cancels the request held in helper,
        // which is the one assigned just below.
        DialogMaker.showProgressDialog(this, null, "发布中",
                true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (helper != null) {
                            if (!helper.getCancelable().isCancelled()) {
                                helper.getCancelable().cancel();
                            }
                        }
                    }
                }).setCanceledOnTouchOutside(false);
        // Sends the fields copied by check, plus majorId, isNym as "0" or "1", isRewardMoney and
        // the reward as text; for example, 12.5 is sent as "12.5" and 5 as "5.0".
        helper = HelpDataClient.getInstance().sendHelp(titleStr, contextStr, majorId, null, null, accidStr, isNym + "", isRewardMoney, reward + "", new MyCallBack<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after both success and error, so the publishing spinner closes either way.
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                L.i("PostRangeActivity", "post - onError");
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                L.i("PostRangeActivity", "post - onSuccess");
                Map<String, Object> objectMap = GsonUtils.fromJson(result, Map.class);
                // On success without a reward, the screen ends through back. With a reward, each
                // data value below is read only when present and non-empty, so a missing key
                // leaves that field at its earlier value.
                if (objectMap.get("msg").equals("success")) {
                    if (isRewardMoney.equals("0")) {
                        back();
                    } else if (isRewardMoney.equals("1")) {
                        Map<String, Object> dataMap = (Map<String, Object>) objectMap.get("data");
                        if (dataMap.get("cid") != null && !TextUtils.isEmpty(dataMap.get("cid").toString())) {
                            cid = (String) dataMap.get("cid");
                        }
                        if (dataMap.get("money") != null && !TextUtils.isEmpty(dataMap.get("money").toString())) {
                            yue = Double.parseDouble(dataMap.get("money").toString());
                            // A balance of 8 against a reward of 10 gives -2, so isEnough is
                            // false; a balance of 10 gives 0 and counts as enough.
                            if (yue - reward < 0) {
                                isEnough = false;
                            } else {
                                isEnough = true;
                            }
                        }
                        if (dataMap.get("is_paypasswd") != null && !TextUtils.isEmpty(dataMap.get("is_paypasswd").toString())) {
                            String s = dataMap.get("is_paypasswd").toString();
                            // "1" means a payment password exists and "0" means none; any other
                            // value leaves isFirstPwd unchanged.
                            if (s.equals("1")) {
                                isFirstPwd = false;
                            } else if (s.equals("0")) {
                                isFirstPwd = true;
                            }
                        }
                        if (dataMap.get("order_id") != null && !TextUtils.isEmpty(dataMap.get("order_id").toString())) {
                            orderId = dataMap.get("order_id").toString();
                        }
                        if (dataMap.get("order_sn") != null && !TextUtils.isEmpty(dataMap.get("order_sn").toString())) {
                            wxordernum = dataMap.get("order_sn").toString();
                        }
                        // Payment starts only after the fields above are read, because the payment
                        // dialogs and calls use them.
                        showPayTypeDialog();
                    }

                } else if (objectMap.get("msg").equals("error")) {
                    T.showShort(ReleaseHelpActivity.this, objectMap.get("data").toString());
                }
            }
        });
    }

    /**
     * Lets the user pay the reward by balance, WeChat or Alipay. Tapping a row toggles its box,
     * checking one box unchecks the other two, and the confirm button acts on the checked box.
     * With no box checked, confirm only closes the dialog.
     */
    private void showPayTypeDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_pay_pop, null, false);
        final PayTypePopViewHolder viewHolder = new PayTypePopViewHolder(view);
        View.OnClickListener onClickListener = new View.OnClickListener() {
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
                    default:
                        break;
                }
            }
        };
        // The balance from the submit reply is shown in parentheses with the currency word; the
        // amount line below shows the reward after the yen sign.
        viewHolder.yueMathTxt.setText("(" + yue + "元)");
        viewHolder.yueLyt.setOnClickListener(onClickListener);
        viewHolder.wechatLyt.setOnClickListener(onClickListener);
        viewHolder.zhifuLyt.setOnClickListener(onClickListener);
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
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
        viewHolder.redTypeYueCbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.redTypeWechatCbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.redTypeZhifuCbx.setOnCheckedChangeListener(onCheckedChangeListener);
        viewHolder.redMoneyAgainTxt.setText("￥" + reward);
        viewHolder.submitAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Balance payment checks isEnough first. When the balance covers the reward, it
                // opens the keyboard, which either takes the password or, with no password set,
                // offers to set one.
                if (viewHolder.redTypeYueCbx.isChecked()) {
                    if (!isEnough) {
                        showPayNoYueDialog();
                    } else {
                        showPayKeyBordDialog(isFirstPwd);
                    }
                } else if (viewHolder.redTypeWechatCbx.isChecked()) {
                    Constants.PAY_POSITION = 1;
                    // orderId fills the parameter named cid here; the balance path in pay uses the
                    // cid field instead.
                    CreateWxpayOrder(reward + "", orderId);
                } else if (viewHolder.redTypeZhifuCbx.isChecked()) {
                    Constants.PAY_POSITION = 1;
                    CreateAlipayOrder(reward + "", orderId);
                }
            }
        });
        // Closing this dialog by any means also closes a progress dialog left open from submit.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogMaker.dismissProgressDialog();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    //微信
    private void CreateWxpayOrder(String money, String cid) {
        // Any earlier progress dialog is closed before the payment spinner opens. Cancelling the
        // spinner cancels and clears helper.
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(ReleaseHelpActivity.this, null, "支付中", true, new DialogInterface.OnCancelListener() {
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
        helper = WalletDataClient.getInstance().makeWxPay(cid, "悬赏求助", money, new MyCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map<String, Object> objectMap = GsonUtils.fromJson(result, Map.class);
                if (objectMap.get("msg").equals("success")) {
                    // payType 1 makes onResume query wxordernum when the user comes back from
                    // WeChat.
                    payType = 1;
                    Map<String, String> dataMap = (Map<String, String>) objectMap.get("data");
                    PayUtil.wxPay(ReleaseHelpActivity.this, dataMap);
                } else {
                    T.showShort(ReleaseHelpActivity.this, objectMap.get("msg").toString());
                }
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    //支付宝
    private void CreateAlipayOrder(String money, String cid) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(ReleaseHelpActivity.this, null, "支付中", true, new DialogInterface.OnCancelListener() {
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
        helper = WalletDataClient.getInstance().makeAliPay(cid, "悬赏求助", "1", money, new MyCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // payType becomes 2 on any reply, whatever its msg. Only 1 triggers polling in
                // onResume, so Alipay relies on mHandler instead.
                payType = 2;
                Map<String, String> dataMap = GsonUtils.fromJson(result, Map.class);
                if (dataMap.get("msg").equals("success")) {
                    alipayOrderInfo = (String) dataMap.get("data");
                    // The payment result comes back as a message to mHandler.
                    PayUtil.ailPay(ReleaseHelpActivity.this, alipayOrderInfo, mHandler);
                } else {
                    T.showShort(ReleaseHelpActivity.this, dataMap.get("msg").toString());
                }
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Receives the Alipay result map. Only status 9000 is acted on, as success: a toast, closing
     * the spinner, finishing, and posting "indexRefrsh". Any other status causes no action.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(ReleaseHelpActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                DialogMaker.dismissProgressDialog();
                ReleaseHelpActivity.this.finish();
                EventBus.getDefault().post("indexRefrsh");
            }
        }
    };

    /**
     * Left empty; this screen handles payment outcomes in mHandler, in pay's callback and through
     * onResume's polling.
     */
    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayError() {

    }

    @Override
    public void onPayCancel() {

    }

    /**
     * The parameter shadows the isFirstPwd field and gets the same value from the caller. With no
     * password set, only the set-password link is shown and nothing is paid. Otherwise a completed
     * grid entry closes the dialog and calls pay with the cid field and the entered password, and
     * the forgot link opens UpdatePayPwdActivity.
     */
    private void showPayKeyBordDialog(boolean isFirstPwd) {
        final Dialog dialog = new Dialog(this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_pay_keybord_pop, null, false);
        final PayKeyBordViewHolder viewHolder = new PayKeyBordViewHolder(view);
        viewHolder.redMoneyTxt.setText("￥" + reward);
        if (isFirstPwd) {
            viewHolder.bottomNohaveLyt.setVisibility(View.VISIBLE);
            viewHolder.bottomHaveLyt.setVisibility(View.GONE);
            viewHolder.setPwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(ReleaseHelpActivity.this);
                }
            });
        } else {
            viewHolder.bottomNohaveLyt.setVisibility(View.GONE);
            viewHolder.bottomHaveLyt.setVisibility(View.VISIBLE);
            viewHolder.forgetPaypwdLyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    UpdatePayPwdActivity.start(ReleaseHelpActivity.this);
                }
            });
            viewHolder.pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String text) {

                }

                @Override
                public void onInputFinish(String psw) {
                    dialog.dismiss();
                    pay(cid, psw);
                }
            });
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogMaker.dismissProgressDialog();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Pays the reward from the balance for cid with the entered password. Success ends the screen
     * through back, and an error reply with data shows that text. A transport failure shows
     * "ERROR:" plus the exception message, and the spinner closes in onFinished either way.
     */
    private void pay(String cid, String psw) {
        DialogMaker.dismissProgressDialog();
        DialogMaker.showProgressDialog(ReleaseHelpActivity.this, null, "支付中", true, new DialogInterface.OnCancelListener() {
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
        helper = WalletDataClient.getInstance().rewardPay(null, "article", cid, reward + "", psw, new MyCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(ReleaseHelpActivity.this, "ERROR:" + ex.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map<String, Object> objectMap = GsonUtils.fromJson(result, Map.class);
                if (objectMap.get("msg").toString().equals("success")) {
                    back();
                } else if (objectMap.get("msg").toString().equals("error") && !TextUtils.isEmpty(objectMap.get("data").toString())) {
                    T.showShort(ReleaseHelpActivity.this, objectMap.get("data").toString());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    /**
     * Shows the insufficient-balance layout; this method wires no listeners to it.
     */
    private void showPayNoYueDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_default_style);
        View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.red_pay_noyue_pop, null, false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Holds the reward dialog's views. The constructor binds them from the inflated view through
     * the matching binder, so they can be used right after construction.
     */
    static class PopRewardViewHolder {
        @Bind(R.id.reward_5_cbx)
        CheckBox reward5Cbx;
        @Bind(R.id.reward_10_cbx)
        CheckBox reward10Cbx;
        @Bind(R.id.reward_20_cbx)
        CheckBox reward20Cbx;
        @Bind(R.id.reward_50_cbx)
        CheckBox reward50Cbx;
        @Bind(R.id.reward_100_cbx)
        CheckBox reward100Cbx;
        @Bind(R.id.reward_edt)
        EditText rewardEdt;
        @Bind(R.id.submit_layout)
        RelativeLayout submitLyt;
        @Bind(R.id.cancel_layout)
        RelativeLayout cancelLyt;

        PopRewardViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Launches this screen with a bare intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ReleaseHelpActivity.class));
    }

    /**
     * Sets RESULT_OK, posts "indexRefrsh" on the default EventBus for any subscriber, then
     * finishes.
     */
    private void back() {
        setResult(Activity.RESULT_OK);
        EventBus.getDefault().post("indexRefrsh");
        finish();
    }

    /**
     * Copies the title, editor HTML and mentioned accounts into fields before validating. It then
     * requires a title, a body and majorId, in that order, and stops at the first failure with a
     * toast. Only when all checks pass does it set isRewardMoney from reward.
     */
    private boolean check() {
        titleStr = titleEdt.getText().toString();
        contextStr = mEditor.getHtml();
        // Reset to null so that an empty selection sends no accounts. Accounts a and b join to
        // "a,b," and the trailing comma is then cut.
        accidStr = null;
        if (accidList.size() != 0) {
            accidStr = "";
            for (String t : accidList) {
                accidStr += t + ",";
            }
            accidStr = accidStr.substring(0, accidStr.length() - 1);
        }
        if (TextUtils.isEmpty(titleStr)) {
            T.show(ReleaseHelpActivity.this, "标题不能为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(contextStr)) {
            T.show(ReleaseHelpActivity.this, "求助内容不能为空", Toast.LENGTH_SHORT);
            return false;
        }
        if (TextUtils.isEmpty(majorId)) {
            T.show(ReleaseHelpActivity.this, "请选择问题专业", Toast.LENGTH_SHORT);
            return false;
        }

        // A reward of 0 or less is sent as no reward, "0"; any positive amount marks a paid
        // request, "1".
        if (reward <= 0) {
            isRewardMoney = "0";
        } else if (reward > 0) {
            isRewardMoney = "1";
        }
        return true;
    }

    /**
     * Shows the upload popup below anchor, shifted by -80 and -130 pixels; it is focusable and
     * closes when its content is tapped. The field keeps only the newest popup, which uploadImg
     * closes on success.
     */
    private void showPopupWindow(View anchor) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.upload_toast_pop, null);
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor, -80, -130);

    }

    private void backIntent(Intent data) {
        payresult = data.getStringExtra("payresult");
        if (!TextUtils.isEmpty(payresult)) {
            if (payresult.equals("ok")) {
                finish();
            } else if (payresult.equals("cancel")) {
                DialogMaker.dismissProgressDialog();
            }
        }
    }

    /**
     * Asks the server about the WeChat order. A "success" reply finishes the screen directly,
     * without the result code or event that back sends, and the spinner closes either way. The
     * parameter shadows the wxordernum field.
     */
    public void queryOrderStatus(String wxordernum) {
        HelpDataClient.getInstance().queryPayResult(wxordernum, new MyCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map<String, Object> objectMap = GsonUtils.fromJson(result, Map.class);
                if (objectMap.get("msg").equals("success")) {
                    finish();
                }
            }
        });

    }

    /**
     * Each return to the screen filters the clipboard again. Polling happens only for a reward
     * request whose last order was WeChat (payType 1) and whose order_sn is known. In that case
     * each return from WeChat asks again, until a success finishes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        replaceShearPateStr();
        if (!isRewardMoney.equals("0")) {
            if (payType == 1 && !wxordernum.equals("")) {
                queryOrderStatus(wxordernum);
            }
        }
    }

    /**
     * Stays 0 until an order call sets 1 for WeChat or 2 for Alipay; only the value 1 is read, in
     * onResume.
     */
    private int payType = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes getIntent return the newest intent; nothing else here reacts to it.
            setIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the sixteen bound view fields after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
