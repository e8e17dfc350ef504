/*
 * Looks up the list view and the swipe-refresh layout by their ids in the inflated view and stores
 * them on an IndexTabsFragment. findRequiredView requires each view to be present. unbind sets
 * both fields back to null, so the fragment holds no views after its view is torn down.
 */
package com.garravia.mobile.main.fragment.index.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.AuthListView;

public class IndexTabsFragment$$ViewBinder<T extends IndexTabsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_swipe_listview, "field 'authListView'");
    target.authListView = finder.castView(view, R.id.lv_swipe_listview, "field 'authListView'");
    view = finder.findRequiredView(source, R.id.sryt_swipe_listview, "field 'swipelayout'");
    target.swipelayout = finder.castView(view, R.id.sryt_swipe_listview, "field 'swipelayout'");
  }

  @Override public void unbind(T target) {
    target.authListView = null;
    target.swipelayout = null;
  }
}
