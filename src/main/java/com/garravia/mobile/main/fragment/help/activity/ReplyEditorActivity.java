/*
 * Lets the user write a reply, optionally anonymous, and post it using only the rid from the
 * starting intent. onCreate binds the views before init, which sets the labels, reads rid and
 * links the checkbox to isNym. A submit tap is checked in onClick and then handed to replyPosts.
 * replyPosts opens a cancelable progress dialog, keeps the request in helper so the dialog can
 * cancel it, and closes the screen with RESULT_OK when the server reports success.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.content.DialogInterface;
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
import com.garravia.mobile.main.fragment.help.data.HelpDataClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Http;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class ReplyEditorActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    TextView validationTxt;
    EditText edtReplay;
    CheckBox nymCheck;
    TextView nymTxt;
    RelativeLayout nymLayout;

    /**
     * Read once in init from the "rid" extra. Posting is refused while it is null or empty.
     */
    String rid;
    /**
     * Is 1 when the anonymous checkbox is checked and 0 otherwise. It is sent as the text "1" or
     * "0".
     */
    int isNym = 0;
    /**
     * The request currently being sent, kept so the dialog's cancel listener can stop it. It stays
     * null until the first submit.
     */
    Http.Helper helper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_editor);
        // Must come before init, because init uses the bound fields at once and would fail on
        // nulls otherwise.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title.setText("我的回复");
        validationTxt.setText("发布");
        rid = getIntent().getStringExtra("rid");
        btnValidation.setVisibility(View.VISIBLE);
        // The box can change by a direct tap or by toggle from the label and row, and either way
        // this listener updates isNym.
        nymCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isNym = 1;
                } else {
                    isNym = 0;
                }
            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.nym_layout:
            case R.id.nym_txt:
                // toggle calls setChecked, which fires the listener above, so the flag stays in
                // step with the box.
                nymCheck.toggle();
                break;
            case R.id.btn_validation:
                // Only a fully empty field is blocked, so text of only spaces is still posted.
                if (TextUtils.isEmpty(edtReplay.getText().toString())) {
                    T.showShort(this, "不能为空");
                    return;
                }
                String content = edtReplay.getText().toString();
                if (!TextUtils.isEmpty(rid)) {
                    // Unlike the other reply screen, this one has no pid, and replyPosts sends
                    // null in its place.
                    replyPosts(rid, content);
                } else {
                    T.showShort(this, "参数错误:rid");
                }
                break;
        }

    }

    private void replyPosts(String rid, String content) {
        // Back key cancels the dialog and with it any request that is still running. Touching
        // outside the dialog is turned off so a stray tap cannot cancel.
        DialogMaker.showProgressDialog(this,null,"发布中",true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (helper != null) {
                    if (!helper.getCancelable().isCancelled()) {
                        helper.getCancelable().cancel();
                    }
                }
            }
        }).setCanceledOnTouchOutside(false);
        // The arguments are rid, a null pid, the text, the anonymous flag as a string and a fixed
        // "0". The returned helper replaces any earlier one.
        helper = HelpDataClient.getInstance().postComment(rid, null, content, isNym + "", "0", new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // msg equal to "success" closes the screen with RESULT_OK. code equal to "1029"
                // shows the low-credit toast and closes the screen without a result. Other replies
                // leave the screen open and show nothing.
                Map<String, Object> res = GsonUtils.fromJson(result, Map.class);
                if (res.get("msg").toString().equals("success")) {
                    T.showShort(ReplyEditorActivity.this, "发布成功");
                    setResult(RESULT_OK);
                    finish();
                } else if (res.get("code").equals("1029")) {
                    T.showShort(ReplyEditorActivity.this, "信用分过低,不能参与评论");
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // After a failure the screen stays open with the text still in place, so the user
                // can submit again.
                T.showShort(ReplyEditorActivity.this, "发布失败");
                ex.printStackTrace();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // This is the only place the progress dialog is closed.
                DialogMaker.dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the bound fields before the base class's teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
