/*
 * Connects a RechargeActivity's layout to its fields and its click handler through ButterKnife's
 * Finder. bind looks up ten required views by id in source, casts each one to its field's type and
 * stores it on the target. Four of them (back, wx_lyt, zhifu_lyt, charge_btn) also get a
 * debouncing click listener that passes the clicked view to target.onViewClicked, which switches
 * on the view id. unbind clears the same ten fields, so the activity must not use them after that.
 */
package com.garravia.mobile.main.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails and gives this description.
    // The view it finds is used for both the field and the listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's DebouncingOnClickListener drops fast repeat clicks across all such listeners,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that have no click binding are cast and assigned in a single step.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.redTypeWechatCbx = finder.castView(finder.findRequiredView(source, R.id.red_type_wechat_cbx, "field 'redTypeWechatCbx'"), R.id.red_type_wechat_cbx, "field 'redTypeWechatCbx'");
    view = finder.findRequiredView(source, R.id.wx_lyt, "field 'wxLyt' and method 'onViewClicked'");
    target.wxLyt = finder.castView(view, R.id.wx_lyt, "field 'wxLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.redTypeZhifuCbx = finder.castView(finder.findRequiredView(source, R.id.red_type_zhifu_cbx, "field 'redTypeZhifuCbx'"), R.id.red_type_zhifu_cbx, "field 'redTypeZhifuCbx'");
    view = finder.findRequiredView(source, R.id.zhifu_lyt, "field 'zhifuLyt' and method 'onViewClicked'");
    target.zhifuLyt = finder.castView(view, R.id.zhifu_lyt, "field 'zhifuLyt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.chargeFinalTxt = finder.castView(finder.findRequiredView(source, R.id.charge_final_txt, "field 'chargeFinalTxt'"), R.id.charge_final_txt, "field 'chargeFinalTxt'");
    target.chargeMoneyEdt = finder.castView(finder.findRequiredView(source, R.id.charge_money_edt, "field 'chargeMoneyEdt'"), R.id.charge_money_edt, "field 'chargeMoneyEdt'");
    view = finder.findRequiredView(source, R.id.charge_btn, "field 'chargeBtn' and method 'onViewClicked'");
    target.chargeBtn = finder.castView(view, R.id.charge_btn, "field 'chargeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Sets the fields to null and nothing else, so the click listeners set in bind stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.nav = null;
    target.redTypeWechatCbx = null;
    target.wxLyt = null;
    target.redTypeZhifuCbx = null;
    target.zhifuLyt = null;
    target.chargeFinalTxt = null;
    target.chargeMoneyEdt = null;
    target.chargeBtn = null;
  }
}
