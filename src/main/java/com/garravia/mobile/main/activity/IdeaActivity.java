/*
 * A feedback form: it sets its title, and on submit it requires at least ten characters after
 * trimming. It then shows a blocking progress dialog and posts the text through CommentClient. The
 * JSON reply is read as a map, and a "code" of "1024" counts as success, which shows a thank-you
 * toast and closes the screen. Any other code or a request error shows a failure toast and keeps
 * the form open. The dialog is closed in onFinished rather than in the success or error branch.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.data.CommentClient;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.inteface.MyCallBack;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.Map;

public class IdeaActivity extends BaseActivity {
    RelativeLayout back;
    TextView title;
    TextView txtSubmit;
    ImageView submitIcon;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    EditText etContent;

    /**
     * Delegates with false; the flag does not change the intent that is built.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean updateInfo) {
        Intent intent = new Intent(context, IdeaActivity.class);
        // If this activity is already on top of the task, it is reused instead of a second copy
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idea);
        ButterKnife.bind(this);
        title.setText("意见反馈");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_validation:
                // The trimmed length is checked, so "  abcdefgh  " counts as 8 and is rejected,
                // while the untrimmed text is what gets sent.
                if (etContent.getText().toString().trim().length() >= 10) {
                    // Passing false makes the dialog non-cancelable while the request runs.
                    DialogMaker.showProgressDialog(IdeaActivity.this, "提交中..", false);
                    CommentClient.getInstance().ideaPost(etContent.getText().toString(), new MyCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            // Gson builds an untyped Map from the reply body, and the "code" value
                            // is compared as a string.
                            Map<String, String> map = GsonUtils.fromJson(s, Map.class);

                            if (map.get("code").equals("1024")) {
                                // The application context is used, so the toast does not depend on
                                // this activity, which finishes right after.
                                Toast.makeText(AppCache.getContext(), "非常感谢您的反馈，祝您生活愉快", Toast.LENGTH_SHORT).show();
                                IdeaActivity.this.finish();
                            } else {
                                Toast.makeText(AppCache.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            Toast.makeText(AppCache.getContext(), "提交失败，请检查您的网络环境", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            // The progress dialog opened before the request is dismissed here, so
                            // neither result branch closes it itself.
                            DialogMaker.dismissProgressDialog();
                        }
                    });
                } else {
                    Toast.makeText(AppCache.getContext(), "最少输入10个字", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


}
