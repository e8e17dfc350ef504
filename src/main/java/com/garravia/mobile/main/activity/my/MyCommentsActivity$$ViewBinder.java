/*
 * Looks up the five views that MyCommentsActivity keeps in fields, casts each to its field's type
 * and stores it on the target, and sends clicks on the back view to the target's onClick; unbind
 * clears the same fields so the activity stops holding its views.
 */
package com.garravia.mobile.main.activity.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class MyCommentsActivity$$ViewBinder<T extends com.garravia.mobile.main.activity.my.MyCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, since this one id serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnValidation = finder.castView(finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.lvMyComments = finder.castView(finder.findRequiredView(source, R.id.lv_my_comments, "field 'lvMyComments'"), R.id.lv_my_comments, "field 'lvMyComments'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; it nulls exactly the fields
   * bind set.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.lvMyComments = null;
    target.swipeRefreshLayout = null;
  }
}
