/*
 * ButterKnife binder for EditNameActivity. bind stores five required views into the activity's
 * fields. It attaches debounced listeners to back and btn_validation, and both forward to
 * target.onClick. The field ednameNametext is bound to the view id ed_number_text. title and
 * alert_text are only stored. unbind nulls all five fields.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class EditNameActivity$$ViewBinder<T extends EditNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing; the text is only used in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debounce drops a second tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field and id names differ; changing either one means editing this pair.
    view = finder.findRequiredView(source, R.id.ed_number_text, "field 'ednameNametext'");
    target.ednameNametext = finder.castView(view, R.id.ed_number_text, "field 'ednameNametext'");
    view = finder.findRequiredView(source, R.id.alert_text, "field 'alertText'");
    target.alertText = finder.castView(view, R.id.alert_text, "field 'alertText'");
  }

  /**
   * Clears the five fields set in bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.ednameNametext = null;
    target.alertText = null;
  }
}
