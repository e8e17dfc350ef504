/*
 * Connects IndexSearchActivity's view fields to its inflated layout and wires its clickable views.
 * bind looks up each view by id from source, casts it to the field's type and stores it on target.
 * Five of them (the back, search, role, city and area views) also get a debouncing click listener
 * that forwards to target.onClick. unbind clears every field that bind set.
 */
package com.garravia.mobile.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

/**
 * Generic over the activity type, so the same binder also serves subclasses.
 * ButterKnife.bind(this) in the activity is what runs bind.
 */
public class IndexSearchActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.IndexSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // missing from the layout, so every id here must exist in the layout the activity set.
    view = finder.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.back_view, "field 'backView'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step, because no listener needs the
    // intermediate view.
    target.tT = finder.castView(finder.findRequiredView(source, R.id.t_t, "field 'tT'"), R.id.t_t, "field 'tT'");
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView' and method 'onClick'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.role_view, "field 'roleView' and method 'onClick'");
    target.roleView = finder.castView(view, R.id.role_view, "field 'roleView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ct_view, "field 'ctView' and method 'onClick'");
    target.ctView = finder.castView(view, R.id.ct_view, "field 'ctView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mj_view, "field 'mjView' and method 'onClick'");
    target.mjView = finder.castView(view, R.id.mj_view, "field 'mjView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ctTxt = finder.castView(finder.findRequiredView(source, R.id.ct_txt, "field 'ctTxt'"), R.id.ct_txt, "field 'ctTxt'");
    target.mjTxt = finder.castView(finder.findRequiredView(source, R.id.mj_txt, "field 'mjTxt'"), R.id.mj_txt, "field 'mjTxt'");
    target.sums = finder.castView(finder.findRequiredView(source, R.id.sums, "field 'sums'"), R.id.sums, "field 'sums'");
  }

  /**
   * Nulls each of the twelve fields set in bind so the activity no longer holds the views. The
   * click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.backView = null;
    target.tT = null;
    target.etSearch = null;
    target.searchView = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
    target.roleView = null;
    target.ctView = null;
    target.mjView = null;
    target.ctTxt = null;
    target.mjTxt = null;
    target.sums = null;
  }
}
