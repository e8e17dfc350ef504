/*
 * Butter Knife binder for MyHelpActivity. bind looks up each required view by id in source, casts
 * it to the field's type and stores it on the target; the description string names the field in
 * the error raised if the view is missing. The back view also gets a debounced click listener that
 * calls onViewClicked. unbind clears every field it set.
 */
package com.garravia.mobile.main.activity.self;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyHelpActivity$$ViewBinder<T extends MyHelpActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target,
      Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onViewClicked();
        }
      });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'")
    , R.id.title, "field 'title'");
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'")
    , R.id.lv, "field 'lv'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'")
    , R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
