/*
 * Binds eight views of the publish screen into a PostRangeActivity. Clicks on four of them (back,
 * btnValidation, tagview and addPerson) are routed to the activity's single onClick. Each listener
 * is a DebouncingOnClickListener, which ButterKnife uses to drop repeated clicks that arrive in
 * quick succession. unbind clears all eight fields but leaves the listeners on the views.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;
import com.garravia.mobile.utils.tagview.TagView;

public class PostRangeActivity$$ViewBinder<T extends PostRangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error for a missing view reports
    // both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Each of the four listeners calls the same target.onClick, which tells the sources
          // apart by view id.
          target.onClick(v);
        }
      });
    // The title, submit text, city text and final text views are bound without listeners.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = (TextView) finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = (TextView) finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = (RelativeLayout) finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt'");
    target.cityTxt = (TextView) finder.castView(view, R.id.city_txt, "field 'cityTxt'");
    view = finder.findRequiredView(source, R.id.final_text, "field 'finalText'");
    target.finalText = (TextView) finder.castView(view, R.id.final_text, "field 'finalText'");
    // tagview gets its own click listener here, besides the tag listeners the activity sets in
    // init.
    view = finder.findRequiredView(source, R.id.tagview, "field 'tagview' and method 'onClick'");
    target.tagview = (TagView) finder.castView(view, R.id.tagview, "field 'tagview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.add_person, "field 'addPerson' and method 'onClick'");
    target.addPerson = (RelativeLayout) finder.castView(view, R.id.add_person, "field 'addPerson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Nulls the fields only. The click listeners stay attached to the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.titleView = null;
    target.txtSubmit = null;
    target.btnValidation = null;
    target.cityTxt = null;
    target.finalText = null;
    target.tagview = null;
    target.addPerson = null;
  }
}
