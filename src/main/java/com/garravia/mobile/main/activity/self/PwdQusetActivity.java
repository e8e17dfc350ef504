package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

/**
 * Screen for changing the phone number. Its three clickable views all route to onViewClicked.
 */
public class PwdQusetActivity extends BaseActivity {


    RelativeLayout back;
    TextView title;
    EditText etNewNumber;
    EditText etCode;
    TextView btnGetcode;
    Button submitBtn;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PwdQusetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_quset);
        ButterKnife.bind(this);
        initEven();
    }

    private void initEven() {
        title.setText("变更手机号");

    }


    /**
     * Dispatches on the clicked view's id. The binder registers back, btn_getcode and submit_btn
     * with this method.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_getcode:
                break;
            case R.id.submit_btn:
                break;
        }
    }
}
