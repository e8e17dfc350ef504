/*
 * Opens an editor prefilled from the "tmpStr" extra and picks a title from the integer "type"
 * extra. When the confirm view is clicked with non-empty text, it returns that text under
 * "infoStr" with RESULT_OK and closes. The field set by the view binder must be bound before init
 * runs, because init writes to edtReplay and title.
 */
package com.garravia.mobile.main.activity;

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

public class EditBigTextActivity extends BaseActivity {
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_big_text);
        // Must come after setContentView so the views exist, and before init, which uses the bound
        // fields.
        ButterKnife.bind(this);
        init();
    }

    EditText edtReplay;

    void init(){
        // Null when the extra is absent, and TextView.setText(null) shows empty text.
        String temp = getIntent().getStringExtra("tmpStr");
        edtReplay.setText(temp);
        String s = "";
        // A missing extra defaults to 1, which falls to the default label. For example, type 9
        // selects the second label, and type 12 selects the default.
        int type = getIntent().getIntExtra("type", 1);
        switch (type){
            case 8:
                s="个人介绍";
                break;
            case 9:
                s="职业经历";
                break;
            case 10:
                s="教育背景";
                break;
            case 11:
                s="专业奖项";
                break;
            default:
                s = "编辑";
                break;
        }
        title.setText(s);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base class tears down the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // TextUtils.isEmpty only tests for zero length, so text made only of spaces still
                // counts as content and is returned.
                if (!TextUtils.isEmpty(edtReplay.getText().toString())){
                    String s = edtReplay.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("infoStr",s);
                    setResult(RESULT_OK,intent);
                    finish();
                }else T.showShort(this,"内容不能为空");
                break;
        }
    }
}
