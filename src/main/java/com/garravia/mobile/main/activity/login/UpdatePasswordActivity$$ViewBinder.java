/*
 * Looks up the nine views of an UpdatePasswordActivity by id and stores them in its fields. Clicks
 * on back, btn_validation, clean and clean2 all go to the activity's single onClick, which tells
 * them apart by view id. unbind clears every field that bind set.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import com.garravia.mobile.R;

public class UpdatePasswordActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.login.UpdatePasswordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so all nine views
    // must be in the password layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debouncing listener drops rapid repeat taps, which stops a double tap on the done button
    // from sending two requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    // Both clear icons share the onClick handler, which empties the matching password field.
    view = finder.findRequiredView(source, R.id.clean, "field 'clean' and method 'onClick'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_new_pwd, "field 'tipNewPwd'");
    target.tipNewPwd = finder.castView(view, R.id.tip_new_pwd, "field 'tipNewPwd'");
    view = finder.findRequiredView(source, R.id.et_too_pwd, "field 'etTooPwd'");
    target.etTooPwd = finder.castView(view, R.id.et_too_pwd, "field 'etTooPwd'");
    view = finder.findRequiredView(source, R.id.clean2, "field 'clean2' and method 'onClick'");
    target.clean2 = finder.castView(view, R.id.clean2, "field 'clean2'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tip_too_pwd, "field 'tipTooPwd'");
    target.tipTooPwd = finder.castView(view, R.id.tip_too_pwd, "field 'tipTooPwd'");
  }

  /**
   * Each field bound above is set to null here, so the activity keeps no views after unbind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.btnValidation = null;
    target.nav = null;
    target.etNewPwd = null;
    target.clean = null;
    target.tipNewPwd = null;
    target.etTooPwd = null;
    target.clean2 = null;
    target.tipTooPwd = null;
  }
}
