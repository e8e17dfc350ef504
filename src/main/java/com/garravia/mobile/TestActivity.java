/*
 * Shows the test layout and handles results from two share pickers. The selected strings are
 * passed to sendShare with share type 1 for buddies and 2 for teams.
 */
package com.garravia.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {

    /**
     * These request codes tell the two picker results apart in onActivityResult. Code 1 leads to
     * share type 1 and code 2 to share type 2.
     */
    private static final int REQUEST_CODE_SHARE_BUDDY = 1;
    private static final int REQUEST_CODE_SHARE_TEAM = 2;

    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }

    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, and any other request code falls through the
        // switch with no action.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SHARE_BUDDY:
                    // The picker returns its selection as a string list under the "RESULT_DATA"
                    // extra.
                    ArrayList<String> selects = data.getStringArrayListExtra("RESULT_DATA");
                    sendShare(selects, 1);

                    break;
                case REQUEST_CODE_SHARE_TEAM:
                    selects = data.getStringArrayListExtra("RESULT_DATA");
                    sendShare(selects, 2);

                    break;
            }
        }
    }

}
