/*
 * Lets the user edit a personal introduction of at most 300 characters. Each text change updates a
 * live character count, the isSubmit flag and how the submit label looks. Pressing the validation
 * button shows a success or failure toast based only on that flag. onCreate has to set the layout
 * and bind views before init, because init uses the bound fields.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.utils.T;

public class PersonalInfoEditorActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    EditText edtPersonalInfo;
    TextView countInfo;

    /**
     * Starts as false, so pressing validation before any typing reports failure.
     */
    boolean isSubmit = false;

    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Any extras are copied onto the new intent. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * already at the top of the stack instead of stacking a second one.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalInfoEditorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_editor);
        ButterKnife.bind(this);
        init();
    }

    public void init() {
        title.setText("个人介绍");
        txtSubmit.setText("完成");

        edtPersonalInfo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Counts characters as s.length() reports them, including whitespace.
                countInfo.setText(s.length() + "");
                // A length of 300 is still allowed, while 301 clears isSubmit, turns the count red
                // and dims the submit label to half opacity.
                if (s.length() > 300) {
                    isSubmit = false;
                    countInfo.setTextColor(Color.parseColor("#C04964"));
                    txtSubmit.setAlpha(0.5f);
                } else {
                    isSubmit = true;
                    countInfo.setTextColor(Color.parseColor("#939393"));
                    txtSubmit.setAlpha(1.0f);
                }

                // This runs after the range check so that it overrides it: for an empty field the
                // first branch sets isSubmit to true, and this step sets it back to false and dims
                // the label.
                if (s.length() <= 0) {
                    txtSubmit.setAlpha(0.5f);
                    isSubmit = false;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // The flag holds the state from the last text change, so pressing the button only
                // shows a toast and never reads the text itself.
                if (isSubmit == true) {
                    T.showShort(this, "发布成功~");
                } else {
                    T.showShort(this, "发布失败~");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding happens before the superclass teardown so that the view fields are already
        // cleared.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
