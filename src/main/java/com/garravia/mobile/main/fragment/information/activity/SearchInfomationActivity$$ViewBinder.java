/*
 * Binds the search results activity's layout views to its fields and wires up the back button, as
 * a ButterKnife view binder. bind looks up each view by id through the finder, casts it to the
 * field's declared type and stores it on the target. unbind clears the same eight fields. bind
 * must run after the layout has been set, since every lookup is a required one.
 */
package com.garravia.mobile.main.fragment.information.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class SearchInfomationActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.information.activity.SearchInfomationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the given description string, which names the field, when the id is
   * absent from source. A layout change that drops any of these ids therefore breaks binding.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    // The back view gets a debouncing listener, so rapid repeated taps are collapsed before
    // target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = (TextView) finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = (View) finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'");
    target.submitIcon = (ImageView) finder.castView(view, R.id.submit_icon, "field 'submitIcon'");
    view = (View) finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
    target.btnValidation = (RelativeLayout) finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (RelativeLayout) finder.castView(view, R.id.nav, "field 'nav'");
    view = (View) finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the back view.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.submitIcon = null;
    target.btnValidation = null;
    target.nav = null;
    target.lv = null;
    target.swipeRefreshLayout = null;
  }
}
