/*
 * Shows the about screen. Once the layout is bound, it fills the version label according to which
 * API server is configured, hides the title, and wires two text links that open PrivacyActivity
 * with a page address and a heading. ButterKnife.bind must run right after setContentView, because
 * onCreate uses the bound fields straight away. The two link views are not bound that way and are
 * looked up with findViewById instead.
 */
package com.garravia.mobile.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.config.AppServers;
import com.garravia.mobile.utils.Utils;

public class AboutUsActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    TextView appVersion;
    String versionName;

    private TextView privacyText;
    private TextView agreementText;
    private String privacyUrl = "http://www.counsel-app.example/privacy.html";
    private String agreementUrl = "http://www.counsel-app.example/agreement.html";
    private SpannableStringBuilder ssb;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        // A failure reading the version name is only logged. versionName then stays null, so the
        // empty checks below skip setting the label.
        try {
            versionName = Utils.getVersionName(this);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        // The label text depends on a substring of the API server address. One marker adds a
        // suffix to the version, another shows the bare version, and any other server clears the
        // label.
        if(AppServers.apiServer().contains("downtonhd")) {
            if (!TextUtils.isEmpty(versionName)) {
                appVersion.setText(versionName + " (测试版)");
            }
        }else if(AppServers.apiServer().contains("lawyerscloud")) {
            if (!TextUtils.isEmpty(versionName)) {
                appVersion.setText(versionName);
            }
        }else{
            appVersion.setText("");
        }
        title.setText("关于我们");
        title.setVisibility(View.INVISIBLE);

        initPrivacyText();
    }


    private void initPrivacyText() {
        privacyText = (TextView) findViewById(R.id.privacy_text);
        agreementText = (TextView) findViewById(R.id.agreement_text);

        clickPrivacyLinkListener();
    }
    private void clickPrivacyLinkListener() {
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyActivity(privacyUrl, "《隐私政策》");
            }
        });
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrivacyActivity(agreementUrl, "《服务协议》");
            }
        });
    }
    private void openPrivacyActivity(String url,String title){
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        // The url and title extras travel in the intent passed to PrivacyActivity.start.
        PrivacyActivity.start(this, intent);
    }

    /**
     * The view binder attaches this to the back button; it closes the screen the same way the
     * system back key does.
     */
    public void onClick(View view) {
        onBackPressed();
    }
}
