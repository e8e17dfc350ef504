/*
 * Copies the list view, refresh layout and search box out of an inflated layout into the
 * fragment's fields, and sets them back to null on unbind.
 */
package com.garravia.mobile.main.fragment.information.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class InformationTypeFragment$$ViewBinder<T extends InformationTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field when the id is absent from
    // source.
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override
  public void unbind(T target) {
    // This runs from the fragment's onDestroyView, so these fields stay null from view teardown
    // until the next bind.
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.etSearch = null;
  }
}
