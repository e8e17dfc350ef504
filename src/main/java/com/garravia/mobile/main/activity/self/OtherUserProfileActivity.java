/*
 * Shows another user's profile for an account id passed in the launch intent, and lets the viewer
 * share a card, open linked screens, chat, add or remove the user as a friend, and switch
 * blacklist and message notification. init reads the extras, shows a cancellable progress dialog
 * and requests the profile through ProfileClient; Gson parses the reply into UserInfo, and setInfo
 * fills the views and the fields uid, accid, idType, tmpStr, headImgPath and lawFirmId that
 * onClick later reads. Friend, blacklist and notify state is read from the NIM FriendService and
 * written back through doAddFriend, onRemoveFriend and onCheckedChanged. The pending request
 * handle is cancelled when the dialog is cancelled or the activity is destroyed.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.PinchImageActivity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.activity.my.MyRecordActivity;
import com.garravia.mobile.main.bean.UserInfo;
import com.garravia.mobile.main.search.activity.LawDetailActivity;
import com.garravia.mobile.session.SessionHelper;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.ShareUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.TimeUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.orhanobut.hawk.Hawk;

/**
 * Implementing OnCheckedChangeListener lets both check boxes share one handler, which picks the
 * action by view id.
 */
public class OtherUserProfileActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Launches the profile with the account id under "accid" and the request type under "type";
     * init stops early when accid is empty.
     */
    public static void start(Context context, String accid, int type) {
        Intent intent = new Intent();
        intent.setClass(context, OtherUserProfileActivity.class);
        intent.putExtra("accid", accid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks views up in the inflated
     * layout, and init comes after bind because it uses the bound check boxes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // auid keeps the intent's account id and is the id used later for delete, chat, blacklist
        // and notify calls.
        auid = getIntent().getStringExtra("accid");
        // When the extra is missing the type falls back to 2, the same value as the field's
        // initial value.
        type = getIntent().getIntExtra("type", 2);
        // An empty or null id shows a short toast and returns before any request, so the screen
        // stays open with the layout's default texts.
        if (TextUtils.isEmpty(auid)) {
            T.showShort(this, "错误参数");
            return;
        }
        // Cancelling the dialog cancels the pending request; helper is assigned only after this
        // call returns, so a cancel before that sees null and does nothing.
        DialogMaker.showProgressDialog(this, null, "正在准备数据..", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // The returned handle is kept in helper so the dialog's cancel listener and onDestroy can
        // abort the request.
        helper = ProfileClient.getInstance().otherUserInfo(auid, type, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                L.i("result", result);
                // Gson gives null for an empty reply, and in that case setInfo is skipped and the
                // views keep their defaults.
                UserInfo userInfo = new Gson().fromJson(result, UserInfo.class);
                if (userInfo != null) {
                    setInfo(userInfo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Errors are only printed to the log; the user sees no message, and the dialog is
                // closed in onFinished.
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Closes the progress dialog opened at the start of init once the request has
                // finished.
                DialogMaker.dismissProgressDialog();
            }
        });

        // The listeners are attached here, before setInfo runs. setInfo detaches them around its
        // setChecked calls, so showing the stored state calls nothing on FriendService.
        blacklistCheck.setOnCheckedChangeListener(this);
        messageCheck.setOnCheckedChangeListener(this);
    }

    /**
     * Fills every profile view from the reply; each optional value is applied only when non-empty,
     * so a missing value leaves the layout's default text in place.
     */
    private void setInfo(UserInfo userInfo) {
        UserInfo.DataBean userInfoData = userInfo.getData();
        // accid takes the profile's mobile value, and this is the account checked by isMyFriend
        // and passed to doAddFriend from onClick.
        this.accid = userInfoData.getMobile();
        boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(accid);
        loadViewByIsFriend(isFriend);
        boolean isInBlack = NIMClient.getService(FriendService.class).isInBlackList(userInfoData.getMobile());
        blacklistCheck.setOnCheckedChangeListener(null);
        blacklistCheck.setChecked(isInBlack);
        blacklistCheck.setOnCheckedChangeListener(this);
        boolean needNotify = NIMClient.getService(FriendService.class).isNeedMessageNotify(userInfoData.getMobile());
        messageCheck.setOnCheckedChangeListener(null);
        messageCheck.setChecked(needNotify);
        messageCheck.setOnCheckedChangeListener(this);
        // uid stays -1 when the id is empty; parseInt throws on text that is not a plain integer.
        if (!TextUtils.isEmpty(userInfoData.getId())) {
            this.uid = Integer.parseInt(userInfoData.getId());
        }
        if (!TextUtils.isEmpty(userInfoData.getUname())) {
            userNameTxt.setText(userInfoData.getUname());
        }
        if (!TextUtils.isEmpty(userInfoData.getIcon())) {
            headImgPath = userInfoData.getIcon();
            Glide.with(this).load(userInfoData.getIcon()).into(headImgView);
        }
        if (!TextUtils.isEmpty(userInfoData.getBj_img())) {
            Glide.with(this).load(userInfoData.getBj_img()).into(userBgImg);
        }
        //类型 1律师，2法务，3学者，4游客，5其他
        if (!TextUtils.isEmpty(userInfoData.getType())) {
            // idType keeps the parsed code, and tmpStr gets the matching label from the comment
            // above or stays empty for any other code, such as 7.
            idType = Integer.parseInt(userInfoData.getType());
            tmpStr = "";
            switch (idType) {
                default:
                    break;
                case 1:
                    tmpStr = "律师";
                    break;
                case 2:
                    tmpStr = "法务";
                    break;
                case 3:
                    tmpStr = "学者";
                    break;
                case 4:
                    tmpStr = "游客";
                    break;
                case 5:
                    tmpStr = "其他";
                    break;
            }
            // Status "1" shows the badge and prefixes the label; for example, type "1" with status
            // "1" shows the badge beside the prefixed lawyer label. getStatus must not be null
            // whenever type is set, because equals is called on it.
            if (userInfoData.getStatus().equals("1")) {
                iconVImg.setVisibility(View.VISIBLE);
                idTypeTxt.setText("认证" + tmpStr);
            } else {
                iconVImg.setVisibility(View.GONE);
                idTypeTxt.setText(tmpStr);
            }
        }
        // idType stays -1 when the reply had no type, which skips this block; type 4 and unknown
        // codes fall to default and leave lawFirmTxt as laid out.
        if (idType != -1) {
            switch (idType) {
                default:
                    break;
                case 1:
                    //律师
                    if (userInfoData.getLaw_info() != null && !TextUtils.isEmpty(userInfoData.getLaw_info().getLaw_name())) {
                        // Only the lawyer case makes lawFirmTxt clickable and stores lawFirmId,
                        // which onClick passes to LawDetailActivity; the other cases turn
                        // clickability off so taps are ignored.
                        lawFirmTxt.setText(userInfoData.getLaw_info().getLaw_name());
                        lawFirmTxt.setTextColor(Color.parseColor("#C68950"));
                        this.lawFirmId = userInfoData.getLaw();
                        lawFirmTxt.setClickable(true);
                        finalComTex.setText("所属律所：");
                    }
                    break;
                case 2:
                    //法务
                    if (!TextUtils.isEmpty(userInfoData.getCompany())) {
                        lawFirmTxt.setText(userInfoData.getCompany());
                        lawFirmTxt.setTextColor(Color.parseColor("#313131"));
                        lawFirmTxt.setClickable(false);
                        finalComTex.setText("所属公司：");
                    }
                    break;
                case 3:
                    //学者
                    if (!TextUtils.isEmpty(userInfoData.getSchool())) {
                        lawFirmTxt.setText(userInfoData.getSchool());
                        lawFirmTxt.setTextColor(Color.parseColor("#313131"));
                        lawFirmTxt.setClickable(false);
                        finalComTex.setText("所属学校：");
                    }
                    break;
                case 5:
                    //其他
                    if (!TextUtils.isEmpty(userInfoData.getCompany())) {
                        lawFirmTxt.setText(userInfoData.getCompany());
                        lawFirmTxt.setTextColor(Color.parseColor("#313131"));
                        lawFirmTxt.setClickable(false);
                        finalComTex.setText("所属公司：");
                    }
                    break;
            }
        }
        if (!TextUtils.isEmpty(userInfoData.getGender())) {
            sexTxt.setText(userInfoData.getGender().equals("1") ? "男" : "女");
        }
        // The location line is written when either part is non-empty, with a single space joining
        // province and city.
        if (!TextUtils.isEmpty(userInfoData.getProvince()) || !TextUtils.isEmpty(userInfoData.getCity())) {
            cityTxt.setText(userInfoData.getProvince() + " " + userInfoData.getCity());
        }
        if (!TextUtils.isEmpty(userInfoData.getSpecialty())) {
            // Major names are resolved from a list cached in Hawk under "Major", which must be
            // present for getMajorName to scan it.
            String json = (String) Hawk.get("Major");
            Major major = new Gson().fromJson(json, Major.class);
            // Specialty holds comma-separated ids, and only the first three are used: "3,7" puts
            // both names in major1Txt and hides major2Txt, while "3,7,9" puts the third name in
            // major2Txt. A value of "," splits to zero parts and sets nothing.
            String[] ids = userInfoData.getSpecialty().split(",");
            if (ids.length != 0) {
                if (ids.length == 1) {
                    major1Txt.setText(getMajorName(major, ids[0]));
                    major2Txt.setVisibility(View.GONE);
                } else if (ids.length == 2) {
                    major1Txt.setText(getMajorName(major, ids[0]) + " " + getMajorName(major, ids[1]));
                    major2Txt.setVisibility(View.GONE);
                } else {
                    major1Txt.setText(getMajorName(major, ids[0]) + " " + getMajorName(major, ids[1]));
                    major2Txt.setText(getMajorName(major, ids[2]));
                }
            }
        }
        if (!TextUtils.isEmpty(userInfoData.getPrice())) {
            priceTxt.setText(userInfoData.getPrice());
        }
        if (!TextUtils.isEmpty("" + userInfoData.getYears())) {
            // Zero and negative years both show as 0 years; for example, -1 gives the same text as
            // 0.
            if (userInfoData.getYears() > 0) {
                timeTxt.setText(userInfoData.getYears() + " 年");
            } else {
                timeTxt.setText("0 年");
            }

        }
        if (!TextUtils.isEmpty(userInfoData.getLawyer_num())) {
            numberTxt.setText(userInfoData.getLawyer_num());
        }

        if (!TextUtils.isEmpty(userInfoData.getMobile())) {
            // is_hide "0" shows the full number; any other value keeps the first three characters
            // and appends eight asterisks, so "12345678901" becomes "123********".
            if (userInfoData.getIs_hide().equals("0")) {
                phoneTxt.setText(userInfoData.getMobile());
            } else {
                phoneTxt.setText(userInfoData.getMobile().substring(0, 3) + "********");
            }
        }
        if (!TextUtils.isEmpty(userInfoData.getBirth())) {
            try {
                // Birth is a timestamp string that may carry a decimal part; toLong trims it, the
                // date is formatted as yyyy-MM-dd, and the age is derived from that date. Any
                // exception shows a toast and leaves ageTxt unchanged.
                String date = TimeUtils.timeStamp2Str("" + toLong(userInfoData.getBirth()), "yyyy-MM-dd");
                String ageStr = TimeUtil.getAge(date) + "岁";
                ageTxt.setText(ageStr);
            } catch (Exception e) {
                T.showShort(this, "时间出现问题");
            }
        }
        if (!TextUtils.isEmpty(userInfoData.getHight_diploma())) {
            diplomaTxt.setText(userInfoData.getHight_diploma());
        }
        if (!TextUtils.isEmpty(userInfoData.getEducation())) {
            educationTxt.setText(userInfoData.getEducation());
        }
        if (!TextUtils.isEmpty(userInfoData.getProfessional())) {
            zhiyejlTxt.setText(userInfoData.getProfessional());
        }
        if (!TextUtils.isEmpty(userInfoData.getPrize())) {
            prizeTxt.setText(userInfoData.getPrize());
        }
        if (!TextUtils.isEmpty(userInfoData.getRemark())) {
            persondataTxt.setText(userInfoData.getRemark());
        }

    }

    /**
     * Drops everything from the first '.', so "1234.56" becomes 1234; text without a dot is parsed
     * whole. An empty remainder, as from ".5", or a non-digit makes parseLong throw, and setInfo's
     * try block catches it.
     */
    private long toLong(String str) {
        if (str.indexOf(".") != -1) {
            str = str.substring(0, str.indexOf("."));
            return Long.parseLong(str);
        } else {
            return Long.parseLong(str);
        }
    }

    /**
     * Scans the major list in order and returns the name of the first entry whose id equals the
     * given id, or null when none matches.
     */
    private String getMajorName(Major major, String id) {
        String name = null;
        for (int i = 0; i < major.getData().size(); i++) {
            if (major.getData().get(i).getId().equals(id)) {
                name = major.getData().get(i).getMajor_name();
                break;
            }
        }
        return name;
    }

    /**
     * For a friend, friendIsShow and isMyfriendYes are shown and isMyfriendNo hidden; otherwise
     * the reverse. updateUserOperatorView applies the same rule but checks auid.
     */
    private void loadViewByIsFriend(boolean isFriend) {
        if (isFriend) {
            friendIsShow.setVisibility(View.VISIBLE);
            isMyfriendYes.setVisibility(View.VISIBLE);
            isMyfriendNo.setVisibility(View.GONE);
        } else {
            friendIsShow.setVisibility(View.GONE);
            isMyfriendYes.setVisibility(View.GONE);
            isMyfriendNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives every click routed by the binder and dispatches on the view id; ids outside the
     * switch are ignored.
     */
    public void onClick(View view) {
        Intent share;
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // 名片分享
                shareId = uid + "";
                shareUrl = "http://www.profile-share.example/Share/lawyer?p=";
                shareBean.setTitle("个人名片");
                shareBean.setCtype("1");
                shareBean.setId(uid + "");
                shareBean.setInfo(userNameTxt.getText().toString() + "的个人名片");
                shareBean.setPath("");
                String title = userNameTxt.getText().toString() + "的个人名片";
                String content = userNameTxt.getText().toString()
                        + "  " + tmpStr + "  "
                        + phoneTxt.getText().toString() + "\n";
                new ShareUtils(this).share(title, content, getShareUrl(uid + ""));
                break;
            case R.id.head_img_view:
                // headImgPath is still null here when the profile had no icon.
                PinchImageActivity.start(this, headImgPath);
                break;
            case R.id.law_firm_txt:
                share = new Intent();
                // lawFirmId is set only for the lawyer type, which is also the only case where
                // this view is made clickable.
                share.putExtra("lid", lawFirmId);
                LawDetailActivity.start(this, share);
                break;
            case R.id.ta_record:
                MyRecordActivity.start(this, uid);
                break;
            case R.id.delete_friend_btn:
                onRemoveFriend();
                break;
            case R.id.chat_btn:
                onChat();
                break;
            case R.id.add_friend_btn:
                // When Utils.isVisitors is true nothing is sent; otherwise a verification request
                // with an empty message goes to accid.
                if (!Utils.isVisitors(this)) {
                    doAddFriend("", false, accid);
                }
                break;
            case R.id.education_layout:
                // The arrow image is chosen from isExpanded as read right after toggle; the other
                // three rows below repeat this pattern.
                educationTxt.toggle();
                if (educationTxt.isExpanded()) {
                    finalEducationDownUp.setImageResource(R.mipmap.down2_xxhdpi);
                } else {
                    finalEducationDownUp.setImageResource(R.mipmap.up2_xxhdpi);
                }
                break;
            case R.id.zhiyejl_layout:
                zhiyejlTxt.toggle();
                if (zhiyejlTxt.isExpanded()) {
                    finalZhiyejlDownUp.setImageResource(R.mipmap.down2_xxhdpi);
                } else {
                    finalZhiyejlDownUp.setImageResource(R.mipmap.up2_xxhdpi);
                }
                break;
            case R.id.prize_layout:
                prizeTxt.toggle();
                if (prizeTxt.isExpanded()) {
                    finalPrizeDownUp.setImageResource(R.mipmap.down2_xxhdpi);
                } else {
                    finalPrizeDownUp.setImageResource(R.mipmap.up2_xxhdpi);
                }
                break;
            case R.id.person_data_layout:
                persondataTxt.toggle();
                if (persondataTxt.isExpanded()) {
                    finalPersondataDownUp.setImageResource(R.mipmap.down2_xxhdpi);
                } else {
                    finalPersondataDownUp.setImageResource(R.mipmap.up2_xxhdpi);
                }
                break;
        }
    }
    /**
     * 删除好友
     */
    private void onRemoveFriend() {
        // The network is checked before the confirm dialog, so with no connection the user sees a
        // toast and no dialog.
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }

        EasyAlertDialog dialog = EasyAlertDialogHelper.createOkCancelDiolag(this, getString(R.string.remove_friend), getString(R.string.remove_friend_tip),
                true,
                new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        DialogMaker.showProgressDialog(OtherUserProfileActivity.this, "", true);
                        // On success the recent P2P contact for auid is also removed and the
                        // screen closes; code 408 is reported as no network and any other code as
                        // a raw number.
                        NIMClient.getService(FriendService.class).deleteFriend(auid).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                DialogMaker.dismissProgressDialog();
                                NIMClient.getService(MsgService.class).deleteRecentContact2(auid, SessionTypeEnum.P2P);
                                Toast.makeText(OtherUserProfileActivity.this, R.string.remove_friend_success, Toast.LENGTH_SHORT).show();
                                OtherUserProfileActivity.this.finish();
                            }

                            @Override
                            public void onFailed(int code) {
                                DialogMaker.dismissProgressDialog();
                                if (code == 408) {
                                    Toast.makeText(OtherUserProfileActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OtherUserProfileActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onException(Throwable exception) {
                                // An exception only closes the progress dialog, with no message
                                // shown to the user.
                                DialogMaker.dismissProgressDialog();
                            }
                        });
                    }
                });
        // The dialog is shown only while the activity is still alive, since it needs a live
        // window.
        if (!isFinishing() && !isDestroyedCompatible()) {
            dialog.show();
        }
    }

    /**
     * 聊天
     */
    private void onChat() {
        // Opens a one-to-one session with auid, the id from the intent, not accid.
        SessionHelper.startP2PSession(this, auid);
    }


    /**
     * msg goes along with the request, and addDirectly picks DIRECT_ADD over VERIFY_REQUEST; from
     * onClick it is always false with an empty message.
     */
    private void doAddFriend(String msg, boolean addDirectly, String account) {
        if (!NetworkUtil.isNetAvailable(this)) {
            Toast.makeText(this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(account)) {
            // Adding oneself is refused only when account is non-empty and equals the logged-in
            // account from AppCache.
            if (account.equals(AppCache.getAccount())) {
                Toast.makeText(this, "不能加自己为好友", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        final VerifyType verifyType = addDirectly ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;
        DialogMaker.showProgressDialog(this, "", true);
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, msg))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        DialogMaker.dismissProgressDialog();
                        // The friend views are refreshed right after success, so a plain request
                        // that still awaits approval leaves the not-friend view shown.
                        updateUserOperatorView();
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            Toast.makeText(OtherUserProfileActivity.this, "添加好友成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OtherUserProfileActivity.this, "添加好友请求发送成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        if (code == 408) {
                            Toast.makeText(OtherUserProfileActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(OtherUserProfileActivity.this, "on failed:" + code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }



    /**
     * Re-reads friendship for auid from FriendService and shows either the friend or the
     * not-friend container.
     */
    private void updateUserOperatorView() {
        if (NIMClient.getService(FriendService.class).isMyFriend(auid)) {
            friendIsShow.setVisibility(View.VISIBLE);
            isMyfriendYes.setVisibility(View.VISIBLE);
            isMyfriendNo.setVisibility(View.GONE);
        } else {
            friendIsShow.setVisibility(View.GONE);
            isMyfriendYes.setVisibility(View.GONE);
            isMyfriendNo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The profile request is cancelled first so its callback does not run after destruction;
        // unbind comes after super and clears the bound fields.
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Adds auid to or removes it from the blacklist, or turns message notification for auid on
        // or off, to match the new checked state; these calls register no callback.
        switch (buttonView.getId()) {
            case R.id.blacklist_check:
                if (isChecked) {
                    NIMClient.getService(FriendService.class).addToBlackList(auid);
                } else {
                    NIMClient.getService(FriendService.class).removeFromBlackList(auid);
                }
                break;
            case R.id.message_check:
                if (isChecked) {
                    NIMClient.getService(FriendService.class).setMessageNotify(auid, true);
                } else {
                    NIMClient.getService(FriendService.class).setMessageNotify(auid, false);
                }
                break;
        }
    }

    /**
     * These fields are assigned by the binder in onCreate and set back to null in onDestroy.
     */
    RelativeLayout back;
    RelativeLayout btnValidation;
    CircleImageView headImgView;
    TextView userNameTxt;
    TextView idTypeTxt;
    TextView lawFirmTxt;
    TextView sexTxt;
    TextView cityTxt;
    TextView major1Txt;
    TextView major2Txt;
    RelativeLayout openAndDown;
    TextView priceTxt;
    TextView timeTxt;
    TextView numberTxt;
    TextView phoneTxt;
    TextView ageTxt;
    TextView diplomaTxt;
    ExpandableTextView educationTxt;
    RelativeLayout educationLayout;
    ExpandableTextView zhiyejlTxt;
    RelativeLayout zhiyejlLayout;
    ExpandableTextView prizeTxt;
    RelativeLayout prizeLayout;
    ExpandableTextView persondataTxt;
    RelativeLayout personDataLayout;
    CheckBox messageCheck;
    TextView finalComTex;
    CheckBox blacklistCheck;
    RelativeLayout taRecord;
    Button deleteFriendBtn;
    Button chatBtn;
    Button addFriendBtn;
    ImageView finalEducationDownUp;
    ImageView finalZhiyejlDownUp;
    ImageView finalPrizeDownUp;
    ImageView finalPersondataDownUp;
    LinearLayout infoIsShow;
    LinearLayout friendIsShow;
    RelativeLayout isMyfriendYes;
    RelativeLayout isMyfriendNo;
    ImageView iconVImg;
    ImageView userBgImg;

    /**
     * Stays -1 until setInfo parses an id, and is used for sharing and the record screen.
     */
    int uid = -1;
    String auid = "";
    /**
     * Set from the profile's mobile value in setInfo, and empty until then.
     */
    String accid = "";
    /**
     * Passed to otherUserInfo as the request type, taken from the intent's "type" extra.
     */
    int type = 2;
    /**
     * The sentinel -1 means no type has been parsed, which makes setInfo skip the affiliation
     * block.
     */
    int idType = -1;
    /**
     * Holds the type label from setInfo, which the share content reuses; it is null until a type
     * is parsed.
     */
    String tmpStr = null;
    String headImgPath = null;
    String lawFirmId = null;
    /**
     * Handle of the pending profile request, and null until otherUserInfo returns.
     */
    Http.Helper helper;
}
