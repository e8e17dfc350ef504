/*
 * Collects profile details for one of four member types, uploads them and then opens the main
 * screen. The "type" intent extra decides which section layout is visible, which views the pickers
 * and result screens write into, and which inputs submit reads. Values picked on other screens or
 * in pickers are kept in instance fields such as name, majorId, cityString, lawFirmId and time,
 * and are shown in the matching view. Submitting validates them, shows a cancellable progress
 * dialog, uploads the head image first when a path is set, and posts the profile. It then fetches
 * the major list, stores the role, majors and cities with Hawk, and starts MainActivity.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.MainActivity;
import com.garravia.mobile.main.activity.login.bean.Identity;
import com.garravia.mobile.main.activity.login.bean.LawFirm;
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

/**
 * 完善资料
 */

public class EditDetailsActivity extends BaseActivity {


    /**
     * None of these view fields has an initializer; the generated binder fills them in onCreate,
     * so nothing may touch them before ButterKnife.bind runs. loadView shows one of these four
     * containers and hides the rest.
     */
    LinearLayout lvshiLayout;
    LinearLayout fawuLayout;
    LinearLayout xuezheLayout;
    LinearLayout qitaLayout;


    /**
     * 律师
     **/
    RelativeLayout editBack;
    TextView lawLVshiTxt;
    TextView numberLvshiTxt;
    TextView majorLvshiTxt;
    TextView timeLvshiTxt;
    TextView cityLvshiText;
    /**
     * For type 1 these two inputs get a MoneyTextWatcher that limits input to two decimals.
     * checkInfo then reads their trimmed text into price and hour.
     */
    EditText priceLvshiTxt;
    EditText hourLvshiTxt;

    /**
     * 法务
     **/

    TextView editNameFawu;
    TextView majorFawuTxt;
    TextView cityFawuTxt;
    EditText editDutiesFawu;
    EditText editCompanyFawu;

    /**
     * 学者
     **/

    TextView editNameXuezhe;
    TextView editMajorXuezhe;
    TextView editCityXuezhe;
    EditText editDutiesXuezhe;
    EditText editCompanyXuezhe;

    /**
     * 其他
     **/
    TextView editNameTaqi;
    TextView editCityQita;
    TextView editLikeQita;


    /**
     * 提交
     **/
    TextView submitLvshiTxt;
    TextView submitfawuTxt;

    /**
     * There is one name input per section. setName copies the one that matches idType into name
     * just before submit.
     */
    EditText mLsNameEdit;
    EditText mFwNameEdit;
    EditText mXzNameEdit;
    EditText mQtNameEdit;

    /**
     * There is one email input per section. upInfo reads the matching one straight into identity,
     * and checkInfo does not look at them.
     */
    EditText txtEmailLvshi;
    EditText txtEmailFawu;
    EditText txtEmailXuezhe;
    EditText txtEmailQita;

    /**
     * These request codes go to startActivityForResult and are matched again in onActivityResult.
     * Each must stay distinct so a result reaches the right loader.
     */
    private final int REQUEST_CODE_HEADIMAGE = 1;
    private final int REQUEST_CODE_MAJOR = 2;
    private final int REQUEST_CODE_NAME = 3;
    private final int REQUEST_CODE_LV_LAWFIRM = 4;
    private final int REQUEST_CODE_LV_NUMBER = 5;
    private final int REQUEST_CODE_DUTY = 6;
    private final int REQUEST_CODE_COMPANY = 7;
    private final int REQUEST_CODE_ANJIAN_NUMBER = 8;
    private final int REQUEST_CODE_ZHILIAN_NUMBER = 9;
    private final int REQUEST_CODE_XIAOSHI_NUMBER = 10;


    /**
     * majorId and majorStr hold the comma-joined ids and names built by loadMajor; picks with ids
     * 3 and 7 give majorId "3,7". cityString holds "province,city" from the address picker. An
     * empty string means nothing was chosen, and checkInfo rejects it.
     */
    private String majorId = "";
    private String majorStr = "";
    private String cityString = "";

    /**
     * idType is set once in onCreate from the "type" extra, defaulting to 4, and read by nearly
     * every loader to choose the section. A value with no case in loadView, such as 4, leaves the
     * visibility as inflated.
     */
    private int idType;
    /**
     * helper holds the request in flight and is replaced by each upload or profile call. The
     * progress dialog's cancel listener cancels it if it is not already cancelled.
     */
    private Http.Helper helper;
    private String headImgPath = "";
    /**
     * lawFirmId uses -1 for "not chosen", which checkInfo rejects for type 1. time also starts at
     * -1 and keeps that value until the year picker sets it.
     */
    private int lawFirmId = -1;
    private String price = "";
    private String hour = "";
    private String name = "";
    private String number = "";
    private String duty = "";
    private String company = "";
    private int time = -1;

    /**
     * A single identity object is reused across submits. upHeadAndInfo sets its icon, and upInfo
     * fills everything else before posting it.
     */
    private Identity identity = new Identity();

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task and removes any
     * activities above it, instead of stacking a second one. The extras are copied in so callers
     * can pass "type".
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, EditDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * The order matters. The layout must be inflated before bind can find views, and bind must
     * finish before init, because loadView touches the bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_details);
        ButterKnife.bind(this);
        idType = getIntent().getIntExtra("type", 4);
        init(idType);
    }


    public void init(int type) {
        loadView(type);
    }


    /**
     * Called by the generated binder for every clickable view. Ids that share a result screen or
     * picker fall through to one shared case.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.txt_time_lvshi:
                loadTime();
                break;
            case R.id.txt_law_lvshi:
                startActivityForResult(new Intent(this, SearchLawFirmActivity.class), REQUEST_CODE_LV_LAWFIRM);
                break;
            case R.id.txt_major_lvshi:
                /** 领域 **/
            case R.id.txt_major_fawu:
            case R.id.txt_major_xuezhe:
            case R.id.txt_like_qita:
                // All four major entries open the same selection screen. loadMajor later writes
                // the result into the view for the current idType.
                startActivityForResult(new Intent(this, SelectMajorActivity.class), REQUEST_CODE_MAJOR);
                break;
            case R.id.txt_city_lvshi:
                /** 城市 **/
            case R.id.txt_city_fawu:

            case R.id.txt_city_xuezhe:

            case R.id.txt_city_qita:
                // All four city entries share the one cached address picker. Its listener chooses
                // the target view from the type passed here.
                loadCity(idType);
                break;
            case R.id.txt_name_fawu:
                /** 姓名 **/
            case R.id.txt_name_taqi:
            case R.id.txt_name_xuezhe:
                startActivityForResult(new Intent(this, EditNameActivity.class), REQUEST_CODE_NAME);
                break;
            case R.id.txt_lvshi_submit:
            case R.id.txt_fawu_submit:
                /** 提交 **/
            case R.id.txt_xuezhe_submit:
            case R.id.txt_qita_submit:

                // Checking the connection first means that, when offline, neither name nor any
                // stored value changes.
                if (!NetUtils.isConnected(this)) {
                    T.showShort(this, "请检查网络连接哦");
                    return;
                }
                // setName must run before submit, because checkInfo rejects an empty name.
                setName(idType);
                submit();
                break;
        }
    }


    /**
     * checkInfo also copies text from the inputs into number, price, hour, company and duty. It
     * must therefore run before upInfo reads those fields, and a false result stops submit before
     * any dialog or request.
     */
    private void submit() {
        if (!checkInfo()) return;

        // The dialog can be cancelled with back but not by touching outside it. Cancelling it
        // cancels whichever request helper holds at that moment.
        DialogMaker.showProgressDialog(this, null, "正在提交", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
            }
        }).setCanceledOnTouchOutside(false);


        // With no head image path the upload step is skipped and the profile goes up directly.
        if (!TextUtils.isEmpty(headImgPath)) {
            upHeadAndInfo();
        } else {
            upInfo();
        }


    }

    private void upHeadAndInfo() {
        helper = ProfileClient.getInstance().upLoadHead(AppCache.getAccount(), Preferences.getUserToken(), headImgPath, new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Map map = new Gson().fromJson(s, Map.class);
                // Only code "1022" continues: the returned data.path becomes the icon and upInfo
                // runs under the same dialog. Every other code closes the dialog and stops.
                if (map.get("code").equals("1022")) {
                    Map data = (Map) map.get("data");
                    identity.setIcon(data.get("path").toString());
                    upInfo();
                } else if (map.get("code").equals("1021")) {
                    DialogMaker.dismissProgressDialog();
                    T.showShort(EditDetailsActivity.this, "头像上传失败");
                } else {
                    DialogMaker.dismissProgressDialog();
                    T.showShort(EditDetailsActivity.this, "失败");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                DialogMaker.dismissProgressDialog();
                T.showShort(EditDetailsActivity.this, "请检查网络");
            }

            // Left empty so the dialog stays up while upInfo runs; each failure path closes it
            // itself.
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Fills the fields common to every type, then the email for the type, then the type-specific
     * fields. Types without a branch send no email.
     */
    private void upInfo() {
        identity.setAccid(AppCache.getAccount());
        identity.setRole(idType);
        identity.setuName(name);
        identity.setCity(cityString);
        identity.setMajor(majorId);
        identity.setAnjian(price);
        identity.setXiaoshi(hour);

        if (idType == 1) {
            /* 律师邮箱 */
            identity.setEmail(txtEmailLvshi.getText().toString());
        } else if (idType == 2) {
            /* 法务邮箱 */
            identity.setEmail(txtEmailFawu.getText().toString());
        } else if (idType == 3) {
            /* 学者邮箱 */
            identity.setEmail(txtEmailXuezhe.getText().toString());
        } else if (idType == 5) {
            /* 其他邮箱 */
            identity.setEmail(txtEmailQita.getText().toString());
        }

        // 设置属性值
        switch (idType) {
            // Type 1 sends law firm, years, number and price. Types 2, 3 and 5 send job and
            // company. For type 5 checkInfo reads no company or duty input, so those fields keep
            // whatever a result screen last set, or "".
            case 1:
                identity.setLaw(lawFirmId);
                identity.setYears(time);
                identity.setId_number(number);
                identity.setPrice(price);
                break;
            case 2:
            case 3:
            case 5:
                identity.setJob(duty);
                identity.setCompany(company);
                break;
        }


        helper = ProfileClient.getInstance().myProfile(identity, Preferences.getUserToken(), new MyCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Map map = GsonUtils.fromJson(s, Map.class);
                // Any msg other than "success" closes the dialog and surfaces data as the message.
                // On success the dialog stays up through getUserWorld.
                if (!"success".equals(map.get("msg"))) {
                    DialogMaker.dismissProgressDialog();
                    T.showShort(EditDetailsActivity.this, map.get("data").toString());
                    return;
                }
                /** 获取我的领域以及地区，保存在本地 **/
                getUserWorld(Preferences.getUserAccount(), Preferences.getUserToken(),
                        idType + "", EditDetailsActivity.this.cityString, majorId);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                DialogMaker.dismissProgressDialog();
                T.showShort(EditDetailsActivity.this, "请检查网络");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取领域，保存我的领域和地区，然后进入主页面
     **/
    private void getUserWorld(final String account, String token, final String myRole, final String citys, final String majors) {
        // 存储角色
        Hawk.put("myRole", myRole);
        // The role is stored before this request and is kept whatever the request returns. The
        // request asks for the full major list, and the dialog closes in onFinished.
        RegisterClient.getInstance().selectMajor("", "1", account, token, new MyCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                Map map = GsonUtils.fromJson(result, Map.class);
                // Only code "1020" caches the raw response under "Major", builds the stored list
                // and opens the main screen. Any other code leaves the user on this screen with
                // the dialog closed.
                if (map.get("code").toString().equals("1020")) {
                    // 存储领域
                    Hawk.put("Major", result);
                    // This work runs off the main thread. MainActivity.start below does not wait
                    // for it, so "myMajors" is written at some point after the main screen is
                    // launched.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            List<Map<String, Object>> myMajors = new ArrayList<Map<String, Object>>();
                            if (result != null) {
                                Major major = GsonUtils.fromJson(result, Major.class);
                                // 领域
                                for (Major.DataBean majorBean : major.getData()) {
                                    // Server entries are matched against the chosen ids in the
                                    // server's order. With majors "3,7" and server ids 3, 5 and 7,
                                    // the entries added are 3 then 7, each tagged "mj".
                                    if (!majors.equals("")) {
                                        String[] mids = majors.split(",");
                                        for (int i = 0; i < mids.length; i++) {
                                            if (majorBean.getId().equals(mids[i])) {
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("type", "mj");
                                                map.put("name", majorBean.getMajor_name());
                                                map.put("id", majorBean.getId());
                                                myMajors.add(map);
                                            }
                                        }
                                    }
                                }
                            }
                            // 地区
                            if (!citys.equals("")) {
                                String[] cids = citys.split(",");
                                for (int i = 0; i < cids.length; i++) {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("type", "ct");
                                    map.put("name", cids[i]);
                                    map.put("id", "-1");
                                    myMajors.add(map);
                                }
                            }
                            // 存储我的领域
                            Hawk.put("myMajors", GsonUtils.toJson(myMajors));


                        }

                    }).start();

                    /** 进入主页面 **/
                    MainActivity.start(EditDetailsActivity.this);


                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Once the profile call succeeds, the submit progress dialog is closed here; this
                // runs on both success and failure of the major lookup.
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Returns false when a required value is missing. Type 1 needs name, law firm, number, city,
     * major, price and hour. Every other type needs only name, city and major. Types 2 and 3 also
     * copy company and duty from their inputs here.
     */
    private boolean checkInfo() {
        if (idType == 1) {
            /** 律师 **/
            number = numberLvshiTxt.getText().toString().trim();
            price = priceLvshiTxt.getText().toString().trim();
            hour = hourLvshiTxt.getText().toString().trim();
            if (TextUtils.isEmpty(name) || lawFirmId == -1 || TextUtils.isEmpty(number)
                    || TextUtils.isEmpty(cityString) || TextUtils.isEmpty(majorId) || TextUtils.isEmpty(price)
                    || TextUtils.isEmpty(hour)) {
                T.showShort(EditDetailsActivity.this, "请完善必填的信息");
                return false;
            }
        } else {
            /** 法务 **/
            if (idType == 2) {
                company = editCompanyFawu.getText().toString().trim();
                duty = editDutiesFawu.getText().toString().trim();
            } else if (idType == 3) {
                company = editCompanyXuezhe.getText().toString().trim();
                duty = editDutiesXuezhe.getText().toString().trim();

            }

            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cityString) || TextUtils.isEmpty(majorId)) {
                T.showShort(EditDetailsActivity.this, "请完善必填的信息");
                return false;
            }
        }
        return true;
    }

    /**
     * 返回监听
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled screen leaves the earlier value and text
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_LV_LAWFIRM:
                    loadLawFirm(data);
                    break;
                case REQUEST_CODE_LV_NUMBER:
                    loadNumber(data);
                    break;
                case REQUEST_CODE_MAJOR:
                    loadMajor(idType, data);
                    break;
                case REQUEST_CODE_NAME:
                    loadName(idType, data);
                    break;
                case REQUEST_CODE_DUTY:
                    loadDuty(idType, data);
                    break;
                case REQUEST_CODE_COMPANY:
                    loadCompany(idType, data);
                    break;
                case REQUEST_CODE_ANJIAN_NUMBER:
                    if (data != null) {
                        price = data.getStringExtra("number");
                        // Appends a unit suffix to the shown text, while price keeps the bare
                        // returned value.
                        priceLvshiTxt.setText(price+"/件");
                    }
                    break;
                case REQUEST_CODE_XIAOSHI_NUMBER:
                    if (data != null) {
                        hour = data.getStringExtra("number");
                        hourLvshiTxt.setText(hour+"/小时");
                    }
                    break;
            }
        }
    }


    /**
     * company is assigned even when the extra is empty. The view changes only for types 2 and 3
     * and only for non-empty text, and setting alpha to 1 makes it fully opaque.
     */
    private void loadCompany(int idType, Intent data) {
        if (data != null) {
            /** 公司 **/
            company = data.getStringExtra("company");
            if (!TextUtils.isEmpty(company)) {
                switch (idType) {
                    case 2:
                        editCompanyFawu.setText(company);
                        editCompanyFawu.setAlpha(1f);
                        break;
                    case 3:
                        editCompanyXuezhe.setText(company);
                        editCompanyXuezhe.setAlpha(1f);
                        break;
                }
            }
        }
    }

    private void loadDuty(int idType, Intent data) {
        if (data != null) {
            /** 公司的职位 **/
            duty = data.getStringExtra("duty");
            if (!TextUtils.isEmpty(duty)) {
                switch (idType) {
                    case 2:
                        editDutiesFawu.setText(duty);
                        editDutiesFawu.setAlpha(1f);
                        break;
                    case 3:
                        editDutiesXuezhe.setText(duty);
                        editDutiesXuezhe.setAlpha(1f);
                        break;
                }
            }
        }
    }

    /**
     * number changes even when empty, but the view is only overwritten with a non-empty value.
     */
    private void loadNumber(Intent data) {
        if (data != null) {
            /** 执律编号 **/
            number = data.getStringExtra("number");
            if (!TextUtils.isEmpty(number)) {
                numberLvshiTxt.setText(number);
            }
        }
    }

    /**
     * setName overwrites name from the typed input at submit, so a name set here lasts only until
     * then.
     */
    private void loadName(int idType, Intent data) {
        if (data != null) {
            name = data.getStringExtra("name");
            switch (idType) {
                case 2:
                    editNameFawu.setText(name);
                    editNameFawu.setAlpha(1f);
                    break;
                case 3:
                    editNameXuezhe.setText(name);
                    editNameXuezhe.setAlpha(1f);
                    break;
                case 5:
                    editNameTaqi.setText(name);
                    editNameTaqi.setAlpha(1f);
                    break;
            }

        }
    }


    /**
     * The picker is built on first use and reshown afterwards. It offers "0" to "89" with "1"
     * preselected, so picking "12" sets time to 12 and shows 12 followed by a year suffix.
     */
    private void loadTime() {
        String time = "";
        if (timePicker != null) {
            timePicker.show();
            return;
        }
        // The array size of 90 matches the loop bound of 89 inclusive.
        String[] times = new String[90];
        for (int i = 0; i <= 89; i++) {
            time = "" + i;
            times[i] = time;

        }
        timePicker = new OptionPicker(this, times);
        timePicker.setOffset(2);
        timePicker.setSelectedIndex(1);
        timePicker.setTextSize(14);
        timePicker.setTextColor(getResources().getColor(R.color.textColor));
        timePicker.setLineColor(getResources().getColor(R.color.textColor));
        timePicker.setAnimationStyle(R.style.AnimBottom);
        timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                EditDetailsActivity.this.time = Integer.parseInt(option);
                timeLvshiTxt.setText(option+"年");
            }
        });
        timePicker.show();
    }

    private void loadPrice() {
        if (pricePicker != null) {
            pricePicker.show();
            return;
        }
        String[] strings = {"100元以下", "100-300", "300-500", "500-700", "700-1000", "1000-1500", "1500-2000", "2000以上"};
        pricePicker = new OptionPicker(this, strings);
        pricePicker.setOffset(2);
        pricePicker.setSelectedIndex(1);
        pricePicker.setTextSize(14);
        pricePicker.setTextColor(getResources().getColor(R.color.textColor));
        pricePicker.setLineColor(getResources().getColor(R.color.textColor));
        pricePicker.setAnimationStyle(R.style.AnimBottom);
        pricePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                EditDetailsActivity.this.price = option;
                priceLvshiTxt.setText(EditDetailsActivity.this.price);
            }
        });
        pricePicker.show();
    }

    /**
     * Expects a parcelable "lawfirm". Its id becomes lawFirmId, which checkInfo needs to be other
     * than -1.
     */
    private void loadLawFirm(Intent data) {
        if (data != null) {
            LawFirm.DataBean databean = data.getParcelableExtra("lawfirm");
            if (databean != null) {
                lawFirmId = databean.getId();
                lawLVshiTxt.setText(databean.getLaw_name());
            }
        }
    }

    /**
     * Pickers and parsed city data are created once per activity and reused on later clicks.
     */
    OptionPicker timePicker = null;
    OptionPicker pricePicker = null;
    ArrayList<AddressPicker.Province> cityData = null;
    AddressPicker picker = null;

    /**
     * 地区
     **/
    void loadCity(final int idType) {
        // The first call parses city.json with fastjson and builds the picker. Later calls only
        // show it again, and the listener keeps the idType from that first call, which never
        // changes for this activity.
        if (cityData != null && picker != null) {
            picker.show();
            return;
        }
        cityData = new ArrayList<>();
        String json = AssetsUtils.readText(this, "city.json");
        cityData.addAll(JSON.parseArray(json, AddressPicker.Province.class));

        picker = new AddressPicker(this, cityData);
        picker.setTextSize(14);
        picker.setHideProvince(false);
        // The county column is hidden, so the result carries only province and city, with Beijing
        // preselected.
        picker.setHideCounty(true);
        picker.setTextColor(getResources().getColor(R.color.textColor));
        picker.setLineColor(getResources().getColor(R.color.textColor));
        picker.setSelectedItem("北京市", "北京市", "朝阳区");
        picker.setAnimationStyle(R.style.AnimBottom);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(String province, String city, String county) {
                // Picking province P and city C stores "P,C". The county argument is ignored.
                EditDetailsActivity.this.cityString = province + "," + city;
                switch (idType) {
                    case 1:
                        EditDetailsActivity.this.cityLvshiText.setText(EditDetailsActivity.this.cityString);
                        break;
                    case 2:
                        EditDetailsActivity.this.cityFawuTxt.setText(EditDetailsActivity.this.cityString);
                        EditDetailsActivity.this.cityFawuTxt.setAlpha(1f);
                        break;
                    case 3:
                        EditDetailsActivity.this.editCityXuezhe.setText(EditDetailsActivity.this.cityString);
                        EditDetailsActivity.this.editCityXuezhe.setAlpha(1f);
                        break;
                    case 5:
                        EditDetailsActivity.this.editCityQita.setText(EditDetailsActivity.this.cityString);
                        EditDetailsActivity.this.editCityQita.setAlpha(1f);
                        break;
                }
            }
        });
        picker.show();
    }


    /**
     * 修改领域
     **/
    private void loadMajor(int idType, Intent data) {
        // Rebuilds both strings from scratch by joining with commas and then trimming the trailing
        // comma. Ids 3 and 7 give "3,7," and then "3,7".
        if (data != null) {
            majorStr = "";
            majorId = "";
            List<Major.DataBean> dataBeanList = data.getParcelableArrayListExtra("majorList");
            for (Major.DataBean dataBean : dataBeanList) {
                majorStr += dataBean.getMajor_name() + ",";
                majorId += dataBean.getId() + ",";
            }

            majorStr = majorStr.substring(0, majorStr.length() - 1);
            majorId = majorId.substring(0, majorId.length() - 1);

            switch (idType) {
                case 1:
                    majorLvshiTxt.setText(majorStr);
                    break;
                case 2:
                    majorFawuTxt.setText(majorStr);
                    majorFawuTxt.setAlpha(1f);
                    break;
                case 3:
                    editMajorXuezhe.setText(majorStr);
                    editMajorXuezhe.setAlpha(1f);
                    break;
                case 5:
                    editLikeQita.setText(majorStr);
                    editLikeQita.setAlpha(1f);
                    break;
            }

        }
    }

    /**
     * Called once from init. Only type 1 attaches the money watchers.
     */
    private void loadView(int idType) {
        switch (idType) {
            case 1:
                lvshiLayout.setVisibility(View.VISIBLE);
                fawuLayout.setVisibility(View.GONE);
                xuezheLayout.setVisibility(View.GONE);
                qitaLayout.setVisibility(View.GONE);
                /** 律师 **/
                priceLvshiTxt.addTextChangedListener(new MoneyTextWatcher(priceLvshiTxt));
                hourLvshiTxt.addTextChangedListener(new MoneyTextWatcher(hourLvshiTxt));
                break;
            case 2:
                lvshiLayout.setVisibility(View.GONE);
                fawuLayout.setVisibility(View.VISIBLE);
                xuezheLayout.setVisibility(View.GONE);
                qitaLayout.setVisibility(View.GONE);
                break;
            case 3:
                lvshiLayout.setVisibility(View.GONE);
                fawuLayout.setVisibility(View.GONE);
                xuezheLayout.setVisibility(View.VISIBLE);
                qitaLayout.setVisibility(View.GONE);
                break;
            case 5:
                lvshiLayout.setVisibility(View.GONE);
                fawuLayout.setVisibility(View.GONE);
                xuezheLayout.setVisibility(View.GONE);
                qitaLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rewrites money input as it is typed: it caps the decimals at digits, turns a lone "." into
     * "0." and collapses a leading zero followed by a digit. Each setText here fires the watcher
     * again, but the rewritten text passes every check, so the nesting stops after one level.
     */
    public class MoneyTextWatcher implements TextWatcher {
        private EditText editText;
        private int digits = 2;

        public MoneyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        /**
         * Returns the watcher itself so the call can be chained on construction.
         */
        public MoneyTextWatcher setDigits(int digits) {
            this.digits = digits;
            return this;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // For "12.345" with digits 2: length 6 minus 1 minus dot index 2 is 3, which is
                // more than 2. The text is cut to index 5, giving "12.34", and the cursor moves to
                // the end.
                if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + digits + 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }

            // "05" becomes "0", because a leading zero may only be followed by a dot. "0.5" is
            // left alone.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * The text is copied untrimmed. A type with no case leaves name as it was.
     */
    public void setName(int idType) {
        switch (idType) {
            case 1:
                name = mLsNameEdit.getText().toString();
                break;
            case 2:
                name = mFwNameEdit.getText().toString();
                break;
            case 3:
                name = mXzNameEdit.getText().toString();
                break;
            case 5:
                name = mQtNameEdit.getText().toString();
                break;
        }
    }

    /**
     * Unbinding before super nulls the view fields, so no view reference outlives the activity.
     */
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
