/*
 * View holder for the payment popup; its constructor fills the six public fields from the given
 * view through ButterKnife, which uses PayKeyBordViewHolder$$ViewBinder.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Describe:支付弹层
 */

public class PayKeyBordViewHolder {
    public TextView redMoneyTxt;
    public RelativeLayout setPwdLyt;
    public LinearLayout bottomNohaveLyt;
    public GridPasswordView pswView;
    public RelativeLayout forgetPaypwdLyt;
    public LinearLayout bottomHaveLyt;

    public PayKeyBordViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
