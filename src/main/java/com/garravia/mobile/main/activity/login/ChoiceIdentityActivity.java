package com.garravia.mobile.main.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;

/**
 * 选择身份: shown after a login whose role is empty or 4. Lawyer (1), in-house counsel (2) and
 * scholar (3) complete their details in EditDetailsActivity (extra "type"); an ordinary user (5)
 * in UserEditActivity. This screen stays below them, so Back there returns to the choice.
 */
public class ChoiceIdentityActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChoiceIdentityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_identity);
        findViewById(R.id.identity_lawyer).setOnClickListener(this);
        findViewById(R.id.identity_counsel).setOnClickListener(this);
        findViewById(R.id.identity_scholar).setOnClickListener(this);
        findViewById(R.id.identity_user).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.identity_lawyer:
                editDetails(1);
                break;
            case R.id.identity_counsel:
                editDetails(2);
                break;
            case R.id.identity_scholar:
                editDetails(3);
                break;
            case R.id.identity_user:
                UserEditActivity.start(this);
                break;
        }
    }

    private void editDetails(int type) {
        Intent extras = new Intent();
        extras.putExtra("type", type);
        EditDetailsActivity.start(this, extras);
    }
}
