/*
 * Wires the activity's layout views into its fields and routes their clicks, for ButterKnife.bind.
 * bind looks up eight views by id and stores each in the matching field of the target. The back,
 * send-code and submit views also get a click listener that forwards to the target's single
 * onViewClicked method, which branches on the view id. unbind clears the same eight fields.
 */
package com.garravia.mobile.main.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class UpdatePayPwdActivity$$ViewBinder<T extends UpdatePayPwdActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string if the layout lacks
    // this id, so every id here must exist in the layout the target inflates. castView then casts
    // the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops a repeat click that arrives in the same main-thread pass
        // as the previous one, so a quick double tap runs onViewClicked only once.
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.btn_getVf, "field 'btnGetVf' and method 'onViewClicked'");
    target.btnGetVf = finder.castView(view, R.id.btn_getVf, "field 'btnGetVf'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    view = finder.findRequiredView(source, R.id.pwd_edt, "field 'pwdEdt'");
    target.pwdEdt = finder.castView(view, R.id.pwd_edt, "field 'pwdEdt'");
    view = finder.findRequiredView(source, R.id.pwd_again_edt, "field 'pwdAgainEdt'");
    target.pwdAgainEdt = finder.castView(view, R.id.pwd_again_edt, "field 'pwdAgainEdt'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still refer
   * to the target.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.phoneEdt = null;
    target.btnGetVf = null;
    target.codeEdt = null;
    target.pwdEdt = null;
    target.pwdAgainEdt = null;
    target.submitBtn = null;
  }
}
