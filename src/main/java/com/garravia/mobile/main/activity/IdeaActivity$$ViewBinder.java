/*
 * Finds the feedback screen's seven views in the given source and stores them in the activity's
 * fields. Clicks on the back and submit views go to the activity's onClick through debouncing
 * listeners. The other views are stored only. findRequiredView throws when an id is absent from
 * the layout, and unbind nulls all seven fields.
 */
package com.garravia.mobile.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class IdeaActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.IdeaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener is attached to the back view before the shared local is reassigned to the next
    // lookup.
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
    view = finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'");
    target.submitIcon = finder.castView(view, R.id.submit_icon, "field 'submitIcon'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    // The submit view gets its own listener, and it also calls onClick, which tells the two views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  /**
   * Only references are cleared; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.submitIcon = null;
    target.btnValidation = null;
    target.nav = null;
    target.etContent = null;
  }
}
