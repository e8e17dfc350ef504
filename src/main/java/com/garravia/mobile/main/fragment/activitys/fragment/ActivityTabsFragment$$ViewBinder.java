/*
 * Binds the fragment's list and swipe-refresh fields to their views by id, and clears them on
 * unbind. Each lookup is required, so a layout without one of the ids fails when binding instead
 * of leaving a field null.
 */
package com.garravia.mobile.main.fragment.activitys.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class ActivityTabsFragment$$ViewBinder<T extends ActivityTabsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; both fields stay null
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
