/*
 * Binds the reply-editor screen's views to the fields of a ReplyInformationActivity. `bind` looks
 * up six views by id and casts them into the target fields. Only back and the submit button get
 * debounced listeners that forward to `target.onClick`. The `validation_txt` view is stored in
 * `txtSubmit`. `unbind` nulls all six fields.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ReplyInformationActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.information.activity.ReplyInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view id missing from the layout makes `findRequiredView` fail, and the description string
   * names that field in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.validation_txt, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.validation_txt, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    // Forwards submit taps to the activity's `onClick`, which validates and sends the reply.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_replay, "field 'edtReplay'");
    target.edtReplay = finder.castView(view, R.id.edt_replay, "field 'edtReplay'");
    view = finder.findRequiredView(source, R.id.nym_check, "field 'chboxIsAnonymous'");
    target.chboxIsAnonymous = finder.castView(view, R.id.nym_check, "field 'chboxIsAnonymous'");
  }

  /**
   * Drops the activity's references to the views; the activity calls this through
   * `ButterKnife.unbind` in `onDestroy`.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.edtReplay = null;
    target.chboxIsAnonymous = null;
  }
}
