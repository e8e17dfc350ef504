/*
 * Shows a credit score passed in through the intent as a number, a rating label and a circular
 * progress gauge. onCreate binds the views, styles the title and hands the score to goA. goA picks
 * the label from the score and animates the gauge from 0 to the score. At the same time it fades
 * the score and label text towards a colour chosen by the score.
 */
package com.garravia.mobile.main.activity.self;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.BaseActivity;
import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.circleprogress.CircleProgress;
import com.garravia.mobile.utils.Utils;

public class CreditActivity extends BaseActivity {


    RelativeLayout back;
    TextView titleView;
    TextView validationTxt;
    RelativeLayout btnValidation;
    RelativeLayout nav;
    TextView creditScoreTxt;
    TextView creditTxt;
    CircleProgress circleProgress;

    /**
     * The score travels in the extra named "int", which onCreate reads back.
     */
    public static void start(Context context , int creditScore){
        Intent intent = new Intent();
        intent.putExtra("int",creditScore);
        intent.setClass(context,CreditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit);
        ButterKnife.bind(this);
        // The title text is painted with the shader from Utils.getLin instead of a plain colour.
        titleView.getPaint().setShader(Utils.getLin(titleView));
        titleView.setText("信用分");
        // Falls back to 60 when no score was passed, which gives the "general" label.
        int creditScore = getIntent().getIntExtra("int",60);
        creditScoreTxt.setText(creditScore+"");
        goA(creditScore);
    }

    /**
     * Scores of 60 or less read "general", 61 to 89 "good", and 90 or more "excellent". For
     * example, 75 gives "good".
     */
    public  void goA(int creditScore) {

        if (creditScore <= 60) {
            creditTxt.setText("信用一般");
        } else if (creditScore > 60 && creditScore < 90) {
            creditTxt.setText("信用良好");
        } else if (creditScore >= 90) {
            creditTxt.setText("信用优秀");
        }
        // ObjectAnimator sets the gauge through a setter named after the "progress" property,
        // animating it from 0 to the raw score.
        PropertyValuesHolder progress = PropertyValuesHolder.ofFloat("progress", 0f, creditScore);
        // The score as a share of 100 picks the end colour. For example, 75 gives 0.75, a colour
        // three quarters of the way from the first colour to the second.
        float fraction = creditScore / 100.0f;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int currentColor = (int) evaluator.evaluate(fraction, Color.parseColor("#ffa99f"), Color.parseColor("#7367f0"));
        PropertyValuesHolder textColor = PropertyValuesHolder.ofObject("textColor", evaluator, Color.parseColor("#ffa99f"), currentColor);
        ValueAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(circleProgress, progress);
        ValueAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(creditScoreTxt, textColor);
        // Both text views use the same colour holder, so the score and the label change colour
        // together over the same 2000 ms.
        ValueAnimator animator3 = ObjectAnimator.ofPropertyValuesHolder(creditTxt, textColor);
        animator1.setDuration(2000);
        animator2.setDuration(2000);
        animator3.setDuration(2000);
        animator1.start();
        animator2.start();
        animator3.start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
