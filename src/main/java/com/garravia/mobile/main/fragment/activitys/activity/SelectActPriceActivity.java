/*
 * Lets the user type one field of an activity form and hands the text back to the calling activity
 * as a result. The "t" extra picks the title, hint and keyboard in onCreate, and onClick uses the
 * same t to choose the result code and any check before finishing. The "txt" extra pre-fills the
 * box.
 */
package com.garravia.mobile.main.fragment.activitys.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.utils.Utils;

public class SelectActPriceActivity extends BaseActivity {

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
    @Bind(R.id.et_cp)
    EditText etCp;
    private String t="";
    private String txtStr="";
    public static void start(Activity context) {
        start(context, null);
    }

    public static void start(Activity context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, SelectActPriceActivity.class);
        // SINGLE_TOP keeps a second launch from stacking another copy when this screen is already
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // The screen is started for result with request code 10004, so the caller gets the text
        // under the "data" extra in onActivityResult.
        context.startActivityForResult(intent,10004);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_act_price);
        ButterKnife.bind(this);
        txtSubmit.setText("确定");
        t=getIntent().getStringExtra("t");
        txtStr=getIntent().getStringExtra("txt");
        if (!TextUtils.isEmpty(txtStr)){
            etCp.setText(txtStr);
        }
        // No t means the default field. The t values 1 to 5 each have their own texts, and any
        // other value keeps the layout's defaults.
        if (Utils.isEmpty(t)){
            title.setText("承办单位");
            etCp.setHint("请输入承办单位");
        }else if (t.equals("1")){
            title.setText("活动介绍");
            etCp.setHint("请输入活动介绍");
        }else if (t.equals("3")){
            title.setText("邀请人数");
            etCp.setHint("请输入活动人数");
            etCp.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if (t.equals("2")) {
            title.setText("人均消费");
            etCp.setHint("请输入人均消费数");
            // The price field accepts decimals, while the count and group-number fields accept
            // only digits.
            etCp.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else if (t.equals("4")){
            title.setText("活动群号");
            etCp.setHint("请输入活动群号");
            etCp.setInputType(InputType.TYPE_CLASS_NUMBER);
    }else if (t.equals("5")){
            title.setText("活动地址");
            etCp.setHint("请输入活动地址");
        }
    }

    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                Close();
                break;
            case R.id.btn_validation:
                String cp=etCp.getText().toString();
                if (Utils.isEmpty(t)){
                    // Each t maps to its own result code: none gives 10000, 1 gives 10005, 2 gives
                    // 10006, 3 gives 10007, 4 gives 10008 and 5 gives 10009. The default, 1 and 5
                    // return the text unchecked, even when it is empty.
                    setResult(10000,new Intent().putExtra("data",cp));
                    Close();
                }else if (t.equals("1")){
                    setResult(10005,new Intent().putExtra("data",cp));
                    Close();
                }else if (t.equals("2")){
                    if (!Utils.isEmpty(cp)){
                    // Dashes are stripped before the text is returned, so "-12.5" becomes "12.5".
                    setResult(10006,new Intent().putExtra("data",cp.replace("-","")));
                    Close();
                }else{
                        Toast.makeText(AppCache.getContext(),"价格不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else if (t.equals("3")){
                    if (!Utils.isEmpty(cp)){
                        // Dashes are removed before the check, so "-80" is read as 80 and passes,
                        // while "600" fails the 500 cap. Because the length test runs first,
                        // parseInt only ever sees up to three characters.
                        String count=cp.replace("-","");
                        // more than three digits is always above the limit
                        if (count.length()>3||Integer.parseInt(count)>500){
                            // Returning here leaves the screen open with the typed text so the
                            // user can correct it.
                            Toast.makeText(AppCache.getContext(),"人数不能大于500人",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        setResult(10007,new Intent().putExtra("data",cp.replace("-","")));
                        Close();
                    }else{
                        Toast.makeText(AppCache.getContext(),"人数不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else if (t.equals("4")){
                    if (!Utils.isEmpty(cp)){
                        setResult(10008,new Intent().putExtra("data",cp.replace("-","")));
                        Close();
                    }else{
                        Toast.makeText(AppCache.getContext(),"群号不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else if (t.equals("5")){
                    setResult(10009,new Intent().putExtra("data",cp));
                    Close();
                }
                break;
        }
    }


    /**
     * Every exit path goes through here. Back sets no result, so the caller receives the cancelled
     * result code.
     */
    private void Close() {
        finish();
    }
}
