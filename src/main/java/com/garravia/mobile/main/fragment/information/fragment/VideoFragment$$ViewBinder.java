/*
 * Binds the list and the swipe layout from the given view into the fragment's package-visible
 * fields, and clears them again on unbind.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class VideoFragment$$ViewBinder<T extends com.garravia.mobile.main.fragment.information.fragment.VideoFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view is required, so a layout without this id fails here rather than leaving the field
    // null.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'listView'"), R.id.lv, "field 'listView'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
