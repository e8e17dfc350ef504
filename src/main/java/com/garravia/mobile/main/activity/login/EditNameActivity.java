/*
 * Screen that asks for a person's name and returns it to its caller. Submitting trims the text,
 * rejects an empty name or one longer than 11 characters with a toast, and otherwise returns the
 * name in the "name" extra with RESULT_OK and finishes. Back leaves without setting a result.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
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

public class EditNameActivity extends BaseActivity {
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;

    EditText ednameNametext;
    TextView alertText;

    String name;


    /**
     * Uses startActivity, so the context that calls this gets no result back. With CLEAR_TOP and
     * SINGLE_TOP, an existing instance in the task is brought to the top and reused, and any
     * activities above it are closed.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, EditNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        ButterKnife.bind(this);
        title.setText("姓名");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                if(!checkName()){
                    return;
                }
                // Only a caller that started this screen with startActivityForResult receives this
                // intent.
                Intent intent = new Intent();
                intent.putExtra("name", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private boolean checkName() {
        // Trimming happens before both checks. For example, " Ann " becomes "Ann", which is 3
        // characters and passes. A 12-character name fails, and exactly 11 characters passes.
        name = ednameNametext.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            T.showShort(this,"名字不能为空");
            return false;
        }else if(name.length()>11){
            T.showShort(this,"名字长度不能超过11");
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // The bound fields are nulled before the base class's onDestroy runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
