/*
 * Binds seven views of the help search screen into a HelpSearchActivity's fields and clears them
 * again. bind looks up each view by resource id in source through the Finder, which throws with
 * the given field description if a required view is absent, then casts it to the field's type.
 * unbind sets every field that bind filled back to null so the activity stops holding those views.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class HelpSearchActivity$$ViewBinder<T extends HelpSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed order, and the first missing or wrongly typed view stops the binding
   * with an error naming that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_default, "field 'ivDefault'");
    target.ivDefault = (ImageView) finder.castView(view, R.id.iv_default, "field 'ivDefault'");
    view = finder.findRequiredView(source, R.id.layout_default, "field 'layoutDefault'");
    target.layoutDefault = (LinearLayout) finder.castView(view, R.id.layout_default, "field 'layoutDefault'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.layout_et, "field 'layoutEt'");
    target.layoutEt = (RelativeLayout) finder.castView(view, R.id.layout_et, "field 'layoutEt'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.searchLayout = (RelativeLayout) finder.castView(view, R.id.search_layout, "field 'searchLayout'");
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.lv, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSryt'");
    target.mSryt = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'mSryt'");
  }

  /**
   * Only the fields are cleared. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivDefault = null;
    target.layoutDefault = null;
    target.etSearch = null;
    target.layoutEt = null;
    target.searchLayout = null;
    target.mListView = null;
    target.mSryt = null;
  }
}
