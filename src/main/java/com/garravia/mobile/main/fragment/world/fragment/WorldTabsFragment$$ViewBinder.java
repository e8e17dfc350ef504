/*
 * Connects WorldTabsFragment's two bound fields to views in an inflated layout. bind looks up the
 * list view and the swipe-refresh layout by id, and fails if either is absent; unbind clears both
 * references.
 */
package com.garravia.mobile.main.fragment.world.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class WorldTabsFragment$$ViewBinder<T extends WorldTabsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.sryt_swipe_listview, "field 'srytSwipeListview'");
    target.srytSwipeListview = finder.castView(view, R.id.sryt_swipe_listview, "field 'srytSwipeListview'");
  }

  @Override public void unbind(T target) {
    target.lv = null;
    target.srytSwipeListview = null;
  }
}
