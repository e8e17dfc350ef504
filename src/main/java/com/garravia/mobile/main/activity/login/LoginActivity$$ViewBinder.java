/*
 * Wires LoginActivity's views into its fields and sends taps on them to its onClick. bind finds
 * each view by id in source through the finder and casts it to the field's type. For the login
 * button, the protocol link, the change-number link and the get-code link, it also sets a
 * debouncing listener that passes the tapped view to target.onClick. unbind nulls all six fields
 * so the activity stops holding the views. bind must run before any of these fields are read.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if source has no view with this id, so
    // every id here must exist in the layout the target inflated.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // A DebouncingOnClickListener ignores taps that arrive before its posted re-enable step has
    // run on the main thread, so a fast double tap on login calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.protocol_txt, "field 'protocolTxt' and method 'onClick'");
    target.protocolTxt = finder.castView(view, R.id.protocol_txt, "field 'protocolTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.change_number_txt, "field 'changeNumberTxt' and method 'onClick'");
    target.changeNumberTxt = finder.castView(view, R.id.change_number_txt, "field 'changeNumberTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
    target.getCodeTxt = finder.castView(view, R.id.get_code_txt, "field 'getCodeTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields read null, so code that touches them later must check for null
    // first.
    target.account = null;
    target.password = null;
    target.btnLogin = null;
    target.protocolTxt = null;
    target.changeNumberTxt = null;
    target.getCodeTxt = null;
  }
}
