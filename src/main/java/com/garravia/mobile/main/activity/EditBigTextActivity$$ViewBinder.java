/*
 * Finds the text editor screen's five views in the given source and stores them in the matching
 * fields of the activity. It also sends clicks on the back and confirm views to the activity's
 * onClick through a debouncing listener. findRequiredView throws if an id is missing from the
 * layout, so all five ids must exist. unbind clears the same five fields.
 */
package com.garravia.mobile.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class EditBigTextActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.EditBigTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached before the
    // variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Attached to the back view just found; both listeners call the same onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_replay, "field 'edtReplay'");
    target.edtReplay = finder.castView(view, R.id.edt_replay, "field 'edtReplay'");
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.edtReplay = null;
  }
}
