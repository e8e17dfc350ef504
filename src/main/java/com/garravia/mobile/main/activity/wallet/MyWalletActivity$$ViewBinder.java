/*
 * Binds the wallet screen's views onto its activity. bind finds each required id in the source and
 * casts it into the matching field. It gives back, btn_validation, topup_btn and charge_btn a
 * click listener that forwards to the activity's onClick, which switches on the view id. unbind
 * clears all six fields.
 */
package com.garravia.mobile.main.activity.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyWalletActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.wallet.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    // money_txt gets no listener; the activity only writes the balance into it after the response
    // arrives.
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.topup_btn, "field 'topupBtn' and method 'onClick'");
    target.topupBtn = finder.castView(view, R.id.topup_btn, "field 'topupBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.charge_btn, "field 'chargeBtn' and method 'onClick'");
    target.chargeBtn = finder.castView(view, R.id.charge_btn, "field 'chargeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
  }

  /**
   * Nulling the fields releases the activity's references to the views; the click listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.btnValidation = null;
    target.moneyTxt = null;
    target.topupBtn = null;
    target.chargeBtn = null;
    target.titleView = null;
  }
}
