/*
 * ButterKnife binder for EditCompanyActivity. bind stores six required views into the activity's
 * fields. It attaches debounced listeners only to back and btn_validation, and both forward to
 * target.onClick. txt_submit, nav, title and ed_company_text are only stored, so taps on them
 * never reach onClick. unbind nulls every field set here.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class EditCompanyActivity$$ViewBinder<T extends EditCompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the text is only used in that
    // error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A debounced listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // txt_submit gets no listener here, so btn_validation is the only path to submit.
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
    view = finder.findRequiredView(source, R.id.ed_company_text, "field 'edCompanyText'");
    target.edCompanyText = finder.castView(view, R.id.ed_company_text, "field 'edCompanyText'");
  }

  /**
   * Nulls the same six fields that bind set.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.nav = null;
    target.edCompanyText = null;
  }
}
