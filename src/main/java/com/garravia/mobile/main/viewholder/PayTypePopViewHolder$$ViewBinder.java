/*
 * Connects PayTypePopViewHolder's ten public fields to views in the source. bind finds each id
 * through ButterKnife's Finder and casts the view to the field's type, and unbind sets the same
 * ten fields back to null.
 */
package com.garravia.mobile.main.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class PayTypePopViewHolder$$ViewBinder<T extends PayTypePopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id or a view of another class makes bind throw with
    // the quoted field name; the layout must supply all ten.
    view = finder.findRequiredView(source, R.id.red_type_yue_cbx, "field 'redTypeYueCbx'");
    target.redTypeYueCbx = (CheckBox) finder.castView(view, R.id.red_type_yue_cbx, "field 'redTypeYueCbx'");
    view = finder.findRequiredView(source, R.id.yue_lyt, "field 'yueLyt'");
    target.yueLyt = (LinearLayout) finder.castView(view, R.id.yue_lyt, "field 'yueLyt'");
    view = finder.findRequiredView(source, R.id.yue_txt, "field 'yueTxt'");
    target.yueTxt = (TextView) finder.castView(view, R.id.yue_txt, "field 'yueTxt'");
    view = finder.findRequiredView(source, R.id.yue_math_txt, "field 'yueMathTxt'");
    target.yueMathTxt = (TextView) finder.castView(view, R.id.yue_math_txt, "field 'yueMathTxt'");
    view = finder.findRequiredView(source, R.id.red_type_wechat_cbx, "field 'redTypeWechatCbx'");
    target.redTypeWechatCbx = (CheckBox) finder.castView(view, R.id.red_type_wechat_cbx, "field 'redTypeWechatCbx'");
    view = finder.findRequiredView(source, R.id.wechat_lyt, "field 'wechatLyt'");
    target.wechatLyt = (LinearLayout) finder.castView(view, R.id.wechat_lyt, "field 'wechatLyt'");
    view = finder.findRequiredView(source, R.id.red_type_zhifu_cbx, "field 'redTypeZhifuCbx'");
    target.redTypeZhifuCbx = (CheckBox) finder.castView(view, R.id.red_type_zhifu_cbx, "field 'redTypeZhifuCbx'");
    view = finder.findRequiredView(source, R.id.zhifu_lyt, "field 'zhifuLyt'");
    target.zhifuLyt = (LinearLayout) finder.castView(view, R.id.zhifu_lyt, "field 'zhifuLyt'");
    view = finder.findRequiredView(source, R.id.red_money_again_txt, "field 'redMoneyAgainTxt'");
    target.redMoneyAgainTxt = (TextView) finder.castView(view, R.id.red_money_again_txt, "field 'redMoneyAgainTxt'");
    // The id submit_layout fills the field submitAgainLayout. Because the two names differ,
    // renaming either one means updating both strings here and the field in the holder.
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitAgainLayout'");
    target.submitAgainLayout = (RelativeLayout) finder.castView(view, R.id.submit_layout, "field 'submitAgainLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields releases the holder's references to the views; this list must match the
    // fields that bind sets.
    target.redTypeYueCbx = null;
    target.yueLyt = null;
    target.yueTxt = null;
    target.yueMathTxt = null;
    target.redTypeWechatCbx = null;
    target.wechatLyt = null;
    target.redTypeZhifuCbx = null;
    target.zhifuLyt = null;
    target.redMoneyAgainTxt = null;
    target.submitAgainLayout = null;
  }
}
