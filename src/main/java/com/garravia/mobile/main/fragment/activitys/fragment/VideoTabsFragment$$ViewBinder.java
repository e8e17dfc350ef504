/*
 * Binds the grid field gv to its view by id when the fragment's view is created, and sets it to
 * null on unbind. The lookup is required, so the layout must contain that id.
 */
package com.garravia.mobile.main.fragment.activitys.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.garravia.mobile.R;

public class VideoTabsFragment$$ViewBinder<T extends VideoTabsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv, "field 'gv'");
    target.gv = finder.castView(view, R.id.gv, "field 'gv'");
  }

  @Override public void unbind(T target) {
    target.gv = null;
  }
}
