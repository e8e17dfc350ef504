/*
 * ButterKnife binder for CreateLawFirmActivity. bind finds each required view in source, casts it
 * and stores it in the activity's package-private field. It attaches debounced click listeners to
 * back, btn_validation and law_location, and each one forwards to target.onClick. unbind nulls all
 * six fields, so the activity holds no views after it calls ButterKnife.unbind.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class CreateLawFirmActivity$$ViewBinder<T extends CreateLawFirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is only
    // used in that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // title, law_name and law_phone are stored only; they get no click listener.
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
    view = finder.findRequiredView(source, R.id.law_name, "field 'lawName'");
    target.lawName = finder.castView(view, R.id.law_name, "field 'lawName'");
    view = finder.findRequiredView(source, R.id.law_phone, "field 'lawPhone'");
    target.lawPhone = finder.castView(view, R.id.law_phone, "field 'lawPhone'");
    view = finder.findRequiredView(source, R.id.law_location, "field 'lawLocation' and method 'onClick'");
    target.lawLocation = finder.castView(view, R.id.law_location, "field 'lawLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners stay on the views, which go away with the layout.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.lawName = null;
    target.lawPhone = null;
    target.lawLocation = null;
  }
}
