/*
 * Binds the views of the information-release screen to the fields of a ReleaseInformationActivity
 * and wires its click handlers. `bind` looks up each view by id in `source`, casts it into the
 * matching target field, and for five of them (back, both tag views and both add buttons) attaches
 * a listener that forwards to `target.onClick`. `unbind` clears the same fourteen fields, so it
 * pairs with one earlier `bind` call.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class ReleaseInformationActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.information.activity.ReleaseInformationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `findRequiredView` fails if the id is absent from the layout, and the description string is
   * what ButterKnife puts into that error. So a layout missing any of these ids stops binding at
   * that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below is attached right after its own
    // lookup, before `view` is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops a second click that arrives while the first is still
    // being handled. Only then does it forward the view to the activity's shared `onClick` switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view = finder.findRequiredView(source, R.id.validation_txt, "field 'validationTxt'");
    target.validationTxt = finder.castView(view, R.id.validation_txt, "field 'validationTxt'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.title_edt, "field 'titleEdt'");
    target.titleEdt = finder.castView(view, R.id.title_edt, "field 'titleEdt'");
    view = finder.findRequiredView(source, R.id.content_edt, "field 'contentEdt'");
    target.contentEdt = finder.castView(view, R.id.content_edt, "field 'contentEdt'");
    view = finder.findRequiredView(source, R.id.final_text_type, "field 'finalTextType'");
    target.finalTextType = finder.castView(view, R.id.final_text_type, "field 'finalTextType'");
    // Both the tag view and the add button for the category go to `onClick`, which treats them
    // alike.
    view = finder.findRequiredView(source, R.id.tagview_type, "field 'tagviewType' and method 'onClick'");
    target.tagviewType = finder.castView(view, R.id.tagview_type, "field 'tagviewType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.add_type, "field 'addType' and method 'onClick'");
    target.addType = finder.castView(view, R.id.add_type, "field 'addType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.final_text_major, "field 'finalTextMajor'");
    target.finalTextMajor = finder.castView(view, R.id.final_text_major, "field 'finalTextMajor'");
    // As with the category pair, the major tag view and its add button share one case in
    // `onClick`.
    view = finder.findRequiredView(source, R.id.tagview_major, "field 'tagviewMajor' and method 'onClick'");
    target.tagviewMajor = finder.castView(view, R.id.tagview_major, "field 'tagviewMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.add_major, "field 'addMajor' and method 'onClick'");
    target.addMajor = finder.castView(view, R.id.add_major, "field 'addMajor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.major_view, "field 'majorView'");
    target.majorView = finder.castView(view, R.id.major_view, "field 'majorView'");
  }

  /**
   * Sets every bound field to null so the target no longer holds the views. Listeners set in
   * `bind` stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.validationTxt = null;
    target.nav = null;
    target.titleEdt = null;
    target.contentEdt = null;
    target.finalTextType = null;
    target.tagviewType = null;
    target.addType = null;
    target.finalTextMajor = null;
    target.tagviewMajor = null;
    target.addMajor = null;
    target.majorView = null;
  }
}
