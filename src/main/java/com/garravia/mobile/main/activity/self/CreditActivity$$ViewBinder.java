/*
 * Connects the credit score screen's views to a CreditActivity. bind looks up each view by id in
 * the source, casts it into the target's field and gives only the back view a listener that
 * forwards to onViewClicked. unbind clears the fields that bind set.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.circleprogress.CircleProgress;

public class CreditActivity$$ViewBinder<T extends CreditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field when the id is missing, so the
    // credit layout must contain every id listed.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener lets only one click through while a click is still being handled, so
    // back runs once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.validation_txt, "field 'validationTxt'");
    target.validationTxt = finder.castView(view, R.id.validation_txt, "field 'validationTxt'");
    // btnValidation and nav are bound as fields only and get no click listener here.
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.credit_score_txt, "field 'creditScoreTxt'");
    target.creditScoreTxt = finder.castView(view, R.id.credit_score_txt, "field 'creditScoreTxt'");
    view = finder.findRequiredView(source, R.id.credit_txt, "field 'creditTxt'");
    target.creditTxt = finder.castView(view, R.id.credit_txt, "field 'creditTxt'");
    view = finder.findRequiredView(source, R.id.circle_progress, "field 'circleProgress'");
    target.circleProgress = finder.castView(view, R.id.circle_progress, "field 'circleProgress'");
  }

  /**
   * After this, all eight view fields are null, so no code in the activity should use them once
   * unbind has run.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.titleView = null;
    target.validationTxt = null;
    target.btnValidation = null;
    target.nav = null;
    target.creditScoreTxt = null;
    target.creditTxt = null;
    target.circleProgress = null;
  }
}
