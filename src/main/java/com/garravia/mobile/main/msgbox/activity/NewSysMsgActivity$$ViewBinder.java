/*
 * Looks up the system-message list screen's views by id and stores them in the activity's fields.
 * It also routes clicks on the back and clear buttons to the activity's onClick. bind must run
 * after the layout is set, because findRequiredView fails on a missing id. unbind nulls every
 * field bind set, so the activity no longer holds the views.
 */
package com.garravia.mobile.main.msgbox.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravia.mobile.R;

public class NewSysMsgActivity$$ViewBinder<T extends com.garravia.mobile.main.msgbox.activity.NewSysMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so each setOnClickListener must directly follow the
    // findRequiredView for the view it belongs to.
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener keeps a quick double tap from calling onClick twice. The same
    // onClick gets both back and btn_validation and tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_submit, "field 'txtSubmit'");
    target.txtSubmit = finder.castView(view, R.id.txt_submit, "field 'txtSubmit'");
    view = finder.findRequiredView(source, R.id.submit_icon, "field 'submitIcon'");
    target.submitIcon = finder.castView(view, R.id.submit_icon, "field 'submitIcon'");
    view = finder.findRequiredView(source, R.id.btn_validation, "field 'btnValidation' and method 'onClick'");
    target.btnValidation = finder.castView(view, R.id.btn_validation, "field 'btnValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Clears the same eight fields bind filled. The click listeners stay attached to the views
   * themselves.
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
