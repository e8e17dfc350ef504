/*
 * Screen that asks for a company or school name and returns it to its caller. Submitting checks
 * the text and, if it is not empty, puts it in the "company" extra, sets RESULT_OK and finishes.
 * The back button leaves without setting a result.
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

public class EditCompanyActivity extends BaseActivity {
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    EditText edCompanyText;

    /**
     * Filled by checkCompanyText just before it is returned.
     */
    String companyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company);
        ButterKnife.bind(this);
        title.setText("单位或公司或学校");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                if (!checkCompanyText()) {
                    return;
                }
                // Only a caller that used startActivityForResult receives this intent.
                Intent intent = new Intent();
                intent.putExtra("company", companyText);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private boolean checkCompanyText() {
        // The text is not trimmed, so whitespace such as "  " passes the check and is returned
        // unchanged.
        companyText = edCompanyText.getText().toString();
        if (TextUtils.isEmpty(companyText)) {
            T.showShort(this, "请正确输入");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown has run.
        ButterKnife.unbind(this);
    }
}
