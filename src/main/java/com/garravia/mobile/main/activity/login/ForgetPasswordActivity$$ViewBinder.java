/*
 * Connects the nine views of a ForgetPasswordActivity layout to its fields and attaches click
 * listeners to four of them. clean, btnGetVf and btnValidation call onClick(View), while back
 * calls the no-argument onClick(). unbind nulls the same nine fields.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view holds the latest clickable view found, so it can both be cast into its field and
    // receive a listener.
    View view;
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.etAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    // The description names both the field and the method because this view needs both bindings;
    // it appears in the error thrown if the id is missing.
    view = finder.findRequiredView(source, R.id.clean, "field 'clean' and method 'onClick'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etVf = finder.castView(finder.findRequiredView(source, R.id.et_vf, "field 'etVf'"), R.id.et_vf, "field 'etVf'");
    view = finder.findRequiredView(source, R.id.btn_getVf, "field 'btnGetVf' and method 'onClick'");
    target.btnGetVf = finder.castView(view, R.id.btn_getVf, "field 'btnGetVf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two hint views only get field bindings; the activity toggles their visibility.
    target.tipAccount = finder.castView(finder.findRequiredView(source, R.id.tip_account, "field 'tipAccount'"), R.id.tip_account, "field 'tipAccount'");
    target.tipVf = finder.castView(finder.findRequiredView(source, R.id.tip_vf, "field 'tipVf'"), R.id.tip_vf, "field 'tipVf'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the other clickable views, back is routed to the no-argument onClick(), which cancels
    // a running countdown before going back.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etAccount = null;
    target.clean = null;
    target.etVf = null;
    target.btnGetVf = null;
    target.tipAccount = null;
    target.tipVf = null;
    target.btnValidation = null;
    target.back = null;
  }
}
