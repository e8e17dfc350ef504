/*
 * Shows a rating form after a paid call and posts the rating. The caller's name, avatar, call
 * length and amount come from intent extras, and the user picks good or bad and writes some text.
 * onCreate binds the views, reads the extras into fields through initIntent, then fills the
 * display and wires the listeners in initView. The chosen rating lives in eva, which the two
 * choice listeners set and submit reads. Every server reply, success or error, closes the screen.
 */
package com.garravia.mobile.main.activity.p2p;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.fragment.information.http.InformationDataClient;
import com.garravia.mobile.main.widget.RoundAngleImageView;
import com.garravia.mobile.utils.GsonUtils;
import com.garravia.mobile.utils.T;
import com.garravia.mobile.utils.inteface.MyCallBack;

import java.util.Map;

/**
 * 通话评价
 */
public class EvaActivity extends BaseActivity {

    RelativeLayout back;
    TextView title;
    RoundAngleImageView head;
    TextView name;
    TextView time;
    TextView price;
    ImageView good;
    TextView goodtxt;
    ImageView bad;
    TextView badtxt;
    //评价内容
    EditText edit;
    Button submit;


    /**
     * Call length in seconds from the "seconds" extra; 0 is both the default and a reason to
     * close.
     */
    private int seconds = 0;
    private String uid = "";
    private String uname = "";
    private String headurl = "";
    /**
     * Rating code sent to the server: "0" for good, which is the starting choice, and "1" for bad,
     * switched by the two listeners below.
     */
    private String eva = "0";
    private String prices = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva);
        ButterKnife.bind(this);
        initIntent();
        initView();
    }

    void initIntent() {
        uid = getIntent().getStringExtra("uid");
        uname = getIntent().getStringExtra("name");
        headurl = getIntent().getStringExtra("headurl");
        prices = getIntent().getStringExtra("pay");
        seconds = getIntent().getIntExtra("seconds", 0);

        // Closes when the amount is exactly "0.00" or the duration is zero. finish() only
        // schedules the close, so onCreate still goes on to run initView.
        if (prices.equals("0.00")) {
            finish();
        } else {
            if (seconds == 0) {
                finish();
            }
        }

    }


    void initView() {
        title.setText("直连评价");
        name.setText(uname);
        Glide.with(this).load(headurl).into(head);
        // Formatted through getTimes, so for example 75 seconds shows as "01:15".
        time.setText(getTimes(seconds));
        price.setText(prices + "元");
        good.setOnClickListener(goodlistener);
        goodtxt.setOnClickListener(goodlistener);
        bad.setOnClickListener(badlistener);
        badtxt.setOnClickListener(badlistener);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String con = edit.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // refused with a prompt.
                if (con.equals("")) {
                    T.showShort(EvaActivity.this, "请填写直连评价");
                } else {
                    // Disabling submit stops a second request while the first is pending. It is
                    // not re-enabled, because every outcome finishes the activity.
                    submit.setEnabled(false);
                    submitEva(uid, con, eva, seconds + "");
                }
            }
        });
    }

    /**
     * Both the icon and its label select good, swapping the icon pair and the label colors;
     * main2_color marks the side that is not chosen.
     */
    View.OnClickListener goodlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            eva = "0";
            good.setImageResource(R.mipmap.icon_select_good);
            goodtxt.setTextColor(getResources().getColor(R.color.defaultTextColor));
            bad.setImageResource(R.mipmap.icon_select_bad);
            badtxt.setTextColor(getResources().getColor(R.color.main2_color));

        }
    };

    /**
     * Mirror of goodlistener: selects bad, switches to the alternate icon pair and swaps the two
     * label colors.
     */
    View.OnClickListener badlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            eva = "1";
            good.setImageResource(R.mipmap.icon_select_good1);
            goodtxt.setTextColor(getResources().getColor(R.color.main2_color));
            bad.setImageResource(R.mipmap.icon_select_bad1);
            badtxt.setTextColor(getResources().getColor(R.color.defaultTextColor));
        }
    };

    private void submitEva(String answerId, final String content, final String class_type, final String time) {

        InformationDataClient.getInstance().postCallEva(answerId, content, class_type, time, new MyCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // The reply is parsed into a plain Map and its "msg" value picks the toast:
                // "success" shows a fixed thank-you, and any other value is shown as is. The
                // screen closes in both branches.
                Map resultMap = GsonUtils.fromJson(result, Map.class);
                if (resultMap.get("msg").equals("success")) {
                    T.showShort(EvaActivity.this, "评价成功");
                    finish();
                } else {
                    T.showShort(EvaActivity.this, resultMap.get("msg").toString());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                T.showShort(EvaActivity.this, "ERROR");
                finish();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });
    }

    /**
     * Splits the count into a quotient and a remainder of 60 and pads each to two digits, so 125
     * gives "02:05".
     */
    public static String getStandardTime(long second) {
        long hour = second / 60;
        long minute = second % 60;
        second = minute;
        String strTime = "";
        if (hour < 10) {
            strTime += "" + "0" + hour + ":";
        } else {
            strTime += hour + ":";
        }
        if (second < 10) {
            strTime = strTime + "0" + second;
            return strTime;
        } else {
            strTime += second;
        }
        return strTime;
    }

    /**
     * Uses mm:ss below one hour and hh:mm:ss from one hour up: 45 gives "00:45", 75 gives "01:15"
     * and 3725 gives "01:02:05".
     */
    private String getTimes(int Seconds) {
        if (Seconds < 60) {
            return String.format("00:%02d", Seconds % 60);
        } else if (Seconds < 3600) {
            return String.format("%02d:%02d", Seconds / 60, Seconds % 60);
        }
        return String.format("%02d:%02d:%02d", Seconds / 3600, Seconds % 3600 / 60, Seconds % 60);
    }


}
