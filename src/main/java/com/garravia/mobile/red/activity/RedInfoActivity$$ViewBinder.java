/*
 * Connects a RedInfoActivity's annotated view fields to views found in the given source, and sends
 * clicks on the back view to the activity's onViewClicked handler. bind looks up each view as
 * required, casts it to the field's type and assigns it. unbind nulls the same five fields.
 */
package com.garravia.mobile.red.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class RedInfoActivity$$ViewBinder<T extends com.garravia.mobile.red.activity.RedInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; the description string names the field and the
    // method for that error message.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the previous one
    // has been handled, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.parent_lyt, "field 'parentLyt'");
    target.parentLyt = finder.castView(view, R.id.parent_lyt, "field 'parentLyt'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
    target.parentLyt = null;
  }
}
