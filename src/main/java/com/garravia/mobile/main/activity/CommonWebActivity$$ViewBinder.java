/*
 * Binds CommonWebActivity's five view fields by id and routes clicks on back to the target's
 * onClick through a debouncing listener; unbind nulls those five fields. btnValidation,
 * lvCommonWeb and swipeRefreshLayout are bound as plain fields with no listener. bind needs the
 * inflated layout to contain all five ids, since findRequiredView fails on any it cannot find.
 */
package com.garravia.mobile.main.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class CommonWebActivity$$ViewBinder<T extends CommonWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This single local is reassigned for every lookup, so back's listener is set before the next
    // id is searched.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (RelativeLayout) finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    // Unlike the comment screen's binder, this lookup attaches no click listener, so btnValidation
    // gets only its field.
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
    target.btnValidation = (RelativeLayout) finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view = finder.findRequiredView(source, R.id.lv_common_web, "field 'lvCommonWeb'");
    target.lvCommonWeb = (ListView) finder.castView(view, R.id.lv_common_web, "field 'lvCommonWeb'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity stop holding its old views after onDestroy unbinds.
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.lvCommonWeb = null;
    target.swipeRefreshLayout = null;
  }
}
