/*
 * Lets the user write a reply to the item whose id arrives as the "rid" intent extra, optionally
 * marked anonymous. `init` reads `rid` and keeps `isNym` in step with the checkbox. The submit
 * click checks that the text and `rid` are not empty before `replyPosts` sends them with the
 * anonymity flag. A "success" reply sets RESULT_OK and finishes, and `onDestroy` cancels a request
 * still held in `helper` before unbinding the views.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class ReplyInformationActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    RelativeLayout btnValidation;
    EditText edtReplay;
    CheckBox chboxIsAnonymous;

    String rid;
    /**
     * Sent as "0" or "1", following the checkbox.
     */
    int isNym = 0;  //是否匿名

    /**
     * Starts with plain `startActivity`, so the RESULT_OK set later only reaches callers that
     * launch this screen for a result.
     */
    public static void start(Context context, String rid) {
        Intent starter = new Intent();
        starter.putExtra("rid",rid);

        starter.setClass(context,ReplyInformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_editor);

        ButterKnife.bind(this);
        init();
    }

    private void init() {
        btnValidation.setVisibility(View.VISIBLE);
        title.setText("我的回复");
        txtSubmit.setText("发布");

        // Null when the extra is absent. The submit click refuses to send in that case.
        rid = getIntent().getStringExtra("rid");

        chboxIsAnonymous.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    isNym = 1;
                }else {
                    isNym = 0;
                }
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.btn_validation:
                // Only a fully empty field is rejected; text made of spaces still passes.
                if(TextUtils.isEmpty(edtReplay.getText().toString())){
                    T.showShort(this,"不能为空");
                    return;
                }
                String content = edtReplay.getText().toString();
                if(!TextUtils.isEmpty(rid)){
                    replyPosts(rid,content);
                }else {
                    T.showShort(this,"参数错误:rid");
                }
                break;
        }
    }
    private void replyPosts(String rid, String content) {
        DialogMaker.showProgressDialog(ReplyInformationActivity.this, null, "发布中", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null && !helper.getCancelable().isCancelled()) {
                    helper.getCancelable().cancel();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // `isNym + ""` turns the flag into the string "0" or "1" for the request.
        helper = InformationDataClient.getInstance().commentPost(rid, content, isNym+"",new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Map data = GsonUtils.fromJson(result, Map.class);
                if(data.get("msg").toString().equals("success")){
                    T.showShort(ReplyInformationActivity.this,"发布成功");
                    // Lets a caller that launched this screen for a result tell that the reply was
                    // posted.
                    ReplyInformationActivity.this.setResult(RESULT_OK);
                    ReplyInformationActivity.this.finish();
                }else {
                    T.showShort(ReplyInformationActivity.this,"发布失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(ReplyInformationActivity.this,"发布失败");

                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Runs after either outcome, so the progress dialog closes on success and on
                // error.
                DialogMaker.dismissProgressDialog();
            }
        });
    }
    /**
     * Shared by the dialog's cancel listener and `onDestroy`, which both cancel the request it
     * holds if that request is not already cancelled.
     */
    Http.Helper helper;

    @Override
    protected void onDestroy() {
        // Cancels a request still running when the screen is destroyed, then releases the bound
        // views.
        if (helper != null && !helper.getCancelable().isCancelled()) {
            helper.getCancelable().cancel();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
