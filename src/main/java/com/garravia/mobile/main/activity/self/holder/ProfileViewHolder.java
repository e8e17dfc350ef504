/*
 * Holds a profile view's widgets in public fields, split into a basic and an advanced group, for
 * other code to fill in. The constructor sets every field with one ButterKnife.bind call.
 */
package com.garravia.mobile.main.activity.self.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.main.widget.RoundAngleImageView;

public class ProfileViewHolder {

    //基础信息
    public RoundAngleImageView icon;
    public TextView nameTxt;
    public TextView typeTxt;
    public TextView moneyTxt;
    public TextView lawTxt;
    public TextView cityTxt;
    public TextView phonePtTxt;
    public TextView jobTimeTxt;
    public TextView lineTxt;
    public Button liveBtn;
    public Button taAnBtn;
    public Button addBtn;

    //高级信息
    public TextView liveTimeTxt;
    public TextView major1Txt;
    public TextView major2Txt;
    public TextView major3Txt;
    public TextView szddTxt;
    public TextView hourMoneyTxt;
    public TextView joinNumTxt;
    public TextView phoneTxt;
    public TextView zyhdTxt;

    /**
     * The view must contain every id that ProfileViewHolder$$ViewBinder looks up, with the right
     * widget types, or this constructor throws.
     */
    public ProfileViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
