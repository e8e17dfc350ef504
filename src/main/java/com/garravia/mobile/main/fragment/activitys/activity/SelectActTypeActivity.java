/*
 * Lets the user choose between an online and an offline activity and, for offline, enter an
 * address, then returns the choice to the caller. start opens this screen for a result with
 * request code 10003. onClick either returns result code 10000 with a JSON string under the extra
 * "data", or returns 10001 through Close. The picker callback keeps actType and the visibility of
 * contentView in step, and onClick reads actType when it builds the result.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

import org.json.JSONObject;

public class SelectActTypeActivity extends BaseActivity {
    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txt_submit)
    TextView txtSubmit;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.nav)
    RelativeLayout nav;
    @Bind(R.id.type_view)
    RelativeLayout typeView;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tip_label)
    TextView tipLabel;
    @Bind(R.id.type_txt)
    TextView typeTxt;
    @Bind(R.id.content_view)
    LinearLayout contentView;
    private OptionPicker actTypePicker;
    /**
     * Starts at "1", the offline value, which matches the picker's initial selection of its second
     * item.
     */
    private String actType = "1";
    private String address = "";

    public static void start(Activity from) {
        start(from, null);
    }

    /**
     * Takes an Activity rather than a Context because startActivityForResult is an Activity
     * method. Any extras of intent are copied into the launch intent, and SINGLE_TOP reuses an
     * instance already on top instead of stacking another one.
     */
    public static void start(Activity from, Intent intent) {
        Intent i = new Intent();
        i.setClass(from, SelectActTypeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            i.putExtras(intent);
        }
        from.startActivityForResult(i, 10003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_act_type);
        ButterKnife.bind(this);
        txtSubmit.setText("确定");
        title.setText("活动方式");
        initEvent();
    }

    private void initEvent() {
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length of the whole field, not of the change, so typing "abc" shows
                // "3/100字".
                tipLabel.setText(etAddress.getText().toString().length() + "/100字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.back, R.id.btn_validation, R.id.type_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                Close();
                break;
            case R.id.btn_validation:
                // actType is wrapped in literal quotes while JSONObject.quote escapes the address,
                // so type 2 with the input a"b yields {"type":"2","address":"a\"b"}. The address
                // is included even when the online type has hidden its field.
                String json = "{\"type\":\"" +actType+"\"," +
                        "\"address\":" + JSONObject.quote(etAddress.getText().toString()) + "}";
                setResult(10000, new Intent().putExtra("data", json));
                finish();
                break;
            case R.id.type_view:
                showTypeAct();
                break;
        }
    }

    private void showTypeAct() {
        // The picker is built once and reused, so reopening it keeps the last selection.
        if (actTypePicker != null) {
            actTypePicker.show();
            return;
        }

        actTypePicker = new OptionPicker(this, new String[]{
                "线上活动", "线下活动"
        });
        actTypePicker.setOffset(2);
        actTypePicker.setSelectedIndex(1);
        actTypePicker.setTextSize(14);
        actTypePicker.setTextColor(Color.parseColor("#C68950"));
        actTypePicker.setLineColor(Color.parseColor("#C68950"));
        actTypePicker.setAnimationStyle(R.style.AnimBottom);
        actTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String item) {
                // The online item sets actType to "2" and hides contentView; any other item sets
                // "1" and shows it.
                if (item.equals("线上活动")) {
                    actType = "2";
                    typeTxt.setText("活动类型：线上活动");
                    contentView.setVisibility(View.GONE);
                } else {
                    actType = "1";
                    typeTxt.setText("活动类型：线下活动");
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        });
        actTypePicker.show();
    }

    private void Close() {
        // Leaving this way returns 10001 with no data, so the caller can tell it apart from a
        // confirmed choice.
        setResult(10001);
        finish();
    }
}
