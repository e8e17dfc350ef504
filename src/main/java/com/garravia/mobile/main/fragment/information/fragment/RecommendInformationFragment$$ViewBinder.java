/*
 * Wires RecommendInformationFragment to its inflated layout: bind looks up the list view and the
 * swipe-refresh layout by id and stores each in the fragment's field, and unbind sets both back to
 * null.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class RecommendInformationFragment$$ViewBinder<T extends RecommendInformationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Throws, naming the field, when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
