/*
 * Looks up the views of a SelectMajorActivity by id and stores them in its fields, and routes
 * clicks on back and btn_validation to the activity's onClick. unbind clears the same six fields,
 * so the activity holds no view references afterwards.
 */
package com.garravia.mobile.main.activity.login;

import android.view.View;

import com.garravia.mobile.R;

public class SelectMajorActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.login.SelectMajorActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so each of
    // the six views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // A DebouncingOnClickListener drops repeat clicks that arrive too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.validation_txt, "field 'validationTxt'");
    target.validationTxt = finder.castView(view, R.id.validation_txt, "field 'validationTxt'");
    view = finder.findRequiredView(source, R.id.lv_major, "field 'lvMajor'");
    target.lvMajor = finder.castView(view, R.id.lv_major, "field 'lvMajor'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // Each field set in bind is cleared here, in the same order.
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.validationTxt = null;
    target.lvMajor = null;
    target.swipeRefreshLayout = null;
  }
}
