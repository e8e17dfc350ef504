/*
 * Connects PayKeyBordViewHolder's six public view fields to their views. bind looks up each id in
 * the source with ButterKnife's Finder and casts the view to the field's type, and unbind clears
 * the same fields.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.garravia.mobile.R;

public class PayKeyBordViewHolder$$ViewBinder<T extends PayKeyBordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // throws when the view is not of the declared type. The layout must therefore contain all six
    // ids, each with a matching widget class.
    view = finder.findRequiredView(source, R.id.red_money_txt, "field 'redMoneyTxt'");
    target.redMoneyTxt = (TextView) finder.castView(view, R.id.red_money_txt, "field 'redMoneyTxt'");
    view = finder.findRequiredView(source, R.id.set_pwd_lyt, "field 'setPwdLyt'");
    target.setPwdLyt = (RelativeLayout) finder.castView(view, R.id.set_pwd_lyt, "field 'setPwdLyt'");
    view = finder.findRequiredView(source, R.id.bottom_nohave_lyt, "field 'bottomNohaveLyt'");
    target.bottomNohaveLyt = (LinearLayout) finder.castView(view, R.id.bottom_nohave_lyt, "field 'bottomNohaveLyt'");
    view = finder.findRequiredView(source, R.id.pswView, "field 'pswView'");
    target.pswView = (GridPasswordView) finder.castView(view, R.id.pswView, "field 'pswView'");
    view = finder.findRequiredView(source, R.id.forget_paypwd_lyt, "field 'forgetPaypwdLyt'");
    target.forgetPaypwdLyt = (RelativeLayout) finder.castView(view, R.id.forget_paypwd_lyt, "field 'forgetPaypwdLyt'");
    view = finder.findRequiredView(source, R.id.bottom_have_lyt, "field 'bottomHaveLyt'");
    target.bottomHaveLyt = (LinearLayout) finder.castView(view, R.id.bottom_have_lyt, "field 'bottomHaveLyt'");
  }

  @Override public void unbind(T target) {
    // Nulling every field lets the holder drop its references to the views once they are no longer
    // needed.
    target.redMoneyTxt = null;
    target.setPwdLyt = null;
    target.bottomNohaveLyt = null;
    target.pswView = null;
    target.forgetPaypwdLyt = null;
    target.bottomHaveLyt = null;
  }
}
