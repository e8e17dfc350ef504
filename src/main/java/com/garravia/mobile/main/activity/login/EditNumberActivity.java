/*
 * Screen with one text field whose trimmed, non-empty contents go back to the calling activity as
 * the "number" extra with RESULT_OK. Views are injected during onCreate and released in onDestroy.
 * The back view leaves without setting a result.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.utils.T;

public class EditNumberActivity extends BaseActivity{
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    EditText number;

    String numberStr = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_practice_number);
        // Must follow setContentView, because the binder looks views up in the inflated layout;
        // title is null until this call.
        ButterKnife.bind(this);
        title.setText("执业证号码");
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                if(!checkNumber()){
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("number", numberStr);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private boolean checkNumber(){
        // Stores the trimmed text in numberStr as a side effect, and onClick reads that field only
        // after this returns true. An all-space entry trims to empty and is rejected with a short
        // toast.
        numberStr = number.getText().toString().trim();
        if(TextUtils.isEmpty(numberStr)){
            T.showShort(this, "内容不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
