/*
 * Sets EvaFragment's lv and swipeRefreshLayout fields from views found by id in the source, and
 * sets both back to null on unbind.
 */
package com.garravia.mobile.main.activity.self.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.garravia.mobile.R;

public class EvaFragment$$ViewBinder<T extends EvaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain both ids; a missing or wrongly typed
    // view fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Called through ButterKnife.unbind in EvaFragment.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
