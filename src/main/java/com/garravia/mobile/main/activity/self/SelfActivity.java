/*
 * Shows the signed-in user's own profile screen: it loads the profile from the server, fills
 * avatar, name, role, company, online state and account figures, and lets the user switch online
 * status or open sub-pages. ProfileClient.userInfo returns a JSON string that Gson parses into
 * UserInfo, and setUserInfo writes it to the views and keeps it in dataBean. The isOnline string
 * ("1" online, "2" offline) is shared state: setUserInfo and toggleCbx set it, and the onlineCbx
 * click reads it to pick which confirmation to show and which status to send. A RESULT_OK return
 * from a page opened with request code 10010 reloads the profile.
 */
package com.garravia.mobile.main.activity.self;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.activity.wallet.MyWalletActivity;
import com.garravia.mobile.main.bean.UserInfo;
import com.garravia.mobile.main.msgbox.activity.SystMsgActivity;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.orhanobut.hawk.Hawk;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields must not be private, because SelfActivity$$ViewBinder assigns them directly.
 * They stay null until ButterKnife.bind runs in onCreate.
 */
public class SelfActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    RoundAngleImageView headView;
    TextView nameTxt;
    TextView typeTxt;
    ImageView typeImg;
    ImageView onlineCbx;
    TextView lawNameTxt;
    RelativeLayout selfLyt;
    TextView liveTimeTxt;
    RelativeLayout liveTimeLyt;
    TextView intTxt;
    RelativeLayout intLyt;
    TextView yueTxt;
    RelativeLayout yueLyt;
    TextView creditIntTxt;
    RelativeLayout creditIntLyt;
    RelativeLayout sddpxLyt;
    RelativeLayout wdhdLyt;
    RelativeLayout wdqzLyt;
    RelativeLayout wdscLyt;
    RelativeLayout cydhdLyt;
    RelativeLayout qzwdLyt;
    RelativeLayout xtszLyt;
    TextView isOnlineTxt;

    /**
     * Online state as the server's code, "1" online or "2" offline. It starts at "2", so a tap
     * before any profile has loaded offers to go online.
     */
    private String isOnline = "2";


    /**
     * Stays null until a load returns data. A later reply without data keeps the previous value.
     */
    UserInfo.DataBean dataBean;//个人信息

    /**
     * Uses an intent with no extras; everything the screen shows comes from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SelfActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. setContentView must come before bind so the ids exist, and bind must
        // come before initEven, which uses onlineCbx.
        setContentView(R.layout.activity_self);
        ButterKnife.bind(this);
        initEven();
        initInfo();
    }

    /**
     * Only onlineCbx gets a listener here. Its dialog's positive button requests the opposite of
     * the current isOnline, and the shown state changes only after the server confirms in
     * uptUserStatus, so choosing cancel leaves everything unchanged.
     */
    private void initEven() {
        onlineCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isOnline.equals("2")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelfActivity.this);
                    // Not cancelable, so back or a tap outside cannot close it; the user has to
                    // pick one of the two buttons.
                    builder.setCancelable(false);
                    builder.setTitle("是否设置为在线？");
                    builder.setMessage("状态切换至在线，您将可以收到其他用户发送的视频求助申请。");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Requests online status. isOnline is not changed here; toggleCbx
                            // changes it after a success reply.
                            uptUserStatus("1");
                        }
                    });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelfActivity.this);
                    builder.setCancelable(false);
                    builder.setTitle("是否设置为离线？");
                    builder.setMessage("状态切换至离线，您将不可收到其他用户发送的视频求助申请。");
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            uptUserStatus("2");
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * With no network it returns early with a notice and no progress dialog, leaving the views as
     * they were. Otherwise a progress dialog covers the request until onFinished.
     */
    private void initInfo() {
        if (!NetUtils.isConnected(this)) {
            T.showShort(this, "请检查网络连接是否正常");
            return;
        }
        DialogMaker.showProgressDialog(this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);

        // Requests the profile for the stored user id; the reply arrives as a raw JSON string.
        ProfileClient.getInstance().userInfo(Preferences.getUserId(), 2, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UserInfo message = new Gson().fromJson(result, UserInfo.class);
                // Only a msg of exactly "success" fills the views; any other msg is shown to the
                // user as it came.
                if (message.getMsg().equals("success")) {
                    setUserInfo(message);
                } else {
                    T.showShort(SelfActivity.this, message.getMsg());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The progress dialog opened before the request is closed here, not in onSuccess
                // or onError.
                DialogMaker.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(SelfActivity.this, ex.getMessage());
            }
        });
    }

    /**
     * A text field is written only when its value is non-empty, so a missing value leaves whatever
     * the view already held: the layout default or the value from an earlier load.
     */
    private void setUserInfo(UserInfo message) {
        if (message.getData() != null) {
            dataBean = message.getData();
        }

        if (!TextUtils.isEmpty(dataBean.getIcon())) {
            Glide.with(this).load(dataBean.getIcon())
                    .into(headView);
        }
        if (!TextUtils.isEmpty(dataBean.getUname())) {
            nameTxt.setText(dataBean.getUname());
        }

        // Type codes "1" to "5" map to fixed Chinese role labels; any other code leaves typeTxt
        // unchanged.
        if (!TextUtils.isEmpty(dataBean.getType())) {
            switch (dataBean.getType()) {
                case "1":
                    typeTxt.setText("律师");
                    break;
                case "2":
                    typeTxt.setText("法务");
                    break;
                case "3":
                    typeTxt.setText("学者");
                    break;
                case "4":
                    typeTxt.setText("游客");
                    break;
                case "5":
                    typeTxt.setText("普通用户");
                    break;
            }
        }
        // typeImg shows only for status "1" and is hidden for any other non-empty status. An empty
        // status keeps its current visibility.
        if (!TextUtils.isEmpty(dataBean.getStatus())) {
            if (dataBean.getStatus().equals("1")) {
                typeImg.setVisibility(View.VISIBLE);
            } else {
                typeImg.setVisibility(View.GONE);
            }
        }

        // Company comes first. Without a company, a type "1" user sees the firm name from
        // law_info, and if law_info is absent a non-cancelable dialog opens MUserProfileActivity
        // through start, not for a result, so coming back from it does not reload this screen.
        if (!TextUtils.isEmpty(dataBean.getCompany())) {
            lawNameTxt.setText(dataBean.getCompany());
        } else if (dataBean.getType().equals("1")) {
            if (dataBean.getLaw_info() != null) {
                if (!TextUtils.isEmpty(dataBean.getLaw_info().getLaw_name())) {
                    lawNameTxt.setText(dataBean.getLaw_info().getLaw_name());
                }
            } else {
                //判断为律师的时候
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage("您已被所属律所管理员移出该律所，请您重新选择您的所属律所");
                builder.setPositiveButton("选择律所", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MUserProfileActivity.start(SelfActivity.this);
                    }
                });
                builder.show();

            }
        }

        // Sets isOnline, the switch image and the label together, the same three things toggleCbx
        // sets. A status other than "1" or "2" changes none of them.
        if (dataBean.getOnline_status().equals("1")) {
            isOnline = "1";
            onlineCbx.setImageResource(R.mipmap.red_type_right);
            isOnlineTxt.setText("在线");
            isOnlineTxt.setTextColor(getResources().getColor(R.color.defaultTextColor));
        } else if (dataBean.getOnline_status().equals("2")) {
            isOnline = "2";
            onlineCbx.setImageResource(R.mipmap.red_type_left);
            isOnlineTxt.setText("离线");
            isOnlineTxt.setTextColor(getResources().getColor(R.color.enableColor));
        }

        if (!TextUtils.isEmpty(dataBean.getDirect_time())) {
            // Parsed as an integer and divided by 60 with integer division, so the remainder is
            // dropped: "150" becomes 2 followed by the minutes suffix.
            liveTimeTxt.setText(Integer.valueOf(dataBean.getDirect_time()) / 60 + "分钟");
        }

        // Points, balance and credit are shown as the server's strings without parsing;
        // onViewClicked later reads intTxt and creditIntTxt back from these views.
        if (!TextUtils.isEmpty(dataBean.getIntegral())) {
            intTxt.setText(dataBean.getIntegral());
        }
        if (!TextUtils.isEmpty(dataBean.getWallet())) {
            yueTxt.setText(dataBean.getWallet());
        }
        if (!TextUtils.isEmpty(dataBean.getCredit())) {
            creditIntTxt.setText(dataBean.getCredit());
        }

    }

    private void initData() {
        String partInfo = (String) Hawk.get("partInfo");
        Map<String, Object> map = new Gson().fromJson(partInfo, Map.class);
        String head = map.get("head").toString();
        Glide.with(this).load(head)
                .error(R.mipmap.icon_head)
                .into(headView);

        String name = "" + map.get("name");
        nameTxt.setText(name);

        String lawfirm = "" + map.get("lawfirm");
        if (TextUtils.isEmpty(lawfirm) || lawfirm.equals("null")) {
            lawNameTxt.setText("");
        } else {
            lawNameTxt.setText(lawfirm);
        }
    }

    // 在线状态（1：在线，2：离线）
    private void uptUserStatus(final String status) {
        // With no network it skips the request and shows a notice. No progress dialog is opened
        // for this call, so onFinished has nothing to close.
        if (!NetUtils.isConnected(this)) {
            T.showShort(this, "请检查网络连接是否正常");
            return;
        }
        ProfileClient.getInstance().userStatus(status, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The reply is parsed into a plain Map, and only its msg entry is read.
                Map<String, Object> message = new Gson().fromJson(result, Map.class);
                // On "success" the local state follows the requested status, not a value taken
                // from the reply. A status other than "1" or "2" changes nothing.
                if (message.get("msg").toString().equals("success")) {
                    if (status.equals("1")) {
                        toggleCbx(true);
                    } else if (status.equals("2")) {
                        toggleCbx(false);
                    }
                } else {
                    T.showShort(SelfActivity.this, message.get("msg").toString());
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(SelfActivity.this, ex.getMessage());
            }
        });
    }

    /**
     * Sets isOnline to "1" or "2" along with the label, its color and the switch image, matching
     * what setUserInfo shows for the same server status. The next tap on onlineCbx then offers the
     * opposite change.
     */
    private void toggleCbx(boolean isCheck) {
        if (isCheck) {
            isOnline = "1";
            isOnlineTxt.setText("在线");
            isOnlineTxt.setTextColor(getResources().getColor(R.color.defaultTextColor));
            onlineCbx.setImageResource(R.mipmap.red_type_right);
        } else {
            isOnline = "2";
            isOnlineTxt.setText("离线");
            isOnlineTxt.setTextColor(getResources().getColor(R.color.enableColor));
            onlineCbx.setImageResource(R.mipmap.red_type_left);
        }
    }

    /**
     * Receives the clicks forwarded by SelfActivity$$ViewBinder and acts on the view id. Ids with
     * no case, such as live_time_lyt, do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation://信息
                // Posts the plain string "readMsg" on the default EventBus before opening the
                // message list, so it reaches subscribers that take String events.
                EventBus.getDefault().post("readMsg");
                SystMsgActivity.start(SelfActivity.this);
                break;
            case R.id.self_lyt://个人信息
                // Utils.isVisitors guards every row except back, messages and settings. When it
                // returns true, the click does nothing more here.
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                // Profile and wallet open for a result with request code 10010, which
                // onActivityResult answers with a reload.
                startActivityForResult(new Intent(SelfActivity.this, MUserProfileActivity.class), 10010);
                break;
            case R.id.int_lyt://积分
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                // Passes the points text exactly as shown: the server's integral string once
                // loaded, otherwise the layout's text.
                IntDetailActivity.start(SelfActivity.this, intTxt.getText().toString());
                break;
            case R.id.yue_lyt://余额
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                startActivityForResult(new Intent(SelfActivity.this, MyWalletActivity.class), 10010);
                break;

            case R.id.credit_int_lyt://信誉值
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                // Parses the credit text back to an integer; once loaded, that text is the
                // server's credit string.
                CreditActivity.start(this, Integer.valueOf(creditIntTxt.getText().toString()));
                break;
            case R.id.sddpx_lyt:
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                GetEvaActivity.start(SelfActivity.this, -1);
                break;
            case R.id.wdhd_lyt://我的回答
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                MyAnswerActivity.start(SelfActivity.this, -1);
                break;
            case R.id.wdqz_lyt://我的求助
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                MyHelpActivity.start(SelfActivity.this, -1);
                break;
            case R.id.wdsc_lyt://我的收藏
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                MyAllFavActivity.start(SelfActivity.this, -1);
                break;

            case R.id.cydhd_lyt://参与的活动
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                MyHdActivity.start(SelfActivity.this, -1);
                break;
            case R.id.qzwd_lyt://求助问答
                if (Utils.isVisitors(SelfActivity.this)) {
                    return;
                }
                AtmeHelpActivity.start(SelfActivity.this);
                break;

            case R.id.xtsz_lyt://系统设置
                SettingActivity.start(SelfActivity.this);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled return or another request code leaves the screen as
        // it is. A reload repeats the network check and the progress dialog.
        if (RESULT_OK == resultCode && 10010 == requestCode) {
            initInfo();
        }
    }
}
