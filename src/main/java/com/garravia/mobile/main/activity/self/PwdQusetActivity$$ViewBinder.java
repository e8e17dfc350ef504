/*
 * Butter Knife binder for PwdQusetActivity. bind finds each required view by id in source, casts
 * it to its field type and assigns it to the target. The back, get-code and submit views each get
 * a debounced listener that passes the clicked view to the same onViewClicked method, which
 * chooses its action by view id. unbind nulls all six fields.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class PwdQusetActivity$$ViewBinder<T extends PwdQusetActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    // The same view variable is reused for each clickable view, so each listener is attached right
    // after its own lookup.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'")
    , R.id.title, "field 'title'");
    target.etNewNumber = finder.castView(finder.findRequiredView(source, R.id.et_new_number, "field 'etNewNumber'")
    , R.id.et_new_number, "field 'etNewNumber'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'")
    , R.id.et_code, "field 'etCode'");
    // A second listener instance is needed here because a listener's only argument is the clicked
    // view; onViewClicked tells the three apart by its id.
    view = finder.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onViewClicked'");
    target.btnGetcode = finder.castView(view, R.id.btn_getcode, "field 'btnGetcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Clears only the fields; the listeners stay on the views, which are released along with the
   * activity.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.etNewNumber = null;
    target.etCode = null;
    target.btnGetcode = null;
    target.submitBtn = null;
  }
}
