/*
 * Binds the help tab's views into the fragment's fields and releases them again. bind finds each
 * required view by id, casts the list and swipe layout to their field types, and forwards
 * search-view clicks to target.onClick through a debouncing listener.
 */
package com.garravia.mobile.main.fragment.help.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class HelpTabsFragment$$ViewBinder<T extends HelpTabsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onClick'");
    target.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_swipe_listview, "field 'authListView'");
    target.authListView = finder.castView(view, R.id.lv_swipe_listview, "field 'authListView'");
    view = finder.findRequiredView(source, R.id.sryt_swipe_listview, "field 'swipelayout'");
    target.swipelayout = finder.castView(view, R.id.sryt_swipe_listview, "field 'swipelayout'");
  }

  /**
   * Nulling the fields on unbind lets late callbacks in the fragment detect that the view is gone.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.authListView = null;
    target.swipelayout = null;
  }
}
