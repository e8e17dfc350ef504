/*
 * Shows an explanation screen with a back control and a go button. The ViewBinder fills the four
 * view fields during ButterKnife.bind, and initEvent then styles the text of the button and the
 * title. Pressing go opens ReleaseHelpActivity and closes this screen.
 */
package com.garravia.mobile.main.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.help.newactivity.ReleaseHelpActivity;
import com.garravia.mobile.utils.Utils;

/**
 * 红包说明界面
 */
public class RedEnvelopeExplainActivity extends Activity {

    RelativeLayout back;
    Button goBtn;
    TextView title;
    RelativeLayout nav;

    /**
     * Builds an explicit intent with no extras and asks for no result.
     */
    public static void start(Context context) {
        Intent intent=new Intent(context,RedEnvelopeExplainActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope_explain);
        // bind must come after setContentView, and initEvent relies on the fields that bind sets.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        // Each view gets its own shader from Utils.getLin, built for that view.
        goBtn.getPaint().setShader(Utils.getLin(goBtn));
        title.getPaint().setShader(Utils.getLin(title));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.go_btn:
                ReleaseHelpActivity.start(RedEnvelopeExplainActivity.this);
                // Because this screen finishes here, going back from ReleaseHelpActivity does not
                // return to it.
                finish();
                break;
        }
    }
}
