/*
 * ButterKnife binder for EditDutyActivity. bind stores six required views into the activity's
 * package-private fields. It attaches debounced listeners to back and btn_validation, and both
 * forward to target.onClick. txt_submit, nav, title and ed_duty_text are only stored, so taps on
 * them never reach onClick. unbind nulls the same six fields, so the activity holds no views
 * afterwards.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class EditDutyActivity$$ViewBinder<T extends EditDutyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the text is only used in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debounce drops a repeated tap that arrives before the earlier one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // txt_submit is bound without a listener; only btn_validation submits.
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ed_duty_text, "field 'edDutyText'");
    target.edDutyText = finder.castView(view, R.id.ed_duty_text, "field 'edDutyText'");
  }

  /**
   * Clears all six fields set in bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.nav = null;
    target.edDutyText = null;
  }
}
