/*
 * Holds the widgets of the reward payment layout as public fields. The constructor fills them
 * through ButterKnife.bind and the generated binder. Every field is non-null once construction
 * returns, because the binder treats each view as required and throws if one is missing.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserRewardPayViewHolder{
    /**
     * These fields must not be private, because the generated binder assigns them directly from
     * outside this class.
     */
    public CheckBox reward5Cbx;
    public CheckBox reward10Cbx;
    public CheckBox reward20Cbx;
    public CheckBox reward50Cbx;
    public CheckBox reward100Cbx;
    public EditText rewardEdt;
    public CheckBox typeYueCbx;
    public LinearLayout yueLyt;
    public TextView yueTxt;
    public CheckBox typeWechatCbx;
    public LinearLayout wechatLyt;
    public CheckBox typeZhifuCbx;
    public LinearLayout zhifuLyt;
    public RelativeLayout submitLayout;

    public UserRewardPayViewHolder(View view){
        ButterKnife.bind(this, view);
    }
}
