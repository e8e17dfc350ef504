/*
 * Form screen that creates a law firm. The user types a name and a phone number and picks a
 * province and city from an AddressPicker built from the city.json asset. On submit, the screen
 * checks the network and the form, shows a progress dialog and calls LoginClient.createLawFirm
 * with the stored account and token. The reply's "code" decides which toast appears, and only
 * success closes the screen. The address is set only by the picker callback, so the form cannot
 * pass until a location has been picked.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.http.LoginClient;
import com.garravia.mobile.utils.AssetsUtils;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.Map;

public class CreateLawFirmActivity extends BaseActivity {
    /**
     * The view fields are filled by CreateLawFirmActivity$$ViewBinder during ButterKnife.bind and
     * nulled on unbind.
     */
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;

    EditText lawName;
    EditText lawPhone;
    TextView lawLocation;
    //地址
    ArrayList<AddressPicker.Province> cityData = null;
    AddressPicker picker = null;

    /**
     * checkForm fills the name and phone fields just before submitting; the picker callback is the
     * only writer of lawAddressText.
     */
    String lawNameText;//律所名称
    String lawPhoneText;
    String lawAddressText;//事务所所在地

    /**
     * Starts the screen with no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CreateLawFirmActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_law_firm);
        ButterKnife.bind(this);
        // This only warns; the screen still opens while offline.
        if (!NetUtils.isConnected(this)) {
            T.showShort(this, "请检查网络连接哦");
        }
    }

    /**
     * Receives clicks from the binder for back, btn_validation and law_location.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // Connectivity is checked again at submit time, because it may have changed since
                // onCreate.
                if (!NetUtils.isConnected(this)) {
                    T.showShort(this, "请检查网络连接哦");
                    return;
                }
                // checkForm also refreshes lawNameText and lawPhoneText, which are sent in the
                // request below.
                if (!checkForm()) {
                    return;
                }
                // Touching outside cannot dismiss the dialog; onFinished closes it.
                DialogMaker.showProgressDialog(this, "正在添加律所").setCanceledOnTouchOutside(false);
                LoginClient.getInstance().createLawFirm(Preferences.getUserAccount(),Preferences.getUserToken(),lawNameText,
                        lawPhoneText,lawAddressText , new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // Gson parses into a raw Map, and "code" is compared as a String. A code
                        // sent as a JSON number becomes a Double, matches none of the branches and
                        // shows the generic failure.
                        Map map = new Gson().fromJson(s, Map.class);
                        // Only 1026 closes the screen. For 1027, 1025, 1029 and any other code the
                        // screen shows a toast and keeps the form, so the user can retry.
                        if (map.get("code").equals("1026")) {
                            T.showShort(CreateLawFirmActivity.this, "添加律所成功");
                            finish();
                        } else if (map.get("code").equals("1027")) {
                            T.showShort(CreateLawFirmActivity.this, "添加律所失败");
                        } else if (map.get("code").equals("1025")) {
                            T.showShort(CreateLawFirmActivity.this, "律所已存在");
                        }else if (map.get("code").equals("1029")) {
                            T.showShort(CreateLawFirmActivity.this, "没有权限");
                        } else {
                            T.showShort(CreateLawFirmActivity.this, "添加失败");
                        }
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        DialogMaker.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        super.onError(throwable, b);
                        T.showShort(CreateLawFirmActivity.this, "请检查网络");
                    }
                });
                break;
            case R.id.law_location:
                loadCity();
                break;
        }
    }

    /**
     * 验证表单
     */
    boolean checkForm() {
        // Name and phone are trimmed, so "  " becomes "" and fails. The address is not trimmed and
        // stays null until it is picked, and TextUtils.isEmpty treats null as empty.
        lawNameText = lawName.getText().toString().trim();
        lawPhoneText = lawPhone.getText().toString().trim();
        if (TextUtils.isEmpty(lawNameText) || TextUtils.isEmpty(lawPhoneText) || TextUtils.isEmpty(lawAddressText)) {
            T.showShort(this, "请检查信息是否填写完善");
            return false;
        } else {
            return true;
        }
    }


    /**
     * Parses the provinces and configures the picker only the first time. Later calls skip the
     * parsing and just show the same picker, which keeps the last selection.
     */
    void loadCity() {
        if (cityData == null || picker == null) {
            cityData = new ArrayList<>();
            String json = AssetsUtils.readText(this, "city.json");
            cityData.addAll(JSON.parseArray(json, AddressPicker.Province.class));

            picker = new AddressPicker(this, cityData);
            picker.setTextSize(14);
            picker.setHideProvince(false);
            // Hides the county column, so only province and city can be picked.
            picker.setHideCounty(true);
            picker.setTextColor(getResources().getColor(R.color.textColor));
            picker.setLineColor(getResources().getColor(R.color.textColor));
            // The initial selection, used until the user picks something else.
            picker.setSelectedItem("北京市", "北京市", "朝阳区");
            picker.setAnimationStyle(R.style.AnimBottom);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                    // Saves the value as "province,city" and ignores county. For example, picking
                    // 北京市 then 北京市 gives "北京市,北京市".
                    lawAddressText = province + "," + city;
                    lawLocation.setText(lawAddressText);
                }
            });
            picker.show();
        } else {
            picker.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown has run.
        ButterKnife.unbind(this);
    }
}
