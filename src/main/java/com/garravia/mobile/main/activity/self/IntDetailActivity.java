/*
 * Shows a score string handed over by the caller: start puts it in the "score" extra, and onCreate
 * inflates the layout, binds views through ButterKnife and then fills the title and intTxt from
 * that extra.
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

public class IntDetailActivity extends BaseActivity {
    public static void start(Context context, String data) {
        Intent intent = new Intent();
        intent.putExtra("score", data);
        intent.setClass(context, IntDetailActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_int_detail);
        // Binding must come before bindData, which writes to title and intTxt.
        ButterKnife.bind(this);
        bindData();
    }

    private void bindData() {
        score=getIntent().getStringExtra("score");
        title.setText("积分详情");
        intTxt.setText(score);

    }

    RelativeLayout back;
    TextView title;
    TextView intTxt;
    String score;

    /**
     * Only the back view is wired to this handler, so the single case closes the screen.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.back:

                onBackPressed();
                break;


        }
    }
}
