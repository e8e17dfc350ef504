/*
 * Connects the keyword search screen's layout views to the fields of KeywordSearchActivity, and
 * disconnects them again. bind looks up each required view by id, casts it and assigns it to the
 * matching field. It also puts a debounced click listener on the back button that calls the
 * activity's no-argument onClick(). unbind sets the same 13 fields back to null.
 */
package com.garravia.mobile.main.search.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;
import com.garravia.mobile.main.widget.FlowLayout;

/**
 * ButterKnife.bind(this) in the activity's onCreate reaches this binder. All views must exist in
 * the content view by then, because every lookup here is a required one.
 */
public class KeywordSearchActivity$$ViewBinder<T extends KeywordSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings only appear in the error ButterKnife raises when an id is missing
    // from the layout or a view has an unexpected type.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a double tap closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The remaining views are each looked up and cast in one expression. A missing id, or a view
    // of a different class than the field, makes bind fail before the activity uses any field.
    target.btnValidation = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.nav = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.lv = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv, "field 'lv'"), R.id.lv, "field 'lv'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.searchHisLin = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.searchhislin, "field 'searchHisLin'"), R.id.searchhislin, "field 'searchHisLin'");
    target.flowLayout = (FlowLayout) finder.castView((View) finder.findRequiredView(source, R.id.flowlayout, "field 'flowLayout'"), R.id.flowlayout, "field 'flowLayout'");
    target.hisnone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hisnone, "field 'hisnone'"), R.id.hisnone, "field 'hisnone'");
    target.deletehis = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.deletehis, "field 'deletehis'"), R.id.deletehis, "field 'deletehis'");
    target.loadText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loadText, "field 'loadText'"), R.id.loadText, "field 'loadText'");
    target.emptyView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'"), R.id.empty_view, "field 'emptyView'");
    target.sums = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sums, "field 'sums'"), R.id.sums, "field 'sums'");
    target.searchEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.aks_search, "field 'searchEdit'"), R.id.aks_search, "field 'searchEdit'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind assigned, all 13, so the activity no longer holds references to
    // the views.
    target.back = null;
    target.btnValidation = null;
    target.nav = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
    target.searchHisLin = null;
    target.flowLayout = null;
    target.hisnone = null;
    target.deletehis = null;
    target.loadText = null;
    target.emptyView = null;
    target.sums = null;
    target.searchEdit = null;
  }
}
