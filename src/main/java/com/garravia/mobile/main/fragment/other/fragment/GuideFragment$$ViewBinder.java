/*
 * Connects GuideFragment's img field to the view with id img found in the given source during
 * bind, fails through findRequiredView if that view is absent, and clears the field again in
 * unbind.
 */
package com.garravia.mobile.main.fragment.other.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
  }
}
