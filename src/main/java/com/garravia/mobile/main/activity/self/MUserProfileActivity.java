/*
 * Shows and edits the signed-in user's profile. onCreate binds the views and initInfo fetches the
 * profile, whose JSON setInfo copies into the activity's string and int fields and into the views,
 * then shows the rows that fit the user's role code. Taps reach onClick, which opens pickers in
 * place or starts editor activities whose results onActivityResult writes back into those same
 * fields. Submitting checks the role's required fields, uploads a newly picked head image first if
 * there is one, then sends all fields as one Identity in upInfo. On success it caches a summary in
 * Hawk, posts EventBus strings and finishes with RESULT_OK.
 */
package com.garravia.mobile.main.activity.self;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.preference.Preferences;
import com.garravia.mobile.main.activity.login.EditCompanyActivity;
import com.garravia.mobile.main.activity.login.EditDutyActivity;
import com.garravia.mobile.main.activity.login.EditNameActivity;
import com.garravia.mobile.main.activity.login.EditNumberActivity;
import com.garravia.mobile.main.activity.login.EditPayNumberActivity;
import com.garravia.mobile.main.activity.login.SearchLawFirmActivity;
import com.garravia.mobile.main.activity.login.SelectMajorActivity;
import com.garravia.mobile.main.activity.login.bean.Identity;
import com.garravia.mobile.main.activity.login.bean.LawFirm;
import com.garravia.mobile.main.activity.login.bean.Major;
import com.garravia.mobile.main.activity.login.http.ProfileClient;
import com.garravia.mobile.main.bean.UserInfo;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.AssetsUtils;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.L;
import com.garravia.mobile.utils.NetUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.impl.cache.DataCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class MUserProfileActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; each editor comes back to onActivityResult under
     * its own code, so the values must stay distinct.
     */
    private final int REQUEST_CODE_HEADIMAGE = 0x01;
    private final int REQUEST_CODE_MAJOR = 0x02;
    private final int REQUEST_CODE_LAWFIRM = 0x03;
    private final int REQUEST_CODE_NAME = 0x04;
    private final int REQUEST_CODE_NUMBER = 0x05;
    private final int REQUEST_CODE_DUTY = 0x06;
    private final int REQUEST_CODE_COMPANY_SCHOOL_DANWEI = 0x07;
    private final int REQUEST_CODE_ANJIAN_NUMBER = 0x08;
    private final int REQUEST_CODE_ZHILIAN_NUMBER = 0x09;
    private final int REQUEST_CODE_XIAOSHI_NUMBER = 0x0A;


    /**
     * Opens the screen with no extras.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * extras serves only as a bag of extras that is copied onto the launch intent when non-null.
     */
    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, MUserProfileActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * View fields are filled by the ViewBinder during ButterKnife.bind and set back to null by
     * unbind in onDestroy; they are package-private because the binder assigns them directly.
     */
    RelativeLayout back;
    TextView title;
    RoundAngleImageView ava;
    TextView userName;
    ImageView userNameImg;
    TextView idTypeTxt;
    TextView address;
    TextView major;
    TextView duty;
    TextView company;
    TextView phone;
    TextView lawFirm;
    TextView jobTime;
    TextView lawNumber;
    RelativeLayout lawFirmLayout;
    RelativeLayout zhiwuLayout;
    RelativeLayout companyLayout;
    RelativeLayout jobTimeLayout;
    RelativeLayout lawNumberLayout;
    RelativeLayout submitBtn;
    TextView t1;
    ImageView typeImg;
    TextView mZhiLianShouFei;
    TextView mAnJianShouFei;
    TextView mJiShiShouFei;
    /**
     * Set by the role picker when the picked label differs from typeStr; setUserInfoByLeftView
     * then stores state "0" instead of the server status.
     */
    boolean isSwitchIdentity = false;


    /**
     * Pickers are built lazily on first tap and reused afterwards, so each keeps its last
     * selection when shown again.
     */
    OptionPicker timePicker = null;
    OptionPicker typePicker = null;
    AddressPicker addressPicker;

    /**
     * Edit state: setInfo seeds these from the server, pickers and onActivityResult overwrite
     * them, and upInfo copies them into identity. headLocalPath stays empty until a new head image
     * is picked, which is how submit decides whether to upload one.
     */
    String headLocalPath = "";
    String headNetPath = "";
    String addressStr = "";
    String majorStr = "";
    String majorId = "";
    String nameStr = "";
    String lawNumberStr = "";
    String dutyStr = "";
    String companyAndSchoolAndDanwei = "";
    /**
     * Stays -1 until the server type or the role picker sets it; check, upInfo and the layout
     * switches read it as role codes 1 to 5.
     */
    int idType = -1;    //用户身份标识
    Major majorOb;
    String typeStr = "";
    /**
     * -1 means no firm has been chosen; check requires a different value for role 1.
     */
    int lawFirmId = -1;
    String lawFirmName = "";
    /**
     * -1 until set from the server's work_life or the picker, which yields 0 to 89.
     */
    int jobTimeInt = -1;
    /**
     * Fee strings; the literal "0.0" counts as unset in check, so a role 1 user must move both
     * anliMoney and jishiMoney away from it before submitting.
     */
    String anliMoney = "0.0";
    String jishiMoney = "0.0";
    String zhilianMoney = "0.0";
    /**
     * One request body reused across submits; upInfo overwrites its fields each time, and the icon
     * is set before upInfo runs.
     */
    Identity identity = new Identity();
    ArrayList cityData;
    private Http.Helper helper;
    /**
     * Filled by addOrUpdateUsers from NIM user-info updates, keyed by account.
     */
    private Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the ids exist when findRequiredView
        // looks them up.
        setContentView(R.layout.activity_muser_profile);
        ButterKnife.bind(this);
        title.setText("编辑资料 ");
        title.getPaint().setShader(Utils.getLin(title));
        // Starts the asynchronous profile load; the views stay at their layout defaults until
        // setInfo runs in the callback.
        initInfo();
    }

    /**
     * Last profile loaded by setInfo; it stays null until then and is read by the fee listener and
     * setUserInfoByLeftView.
     */
    UserInfo.DataBean dataBean;


    private void initInfo() {
        // When offline only a toast is shown: no dialog, no request, and every field keeps its
        // default.
        if (!NetUtils.isConnected(this)) {
            T.showShort(this, "请检查网络连接是否正常");
            return;
        }
        // The dialog ignores taps outside it; onFinished below dismisses it.
        DialogMaker.showProgressDialog(this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
        // Passes the stored user id and the constant 2; the returned helper is kept so onDestroy
        // can cancel this request.
        helper = ProfileClient.getInstance().userInfo(Preferences.getUserId(), 2, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                UserInfo data = gson.fromJson(result, UserInfo.class);
                // The server signals success with msg "success"; any other msg is shown as a toast
                // and leaves the screen unfilled.
                if (data.getMsg().equals("success")) {
                    setInfo(data);
                } else {
                    Toast.makeText(MUserProfileActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(MUserProfileActivity.this, ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                DialogMaker.dismissProgressDialog();
            }
        });

    }

    /**
     * Looks the rows up by id on each call and sets each one visible or gone by role code. 1 shows
     * the firm, number, three fee and job time rows and hides company and position. 2 and 3 show
     * company and position and hide the firm, number, fee and job time rows. 4 and 5 keep only the
     * first row and the city row. Any other code, including 0 from an unmatched picker label,
     * leaves visibility unchanged.
     */
    private void changeLayout(int type) {
        RelativeLayout amShenfLay = (RelativeLayout) findViewById(R.id.am_shenflay);
        RelativeLayout lawFirmLay = (RelativeLayout) findViewById(R.id.law_firm_layout);
        RelativeLayout lawNumberLay = (RelativeLayout) findViewById(R.id.law_number_layout);
        RelativeLayout amCityLay = (RelativeLayout) findViewById(R.id.am_citylay);
        RelativeLayout amZuanyeLay = (RelativeLayout) findViewById(R.id.am_zuanyelay);
        RelativeLayout companyLay = (RelativeLayout) findViewById(R.id.company_layout);
        RelativeLayout zhiweiLay = (RelativeLayout) findViewById(R.id.zhiwei_layout);
        RelativeLayout ajsfLay = (RelativeLayout) findViewById(R.id.ajsf_lyt);
        RelativeLayout jssfLay = (RelativeLayout) findViewById(R.id.jssf_lyt);
        RelativeLayout zlsfLay = (RelativeLayout) findViewById(R.id.zlsf_lyt);
        RelativeLayout jobTimeLay = (RelativeLayout) findViewById(R.id.job_time_layout);
        switch (type) {
            case 1:
                amShenfLay.setVisibility(View.VISIBLE);
                lawFirmLay.setVisibility(View.VISIBLE);
                lawNumberLay.setVisibility(View.VISIBLE);
                amCityLay.setVisibility(View.VISIBLE);
                amZuanyeLay.setVisibility(View.VISIBLE);
                companyLay.setVisibility(View.GONE);
                zhiweiLay.setVisibility(View.GONE);
                ajsfLay.setVisibility(View.VISIBLE);
                jssfLay.setVisibility(View.VISIBLE);
                zlsfLay.setVisibility(View.VISIBLE);
                jobTimeLay.setVisibility(View.VISIBLE);
                break;
            case 2:
                amShenfLay.setVisibility(View.VISIBLE);
                lawFirmLay.setVisibility(View.GONE);
                lawNumberLay.setVisibility(View.GONE);
                amCityLay.setVisibility(View.VISIBLE);
                amZuanyeLay.setVisibility(View.VISIBLE);
                companyLay.setVisibility(View.VISIBLE);
                zhiweiLay.setVisibility(View.VISIBLE);
                ajsfLay.setVisibility(View.GONE);
                jssfLay.setVisibility(View.GONE);
                zlsfLay.setVisibility(View.GONE);
                jobTimeLay.setVisibility(View.GONE);
                break;
            case 3:
                amShenfLay.setVisibility(View.VISIBLE);
                lawFirmLay.setVisibility(View.GONE);
                lawNumberLay.setVisibility(View.GONE);
                amCityLay.setVisibility(View.VISIBLE);
                amZuanyeLay.setVisibility(View.VISIBLE);
                companyLay.setVisibility(View.VISIBLE);
                zhiweiLay.setVisibility(View.VISIBLE);
                ajsfLay.setVisibility(View.GONE);
                jssfLay.setVisibility(View.GONE);
                zlsfLay.setVisibility(View.GONE);
                jobTimeLay.setVisibility(View.GONE);
                break;
            case 4:
                amShenfLay.setVisibility(View.VISIBLE);
                lawFirmLay.setVisibility(View.GONE);
                lawNumberLay.setVisibility(View.GONE);
                amCityLay.setVisibility(View.VISIBLE);
                amZuanyeLay.setVisibility(View.GONE);
                companyLay.setVisibility(View.GONE);
                zhiweiLay.setVisibility(View.GONE);
                ajsfLay.setVisibility(View.GONE);
                jssfLay.setVisibility(View.GONE);
                zlsfLay.setVisibility(View.GONE);
                jobTimeLay.setVisibility(View.GONE);
                break;
            case 5:
                amShenfLay.setVisibility(View.VISIBLE);
                lawFirmLay.setVisibility(View.GONE);
                lawNumberLay.setVisibility(View.GONE);
                amCityLay.setVisibility(View.VISIBLE);
                amZuanyeLay.setVisibility(View.GONE);
                companyLay.setVisibility(View.GONE);
                zhiweiLay.setVisibility(View.GONE);
                ajsfLay.setVisibility(View.GONE);
                jssfLay.setVisibility(View.GONE);
                zlsfLay.setVisibility(View.GONE);
                jobTimeLay.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies each non-empty server field into the edit state and its view; empty fields keep their
     * defaults. The role code is handled last because it drives both layout switches.
     */
    private void setInfo(UserInfo data) {
        if (data.getData() != null) {
            dataBean = data.getData();
            if (!TextUtils.isEmpty(dataBean.getUname())) {
                nameStr = dataBean.getUname();
                userName.setText(nameStr);
            }
            if (!TextUtils.isEmpty(dataBean.getIcon())) {
                // The log runs before the reassignment below, so it prints the previous path.
                L.i("head", headNetPath);
                headNetPath = dataBean.getIcon();
                Glide.with(this).load(headNetPath).into(ava);
            }
            if (!TextUtils.isEmpty(dataBean.getMobile()))
                phone.setText(dataBean.getMobile());
            // The address is joined with commas only as deep as the parts are present: province
            // "A", city "B" and town "C" give "A,B,C", while an empty city stops at "A" even when
            // a town is set.
            if (!TextUtils.isEmpty(dataBean.getProvince())) {
                addressStr = dataBean.getProvince();
                if (!TextUtils.isEmpty(dataBean.getCity())) {
                    addressStr += ("," + dataBean.getCity());
                    if (!TextUtils.isEmpty(dataBean.getTown())) {
                        addressStr += ("," + dataBean.getTown());
                    }
                }
                address.setText(addressStr);
            }
            if (!TextUtils.isEmpty(dataBean.getSpecialty())) {
                majorStr = "";
                // The major list is read from Hawk under "Major" as JSON; getMajorName resolves
                // each id against it, so majorOb is set before the loop.
                String majorStr1 = Hawk.get("Major");
                majorOb = (new Gson()).fromJson(majorStr1,Major.class);
                majorId = dataBean.getSpecialty();
                // Example: specialty "3,7" whose ids map to names X and Y builds "X,Y,", and the
                // substring below drops the trailing comma to give "X,Y".
                String[] strings = majorId.split(",");
                for (String node : strings) {
                    majorStr += (getMajorName(node) + ",");
                }
                majorStr = majorStr.substring(0, majorStr.length() - 1);
                major.setText(majorStr);
            }
            if (!TextUtils.isEmpty(dataBean.getType())) {
                // Type "1" loads the case and hourly fees, and the per-minute fee too only when
                // status is "1", otherwise a hint. Any other type gets hints on all three, and the
                // money fields stay "0.0".
                if (dataBean.getType().equals("1")) {
                    anliMoney = dataBean.getCase_price() + "";
                    jishiMoney = dataBean.getPrice() + "";
                    mAnJianShouFei.setText(dataBean.getCase_price() + "/例");
                    mJiShiShouFei.setText(dataBean.getPrice() + "/小时");
                    if (dataBean.getStatus().equals("1")) {
                        zhilianMoney = dataBean.getDirect_price() + "";
                        mZhiLianShouFei.setText(dataBean.getDirect_price() + "/分钟");
                    } else {
                        mZhiLianShouFei.setHint("通过认证律师可设置");
                    }
                } else {
                    mAnJianShouFei.setHint("通过认证律师可设置");
                    mZhiLianShouFei.setHint("通过认证律师可设置");
                    mJiShiShouFei.setHint("通过认证律师可设置");
                }

            }
            // Plain listeners are attached on every setInfo call, replacing earlier ones; they
            // open the fee editor directly rather than going through onClick.
            mAnJianShouFei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //按件收费
                   startActivityForResult(new Intent(MUserProfileActivity.this, EditPayNumberActivity.class).putExtra("title", "anjian"), REQUEST_CODE_ANJIAN_NUMBER);
                }
            });
            mJiShiShouFei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //按小时收费
                    startActivityForResult(new Intent(MUserProfileActivity.this, EditPayNumberActivity.class).putExtra("title", "xiaoshi"), REQUEST_CODE_XIAOSHI_NUMBER);
                }
            });
            mZhiLianShouFei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //直链
                    if (!TextUtils.isEmpty(dataBean.getType()) && dataBean.getType().equals("1")) {
                        if (dataBean.getStatus().equals("1")) {
                            startActivityForResult(new Intent(MUserProfileActivity.this, EditPayNumberActivity.class).putExtra("title", "zhilian"), REQUEST_CODE_ZHILIAN_NUMBER);
                        } else {
                            T.showShort(MUserProfileActivity.this, "您需要认证律师才可设置");
                        }
                    }

                }
            });
            if (!TextUtils.isEmpty(dataBean.getWork_life())) {
                // work_life must be an integer string, since parseInt throws on anything else.
                jobTimeInt = Integer.parseInt(dataBean.getWork_life());
                jobTime.setText(jobTimeInt + "年");
            }
            // The firm id comes from getLaw(), separately from the name in law_info, and is read
            // only when a name is present.
            if (dataBean.getLaw_info()!=null && !TextUtils.isEmpty(dataBean.getLaw_info().getLaw_name())) {
                lawFirmId =  Integer.parseInt(dataBean.getLaw());
                lawFirmName = dataBean.getLaw_info().getLaw_name();
                lawFirm.setText(lawFirmName);
            }
            if (!TextUtils.isEmpty(dataBean.getLawyer_num())) {
                lawNumberStr = dataBean.getLawyer_num();
                lawNumber.setText(lawNumberStr);
            }
            // Types 2 and 5 take the company text, type 3 the school; types 1 and 4 leave
            // companyAndSchoolAndDanwei empty.
            if (!TextUtils.isEmpty(dataBean.getType())) {
                int type = Integer.parseInt(dataBean.getType());
                switch (type) {
                    case 1:
                        break;
                    case 2:
                    case 5:
                        if (!TextUtils.isEmpty(dataBean.getCompany())) {
                            companyAndSchoolAndDanwei = dataBean.getCompany();
                            company.setText(companyAndSchoolAndDanwei);
                        }
                        break;
                    case 3:
                        if (!TextUtils.isEmpty(dataBean.getSchool())) {
                            companyAndSchoolAndDanwei = dataBean.getSchool();
                            company.setText(companyAndSchoolAndDanwei);
                        }
                        break;
                    case 4:
                        break;
                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(dataBean.getPosition())) {
                dutyStr = dataBean.getPosition();
                duty.setText(dutyStr);
            }
            // Type is parsed again to set idType and its label; a code outside 1 to 5 leaves
            // typeStr empty but still passes the -1 test below.
            if (!TextUtils.isEmpty(dataBean.getType())) {
                idType = Integer.parseInt(dataBean.getType());
                typeStr = "";
                switch (idType) {
                    case 1://律师
                        typeStr = "律师";
                        break;
                    case 2://法务
                        typeStr = "法务";
                        break;
                    case 3://学者
                        typeStr = "学者";
                        break;
                    case 4://游客;
                        typeStr = "游客";
                        break;
                    case 5://普通用户
                        typeStr = "普通用户";
                        break;
                    default:
                        break;
                }

                if (idType != -1) {
                    // switchLayoutByUserType sets the five bound rows, then changeLayout sets them
                    // again along with the rest; the later call wins where they differ, so for
                    // code 5 the company and position rows end up hidden.
                    switchLayoutByUserType(idType, true);
                    changeLayout(idType);
                    idTypeTxt.setText(typeStr);
                }
            }
        }
    }

    /**
     * Linear search of the cached list by id string, returning the first matching name or null
     * when none matches; majorOb must already be loaded, as setInfo does just before calling this.
     */
    private String getMajorName(String id) {
        List<Major.DataBean> listMajor = majorOb.getData();
        for (Major.DataBean x : listMajor) {
            if (x.getId().equals(id)) {
                return x.getMajor_name();
            }
        }
        return null;
    }

    //切换身份后布局的处理
    private void switchLayoutByUserType(int idType, boolean isChange) {
        // Only the five rows bound as fields are touched; code 4 and unknown codes change nothing.
        switch (idType) {
            case 1://律师
                zhiwuLayout.setVisibility(View.GONE);
                companyLayout.setVisibility(View.GONE);
                lawFirmLayout.setVisibility(View.VISIBLE);
                jobTimeLayout.setVisibility(View.VISIBLE);
                lawNumberLayout.setVisibility(View.VISIBLE);
                break;
            case 2://法务
            case 3://学者
            case 5://普通用户
                zhiwuLayout.setVisibility(View.VISIBLE);
                companyLayout.setVisibility(View.VISIBLE);
                lawFirmLayout.setVisibility(View.GONE);
                jobTimeLayout.setVisibility(View.GONE);
                lawNumberLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * check runs first so nothing is uploaded for an incomplete profile. A non-empty headLocalPath
     * means a new image was picked, so upHeadAndInfo uploads it and then calls upInfo with the
     * returned path; otherwise the existing server path is reused as the icon.
     */
    private void submit() {
        //检查提交资料是否填写完整
        if (!check()) {
            T.showShort(this, "必填信息没有填写完善哦，快填写吧");
            return;
        }
        //如果更换头像了上传头像
        if (!TextUtils.isEmpty(headLocalPath)) {
            upHeadAndInfo();
        } else {
            identity.setIcon(headNetPath);
            upInfo();
        }
    }

    /**
     * Sends the account, token and local file; only msg "success" moves on to upInfo, so the
     * profile submit waits for the upload, and other outcomes end with a toast and send no
     * profile.
     */
    private void upHeadAndInfo() {
        ProfileClient.getInstance().upLoadHead(AppCache.getAccount(), Preferences.getUserToken(), headLocalPath, new MyCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Gson gson = new Gson();
                Map<String, Object> resultdata;
                // Parsing into a raw Map gives nested objects as maps, so data is read as a map
                // and its path taken with toString.
                resultdata = gson.fromJson(result, Map.class);
                if (resultdata.get("msg").equals("success")) {
                    Map<String, String> data = (Map<String, String>) resultdata.get("data");
                    identity.setIcon(data.get("path").toString());
                    upInfo();
                } else if (resultdata.get("code").equals("1021")) {
                    T.showShort(MUserProfileActivity.this, "头像上传失败");
                } else {
                    T.showShort(MUserProfileActivity.this, "失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.showShort(MUserProfileActivity.this, "请检查网络");
            }

            @Override
            public void onFinished() {
            }

        });
    }

    /**
     * Copies the whole edit state into identity, so every field is sent each time, including those
     * hidden for the current role. On msg "success" it refreshes the cached summary, stores the
     * role under "myRole", posts "identityChange" and finishes with RESULT_OK; any other msg shows
     * the data field and keeps the screen open.
     */
    private void upInfo() {
        identity.setAccid(AppCache.getAccount());
        identity.setRole(idType);
        identity.setuName(nameStr);
        // The address goes in as joined text, for example "A,B" from the picker or "A,B,C" from
        // the server.
        identity.setCity(addressStr);
        // majorId is the comma-joined id list, for example "3,7".
        identity.setMajor(majorId);
        identity.setLaw(lawFirmId);
        identity.setYears(jobTimeInt);
        identity.setId_number(lawNumberStr);
        identity.setJob(dutyStr);
        identity.setCompany(companyAndSchoolAndDanwei);

        identity.setJob(dutyStr);
        identity.setAnjian(anliMoney);
        identity.setXiaoshi(jishiMoney);
        identity.setZhilian(zhilianMoney);

        ProfileClient.getInstance().myProfile(identity, Preferences.getUserToken(), new MyCallBack<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.showShort(MUserProfileActivity.this, ex.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                Map<String, Object> resultdata = new Gson().fromJson(result, Map.class);
                if (!"success".equals(resultdata.get("msg"))) {
                    T.showShort(MUserProfileActivity.this, resultdata.get("data").toString());
                    return;
                }
                T.showShort(MUserProfileActivity.this, "提交成功");
                // dataBean is null when setInfo never ran, for example when the start was offline;
                // then the cached summary is not rebuilt.
                if (dataBean != null) {
                    setUserInfoByLeftView();
                }
                if (idType != -1) {
                    // Stored as a string, so 1 becomes "1".
                    Hawk.put("myRole", idType + "");
                }
                EventBus.getDefault().post("identityChange");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFinished() {
                DialogMaker.dismissProgressDialog();
            }

        });
    }


    /**
     * Builds a summary map of head, id, name, role, state and a role-dependent "lawfirm" label,
     * stores it as JSON under "partInfo" and posts "updateUserinfoUI". State is "0" after a role
     * change, otherwise the server status.
     */
    void setUserInfoByLeftView() {
        Map<String, Object> info = new HashMap<>();
        info.put("head", identity.getIcon());
        info.put("id", dataBean.getId());
        info.put("name", identity.getuName());
        info.put("type", identity.getRole());
        if (isSwitchIdentity) {//重置
            info.put("state", "0");
        } else {
            info.put("state", dataBean.getStatus());
        }
        // The label is the firm name for role 1, the company or school text for 2, 3 and 5, and
        // the fixed text for 4; any other code leaves the key out.
        if (identity.getRole() == 1) {
            info.put("lawfirm", lawFirmName);
        } else if (identity.getRole() == 2) {
            info.put("lawfirm", companyAndSchoolAndDanwei);
        } else if (identity.getRole() == 3) {
            info.put("lawfirm", companyAndSchoolAndDanwei);
        } else if (identity.getRole() == 5) {
            info.put("lawfirm", companyAndSchoolAndDanwei);

        } else if (identity.getRole() == 4) {
            info.put("lawfirm", "无");
        }

        // Runs only when law_info is already cached: a firm name that differs from the cached one
        // sets uadmin to "0" and stores the new name, and "law" is rewritten with lawFirmId in
        // both cases.
        if (!TextUtils.isEmpty(Hawk.get("law_info", ""))) {
            Map<String, String> law_info = GsonUtils.fromJson(Hawk.get("law_info").toString(),
                    Map.class);
            if (law_info != null) {
                if (!lawFirmName.equals(law_info.get("law_name").toString())) {
                    law_info.put("uadmin", "0");
                    law_info.put("law_name", lawFirmName);
                }
                Hawk.put("law_info", GsonUtils.toJson(law_info));
                Hawk.put("law", lawFirmId+"");
            }
        }
        // Written before the post so any handler that reads partInfo sees the new values.
        Hawk.put("partInfo", GsonUtils.toJson(info));
        EventBus.getDefault().post("updateUserinfoUI");
        List<String> list = new ArrayList<>();
        list.add(Preferences.getUserAccount());
        // Fetches the user's own NIM info again; the callbacks here are empty, so the result is
        // not used by this screen.
        getUserInfoFromRemote(list, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> result) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the initial profile request if it is not already cancelled; only that request is
        // held in helper, not the upload or the submit.
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
        ButterKnife.unbind(this);
    }

    // 从网易云信服务器获取用户信息
    public void getUserInfoFromRemote(List<String> accounts, final RequestCallback<List<NimUserInfo>> callback) {
        // 请求用户信息
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {

                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        // Each outcome is forwarded to the caller's callback when one is given;
                        // with a null callback only the success log line appears.
                        Log.i("USER_CACHE", "fetch userInfo completed, add users size =" + users.size());

                        if (callback != null) {
                            callback.onSuccess(users);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }


    /**
     * Single handler for every debounced binding, chosen by view id. The role, address and job
     * time pickers are built once and then shown again, returning early on later taps.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rightbtn:
                //提交个人资料
                submit();
                break;
            case R.id.id_type://更换身份
                if (typePicker != null) {
                    typePicker.show();
                    return;
                }
                // Four labels map to codes 1, 2, 3 and 5; code 4 has no label here, so it cannot
                // be picked.
                typePicker = new OptionPicker(this, new String[]{"律师", "法务", "学者", "普通用户"});
                typePicker.setOffset(2);
                typePicker.setSelectedIndex(1);
                typePicker.setTextSize(14);
                typePicker.setTitleText("切换身份需要重新提交认证");
                typePicker.setTitleTextColor(getResources().getColor(R.color.defaultTextColor));
                typePicker.setTextColor(getResources().getColor(R.color.defaultTextColor));
                typePicker.setLineColor(getResources().getColor(R.color.defaultTextColor));
                typePicker.setAnimationStyle(R.style.AnimBottom);
                typePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String item) {
                        // isSwitchIdentity becomes true when the picked label differs from the
                        // current one; picking the current label again resets it to false.
                        if (item.equals(typeStr)) {
                            isSwitchIdentity = false;
                        } else {
                            isSwitchIdentity = true;
                        }
                        typeStr = item;
                        // Example: picking the third label sets idType to 3 and calls
                        // changeLayout(3); switchLayoutByUserType is not called on this path.
                        int type = 0;
                        switch (typeStr) {
                            case "律师":
                                type = 1;
                                break;
                            case "法务":
                                type = 2;
                                break;
                            case "学者":
                                type = 3;
                                break;
                            case "普通用户":
                                type = 5;
                                break;
                            default:
                                break;
                        }
                        idType = type;
                        idTypeTxt.setText(item);
                        changeLayout(type);


                    }
                });
                typePicker.show();
                break;
            case R.id.ava:
                PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                option.titleResId = R.string.set_head_image;
                option.crop = true;
                option.multiSelect = false;
                // The cropped head image is 720 by 720; its path comes back under
                // REQUEST_CODE_HEADIMAGE.
                option.cropOutputImageWidth = 720;
                option.cropOutputImageHeight = 720;
                PickImageHelper.pickImage(MUserProfileActivity.this, REQUEST_CODE_HEADIMAGE, option);
                break;
            case R.id.user_name:
            case R.id.user_name_img://昵称
                startActivityForResult(new Intent(MUserProfileActivity.this, EditNameActivity.class), REQUEST_CODE_NAME);
                break;
            case R.id.address://选择城市
                if (addressPicker != null) {
                    addressPicker.show();
                    return;
                }
                // City data is read from the city.json asset once, when the picker is first built.
                cityData = new ArrayList<>();
                String json = AssetsUtils.readText(this, "city.json");
                cityData.addAll(JSON.parseArray(json, AddressPicker.Province.class));
                addressPicker = new AddressPicker(this, cityData);
                addressPicker.setTextSize(14);
                addressPicker.setHideProvince(false);
                // Counties are hidden, so a pick yields province and city only, and addressStr
                // becomes "province,city", replacing any town loaded from the server.
                addressPicker.setHideCounty(true);
                addressPicker.setTextColor(getResources().getColor(R.color.defaultTextColor));
                addressPicker.setLineColor(getResources().getColor(R.color.defaultTextColor));
                addressPicker.setSelectedItem("北京市", "北京市", "朝阳区");
                addressPicker.setAnimationStyle(R.style.AnimBottom);
                addressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                    @Override
                    public void onAddressPicked(String province, String city, String county) {
                        addressStr = province + ",";
                        addressStr += city;
                        address.setText(addressStr);
                    }
                });
                addressPicker.show();
                break;
            case R.id.major://选择专业类别
                startActivityForResult(new Intent(MUserProfileActivity.this, SelectMajorActivity.class), REQUEST_CODE_MAJOR);
                break;
            case R.id.zhiwei_txt://选择职位
                startActivityForResult(new Intent(MUserProfileActivity.this, EditDutyActivity.class), REQUEST_CODE_DUTY);
                break;
            case R.id.company://选择公司与学校以及团队
                startActivityForResult(new Intent(MUserProfileActivity.this, EditCompanyActivity.class), REQUEST_CODE_COMPANY_SCHOOL_DANWEI);
                break;
            case R.id.law_firm://选择律所
                startActivityForResult(new Intent(MUserProfileActivity.this, SearchLawFirmActivity.class), REQUEST_CODE_LAWFIRM);
                break;
            case R.id.job_time://选择从业时长
                if (timePicker != null) {
                    timePicker.show();
                    return;
                }
                // Options are "0" to "89", 90 in all; the picked label is parsed back into
                // jobTimeInt.
                String[] strings = new String[90];
                for (int i = 0; i <= 89; i++) {
                    strings[i] = i + "";
                }
                timePicker = new OptionPicker(this, strings);
                timePicker.setOffset(2);
                timePicker.setSelectedIndex(1);
                timePicker.setTextSize(14);
                timePicker.setLabel("年");
                timePicker.setTextColor(getResources().getColor(R.color.textColor));
                timePicker.setLineColor(getResources().getColor(R.color.textColor));
                timePicker.setAnimationStyle(R.style.AnimBottom);
                timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(String item) {
                        jobTimeInt = Integer.parseInt(item);
                        jobTime.setText(item + "年");
                    }
                });
                timePicker.show();
                break;
            case R.id.law_number://选择律师执照号
                //获取执照号
                startActivityForResult(new Intent(MUserProfileActivity.this, EditNumberActivity.class).putExtra("title", "number"), REQUEST_CODE_NUMBER);
                break;
            case R.id.t1:
            case R.id.credit_img:
                // Both t1 and credit_img open certification with the current idType, which is -1
                // if the role is not yet known.
                CertificationActivity.start(this, idType);
                break;
            default:
                break;
        }

    }

    //检测资料是否填写完整
    private boolean check() {
        // Required fields by role: 1 needs a firm id, a number, an address, majors and both fees
        // changed from "0.0"; 2 and 3 need an address and majors; every other code, -1 included,
        // needs only an address. Example: a role 2 user with address "A,B" and an empty majorId
        // fails.
        boolean isOK = false;
        if (idType == 1) {//律师
            isOK = lawFirmId != -1 && !TextUtils.isEmpty(lawNumberStr) && !TextUtils.isEmpty(addressStr) && !TextUtils.isEmpty(majorId) &&!anliMoney.equals("0.0") && !jishiMoney.equals("0.0");
        } else if (idType == 2 || idType == 3) {//法务||学者
            isOK = !TextUtils.isEmpty(addressStr) && !TextUtils.isEmpty(majorId);
        } else {
            isOK = !TextUtils.isEmpty(addressStr);
        }
        return isOK;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so the fields keep their values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_HEADIMAGE:
                    // The picker returns the local file path under file_path; it is shown at once
                    // and uploaded only on submit.
                    headLocalPath = data.getStringExtra("file_path");
                    Glide.with(this).load(headLocalPath).into(ava);
                    break;
                case REQUEST_CODE_MAJOR:
                    if (data != null) {
                        majorStr = "";
                        majorId = "";
                        // Rebuilds names and ids together from the returned list: entries (3, X)
                        // and (7, Y) give "X,Y" and "3,7". The substrings drop the trailing
                        // commas, so the list must not be empty.
                        ArrayList<Major.DataBean> majorList = data.getParcelableArrayListExtra("majorList");
                        for (Major.DataBean major : majorList) {
                            majorStr += (major.getMajor_name() + ",");
                            majorId += (major.getId() + ",");
                        }
                        majorStr = majorStr.substring(0, majorStr.length() - 1);
                        majorId = majorId.substring(0, majorId.length() - 1);
                        major.setText(majorStr);
                    }
                    break;
                case REQUEST_CODE_LAWFIRM:
                    if (data != null) {
                        LawFirm.DataBean lawfirm = data.getParcelableExtra("lawfirm");
                        if (lawfirm != null) {
                            lawFirmId = lawfirm.getId();
                            lawFirmName = lawfirm.getLaw_name();
                            lawFirm.setText(lawFirmName);
                        }
                    }
                    break;
                case REQUEST_CODE_NAME:
                    if (data != null) {
                        nameStr = data.getStringExtra("name");
                        userName.setText(nameStr);
                    }
                    break;
                case REQUEST_CODE_NUMBER:
                    if (data != null) {
                        lawNumberStr = data.getStringExtra("number");
                        lawNumber.setText(lawNumberStr);
                    }
                    break;
                case REQUEST_CODE_DUTY:
                    if (data != null) {
                        dutyStr = data.getStringExtra("duty");
                        duty.setText(dutyStr);
                    }
                    break;
                case REQUEST_CODE_COMPANY_SCHOOL_DANWEI:
                    if (data != null) {
                        companyAndSchoolAndDanwei = data.getStringExtra("company");
                        company.setText(companyAndSchoolAndDanwei);
                    }
                    break;
                case REQUEST_CODE_XIAOSHI_NUMBER:
                    if (data != null) {
                        // The returned string replaces jishiMoney as is, and check compares it
                        // with "0.0".
                        jishiMoney = data.getStringExtra("number");
                        mJiShiShouFei.setText(jishiMoney + "/时");
                    }
                    break;
                case REQUEST_CODE_ANJIAN_NUMBER:
                    if (data != null) {
                        anliMoney = data.getStringExtra("number");
                        mAnJianShouFei.setText(anliMoney + "/件");
                    }
                    break;
                case REQUEST_CODE_ZHILIAN_NUMBER:
                    if (data != null) {
                        zhilianMoney = data.getStringExtra("number");
                        mZhiLianShouFei.setText(zhilianMoney + "/分钟");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives NIM user-info updates once registerObservers(true) has been called; null or empty
     * batches are ignored.
     */
    private Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> userInfos) {
            if (userInfos == null || userInfos.isEmpty()) {
                return;
            }

            addOrUpdateUsers(userInfos, true);
        }
    };

    /**
     * Pass true to start and false to stop; both use the same observer instance, so the two calls
     * pair up.
     */
    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    /**
     * Stores each user by account, so a later entry for the same account replaces an earlier one;
     * then it logs the accounts and, when cover is true, tells the UIKit observable which accounts
     * changed.
     */
    private void addOrUpdateUsers(List<NimUserInfo> users, boolean cover) {
        if (users == null || users.isEmpty()) {
            return;
        }

        for (NimUserInfo user : users) {
            account2UserMap.put(user.getAccount(), user);
        }
        List<String> accounts = getAccounts(users);

        DataCacheManager.Log(accounts, "on userInfo changed", "USER_CACHE");
        if (cover && accounts != null && !accounts.isEmpty()) {
            NimUIKit.getUserInfoObservable().notifyUserInfoChanged(accounts);
        }
    }

    /**
     * Returns null rather than an empty list for null or empty input, which is why
     * addOrUpdateUsers checks for null before notifying.
     */
    private List<String> getAccounts(List<NimUserInfo> users) {
        if (users == null || users.isEmpty()) {
            return null;
        }

        List<String> accounts = new ArrayList<>(users.size());
        for (NimUserInfo user : users) {
            accounts.add(user.getAccount());
        }

        return accounts;
    }
}
