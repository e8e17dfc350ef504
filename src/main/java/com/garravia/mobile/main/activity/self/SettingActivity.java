/*
 * Runs the system settings screen. It shows a phone-number visibility switch, opens related
 * screens and confirms logout. The field phoneShowStatus is loaded from Hawk storage when the
 * screen is created and decides which value a tap on the switch requests. It changes only when the
 * server confirms the change, and then it is written back to Hawk. Logout closes the screen and
 * posts the string "logout" on the default EventBus for other components to handle.
 */
package com.garravia.mobile.main.activity.self;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.activity.AboutUsActivity;
import com.garravia.mobile.main.activity.GuideActivity;
import com.garravia.mobile.main.activity.IdeaActivity;
import com.garravia.mobile.main.activity.UpdateNumberActivity;
import com.garravia.mobile.main.activity.contact.activity.BlackListActivity;
import com.garravia.mobile.main.activity.login.ForgetPasswordActivity;
import com.garravia.mobile.main.activity.wallet.UpdatePayPwdActivity;
import com.garravia.mobile.main.data.CommentClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.orhanobut.hawk.Hawk;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    /**
     * Opens the screen with no extra data by passing null as the extras.
     */
    public static void start(Context mContext) {
        start(mContext, null);
    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes Android reuse this activity when it is already on top of the
     * task instead of stacking a second copy; the extras held by the given intent are copied onto
     * the new one.
     */
    public static void start(Context mContext, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(mContext, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        mContext.startActivity(intent);
    }

    RelativeLayout back;
    TextView title;
    TextView validationTxt;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    ImageView iconShowSwt;
    RelativeLayout showPhone;
    RelativeLayout blackList;
    RelativeLayout findPwd;
    RelativeLayout idea;
    RelativeLayout about;
    RelativeLayout guideLayout;
    RelativeLayout pwdQus;
    RelativeLayout paypass;
    /**
     * Holds "1" when the switch shows off and any other value when it shows on. It is null until
     * updateSwt runs in onCreate, and the show_phone branch reads it.
     */
    private String phoneShowStatus;
    TextView loginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come after setContentView so the views exist when the binder looks them up; every
        // field use below depends on it.
        ButterKnife.bind(this);
        title.setText("系统设置");
        title.getPaint().setShader(Utils.getLin(title));
        // INVISIBLE hides the button but keeps its space in the layout, so the header spacing
        // stays the same.
        btnValidation.setVisibility(View.INVISIBLE);
        updateSwt();
    }

    /**
     * Reads the saved status and sets the switch icon to match, with no network call.
     */
    private void updateSwt() {
        // Defaults to "1" when nothing is stored, so a first launch shows the off icon; a stored
        // value that is not a String would fail this cast.
        String phoneShowStatus = ((String) Hawk.get("phoneShowStatus", "1"));
        this.phoneShowStatus = phoneShowStatus.toString();

        // Only the exact text "1" shows the off icon; "0" or any other value shows the on icon.
        if (phoneShowStatus.equals("1")) {
            iconShowSwt.setImageResource(R.mipmap.off_xxhdpi);
        } else {
            iconShowSwt.setImageResource(R.mipmap.on_xxhdpi);
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.show_phone:

                // Requests the opposite of the current state: "1" sends "0", and anything else
                // sends "1". For example, a stored "0" sends "1".
                String params = phoneShowStatus.equals("1") ? "0" : "1";
                DialogMaker.showProgressDialog(SettingActivity.this, "", false);
                CommentClient.getInstance().setPhone(params, new MyCallBack<String>() {
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // On a failed request, phoneShowStatus, the icon and the stored value all
                        // stay as they were.
                        Toast.makeText(SettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        Map myMap = GsonUtils.fromJson(result, Map.class);
                        // The code is compared as text by concatenating it with "", so a missing
                        // code becomes "null" and takes the failure branch.
                        if (("" + myMap.get("code")).equals("1024")) {
                            Map dataMap = (Map) myMap.get("data");
                            // The icon follows the server's is_hide value rather than the
                            // requested value; "1" means hidden and shows the off icon.
                            String isHide = "" + dataMap.get("is_hide");
                            if (isHide.equals("1")) {
                                T.showShort(SettingActivity.this, "已隐藏手机号");
                                iconShowSwt.setImageResource(R.mipmap.off_xxhdpi);
                            } else {
                                T.showShort(SettingActivity.this, "已公开手机号");
                                iconShowSwt.setImageResource(R.mipmap.on_xxhdpi);
                            }
                            // Local state and the Hawk copy change together and only after the
                            // server confirms, so the next tap flips the confirmed value and
                            // updateSwt restores it on the next launch.
                            phoneShowStatus = isHide;
                            Hawk.put("phoneShowStatus", phoneShowStatus);
                        } else {
                            Toast.makeText(SettingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                        }
                    }


                });

                break;
            case R.id.guide_layout:
                GuideActivity.start(SettingActivity.this, true);
                break;
            case R.id.black_list:
                // When Utils.isVisitors reports true, the tap does nothing more here and no screen
                // opens.
                if (Utils.isVisitors(SettingActivity.this)) {
                    return;
                }
                BlackListActivity.start(SettingActivity.this);
                break;
            case R.id.find_pwd:
                ForgetPasswordActivity.start(SettingActivity.this);
                break;
            case R.id.idea:
                IdeaActivity.start(SettingActivity.this);
                break;
            case R.id.about:
                AboutUsActivity.start(SettingActivity.this);
                break;
            case R.id.pwd_qus:
                UpdateNumberActivity.start(SettingActivity.this);
                break;
            case R.id.paypass:
                UpdatePayPwdActivity.start(SettingActivity.this);
                break;
            case R.id.version:
                Toast.makeText(AppCache.getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case R.id.login_out:
                // Logout needs confirmation in a dialog; nothing happens until the user picks a
                // button.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出当前账号?").setTitle("提示");
                //Set the action buttons
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Cancel only closes the dialog and leaves the session unchanged.
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // 登出账号
                        finish();
                        // Posts the plain string "logout" after finish(); the actual sign-out is
                        // left to EventBus subscribers for String events.
                        EventBus.getDefault().post("logout");
                    }
                });
                builder.show();
                break;
        }
    }


}
