/*
 * Connects the five views of an EditPayNumberActivity layout to its fields. Clicks on back and
 * btn_validation are routed to the activity's onClick(View), and unbind nulls all five fields
 * again.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class EditPayNumberActivity$$ViewBinder<T extends EditPayNumberActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if the id is missing. This view is kept in view so the same
    // object can be cast into back and also receive a click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.txtSubmit = finder.castView(finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'"), R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    // Both listeners call the same onClick(View), which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The amount field only needs a field binding, so no listener is attached here.
    target.number = finder.castView(finder.findRequiredView(source, R.id.ed_number_text, "field 'number'"), R.id.ed_number_text, "field 'number'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.number = null;
  }
}
