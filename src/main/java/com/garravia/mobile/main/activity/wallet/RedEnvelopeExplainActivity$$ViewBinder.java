/*
 * Connects RedEnvelopeExplainActivity's layout to its fields through ButterKnife. bind finds four
 * required views by id, casts them to the field types and stores them on the target, and unbind
 * sets the same four fields back to null. The back and go_btn views also get debouncing click
 * listeners that pass the clicked view to target.onClick, which tells them apart by id.
 */
package com.garravia.mobile.main.activity.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class RedEnvelopeExplainActivity$$ViewBinder<T extends RedEnvelopeExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view that is found is used for both the field and the listener. A missing id makes
    // findRequiredView fail and give this description.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.go_btn, "field 'goBtn' and method 'onClick'");
    target.goBtn = finder.castView(view, R.id.go_btn, "field 'goBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // title and nav have no click binding, so each one is cast and assigned in a single step.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
  }

  /**
   * Clears the fields only, so the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.goBtn = null;
    target.title = null;
    target.nav = null;
  }
}
