/*
 * Screen that asks for a job title and returns it to its caller. On submit the text is trimmed and
 * checked; if it is not empty, it goes back in the "duty" extra with RESULT_OK and the screen
 * finishes. Back leaves without setting a result. The title is set in init, after ButterKnife.bind
 * has filled the view fields.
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

public class EditDutyActivity extends BaseActivity {
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    EditText edDutyText;

    /**
     * Filled by checkDutyText just before it is returned.
     */
    String dutyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_duty);

        ButterKnife.bind(this);

        // init must run after bind, because it writes to the bound title view.
        init();

    }

    private void init() {
        title.setText("职务");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                if (!checkDutyText()) {
                    return;
                }
                // Only a caller that used startActivityForResult receives this intent.
                Intent intent = new Intent();
                intent.putExtra("duty", dutyText);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private boolean checkDutyText() {
        // The text is trimmed, so "  " becomes "" and is rejected, and the returned value has no
        // outer spaces.
        dutyText = edDutyText.getText().toString().trim();
        if (TextUtils.isEmpty(dutyText)) {
            T.showShort(this, "请正确输入");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The bound fields are nulled before the base class's onDestroy runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
