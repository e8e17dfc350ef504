/*
 * Binds each of the nine view fields of ReplyCommentActivity to the view with the matching id, and
 * sends clicks on four of those views (back, btn_validation, nym_txt, nym_layout) to the
 * activity's single onClick method. bind assigns the fields and attaches the listeners, and unbind
 * clears the same nine fields. The activity has to call bind after setContentView, because the
 * lookups search the views that are already inflated.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ReplyCommentActivity$$ViewBinder<T extends ReplyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, so each listener must be attached right after
    // its view is cast and before the variable moves on to the next id.
    View view;
    // If the layout has no view with this id, ButterKnife's findRequiredView throws. The quoted
    // description is used to name the field and method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's DebouncingOnClickListener drops any click that comes before the next frame
    // after an earlier click. A quick double tap on back or submit therefore reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.validation_txt, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.validation_txt, "field 'txtSubmit'");
    // Submit, anonymous text and anonymous row all go to the same onClick, and onClick tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.edt_replay, "field 'edtReplay'");
    target.edtReplay = finder.castView(view, R.id.edt_replay, "field 'edtReplay'");
    view = finder.findRequiredView(source, R.id.nym_check, "field 'nymCheck'");
    target.nymCheck = finder.castView(view, R.id.nym_check, "field 'nymCheck'");
    view = finder.findRequiredView(source, R.id.nym_txt, "field 'nymTxt' and method 'onClick'");
    target.nymTxt = finder.castView(view, R.id.nym_txt, "field 'nymTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.nym_layout, "field 'nymLayout' and method 'onClick'");
    target.nymLayout = finder.castView(view, R.id.nym_layout, "field 'nymLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the activity keeps no view references once it is
   * destroyed. The click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.nav = null;
    target.edtReplay = null;
    target.nymCheck = null;
    target.nymTxt = null;
    target.nymLayout = null;
  }
}
