/*
 * Binds TAEvaActivity's seven view fields from its layout and sends taps on back to onViewClicked.
 * Each view is looked up by id and cast to its field's type, and a missing view or a type mismatch
 * throws an exception naming the field. unbind clears every field it set.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class TAEvaActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.self.TAEvaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Only back gets a listener; the debouncing wrapper turns a quick run of taps into one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.validationTxt = finder.castView(finder.findRequiredView(source, R.id.validation_txt, "field 'validationTxt'"), R.id.validation_txt, "field 'validationTxt'");
    target.btnValidation = finder.castView(finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    // The views with ids lv and swipeRefreshLayout must be a ListView and a SwipeRefreshLayout, or
    // castView throws.
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * After this runs, all seven fields are null.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.validationTxt = null;
    target.btnValidation = null;
    target.nav = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
