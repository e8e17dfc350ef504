/*
 * Shows a static certification help page. start opens it from any Context. onCreate binds the two
 * header views, sets the title and makes the back area act like the system back button.
 */
package com.garravia.mobile.main.activity.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

/**
 * 认证帮助
 */

public class CertHelpActivity extends BaseActivity {
    /**
     * Starts the screen with no extras, and onCreate reads none.
     */
    public static void start(Context context){
        Intent intent=new Intent();
        intent.setClass(context,CertHelpActivity.class);
        context.startActivity(intent);
    }

    RelativeLayout back;
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert_help);
        ButterKnife.bind(this);
        title.setText("认证帮助");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

}
