/*
 * Connects CommentListActivity's view fields to its inflated layout through ButterKnife. bind
 * looks up each required view by resource id, casts it to the field's declared type and wires the
 * click handlers. unbind clears the same fields again.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class CommentListActivity$$ViewBinder<T extends com.garravia.mobile.main.fragment.help.activity.CommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is both stored and given a click listener, so the lookup result is kept in
    // view and reused for setOnClickListener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // Clicks go to target.onClick, which switches on the view id; the debouncing base class drops
    // rapid repeat clicks before they get there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.btnValidation = finder.castView(finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation'"), R.id.btn_validation, "field 'btnValidation'");
    target.nav = finder.castView(finder.findRequiredView(source, R.id.nav, "field 'nav'"), R.id.nav, "field 'nav'");
    target.lvComm = finder.castView(finder.findRequiredView(source, R.id.lv, "field 'lvComm'"), R.id.lv, "field 'lvComm'");
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    // help_com_layout only receives a listener and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.help_com_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay attached to the views.
    target.back = null;
    target.title = null;
    target.btnValidation = null;
    target.nav = null;
    target.lvComm = null;
    target.swipeRefreshLayout = null;
  }
}
