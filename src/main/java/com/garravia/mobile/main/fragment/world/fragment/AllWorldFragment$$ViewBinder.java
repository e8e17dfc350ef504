/*
 * ButterKnife binder that looks up the required list view with id lv in the source and assigns it
 * to the fragment's lv field, then sets it back to null on unbind.
 */
package com.garravia.mobile.main.fragment.world.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class AllWorldFragment$$ViewBinder<T extends AllWorldFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
  }
}
