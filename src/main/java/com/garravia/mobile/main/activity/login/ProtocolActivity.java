/*
 * Shows the activity_protocol layout and closes it when its back view is tapped; LoginActivity
 * opens this screen from its protocol link.
 */
package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

public class ProtocolActivity extends BaseActivity {
    RelativeLayout back;


    /**
     * 跳转
     * @param context
     */
    public static void start(Context context){
        // No intent flags are set, so each call puts a new instance on the stack.
        Intent intent = new Intent();
        intent.setClass(context,ProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);


    }

    /**
     * 返回
     * @param view
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back:
                // A tap on back goes through onBackPressed, so the default back handling closes
                // the screen.
                onBackPressed();
                break;
        }
    }
}
