/*
 * View holder for a payment-type popup with three checkbox options, their layouts and texts, plus
 * an amount text and a submit layout. Its constructor fills all ten public fields through
 * ButterKnife using PayTypePopViewHolder$$ViewBinder.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PayTypePopViewHolder {
    public CheckBox redTypeYueCbx;
    public LinearLayout yueLyt;
    public TextView yueTxt;
    public TextView yueMathTxt;
    public CheckBox redTypeWechatCbx;
    public LinearLayout wechatLyt;
    public CheckBox redTypeZhifuCbx;
    public LinearLayout zhifuLyt;
    public TextView redMoneyAgainTxt;
    public RelativeLayout submitAgainLayout;

    public PayTypePopViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
