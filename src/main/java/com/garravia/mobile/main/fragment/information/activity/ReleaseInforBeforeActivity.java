/*
 * Entry screen shown before publishing an information post, offering a phone or a computer route.
 * The phone button opens ReleaseInformationActivity and finishes this screen, while the computer
 * button only shows a toast telling the user to publish from a computer at a web address. The
 * generated ViewBinder wires the back, phone and computer clicks to onClick.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

public class ReleaseInforBeforeActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ReleaseInforBeforeActivity.class);
        context.startActivity(intent);
    }
    RelativeLayout back;
    TextView title;
    RelativeLayout btnValidation;
    RelativeLayout phoneBtn;
    RelativeLayout computerBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_infor_before);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        title.setText("资讯");
        // INVISIBLE hides the right-hand button but keeps its space in the layout.
        btnValidation.setVisibility(View.INVISIBLE);

    }

    /**
     * Called by the ViewBinder's listeners; ids other than these three are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.phone_btn:
                ReleaseInformationActivity.start(this);
                // Finishing here takes this screen off the back stack, so going back from the
                // release screen skips it.
                finish();
                break;
            case R.id.computer_btn:
                Toast.makeText(this, "请用电脑输入该网址发布图文资讯", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
