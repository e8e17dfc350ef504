/*
 * Connects RegisterActivity's view fields to views in its layout and sends their clicks to the
 * activity's handlers. bind looks up each id in source, casts the view to the field's type and
 * stores it on target. Six of the views also get a click listener. Those listeners filter out
 * rapid repeat clicks and then pass the click on to target. unbind sets the same fields back to
 * null.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class RegisterActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.login.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The local view is reused for each id that needs both a field and a listener, so that one
   * lookup serves both the cast and setOnClickListener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error when the id is missing from source, so a layout
    // without R.id.back makes bind fail rather than leave the field null.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // All listeners except the one on agreement call onClick(View), which chooses its action
          // from the view's id.
          target.onClick(v);
        }
      });
    // Views bound without a listener, such as title, nav, the tips and ck, are only fields.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.etAccount = finder.castView(finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.clean, "field 'clean' and method 'onClick'");
    target.clean = finder.castView(view, R.id.clean, "field 'clean'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tipAccount = finder.castView(finder.findRequiredView(source, R.id.tip_account, "field 'tipAccount'"), R.id.tip_account, "field 'tipAccount'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'"), R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.clean2, "field 'clean2' and method 'onClick'");
    target.clean2 = finder.castView(view, R.id.clean2, "field 'clean2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tipPwd = finder.castView(finder.findRequiredView(source, R.id.tip_pwd, "field 'tipPwd'"), R.id.tip_pwd, "field 'tipPwd'");
    target.etVf = finder.castView(finder.findRequiredView(source, R.id.et_vf, "field 'etVf'"), R.id.et_vf, "field 'etVf'");
    view = finder.findRequiredView(source, R.id.btn_getVf, "field 'btnGetVf' and method 'onClick'");
    target.btnGetVf = finder.castView(view, R.id.btn_getVf, "field 'btnGetVf'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    target.tipVf = finder.castView(finder.findRequiredView(source, R.id.tip_vf, "field 'tipVf'"), R.id.tip_vf, "field 'tipVf'");
    // ck gets no listener here; the agreement state is toggled through ck2 instead.
    target.ck = finder.castView(finder.findRequiredView(source, R.id.ck, "field 'ck'"), R.id.ck, "field 'ck'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'onClick'");
    target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // The agreement view is routed to the no-argument onClick overload, not to
          // onClick(View).
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ck2, "field 'ck2' and method 'onClick'");
    target.ck2 = finder.castView(view, R.id.ck2, "field 'ck2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Clears all 16 fields that bind assigns so the target no longer holds the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.nav = null;
    target.etAccount = null;
    target.clean = null;
    target.tipAccount = null;
    target.etPwd = null;
    target.clean2 = null;
    target.tipPwd = null;
    target.etVf = null;
    target.btnGetVf = null;
    target.tipVf = null;
    target.ck = null;
    target.agreement = null;
    target.ck2 = null;
  }
}
