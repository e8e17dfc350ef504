/*
 * Lets a user write a comment on an item named by the id and type extras, posts it through
 * CommentClient, and reports the outcome to the caller by result code. start opens the screen for
 * a result with request code 10001. onCreate binds the views and checks the extras, and closes the
 * screen when either one is missing. The submit button rejects blank text, shows a progress dialog
 * and sends the comment. The dialog is dismissed in onFinished, only a response code of "1024"
 * sets result 10001 and closes the screen, and back sets result 10002.
 */
package com.garravia.mobile.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.data.CommentClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.Utils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class CommentActivity extends BaseActivity {
    /**
     * The type extra is read with getStringExtra, so callers must put these values as strings,
     * such as "1"; an int extra would read as null and close the screen.
     */
    public static int ACTIVITY = 1;//活动
    public static int VIDEO = 2;//视频

    @Bind(R.id.back)
    RelativeLayout back;//进行进行返回
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.btn_validation)
    RelativeLayout btnValidation;
    @Bind(R.id.et_content)
    EditText etContent;
    /**
     * Both extras are kept as raw strings and parsed with Integer.parseInt only when the comment
     * is sent.
     */
    private String ID;
    private String TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        title.setText("发表评论");
        parseIntent();


    }

    private void parseIntent() {
        ID = this.getIntent().getStringExtra("id");
        TYPE = this.getIntent().getStringExtra("type");// 1.是活动 2是视频

        if (Utils.isEmpty(ID) || Utils.isEmpty(TYPE)) {
            Toast.makeText(AppCache.getContext(), "id 或者 type不能为空", Toast.LENGTH_SHORT).show();
            // This check runs last in onCreate, so finishing here leaves no further setup to skip.
            this.finish();
        }

    }

    /**
     * 请求跳转到该页面
     *
     * @param from
     */
    public static void start(Activity from) {
        start(from, null);
    }

    public static void start(Activity from, Intent data) {
        Intent intent = new Intent();
        intent.setClass(from, CommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Copying data's extras is how id and type reach parseIntent; start(from) passes no data,
        // so the screen opened that way closes at once.
        if (data != null) {
            intent.putExtras(data);
        }
        // The caller gets result 10001 after a successful post and 10002 after back.
        from.startActivityForResult(intent, 10001);
    }


    @OnClick({R.id.back, R.id.btn_validation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(10002);
                finish();
                break;
            case R.id.btn_validation:
                // Blank is tested on the trimmed text, but the untrimmed text is what gets sent,
                // so "  hi " goes out with its spaces.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    Toast.makeText(CommentActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                DialogMaker.showProgressDialog(CommentActivity.this, "提交中", false);
                // ID and TYPE passed the empty check, but parseInt still needs them to be decimal
                // integers, such as "12".
                CommentClient.getInstance().comment(Integer.parseInt(ID), etContent.getText().toString(), 0, Integer.parseInt(TYPE), new MyCallBack<String>() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        super.onSuccess(responseInfo);
                        Map<String, String> hashMap = GsonUtils.fromJson(responseInfo, Map.class);
                        String code = hashMap.get("code");
                        // Only the string "1024" counts as success; any other code shows the
                        // failure toast and leaves the screen open for another try.
                        if (code.equals("1024")){
                            Toast.makeText(AppCache.getContext(), "评论成功", Toast.LENGTH_SHORT).show();
                            setResult(10001);
                            finish();
                        } else {
                            Toast.makeText(AppCache.getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFinished() {
                        super.onFinished();
                        // Dismissing here instead of in onSuccess closes the dialog after a failed
                        // request as well.
                        DialogMaker.dismissProgressDialog();
                    }

                });
                break;
        }
    }

}
