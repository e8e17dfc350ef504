/*
 * Edits one field of a law firm's profile and saves the whole record. The intent supplies an edit
 * mode, the firm id and the current record as JSON. The mode decides which input row is shown and
 * which map key the input replaces. Save copies every current value into a map, overrides the
 * edited key, and sends the map through LawClient. On response code "1024" the activity posts an
 * EventBus event and closes.
 */
package com.garravia.mobile.main.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.search.data.LawClient;
import com.garravia.mobile.main.search.entity.LawDetailEntity;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.garravia.mobile.utils.view.wheel.OnCityWheelSelectListener;
import com.garravia.mobile.utils.view.wheel.SelectCityPopupWindow;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditLawInfoActivity extends BaseActivity {
    /**
     * Comma-joined province, city and town from the picker; null until confirm runs, in which case
     * save falls back to the record's stored area.
     */
    private String addressStr;
    /**
     * Parsed from the "law" extra; supplies every field the user is not editing.
     */
    private LawDetailEntity lawDetailEntity;
    private String lid;

    /**
     * Without extras, type reads as 0, so neither input row is made visible.
     */
    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, EditLawInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Edit mode: 1 phone, 2 email, 3 profile, 4 detailed address, 5 area picker; any other value
     * shows no input row.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_edit);
        // Must run before the switch below, which reads the type it sets.
        parseIntent();
        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Types 1 to 4 share the one text row and differ only in hint; type 5 shows the picker row
        // instead.
        switch (type) {
            case 1:
                findViewById(R.id.phone).setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.et)).setHint("请输入联系方式");

                break;
            case 2:
                findViewById(R.id.phone).setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.et)).setHint("请输入电子邮箱");
                break;
            case 3:
                findViewById(R.id.phone).setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.et)).setHint("请输入律所介绍");
                break;
            case 4:
                findViewById(R.id.phone).setVisibility(View.VISIBLE);
                ((EditText) findViewById(R.id.et)).setHint("请输入详细地址");
                break;
            case 5:
                findViewById(R.id.address).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.et2)).setText("请选择地址：省、市、县");
                break;
        }
        // Attached in every mode, though the row is only made visible for type 5.
        findViewById(R.id.address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityPopupWindow.showPopupWindow(EditLawInfoActivity.this, new OnCityWheelSelectListener() {
                    @Override
                    public void confirm(String province, String city, String town) {
                        // For example, picks Guangdong, Shenzhen, Nanshan give
                        // "Guangdong,Shenzhen,Nanshan", the same shape as the fallback built at
                        // save.
                        EditLawInfoActivity.this.addressStr = province + "," + city + "," + town;
                        ((TextView)findViewById(R.id.et2)).setText(EditLawInfoActivity.this.addressStr);
                    }
                },3,1);
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ((EditText) findViewById(R.id.et)).getText().toString().trim();
                // Type 5 ignores the text box; other types reject input that trims to empty, such
                // as "   ".
                if (s.length() == 0 && type != 5) {
                    Toast.makeText(EditLawInfoActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Area mode needs a picker result, since the text box is not read for it.
                if (type == 5 && Utils.isEmpty(addressStr)) {
                    Toast.makeText(EditLawInfoActivity.this, "请选择地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The request carries the full record, so every current value is copied first and
                // only the edited key is changed afterwards.
                HashMap<String, Object> map = new HashMap<>();
                map.put("logo", lawDetailEntity.getData().getLogo());
                map.put("bg_img", lawDetailEntity.getData().getBg_img());
                // Without a new pick, the area is rebuilt from the record's province, city and
                // town in the same comma-joined form.
                if (!Utils.isEmpty(addressStr)) {
                    map.put("area", addressStr);
                } else {
                    map.put("area", lawDetailEntity.getData().getProvince()
                            + "," + lawDetailEntity.getData().getCity() + "," + lawDetailEntity.getData().getTown());
                }
                // Null fields are sent as empty strings.
                map.put("address", lawDetailEntity.getData().getAddress() == null ? "" : lawDetailEntity.getData().getAddress());
                map.put("phone", lawDetailEntity.getData().getPhone() == null ? "" : lawDetailEntity.getData().getPhone());
                map.put("email", lawDetailEntity.getData().getEmail() == null ? "" : lawDetailEntity.getData().getEmail());
                map.put("profile", lawDetailEntity.getData().getProfile() == null ? "" : lawDetailEntity.getData().getProfile());
                // Overrides the copied value with the trimmed input; type 5 changes only the area
                // set above.
                if (type == 1) {
                    map.put("phone", s);
                } else if (type == 2) {
                    map.put("email", s);
                } else if (type == 3) {
                    map.put("profile", s);
                } else if (type == 4) {
                    map.put("address", s);
                }
                // The dialog cannot be cancelled; onFinished dismisses it.
                DialogMaker.showProgressDialog(EditLawInfoActivity.this, "保存中~", false);
                LawClient.getInstance().editLawInfo(map, lid, new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        // Success is decided only by the "code" field equalling the string "1024";
                        // any other code shows the failure toast and keeps the screen open.
                        Map<String, String> map = GsonUtils.fromJson(result, Map.class);
                        if (map.get("code").equals("1024")) {
                            Toast.makeText(EditLawInfoActivity.this, "律所信息修改成功", Toast.LENGTH_SHORT).show();
                            // The integer 666 is posted so subscribers can react to the saved
                            // change before this screen closes.
                            EventBus.getDefault().post(666);
                            finish();
                        } else {
                            Toast.makeText(EditLawInfoActivity.this, "律所信息修改失败", Toast.LENGTH_SHORT).show();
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
                        // Request failures show the same failure toast as a non-1024 code.
                        Toast.makeText(EditLawInfoActivity.this, "律所信息修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Type defaults to 0 when absent; lid and the "law" JSON are read as given.
     */
    private void parseIntent() {
        type = getIntent().getIntExtra("type", 0);
        lid = getIntent().getStringExtra("lid");
        lawDetailEntity = GsonUtils.fromJson(getIntent().getStringExtra("law"), LawDetailEntity.class);
    }
}
