/*
 * Connects SendRedActivity to its layout. bind looks up each view it needs by resource id, casts
 * it to the field's type and stores it on the activity. It also gives the back button and the
 * submit layout debounced click listeners that both call onViewClicked. unbind clears those same
 * fields afterwards, so the activity no longer holds the views.
 */
package com.garravia.mobile.red.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SendRedActivity$$ViewBinder<T extends com.garravia.mobile.red.activity.SendRedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the description string
    // is used in that error message. This makes a missing view fail at bind time instead of
    // causing a null field later.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap on back produces a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.redNumEdt = finder.castView(finder.findRequiredView(source, R.id.red_num_edt, "field 'redNumEdt'"), R.id.red_num_edt, "field 'redNumEdt'");
    target.finalMoneyTxt = finder.castView(finder.findRequiredView(source, R.id.final_money_txt, "field 'finalMoneyTxt'"), R.id.final_money_txt, "field 'finalMoneyTxt'");
    target.redMoneyEdt = finder.castView(finder.findRequiredView(source, R.id.red_money_edt, "field 'redMoneyEdt'"), R.id.red_money_edt, "field 'redMoneyEdt'");
    target.redTypeCbx = finder.castView(finder.findRequiredView(source, R.id.red_type_cbx, "field 'redTypeCbx'"), R.id.red_type_cbx, "field 'redTypeCbx'");
    target.redTitleEdt = finder.castView(finder.findRequiredView(source, R.id.red_title_edt, "field 'redTitleEdt'"), R.id.red_title_edt, "field 'redTitleEdt'");
    target.redMainmoneyTxt = finder.castView(finder.findRequiredView(source, R.id.red_mainmoney_txt, "field 'redMainmoneyTxt'"), R.id.red_mainmoney_txt, "field 'redMainmoneyTxt'");
    view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLayout' and method 'onViewClicked'");
    target.submitLayout = finder.castView(view, R.id.submit_layout, "field 'submitLayout'");
    // Submit goes through the same debounced dispatch, so a double tap does not start two server
    // requests to create a red packet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.redNumLayout = finder.castView(finder.findRequiredView(source, R.id.red_num_layout, "field 'redNumLayout'"), R.id.red_num_layout, "field 'redNumLayout'");
    target.redMoneyLayout = finder.castView(finder.findRequiredView(source, R.id.red_money_layout, "field 'redMoneyLayout'"), R.id.red_money_layout, "field 'redMoneyLayout'");
    target.redTypeLayout = finder.castView(finder.findRequiredView(source, R.id.red_type_layout, "field 'redTypeLayout'"), R.id.red_type_layout, "field 'redTypeLayout'");
    target.redTitleLayout = finder.castView(finder.findRequiredView(source, R.id.red_title_layout, "field 'redTitleLayout'"), R.id.red_title_layout, "field 'redTitleLayout'");
  }

  /**
   * Clears every field that bind assigned, in the same set.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.redNumEdt = null;
    target.finalMoneyTxt = null;
    target.redMoneyEdt = null;
    target.redTypeCbx = null;
    target.redTitleEdt = null;
    target.redMainmoneyTxt = null;
    target.submitLayout = null;
    target.redNumLayout = null;
    target.redMoneyLayout = null;
    target.redTypeLayout = null;
    target.redTitleLayout = null;
  }
}
