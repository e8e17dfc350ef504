/*
 * Screen for entering an amount with at most two decimals, returned to the caller as the "number"
 * string extra with RESULT_OK. The "title" intent extra picks the heading. A MoneyTextWatcher
 * reshapes the text while it is typed, and checkNumber rejects empty input and drops a trailing
 * decimal point before the result is sent.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.utils.T;

public class EditPayNumberActivity extends AppCompatActivity{
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    EditText number;

    String numberStr = "";
    String mTitle ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pay_number);
        ButterKnife.bind(this);
        // Only these three keys change the heading; any other value keeps the layout's own title
        // text.
        mTitle = getIntent().getStringExtra("title");
        if(mTitle.equals("anjian")){
            title.setText("案件收费");
        }else if(mTitle.equals("zhilian")){
            title.setText("直连收费");
        }else if(mTitle.equals("xiaoshi")){
            title.setText("小时计费");
        }
        // The watcher edits the same EditText it observes, so each setText inside it fires
        // onTextChanged again on the rewritten text.
        number.addTextChangedListener(new MoneyTextWatcher(number));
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
        numberStr = number.getText().toString().trim();
        if(TextUtils.isEmpty(numberStr)){
            T.showShort(this, "内容不能为空");
            return false;
        }
        // For example, "12." is returned as "12".
        if(numberStr.endsWith(".")){
            numberStr = numberStr.substring(0,numberStr.length()-1);
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Rewrites the field from onTextChanged to keep a money shape. It cuts decimals beyond digits,
     * turns a bare point into "0.", and stops a leading zero from being followed by anything but a
     * point.
     */
    public class MoneyTextWatcher implements TextWatcher {
        private int digits = 2;
        private EditText editText;
        public MoneyTextWatcher(EditText editText) {
            this.editText = editText;
        }
        public MoneyTextWatcher setDigits(int d) {
            digits = d;
            return this;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Counts the characters after the first point. For "3.456" with digits 2, the
                // count is 5-1-1=3, so the text is cut at index 1+2+1=4, giving "3.45", and the
                // cursor moves to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + digits + 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
            // A lone "." becomes "0.", with the cursor placed after the point at position 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                // For "05" the second character is not a point, so only "0" is kept, with the
                // cursor at 1; "0.5" passes unchanged.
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
}
