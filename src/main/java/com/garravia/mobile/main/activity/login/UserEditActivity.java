/*
 * Lets a signed-in user enter a name, a province-and-city pair and an optional email, submits them
 * as a profile, and then opens the main screen. Clicks from the bound views arrive in
 * onViewClicked. The city view opens a lazily built address picker whose choice is kept in
 * cityString, and submit checks connectivity and the required fields before calling postUserInfo.
 * postUserInfo sends the profile under a progress dialog, and only on a success reply does it call
 * getUserWorld, which fetches majors, caches the role, majors and city tags in Hawk, and starts
 * MainActivity. One progress dialog spans both requests.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.DialogInterface;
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
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.login.bean.Identity;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.activity.login.http.RegisterClient;
import com.garravia.mobile.utils.AssetsUtils;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserEditActivity extends BaseActivity {


    /**
     * These six are filled by the generated view binder during ButterKnife.bind in onCreate and
     * nulled again on unbind.
     */
    RelativeLayout back;
    TextView txtNameUser;
    EditText usernameEdt;
    TextView txtCityUser;
    EditText txtEmail;
    TextView txtUserSubmit;
    /**
     * Built together on the first city click and reused afterwards, and loadCity rebuilds both if
     * either one is null.
     */
    ArrayList<AddressPicker.Province> cityData = null;
    AddressPicker picker = null;
    /**
     * Handle of the in-flight profile request, kept so the progress dialog's cancel listener can
     * cancel it.
     */
    private Http.Helper helper;
    private String name = "";
    /**
     * Holds the picked "province,city" text, which stays empty until the picker reports a choice,
     * and submit is refused while it is empty.
     */
    private String cityString = "";
    private String email = "";
    private Identity identity = new Identity();


    public static void start(Context context) {
        Intent intent = new Intent(context, UserEditActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the stack rather than stacking a
        // second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        ButterKnife.bind(this);
        initEven();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.txt_city_user:
                loadCity();
                break;
            case R.id.txt_user_submit:
                // Submit is checked in order: connectivity first, then name and city, while email
                // may be empty and is sent as typed.
                if (!NetUtils.isConnected(this)) {
                    T.showShort(this, "请检查网络连接哦");
                    return;
                } else {
                    name = usernameEdt.getText().toString();
                    email = txtEmail.getText().toString();
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(cityString)) {
                        postUserInfo();
                    } else {
                        T.showShort(this, "请完善必填的信息");
                    }
                }
                break;
        }
    }

    void loadCity() {
        if (cityData == null || picker == null) {
            cityData = new ArrayList<>();
            // city.json from the app assets is parsed into Province objects only when the picker
            // is built, and later clicks just show the existing picker.
            String cityJson = AssetsUtils.readText(this, "city.json");
            cityData.addAll(JSON.parseArray(cityJson, AddressPicker.Province.class));
            picker = new AddressPicker(this, cityData);
            picker.setTextSize(14);
            picker.setHideProvince(false);
            // The county column is hidden, and the county argument passed to the listener is not
            // used in the stored value.
            picker.setHideCounty(true);
            picker.setTextColor(getResources().getColor(R.color.textColor));
            picker.setLineColor(getResources().getColor(R.color.textColor));
            picker.setSelectedItem("北京市", "北京市", "朝阳区");
            picker.setAnimationStyle(R.style.AnimBottom);
            picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public void onAddressPicked(String province, String city, String county) {
                    // Only province and city are joined, with a comma: province P and city C give
                    // "P,C", which getUserWorld later splits on that comma.
                    cityString = province + "," + city;
                    txtCityUser.setText(cityString);
                }
            });
        }
        picker.show();
    }

    void postUserInfo() {
        identity.setAccid(AppCache.getAccount());
        // Role is sent as the fixed value 5, the same role passed as "5" to getUserWorld after
        // success.
        identity.setRole(5);
        identity.setuName(name);
        identity.setCity(cityString);
        identity.setEmail(email);

        // The dialog can be cancelled but not by touching outside it, and cancelling it cancels
        // the request if helper is already set and not yet cancelled.
        DialogMaker.showProgressDialog(this, null, "正在提交", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
            }
        }).setCanceledOnTouchOutside(false);

        // helper is assigned only after the dialog is shown, so a cancel before this assignment
        // finds it null and cancels nothing.
        helper = ProfileClient.getInstance().myProfile1(identity, Preferences.getUserToken(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Map map = GsonUtils.fromJson(s, Map.class);
                // A reply whose msg is not "success" ends the flow here, showing the server's data
                // text as a toast.
                if (!"success".equals(map.get("msg"))) {
                    DialogMaker.dismissProgressDialog();
                    T.showShort(UserEditActivity.this, map.get("data").toString());
                    return;
                }
                // The major lookup runs only after the profile save succeeds; on error the dialog
                // is closed and the user gets a toast.
                getUserWorld(Preferences.getUserAccount(), Preferences.getUserToken(), "5", cityString, "");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                DialogMaker.dismissProgressDialog();
                T.showShort(UserEditActivity.this, "请检查网络");
            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Parameter identity is the role string, not the identity field; field holds comma-separated
     * major ids and city holds the "province,city" text.
     */
    private void getUserWorld(String my, String token, String identity, final String city, final String field) {

        Hawk.put("myRole", identity);
        RegisterClient.getInstance().selectMajor("", "1", my, token, new MyCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                Map data = GsonUtils.fromJson(result, Map.class);
                // Only code 1020 caches the majors and opens the main screen, and any other code
                // just ends with the dialog dismissed in onFinished.
                if (data.get("code").toString().equals("1020")) {
                    Hawk.put("Major", result);


                    // The list is built off the main thread and MainActivity.start below does not
                    // wait for it, so myMajors may be written after the main screen opens.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Map> list = new ArrayList<>();
                            if (result != null) {
                                for (Major.DataBean db : GsonUtils.fromJson(result, Major.class).getData()) {
                                    // With field empty, as postUserInfo passes it, no major
                                    // entries are added and the list holds only city tags.
                                    if (!field.equals("")) {
                                        String[] datas = field.split(",");
                                        for (int i = 0; i < datas.length; i++) {
                                            if (db.getId().equals(datas[i])) {
                                                Map map = new HashMap();
                                                map.put("type", "mj");
                                                map.put("name", db.getMajor_name());
                                                map.put("id", db.getId());
                                                list.add(map);
                                            }
                                        }
                                    }
                                }
                            }
                            if (!city.equals("")) {
                                // Each comma part becomes a "ct" entry with id "-1", so "P,C"
                                // yields two entries named P and C.
                                String[] s = city.split(",");
                                for (int i = 0; i < s.length; i++) {
                                    Map map = new HashMap();
                                    map.put("type", "ct");
                                    map.put("name", s[i]);
                                    map.put("id", "-1");
                                    list.add(map);
                                }
                            }
                            Hawk.put("myMajors", GsonUtils.toJson(list));
                        }
                    }).start();

                    MainActivity.start(UserEditActivity.this);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after success or error, so the progress dialog shared with postUserInfo is
                // closed either way.
                DialogMaker.dismissProgressDialog();
            }
        });
    }


    private void initEven() {


    }
}
