/*
 * Shows one system message that the caller passes as a JSON string under the "data" extra.
 * onCreate sets the header, then parseIntent turns the JSON into dataBean, and initData fills the
 * title2, content and time views from it. If no message could be read, a toast is shown and the
 * activity finishes.
 */
package com.garravia.mobile.main.msgbox.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garravia.mobile.AppCache;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.msgbox.entity.SysMsgEntity;
import com.garravia.mobile.utils.GsonUtils;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

/**
 * 系统消息
 */

public class SysMsgDetailActivity extends BaseActivity {
    /**
     * These fields are filled by the generated ViewBinder. title is the header bar text, and
     * title2 shows the message title.
     */
    RelativeLayout back;
    TextView txtSubmit;
    ImageView submitIcon;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    TextView title;
    TextView content;
    TextView time;
    TextView title2;
    private SysMsgEntity.DataBean dataBean;

    public static void start(Context context) {
        start(context, null);
    }


    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, SysMsgDetailActivity.class);
        // Without FLAG_ACTIVITY_NEW_TASK, callers should pass an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_msg_detail);
        ButterKnife.bind(this);
        title.setText("系统消息");
        // INVISIBLE rather than GONE keeps the button's space in the nav bar.
        btnValidation.setVisibility(View.INVISIBLE);
        parseIntent();
        initData();
    }

    private void initData() {
        // parseIntent already finishes the activity when there is no data
        if (dataBean == null) {
            return;
        }
        title2.setText(dataBean.getTitle());
        content.setText(dataBean.getContent());
        // Converts seconds to milliseconds the same way as the list adapter, by appending "000"
        // before parsing.
        time.setText(TimeUtil.getTimeShowString(Long.parseLong(dataBean.getSend_time() + "000"), true));

    }

    private void parseIntent() {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        dataBean = GsonUtils.fromJson(data, SysMsgEntity.DataBean.class);
        if (dataBean == null) {
            Toast.makeText(AppCache.getContext(), "数据不能为空", Toast.LENGTH_SHORT).show();
            // finish does not return from onCreate, so initData still runs afterward and relies on
            // its null check.
            finish();
        }
    }

    /**
     * Called by the ViewBinder's back button listener.
     */
    public void onClick() {
        finish();
    }

}
