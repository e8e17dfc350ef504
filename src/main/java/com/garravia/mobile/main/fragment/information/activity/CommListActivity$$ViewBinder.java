/*
 * Wires CommListActivity's view fields to the inflated layout. bind looks up each required id in
 * the source, casts it into the matching field, and attaches a click listener on the back view
 * that calls the target's onClick. unbind clears those same eight fields.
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

public class CommListActivity$$ViewBinder<T extends CommListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the description string
    // names the field and method in that failure message. The view local is reused for every
    // lookup.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back view is both stored and made clickable. The debouncing listener collapses rapid
    // repeated taps, so that target.onClick runs once instead of several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'");
    target.submitIcon = finder.castView(view, R.id.submit_icon, "field 'submitIcon'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_my_comments, "field 'lvMyComments'");
    target.lvMyComments = finder.castView(view, R.id.lv_my_comments, "field 'lvMyComments'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset; the listener set on back during bind stays attached to the view.
    target.back = null;
    target.title = null;
    target.txtSubmit = null;
    target.submitIcon = null;
    target.btnValidation = null;
    target.nav = null;
    target.lvMyComments = null;
    target.swipeRefreshLayout = null;
  }
}
