/*
 * Wires the four view fields of a MsgFragment to views in an inflated layout, and clears them
 * again on unbind. Each lookup is required, so a layout missing one of these ids fails at bind
 * time. The quoted field name appears in that failure message.
 */
package com.garravia.mobile.main.msgbox.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravia.mobile.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each view is found by id, then cast to the field's declared
    // type before it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.loadText, "field 'loadText'");
    target.loadText = (TextView) finder.castView(view, R.id.loadText, "field 'loadText'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (LinearLayout) finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.lv = null;
    target.swipeRefreshLayout = null;
    target.loadText = null;
    target.emptyView = null;
  }
}
